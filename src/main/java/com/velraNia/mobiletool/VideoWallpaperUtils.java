/*
 * Keeps video wallpaper state as small text files under Setting.configDir: the playback volume as
 * a fraction and the current video path. showVoiceDialog builds a 0–100 seek bar dialog that
 * starts at the saved volume. While the bar is dragged, VoiceSeekListener reports each change.
 * Confirm saves the bar position, and both confirm and cancel run the optional finish callback.
 * applyVideoWallpaper shows that dialog on the first call only, passing a finish callback that
 * opens the live wallpaper picker; later calls open the picker directly.
 */
package com.velraNia.mobiletool;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.SeekBar;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.data.FileUtils;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.mobiletool.VideoLiveWallpaper;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/** Utilities for the video wallpaper: voice volume and current video path. */
public class VideoWallpaperUtils {

    /** Writes the user's preferred video playback volume to a file. */
    public static void setVoiceVolume(float volume) {
        // The volume is written as text through string concatenation, so 0.5F is stored as "0.5".
        File file = new File(Setting.configDir + "vediowallpaper_voice");

        // Parent folders and the file are created first; if creation throws, the trace is printed
        // and the write is still attempted.
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileUtils.writeFile(Setting.configDir + "vediowallpaper_voice", "" + volume);
    }

    /** Gets the user's preferred video playback volume as a fraction, 1.0 if none is saved. */
    public static float getVoiceVolume() {
        File file = new File(Setting.configDir + "vediowallpaper_voice");

        // With no saved file the volume is full, 1.0; otherwise the value is whatever
        // StringUtils2.toFloat makes of the stored text.
        if (!file.exists()) {
            return 1.0F;
        }
        return StringUtils2.toFloat(FileUtils.readSDcard(Setting.configDir + "vediowallpaper_voice"));
    }

    /** Shows a dialog for adjusting the video wallpaper volume. */
    public static void showVoiceDialog(Context context, ResultCallback2 apply) {
        showVoiceDialog(context, apply, null);
    }

    /** Shows a dialog for adjusting the video wallpaper volume, with an optional finish callback. */
    public static void showVoiceDialog(Context context, ResultCallback2 apply, ResultCallback2 finish) {
        View view = View.inflate(context, R.layout.com_seekbar, null);
        SeekBar seekBar = view.findViewById(R.id.seek);
        // The bar maps the fraction to percent. A saved 0.35 becomes progress 35, and the int cast
        // truncates, so 0.357 also shows as 35.
        seekBar.setMax(100);
        seekBar.setMinimumHeight(Setting.controlHeight);
        seekBar.setProgress((int) (VideoWallpaperUtils.getVoiceVolume() * 100.0F));
        // A null apply callback makes the listener play a preview sound at each position instead
        // of reporting it.
        seekBar.setOnSeekBarChangeListener(new VoiceSeekListener(apply, context));
        // Only confirm stores the new volume; cancel leaves the saved value as it was.
        CustomAlertDialog builder = new CustomAlertDialog(context).setIcon(R.drawable.icon_notify)
                .setTitle(context.getString(R.string.Tips))
                .setMessage(context.getString(R.string.SetVoiceTips))
                .setConfirm(context.getString(R.string.confirm), new VoiceConfirmListener(seekBar, finish))
                .setCancel(context.getString(R.string.cancel), new VoiceCancelListener(finish));
        builder.setView(view);
        builder.setHeight(Setting.dialogHeight);
        builder.show();
        // The event listener is attached after show() and is bound to a fresh EventPool whose
        // events it ignores.
        builder.setListener(new SilentEventHandler(Objects.requireNonNull(new EventPool())));
    }


    /** Applies a video wallpaper, asking for the volume the first time. */
    public static boolean applyVideoWallpaper(Context context, String filePath) {
        // A missing flag reads as "false", so the first call sets it to "true" and shows the
        // dialog. Either button then runs WallpaperRetryCallback, which opens the picker.
        if (!StringUtils2.toBoolean(com.ixrinix.Setting.getString(context, "vedio_voice_first", "false"))) {
            com.ixrinix.Setting.putString(context, "vedio_voice_first", "true");
            showVoiceDialog(context, null, new WallpaperRetryCallback(context, filePath));
        } else {
            launchLiveWallpaperPicker(context, filePath);
        }
        // Returns true whichever branch ran.
        return true;
    }

    /** Launches the Android Live Wallpaper picker for the video wallpaper. */
    static boolean launchLiveWallpaperPicker(Context context, String filePath) {
        // The path is saved before any intent is tried, so it is stored even when both pickers
        // fail.
        VideoWallpaperUtils.saveCurrentVideoPath(filePath);

        try {
            Intent intent = new Intent();
            // Above API 15, the intent names this app's VideoLiveWallpaper component directly;
            // older releases get the generic chooser.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                        new ComponentName(context.getPackageName(), VideoLiveWallpaper.class.getCanonicalName()));
            } else {
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
            }
            ((Activity) context).startActivityForResult(intent, 1990);
        } catch (Exception ex) {
            // Falls back to the generic chooser. If that also fails, a toast is shown and true is
            // returned, skipping the desktop notice and the task.
            try {
                Intent intent = new Intent();
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                ((Activity) context).startActivityForResult(intent, 1990);
            } catch (Exception ex2) {
                ToastUtils.showLong("设置失败，安卓动态壁纸组件丢失");
                return true;
            }
        }

        if (Launcher.getInstance(context) != null)
            Launcher.getInstance(context).desktop.onLiveWallpaperSet();

        // The "new_VideoWallpaper" task is run only while MobileApi reports its flag as off.
        if (MobileApi.isFlagOff(context, "new_VideoWallpaper")) {
            MobileApi.runTask(context, Setting.getUserInfo(context).UserName, "new_VideoWallpaper");
        }

        // false means one of the pickers was started.
        return false;
    }

    /** Returns the currently set video wallpaper file path. */
    public static String getCurrentVideoPath() {
        return FileUtils.readSDcard(Setting.configDir + "setCurVedioPath_file");
    }

    /** Persists the current video wallpaper path. */
    public static void saveCurrentVideoPath(String filePath) {
        // Every failure, including one from writeFile, is dropped, so callers get no signal that
        // the path was not stored.
        try {
            File file = new File(Setting.configDir + "setCurVedioPath_file");
            file.getParentFile().mkdirs();
            try {
                if (!file.exists())
                    file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileUtils.writeFile(Setting.configDir + "setCurVedioPath_file", filePath);
        } catch (Exception e) {
        }
    }

}
