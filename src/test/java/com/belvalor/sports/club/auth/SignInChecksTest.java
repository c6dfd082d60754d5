/*
 * Checks that the sign-in screens refuse bad input with a toast, and that a launch with a stored
 * user goes straight to the main screen. Each test gets its StandInServer from
 * AppTestSupport.setUp and reads it back to confirm what the refusals left alone. verifyCode shows
 * whether a code of a given kind was ever issued, and the users table shows that a password is
 * unchanged. Screens are driven through the Ui helpers start, type and tap. Each is judged by the
 * latest toast and by whether it started another activity.
 */
package com.belvalor.sports.club.auth;

import static com.belvalor.sports.club.Ui.start;
import static com.belvalor.sports.club.Ui.startNext;
import static com.belvalor.sports.club.Ui.tap;
import static com.belvalor.sports.club.Ui.toast;
import static com.belvalor.sports.club.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belvalor.sports.club.AppTestSupport;
import com.belvalor.sports.club.R;
import com.belvalor.sports.club.auth.activity.LoginActivity;
import com.belvalor.sports.club.auth.activity.RegisterActivity;
import com.belvalor.sports.club.auth.activity.SetNewPwdAcitivty;
import com.belvalor.sports.club.auth.activity.VerifyMobileActivity;
import com.belvalor.sports.club.common.utils.Md5Utils;
import com.belvalor.sports.club.home.activity.MainActivity;
import com.belvalor.sports.club.home.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import standin.server.Table;

/** The input checks and the routing the sign-in jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SignInChecksTest {
    /**
     * A fresh server per test, queried for issued codes and stored user rows.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    @Test
    public void emptyOrMalformedPhoneRefused() {
        // A password is given but the mobile is left empty, so the refusal must come from the
        // empty-number check.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_input_pwd, "abc123");
        tap(login, R.id.btn_login);
        assertEquals("请输入您的手机号", toast());

        RegisterActivity register = start(RegisterActivity.class);
        // With no number typed yet, the get-code button is disabled.
        assertFalse(register.findViewById(R.id.reg_get_verifyCode).isEnabled());
        type(register, R.id.reg_input_mobile, "12345");
        tap(register, R.id.reg_get_verifyCode);
        assertEquals("请输入正确的手机号", toast());
        // Five digits fail the format check, so no code is recorded for that number. The second
        // argument picks the code kind: these tests use 1 for sign-up and 2 for a password reset.
        assertNull(server.verifyCode("12345", 1));
    }

    @Test
    public void shortPasswordRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_input_mobile, "13800000000");
        // Three characters are refused; elsewhere six (abc123) are accepted, so the login length
        // check falls in between.
        type(login, R.id.login_input_pwd, "abc");
        tap(login, R.id.btn_login);
        assertEquals("请正确输入密码", toast());
        // A refused login must not start any screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.reg_input_mobile, "13512349999");
        tap(register, R.id.reg_get_verifyCode);
        // A real code is typed so that only the four-character password can cause the refusal.
        type(register, R.id.reg_input_verifyCode, server.verifyCode("13512349999", 1));
        type(register, R.id.reg_input_pwd, "ab12");
        tap(register, R.id.reg_btn_next_step);
        assertEquals("请正确输入密码", toast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void mismatchedConfirmationRefused() {
        // The reset screen is started directly with the mobile and verifycode extras it would get
        // after verification.
        SetNewPwdAcitivty newPwd = start(SetNewPwdAcitivty.class, "mobile", "13700000000", "verifycode", "000000");
        type(newPwd, R.id.snp_input_new_pwd, "abc1234");
        // Same length as the first entry with two characters swapped, so only the equality check
        // can fail.
        type(newPwd, R.id.snp_input_new_pwd_again, "abc1243");
        tap(newPwd, R.id.snp_commit_new_pwd);
        assertEquals("确认密码不匹配", toast());
        // The screen stays open after the refusal.
        assertFalse(newPwd.isFinishing());
        // Reads the row while holding the state object's monitor, so the read does not interleave
        // with other code that locks the same object.
        synchronized (server.state()) {
            // Seeded user 3 still holds the hash of abc123, so the refused reset left the stored
            // password unchanged.
            assertEquals(Md5Utils.md5("abc123"), Table.s(server.state().user(3), "pwd"));
        }
    }

    /** Sign-up wants an unused number and the code sent to it; a reset wants a registered number. */
    @Test
    public void codeAndNumberChecks() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.reg_input_mobile, "13900000000");
        tap(register, R.id.reg_get_verifyCode);
        // 13900000000 is a seeded account (the last test logs in with it), so sign-up refuses to
        // send it a code.
        assertEquals("该手机号已注册", toast());

        type(register, R.id.reg_input_mobile, "13512348888");
        tap(register, R.id.reg_get_verifyCode);
        String code = server.verifyCode("13512348888", 1);
        // Types whichever of two fixed codes differs from the one issued, so the entry is wrong
        // whatever code the server drew. For example, if the server drew 111111, 222222 is typed.
        type(register, R.id.reg_input_verifyCode, code.equals("111111") ? "222222" : "111111");
        type(register, R.id.reg_input_pwd, "abc123");
        tap(register, R.id.reg_btn_next_step);
        assertEquals("验证码错误", toast());
        assertNull(shadowOf(register).getNextStartedActivity());

        VerifyMobileActivity verify = start(VerifyMobileActivity.class);
        type(verify, R.id.vm_input_mobile, "13512347777");
        tap(verify, R.id.vm_get_verifyCode);
        assertEquals("用户不存在", toast());
        // An unregistered number gets a refusal on the reset screen, and no kind-2 code is
        // recorded for it.
        assertNull(server.verifyCode("13512347777", 2));
    }

    @Test
    public void startWithStoredUserOpensMainWithPushExtras() throws Exception {
        // A user is stored before launch, so Welcome opens MainActivity instead of the authorize
        // screen.
        AppTestSupport.logIn("13900000000", "abc123");
        // Extras are passed as name/value pairs; MainActivity must receive them unchanged.
        WelcomeActivity welcome = start(WelcomeActivity.class, "pushType", 5, "pushRelationPk", "12");
        MainActivity main = startNext(MainActivity.class);
        assertEquals(5, main.getIntent().getIntExtra("pushType", 0));
        assertEquals("12", main.getIntent().getStringExtra("pushRelationPk"));
        assertTrue(welcome.isFinishing());
        // Tapping the message tab selects it and clears the selection of the service tab.
        tap(main, R.id.main_tab_message);
        assertTrue(main.findViewById(R.id.main_tab_message).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_service).isSelected());
    }
}
