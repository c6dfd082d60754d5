/*
 * Opens ClubDetailActivity with a clubId extra, as a club list row does, logged in as user 61. It
 * checks the header, the join button and each of the four tabs against the seeded rows. Taps on
 * rows are checked through the intent Ui.next returns, which shows the screen opened and the id it
 * was given. One test follows an application to the server and reopens the detail to see the
 * pending state persist. Another refreshes the members tab offline and retries through the list
 * footer.
 */
package com.belvalor.sports.club.details;

import static com.belvalor.sports.club.Ui.column;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.shown;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.tab;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.profile.activity.UserProfileActivity;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * A club's detail with its four tabs, and applying to join, opened as a club
 * list row does (extra clubId): club 11 of user 61 (members 63, 64), club 13 of user 62.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClubDetailTest {
    /**
     * Kept to read the clubMembers row written by an application.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    @Test
    public void memberSeesTheClubAndItsFourTabs() throws Exception {
        AppTestSupport.logIn(61);
        ClubDetailActivity a = start(ClubDetailActivity.class, "clubId", 11);
        assertEquals("星河足球俱乐部", text(a, R.id.sc_club_name));
        assertEquals("北京市朝阳区", text(a, R.id.sc_club_location));
        // The type field shows a one-character text rather than a full type name.
        assertEquals("社", text(a, R.id.sc_club_type));
        assertEquals("已加入", text(a, R.id.sc_button_join));
        // For a member the button reads 已加入 and is disabled.
        assertFalse(a.findViewById(R.id.sc_button_join).isEnabled());
        ViewPager pager = (ViewPager) a.findViewById(R.id.club_detail_vp);
        assertEquals("动态", pager.getAdapter().getPageTitle(0));
        assertEquals("成员", pager.getAdapter().getPageTitle(3));

        RecyclerView dynamics = (RecyclerView) a.findViewById(R.id.club_dynamic_list);
        assertEquals(Arrays.asList("发布了培训：周末技术训练", "星河足球俱乐部向东风足球俱乐部发起了比赛", "星河足球俱乐部成立了"),
                column(dynamics, R.id.cd_club_title));
        assertEquals(Arrays.asList("黄蕾"), column(dynamics, R.id.cd_user_nickname));
        // Row 0, a training post, opens training 2001; row 2, the founding post, opens user 63's
        // profile.
        tap(row(dynamics, 0));
        assertEquals(2001, Ui.next(TrainDetailsActivity.class).getIntExtra("trainId", 0));
        tap(row(dynamics, 2));
        assertEquals(63, Ui.next(UserProfileActivity.class).getIntExtra("uid", 0));

        tab(a, R.id.club_detail_vp, 1);
        RecyclerView matches = (RecyclerView) a.findViewById(R.id.club_match_list);
        assertEquals(Arrays.asList("星河夜场赛", "东风邀请赛", "星河对东风友谊赛", "五一友谊赛"),
                column(matches, R.id.activities_name));
        // The match tab lists four matches, and row 2 opens match 1001.
        tap(row(matches, 2));
        assertEquals(1001, Ui.next(MatchDetailsActivity.class).getIntExtra("matchId", 0));

        tab(a, R.id.club_detail_vp, 2);
        assertEquals(Arrays.asList("体能训练", "分组对抗赛", "周末技术训练"),
                column((RecyclerView) a.findViewById(R.id.club_train_list), R.id.activities_name));

        tab(a, R.id.club_detail_vp, 3);
        assertEquals(Arrays.asList("孙磊", "黄蕾", "高鹏"),
                column((RecyclerView) a.findViewById(R.id.member_club_list), R.id.member_nickname));
        // A member sees the chat entry in the members tab, unlike the applicant below.
        assertTrue(shown(a, R.id.member_chat));
    }

    @Test
    public void outsiderAppliesToJoinAndWaitsForReview() throws Exception {
        AppTestSupport.logIn(61);
        ClubDetailActivity a = start(ClubDetailActivity.class, "clubId", 13);
        assertEquals("加入", text(a, R.id.sc_button_join));
        // An outsider gets no right button in the title bar.
        assertFalse(shown(a, R.id.right_button));
        tap(a, R.id.sc_button_join);
        assertEquals("申请已提交，请等待审核", toast());
        assertEquals("审核中", text(a, R.id.sc_button_join));
        JsonObject m = row(server, "clubMembers", r -> Table.i(r, "clubId") == 13 && Table.i(r, "uid") == 61);
        // The application is stored as one row with status 1, which the button shows as 审核中.
        assertEquals(1, Table.i(m, "status"));

        // Until an admin reviews it the application stands: the detail says so and the tabs stay closed to chat.
        ClubDetailActivity again = start(ClubDetailActivity.class, "clubId", 13);
        // A fresh screen reads the pending state back from the server, so the button stays
        // disabled.
        assertEquals("审核中", text(again, R.id.sc_button_join));
        assertFalse(again.findViewById(R.id.sc_button_join).isEnabled());
        tab(again, R.id.club_detail_vp, 3);
        assertFalse(shown(again, R.id.member_chat));
    }

    @Test
    public void membersRefreshedOfflineStopSpinningAndOfferARetry() throws Exception {
        AppTestSupport.logIn(61);
        ClubDetailActivity a = start(ClubDetailActivity.class, "clubId", 11);
        tab(a, R.id.club_detail_vp, 3);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) a.findViewById(R.id.member_club_sl);
        AppTestSupport.setOnline(false);
        // Setting refreshing and calling the layout's listener by reflection fires the refresh as
        // a pull would, without a gesture.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        AppTestSupport.idle();
        // The failed offline load must stop the spinner rather than leave it running.
        assertFalse(refresh.isRefreshing());

        AppTestSupport.setOnline(true);
        RecyclerView members = (RecyclerView) a.findViewById(R.id.member_club_list);
        // The footer retry loads the same three members once, in the same order.
        tap(Ui.footer(members));
        assertEquals(Arrays.asList("孙磊", "黄蕾", "高鹏"), column(members, R.id.member_nickname));
    }
}
