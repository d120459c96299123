/*
 * Checks where JsonParser.openLink sends a URL. With the Launcher activity it shows the page in
 * the desktop's WindowsIE window, adds the browse type as a browsetype parameter, and reuses that
 * same window for later links. With the bare application context it starts an ACTION_VIEW intent
 * for the system browser instead.
 */
package com.velraNia.newmobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velraNia.Setting;
import com.velraNia.WindowsIE;
import com.velraNia.control.BaseWindow;
import com.velraNia.game.Loopback;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Links (news, scanned codes, search hits) open in the desktop's browser window, or in the system's outside it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.game")
public class JsonParserLinkTest {
    @Test
    public void aLinkOpensInOneBrowserWindowWithItsBrowseType() throws Exception {
        Loopback.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        // an address by number: Patterns.WEB_URL, which tells links from search words, knows no "localhost"
        String host = Setting.serverUrl.replace("localhost", "127.0.0.1");
        String page = host + "news.aspx?id=7";
        JsonParser.openLink(launcher, page, "nobar");
        BaseWindow window = TopMenuActions.getWindow(launcher, "WindowsIE");
        WindowsIE ie = (WindowsIE) window.getContent();
        // The page already has a query, so the parameter is joined with '&'; a bare path gets '?'
        // instead, as the system-browser test shows.
        assertEquals(page + "&browsetype=nobar", ie.getUrl());

        JsonParser.openLink(launcher, host + "other.aspx");
        // assertSame shows the second link reuses the open window, and without a browse type the
        // URL is kept unchanged.
        assertSame(window, TopMenuActions.getWindow(launcher, "WindowsIE"));
        assertEquals(host + "other.aspx", ie.getUrl());
    }

    @Test
    public void outsideTheDesktopTheSystemBrowserOpensIt() {
        JsonParser.openLink(RuntimeEnvironment.getApplication(), "http://127.0.0.1/a", "nobar");
        // Robolectric records the intent instead of starting an activity, so the next started one
        // is read back here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().equals("http://127.0.0.1/a?browsetype=nobar"));
    }
}
