/*
 * Runs the cover flow end to end against a local MockWebServer. The launcher is set up and the
 * album choice of the cover dialog is triggered. Each picker and crop request it starts is
 * answered through a LauncherResultActivity relay with a generated PNG. The test then waits until
 * the stored user info carries the cover URL from the server's reply. The request and answer
 * helpers share the relay and request fields, so every answer() must follow the request() that
 * captured its intent.
 */
package com.velraNia.mobilecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.miraria.data.UserInfo;
import com.miraria.mobiletool.LauncherResultActivity;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The mobile circle's cover: a picture picked from the album and cropped is sent to the server and becomes the user's cover. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.mobilecircle.tool")
public class CoverJobTest {
    private ActivityController<LauncherResultActivity> relay;
    private Intent request;

    /**
     * Takes the next activity the application started and builds the LauncherResultActivity it
     * names. It then reads the intent that relay started for a result and keeps both in fields, so
     * answer() replies to exactly this request.
     */
    private Intent request() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        relay = Robolectric.buildActivity(LauncherResultActivity.class, started).create();
        request = shadowOf(relay.get()).getNextStartedActivityForResult().intent;
        return request;
    }

    /**
     * Delivers RESULT_OK with the given data to the last captured request. It then cycles the
     * launcher through pause and resume before the test goes on.
     */
    private void answer(ActivityController<Launcher> launcher, Intent data) {
        shadowOf(relay.get()).receiveResult(request, Activity.RESULT_OK, data);
        launcher.pause().resume();
    }

    @Test
    public void pickedCoverIsUploadedAndKept() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free loopback port, and server.url("/") turns it into the
        // host the app's requests go to.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        Setting.setServerHost(server.url("/").toString());
        // The reply embeds the fingerprint computed from the stored user's name.
        String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(RuntimeEnvironment.getApplication()).UserName);
        // A copy-on-write list, because the dispatcher adds paths on the server's threads while
        // the test thread reads them.
        List<String> paths = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Every path is recorded before answering, so the final assertion can print all of
                // them. Every path except setCover.aspx gets a 404.
                return !request.getPath().contains("setCover.aspx") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("<Result><FingerPrint>" + fingerPrint
                        + "</FingerPrint><success>1</success><CoverIMG>http://covers/c1.jpg</CoverIMG></Result>");
            }
        });

        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // Waits at most 300 × 100 ms = 30 s for the app bar, idling the main looper each round so
        // queued startup work runs.
        for (int i = 0; i < 300 && launcher.getAppBar() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drains every activity start queued during startup, so request() only sees the starts
        // caused by the cover flow.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }

        MobileCirclePanel panel = new MobileCirclePanel(launcher);
        // the album button of the cover dialog
        new AlbumSetCoverListener(new AlbumOrCameraDialogListener(panel)).onClick(null, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, request().getAction());
        File picture = File.createTempFile("cover", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the picker with a 40×30 PNG. The next request is expected to carry an "output"
        // URI extra naming where the cropped picture goes.
        answer(controller, new Intent().setData(Uri.fromFile(picture)));
        Uri output = request().getParcelableExtra("output");
        // Writes a 50×40 PNG where that request asked and answers with null data, because the
        // result lives in the file.
        ImageIO.write(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        answer(controller, null);

        // Polls for at most 250 × 20 ms = 5 s, idling the main looper so the upload's result can
        // be applied.
        for (int i = 0; i < 250 && !"http://covers/c1.jpg".equals(Setting.getUserInfo(launcher).CoverIMG); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("setCover.aspx")));
        assertEquals("http://covers/c1.jpg", Setting.getUserInfo(launcher).CoverIMG);
        server.shutdown();
    }
}
