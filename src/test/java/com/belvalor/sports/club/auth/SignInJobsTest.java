/*
 * Runs each sign-in job end to end. Each starts at WelcomeActivity with no stored user, passes
 * through AuthorizeActivity and ends on MainActivity, after which the test checks what the server
 * stored. fromStart opens the first screen of a job through the authorize button. account
 * registers a full account through the register and profile screens, then clears the local user so
 * the job under test starts signed out again. tapRow clicks rows in the location dialog's lists.
 * stored reads back a users row by mobile. Album.install in setUp supplies the pictures for the
 * avatar step.
 */
package com.belvalor.sports.club.auth;

import static com.belvalor.sports.club.Ui.popup;
import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.text;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.Ui;
import com.belvalor.sports.club.auth.activity.AuthorizeActivity;
import com.belvalor.sports.club.auth.activity.LoginActivity;
import com.belvalor.sports.club.auth.activity.PrefectDataActivity;
import com.belvalor.sports.club.auth.activity.RegisterActivity;
import com.belvalor.sports.club.auth.activity.SetNewPwdAcitivty;
import com.belvalor.sports.club.auth.activity.VerifyMobileActivity;
import com.belvalor.sports.club.common.model.UserModel;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.common.utils.UserManager;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.home.activity.WelcomeActivity;
import com.belvalor.sports.club.imagepicker.activity.ImageCropActivity;
import com.belvalor.sports.club.imagepicker.activity.ImageGridActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.phone.Album;
import standin.server.StandInServer;
import standin.server.Table;

/** The sign-in jobs, each from the start with no stored user, ending on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SignInJobsTest {
    /**
     * A fresh server per test. It issues the verification codes and holds the users rows the tests
     * check.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
        // Gives the image grid its pictures; registerNewAccount expects three of them.
        Album.install();
    }

    /**
     * The users row whose mobile column equals the given number, found through Ui.row.
     */
    private JsonObject stored(String mobile) {
        return Ui.row(server, "users", "mobile", mobile);
    }

    /** Clicks row n of a list, as a finger on it does. */
    private static void tapRow(ListView list, int n) {
        // Measures and lays out the list first, so its rows exist as child views for getChildAt to
        // return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // Child views are indexed from the first visible row, so row n is child n minus that
        // position. For example, row 2 with row 0 first visible is child 2.
        list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        // Runs the queued work, so whatever the click triggers has happened before the caller
        // asserts.
        AppTestSupport.idle();
    }

    /** Welcome -> Authorize -> the screen behind the button. */
    private <T extends android.app.Activity> T fromStart(int button, Class<T> cls) {
        // With no stored user, Welcome routes to AuthorizeActivity.
        start(WelcomeActivity.class);
        AuthorizeActivity authorize = startNext(AuthorizeActivity.class);
        tap(authorize, button);
        // Returns the activity that the button tap started.
        return startNext(cls);
    }

    /** An account made through the stand-in's own sign-up, for the jobs that start with one. */
    private void account(String mobile, String password) throws Exception {
        // Goes through the same screens as registerNewAccount, accepting the defaults wherever
        // that test checks values.
        RegisterActivity register = fromStart(R.id.btn_go_register, RegisterActivity.class);
        type(register, R.id.reg_input_mobile, mobile);
        tap(register, R.id.reg_get_verifyCode);
        // The kind-1 code the server issued is typed back, so the code check passes.
        type(register, R.id.reg_input_verifyCode, server.verifyCode(mobile, 1));
        type(register, R.id.reg_input_pwd, password);
        tap(register, R.id.reg_btn_next_step);
        PrefectDataActivity profile = startNext(PrefectDataActivity.class);
        type(profile, R.id.pd_input_nickname, "测试用户");
        tap(profile, R.id.pd_select_man);
        tap(profile, R.id.pd_select_birthday);
        // Accepts the date picker at its preset date.
        tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(profile, R.id.pd_select_location);
        // Picks the first city of the province list's default selection.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.city_list), 0);
        tap(profile, R.id.pd_btn_reg);
        // Registration ends on MainActivity with this user signed in.
        startNext(MainActivity.class);
        // Drops that signed-in user, so the next fromStart again passes through AuthorizeActivity.
        // The login screen still fills in the mobile, as logInWithNewAccount asserts.
        UserManager.getInstance().clearUser();
    }

    @Test
    public void registerNewAccount() {
        RegisterActivity register = fromStart(R.id.btn_go_register, RegisterActivity.class);
        type(register, R.id.reg_input_mobile, "13512345678");
        tap(register, R.id.reg_get_verifyCode);
        // The get-code tap confirms that the code was sent.
        assertEquals("验证码已发送，请稍等", toast());
        type(register, R.id.reg_input_verifyCode, server.verifyCode("13512345678", 1));
        type(register, R.id.reg_input_pwd, "run2024");
        tap(register, R.id.reg_btn_next_step);

        PrefectDataActivity profile = startNext(PrefectDataActivity.class);
        type(profile, R.id.pd_input_nickname, "赵小跑");
        tap(profile, R.id.pd_select_woman);
        tap(profile, R.id.pd_select_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so JUNE is shown as 06 in the text asserted next.
        date.updateDate(1995, Calendar.JUNE, 8);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1995-06-08", text(profile, R.id.pd_show_birthday));
        tap(profile, R.id.pd_select_location);
        // Province row 1, then city row 2 of the list that follows; the two names are joined in
        // the location text.
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.province_list), 1);
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.city_list), 2);
        assertEquals("上海市浦东新区", text(profile, R.id.pd_show_location));

        // Avatar: the album, its first picture, the crop.
        tap(profile, R.id.add_avatar);
        // The avatar popup's album entry opens the image grid.
        tap(popup().findViewById(R.id.photo_album));
        ImageGridActivity album = startNext(ImageGridActivity.class);
        android.widget.GridView grid = (android.widget.GridView) album.findViewById(R.id.gridview);
        // The three pictures Album.install provided.
        assertEquals(3, grid.getAdapter().getCount());
        // Taps the grid cell built for position 1.
        tap(grid.getAdapter().getView(1, null, grid));
        // The crop screen that the album started for a result.
        ImageCropActivity crop = Ui.forResult(album, ImageCropActivity.class);
        tap(crop, R.id.right_text_button);
        // Hands the crop result back to the album, after which the album finishes itself.
        Ui.finish(album, crop);
        assertTrue(album.isFinishing());

        tap(profile, R.id.pd_btn_reg);
        assertEquals("注册成功", toast());
        startNext(MainActivity.class);

        JsonObject user = stored("13512345678");
        // The password is stored as the MD5 of the typed text, not the text itself.
        assertEquals(Md5Utils.md5("run2024"), Table.s(user, "pwd"));
        assertEquals("赵小跑", Table.s(user, "nickName"));
        // The woman option is stored as gender 2.
        assertEquals(2, Table.i(user, "gender"));
        assertEquals("863115", Table.s(user, "cityCode"));
        // The avatar is a URL under the server's upload path, so the cropped picture was uploaded
        // before registration.
        assertTrue(Table.s(user, "avatar").startsWith(server.baseUrl() + "files/up"));
        Calendar birthday = Calendar.getInstance();
        // The birthday is stored as epoch milliseconds, so only the year is read back through
        // Calendar.
        birthday.setTimeInMillis(user.get("birthday").getAsLong());
        assertEquals(1995, birthday.get(Calendar.YEAR));
        assertEquals("赵小跑", UserManager.getInstance().getUser().getNickName());
        // A successful registration also leaves the user and a non-empty token in UserManager.
        assertFalse(UserManager.getInstance().getToken().isEmpty());
    }

    @Test
    public void logInWithNewAccount() throws Exception {
        account("13512340001", "pass1234");
        LoginActivity login = fromStart(R.id.btn_go_login, LoginActivity.class);
        // The login screen fills in the mobile last used, so only the password is typed.
        assertEquals("13512340001", text(login, R.id.login_input_mobile));
        type(login, R.id.login_input_pwd, "pass1234");
        tap(login, R.id.btn_login);
        assertEquals("登录成功", toast());
        startNext(MainActivity.class);
        UserModel user = UserManager.getInstance().getUser();
        assertEquals("测试用户", user.getNickName());
        // The local token is the loginToken the server stored for this user.
        assertEquals(Table.s(stored("13512340001"), "loginToken"), UserManager.getInstance().getToken());
    }

    @Test
    public void wrongPasswordRefused() throws Exception {
        account("13512340002", "pass1234");
        LoginActivity login = fromStart(R.id.btn_go_login, LoginActivity.class);
        type(login, R.id.login_input_pwd, "pass4321");
        tap(login, R.id.btn_login);
        // The refusal toast is shown; the screen stays, nothing is started, and no user is stored
        // locally.
        assertEquals("手机号或密码错误", toast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void resetPasswordThenLogIn() throws Exception {
        account("13512340003", "pass1234");
        LoginActivity login = fromStart(R.id.btn_go_login, LoginActivity.class);
        // Forgot-password leads to the mobile verification screen.
        tap(login, R.id.forget_pwd);
        VerifyMobileActivity verify = startNext(VerifyMobileActivity.class);
        type(verify, R.id.vm_input_mobile, "13512340003");
        tap(verify, R.id.vm_get_verifyCode);
        // Resets use the kind-2 code.
        type(verify, R.id.vm_input_verifyCode, server.verifyCode("13512340003", 2));
        tap(verify, R.id.vm_btn_next_step);
        SetNewPwdAcitivty newPwd = startNext(SetNewPwdAcitivty.class);
        type(newPwd, R.id.snp_input_new_pwd, "fresh5678");
        type(newPwd, R.id.snp_input_new_pwd_again, "fresh5678");
        tap(newPwd, R.id.snp_commit_new_pwd);
        assertEquals("密码重置成功", toast());
        // The reset screen finishes, leaving the earlier login screen below it.
        assertTrue(newPwd.isFinishing());

        // Types into the same login instance, now with the new password.
        type(login, R.id.login_input_pwd, "fresh5678");
        tap(login, R.id.btn_login);
        startNext(MainActivity.class);
        // The row holds the hash of the new password.
        assertEquals(Md5Utils.md5("fresh5678"), Table.s(stored("13512340003"), "pwd"));
    }
}
