/*
 * Robolectric checks of the match editor's publish refusals, of the member invite list's paging,
 * and of list screens dropping replies that arrive after they close. Each test gets the server
 * handle from AppTestSupport.setUp and signs in user 81, and Ui.closeAll closes the screens
 * afterwards. Choices from neighbouring screens are fed in with Play.hand, which calls the
 * screen's @Subscribe methods directly. This class subscribes to EventBus only around the invite
 * send, so that it records the member ids that are posted. Holding the server's state lock keeps a
 * reply back until the screen is gone.
 */
package com.belvalor.sports.club.match;

import static com.belvalor.sports.club.match.Play.field;
import static com.belvalor.sports.club.AppTestSupport.logIn;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.match.Play.pick;
import static com.belvalor.sports.club.match.Play.hand;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.match.activity.EditMatchActivity;
import com.belvalor.sports.club.match.activity.MyMatchActivity;
import com.belvalor.sports.club.train.activity.InviteUserActivity;
import com.belvalor.sports.club.train.activity.MyTrainActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import standin.server.StandInServer;
import standin.server.Table;

/** The checks and rules the match and training jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchRulesTest {
    /**
     * Server handle from setUp, used to insert users and club members and to hold the state lock.
     */
    private StandInServer server;
    /**
     * Set only by onEvent while this test class is registered on the bus; it stays null otherwise.
     */
    private String posted;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        // User 81 owns club 21, whose members are 82 and 83.
        logIn(81);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Called by EventBus only while the invite test has this object registered around the send
     * tap.
     */
    @Subscribe
    public void onEvent(EventMessage m) {
        // Other tags are ignored, and the cast assumes the clubMemberIds message carries a String.
        if ("clubMemberIds".equals(m.tag)) {
            posted = (String) m.content;
        }
    }

    /**
     * A refused publish must show exactly this toast and must leave the editor open, not
     * finishing.
     */
    private static void publish(Activity a, String refusal) {
        tap(a, R.id.em_edit_button);
        assertEquals(refusal, toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void publishingRefusesEachMissingChoiceInTurnThenATakenField() {
        EditMatchActivity a = start(EditMatchActivity.class, "matchOperationType", 1, "clubId", 21);
        // The publish button starts out disabled; the later taps go through Ui.tap while it is in
        // this state.
        assertFalse(a.findViewById(R.id.em_edit_button).isEnabled());
        hand(a, "clubInfo", MatchJobsTest.club(22, "蓝鲨足球俱乐部"));
        // Each publish names the first missing choice, so the checks run in a fixed order: name,
        // format, field and time, members, then whether the slots are free.
        publish(a, "请输入比赛名称");
        hand(a, "matchName", "飞翼练习赛");
        publish(a, "请选择赛制");
        tap(a, R.id.em_edit_player_format);
        // Picks the first row of the format selector dialog opened by the tap.
        pick(0);
        publish(a, "请选择比赛场地和时间");
        // the hours match 1101 already holds
        hand(a, "fieldScheduleInfo", field(1, "朝阳公园足球场:1号五人制场", LocalDate.of(2027, 2, 6), 15, 16));
        publish(a, "请选择参赛成员");
        // With every choice made, the refusal now comes from the server because the chosen hours
        // are already taken.
        hand(a, "clubMemberIds", "82");
        publish(a, "所选场次已被占用，请重新选择");

        // A fresh editor with a name and format but no opponent asks for the opponent club, so
        // that check runs before the field check.
        a = start(EditMatchActivity.class, "matchOperationType", 1, "clubId", 21);
        hand(a, "matchName", "飞翼练习赛");
        tap(a, R.id.em_edit_player_format);
        pick(0);
        publish(a, "请选择对战俱乐部");
    }

    @Test
    public void preselectedMembersAreSentOnceOverSeveralPages() throws Exception {
        // User 84 owns club 22, whose seeded members are 86 and 87.
        logIn(84);
        // Ten more members push the list past its first page: 10 inserted plus the 2 seeded
        // members give the 12 rows expected after the drag.
        for (int i = 1; i <= 10; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("nickName", "蓝鲨队员" + i);
            u.addProperty("gender", 1);
            JsonObject m = new JsonObject();
            m.addProperty("clubId", 22);
            // The id of the inserted user row becomes the member's uid.
            m.addProperty("uid", Table.i(Ui.insert(server, "users", u), "id"));
            m.addProperty("status", 2);
            m.addProperty("level", 2);
            m.addProperty("clubRoleTags", "9");
            m.addProperty("positionTags", "");
            Ui.insert(server, "clubMembers", m);
        }
        // Members 86 and 87 come preselected, so they arrive ticked.
        InviteUserActivity a = start(InviteUserActivity.class, "clubId", 22, "clubMemberIds", "86,87", "trainId", 0);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.im_member_list);
        // A slow drag without a fling loads the next page.
        Play.dragUp(list);
        assertEquals(12, Ui.count(list));
        View song = null;
        // Stops at the first row with that nickname; if no row matches, song stays null and the
        // tap below fails.
        for (int i = 0; song == null && i < 12; i++) {
            View r = Ui.row(list, i);
            song = "宋雨".equals(Ui.text(r, R.id.join_member_nickname)) ? r : null;
        }
        // Tapping this preselected member unticks them, which leaves only 87.
        tap(song);
        EventBus.getDefault().register(this);
        // finally unregisters even if the tap throws, so this object never stays subscribed into
        // later tests.
        try {
            tap(a, R.id.im_send_button);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // A single "87" shows that a preselected id is sent once, even though the page holding it
        // loaded after the drag.
        assertEquals("87", posted);
    }

    /** Leaves a list screen while the reply to the page shown last is on its way: no toast, the list stays empty. */
    private void leaveBeforeTheReply(Activity a, int pagerId, int page, int listId) {
        // The list is looked up while the screen is still open, so it can be counted after the
        // screen closes.
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // While this lock is held the server cannot answer the page request, so the reply arrives
        // only after the screen has closed.
        synchronized (server.state()) {
            ((ViewPager) a.findViewById(pagerId)).setCurrentItem(page);
            a.findViewById(R.id.left_button).performClick();
            Ui.closeAll();
        }
        // Releasing the lock and idling lets the reply land on a closed screen, where it must
        // neither toast nor fill the list.
        AppTestSupport.idle();
        assertNull(toast());
        assertEquals(0, Ui.count(list));
    }

    @Test
    public void repliesArrivingAfterAListScreenClosedAreDropped() {
        leaveBeforeTheReply(start(MyMatchActivity.class), R.id.my_match_viewpager, 2, R.id.be_invite_list);
        // Both screens use the same pager id; the match screen is checked on page 2 and the
        // training screen on page 1.
        leaveBeforeTheReply(start(MyTrainActivity.class), R.id.my_match_viewpager, 1, R.id.my_publish_activities_list);
    }
}
