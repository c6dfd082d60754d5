/*
 * Drives TrainDetailsActivity the same way as the match tests: sign in as a seeded user, open a
 * training by its trainId extra, then check the fields, the operation list, the pay entry and the
 * right-button menu. The record helper reads the server's trainMembers table so each sign-up,
 * cancellation and acceptance is checked in stored state as well as on screen. The sign-up test
 * raises member 64 to level 99 mid-test under the server state's monitor and restores level 2 in
 * finally. Cancelling a training is checked through the trains table's status field.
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

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.reserveField.activity.FieldDetailActivity;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.belvalor.sports.club.train.activity.TrainUserActivity;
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
 * A training's detail and its actions, opened as a training row does
 * (extra trainId): trainings 2001 (63 invited), 2002 and 2003 (64 invited) of club 11, published by
 * its admin 61; 64 is a member not invited to 2001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainDetailTest {
    /**
     * Server handle from AppTestSupport.setUp, read back through record and row.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    /**
     * Signs in before starting the activity, so the screen is built for that user.
     */
    private TrainDetailsActivity openTrain(int uid, int trainId) throws Exception {
        AppTestSupport.logIn(uid);
        return start(TrainDetailsActivity.class, "trainId", trainId);
    }

    /**
     * Finds the trainMembers row pairing uid with trainId; the cancel test expects null once the
     * sign-up is removed.
     */
    private JsonObject record(int trainId, int uid) {
        return row(server, "trainMembers", r -> Table.i(r, "trainId") == trainId && Table.i(r, "uid") == uid);
    }

    @Test
    public void detailShowsTheClubTheTrainingAndWhereItIs() throws Exception {
        // Admin 61 published 2001, so the menu and pay entries are shown to him.
        TrainDetailsActivity a = openTrain(61, 2001);
        assertEquals("星河足球俱乐部", text(a, R.id.sc_club_name));
        assertEquals("社", text(a, R.id.sc_club_type));
        assertEquals("内部培训", text(a, R.id.td_type));
        assertEquals("周末技术训练", text(a, R.id.td_title));
        assertEquals("朝阳公园足球场 2号七人制场", text(a, R.id.td_field_name));
        // Only the date prefix is compared, leaving the time part of the text unchecked.
        assertTrue(text(a, R.id.td_date).startsWith("2030-06-02"));
        assertTrue(shown(a, R.id.right_button));
        assertTrue(shown(a, R.id.td_go_pay));

        tap(a, R.id.td_show_field_details);
        // The field link opens FieldDetailActivity for field 2, the training's field.
        assertEquals(2, Ui.next(FieldDetailActivity.class).getIntExtra("fieldId", 0));
        tap(a, R.id.td_show_joined_member);
        // The joined-member link opens TrainUserActivity with the club's id, 11.
        assertEquals(11, Ui.next(TrainUserActivity.class).getIntExtra("clubId", 0));
    }

    @Test
    public void memberSignsUpThenCancels() throws Exception {
        // 64 is a club member not invited to 2001: a single sign-up action and no right-button
        // menu.
        TrainDetailsActivity a = openTrain(64, 2001);
        assertEquals(Collections.singletonList("报名"), actions(a, R.id.td_operation_button_list));
        assertFalse(shown(a, R.id.right_button));
        act(a, R.id.td_operation_button_list, "报名");
        assertEquals("报名成功", toast());
        // A self sign-up is stored with status 1.
        assertEquals(1, Table.i(record(2001, 64), "status"));
        // The pay entry is hidden for a plain member at level 2.
        assertFalse(shown(a, R.id.td_go_pay));

        // The row is changed in place so that the refresh after cancelling sees the new level.
        JsonObject membership = server.state().table("clubMembers")
                .first(r -> Table.i(r, "clubId") == 11 && Table.i(r, "uid") == 64);
        synchronized (server.state()) {   // meanwhile the creator names him a manager, who may pay
            membership.addProperty("level", 99);
        }
        // After cancelling, the reloaded screen reads level 99 and must show the pay entry.
        try {
            act(a, R.id.td_operation_button_list, "取消报名");
            assertEquals("已取消报名", toast());
            assertNull(record(2001, 64));
            assertTrue(shown(a, R.id.td_go_pay));
        } finally {
            // Puts level 2 back even when an assertion above fails.
            synchronized (server.state()) {
                membership.addProperty("level", 2);
            }
        }
    }

    @Test
    public void invitedMemberAccepts() throws Exception {
        // 63 was invited to 2001, so refusal and acceptance are both offered, in that order.
        TrainDetailsActivity a = openTrain(63, 2001);
        assertEquals(Arrays.asList("拒绝邀请", "接受邀请"), actions(a, R.id.td_operation_button_list));
        act(a, R.id.td_operation_button_list, "接受邀请");
        assertEquals("已接受邀请", toast());
        // An accepted invitation is stored with status 2.
        assertEquals(2, Table.i(record(2001, 63), "status"));
        // After accepting, the list switches to the single cancel action.
        assertEquals(Collections.singletonList("取消报名"), actions(a, R.id.td_operation_button_list));
    }

    @Test
    public void publisherCancelsTheTraining() throws Exception {
        // 2002 has a different training type label from 2001.
        TrainDetailsActivity a = openTrain(61, 2002);
        assertEquals("分组对抗", text(a, R.id.td_type));
        tap(a, R.id.right_button);
        // Closing sits in the right-button menu and needs the confirmation dialog answered.
        tap(popup().findViewById(R.id.close_train));
        confirm();
        assertEquals("培训已取消", toast());
        // A cancelled training is stored with status -1, where a cancelled match takes -2.
        assertEquals(-1, Table.i(row(server, "trains", t -> Table.i(t, "id") == 2002), "status"));
        // With the training closed, the publisher's menu button hides.
        assertFalse(shown(a, R.id.right_button));
    }

    @Test
    public void shareSendsTheTrainingInvitation() throws Exception {
        TrainDetailsActivity a = openTrain(61, 2001);
        // Counts the history first so only the entry this tap adds is checked.
        int before = ShareAction.getShareHistory().size();
        tap(a, R.id.right_button);
        View menu = popup();
        // The publisher's menu shows the edit entry.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.update_train).getVisibility());
        tap(menu.findViewById(R.id.share_train));
        tap(popup().findViewById(R.id.share_by_qq));
        List<ShareAction> shares = ShareAction.getShareHistory();
        assertEquals(before + 1, shares.size());
        // The shared URL holds the invite path segment 5 followed by the training id.
        assertTrue(shares.get(shares.size() - 1).getMedia().toUrl().contains("invite/5/2001"));
    }

    /** The publisher manages but does not sign up; someone outside the club gets no actions and no menu. */
    @Test
    public void flagsFollowTheViewer() throws Exception {
        TrainDetailsActivity publisher = openTrain(61, 2003);
        // For the publisher the operation list gets no adapter at all, rather than an empty one.
        assertNull(((RecyclerView) publisher.findViewById(R.id.td_operation_button_list)).getAdapter());
        assertTrue(shown(publisher, R.id.td_go_pay));
        assertTrue(shown(publisher, R.id.right_button));

        // 62 administers club 12, outside club 11, so the operation button and the menu both stay
        // hidden.
        TrainDetailsActivity outsider = openTrain(62, 2003);
        assertFalse(shown(outsider, R.id.td_operation_button));
        assertFalse(shown(outsider, R.id.right_button));
    }
}
