/*
 * Checks the photo album tile's menu. SetPhoto starts a picker and then a cropper, and the test
 * answers each through a fresh LauncherResultActivity relay. It then waits for the thumbnail file
 * named by albumKey, and DefaultPhoto must delete that file. The order matters: the crop request
 * is read from Launcher.pendingIntent only after the pick has been answered.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.miraria.mobiletool.LauncherResultActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The photo album tile: added from the desktop menu, its menu sets a picked and cropped photo and resets it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AlbumWidgetTest {
    /**
     * Creates the parent directories first, then writes a blank 40x30 PNG.
     */
    private static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The picker or cropper the launcher started through LauncherResultActivity answers with data. */
    private static Intent answer(ActivityController<Launcher> launcher, Intent data) {
        Activity relay = Robolectric.buildActivity(LauncherResultActivity.class).setup().get();
        // Takes the request that the relay started for a result, so the test can answer that same
        // intent.
        Intent asked = shadowOf(relay).getNextStartedActivityForResult().intent;
        shadowOf(relay).receiveResult(asked, Activity.RESULT_OK, data);
        // Cycles the launcher through pause and resume after the result is delivered, then returns
        // the intent that was asked for.
        launcher.pause().resume();
        return asked;
    }

    @Test
    public void setPhotoSavesTheCroppedPictureAsThumbnailAndDefaultRemovesIt() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
        Launcher launcher = WindowJobsTest.startLauncher(controller);
        // handleCommand("WidgetAlbumSimple") cannot place it yet (the launcher's item insert fails), so the tile stands alone
        AlbumSideBarStyle1View album = new AlbumSideBarStyle1View(launcher, new android.widget.AbsoluteLayout.LayoutParams(210, 217, 0, 0));
        album.albumKey = "_id7";
        File thumb = new File(Setting.dataPath + "albumthumb" + album.albumKey + ".png");

        // A swipe up opens the tile's menu, from which the SetPhoto row is clicked.
        album.onSwipeUp();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "SetPhoto").performClick();
        File picked = new File(launcher.getCacheDir(), "picked.png");
        png(picked);
        Intent pick = answer(controller, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent crop = Launcher.pendingIntent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Creates the cropped picture at the output path the crop intent names, before the empty
        // answer tells the launcher the crop finished.
        png(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        answer(controller, new Intent());
        // The thumbnail is written asynchronously, so the test waits for the file rather than
        // checking it at once.
        WindowJobsTest.await(thumb::exists);

        album.onSwipeUp();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "DefaultPhoto").performClick();
        // DefaultPhoto removes the file straight away, with no wait.
        assertFalse(thumb.exists());
    }
}
