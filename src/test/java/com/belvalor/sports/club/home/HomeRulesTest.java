/*
 * Checks rules that the home screen and search depend on rather than whole user journeys: which
 * screen each push type opens, the message tab's unread dot, the offline home and its retries, an
 * expired session, and the search history. Every test signs in by phone and password in setUp and
 * closes its activities in tearDown. Push cases go through the pushed helper, which starts
 * MainActivity with push extras and returns the intent of the next started target screen.
 */
package com.belvalor.sports.club.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.auth.activity.LoginActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.activity.ClubVipCardActivity;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.order.activity.FieldOrderDetailsActivity;
import com.belvalor.sports.club.order.activity.ServiceOrderDetailActivity;
import com.belvalor.sports.club.search.presenter.HotTagPresenter;
import com.belvalor.sports.club.search.view.HotTagView;
import com.belvalor.sports.club.train.activity.TrainDetailsActivity;
import com.belvalor.sports.club.wallet.activity.RecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The rules the main screen and search rest on: push types, the unread dot, offline, expiry, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeRulesTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
        // The expiry test overwrites this login's token afterwards; the rest use it as is.
        AppTestSupport.logIn("13800000000", "abc123");
    }

    @After
    public void tearDown() {
        // Closes the activities a test started so they do not linger into the next one.
        Ui.closeAll();
    }

    /**
     * Starts MainActivity with pushType and pushRelationPk extras and hands back the intent of the
     * next started activity of the target class, whose extras the callers check.
     */
    private static Intent pushed(int type, String relationPk, Class<? extends android.app.Activity> target) {
        Ui.start(MainActivity.class, "pushType", type, "pushRelationPk", relationPk);
        return Ui.next(target);
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Each type maps to one screen and extra: 2 a club id, 3 a card number kept as text, 4 a
        // field order id kept as text, 6 a training id, 7 a service order key, and 9 the wallet
        // records with no key.
        assertEquals(2, pushed(2, "2", ClubDetailActivity.class).getIntExtra("clubId", 0));
        assertEquals("VC2024000001", pushed(3, "VC2024000001", ClubVipCardActivity.class).getStringExtra("clubCardNo"));
        assertEquals("F1", pushed(4, "F1", FieldOrderDetailsActivity.class).getStringExtra("fieldOrderId"));
        assertEquals(2001, pushed(6, "2001", TrainDetailsActivity.class).getIntExtra("trainId", 0));
        assertEquals(3, pushed(7, "3", ServiceOrderDetailActivity.class).getIntExtra("serviceOrderPrimaryKeyID", 0));
        pushed(9, null, RecordActivity.class);

        Ui.start(MainActivity.class, "pushType", 1, "pushRelationPk", "5");   // a system message: no screen
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theMessageTabDotFollowsTheChatsUnreadCount() throws Exception {
        MainActivity main = MainJobsTest.startMain();   // the start connects the chat
        View dot = main.findViewById(R.id.main_message_dot);
        assertEquals(View.GONE, dot.getVisibility());
        // An imPush event with a count of 2 turns the dot on at once.
        EventBus.getDefault().post(new EventMessage<>("imPush", 2));
        assertEquals(View.VISIBLE, dot.getVisibility());
        EventBus.getDefault().post(new EventMessage<>("checkUnReadMsg", null));   // the chat has none unread
        // Lets the unread query finish before the dot is checked.
        AppTestSupport.idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void offlineHomeOffersRetriesForBannersAndFields() {
        // Going offline before the start gives a toast, the banner placeholder and a tap-to-retry
        // state for the field list.
        AppTestSupport.setOnline(false);
        MainActivity main = Ui.start(MainActivity.class);
        assertEquals("网络不可用，请检查网络设置", Ui.toast());
        assertTrue(main.findViewById(R.id.banner_empty).isShown());
        assertEquals("网络不可用，点击重试", Ui.text(main.findViewById(R.id.recommend_state), R.id.state_text));

        AppTestSupport.setOnline(true);
        // Back online, tapping the placeholder reloads the banners and hides it.
        Ui.tap(main, R.id.banner_empty);
        assertEquals(View.GONE, main.findViewById(R.id.banner_empty).getVisibility());
        Ui.tap(main.findViewById(R.id.recommend_state).findViewById(R.id.state_icon));
        // The retry icon reloads the recommended list, which then holds five fields.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.recommend_list)).getAdapter().getItemCount());
    }

    @Test
    public void anExpiredSessionOnHomeLeadsToLogin() {
        // With a token the server does not accept, starting home opens LoginActivity and finishes
        // the home screen.
        UserManager.getInstance().saveToken("stale");
        MainActivity main = Ui.start(MainActivity.class);
        Ui.next(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void historyKeepsFiveNewestFirstWithoutRepeats() {
        Context app = RuntimeEnvironment.getApplication();
        // The view is a set of no-ops; only the presenter's history storage is under test.
        HotTagPresenter presenter = new HotTagPresenter(new HotTagView() {
            @Override public void showHotTags(List hotTags, List history) { }
            @Override public void showMessage(Object... args) { }
            @Override public void onNoNetwork() { }
            @Override public void dismissLoading() { }
        }, app);
        // Seven saves, a through f and then c again: c moves to the front instead of repeating,
        // and the list is cut to five, so a drops, leaving c, f, e, d, b.
        for (String word : Arrays.asList("a", "b", "c", "d", "e", "f", "c")) {
            presenter.saveSearchHistory(word);
        }
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), presenter.getSearchHistory());
    }
}
