/*
 * Runs the club screens under Robolectric against the server's tables and checks the rules they
 * keep. These rules are the order of checks when creating a club, the join button's states and a
 * repeated application, offline paging retries on the club lists, who may edit a member record,
 * the empty card list, and role lookup across label entries. Each test logs in a new or seeded
 * user and drives activities through the Ui helpers. It then reads toasts, row texts and server
 * rows once AppTestSupport.idle has let pending work finish. tearDown closes the screens after
 * every test, whether it passed or failed.
 */
package com.belvalor.sports.club.club;

import static com.belvalor.sports.club.AppTestSupport.addMember;
import static com.belvalor.sports.club.AppTestSupport.logIn;
import static com.belvalor.sports.club.AppTestSupport.newClub;
import static com.belvalor.sports.club.AppTestSupport.newUser;
import static com.belvalor.sports.club.AppTestSupport.setOnline;
import static com.belvalor.sports.club.Ui.count;
import static com.belvalor.sports.club.Ui.footer;
import static com.belvalor.sports.club.Ui.forResult;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.rows;
import static com.belvalor.sports.club.Ui.scrollToEnd;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.tab;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.club.ClubScreens.editExtras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.activity.ClubActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardListActivity;
import com.belvalor.sports.club.club.activity.CreateClubActivity;
import com.belvalor.sports.club.club.activity.EditClubActivity;
import com.belvalor.sports.club.club.activity.SelectMemberLevelActivity;
import com.belvalor.sports.club.club.activity.UpdateClubMemberActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import standin.server.Table;

/** The checks, states and error paths the club jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClubRulesTest {

    /**
     * Kept so tests can query table rows after the screens have acted.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // ClubScreens.setUp also turns the network on and stores this server in the static field
        // that editExtras reads, so it has to run before any editExtras call.
        server = ClubScreens.setUp();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Taps a row of caller that opens a picker, and the picker answers with data. */
    private static void pick(Activity caller, int row, String key, Object value) {
        // The tap must start the picker for a result; if it started nothing, r is null and
        // r.intent below fails the test.
        tap(caller, row);
        ShadowActivity.IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        Intent data = new Intent();
        // Only Integer values become int extras; any other type is cast to String, so a value of
        // another type throws ClassCastException.
        if (value instanceof Integer) {
            data.putExtra(key, (Integer) value);
        } else {
            data.putExtra(key, (String) value);
        }
        // A club type answer also carries a display text; for example, pick(create, row,
        // "clubType", 1) returns clubType=1 together with clubTypeText.
        if (key.equals("clubType")) {
            data.putExtra("clubTypeText", "企业");
        }
        // Answering the original request with RESULT_OK reaches the caller's onActivityResult as
        // if the picker had finished; idle then lets the screen apply it.
        shadowOf(caller).receiveResult(r.intent, Activity.RESULT_OK, data);
        AppTestSupport.idle();
    }

    private static void submitShows(Activity create, String message) {
        // Taps the bar's right text button to submit; the latest toast has to equal message
        // exactly.
        tap(create, R.id.right_text_button);
        assertEquals(message, toast());
    }

    @Test
    public void createClubChecksEachFieldInOrderAndRefusesATakenName() throws Exception {
        int me = newUser("检查员");
        logIn(me);
        CreateClubActivity create = start(CreateClubActivity.class);
        // The remark is filled first so that it never takes part in the checks that follow.
        pick(create, R.id.cc_club_remark, "clubRemark", "一段简介");
        // The network is checked before any field: offline, with only a remark filled, the network
        // message wins.
        setOnline(false);
        submitShows(create, "网络不可用，请检查网络设置");
        setOnline(true);
        // Once back online, the name is the first field checked.
        submitShows(create, "俱乐部名称不能为空");
        pick(create, R.id.cc_create_club_name, "clubName", "朝阳飞鹰足球俱乐部");
        submitShows(create, "请选择俱乐部的常活动区域");
        // The area comes from a dialog's city list; clicking position 0 picks its first city.
        tap(create, R.id.cc_always_action_place);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.city_list)).performItemClick(null, 0, 0);
        AppTestSupport.idle();
        submitShows(create, "请选择俱乐部的类型");
        pick(create, R.id.cc_create_club_attribute, "clubType", 1);
        submitShows(create, "请选择擅长赛制");
        pick(create, R.id.cc_good_at_format, "clubMatchFormat", "五人制");
        submitShows(create, "请选择俱乐部的徽章");
        // With the badge set every local check passes, so the last message comes from the server
        // refusing a name already in use.
        ClubJobsTest.postBadge();
        submitShows(create, "该俱乐部名称已被使用");
        // After the refusal the create screen stays open and no club owned by me was stored.
        assertFalse(create.isFinishing());
        assertTrue(rows(server, "clubs", c -> Table.i(c, "ownerUid") == me).isEmpty());
    }

    @Test
    public void joinButtonFollowsMembershipAndASecondApplicationIsRefused() throws Exception {
        int me = newUser("申请者");
        logIn(me);
        int owner = newUser("俱乐部主人");
        // A third argument of 2 makes me a joined member and 1 a pending applicant, matching the
        // status 1 that an application stores in ClubDetailTest.
        addMember(newClub(owner, 3, "已加入的俱乐部" + me), me, 2, 2);
        addMember(newClub(owner, 3, "审核中的俱乐部" + me), me, 1, 2);
        int other = newClub(owner, 3, "未加入的俱乐部" + me);

        ClubActivity home = start(ClubActivity.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.search_club_list);
        // As the assertions read it, the list puts the newest club first: row 0 is the unjoined
        // club, row 1 the pending one and row 2 the joined one.
        assertEquals("加入", text(row(list, 0), R.id.sc_button_join));
        assertEquals("审核中", text(row(list, 1), R.id.sc_button_join));
        assertFalse(row(list, 1).findViewById(R.id.sc_button_join).isEnabled());
        assertEquals("已加入", text(row(list, 2), R.id.sc_button_join));
        assertFalse(row(list, 2).findViewById(R.id.sc_button_join).isEnabled());

        // The application lands on the server after the list has loaded, so row 0 still reads 加入
        // locally.
        addMember(other, me, 1, 2);   // applied meanwhile from another phone
        // The server refuses a second application with a toast; the button keeps 加入 and exactly
        // one membership row exists.
        tap(row(list, 0).findViewById(R.id.sc_button_join));
        assertEquals("您已申请加入该俱乐部，请等待审核", toast());
        assertEquals("加入", text(row(list, 0), R.id.sc_button_join));
        assertEquals(1, rows(server, "clubMembers", m -> Table.i(m, "clubId") == other && Table.i(m, "uid") == me)
                .size());
    }

    @Test
    public void offlineRetriesLoadTheMissingPageOfTheRightList() throws Exception {
        int me = newUser("多俱乐部会长");
        logIn(me);
        // Twelve own clubs with pages of 10 give a first page of 10 and a second of 2.
        for (int i = 0; i < 12; i++) {
            newClub(me, 1, "自建俱乐部" + me + "-" + i);
        }
        String joined = "加入的唯一俱乐部" + me;
        addMember(newClub(newUser("他人"), 2, joined), me, 2, 2);

        ClubActivity home = start(ClubActivity.class);
        // Page 1 of the pager holds the created and joined lists.
        tab(home, R.id.club_viewpager, 1);
        RecyclerView own = (RecyclerView) home.findViewById(R.id.own_club_list);
        assertEquals(10, count(own));

        setOnline(false);
        // Scrolling to the end offline asks for page 2 and fails, so the count stays at 10.
        scrollToEnd(own);
        assertEquals(10, count(own));
        // Switching to the joined list while offline loads nothing, so it shows 0 rows.
        tap(home, R.id.my_club_join_tab);
        RecyclerView joinedList = (RecyclerView) home.findViewById(R.id.joined_club_list);
        assertEquals(0, count(joinedList));

        setOnline(true);
        // The footer retry on the joined list must fetch that list's own first page, the single
        // joined club.
        tap(footer(joinedList));
        assertEquals(1, count(joinedList));
        assertEquals(joined, text(row(joinedList, 0), R.id.ic_club_name));

        tap(home, R.id.my_club_create_tab);
        // The retry on the own list fetches only the missing page, 10 + 2 = 12, and a further
        // scroll adds nothing, so no page is repeated or skipped.
        tap(footer(own));
        assertEquals(12, count(own));
        scrollToEnd(own);
        assertEquals(12, count(own));
    }

    @Test
    public void onlyTheCreatorEditsHisRecordAndNamesManagers() throws Exception {
        int creator = newUser("创建人");
        int me = newUser("管理员小王");
        logIn(me);
        int club = newClub(creator, 1, "权限俱乐部" + me);
        // Rows of the member list come out as creator, me, then the plain player, as the taps
        // below rely on.
        addMember(club, me, 2, 99);
        addMember(club, newUser("普通队员"), 2, 2);
        // The member editor needs the label catalogue in memory; loadLabels fills it without
        // opening the home or detail screens.
        ClubScreens.loadLabels();
        // Passing false opens the editor as a non-creator.
        EditClubActivity edit = start(EditClubActivity.class, editExtras(club, false));
        tab(edit, R.id.edit_club_viewpager, 1);
        RecyclerView members = (RecyclerView) edit.findViewById(R.id.mm_club_list);

        // The creator's record is locked: level disabled, save hidden, and the roles tap only
        // shows 无权修改.
        tap(row(members, 0));
        UpdateClubMemberActivity creatorRecord = startNext(UpdateClubMemberActivity.class);
        assertFalse(creatorRecord.findViewById(R.id.update_club_member_level).isEnabled());
        assertEquals(View.GONE, creatorRecord.findViewById(R.id.right_button).getVisibility());
        tap(creatorRecord, R.id.update_club_member_roles);
        assertEquals("无权修改", toast());
        // A null next activity proves the refused tap opened no role picker.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(row(members, 1));
        // My own record is just as read-only for me.
        UpdateClubMemberActivity myRecord = startNext(UpdateClubMemberActivity.class);
        assertFalse(myRecord.findViewById(R.id.update_club_member_level).isEnabled());
        assertEquals(View.GONE, myRecord.findViewById(R.id.right_button).getVisibility());

        tap(row(members, 2));
        // For a plain member the save button shows and the level row opens the picker for a
        // result.
        UpdateClubMemberActivity player = startNext(UpdateClubMemberActivity.class);
        assertEquals(View.VISIBLE, player.findViewById(R.id.right_button).getVisibility());
        tap(player, R.id.update_club_member_level);
        SelectMemberLevelActivity levels = forResult(player, SelectMemberLevelActivity.class);
        RecyclerView choices = (RecyclerView) levels.findViewById(R.id.ml_recycler);
        assertEquals(1, choices.getAdapter().getItemCount());   // no 管理员 for a manager
        assertEquals("成员", text(row(choices, 0), R.id.label_text));
    }

    @Test
    public void noCardInTheClubShowsItsPhone() throws Exception {
        int me = newUser("无卡用户");
        logIn(me);
        // The club is made fresh with no cards, so the list hides and the state text shows the
        // club's phone after the prefix.
        ClubVipCardListActivity cards = start(ClubVipCardListActivity.class,
                "clubId", newClub(newUser("卡俱乐部主人"), 1, "无卡俱乐部" + me));
        assertEquals(View.GONE, cards.findViewById(R.id.club_vip_list).getVisibility());
        assertEquals("暂无会员卡，请联系俱乐部：13712345678", text(cards, R.id.state_text));
    }

    /** A role entry of the label catalogue holding two roles: both loaders keep each role under its own key. */
    @Test
    public void eachRoleOfOneLabelEntryKeepsItsName() throws Exception {
        // The catalogue is changed in place in the server state; the original array is kept so the
        // finally block can put it back.
        JsonObject roles = server.state().catalogue("clubUserLabels").getAsJsonObject("clubRoles");
        JsonArray team = roles.getAsJsonArray("球队");
        // Takes the same lock on the state that editExtras holds around its reads.
        synchronized (server.state()) {
            // One entry maps 7 and 8 and another maps 9, so a member holding roles 7 and 9 needs
            // lookups in both entries.
            roles.add("球队", new Gson().fromJson("[{\"7\":\"队长\",\"8\":\"副队长\"},{\"9\":\"球员\"}]", JsonArray.class));
        }
        try {
            logIn(61);
            ClubDetailActivity detail = start(ClubDetailActivity.class, "clubId", 11);
            // Tab 3 is the members tab; row 1 is the member with roles 7 and 9.
            tab(detail, R.id.club_detail_vp, 3);
            View huang = row((RecyclerView) detail.findViewById(R.id.member_club_list), 1);   // 黄蕾: roles 7,9
            assertEquals("队长", text(huang, R.id.member_role_1));
            assertEquals("球员", text(huang, R.id.member_role_2));

            // Clearing the cached groups makes loadLabels fill them again from the changed entry,
            // so the editor's loader is tested on its own.
            MyApplication.getInstance().labelArrGroups.clear();
            ClubScreens.loadLabels();
            EditClubActivity edit = start(EditClubActivity.class, editExtras(11, true));
            tab(edit, R.id.edit_club_viewpager, 1);
            assertEquals("队长", text(row((RecyclerView) edit.findViewById(R.id.mm_club_list), 1), R.id.member_role_1));
        } finally {
            synchronized (server.state()) {
                roles.add("球队", team);
            }
        }
    }
}
