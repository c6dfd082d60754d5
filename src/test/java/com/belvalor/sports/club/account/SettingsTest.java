/*
 * Runs the account-setting screens while logged in as user 51 and checks both what the screens
 * show and what the server stored. Each test gets a fresh server from AppTestSupport.setUp and
 * then logs in. After each test the stored password hash is set back, so a test that changes the
 * password does not break the login of the next one. Screens that return a value are opened with
 * forResult, and Ui.finish hands their result back to the screen that asked. Server rows are read
 * as deep copies, so they must be read again after each action.
 */
package com.belvalor.sports.club.account;

import static com.belvalor.sports.club.Ui.forResult;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.auth.activity.AuthorizeActivity;
import com.belvalor.sports.club.auth.activity.LoginActivity;
import com.belvalor.sports.club.common.model.EventMessage;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.setting.activity.AccountSettingActivity;
import com.belvalor.sports.club.setting.activity.FeedBackActivity;
import com.belvalor.sports.club.setting.activity.SettingNickNameActivity;
import com.belvalor.sports.club.setting.activity.SettingUserGenderActivity;
import com.belvalor.sports.club.setting.activity.SettingUserHeightActivity;
import com.belvalor.sports.club.setting.activity.SettingUserWeightActivity;
import com.belvalor.sports.club.setting.activity.UpdatePwdActivity;
import com.belvalor.sports.club.setting.activity.UpdateUserInfoActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import standin.phone.Album;
import standin.server.StandInServer;
import standin.server.Table;

/** Account settings, as user 51 of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SettingsTest {
    /**
     * Must be the id of the user that MOBILE logs in as, because serverUser and feedbacks filter
     * rows by it.
     */
    private static final int UID = 51;
    private static final String MOBILE = "13500000000";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server must exist before logIn runs, and the row helpers below read from this same
        // instance.
        server = AppTestSupport.setUp();
        AppTestSupport.logIn(MOBILE, "abc123");
    }

    /**
     * JUnit runs this even when a test fails. That way changedPasswordLogsInAndTheOldOneNoLonger
     * cannot leave the new hash behind for later tests.
     */
    @After
    public void restorePassword() {
        // Writes under the same lock that Ui.row and Ui.rows take, so no read sees a half-made
        // change.
        synchronized (server.state()) {
            server.state().user(UID).addProperty("pwd", Md5Utils.md5("abc123"));
        }
    }

    private JsonObject serverUser() {
        // This is a copy, so each call after a save reads the values stored at that moment.
        return Ui.row(server, "users", "id", UID);
    }

    private List<JsonObject> feedbacks() {
        // Uses the same uid filter before and after an action, so seeded feedback from other users
        // never changes the counts.
        return Ui.rows(server, "feedbacks", f -> Table.i(f, "uid") == UID);
    }

    @Test
    public void editedProfileAndAvatarAreStored() throws Exception {
        UpdateUserInfoActivity info = Ui.start(UpdateUserInfoActivity.class);
        assertEquals("赵敏", text(info, R.id.update_user_show_name));
        // Save starts disabled until some field changes. The last assertion shows it is disabled
        // again after a successful save.
        assertFalse(info.findViewById(R.id.right_text_button).isEnabled());

        tap(info, R.id.update_user_nickname);
        // Each sub-screen is found through the request that info made. Ui.finish then delivers the
        // sub-screen's result back to info before the next field is edited.
        SettingNickNameActivity nick = forResult(info, SettingNickNameActivity.class);
        type(nick, R.id.sn_input_nickname, "敏敏");
        tap(nick, R.id.right_text_button);
        Ui.finish(info, nick);
        tap(info, R.id.update_user_gender);
        SettingUserGenderActivity gender = forResult(info, SettingUserGenderActivity.class);
        tap(gender, R.id.su_select_man);
        tap(gender, R.id.right_text_button);
        Ui.finish(info, gender);
        tap(info, R.id.update_user_height);
        SettingUserHeightActivity height = forResult(info, SettingUserHeightActivity.class);
        type(height, R.id.su_input_height, "171");
        tap(height, R.id.right_text_button);
        Ui.finish(info, height);
        tap(info, R.id.update_user_weight);
        SettingUserWeightActivity weight = forResult(info, SettingUserWeightActivity.class);
        type(weight, R.id.su_input_weight, "56.5");
        tap(weight, R.id.right_text_button);
        Ui.finish(info, weight);
        // The crop screen hands the chosen picture, one of the phone's photos, over as the "file" event.
        Album.install();
        // Album.install fills the phone's photo folder, and the first file in it stands for the
        // cropped picture.
        File photo = Album.folder().listFiles()[0];
        // Posting needs info to be started, so that it is listening for the event when it arrives.
        EventBus.getDefault().post(new EventMessage<File>("file", photo));
        AppTestSupport.idle();
        assertEquals("男", text(info, R.id.update_user_show_gender));
        assertEquals("171cm", text(info, R.id.update_user_show_height));

        // One save sends all five edits together: nickname, gender, height, weight and the new
        // avatar.
        tap(info, R.id.right_text_button);

        assertEquals("修改成功", toast());
        JsonObject u = serverUser();
        assertEquals("敏敏", Table.s(u, "nickName"));
        assertEquals(1, Table.i(u, "gender"));
        assertEquals(171, Table.i(u, "height"));
        assertEquals(56.5, Table.d(u, "weight"), 0.001);
        // The avatar must point at the server's upload path, which means the photo was uploaded
        // before the profile was saved.
        assertTrue(Table.s(u, "avatar").startsWith(server.baseUrl() + "files/up"));
        UserModel stored = UserManager.getInstance().getUser();
        assertEquals("敏敏", stored.getNickName());
        // The locally stored user must carry the same avatar URL as the server row, not a local
        // file path.
        assertEquals(Table.s(u, "avatar"), stored.getAvatar());
        assertFalse(info.findViewById(R.id.right_text_button).isEnabled());
    }

    @Test
    public void aHeightOfZerosIsRefused() {
        SettingUserHeightActivity height = Ui.start(SettingUserHeightActivity.class);
        // "00" is not empty, yet it counts as zero. So the screen refuses it with a toast and
        // stays open instead of finishing.
        type(height, R.id.su_input_height, "00");
        tap(height, R.id.right_text_button);
        assertEquals("身高必须大于0", toast());
        assertFalse(height.isFinishing());
    }

    @Test
    public void dismissingTheBirthdayPickerKeepsTheStoredBirthday() {
        UpdateUserInfoActivity info = Ui.start(UpdateUserInfoActivity.class);
        // The stored birthday is read before the picker opens so it can be compared after the
        // save.
        long birthday = serverUser().get("birthday").getAsLong();
        tap(info, R.id.update_user_birthday);
        // The picker is dismissed without choosing a date. Saving must then send the birthday it
        // already had, not an empty or default value.
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.idle();
        tap(info, R.id.right_text_button);

        assertEquals("修改成功", toast());
        assertEquals(birthday, serverUser().get("birthday").getAsLong());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        UpdatePwdActivity pwd = Ui.start(UpdatePwdActivity.class);
        type(pwd, R.id.up_input_old_pwd, "abc123");
        type(pwd, R.id.up_input_new_pwd, "xyz789");
        type(pwd, R.id.up_input_check_pwd, "xyz789");
        tap(pwd, R.id.up_commit);

        // A successful change logs the user out locally, and the server now holds the MD5 of the
        // new password.
        assertEquals("密码修改成功，请重新登录", toast());
        assertNull(UserManager.getInstance().getUser());
        assertEquals(Md5Utils.md5("xyz789"), Table.s(serverUser(), "pwd"));
        // startNext checks that the app asked for LoginActivity and starts it. The mobile field
        // comes back filled in with the last number.
        LoginActivity login = Ui.startNext(LoginActivity.class);
        assertEquals(MOBILE, text(login, R.id.login_input_mobile));
        // The old password must now fail. Only the new one leads on to MainActivity as user 51.
        type(login, R.id.login_input_pwd, "abc123");
        tap(login, R.id.btn_login);
        assertEquals("手机号或密码错误", toast());
        type(login, R.id.login_input_pwd, "xyz789");
        tap(login, R.id.btn_login);
        Ui.next(MainActivity.class);
        assertEquals(UID, UserManager.getInstance().getUser().getId());
    }

    @Test
    public void passwordChangeRefusesMissingOldMismatchAndWrongOld() {
        // Three refusals happen in turn on one screen, each triggered by one wrong field: the old
        // password missing, then the confirmation not matching, then a wrong old password.
        UpdatePwdActivity pwd = Ui.start(UpdatePwdActivity.class);
        type(pwd, R.id.up_input_new_pwd, "xyz789");
        type(pwd, R.id.up_input_check_pwd, "xyz789");
        tap(pwd, R.id.up_commit);
        assertEquals("请输入原密码", toast());

        type(pwd, R.id.up_input_old_pwd, "abc123");
        type(pwd, R.id.up_input_check_pwd, "xyz788");
        tap(pwd, R.id.up_commit);
        assertEquals("确认密码不匹配", toast());

        type(pwd, R.id.up_input_old_pwd, "abc124");
        type(pwd, R.id.up_input_check_pwd, "xyz789");
        tap(pwd, R.id.up_commit);
        assertEquals("原密码错误", toast());
        // None of the refusals changed the stored hash or logged the user out, and the screen is
        // still open for another try.
        assertEquals(Md5Utils.md5("abc123"), Table.s(serverUser(), "pwd"));
        assertEquals(UID, UserManager.getInstance().getUser().getId());
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void logoutDropsTheTokenAndLandsOnTheSignInChoice() {
        // Checks that the login stored a token, so the empty token after logout really comes from
        // the logout.
        assertFalse(Table.s(serverUser(), "loginToken").isEmpty());
        AccountSettingActivity settings = Ui.start(AccountSettingActivity.class);
        tap(settings, R.id.as_logout);
        // The logout only happens after the confirm dialog's right button is pressed.
        Ui.confirm();

        assertTrue(Table.s(serverUser(), "loginToken").isEmpty());
        assertNull(UserManager.getInstance().getUser());
        Ui.next(AuthorizeActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackIsStored() {
        // Counting before the action keeps the test independent of any feedback rows that were
        // seeded.
        int before = feedbacks().size();
        FeedBackActivity feedback = Ui.start(FeedBackActivity.class);
        type(feedback, R.id.feedback_inout_content, "希望增加夜场的场地预约");
        tap(feedback, R.id.feedback_commit);

        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        assertEquals(before + 1, feedbacks().size());
        // The new row is expected at index before, just after the rows counted earlier.
        assertEquals("希望增加夜场的场地预约", Table.s(feedbacks().get(before), "content"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        int before = feedbacks().size();
        FeedBackActivity feedback = Ui.start(FeedBackActivity.class);
        // Ui.tap asserts that the button is enabled. So typing three spaces must enable commit,
        // and the check that the content is blank happens only when it is tapped.
        assertFalse(feedback.findViewById(R.id.feedback_commit).isEnabled());
        type(feedback, R.id.feedback_inout_content, "   ");
        tap(feedback, R.id.feedback_commit);

        assertEquals("内容不能为空", toast());
        assertFalse(feedback.isFinishing());
        assertEquals(before, feedbacks().size());
    }
}
