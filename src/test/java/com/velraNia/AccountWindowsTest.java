/*
 * Drives the account windows of a started Launcher under Robolectric, with a MockWebServer on the
 * loopback address serving as the account server. Each test queues a response body in answers
 * under a page path before the click that should send it. The dispatcher hands each body out once
 * and records the full request path in asked, so asked lists, in order, exactly the requests that
 * found a queued answer. Tests clear asked after Windows.start so that anything answered before
 * the window under test opens is not counted. The @After hook clears the login state so every test
 * starts logged out, and NATIVE-mode shots from Windows.draw back the checks that labels read
 * whole and fields sit beside their titles.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.miraria.data.UserInfo;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Login, register and password change windows against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velraNia.mobilecircle.api", "com.velraNia.mobilecircle.entity"})
public class AccountWindowsTest {
    // Shared by every test of the class; it is started once in startServer and shut down once in
    // stopServer, so queued answers and the port live across tests.
    private static MockWebServer server;
    /** Answers by path; the launcher's own start-up calls get 404. */
    private static final java.util.Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<>();
    // Full request paths, query string included, in arrival order; a request that gets a 404 is
    // never added, so calls without a queued answer leave it untouched. The dispatcher adds from
    // the server's thread while the test thread reads, hence the thread-safe list.
    private static final java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();

    // Runs once before any test, because every window reads the server host from Setting and must
    // find this server's address there before it sends anything.
    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The full path keeps the query, and asked records it that way so tests can check
                // sent parameters.
                String path = request.getPath();
                // Keys the lookup on the page alone: a request for "/api/sso/login.aspx?user=ann"
                // finds the body queued under "/api/sso/login.aspx".
                String page = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
                // remove, not get: a queued body answers one request only, so a second request to
                // the same page gets 404 unless the test queues another body first.
                String body = answers.remove(page);
                if (body == null) {
                    return new MockResponse().setResponseCode(404);
                }
                asked.add(path);
                return new MockResponse().setBody(body);
            }
        });
        // Port 0 lets the system choose a free port; server.url then reports the chosen one.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // server.url("/") yields the base address with a trailing slash, which becomes the host
        // every window builds its request URLs on.
        Setting.setServerHost(server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    // The login state lives in Setting, which outlasts a single test, so a test that logs in would
    // otherwise leave the next one logged in.
    @After
    public void logout() {
        Setting.clearLoginState(org.robolectric.RuntimeEnvironment.getApplication());
    }

    // Makes "ann" the current user by saving a UserInfo through Setting, without any request; the
    // profile and password windows then read this user, as the password test's first field shows.
    private static void signIn(Launcher launcher) {
        UserInfo user = new UserInfo();
        user.UserName = "ann";
        Setting.saveUserInfo(launcher, user);
    }

    // Sets the text directly, so only the field's text listeners see the change; no key events are
    // sent.
    private static void type(TextView field, String text) {
        field.setText(text);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginChecksTheCodeThenLogsInFromTheServerAnswer() throws Exception {
        Launcher launcher = Windows.start();
        // Drops paths recorded before this point, so the indexes used below count only this test's
        // requests.
        asked.clear();
        launcher.handleCommand("LoginForum", true);
        LoginView login = Windows.content(launcher, "UserLogin");
        // The code the user must copy is shown in tv_checkRemeber and typed into
        // edit_checkRemeber; the test later copies that text to pass the check.
        TextView code = login.findViewById(R.id.tv_checkRemeber);
        EditText codeInput = login.findViewById(R.id.edit_checkRemeber);
        android.graphics.Bitmap shot = Windows.draw(launcher, "login-window");
        // For each row, the title at child 0 must read whole inside the row in the shot, and the
        // row's EditText must start at or right of the title's right edge.
        for (int id : new int[] {R.id.ll_accountname, R.id.ll_password, R.id.ll_checkRemeber}) { // each row: its title, then its field
            android.view.ViewGroup row = login.findViewById(id);
            Windows.assertReadable(shot, (TextView) row.getChildAt(0), row);
            assertTrue(Windows.assertInside(row, Windows.find(row, EditText.class, null)).left >= Windows.onScreen(row.getChildAt(0)).right);
        }
        type(login.findViewById(R.id.edit_accountname), "ann");
        type(login.passwordInput, "secret");
        // A wrong code must stop the login inside the window: the toast is VerifyIsNeed and no
        // request reaches the server.
        type(codeInput, "wrong");
        // tapInside taps through the login window itself, so the button must lie inside the window
        // and receive the tap, not merely be clickable.
        Windows.tapInside(launcher, TopMenuActions.getWindow(launcher, "UserLogin"), login.findViewById(R.id.btn_login));
        assertEquals(launcher.getString(R.string.VerifyIsNeed), ShadowToast.getTextOfLatestToast());
        assertTrue("no request without the code", asked.isEmpty());

        // The first answered login says success 0: the window must show the server's Message as
        // the toast and leave the user logged out.
        answers.put("/api/sso/login.aspx", "{\"success\":0,\"Message\":\"bad password\"}");
        // The code is read from tv_checkRemeber again just before each click, not kept from an
        // earlier read.
        type(codeInput, code.getText().toString());
        login.findViewById(R.id.btn_login).performClick();
        Windows.await(() -> "bad password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Setting.isLoggedIn());

        // The second queued answer says success 1 with the user's names; the test waits until
        // Setting reports a login.
        answers.put("/api/sso/login.aspx", "{\"success\":1,\"UserName\":\"ann\",\"NickName\":\"Ann\"}");
        type(codeInput, code.getText().toString());
        login.findViewById(R.id.btn_login).performClick();
        Windows.await(Setting::isLoggedIn);
        // Index 1, not 0: asked was cleared only once, so index 0 holds the failed attempt above
        // and index 1 the successful login.
        assertTrue(asked.get(1), asked.get(1).startsWith("/api/sso/login.aspx"));
        assertEquals("ann", Setting.getUserInfo(launcher).UserName);
        // A plain login must leave both the golden-member flag and Setting.isPaidUser false.
        assertFalse("logging in pays nothing", Setting.getUserInfo(launcher).isGoldenMember() || Setting.isPaidUser);
        assertNull("the login window closes", TopMenuActions.getWindow(launcher, "UserLogin"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerRefusesBadInputAndSignsInTheNewAccount() throws Exception {
        Launcher launcher = Windows.start();
        asked.clear();
        // The register window is built and opened directly under the name "UserReg", the name
        // getWindow uses to find it.
        RegisterView register = new RegisterView(launcher, launcher.getWindowParams());
        launcher.openWindow(register, "UserReg", launcher.getString(R.string.RegistTips), "");
        // "bo" alone is typed so the first tap is refused with Username_error before any other
        // field is checked.
        type(register.findViewById(R.id.edit_accountname), "bo");
        Windows.draw(launcher, "register-window");
        assertTrue("the email field stands right of its title", Windows.onScreen(register.findViewById(R.id.edit_email)).left
                >= Windows.assertInside(register, register.findViewById(R.id.tv_email)).right);
        Windows.tapInside(launcher, TopMenuActions.getWindow(launcher, "UserReg"), register.findViewById(R.id.btn_reg));
        assertEquals(launcher.getString(R.string.Username_error), ShadowToast.getTextOfLatestToast());
        type(register.findViewById(R.id.edit_accountname), "bob_1");
        type(register.findViewById(R.id.edit_password), "pw1234");
        type(register.findViewById(R.id.edit_nickname), "Bob");
        // With name, password and nickname valid, an email without "@" is refused with
        // EmailIsWrong; neither refusal sends a request, so asked stays empty.
        type(register.findViewById(R.id.edit_email), "bob.example.org");
        register.findViewById(R.id.btn_reg).performClick();
        assertEquals(launcher.getString(R.string.EmailIsWrong), ShadowToast.getTextOfLatestToast());
        assertTrue(asked.isEmpty());

        type(register.findViewById(R.id.edit_email), "bob@example.org");
        answers.put("/api/register.aspx", "{\"success\":1,\"UserName\":\"bob_1\",\"NickName\":\"Bob\"}");
        register.findViewById(R.id.btn_reg).performClick();
        Windows.await(Setting::isLoggedIn);
        // Index 0 because both refusals sent nothing; the register request carries the account
        // name in its query as UserName.
        assertTrue(asked.get(0), asked.get(0).contains("UserName=bob_1"));
        assertEquals("bob_1", Setting.getUserInfo(launcher).UserName);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loginWindowsRegisterLinkRegistersByPhoneCodeAndPassword() throws Exception {
        Launcher launcher = Windows.start();
        asked.clear();
        launcher.handleCommand("LoginForum", true);
        LoginView login = Windows.content(launcher, "UserLogin");
        // The register link closes the login window and opens the phone-code window, which takes
        // the name "UserReg".
        login.findViewById(R.id.tv_register).performClick();
        assertNull("the login window closes", TopMenuActions.getWindow(launcher, "UserLogin"));
        android.view.View sms = Windows.content(launcher, "UserReg");
        TextView getCode = sms.findViewById(R.id.btn_getIdentifyCode);
        Windows.assertReadable(Windows.draw(launcher, "sms-window"), getCode, getCode);
        // Next with no phone number typed is refused with erroe_phone before any request.
        sms.findViewById(R.id.btn_next).performClick();
        assertEquals(launcher.getString(R.string.erroe_phone), ShadowToast.getTextOfLatestToast());

        type(sms.findViewById(R.id.edit_accountname), "13800138000");
        // The answer is queued before the click, since the request may go out as soon as the
        // button is pressed.
        answers.put("/api/sso/SendVerifyCode.aspx", "{\"success\":1,\"Message\":\"code sent\"}");
        sms.findViewById(R.id.btn_getIdentifyCode).performClick();
        Windows.await(() -> "code sent".equals(ShadowToast.getTextOfLatestToast()));
        type(sms.findViewById(R.id.edit_identifyCode), "4321");
        answers.put("/api/sso/VerifyCode.aspx", "{\"success\":1}");
        sms.findViewById(R.id.btn_next).performClick();
        // A successful code check closes the code window; the password window it opened stays up
        // under "SetPasswordControl".
        Windows.await(() -> TopMenuActions.getWindow(launcher, "UserReg") == null);

        // the password window opened by the code window stays when that one closes
        android.view.View password = Windows.content(launcher, "SetPasswordControl");
        Windows.shot(launcher, "set-password-window");
        // At w360dp and xxhdpi the screen is 360 × 3 = 1080 px wide, so more than 600 px means the
        // password field spans most of the window.
        assertTrue("the field spans the window", Windows.assertInside(TopMenuActions.getWindow(launcher, "SetPasswordControl"),
                password.findViewById(R.id.edit_password)).width() > 600);
        password.findViewById(R.id.btn_submit).performClick();
        // Submitting with no password is refused with password_hint.
        assertEquals(launcher.getString(R.string.password_hint), ShadowToast.getTextOfLatestToast());
        type(password.findViewById(R.id.edit_password), "pw1234");
        type(password.findViewById(R.id.edit_repassword), "pw1234");
        answers.put("/api/sso/RegistByPhone.aspx", "{\"success\":1,\"NickName\":\"New\"}");
        password.findViewById(R.id.btn_submit).performClick();
        Windows.await(Setting::isLoggedIn);
        // asked holds the three phone-registration pages in order with no query strings, so none
        // of these requests put its data in the query.
        assertEquals("[/api/sso/SendVerifyCode.aspx, /api/sso/VerifyCode.aspx, /api/sso/RegistByPhone.aspx]", asked.toString());
        // The phone number typed in the first window becomes the account's UserName, though the
        // server answer carried only NickName.
        assertEquals("the phone is the new account", "13800138000", Setting.getUserInfo(launcher).UserName);
    }

    @Test
    public void profileEditSendsTheServersOwnBirthdayThenLogOffSignsOut() throws Exception {
        Launcher launcher = Windows.start();
        asked.clear();
        signIn(launcher);
        // The profile page answers in XML; the window fills its fields from these elements.
        answers.put("/api/sso/getUserInfo.aspx", "<Root><NickName>Ann</NickName><Birthday>1990-05-06T00:00:00</Birthday>"
                + "<Intruduce>Hi, there.</Intruduce><Email>ann@example.org</Email></Root>");
        launcher.handleCommand("UpdateInfo", true);
        UserInfoView view = Windows.content(launcher, "UserInfo");
        // Waits until the server's nickname reaches the field; the birthday is then expected in
        // slash-separated form, not as the server sent it.
        Windows.await(() -> "Ann".equals(view.nickNameField.getText()));
        assertEquals("1990/05/06", view.birthdayField.getInputText());
        // The loop keeps the last LabeledEditField among the view's children, which is the
        // verification-code field; the TextView right after it shows the code to copy.
        com.miraria.control.LabeledEditField code = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof com.miraria.control.LabeledEditField) {
                code = (com.miraria.control.LabeledEditField) view.getChildAt(i);
            }
        }
        code.setText(((TextView) view.getChildAt(view.indexOfChild(code) + 1)).getText().toString());
        // The update page answers with a title element holding "cmd:1", which the window takes as
        // success and closes.
        answers.put("/Tools/UpdateInfomation.aspx", "<title>cmd:1</title>");
        Windows.press(view, launcher.getString(R.string.Confirm));
        Windows.await(() -> TopMenuActions.getWindow(launcher, "UserInfo") == null);
        // Index 1 because index 0 is the profile fetch; the update query carries the birthday as
        // shown, URL-encoded ("/" as %2F), and the intro with "," as %2C and space as "+".
        assertTrue(asked.get(1), asked.get(1).contains("&birth=1990%2F05%2F06&intro=Hi%2C+there."));

        // the cloud PC is signed out, whatever an earlier test left: its sign-out could answer after this test
        com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage.setUserType("visitor");
        launcher.handleCommand("LogoffForum", true);
        // The log-off command shows a CustomAlertDialog; its confirm listener is private, so the
        // test reads it by reflection and calls it with BUTTON_POSITIVE, as a press on the confirm
        // button would.
        com.miraria.control.CustomAlertDialog confirm = (com.miraria.control.CustomAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.lang.reflect.Field field = com.miraria.control.CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((android.content.DialogInterface.OnClickListener) field.get(confirm)).onClick(confirm, android.content.DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog clears the login in Setting.
        assertFalse(Setting.isLoggedIn());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileWindowShowsTheVerifyCodeBesideItsFieldInsideTheWindow() throws Exception {
        Launcher launcher = Windows.start();
        signIn(launcher);
        launcher.handleCommand("UpdateInfo", true);
        UserInfoView view = Windows.content(launcher, "UserInfo");
        android.view.View field = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof com.miraria.control.LabeledEditField) field = view.getChildAt(i);
        }
        // The TextView right after the code field shows the code the user must type.
        TextView code = (TextView) view.getChildAt(view.indexOfChild(field) + 1);
        android.graphics.Bitmap shot = Windows.draw(launcher, "profile-window");
        Windows.assertReadable(shot, code, view); // the code, whole, inside the window
        for (int i = 0; i < view.getChildCount(); i++) { // each field's label shows whole (the user name row is 0 px tall)
            if (view.getChildAt(i) instanceof com.miraria.control.LabeledEditField && view.getChildAt(i).getHeight() > 0) {
                android.view.ViewGroup row = (android.view.ViewGroup) view.getChildAt(i);
                Windows.assertReadable(shot, (TextView) row.getChildAt(0), row);
            }
        }
        // The code must start at or right of the field's right edge, start no higher than the
        // field's top, and end no more than Setting.gap below the field's bottom.
        android.graphics.Rect f = Windows.onScreen(field), c = Windows.onScreen(code);
        assertTrue("the code stands right of its field, on its row", c.left >= f.right
                && c.top >= f.top && c.bottom <= f.bottom + Setting.gap);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passwordChangeChecksBothEntriesAndSendsTheNewPassword() throws Exception {
        Launcher launcher = Windows.start();
        asked.clear();
        signIn(launcher);
        launcher.handleCommand("UpdatePass", true);
        PasswordChangeView view = Windows.content(launcher, "UserPass");
        android.view.ViewGroup root = view;
        // The array holds five fields in child order; a sixth LabeledEditField would overflow it.
        // From the checks below: 0 is the user name, 1 the new password, 2 its repetition, 3 shows
        // the code and 4 takes it.
        com.miraria.control.LabeledEditField[] fields = new com.miraria.control.LabeledEditField[5];
        for (int i = 0, n = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof com.miraria.control.LabeledEditField) {
                fields[n++] = (com.miraria.control.LabeledEditField) root.getChildAt(i);
            }
        }
        assertEquals("ann", fields[0].getText());
        fields[1].setText("new1");
        fields[2].setText("new1");
        // Copying field 3's text into field 4 passes the code check so that only the password
        // checks can refuse.
        fields[4].setText(fields[3].getText());
        // "new!" against "new1" differs and has a special character; the toast is
        // PassswordHasSpecChar, so the character check runs before the comparison.
        fields[1].setText("new!");
        Windows.press(view, launcher.getString(R.string.Confirm));
        assertEquals(launcher.getString(R.string.PassswordHasSpecChar), ShadowToast.getTextOfLatestToast());
        fields[1].setText("new2");
        // With "new2" against "new1" only the comparison fails, giving TwoPassNotTheSame; neither
        // refusal sends a request.
        Windows.press(view, launcher.getString(R.string.Confirm));
        assertEquals(launcher.getString(R.string.TwoPassNotTheSame), ShadowToast.getTextOfLatestToast());
        assertTrue(asked.isEmpty());
        android.graphics.Bitmap shot = Windows.draw(launcher, "password-window");
        Windows.assertInside(TopMenuActions.getWindow(launcher, "UserPass"), view);
        for (int i = 0; i < 4; i++) Windows.assertReadable(shot, (TextView) fields[i].getChildAt(0), view); // each label whole

        fields[2].setText("new2");
        answers.put("/Tools/UpdatePasswordEx.aspx", "{\"success\":1,\"Message\":\"changed\"}");
        Windows.press(view, launcher.getString(R.string.Confirm));
        Windows.await(() -> "changed".equals(ShadowToast.getTextOfLatestToast()));
        // The change request carries the user and the new password in its query.
        assertTrue(asked.get(0), asked.get(0).startsWith("/Tools/UpdatePasswordEx.aspx?user=ann&newpass="));
        // After success Setting.password holds the new password and the window closes.
        assertEquals("new2", Setting.password);
        assertNull("the window closes", TopMenuActions.getWindow(launcher, "UserPass"));
    }

    @Test
    public void findPasswordPageReportsThroughItsTitleAndCloses() throws Exception {
        Launcher launcher = Windows.start();
        // FindPass first shows a choice dialog; its private confirm listener is called with
        // BUTTON_POSITIVE to open the FindPass window with its WebView.
        launcher.handleCommand("FindPass", true);
        com.miraria.control.CustomAlertDialog choice = (com.miraria.control.CustomAlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.lang.reflect.Field field = com.miraria.control.CustomAlertDialog.class.getDeclaredField("confirmListener");
        field.setAccessible(true);
        ((android.content.DialogInterface.OnClickListener) field.get(choice)).onClick(choice, android.content.DialogInterface.BUTTON_POSITIVE);
        FindPasswordView view = Windows.content(launcher, "FindPass");
        android.webkit.WebView web = Windows.find(view, android.webkit.WebView.class, null);

        // The page reports through its title: a title "cmd:" plus a message becomes a toast of the
        // message alone, and the window closes.
        org.robolectric.Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, "cmd:Mail sent");
        assertEquals("Mail sent", ShadowToast.getTextOfLatestToast());
        assertNull(TopMenuActions.getWindow(launcher, "FindPass"));
    }
}
