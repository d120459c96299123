/*
 * Tests Setting's static state. Config values are stored under names and copied back into fields
 * by reload. The logged-in user is kept until clearLoginState, even across init. setServerHost
 * derives every server URL from one host. Because these fields are static and outlive a single
 * test, restore puts back the host captured at construction and logs out after each test.
 */
package com.velraNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.miraria.data.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting's rules: config kept under its names, the user kept across a restart until logout, one server host for all URLs. */
@RunWith(RobolectricTestRunner.class)
public class SettingCoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before any test changes the host, so restore can
     * put it back.
     */
    private final String host = Setting.serverHost;

    @After
    public void restore() {
        Setting.setServerHost(host);
        Setting.clearLoginState(context);
    }

    @Test
    public void configIsKeptAndReadBackUnderItsNames() {
        // An unset key returns the default passed in.
        assertEquals(255, Setting.getInt(context, "AppBarAlpha", 255));
        Setting.setConfig(context, "AppBarAlpha", "not a number");
        // A stored value that does not parse as a number also yields the caller's default, here 9.
        assertEquals("a bad number falls back to the default", 9, Setting.getInt(context, "AppBarAlpha", 9));
        Setting.setConfig(context, "AppBarAlpha", 120);
        Setting.setConfig(context, "AllowAutoUpdate", false);
        // The themeModou key is read back into themeOpacity, as the later assertion shows.
        Setting.setConfig(context, "themeModou", 7);
        // The fields are zeroed or flipped first, so the values seen after reload must come from
        // storage and not from leftovers.
        Setting.appBarAlpha = 0;
        Setting.allowAutoUpdate = true;
        Setting.themeOpacity = 0;
        Setting.reload(context);
        assertEquals(120, Setting.appBarAlpha);
        assertEquals("the alias follows the stored value", 120, Setting.barAlpha);
        assertFalse(Setting.allowAutoUpdate);
        assertEquals("the trial counter is read back", 7, Setting.themeOpacity);
        assertFalse("nothing defaults to paid", Setting.hasPayed || Setting.isRegistered || Setting.isPaidUser);
    }

    @Test
    public void userSurvivesRestartUntilLogout() {
        assertFalse(Setting.isLoggedIn());
        UserInfo user = new UserInfo();
        user.UserName = "ann";
        user.NickName = "Ann";
        Setting.saveUserInfo(context, user);
        assertEquals("ann", Setting.userName);

        // An empty UserInfo drops the in-memory login, so init must restore the user from storage
        // as on a fresh start.
        Setting.currentUserInfo = new UserInfo();
        Setting.init(context); // as the app does when it starts again
        assertTrue(Setting.isLoggedIn(context));
        assertEquals("ann", Setting.getUserInfo(context).UserName);
        assertEquals("Ann", Setting.nickName);
        // A logged-in user's name is appended to page URLs as a trailing UserName parameter.
        assertTrue(Setting.getPageUrl(context, "p.aspx").endsWith("&UserName=ann"));

        Setting.clearLoginState(context);
        assertFalse(Setting.isLoggedIn());
        // After logout userName is the empty string rather than null.
        assertEquals("", Setting.userName);
        Setting.currentUserInfo = new UserInfo();
        Setting.init(context);
        assertFalse("logout lasts across a restart", Setting.isLoggedIn());
        assertFalse(Setting.getPageUrl(context, "p.aspx").contains("UserName"));
    }

    @Test
    public void serverHostMovesEveryUrl() {
        // From one host with a port, the derived URLs add "/", "/res/" and "/api/room/", and
        // imHost keeps only the host name.
        Setting.setServerHost("http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/", Setting.serverUrl);
        assertEquals("http://127.0.0.1:8123/", Setting.apiUrl);
        assertEquals("http://127.0.0.1:8123/res/", Setting.imageBaseUrl);
        assertEquals("http://127.0.0.1:8123/api/room/", Setting.roomServiceUrl);
        assertEquals("127.0.0.1", Setting.imHost);
        // A path with a leading slash is joined without doubling the slash.
        assertEquals("http://127.0.0.1:8123/a/b.aspx", Setting.getServerUrl(context, "/a/b.aspx"));
        String page = Setting.getPageUrl(context, "a/b.aspx?x=1");
        // A relative path that already has a query gets "&channel=" appended; a full URL without a
        // query gets "?channel=", and its own host is kept.
        assertTrue(page, page.startsWith("http://127.0.0.1:8123/a/b.aspx?x=1&channel="));
        assertTrue("a full URL is kept", Setting.getPageUrl(context, "http://127.0.0.1:9/q").startsWith("http://127.0.0.1:9/q?channel="));
    }
}
