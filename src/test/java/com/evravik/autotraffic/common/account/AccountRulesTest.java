/*
 * Runs the travel account screens against a TestBackend that has one registered mobile account,
 * checking the toasts, dialogs and stored values each rule leaves. The screens are built as their
 * travel subclasses but read through the common account types, whose input and text fields the
 * tests set and check directly. login() is shared by several tests. It only sends the request, so
 * callers wait for the logged-in state.
 */
package com.evravik.autotraffic.common.account;

import static com.evravik.core.TestLoop.settle;
import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evravik.core.TestBackend;
import com.evravik.core.TestLoop;
import com.evravik.core.user.UserApp;
import com.evravik.wownew.travel.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules of logging in, auto-login on the account page, changing the password and editing my info,
 * through the travel screens that the app starts (com.evravik.wownew.travel.account).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private static final String MOBILE = "13800000003";

    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        TestLoop.queueRequests();
        backend = new TestBackend();
        // WelcomeActivity keeps the key of the "_new" account actions at the app's start.
        UserApp app = UserApp.getInstance();
        // The key comes from a string resource and is in the app params before the account is
        // registered.
        app.putAppParam("ACCOUNT_SECRET_KEY", app.getString(R.string.Account_Secret_Key));
        // The account is registered from a plain activity. The tests then log in with this
        // password or a wrong one.
        backend.register(Robolectric.buildActivity(Activity.class).setup().get(), MOBILE, "secret1");
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next setUp starts a fresh backend.
        backend.stop();
    }

    private static String toastAfterClick(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so a toast posted by the click is shown. If the click showed no
        // toast, the latest earlier toast is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login tab as MainActivity opens it. */
    private static LoginActivity loginTab() {
        // Carries the returnurl extra that names AccountActivity, the same extra the main screen
        // passes.
        Intent tab = new Intent(UserApp.getInstance(), com.evravik.wownew.travel.account.LoginActivity.class)
                .putExtra("returnurl", "act://com.evravik.wownew.travel.account.AccountActivity/");
        return Robolectric.buildActivity(com.evravik.wownew.travel.account.LoginActivity.class, tab).setup().get();
    }

    private static LoginActivity login(String password) throws Exception {
        LoginActivity login = loginTab();
        login.mobileInput.setText(MOBILE);
        login.passwordInput.setText(password);
        // Gives the activity a current focus, the password field, as it would have after typing.
        shadowOf(login).setCurrentFocus(login.passwordInput);
        // Only sends the login. The result arrives later, so callers wait for it.
        login.findViewById(R.id.login_Bt).performClick();
        return login;
    }

    @Test
    public void loginChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = loginTab();
        // Empty fields fail locally and in order: the mobile number is checked before the
        // password.
        assertEquals("请输入手机号", toastAfterClick(login, R.id.login_Bt));
        login.mobileInput.setText(MOBILE);
        assertEquals("请输入密码", toastAfterClick(login, R.id.login_Bt));

        login("wrong1");
        // The server refuses a wrong password, its message shows as a toast, and the app stays
        // logged out.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserApp.getInstance().isLoggedIn());
    }

    @Test
    public void accountPageLogsInAgainWithTheSavedPasswordOrSendsToLogin() throws Exception {
        AccountActivity guest = Robolectric.buildActivity(com.evravik.wownew.travel.account.AccountActivity.class).setup().get();
        // Without a login, the account page starts the login screen and finishes itself.
        Intent toLogin = shadowOf(guest).getNextStartedActivity();
        assertEquals(com.evravik.wownew.travel.account.LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(guest.isFinishing());

        login("secret1");
        waitFor(() -> UserApp.getInstance().isLoggedIn());
        AccountActivity account = Robolectric.buildActivity(com.evravik.wownew.travel.account.AccountActivity.class).setup().get();
        settle();
        // After a login the page shows 0 points and the mobile number as the name, and it sets the
        // lastLoginStatMayChanged flag to "1".
        assertEquals("积分:0", account.hintView.getText().toString());
        assertEquals(MOBILE, account.nameView.getText().toString());
        assertEquals("1", UserApp.getInstance().getAppInfo("lastLoginStatMayChanged"));

        UserApp.getInstance().removeAppInfo("lastLoginStatMayChanged");
        // With the flag cleared and the saved password altered, the next account page logs in
        // again with a password the server refuses.
        UserApp.getInstance().getUserInfoMap().put("PASSWORD", "changed");
        AccountActivity stale = Robolectric.buildActivity(com.evravik.wownew.travel.account.AccountActivity.class).setup().get();
        settle();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // On that refusal it starts another screen with isFinish set to "true" and logs out.
        assertEquals("true", shadowOf(stale).getNextStartedActivity().getStringExtra("isFinish"));
        assertFalse(UserApp.getInstance().isLoggedIn());
    }

    @Test
    public void changePasswordNeedsTheCurrentOneAndKeepsTheNewOne() throws Exception {
        login("secret1");
        waitFor(() -> UserApp.getInstance().isLoggedIn());
        ResetPasswordActivity reset = Robolectric.buildActivity(com.evravik.wownew.travel.account.ResetPasswordActivity.class).setup().get();
        reset.oldPasswordEdit.setText("secret9");
        reset.newPasswordEdit.setText("secret2");
        reset.confirmPasswordEdit.setText("secret3");
        // The new and confirm passwords are compared first, before the current password, and a
        // mismatch shows in a dialog's message view.
        reset.findViewById(R.id.btn_ok).performClick();
        assertEquals("新密码不一致!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        reset.confirmPasswordEdit.setText("secret2");
        reset.findViewById(R.id.btn_ok).performClick();
        // Once the new passwords match, a wrong current password is rejected next.
        assertEquals("原密码不一致!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());

        reset.oldPasswordEdit.setText("secret1");
        reset.findViewById(R.id.btn_ok).performClick();
        // A correct current password sends the change, and the screen finishes once the change
        // succeeds.
        waitFor(reset::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        // The new password replaces the saved one in both the app params and the user info.
        assertEquals("secret2", UserApp.getInstance().getAppParam("userPassWord", ""));
        assertEquals("secret2", UserApp.getInstance().getUserInfo("PASSWORD"));
        // The backend now accepts a login with the new password, and its answer is a Map.
        assertTrue(backend.call(reset, "member_login", "mobile", MOBILE, "password", "secret2") instanceof Map);
    }

    @Test
    public void myInfoChecksTheNameTheEmailAndThatSomethingChanged() {
        Intent intent = new Intent(UserApp.getInstance(), com.evravik.wownew.travel.account.MyInfoActivity.class)
                .putExtra("username", "张三").putExtra("email", "zs@example.cn").putExtra("mobile", MOBILE);
        MyInfoActivity info = Robolectric.buildActivity(com.evravik.wownew.travel.account.MyInfoActivity.class, intent).setup().get();
        // The intent's values prefill the fields, so saving unchanged fields only shows a
        // no-changes toast.
        assertEquals("暂无信息修改，无需保存", toastAfterClick(info, R.id.save));
        info.nameInput.setText("张三!");
        // The name may hold only Chinese, English letters and digits, so the exclamation mark is
        // refused.
        assertEquals("姓名只能输入中文、英文、数字！", toastAfterClick(info, R.id.save));
        info.nameInput.setText("张三");
        info.emailInput.setText("zs@");
        // An email with nothing after the @ fails the format check.
        assertEquals("邮箱格式不正确，请重新输入！", toastAfterClick(info, R.id.save));
    }
}
