/*
 * Robolectric tests that drive the account screens end to end: each test types into views, clicks,
 * and then checks the next started intent, the toasts, the preferences and Constant. Screens are
 * built through keep, so destroyScreens tears them down after each test. SMS codes are read from
 * log lines under the SMSSDK tag. canLogIn asks the backend directly which password is current.
 * Tests add a call name to failing to make that call fail, as the network-error toasts they then
 * expect show, and clear it before retrying.
 */
package com.example.yzj123.yzjproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.yzj123.yzjproject.Util.MD5Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Accounts: auto-login, log in, register, forgotten password, log out, change password. */
public class AccountsTest extends RoboTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty for every test
     * and holds the controllers in creation order.
     */
    private final List<ActivityController<?>> kept = new ArrayList<>();

    /** Screens with SMS handlers and timers are destroyed after each test, so none outlives it. */
    private <T extends Activity> T keep(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the test touches it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        kept.add(c);
        return c.get();
    }

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : kept) {
            // pause, stop and destroy run in the order of a real finish, so each activity's
            // onDestroy runs and unsubscribes its pending call.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T keepNext(Class<T> cls) {
        // The intent the last screen started is checked against cls and then launched unchanged,
        // so its extras reach the new screen.
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return keep(cls, intent);
    }

    /** The code the SMS stand-in "sent" to this phone (its log stands for the inbox). */
    private static String smsCode(String phone) {
        // For phone P this matches text like "phone P code 4821" and captures 4821.
        Pattern p = Pattern.compile("phone " + phone + " code (\\d+)");
        // A one-element array lets the lambda store the result, since captured locals must be
        // effectively final.
        final String[] code = new String[1];
        // Polls until a match appears; when several lines match, the last one wins, so a resent
        // code replaces an older one.
        waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
                Matcher m = p.matcher(item.msg);
                if (m.find()) {
                    code[0] = m.group(1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    private boolean canLogIn(String phone, String password) {
        // Sends the same MD5 hash the login screen sends, so the password is checked exactly as
        // the app would check it.
        return backend("c=app&a=login&token=" + Constant.token, "phone", phone, "password", MD5Util.encryptMD5(password))
                .get("status").getAsBoolean();
    }

    /** Logs in on the login screen; returns the intent of the screen it moves on to. */
    private Intent logIn(String phone, String password) {
        // Uses the real form and button, so validation and both network steps run. The returned
        // intent targets ManagerDianActivity or FoundCompanysSecond, depending on whether the user
        // has a company.
        Activity login = keep(LoginDentyActivity.class, new Intent(app, LoginDentyActivity.class));
        type(login, R.id.login_edit_phone, phone);
        type(login, R.id.login_edit_psd, password);
        click(login, R.id.login_btn);
        return nextStarted();
    }

    private SharedPreferences prefs() {
        return ((JkdApplication) app).getPref();
    }

    @Test
    public void registerLogInAndNextStartLogsInAgain() {
        Activity login = keep(LoginDentyActivity.class, new Intent(app, LoginDentyActivity.class));
        click(login, R.id.login_regists);
        Activity reg = keepNext(RegistsActivity.class);
        String phone = newPhone();
        type(reg, R.id.login_edit_phone, phone);
        click(reg, R.id.yanzheng_btn);
        String code = smsCode(phone);
        TextView codeButton = reg.findViewById(R.id.yanzheng_btn);
        // Waits for the countdown text with its resend suffix; the button must be disabled while
        // it counts.
        waitFor(() -> codeButton.getText().toString().endsWith("s重新发送"));
        assertFalse(codeButton.isEnabled());
        type(reg, R.id.login_edit_psd, code);
        type(reg, R.id.regists_edit_psd, "secret1");
        click(reg, R.id.regists_btn);
        // Advances the clock so the registration's delayed work can finish before the toast is
        // checked.
        idleFor(1000);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());

        type(login, R.id.login_edit_phone, phone);
        type(login, R.id.login_edit_psd, "secret1");
        click(login, R.id.login_btn);
        // A new user has no company yet, so getInfoCompany's false status sends the login to
        // FoundCompanysSecond.
        assertEquals(FoundCompanysSecond.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("true", prefs().getString("loginstatus", ""));
        assertEquals(phone, prefs().getString("phonenumber", ""));
        // The preferences hold the MD5 of the password, not its text, and login's onNext has
        // already set Constant.phone.
        assertEquals(MD5Util.encryptMD5("secret1"), prefs().getString("password", ""));
        assertEquals(phone, Constant.phone);

        // A company is added through the backend directly, so the next start finds one.
        backend("c=app&a=company_add&user=" + Constant.USER_SIGN, "name", "新公司", "province_code", "320000",
                "city_code", "320100", "area_code", "320102", "address", "中山路1号");
        // Clearing the sign shows that the next start logs in again from the stored preferences,
        // and the new sign must then work for company_info.
        Constant.USER_SIGN = "";
        open(LoginActivity.class);
        Intent next = nextStarted();
        assertEquals(ManagerDianActivity.class.getName(), next.getComponent().getClassName());
        // The name extra comes from the company added above.
        assertEquals("新公司", next.getStringExtra("name"));
        assertTrue(backend("c=app&a=company_info&user=" + Constant.USER_SIGN).get("status").getAsBoolean());
    }

    @Test
    public void loginRejectsEmptyFieldsBadPhoneAndWrongPassword() {
        String phone = loggedInUser("secret1");
        // loginstatus is reset so the test can check that a refused login leaves it false.
        prefs().edit().putString("loginstatus", "false").apply();
        Activity login = keep(LoginDentyActivity.class, new Intent(app, LoginDentyActivity.class));
        // With both fields empty, the empty check fires before the phone check.
        click(login, R.id.login_btn);
        waitForToast("手机号和密码不能为空");
        // Eleven digits, but rejected by the phone check, so no request is sent.
        type(login, R.id.login_edit_phone, "12345678901");
        type(login, R.id.login_edit_psd, "secret1");
        click(login, R.id.login_btn);
        waitForToast("请输入合法手机号");
        type(login, R.id.login_edit_phone, phone);
        // A valid phone with a wrong password: the false status carries the message shown as the
        // toast, and the screen stays open.
        type(login, R.id.login_edit_psd, "wrong11");
        click(login, R.id.login_btn);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("false", prefs().getString("loginstatus", ""));
    }

    @Test
    public void registerRejectsBadPhoneAndWrongCode() {
        Activity reg = keep(RegistsActivity.class, new Intent(app, RegistsActivity.class));
        // With no phone at all, asking for a code is refused.
        click(reg, R.id.yanzheng_btn);
        waitForToast("手机号为空");
        // Seven digits fail the phone check before any code is sent.
        type(reg, R.id.login_edit_phone, "1391234");
        click(reg, R.id.yanzheng_btn);
        waitForToast("手机号不合法");
        type(reg, R.id.login_edit_psd, "1234");
        type(reg, R.id.regists_edit_psd, "secret1");
        // Registering with a bad phone is refused before the code is checked.
        click(reg, R.id.regists_btn);
        waitForToast("请输入合法手机号");

        String phone = newPhone();
        type(reg, R.id.login_edit_phone, phone);
        click(reg, R.id.yanzheng_btn);
        String code = smsCode(phone);
        // Picks a code that surely differs from the one sent: 4321 when the sent code is 1234,
        // otherwise 1234.
        type(reg, R.id.login_edit_psd, code.equals("1234") ? "4321" : "1234");
        click(reg, R.id.regists_btn);
        idleFor(1000);
        waitForToast("验证码错误");
        // A wrong code leaves the register button enabled for another try, and no account exists
        // for the phone.
        assertTrue(reg.findViewById(R.id.regists_btn).isEnabled());
        assertFalse(canLogIn(phone, "secret1"));
    }

    @Test
    public void forgottenPasswordSetsTheNewOne() {
        String phone = loggedInUser("oldpass1");
        Activity login = keep(LoginDentyActivity.class, new Intent(app, LoginDentyActivity.class));
        click(login, R.id.login_forget);
        Activity forget = keepNext(ForgetPsdActivity.class);
        type(forget, R.id.forget_edit_phone, phone);
        click(forget, R.id.yanzheng_btn);
        type(forget, R.id.forget_edit_yanzhenpsd, smsCode(phone));
        // Five characters is one short of the six required, so this first attempt must fail.
        type(forget, R.id.regists_edit_psd, "new12");
        click(forget, R.id.forget_btn);
        waitForToast("密码长度至少为6位");
        type(forget, R.id.regists_edit_psd, "newpass1");
        click(forget, R.id.forget_btn);
        idleFor(1000);
        waitForToast("密码修改成功");
        idleFor(1000);
        // The screen closes only after the second idle, which lets its delayed finish run.
        assertTrue(forget.isFinishing());
        assertTrue(canLogIn(phone, "newpass1"));
        assertFalse(canLogIn(phone, "oldpass1"));
    }

    @Test
    public void forgottenPasswordOnALostNetworkCanBeSentAgain() {
        String phone = loggedInUser("oldpass1");
        // Makes findPsd fail, so the first submit takes the network-error path.
        failing.add("findPsd");
        Activity forget = keep(ForgetPsdActivity.class, new Intent(app, ForgetPsdActivity.class));
        type(forget, R.id.forget_edit_phone, phone);
        click(forget, R.id.yanzheng_btn);
        type(forget, R.id.forget_edit_yanzhenpsd, smsCode(phone));
        type(forget, R.id.regists_edit_psd, "newpass1");
        click(forget, R.id.forget_btn);
        idleFor(1000);
        waitForToast("网络有问题");
        // The dialog must be closed and the button enabled again; otherwise the retry below could
        // not be sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(forget.findViewById(R.id.forget_btn).isEnabled());
        // Clearing failing lets the same filled-in form be submitted again unchanged.
        failing.clear();
        click(forget, R.id.forget_btn);
        idleFor(1000);
        waitForToast("密码修改成功");
        assertTrue(canLogIn(phone, "newpass1"));
    }

    @Test
    public void settingsOpenTheirScreensAndLogOutEndsTheSession() {
        String phone = userWithCompany("secret1");
        assertEquals(ManagerDianActivity.class.getName(), logIn(phone, "secret1").getComponent().getClassName());
        // The sign is kept so the test can later check that logging out ends it on the backend.
        String sign = Constant.USER_SIGN;
        SelectActivity select = keep(SelectActivity.class, new Intent(app, SelectActivity.class));
        click(select, R.id.xiugaidianpu);
        assertEquals(ChangeCompanyActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(select, R.id.change_psd);
        assertEquals(ChangePsdActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logging out asks for confirmation, and the positive button carries it out.
        click(select, R.id.exit_login_status);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals(LoginDentyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("false", prefs().getString("loginstatus", ""));
        // Result 2 is what ManagerDianActivity.onActivityResult finishes on.
        assertEquals(2, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
        // After logout, company_info no longer accepts the old sign.
        assertFalse(backend("c=app&a=company_info&user=" + sign).get("status").getAsBoolean());

        open(LoginActivity.class);
        // With loginstatus false, a fresh start goes to the login screen and leaves
        // Constant.USER_SIGN unchanged.
        assertEquals(LoginDentyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(sign, Constant.USER_SIGN);
    }

    @Test
    public void startOnALostNetworkAfterAutoLoginSaysSoAndOpensTheLogin() {
        String phone = userWithCompany("secret1");
        logIn(phone, "secret1");
        // Fails each auto-login step in turn, first login and then infoCompany; either failure
        // must land on the login screen with the default network toast.
        for (String call : new String[] {"login", "infoCompany"}) {
            failing.clear();
            failing.add(call);
            // The toast record is reset so the assertion sees only this round's toast.
            ShadowToast.reset();
            open(LoginActivity.class);
            assertEquals(LoginDentyActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals("网络有问题，请重试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void changePasswordChecksInputAndOldPassword() {
        String phone = loggedInUser("secret1");
        logIn(phone, "secret1");
        ChangePsdActivity change = keep(ChangePsdActivity.class, new Intent(app, ChangePsdActivity.class));
        // Each row holds the old password, the new one, the confirmation and the expected toast.
        // The rows run in order against one screen, so only the last row changes the password.
        String[][] cases = {
                {"secret1", "newpass1", "newpass2", "两次输入的密码不一致"},
                {"secret1", "new12", "new12", "新密码至少为6位"},
                {"wrong11", "newpass1", "newpass1", "原密码错误"},
                {"secret1", "newpass1", "newpass1", "修改密码成功,"}};
        for (String[] c : cases) {
            type(change, R.id.change_old_psd, c[0]);
            type(change, R.id.new_psd, c[1]);
            type(change, R.id.new_psd_confirm, c[2]);
            // The confirm action lives in the top bar's menu, so it is triggered through the menu
            // rather than a button.
            assertTrue(change.topBar.getMenu().performIdentifierAction(R.id.action_confirm, 0));
            waitForToast(c[3]);
        }
        // The screen closes after the successful last row.
        assertTrue(change.isFinishing());
        assertTrue(canLogIn(phone, "newpass1"));
        assertFalse(canLogIn(phone, "secret1"));

        // The next start still holds the old password: it asks to log in again.
        open(LoginActivity.class);
        assertEquals(LoginDentyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("密码已过期", ShadowToast.getTextOfLatestToast());
    }
}
