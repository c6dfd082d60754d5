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
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.club.activity.ClubDetailActivity;
import com.belvalor.sports.club.club.activity.EditClubActivity;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.home.activity.WelcomeActivity;
import com.belvalor.sports.club.message.activity.MessageActivity;
import com.belvalor.sports.club.setting.activity.AccountSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the server pushes to a user when something happens to him, on one phone signed out and in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PushJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void anApprovedApplicantIsPushedWhenHeSignsInAndFindsTheMessage() throws Exception {
        int owner = newUser("会长老周");
        int applicant = newUser("申请人小吴");
        int club = newClub(owner, 1, "推送俱乐部" + owner);
        addMember(club, applicant, 1, 2);
        logIn(owner);
        start(WelcomeActivity.class);
        startNext(MainActivity.class);
        ClubDetailActivity detail = start(ClubDetailActivity.class, "clubId", club);
        tap(detail, R.id.right_button);
        tap(Ui.popup().findViewById(R.id.update_club));
        EditClubActivity edit = startNext(EditClubActivity.class);
        Ui.tab(edit, R.id.edit_club_viewpager, 2);
        tap(row((RecyclerView) edit.findViewById(R.id.cm_club_list), 0).findViewById(R.id.check_agree));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1000000));

        tap(start(AccountSettingActivity.class), R.id.as_logout);
        Ui.confirm();
        logIn(applicant);
        start(WelcomeActivity.class);
        MainActivity main = startNext(MainActivity.class);
        AppTestSupport.idle();
        Notification notification = shadowOf(manager).getNotification(1000000);
        assertEquals("你已成为推送俱乐部" + owner + "的会员。",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        notification.contentIntent.send();
        assertEquals(club, Ui.next(ClubDetailActivity.class).getIntExtra("clubId", 0));

        tap(main, R.id.main_tab_message);
        tap(main, R.id.main_message_notice);
        View clubRow = row((RecyclerView) main.findViewById(R.id.main_message_list), 1);
        assertEquals(View.VISIBLE, clubRow.findViewById(R.id.mc_unread_hint).getVisibility());
        tap(clubRow);
        MessageActivity messages = startNext(MessageActivity.class);
        View first = row((RecyclerView) messages.findViewById(R.id.message_list), 0);
        assertEquals("俱乐部审核通过", text(first, R.id.message_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_hint).getVisibility());
    }
}
