package com.belvalor.sports.club.train;

import static com.belvalor.sports.club.Ui.close;
import static com.belvalor.sports.club.Ui.column;
import static com.belvalor.sports.club.match.Play.field;
import static com.belvalor.sports.club.AppTestSupport.logIn;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.match.Play.pick;
import static com.belvalor.sports.club.match.Play.hand;
import static com.belvalor.sports.club.match.Play.row;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.scrollToEnd;
import static com.belvalor.sports.club.Ui.tab;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.match.Play;
import com.belvalor.sports.club.train.activity.EditTrainActivity;
import com.belvalor.sports.club.train.activity.InviteUserActivity;
import com.belvalor.sports.club.train.activity.MyTrainActivity;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.belvalor.sports.club.train.activity.TrainUserActivity;
import com.belvalor.sports.club.train.fragment.TrainCheckUserFragment;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * The training jobs, each from the screen the user starts it on,
 * as user 81, owner of club 21. Seed: training 2101 of 81 (82 and 83 wait for review), 2103 of
 * 85 that 81 takes part in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        logIn(81);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** A training of 81's club 21 on field 1 at 18:00 of day. */
    private int training(String name, LocalDate day) {
        JsonObject t = new JsonObject();
        t.addProperty("uid", 81);
        t.addProperty("clubId", 21);
        t.addProperty("trainName", name);
        t.addProperty("trainType", 1);
        t.addProperty("scheduleIds", String.valueOf(Play.slot(1, day, 18)));
        t.addProperty("status", 1);
        return Table.i(Ui.insert(server, "trains", t), "id");
    }

    private JsonObject trainRow(int id) {
        return row(server, "trains", t -> Table.i(t, "id") == id);
    }

    private JsonObject record(int trainId, int uid) {
        return row(server, "trainMembers", r -> Table.i(r, "trainId") == trainId && Table.i(r, "uid") == uid);
    }

    /** Opens the edit screen of a training from its details' menu. */
    private EditTrainActivity editFromDetails(int id) {
        TrainDetailsActivity details = start(TrainDetailsActivity.class, "trainId", id);
        tap(details, R.id.right_button);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.update_train));
        return startNext(EditTrainActivity.class);
    }

    @Test
    public void createATrainingFromTheClubMenu() throws Exception {
        EditTrainActivity a = start(EditTrainActivity.class, "tarinOperationType", 1, "clubId", 21);
        type(a, R.id.et_edit_name, "周日体能训练");
        tap(a, R.id.et_edit_type);
        pick(1);
        LocalDate day = LocalDate.of(2027, 5, 2);
        hand(a, "fieldScheduleInfo", field(1, "朝阳公园足球场:1号五人制场", day, 9));
        tap(a, R.id.et_edit_member);
        InviteUserActivity members = startNext(InviteUserActivity.class);
        View list = members.getWindow().getDecorView();
        assertEquals(Arrays.asList("许敏", "徐达", "唐亮"), column((RecyclerView) list.findViewById(R.id.im_member_list), R.id.join_member_nickname));
        tap(row(list, R.id.im_member_list, R.id.join_member_nickname, "许敏"));
        tap(members, R.id.im_send_button);
        close(members);
        assertEquals(Arrays.asList("分组对抗", "朝阳公园足球场 1号五人制场", "1人"), Arrays.asList(
                text(a, R.id.et_show_type), text(a, R.id.et_show_field), text(a, R.id.et_show_member)));

        tap(a, R.id.et_edit_button);
        assertEquals("培训发布成功", toast());
        assertTrue(a.isFinishing());
        JsonObject t = row(server, "trains", r -> "周日体能训练".equals(Table.s(r, "trainName")));
        assertEquals(Arrays.asList(21, 2, 81), Arrays.asList(Table.i(t, "clubId"), Table.i(t, "trainType"), Table.i(t, "uid")));
        assertEquals(String.valueOf(Play.slot(1, day, 9)), Table.s(t, "scheduleIds"));
        assertEquals(0, Table.i(record(Table.i(t, "id"), 82), "status"));
    }

    @Test
    public void editATrainingFromItsDetails() throws Exception {
        int id = training("晨跑训练", LocalDate.of(2027, 5, 8));
        EditTrainActivity a = editFromDetails(id);
        assertEquals(Arrays.asList("晨跑训练", "内部培训"), Arrays.asList(text(a, R.id.et_edit_name), text(a, R.id.et_show_type)));
        LocalDate day = LocalDate.of(2027, 5, 9);
        hand(a, "fieldScheduleInfo", field(2, "朝阳公园足球场:2号七人制场", day, 7, 8));
        assertEquals("场地修改成功", toast());
        type(a, R.id.et_edit_name, "晨跑与拉伸");
        tap(a, R.id.et_edit_type);
        pick(1);
        tap(a, R.id.et_edit_button);
        assertEquals("培训信息保存成功", toast());
        assertTrue(a.isFinishing());
        JsonObject t = trainRow(id);
        assertEquals(Arrays.asList("晨跑与拉伸", "2", Play.slot(2, day, 7) + "," + Play.slot(2, day, 8)),
                Arrays.asList(Table.s(t, "trainName"), Table.s(t, "trainType"), Table.s(t, "scheduleIds")));
    }

    @Test
    public void aScheduleChangedBackIsStoredAgain() throws Exception {
        LocalDate day = LocalDate.of(2027, 5, 10);
        int id = training("折返训练", day);
        EditTrainActivity a = editFromDetails(id);
        hand(a, "fieldScheduleInfo", field(1, "朝阳公园足球场:1号五人制场", day, 19));
        assertEquals(String.valueOf(Play.slot(1, day, 19)), Table.s(trainRow(id), "scheduleIds"));
        hand(a, "fieldScheduleInfo", field(1, "朝阳公园足球场:1号五人制场", day, 18));
        assertEquals(String.valueOf(Play.slot(1, day, 18)), Table.s(trainRow(id), "scheduleIds"));
    }

    @Test
    public void inviteMembersToATrainingByListAndByLink() throws Exception {
        int id = training("传球训练", LocalDate.of(2027, 5, 15));
        EditTrainActivity edit = editFromDetails(id);
        tap(edit, R.id.et_edit_member);
        InviteUserActivity a = startNext(InviteUserActivity.class);
        assertTrue(a.findViewById(R.id.im_gone_share).isShown());
        tap(row(a.getWindow().getDecorView(), R.id.im_member_list, R.id.join_member_nickname, "徐达"));
        tap(a, R.id.im_send_button);
        close(a);
        assertEquals("邀请成员成功", toast());
        assertEquals(0, Table.i(record(id, 83), "status"));

        tap(edit, R.id.et_edit_member);
        a = startNext(InviteUserActivity.class);
        assertTrue(row(a.getWindow().getDecorView(), R.id.im_member_list, R.id.join_member_nickname, "徐达")
                .findViewById(R.id.join_member_joined_tag).getVisibility() == View.VISIBLE);
        tap(a, R.id.im_invite_by_qq);
        List<ShareAction> shared = ShareAction.getShareHistory();
        ShareAction last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.QQ, last.getPlatform());
        assertTrue(last.getMedia().toUrl(), last.getMedia().toUrl().endsWith("?inviteCode=BV000081&channel=5"));
        assertEquals("一起来参加训练吧", last.getMedia().getTitle());
    }

    /** The sign-ups waiting for review of a training, as its members screen's second tab shows them. */
    private View pending(int trainId) {
        TrainUserActivity a = start(TrainUserActivity.class, "clubId", 21, "trainId", trainId);
        tab(a, R.id.au_viewpager, 1);
        View pending = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainCheckUserFragment) {
                pending = f.getView();
            }
        }
        return pending;
    }

    @Test
    public void approveAndRefuseSignUpsOfATraining() throws Exception {
        View pending = pending(2101);
        assertEquals(Arrays.asList("许敏", "徐达"), column((RecyclerView) pending.findViewById(R.id.au_list), R.id.check_member_nickname));
        tap(row(pending, R.id.au_list, R.id.check_member_nickname, "许敏").findViewById(R.id.check_agree));
        tap(row(pending, R.id.au_list, R.id.check_member_nickname, "徐达").findViewById(R.id.check_refuse));
        assertEquals(Arrays.asList(), column((RecyclerView) pending.findViewById(R.id.au_list), R.id.check_member_nickname));
        assertEquals(2, Table.i(record(2101, 82), "status"));
        assertEquals(-2, Table.i(record(2101, 83), "status"));
    }

    @Test
    public void approvingOnTheFirstPageSkipsNoSignUpOfTheNext() throws Exception {
        int id = training("分页训练", LocalDate.of(2027, 5, 22));
        List<String> names = new ArrayList<>();
        for (int uid = 201; uid <= 212; uid++) {
            JsonObject r = new JsonObject();
            r.addProperty("trainId", id);
            r.addProperty("uid", uid);
            r.addProperty("status", 1);
            Ui.insert(server, "trainMembers", r);
            names.add(Table.s(row(server, "users", "id", uid), "nickName"));
        }
        View pending = pending(id);
        RecyclerView list = pending.findViewById(R.id.au_list);
        assertEquals(10, Ui.count(list));
        tap(Ui.row(list, 0).findViewById(R.id.check_agree));
        scrollToEnd(list);
        assertEquals(names.subList(1, 12), column(list, R.id.check_member_nickname));
    }

    @Test
    public void myTrainingsInTwoTabs() throws Exception {
        MyTrainActivity a = start(MyTrainActivity.class);
        View root = a.getWindow().getDecorView();
        assertTrue(column((RecyclerView) root.findViewById(R.id.my_join_activities_list), R.id.activities_name).contains("守门员专项训练"));
        tab(a, R.id.my_match_viewpager, 1);
        assertTrue(column((RecyclerView) root.findViewById(R.id.my_publish_activities_list), R.id.activities_name).contains("周三晚间训练"));
        tap(row(root, R.id.my_publish_activities_list, R.id.activities_name, "周三晚间训练"));
        assertEquals(2101, Ui.next(TrainDetailsActivity.class).getIntExtra("trainId", 0));
    }
}
