/*
 * Checks the image-pick route from the launcher through LauncherResultActivity and back to the
 * registered image callback, with the system's picker and cropper answered by hand. request()
 * takes the activity the launcher started, creates LauncherResultActivity from it and captures the
 * intent that activity starts for a result. answer() feeds a result code and data to that relay,
 * then pauses and resumes the launcher so it picks the result up. Calls must alternate request
 * then answer, since answer uses the relay and request stored last. Each test picture has its own
 * width, so awaitResult tells which picture arrived by reading the delivered file's width.
 */
package com.velraNia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.miraria.mobiletool.LauncherResultActivity;
import com.velraNia.Setting;
import com.velraNia.Windows;
import com.velraNia.control.BaseWindow;
import com.velraNia.game.Loopback;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** A picture picked (and cropped) goes through LauncherResultActivity back to the callback that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickRouteTest {
    /**
     * Kept so answer can pause and resume the launcher after each result.
     */
    private ActivityController<Launcher> controller;
    /**
     * Collects what the image callback gets; awaitResult reads each value's text as a file path.
     */
    private final List<Object> results = new ArrayList<>();

    private ActivityController<LauncherResultActivity> relay;
    private Intent request;

    /** What the launcher handed to LauncherResultActivity, which asks the system for it. */
    private Intent request() {
        // Fails if the launcher started anything other than LauncherResultActivity, which is why
        // earlier starts are drained before the first request.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherResultActivity.class.getName(), started.getComponent().getClassName());
        relay = Robolectric.buildActivity(LauncherResultActivity.class, started).create();
        request = shadowOf(relay.get()).getNextStartedActivityForResult().intent;
        return request;
    }

    /** The system's answer comes back through LauncherResultActivity; the launcher reads it on resume. */
    private void answer(Intent data) {
        answer(Activity.RESULT_OK, data);
    }

    private void answer(int resultCode, Intent data) {
        // The relay must be finishing once it has passed the result on, before the launcher's
        // resume reads it.
        shadowOf(relay.get()).receiveResult(request, resultCode, data);
        assertTrue(relay.get().isFinishing());
        controller.pause().resume();
    }

    /** The width of the picture the callback got. */
    private int awaitResult(int count) throws Exception {
        // Waits at most 250 × 20 ms, about 5 s, for count results, then asserts exactly count
        // arrived and measures the newest.
        for (int i = 0; i < 250 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
        return ImageIO.read(new File(results.get(count - 1).toString())).getWidth();
    }

    private static File picture(int width) throws Exception {
        File file = File.createTempFile("pick", ".png");
        // A new BufferedImage has all-zero pixels, so every picture is black, 10 px high and width
        // px wide.
        ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedWindowBackgroundShowsInTheNextWindow() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        Loopback.await(() -> launcher.getAppBar() != null);
        // Drains every activity started during start-up so request() sees only the one the App
        // Background command starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // the desktop menu's "App Background": a picture is picked, then cropped
        launcher.handleCommand("AppBackground", true);
        request();
        answer(new Intent().setData(Uri.fromFile(picture(50))));
        // The second request is the crop; its output extra names the file the cropped picture is
        // to be written to.
        Uri output = request().getParcelableExtra("output");
        // A 60-wide black picture is moved to that output path, and answering with null data
        // leaves the launcher to read the output file itself.
        assertTrue("a black picture", picture(60).renameTo(new File(output.getPath())));
        answer(null);
        // Waits until the picked background is stored under AppListBg before any window is opened.
        Loopback.await(() -> !Setting.getConfig(launcher, "AppListBg", "").isEmpty());

        launcher.handleCommand("DeskControlPanel", true);
        BaseWindow window = TopMenuActions.getWindow(launcher, "ControlPanel");
        Windows.draw(launcher, "window-background");
        // the window's background picture lies under its content
        View content = window.getContent();
        ImageView background = null;
        // The background is taken to be the ImageView placed at the content's top-left corner.
        for (int i = 0; i < window.getChildCount(); i++) {
            View child = window.getChildAt(i);
            if (child instanceof ImageView && child.getLeft() == content.getLeft() && child.getTop() == content.getTop()) background = (ImageView) child;
        }
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Black at the centre shows the stored picture is what the window draws.
        assertTrue("the picture shows", shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.BLACK);
    }

    @Test
    public void pickedAndCroppedPicturesReachTheirCallback() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        for (int i = 0; i < 300 && launcher.getAppBar() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // As in the other test, earlier starts are drained so request() meets only the picker's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }

        launcher.setImageCallback(results::add);
        launcher.openImagePicker(false, 0, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, request().getAction());
        assertEquals("image/*", request.getType());
        answer(new Intent().setData(Uri.fromFile(picture(30))));
        assertEquals(30, awaitResult(1));

        launcher.setImageCallback(results::add);
        launcher.openImagePicker(false, 0, 0);
        request();
        // A cancelled result still passes through the relay but must not reach the callback, so
        // results stays at one.
        answer(Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a cancelled pick delivers nothing", 1, results.size());
        // No new callback is set here; the one registered before the cancel must still receive
        // this 40-wide pick.
        launcher.openImagePicker(false, 0, 0);
        request();
        answer(new Intent().setData(Uri.fromFile(picture(40))));
        assertEquals("each pick delivers its own picture", 40, awaitResult(2));

        launcher.setImageCallback(results::add);
        // With crop asked for, the pick is followed by a crop request carrying the asked size, 160
        // as outputX.
        launcher.pickImage(true, 160, 120);
        request();
        answer(new Intent().setData(Uri.fromFile(picture(50))));
        Intent crop = request();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(160, crop.getIntExtra("outputX", 0));
        Uri output = crop.getParcelableExtra("output");
        assertTrue(picture(60).renameTo(new File(output.getPath())));
        answer(null);
        assertEquals("the cropped picture", 60, awaitResult(3));
    }
}
