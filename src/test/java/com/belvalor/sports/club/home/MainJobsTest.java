/*
 * Exercises the main screen's jobs from a real launch path: startMain signs in user 1, starts
 * WelcomeActivity and follows it to MainActivity, and the tests then tap tabs, banners, shortcuts,
 * search and profile rows. Navigation is checked by taking the next started activity of an
 * expected class with Ui.next, or building it with Ui.startNext when the test goes on inside it.
 * The page helper reaches fragment views through the activity's fragment manager. The last test
 * walks two users across a sign-out, so its steps must run in the order written.
 */
package com.belvalor.sports.club.home;

import static com.belvalor.sports.club.AppTestSupport.addMember;
import static com.belvalor.sports.club.AppTestSupport.logIn;
import static com.belvalor.sports.club.AppTestSupport.newClub;
import static com.belvalor.sports.club.AppTestSupport.newUser;
import static com.belvalor.sports.club.Ui.row;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.certificateService.activity.CerificateInfoActivity;
import com.belvalor.sports.club.club.activity.ClubActivity;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.activity.EditClubActivity;
import com.belvalor.sports.club.common.activity.BrowserActivity;
import com.belvalor.sports.club.favorite.activity.FavoriteActivity;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.home.activity.WelcomeActivity;
import com.belvalor.sports.club.home.fragment.ProfileFragment;
import com.belvalor.sports.club.home.fragment.TalkFragment;
import com.belvalor.sports.club.leagueMatch.fragment.LeagueMatchFragment;
import com.belvalor.sports.club.match.activity.MatchDetailsActivity;
import com.belvalor.sports.club.match.activity.MyMatchActivity;
import com.belvalor.sports.club.message.activity.MessageActivity;
import com.belvalor.sports.club.order.activity.OrderListActivity;
import com.belvalor.sports.club.reserveField.activity.FieldListActivity;
import com.belvalor.sports.club.search.activity.SearchActivity;
import com.belvalor.sports.club.setting.activity.AccountSettingActivity;
import com.belvalor.sports.club.setting.activity.FeedBackActivity;
import com.belvalor.sports.club.setting.activity.UpdateUserInfoActivity;
import com.belvalor.sports.club.train.activity.MyTrainActivity;
import com.belvalor.sports.club.verify.activity.MyVerifyActivity;
import com.belvalor.sports.club.wallet.activity.WalletActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen's jobs, each from the program's start:
 * WelcomeActivity with the seeded user 1 (张伟, 13800000000) signed in, at the location stand-in's
 * default position (Shanghai).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainJobsTest {

    /**
     * No login happens here; each test signs in through startMain or logIn.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Closes what a test started so no activity carries into the next one.
        Ui.closeAll();
    }

    /** Signs user 1 in, starts the app as the launcher does and follows it to the main screen. */
    static MainActivity startMain(Object... extras) throws Exception {
        AppTestSupport.logIn("13800000000", "abc123");
        // Extras go to WelcomeActivity, which is how push extras given at launch reach the main
        // screen in aPushOpensItsMatchFromTheStart.
        Ui.start(WelcomeActivity.class, extras);
        // Builds the MainActivity that the welcome screen started and returns it.
        return Ui.startNext(MainActivity.class);
    }

    /**
     * Returns the view of the first attached fragment of the given class and throws an
     * AssertionError naming the class when there is none, so a missing page fails the test.
     */
    static View page(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void theFourTabsShowTheirPages() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        // Tabs map to pager items 0 to 3: home, matches, messages, profile.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.recommend_search).isShown());

        Ui.tap(main, R.id.main_tab_match);
        assertEquals(1, pager.getCurrentItem());
        View league = page(main, LeagueMatchFragment.class);
        assertEquals("热门赛事", Ui.text(league, R.id.tv_title));
        // The league page's list must have loaded at least one entry.
        assertTrue(((RecyclerView) league.findViewById(R.id.league_match_list)).getAdapter().getItemCount() > 0);

        Ui.tap(main, R.id.main_tab_message);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_message_switch).isShown());

        Ui.tap(main, R.id.main_tab_profile);
        assertEquals(3, pager.getCurrentItem());
        // The message switch belongs to the message tab and hides again on the profile tab.
        assertEquals(View.GONE, main.findViewById(R.id.main_message_switch).getVisibility());
        assertEquals("张伟", Ui.text(page(main, ProfileFragment.class), R.id.profile_nickname));
    }

    @Test
    public void bannersTurnAndALinkedBannerOpensItsPage() throws Exception {
        MainActivity main = startMain();
        // The placeholder hides once banners load; three are served.
        assertEquals(View.GONE, main.findViewById(R.id.banner_empty).getVisibility());
        ViewPager banners = ((ConvenientBanner) main.findViewById(R.id.recommend_banner)).getViewPager();
        assertEquals(3, banners.getAdapter().getCount());

        // The first banner carries a link and opens it in BrowserActivity.
        Ui.tap(banners.getChildAt(0));
        assertEquals("http://www.club-site.example/news/1.html",
                Ui.next(BrowserActivity.class).getStringExtra("browserUrl"));
    }

    @Test
    public void shortcutsOpenClubsFieldsCoachesAndReferees() throws Exception {
        MainActivity main = startMain();
        Ui.tap(main, R.id.recommend_btn_club);
        Ui.next(ClubActivity.class);
        Ui.tap(main, R.id.recommend_btn_find_place);
        Ui.next(FieldListActivity.class);
        Ui.tap(main, R.id.recommend_btn_find_coach);
        // The coach shortcut passes serviceType 2 and the referee shortcut passes 1 to the same
        // activity.
        assertEquals(2, Ui.next(CerificateInfoActivity.class).getIntExtra("serviceType", 0));
        Ui.tap(main, R.id.recommend_btn_referee);
        assertEquals(1, Ui.next(CerificateInfoActivity.class).getIntExtra("serviceType", 0));
    }

    @Test
    public void searchBoxOpensFieldSearchWithHotTags() throws Exception {
        MainActivity main = startMain();
        Ui.tap(main, R.id.recommend_search);
        SearchActivity search = Ui.startNext(SearchActivity.class);
        RecyclerView tags = (RecyclerView) search.findViewById(R.id.hot_tag_list);
        // Hot tags are listed in the order served; tapping the third one runs a field search.
        assertEquals(Arrays.asList("朝阳", "五人制", "乡村"), Ui.column(tags, R.id.hot_tag_name));

        Ui.tap(Ui.row(tags, 2));
        RecyclerView results = (RecyclerView) search.findViewById(R.id.search_result_list);
        // Two results share one gym name, each a separate row.
        assertEquals(Arrays.asList("三林乡村球场", "三林乡村球场"), Ui.column(results, R.id.fb_name));
    }

    @Test
    public void recommendedFieldsAreListedNearestFirst() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recommend_list);
        assertTrue(list.isShown());
        List<String> gyms = Ui.column(list, R.id.fb_name);
        // Rows are ordered by distance from the default position, so same-named fields sit next to
        // each other.
        assertEquals(Arrays.asList("三林乡村球场", "三林乡村球场", "朝阳公园足球场", "朝阳公园足球场", "中关村学院足球场"), gyms);
        // The distance text of the first row is given in kilometres.
        assertTrue(Ui.text(Ui.row(list, 0), R.id.fb_distance).endsWith("km"));
    }

    @Test
    public void messageTabListsChatsGroupsAndTheMessageCentre() throws Exception {
        MainActivity main = startMain();
        Ui.tap(main, R.id.main_tab_message);
        View talk = page(main, TalkFragment.class);
        // Tapping the group list moves the talk pager to page 1.
        Ui.tap(talk.findViewById(R.id.talk_group_list));
        assertEquals(1, ((ViewPager) talk.findViewById(R.id.talk_vp)).getCurrentItem());
        RecyclerView groups = (RecyclerView) talk.findViewById(R.id.fi_group_list);
        assertTrue(Ui.column(groups, R.id.ig_name).contains("朝阳飞鹰足球俱乐部"));

        Ui.tap(main, R.id.main_message_notice);
        RecyclerView centre = (RecyclerView) main.findViewById(R.id.main_message_list);
        assertTrue(centre.isShown());
        // The notice dot shows because some category holds unread messages.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_notice_dot).getVisibility());
        assertEquals(Arrays.asList("系统消息", "俱乐部消息", "场地消息", "比赛消息", "培训消息", "会员卡消息", "钱包消息",
                "服务消息", "认证消息"), Ui.column(centre, R.id.mc_title));
        // The first category has nothing unread and the second has, so only its hint shows.
        assertEquals(View.GONE, Ui.row(centre, 0).findViewById(R.id.mc_unread_hint).getVisibility());
        assertEquals(View.VISIBLE, Ui.row(centre, 1).findViewById(R.id.mc_unread_hint).getVisibility());

        Ui.tap(Ui.row(centre, 1));
        Intent list = Ui.next(MessageActivity.class);
        // Tapping the row at index 1 opens MessageActivity with messageType 2.
        assertEquals(2, list.getIntExtra("messageType", 0));
    }

    @Test
    public void profileRowsOpenEachPersonalScreen() throws Exception {
        MainActivity main = startMain();
        Ui.tap(main, R.id.main_tab_profile);
        // Each pair is a profile row's view id and the activity it must open; both the avatar and
        // the edit row lead to the same screen.
        Object[][] rows = {
                {R.id.profile_avatar, UpdateUserInfoActivity.class},
                {R.id.profile_update_user_info, UpdateUserInfoActivity.class},
                {R.id.profile_my_wallet, WalletActivity.class},
                {R.id.profile_my_order, OrderListActivity.class},
                {R.id.profile_my_match, MyMatchActivity.class},
                {R.id.profile_my_train, MyTrainActivity.class},
                {R.id.profile_verify, MyVerifyActivity.class},
                {R.id.profile_favorite, FavoriteActivity.class},
                {R.id.profile_account_setting, AccountSettingActivity.class},
                {R.id.profile_feedback, FeedBackActivity.class},
        };
        // Taps in order on the same screen; each started intent is taken by Ui.next before the
        // next tap.
        for (Object[] row : rows) {
            Ui.tap(main, (Integer) row[0]);
            Ui.next((Class) row[1]);
        }
    }

    @Test
    public void inviteFriendsSharesTheInviteLink() throws Exception {
        MainActivity main = startMain();
        Ui.tap(main, R.id.main_tab_profile);
        Ui.tap(main, R.id.profile_invite_friend);
        Ui.tap(Ui.popup().findViewById(R.id.share_by_wechat));
        List<ShareAction> shared = ShareAction.getShareHistory();
        ShareAction last = shared.get(shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, last.getPlatform());
        // The URL is passed as the failure message so a missing inviteCode parameter shows what
        // was shared.
        assertTrue(last.getMedia().toUrl(), last.getMedia().toUrl().contains("inviteCode="));
    }

    @Test
    public void aboutUsOpensTheAboutPage() throws Exception {
        MainActivity main = startMain();
        Ui.tap(main, R.id.main_tab_profile);
        Ui.tap(main, R.id.profile_about_us);
        Intent about = Ui.next(BrowserActivity.class);
        // The about page opens in BrowserActivity with its title and URL as extras.
        assertEquals("关于我们", about.getStringExtra("browserTitle"));
        assertEquals("http://www.club-site.example/about/index.html", about.getStringExtra("browserUrl"));
    }

    @Test
    public void aPushOpensItsMatchFromTheStart() throws Exception {
        // Push type 5 given at launch opens match 1001 once main is reached.
        startMain("pushType", 5, "pushRelationPk", "1001");
        assertEquals(1001, Ui.next(MatchDetailsActivity.class).getIntExtra("matchId", 0));
    }

    @Test
    public void anApprovedApplicantIsPushedWhenHeSignsInAndFindsTheMessage() throws Exception {
        int owner = newUser("会长老周");
        int applicant = newUser("申请人小吴");
        // The owner's id is part of the club name so the name does not clash with other clubs.
        int club = newClub(owner, 1, "推送俱乐部" + owner);
        // Adds the applicant to the club as a row the owner can approve.
        addMember(club, applicant, 1, 2);
        logIn(owner);
        start(WelcomeActivity.class);
        startNext(MainActivity.class);
        // As the owner: open the club, its menu, the edit entry, the third tab, then agree on the
        // first row.
        ClubDetailActivity detail = start(ClubDetailActivity.class, "clubId", club);
        tap(detail, R.id.right_button);
        tap(Ui.popup().findViewById(R.id.update_club));
        EditClubActivity edit = startNext(EditClubActivity.class);
        Ui.tab(edit, R.id.edit_club_viewpager, 2);
        tap(row((RecyclerView) edit.findViewById(R.id.cm_club_list), 0).findViewById(R.id.check_agree));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification with id 1000000 exists before the applicant signs in.
        assertNull(shadowOf(manager).getNotification(1000000));

        // Logging out through account settings needs the confirmation answered before the
        // applicant can sign in.
        tap(start(AccountSettingActivity.class), R.id.as_logout);
        Ui.confirm();
        logIn(applicant);
        start(WelcomeActivity.class);
        MainActivity main = startNext(MainActivity.class);
        // Lets the pending push arrive after the applicant's main screen starts.
        AppTestSupport.idle();
        Notification notification = shadowOf(manager).getNotification(1000000);
        assertEquals("你已成为推送俱乐部" + owner + "的会员。",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent opens the approved club's detail.
        notification.contentIntent.send();
        assertEquals(club, Ui.next(ClubDetailActivity.class).getIntExtra("clubId", 0));

        tap(main, R.id.main_tab_message);
        tap(main, R.id.main_message_notice);
        // Row 1 of the message centre is the club category; it must show its unread hint.
        View clubRow = row((RecyclerView) main.findViewById(R.id.main_message_list), 1);
        assertEquals(View.VISIBLE, clubRow.findViewById(R.id.mc_unread_hint).getVisibility());
        tap(clubRow);
        MessageActivity messages = startNext(MessageActivity.class);
        View first = row((RecyclerView) messages.findViewById(R.id.message_list), 0);
        assertEquals("俱乐部审核通过", text(first, R.id.message_title));
        // The approval message is listed first and still marked unread.
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_hint).getVisibility());
    }
}
