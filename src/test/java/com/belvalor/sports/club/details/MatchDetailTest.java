/*
 * Drives MatchDetailsActivity under Robolectric against the StandInServer that setUp seeds,
 * signing in as one user and opening a match by its matchId extra. Each test then checks what the
 * screen shows and what its action list, right-button menu and buttons do. The record and status
 * helpers read the server's matchMembers and matches tables, so every action is verified both on
 * screen and in stored state. Tests that raise a member's level edit the clubMembers row under the
 * server state's monitor and put it back in a finally block.
 */
package com.belvalor.sports.club.details;

import static com.belvalor.sports.club.Ui.confirm;
import static com.belvalor.sports.club.Ui.popup;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.shown;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.details.DetailScreens.act;
import static com.belvalor.sports.club.details.DetailScreens.actions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.match.activity.MatchUserActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Table;

/**
 * A match's detail and its actions, from a row of a match list (extra matchId),
 * as the seeded users of clubs 11 (61 admin; 63, 64) and 12 (62 admin; 65): match 1001 (11 vs 12,
 * accepted; 63 and 65 invited), 1002 (12 challenges 11), 1003 (11 challenges 12), 1004 (ended 3:2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchDetailTest {
    /**
     * Server handle from AppTestSupport.setUp for the current test; the helpers read it back after
     * each screen action.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    /**
     * The user is signed in before the activity is started, so the screen is built for that
     * viewer; swapping the two calls would open it for whoever was signed in before.
     */
    private MatchDetailsActivity openMatch(int uid, int matchId) throws Exception {
        AppTestSupport.logIn(uid);
        return start(MatchDetailsActivity.class, "matchId", matchId);
    }

    /**
     * Finds the matchMembers row that pairs uid with matchId; the cancel test expects null here
     * once the sign-up is gone.
     */
    private JsonObject record(int matchId, int uid) {
        return row(server, "matchMembers", r -> Table.i(r, "matchId") == matchId && Table.i(r, "uid") == uid);
    }

    /**
     * Reads the status field of the match with this id; the tests expect 2 after the challenged
     * club accepts and -2 after the publisher cancels.
     */
    private int status(int matchId) {
        return Table.i(row(server, "matches", m -> Table.i(m, "id") == matchId), "status");
    }

    @Test
    public void detailShowsBothClubsTheMatchAndTheViewersActions() throws Exception {
        MatchDetailsActivity a = openMatch(61, 1001);
        assertEquals("星河足球俱乐部", text(a, R.id.md_from_club_name));
        assertEquals("东风足球俱乐部", text(a, R.id.md_to_club_name));
        assertEquals("星河对东风友谊赛", text(a, R.id.md_name));
        assertEquals("七人制", text(a, R.id.md_player_type));
        assertEquals("朝阳公园足球场 1号五人制场", text(a, R.id.md_field_name));
        assertTrue(shown(a, R.id.md_status));
        // Admin 61 gets a single action, cancelling the sign-up, plus the right-button menu.
        assertEquals(Collections.singletonList("取消报名"), actions(a, R.id.md_operation_button_list));
        assertTrue(shown(a, R.id.right_button));

        // The members link opens the opposing side: clubId 12, not the viewer's own club 11.
        tap(a, R.id.md_show_to_club_member);
        assertEquals(12, Ui.next(MatchUserActivity.class).getIntExtra("clubId", 0));
    }

    @Test
    public void memberSignsUpThenCancels() throws Exception {
        // Member 64 of club 11 is not among the invited users of 1001, so the action list offers a
        // plain sign-up.
        MatchDetailsActivity a = openMatch(64, 1001);
        act(a, R.id.md_operation_button_list, "报名");
        assertEquals("报名成功", toast());
        // A self sign-up is stored with status 1, while an accepted invitation gets 2.
        assertEquals(1, Table.i(record(1001, 64), "status"));
        assertEquals(Collections.singletonList("取消报名"), actions(a, R.id.md_operation_button_list));
        // The pay entry stays hidden for a member at level 2, the level the finally block
        // restores.
        assertFalse(shown(a, R.id.md_go_pay));

        // The test edits this row in place and expects the screen to react on its next refresh.
        JsonObject membership = server.state().table("clubMembers")
                .first(r -> Table.i(r, "clubId") == 11 && Table.i(r, "uid") == 64);
        synchronized (server.state()) {   // meanwhile the creator names him a manager, who may pay
            membership.addProperty("level", 99);
        }
        // After the cancel the screen reloads with the raised level, so the pay entry that was
        // hidden for the plain member must now show.
        try {
            act(a, R.id.md_operation_button_list, "取消报名");
            assertEquals("已取消报名", toast());
            assertNull(record(1001, 64));
            assertEquals(Collections.singletonList("报名"), actions(a, R.id.md_operation_button_list));
            assertTrue(shown(a, R.id.md_go_pay));
        } finally {
            // Runs even when an assertion fails, so the row ends at level 2 again.
            synchronized (server.state()) {
                membership.addProperty("level", 2);
            }
        }
    }

    @Test
    public void invitedMemberAccepts() throws Exception {
        // 63 is invited to 1001, so two replies are listed, refusal first, then acceptance.
        MatchDetailsActivity a = openMatch(63, 1001);
        assertEquals(Arrays.asList("拒绝邀请", "接受邀请"), actions(a, R.id.md_operation_button_list));
        act(a, R.id.md_operation_button_list, "接受邀请");
        assertEquals("已接受邀请", toast());
        // An accepted invitation is stored with status 2 on the member record.
        assertEquals(2, Table.i(record(1001, 63), "status"));
    }

    @Test
    public void challengedClubAcceptsTheMatch() throws Exception {
        // In 1002 club 12 challenges club 11, so admin 61 of the challenged club sees the
        // invitation title and the accept box.
        MatchDetailsActivity a = openMatch(61, 1002);
        assertEquals("比赛邀请", text(a, R.id.tv_title));
        assertTrue(shown(a, R.id.md_check_accept_match));
        tap(a, R.id.md_accept_match);
        // The accept only completes once the confirmation dialog is answered.
        confirm();
        assertEquals("已接受比赛", toast());
        assertEquals(2, status(1002));
        // With the match at status 2 the accept box hides.
        assertFalse(shown(a, R.id.md_check_accept_match));
    }

    @Test
    public void publisherCancelsTheMatch() throws Exception {
        // 1003 was published by club 11, so its admin 61 finds the cancel entry in the
        // right-button menu.
        MatchDetailsActivity a = openMatch(61, 1003);
        tap(a, R.id.right_button);
        tap(popup().findViewById(R.id.cancel_match));
        confirm();
        assertEquals("比赛已取消", toast());
        // A match cancelled by its publisher is stored with status -2.
        assertEquals(-2, status(1003));
        assertEquals("已取消", text(a, R.id.md_status));
        // The status label takes the middle text colour once the match is cancelled.
        assertEquals(a.getResources().getColor(R.color.text_color_middle),
                ((TextView) a.findViewById(R.id.md_status)).getCurrentTextColor());
        // With the match cancelled the whole action bar hides.
        assertFalse(shown(a, R.id.md_button_layout));
    }

    @Test
    public void shareSendsTheMatchInvitation() throws Exception {
        MatchDetailsActivity a = openMatch(61, 1001);
        // The history count is taken first because it may hold shares from earlier; only the one
        // new entry is checked.
        int before = ShareAction.getShareHistory().size();
        tap(a, R.id.right_button);
        tap(popup().findViewById(R.id.share_match));
        tap(popup().findViewById(R.id.share_by_wechat));
        List<ShareAction> shares = ShareAction.getShareHistory();
        assertEquals(before + 1, shares.size());
        // The shared URL carries the invite path segment 4 followed by the match id, where the
        // training test expects 5.
        assertTrue(shares.get(shares.size() - 1).getMedia().toUrl().contains("invite/4/1001"));
    }

    /** Who sees what: outsiders get no bar, the challenged admin invites and may exit, a played match shows its score. */
    @Test
    public void flagsFollowTheViewerAndTheMatchState() throws Exception {
        // User 52 is not among the listed members of either club, so neither the action bar nor
        // the menu appears.
        MatchDetailsActivity outsider = openMatch(52, 1001);
        assertFalse(shown(outsider, R.id.md_button_layout));
        assertFalse(shown(outsider, R.id.right_button));

        // Admin 62 of the challenged club 12 may invite members and exit, but cancelling stays
        // with the publisher's side.
        MatchDetailsActivity toAdmin = openMatch(62, 1001);
        assertTrue(actions(toAdmin, R.id.md_operation_button_list).contains("邀请成员"));
        tap(toAdmin, R.id.right_button);
        assertTrue(popup().findViewById(R.id.exit_match).getVisibility() == android.view.View.VISIBLE);
        assertFalse(popup().findViewById(R.id.cancel_match).getVisibility() == android.view.View.VISIBLE);
        assertFalse(shown(toAdmin, R.id.md_go_pay));

        // Match 1004 has ended 3:2, so the status label gives way to the two scores, from-club
        // first.
        MatchDetailsActivity played = openMatch(61, 1004);
        assertFalse(shown(played, R.id.md_status));
        assertEquals("3", text(played, R.id.md_from_club_score));
        assertEquals("2", text(played, R.id.md_to_club_score));
        assertFalse(shown(played, R.id.md_button_layout));
    }
}
