/*
 * Runs VideoWallpaperUtils.applyVideoWallpaper twice on a launcher built with Loopback. The first
 * call shows a CustomAlertDialog and starts nothing; the test reaches the dialog's private
 * customView and confirmListener by reflection, moves the volume seek bar and confirms. It then
 * checks the stored volume, the trampoline activity, the picker intent kept in
 * Launcher.pendingIntent, and the manifest entry of VideoLiveWallpaper. The second call, with
 * another path, shows no dialog and only updates the current video path.
 */
package com.velraNia.mobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.widget.SeekBar;

import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.LauncherResultActivity;
import com.miraria.mobiletool.VideoLiveWallpaper;
import com.velraNia.R;
import com.velraNia.game.Loopback;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Setting a video as live wallpaper: the volume is asked the first time, then the system picker opens on the app's wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velraNia.game")
public class VideoWallpaperUtilsTest {
    @Test
    public void theFirstVideoAsksTheVolumeThenOpensThePicker() throws Exception {
        Loopback.start();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        String video = launcher.getFilesDir() + "/sea.mp4";
        // Before any dialog has been answered, the volume reads as full, 1.0.
        assertEquals(1.0f, VideoWallpaperUtils.getVoiceVolume(), 0f);

        VideoWallpaperUtils.applyVideoWallpaper(launcher, video);
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        // While the dialog is open nothing has been started; the picker waits for the confirm.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Field view = CustomAlertDialog.class.getDeclaredField("customView");
        view.setAccessible(true);
        ((SeekBar) ((android.view.View) view.get(dialog)).findViewById(R.id.seek)).setProgress(35);
        Field confirm = CustomAlertDialog.class.getDeclaredField("confirmListener");
        confirm.setAccessible(true);
        ((DialogInterface.OnClickListener) confirm.get(dialog)).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0.35f, VideoWallpaperUtils.getVoiceVolume(), 0.001f);
        // the launcher starts it for a result through its LauncherResultActivity
        Intent trampoline = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherResultActivity.class.getName(), trampoline.getComponent().getClassName());
        // The started intent only targets the trampoline; the picker intent itself is kept in
        // Launcher.pendingIntent.
        Intent picker = Launcher.pendingIntent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(launcher, VideoLiveWallpaper.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertEquals(video, VideoWallpaperUtils.getCurrentVideoPath());
        // the system finds that component as a live wallpaper and reads its descriptor
        ResolveInfo found = null;
        // Queries wallpaper services in the app's own package with GET_META_DATA, which
        // WallpaperInfo needs to read the descriptor. If VideoLiveWallpaper is not found, found
        // stays null and the next line throws.
        for (ResolveInfo r : launcher.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(launcher.getPackageName()), PackageManager.GET_META_DATA)) {
            if (r.serviceInfo.name.equals(VideoLiveWallpaper.class.getName())) found = r;
        }
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.serviceInfo.permission);
        // The WallpaperInfo constructor parses the service's wallpaper meta-data and throws if it
        // is missing or malformed, so this line also checks the descriptor.
        assertEquals(new ComponentName(launcher, VideoLiveWallpaper.class), new WallpaperInfo(launcher, found).getComponent());

        // the next video goes straight to the picker
        ShadowDialog.reset();
        VideoWallpaperUtils.applyVideoWallpaper(launcher, video + "2");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(video + "2", VideoWallpaperUtils.getCurrentVideoPath());
    }
}
