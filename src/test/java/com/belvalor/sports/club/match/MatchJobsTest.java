package com.belvalor.sports.club.match;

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
import static com.belvalor.sports.club.Ui.tab;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.model.ClubModel;
import com.belvalor.sports.club.match.activity.EditMatchActivity;
import com.belvalor.sports.club.match.activity.InviteMemberActivity;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.match.activity.MatchInputScoreActivity;
import com.belvalor.sports.club.match.activity.MatchUserActivity;
import com.belvalor.sports.club.match.activity.MyMatchActivity;
import com.belvalor.sports.club.match.activity.SetMatchNameActivity;
import com.belvalor.sports.club.match.fragment.MatchCheckMemberFragment;
import com.google.gson.Gson;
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
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * The match jobs, each from the screen the user starts it on, as user 81,
 * admin of club 21, unless said otherwise. Seed: match 1101 (21 vs 22, accepted; 82 and 83 wait
 * for review), 1102 (22 challenges 21), 1103 (ended 2:1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchJobsTest {
    /**
     * Kept so tests can insert matches and read the matches and matchMembers tables after a job.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        // User 81, the admin of club 21 named in the class comment.
        logIn(81);
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Builds a club from JSON holding only id and name; the name is placed into the JSON text as
     * is, so it must not contain a double quote or a backslash.
     */
    static ClubModel club(int id, String name) {
        return new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}", ClubModel.class);
    }

    /** A match of club 21 against 22 in status, on field 1 at 9:00 of day. */
    static int match(StandInServer server, String name, int status, LocalDate day) {
        // Created by user 81, so the logged-in user is the match's publisher and gets the menu the
        // edit and score tests tap.
        JsonObject m = new JsonObject();
        m.addProperty("uid", 81);
        m.addProperty("fromClubId", 21);
        m.addProperty("toClubId", 22);
        m.addProperty("matchName", name);
        m.addProperty("matchType", 1);
        m.addProperty("matchPlayerType", 1);
        // Two schedule slots, 9:00 and 10:00 on field 1, joined by a comma, the same form the
        // publish test expects back from the server.
        m.addProperty("scheduleIds", Play.slot(1, day, 9) + "," + Play.slot(1, day, 10));
        m.addProperty("status", status);
        // The returned id is what the tests pass as the matchId extra.
        return Table.i(Ui.insert(server, "matches", m), "id");
    }

    /**
     * Finds the match row by id among all rows of the matches table.
     */
    private JsonObject matchRow(int id) {
        return row(server, "matches", m -> Table.i(m, "id") == id);
    }

    /**
     * A member record is keyed by the pair of match and user, so each user has at most one record
     * checked per match.
     */
    private JsonObject record(int matchId, int uid) {
        return row(server, "matchMembers", r -> Table.i(r, "matchId") == matchId && Table.i(r, "uid") == uid);
    }

    /**
     * Returns the view of the first fragment of the given class.
     */
    private static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        // Throws an AssertionError so a missing page fails the test with its class name rather
        // than a later null pointer.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void publishAMatchFromTheClubMenu() throws Exception {
        // Operation type 1 with a club id opens the publish form, whose button reads 发布; the edit
        // form reached from a match reads 完成.
        EditMatchActivity a = start(EditMatchActivity.class, "matchOperationType", 1, "clubId", 21);
        assertEquals("发布", text(a, R.id.em_edit_button));
        tap(a, R.id.em_edit_name);
        SetMatchNameActivity name = startNext(SetMatchNameActivity.class);
        type(name, R.id.mn_input_match_name, "飞翼春季挑战赛");
        tap(name, R.id.right_text_button);
        close(name);
        tap(a, R.id.em_edit_player_format);
        // Format picks map by index plus one to the stored type: pick(1) is 七人制, stored as 2;
        // pick(2) gives 十一人制, stored as 3; pick(0) gives 五人制, stored as 1.
        pick(1);
        hand(a, "clubInfo", club(22, "蓝鲨足球俱乐部"));
        LocalDate day = LocalDate.of(2027, 4, 3);
        // Field 2 with hours 10 and 11 gives two slots, stored below as slot(2, day, 10) and
        // slot(2, day, 11) joined by a comma.
        hand(a, "fieldScheduleInfo", field(2, "朝阳公园足球场:2号七人制场", day, 10, 11));
        tap(a, R.id.em_edit_member);
        InviteMemberActivity members = startNext(InviteMemberActivity.class);
        tap(row(members.getWindow().getDecorView(), R.id.im_member_list, R.id.join_member_nickname, "许敏"));
        tap(row(members.getWindow().getDecorView(), R.id.im_member_list, R.id.join_member_nickname, "徐达"));
        tap(members, R.id.im_send_button);
        close(members);
        // The field name's colon is shown as a space, and two members picked show as 2人.
        assertEquals(Arrays.asList("飞翼春季挑战赛", "七人制", "蓝鲨足球俱乐部", "朝阳公园足球场 2号七人制场", "2人"),
                Arrays.asList(text(a, R.id.em_show_name), text(a, R.id.em_show_player_format),
                        text(a, R.id.em_show_competitors), text(a, R.id.em_show_field), text(a, R.id.em_show_member)));

        // In publish mode nothing reaches the server until this button, after which the form
        // closes.
        tap(a, R.id.em_edit_button);
        assertEquals("比赛发布成功", toast());
        assertTrue(a.isFinishing());
        JsonObject m = row(server, "matches", r -> "飞翼春季挑战赛".equals(Table.s(r, "matchName")));
        // Status 1 is what a newly published match is stored with.
        assertEquals(Arrays.asList(21, 22, 2, 1), Arrays.asList(Table.i(m, "fromClubId"), Table.i(m, "toClubId"),
                Table.i(m, "matchPlayerType"), Table.i(m, "status")));
        assertEquals(Play.slot(2, day, 10) + "," + Play.slot(2, day, 11), Table.s(m, "scheduleIds"));
        // Each invited member gets a record with status 0 and club 21, the publishing club.
        assertEquals(0, Table.i(record(Table.i(m, "id"), 82), "status"));
        assertEquals(21, Table.i(record(Table.i(m, "id"), 83), "clubId"));
    }

    @Test
    public void editEachFieldOfAMatchFromItsDetails() throws Exception {
        // A match in status 1, the same status a fresh publish gets.
        int id = match(server, "飞翼周末赛", 1, LocalDate.of(2027, 4, 10));
        MatchDetailsActivity details = start(MatchDetailsActivity.class, "matchId", id);
        tap(details, R.id.right_button);
        // The edit entry sits in a popup menu opened from the title bar's right button.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.update_match));
        EditMatchActivity a = startNext(EditMatchActivity.class);
        assertEquals("飞翼周末赛", text(a, R.id.em_show_name));
        assertEquals("完成", text(a, R.id.em_edit_button));

        tap(a, R.id.em_edit_name);
        SetMatchNameActivity name = startNext(SetMatchNameActivity.class);
        type(name, R.id.mn_input_match_name, "飞翼周末友谊赛");
        tap(name, R.id.right_text_button);
        close(name);
        // In edit mode each field is saved as soon as it is changed, each with its own toast,
        // unlike publish mode.
        assertEquals("比赛名称修改成功", toast());
        tap(a, R.id.em_edit_player_format);
        pick(2);
        assertEquals("赛制修改成功", toast());
        hand(a, "clubInfo", club(2, "浦江之星足球俱乐部"));
        assertEquals("对战俱乐部修改成功", toast());
        LocalDate day = LocalDate.of(2027, 4, 11);
        hand(a, "fieldScheduleInfo", field(3, "中关村学院足球场:十一人制主场", day, 14));
        assertEquals("场地修改成功", toast());
        tap(a, R.id.em_edit_member);
        InviteMemberActivity members = startNext(InviteMemberActivity.class);
        tap(row(members.getWindow().getDecorView(), R.id.im_member_list, R.id.join_member_nickname, "唐亮"));
        tap(members, R.id.im_send_button);
        close(members);
        assertEquals("邀请成员成功", toast());
        assertEquals(Arrays.asList("飞翼周末友谊赛", "十一人制", "浦江之星足球俱乐部", "中关村学院足球场 十一人制主场"),
                Arrays.asList(text(a, R.id.em_show_name), text(a, R.id.em_show_player_format),
                        text(a, R.id.em_show_competitors), text(a, R.id.em_show_field)));

        tap(a, R.id.em_edit_button);
        // Closing the edit screen returns to the details, which then show the new name.
        close(a);
        assertEquals("飞翼周末友谊赛", text(details, R.id.md_name));
        JsonObject m = matchRow(id);
        assertEquals(Arrays.asList(3, 2), Arrays.asList(Table.i(m, "matchPlayerType"), Table.i(m, "toClubId")));
        // A single hour gives a single slot, so scheduleIds has no comma.
        assertEquals(String.valueOf(Play.slot(3, day, 14)), Table.s(m, "scheduleIds"));
        // Member 85 was invited during the edit, with status 0.
        assertEquals(0, Table.i(record(id, 85), "status"));
    }

    /** A format changed and then changed back is saved both times. */
    @Test
    public void formatChangedBackIsSavedAgain() throws Exception {
        int id = match(server, "飞翼晚场赛", 1, LocalDate.of(2027, 4, 24));
        MatchDetailsActivity details = start(MatchDetailsActivity.class, "matchId", id);
        tap(details, R.id.right_button);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.update_match));
        EditMatchActivity a = startNext(EditMatchActivity.class);
        tap(a, R.id.em_edit_player_format);
        // Changed to 十一人制 first, so the change back to 五人制 is a real change that has to be saved
        // again.
        pick(2);
        assertEquals("赛制修改成功", toast());
        tap(a, R.id.em_edit_player_format);
        pick(0);
        assertEquals("赛制修改成功", toast());
        assertEquals("五人制", text(a, R.id.em_show_player_format));
        // Stored as type 1, the value pick(0) maps to.
        assertEquals(1, Table.i(matchRow(id), "matchPlayerType"));
    }

    @Test
    public void challengedClubInvitesMembersByListAndByLink() throws Exception {
        // Logged in as 84, whose invites are recorded under club 22, the club challenged in match
        // 1101.
        logIn(84);
        MatchDetailsActivity details = start(MatchDetailsActivity.class, "matchId", 1101);
        tap(row(details.getWindow().getDecorView(), R.id.md_operation_button_list, R.id.operation_button, "邀请成员")
                .findViewById(R.id.operation_button));
        InviteMemberActivity a = startNext(InviteMemberActivity.class);
        View decor = a.getWindow().getDecorView();
        // A member already in the match shows the joined tag.
        assertTrue(row(decor, R.id.im_member_list, R.id.join_member_nickname, "宋雨")
                .findViewById(R.id.join_member_joined_tag).getVisibility() == View.VISIBLE);
        tap(row(decor, R.id.im_member_list, R.id.join_member_nickname, "林峰"));
        tap(a, R.id.im_send_button);
        assertEquals("邀请已发送", toast());
        assertTrue(a.isFinishing());
        // The invite sent by user 84 is recorded under club 22 with status 0.
        JsonObject invited = record(1101, 87);
        assertEquals(Arrays.asList(22, 0), Arrays.asList(Table.i(invited, "clubId"), Table.i(invited, "status")));

        // Opened again directly with the flag for the challenged club, to share an invite link
        // instead of picking from the list.
        a = start(InviteMemberActivity.class, "clubId", 22, "matchId", 1101, "toClubInviteMemberFlag", true);
        tap(a, R.id.im_invite_by_wechat);
        // The last share in the history is the one this tap made.
        List<ShareAction> shared = ShareAction.getShareHistory();
        ShareAction last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, last.getPlatform());
        // The link ends with the invite code and channel 4; the URL is also the failure message so
        // a mismatch shows the whole link.
        assertTrue(last.getMedia().toUrl(), last.getMedia().toUrl().endsWith("?inviteCode=BV000084&channel=4"));
    }

    @Test
    public void recordTheScoreOfAnAcceptedMatch() throws Exception {
        // Status 2 is the accepted state, the one this score job starts from.
        int id = match(server, "飞翼雨中赛", 2, LocalDate.of(2027, 4, 17));
        MatchDetailsActivity details = start(MatchDetailsActivity.class, "matchId", id);
        tap(details, R.id.right_button);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.input_score));
        MatchInputScoreActivity a = startNext(MatchInputScoreActivity.class);
        assertEquals("飞翼足球俱乐部", text(a, R.id.is_from_club_name));
        type(a, R.id.is_input_from_club_score, "3");
        type(a, R.id.is_input_to_club_score, "1");
        tap(a, R.id.right_text_button);
        assertEquals("比分录入成功", toast());
        assertTrue(a.isFinishing());
        JsonObject m = matchRow(id);
        // Recording 3:1 stores both scores and moves the match to status 99, the same status as
        // the ended seed match.
        assertEquals(Arrays.asList(3, 1, 99), Arrays.asList(Table.i(m, "fromScore"), Table.i(m, "toScore"),
                Table.i(m, "status")));
    }

    @Test
    public void approveAndRefuseSignUpsOfAMatch() throws Exception {
        MatchUserActivity a = start(MatchUserActivity.class, "clubId", 21, "matchId", 1101);
        // Tab 1 holds the sign-ups waiting for review.
        tab(a, R.id.au_viewpager, 1);
        View pending = page(a, MatchCheckMemberFragment.class);
        assertEquals(Arrays.asList("许敏", "徐达"), column((RecyclerView) pending.findViewById(R.id.au_list), R.id.check_member_nickname));
        tap(row(pending, R.id.au_list, R.id.check_member_nickname, "许敏").findViewById(R.id.check_agree));
        tap(row(pending, R.id.au_list, R.id.check_member_nickname, "徐达").findViewById(R.id.check_refuse));
        // Both agreeing and refusing remove the row, so the pending list ends empty.
        assertEquals(Arrays.asList(), column((RecyclerView) pending.findViewById(R.id.au_list), R.id.check_member_nickname));
        // Agreeing sets the record's status to 2; refusing sets it to -2.
        assertEquals(2, Table.i(record(1101, 82), "status"));
        assertEquals(-2, Table.i(record(1101, 83), "status"));
    }

    @Test
    public void myMatchesInThreeTabs() throws Exception {
        // Three tabs: matches joined, matches published, and matches this club was invited to.
        MyMatchActivity a = start(MyMatchActivity.class);
        View root = a.getWindow().getDecorView();
        assertTrue(column((RecyclerView) root.findViewById(R.id.my_join_activities_list), R.id.activities_name)
                .containsAll(Arrays.asList("飞翼对蓝鲨友谊赛", "飞翼秋季赛")));
        tab(a, R.id.my_match_viewpager, 1);
        assertTrue(column((RecyclerView) root.findViewById(R.id.my_publish_activities_list), R.id.activities_name)
                .containsAll(Arrays.asList("飞翼对蓝鲨友谊赛", "飞翼秋季赛")));
        tab(a, R.id.my_match_viewpager, 2);
        assertEquals(Arrays.asList("蓝鲨邀请赛"), column((RecyclerView) root.findViewById(R.id.be_invite_list), R.id.activities_name));
        tap(row(root, R.id.be_invite_list, R.id.activities_name, "蓝鲨邀请赛"));
        // 1102 is the match in which club 22 challenges club 21, so it appears among the
        // invitations.
        assertEquals(1102, Ui.next(MatchDetailsActivity.class).getIntExtra("matchId", 0));
    }
}
