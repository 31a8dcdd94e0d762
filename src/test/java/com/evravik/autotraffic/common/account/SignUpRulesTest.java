/*
 * Drives the sign-up, find-password and user-agreement screens under Robolectric against a
 * TestBackend. It checks the message each form shows for a missing or wrong field, and the full
 * flows that send an SMS code, submit it and hand a result back to the login screen. setUp builds
 * a fresh backend for each test and stores the account secret key as an app parameter before any
 * screen is built. The login-screen flows build the login screen with loginTab and click one of
 * its rows; opened then builds the screen that was asked for and keeps that request's intent in
 * request, so the result can be fed back through receiveResult. Dialog and toast texts are read
 * after idling the main looper, so that posted work has run first.
 */
package com.evravik.autotraffic.common.account;

import static com.evravik.core.TestLoop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
 * The rules of the sign-up and find-password forms and of reading the SMS code, through the travel
 * screens that the app starts (com.evravik.wownew.travel.account).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpRulesTest {

    /**
     * Phone number that the SMS code is sent to and that the logged-in user must end up with; the
     * last test registers it first, so the find-password flow has an account to reset.
     */
    private static final String MOBILE = "13800000002";

    /**
     * Built fresh in setUp and stopped in tearDown; its server hands back the last SMS code sent
     * to a number.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
        // WelcomeActivity keeps the key of the "_new" account actions at the app's start.
        UserApp app = UserApp.getInstance();
        // The value comes from the app's own string resource, so these screens see the same key
        // the built app ships with, although no welcome screen runs here.
        app.putAppParam("ACCOUNT_SECRET_KEY", app.getString(R.string.Account_Secret_Key));
    }

    /** The login tab as MainActivity opens it. */
    private static com.evravik.wownew.travel.account.LoginActivity loginTab() {
        // The returnurl extra points at the account screen, so the login screen gets the same
        // intent data as its real tab; setup() takes it through create, start and resume.
        Intent tab = new Intent(UserApp.getInstance(), com.evravik.wownew.travel.account.LoginActivity.class)
                .putExtra("returnurl", "act://com.evravik.wownew.travel.account.AccountActivity/");
        return Robolectric.buildActivity(com.evravik.wownew.travel.account.LoginActivity.class, tab).setup().get();
    }

    /** Starts the screen that the login screen opened for a result, with the intent it gave. */
    private Intent request;

    /**
     * Reads the last activity that from started for a result, asserts that it is cls, and keeps
     * its intent in request for a later receiveResult. It then builds cls with that same intent,
     * so extras such as a prefilled phone carry over. from must have started one, or reading
     * .intent throws.
     */
    private <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @After
    public void tearDown() {
        // Being an @After method, this runs even when a test fails, so no backend is left running
        // into the next test.
        backend.stop();
    }

    /**
     * Clicks the view, idles the main looper so the click's dialog is shown, then reads the
     * message view of the newest dialog. If the click raised no dialog, the previous dialog's text
     * comes back, which is why consecutive asserts expect different texts.
     */
    private static String dialogAfterClick(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Works like dialogAfterClick but reads ShadowToast's latest toast text, so a repeated text
     * cannot tell a new toast from an old one.
     */
    private static String toastAfterClick(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerFormChecksEachFieldInTurn() {
        // Built without an intent, since the form checks need nothing from the login screen.
        RegisterActivity register = Robolectric.buildActivity(com.evravik.wownew.travel.account.RegisterActivity.class).setup().get();
        // The get button checks fields in a fixed order, so each step fixes only the field the
        // last message named: first the agreement, then an empty phone, then a malformed one.
        register.agreeCheck.setChecked(false);
        assertEquals("接受用户协议才能注册", dialogAfterClick(register, R.id.btn_get));
        register.agreeCheck.setChecked(true);
        assertEquals("请输入手机号", dialogAfterClick(register, R.id.btn_get));
        // Seven digits are refused as a malformed number.
        register.phoneEdit.setText("1380000");
        assertEquals("手机号格式不正确，请重新输入!", dialogAfterClick(register, R.id.btn_get));

        // The confirm button checks the code first. With the code filled, the seven-letter secret1
        // and secret2 are reported as unequal; once both fields hold the three-letter abc they
        // match, and the length rule rejects them as under six.
        assertEquals("请输入验证码", dialogAfterClick(register, R.id.btn_ok));
        register.codeEdit.setText("123456");
        register.passwordEdit.setText("secret1");
        register.confirmPasswordEdit.setText("secret2");
        assertEquals("两次输入的密码不一样，请确认", dialogAfterClick(register, R.id.btn_ok));
        register.passwordEdit.setText("abc");
        register.confirmPasswordEdit.setText("abc");
        assertEquals("密码长度小于6位数", dialogAfterClick(register, R.id.btn_ok));
    }

    @Test
    public void signUpFromTheLoginScreenRegistersWithTheSmsCodeAndLogsIn() throws Exception {
        com.evravik.wownew.travel.account.LoginActivity login = loginTab();
        // The register row opens the sign-up screen for a result; asking for a code on MOBILE
        // reveals the code layout once the backend has answered.
        login.findViewById(R.id.rel_register).performClick();
        RegisterActivity register = opened(login, com.evravik.wownew.travel.account.RegisterActivity.class);
        register.phoneEdit.setText(MOBILE);
        register.findViewById(R.id.btn_get).performClick();
        waitFor(() -> register.codeLayout.getVisibility() == View.VISIBLE);

        // Uses the last code the test server recorded for MOBILE, so the registration passes only
        // if the send reached the server.
        register.codeEdit.setText(backend.server.lastSmsCode(MOBILE));
        register.passwordEdit.setText("secret1");
        register.confirmPasswordEdit.setText("secret1");
        register.findViewById(R.id.btn_ok).performClick();
        waitFor(register::isFinishing);

        // Submitting finishes the screen with RESULT_OK and an intent carrying the number and
        // autologin "1".
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(MOBILE, result.getStringExtra("username"));
        assertEquals("1", result.getStringExtra("autologin"));
        // receiveResult hands the result to the login screen through the intent kept by opened;
        // the login that follows is asynchronous, hence the wait.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, result);
        waitFor(() -> UserApp.getInstance().isLoggedIn());
        assertEquals(MOBILE, UserApp.getInstance().getMobile());
    }

    @Test
    public void userAgreementOpensFromTheSignUpForm() {
        RegisterActivity register = Robolectric.buildActivity(com.evravik.wownew.travel.account.RegisterActivity.class).setup().get();
        // The agreement button starts the agreement screen without asking for a result; its agree
        // button only finishes it.
        register.findViewById(R.id.btn_agreement).performClick();
        Intent intent = shadowOf(register).getNextStartedActivity();
        assertEquals(com.evravik.wownew.travel.account.UserAgreementActivity.class.getName(), intent.getComponent().getClassName());
        Activity agreement = Robolectric.buildActivity(com.evravik.wownew.travel.account.UserAgreementActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.middle_title)).getText().toString());
        agreement.findViewById(R.id.agree_bt).performClick();
        assertTrue(agreement.isFinishing());
    }

    /**
     * An SMS inbox, newest first: a message of the brand without a code, the code message with its
     * validity, and an older code message.
     */
    public static final class SmsInbox extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // addRow throws unless the query asked for exactly six columns, so the values line up
            // with the caller's projection by position.
            MatrixCursor rows = new MatrixCursor(columns);
            // The dates are about a minute after now and are stored as strings of epoch
            // milliseconds: 1000 ms above the middle row, equal to it, and 1000 ms below it, so
            // they are newest first by date as well as by position.
            long later = System.currentTimeMillis() + 60000;
            // The newest message carries the tag and the digits 1800 but no code wording, so a
            // code must not be taken from it.
            rows.addRow(new Object[] {1, "10690", null, "【悦行】您的订单已出票，发车时间1800", String.valueOf(later + 1000), 1});
            rows.addRow(new Object[] {2, "10690", null, "【悦行】您的注册验证码是483920，5分钟内有效", String.valueOf(later), 1});
            // An older code message; taking it would give 771205 instead of the expected 483920.
            rows.addRow(new Object[] {3, "10690", null, "【悦行】您的注册验证码是771205", String.valueOf(later - 1000), 1});
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void smsCodeIsTakenFromTheCodeMessage() {
        // Registers SmsInbox under the authority "sms", so queries on that authority reach it.
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        // Sets the app's cookie to the tag that the inbox messages start with, before the screen
        // is built.
        UserApp.getInstance().cookie = "悦行";
        RegisterActivity register = Robolectric.buildActivity(com.evravik.wownew.travel.account.RegisterActivity.class).setup().get();

        // Posts message 10 to the screen's handler and idles the main looper so it is handled
        // before the assert, without making a real code request.
        register.handler.sendEmptyMessage(10);
        shadowOf(Looper.getMainLooper()).idle();

        // Expects the second row's code: the newest row has no code and the third is older.
        assertEquals("483920", register.codeEdit.getText().toString());
    }

    @Test
    public void findPasswordChecksThePhoneTheCodeAndBothPasswords() throws Exception {
        com.evravik.wownew.travel.account.LoginActivity login = loginTab();
        login.findViewById(R.id.rel_forget).performClick();
        FindPasswordActivity find = opened(login, com.evravik.wownew.travel.account.FindPasswordActivity.class);
        // The keyboard's action key in the phone field asks for the code, as the button does.
        find.phoneEdit.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入手机号", toastAfterClick(find, R.id.btn_get));
        // This number has no account in this test's backend, so the send fails, a failure toast
        // appears and the code layout stays hidden.
        find.phoneEdit.setText("13900000009");
        find.findViewById(R.id.btn_get).performClick();
        waitFor(() -> "短信验证码发送失败，请重新申请！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, find.codeLayout.getVisibility());

        // Confirm checks the code, then the password, then that both passwords match; the fields
        // can be filled even while the code layout is hidden.
        assertEquals("请输入验证码", toastAfterClick(find, R.id.btn_ok));
        find.codeEdit.setText("123456");
        assertEquals("请输入密码", toastAfterClick(find, R.id.btn_ok));
        find.passwordEdit.setText("secret1");
        find.confirmEdit.setText("secret2");
        assertEquals("两次输入的密码不一样,请确认", toastAfterClick(find, R.id.btn_ok));
    }

    @Test
    public void findPasswordSetsANewPasswordWithTheSmsCodeAndLogsIn() throws Exception {
        // A bare activity serves as the context for the backend call that registers the account
        // before the login screen opens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        backend.register(host, MOBILE, "secret1");
        com.evravik.wownew.travel.account.LoginActivity login = loginTab();
        // The number typed on the login screen carries into find-password, as the assert after
        // opened checks.
        login.mobileInput.setText(MOBILE);
        login.findViewById(R.id.rel_forget).performClick();
        FindPasswordActivity find = opened(login, com.evravik.wownew.travel.account.FindPasswordActivity.class);
        assertEquals(MOBILE, find.phoneEdit.getText().toString());
        find.findViewById(R.id.btn_get).performClick();
        waitFor(() -> find.codeLayout.getVisibility() == View.VISIBLE);

        find.codeEdit.setText(backend.server.lastSmsCode(MOBILE));
        // secret7 replaces the secret1 registered above.
        find.passwordEdit.setText("secret7");
        find.confirmEdit.setText("secret7");
        find.findViewById(R.id.btn_ok).performClick();
        waitFor(find::isFinishing);
        Intent result = shadowOf(find).getResultIntent();
        assertEquals("1", result.getStringExtra("autologin"));
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, result);
        waitFor(() -> UserApp.getInstance().isLoggedIn());
        // Confirms the reset by logging in with the new password straight against the backend; a
        // Map reply is taken as success here.
        assertTrue(backend.call(host, "member_login", "mobile", MOBILE, "password", "secret7") instanceof Map);
    }
}
