/*
 * Robolectric tests that drive account flows through the real screens: register, sign out and in,
 * password reset, field checks, third-party sign-in, suggestions, and sign-in before paying. A
 * Screens.Server rule supplies a test server whose users, active users and ideas the tests inspect
 * alongside toasts, userInfo preferences and finishing screens. Helpers start screens, type into
 * fields, answer the latest alert dialog and read the latest toast. Screens.next returns the
 * screen the last one started, and Screens.idle(0) lets queued work finish before asserting.
 */
package com.zy.medicalexaminationsystem;

import static com.zy.medicalexaminationsystem.ChapterPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.MedExamServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();

    /**
     * Opens the home screen and taps its settings entry, returning the settings screen.
     */
    static Activity settings() throws Exception {
        Activity home = Screens.start(new Intent(Screens.app(), FirstPageActivity.class));
        home.findViewById(R.id.entry_setup).performClick();
        return Screens.next();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Mode 0 is MODE_PRIVATE; a missing key gives null, which the signed-out checks rely on.
     */
    static String prefs(String key) {
        return Screens.app().getSharedPreferences("userInfo", 0).getString(key, null);
    }

    /** Answers the latest stand-in dialog (SMS page, sign-in platform) with the given text. */
    static void answerDialog(String text) throws Exception {
        // Fills the dialog's text field, presses its positive button, then lets posted work run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
    }

    /**
     * Confirm gets the same password, so only the name, the phone and the server rules decide the
     * outcome.
     */
    static Activity register(Activity login, String phone, String name, String password) throws Exception {
        login.findViewById(R.id.tv_register).performClick();
        answerDialog(phone);
        Activity register = Screens.next();
        type(register, R.id.et_name, name);
        type(register, R.id.et_password, password);
        type(register, R.id.et_confirm, password);
        register.findViewById(R.id.tv_register).performClick();
        Screens.idle(0);
        return register;
    }

    static Activity signIn(String name, String password) throws Exception {
        return signIn(Screens.start(new Intent(Screens.app(), LoginNewActivity.class)), name, password);
    }

    /**
     * Takes a login screen that is already open, so a flow started from settings can reuse it.
     */
    static Activity signIn(Activity login, String name, String password) throws Exception {
        type(login, R.id.et_name, name);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
        Screens.idle(0);
        return login;
    }

    @Test
    public void registerSignOutAndSignIn() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.tv_register).performClick();
        Activity login = Screens.next();
        Activity register = register(login, "13800000001", "zhang", "secret1");
        // Registration closes the register screen and the login screen behind it.
        assertEquals("注册成功！", toast());
        assertTrue(register.isFinishing() && login.isFinishing());
        assertEquals("13800000001", prefs("myuid"));
        assertEquals("zhang", server.get().users.get("13800000001").name);

        // Called reflectively so settings refreshes its login display without a real lifecycle
        // step.
        ReflectionHelpers.callInstanceMethod(settings, "onResume");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loginInfo).getVisibility());
        settings.findViewById(R.id.ccssBackLogin).performClick();
        // Confirms the sign-out dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals(null, prefs("myuid"));
        assertEquals(View.GONE, settings.findViewById(R.id.loginInfo).getVisibility());
        assertTrue(settings.findViewById(R.id.tv_login).isShown());
        // Signing out a second time is refused with a prompt to log in.
        settings.findViewById(R.id.ccssBackLogin).performClick();
        assertEquals("请先登录！", toast());

        settings.findViewById(R.id.tv_login).performClick();
        login = signIn(Screens.next(), "zhang", "secret1");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals("13800000001", prefs("myuid"));
        assertEquals("zhang", prefs("uname"));
        // Sign-in reports the user to the server as active.
        assertTrue(server.get().activeUsers.contains("13800000001"));
    }

    @Test
    public void takenNameWrongPasswordAndResetThenSignIn() throws Exception {
        register(Screens.start(new Intent(Screens.app(), LoginNewActivity.class)), "13800000002", "wang", "secret2");
        // The same name on a new phone must be refused.
        register(Screens.start(new Intent(Screens.app(), LoginNewActivity.class)), "13800000003", "wang", "secret3");
        assertEquals("用户名已存在", toast());
        // The same phone under a new name is refused too, and the screen stays open.
        Activity registerAgain = register(Screens.start(new Intent(Screens.app(), LoginNewActivity.class)), "13800000002", "li", "secret3");
        assertEquals("该用户已存在", toast());
        assertTrue(!registerAgain.isFinishing());

        signIn("wang", "wrong12");
        assertEquals("用户名或密码错误！", toast());

        Activity login = Screens.start(new Intent(Screens.app(), LoginNewActivity.class));
        login.findViewById(R.id.tvupdatepwd).performClick();
        answerDialog("13800000002");
        Activity reset = Screens.next();
        // The reset screen shows the verified phone as the user name.
        assertEquals("13800000002", text(reset, R.id.et_name));
        type(reset, R.id.et_password, "newpass");
        reset.findViewById(R.id.tv_reset).performClick();
        Screens.idle(0);
        assertEquals("重置密码成功！", toast());
        // After the reset, the name with the old password fails, while the phone with the new
        // password succeeds.
        signIn("wang", "secret2");
        assertEquals("用户名或密码错误！", toast());
        signIn("13800000002", "newpass");
        assertEquals("登录成功", toast());
    }

    @Test
    public void fieldChecksOfSignInAndRegister() throws Exception {
        Activity login = Screens.start(new Intent(Screens.app(), LoginNewActivity.class));
        login.findViewById(R.id.tv_register).performClick();
        // An empty phone opens no screen.
        answerDialog("");
        assertNull(Screens.next());
        // Rows are name, password and expected toast: a 21-character name breaks the 20-character
        // limit, and a 5-digit password is below 6.
        String[][] signIns = { { "", "secret1", "用户名不能为空！" }, { "zhang", "", "密码不能为空！" },
                { "abcdefghijklmnopqrstu", "secret1", "用户名不能超过20个字符！！！" }, { "zhang", "12345", "密码只能是6到12位！！！" } };
        for (String[] check : signIns) {
            // A new login screen per row, so earlier input cannot interfere.
            login = signIn(check[0], check[1]);
            assertEquals(check[2], toast());
            assertTrue(!login.isFinishing());
        }
        // Rows are name, password, confirm and expected toast; the register length message says 6
        // to 16 where sign-in says 6 to 12.
        String[][] registers = { { "", "secret1", "secret1", "用户名不能为空！" }, { "zhao", "", "", "密码不能为空！" },
                { "zhao", "secret1", "", "确认密码不能为空！" }, { "zhao", "secret1", "secret2", "密码与确认密码不一致" },
                { "zhao", "12345", "12345", "密码必须是6到16位！" } };
        Intent intent = new Intent(Screens.app(), RegisterActivity.class).putExtra("userId", "13800000009");
        for (String[] check : registers) {
            Activity register = Screens.start(intent);
            type(register, R.id.et_name, check[0]);
            type(register, R.id.et_password, check[1]);
            type(register, R.id.et_confirm, check[2]);
            register.findViewById(R.id.tv_register).performClick();
            assertEquals(check[3], toast());
        }
        // No rejected form may reach the server.
        assertTrue(server.get().users.isEmpty());
    }

    @Test
    public void thirdPartySignInRegistersTheAccountOnTheServer() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.userNoLoginHead).performClick();
        // The typed text acts as the platform account name.
        answerDialog("li");
        assertEquals("登录成功！", toast());
        assertEquals("li", text(settings, R.id.loginName));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loginInfo).getVisibility());
        // The uid preference holds the platform-prefixed id, and the server account keyed by myuid
        // stores it as bind.
        assertEquals("QQ_li", prefs("uid"));
        MedExamServer.User user = server.get().users.get(prefs("myuid"));
        assertNotNull(user);
        assertEquals("QQ_li", user.bind);
    }

    @Test
    public void suggestionIsStoredAndAboutDialsThePhone() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.lay_suggest).performClick();
        Activity suggest = Screens.next();
        ((TextView) suggest.findViewById(R.id.tv_suggestcontent)).setText("好");
        suggest.findViewById(R.id.tv_sendsuggest).performClick();
        // A one-character suggestion is rejected before sending.
        assertEquals("请不要少于两个字，谢谢理解！", toast());
        ((TextView) suggest.findViewById(R.id.tv_suggestcontent)).setText("题目很实用");
        suggest.findViewById(R.id.tv_sendsuggest).performClick();
        Screens.idle(0);
        assertEquals("发送成功", toast());
        assertTrue(suggest.isFinishing());
        // The stored idea carries the text under userIdea.
        assertEquals("题目很实用", server.get().ideas.get(0).get("userIdea"));

        settings.findViewById(R.id.lay_aboutus).performClick();
        Activity about = Screens.next();
        // Tapping the contact number must only prepare a dial intent, not place a call.
        about.findViewById(R.id.tv_companycontact).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void beforeBuyingAVerifiedPhoneSignsInAndGoesOnToPay() throws Exception {
        // The paylogin extra switches verification to direct sign-in.
        Activity login = Screens.start(new Intent(Screens.app(), LoginNewActivity.class).putExtra("method", "paylogin"));
        login.findViewById(R.id.tv_register).performClick();
        answerDialog("13800000007");
        assertEquals("登录成功！", toast());
        assertTrue(login.isFinishing());
        // The new account is bound to the verified phone.
        assertEquals("13800000007", server.get().users.get(prefs("myuid")).bind);
        // The flow continues to the pay screen.
        assertTrue(Screens.next() instanceof PayPageActivity);
    }
}
