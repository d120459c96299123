/*
 * Starts a MockWebServer, points Setting's server host at it, and runs one third-party login
 * through ThirdLoginApi. It then checks two sides: the callback's result and tag, and the recorded
 * POST with its form fields. Those fields include a fingerprint derived from the platform id.
 */
package com.ixrinix.api.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixrinix.VoiceDefaults;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.velraNia.Setting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A third-party login sends the platform's profile to the server and hears the reply under the login tag. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrinix.api")
public class ThirdLoginApiTest {
    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server on
        // this machine.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        // server.url gives the base with the chosen port, so every request the API builds reaches
        // this server.
        Setting.setServerHost(server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void profileIsPostedAndTheReplyComesBackUnderTheLoginTag() throws Exception {
        // The reply body 1 is what onSuccess should hand back as its result.
        server.enqueue(new MockResponse().setBody("1"));
        // A CopyOnWriteArrayList, since the callback may run on a thread other than the test's.
        final List<String> tags = new CopyOnWriteArrayList<>();
        UserInfo profile = new UserInfo();
        profile.ID = "qq123";
        profile.NickName = "Ann";
        profile.HeadIMG = "http://img/a.png";
        new ThirdLoginApi(Robolectric.buildActivity(Activity.class).get()).login(profile,
                new NetworkUtils.RequestCallback<String>() {
                    public void onSuccess(String result, String tag) { tags.add(result + " " + tag); }
                }, "QQ");
        // Polls for up to 5 s, idling the main looper so a callback posted to it is delivered.
        for (int i = 0; i < 250 && tags.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one success, with the result first and the login tag after a space.
        assertEquals(List.of("1 " + VoiceDefaults.thirdLoginTag()), tags);
        // Waits up to 2 s for the request the server received.
        RecordedRequest request = server.takeRequest(2, TimeUnit.SECONDS);
        assertEquals("POST /api/sso/ThirdLogin.aspx", request.getMethod() + " " + request.getPath());
        String body = request.getBody().readUtf8();
        // Each field is checked by substring, so their order in the body does not matter.
        assertTrue(body, body.contains("PartID=qq123") && body.contains("NickName=Ann") && body.contains("LoginWay=QQ"));
        // The fingerprint is computed from the same id the profile carried.
        assertTrue(body, body.contains("FingerPrint=" + UserInfo.getFingerPrint("qq123")));
    }
}
