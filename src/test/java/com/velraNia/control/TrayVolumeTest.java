/*
 * Drives the tray volume icon through its long-click menu and checks the effects on the platform
 * AudioManager and on the icon's saved visibility. Each test starts a fresh launcher with
 * WindowJobsTest.startLauncher. It then reaches menu rows and dialog parts through the shared
 * helpers menuRow, dialogField and pressDialog, so these tests rely on those helpers finding the
 * latest dialog and the popup panel by its tag. The layout test switches to a portrait xxhdpi
 * screen with native graphics, so real pixel bounds can be measured and a picture saved.
 */
package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Windows;
import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/** The tray volume icon: shown by default and as the bar menu saves it; its menu opens a music volume slider that sets the streams, and cancel puts the old volume back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class TrayVolumeTest {
    @Test
    public void musicSliderSetsVolumeAndCancelRestoresIt() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        // Music starts at 3, so the slider's first progress and the later cancel both have a known
        // value to compare with.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        VolumeView2 volume = launcher.getAppBar().volumeView;
        // The long click opens the icon's popup menu, which is tagged MenuPanel_1.
        volume.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "MusicVolume").performClick();
        // The slider is the dialog's custom view, read by reflection from the latest dialog.
        SeekBar slider = (SeekBar) WindowJobsTest.dialogField("customView");
        assertEquals(3, slider.getProgress());
        // The slider's range follows the music stream's maximum, so one step of progress is one
        // volume step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());

        // The volume follows the slider before any button is pressed: progress 7 already writes 7
        // into both the music and the ring stream.
        slider.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        // Cancel brings music back to 3, the value it had when the dialog opened.
        WindowJobsTest.pressDialog("cancelListener");
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        volume.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "PhoneVolume").performClick();
        slider = (SeekBar) WindowJobsTest.dialogField("customView");
        slider.setProgress(2);
        // Confirm keeps the slider value: the voice call stream ends at 2, and music is left at
        // the 3 that cancel restored.
        WindowJobsTest.pressDialog("confirmListener");
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeIconShowsByDefaultAndAsSaved() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        // A width above zero counts as shown; the hidden state is a width of 0, not a visibility
        // flag.
        assertTrue("shown at the first start", launcher.getAppBar().volumeView.getLayoutParams().width > 0);
        // The start menu's long click opens the bar menu, whose submenu holds the ShowAudio row.
        launcher.getAppBar().startMenu.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "ShowBottomControls").performClick();
        // Toggling ShowAudio from its default of shown saves it as hidden.
        WindowJobsTest.menuRow(launcher, "MenuPanel_2", "ShowAudio").performClick();

        // A second launcher reads the saved choice, so the setting must outlast the first
        // activity.
        launcher = WindowJobsTest.startLauncher();
        assertEquals("hidden after a restart, as chosen", 0, launcher.getAppBar().volumeView.getLayoutParams().width);
    }

    /** At 1080x1920 the music slider lies between its message and the buttons: tapped at 4 and at 11 of 15 it sets the volume, its thumb drawn whole in the slider. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void musicSliderThumbIsDrawnAndTouchedClearOfTheButtons() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        launcher.getAppBar().volumeView.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "MusicVolume").performClick();
        // Waits until the dialog window has been laid out, because bounds read before layout are
        // all zero.
        Windows.await(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().getHeight() > 0);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SeekBar slider = (SeekBar) WindowJobsTest.dialogField("customView");
        Rect message = Windows.onScreen(Windows.find(panel, TextView.class, launcher.getString(R.string.SettingMusicVolume)));
        Rect confirm = Windows.onScreen(Windows.find(panel, TextView.class, launcher.getString(R.string.confirm)));
        // 4 and 11 lie on either side of the middle, so both halves of the track are tried.
        for (int volume : new int[] {4, 11}) {
            // a finger put down and lifted on the track where this volume lies
            Rect track = Windows.onScreen(slider);
            // x is the track's left edge plus its left padding plus volume/15 of the padded width;
            // for volume 4, x lies 4/15 of the way along the usable track.
            float x = track.left + slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * volume / 15f;
            // A down and an up at the same point, 50 ms apart, make a tap; it is sent through the
            // panel so the dialog's own touch dispatch routes it to the slider.
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, track.exactCenterY(), 0));
            panel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, track.exactCenterY(), 0));
            assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

            // Saves a picture named after the volume, so the drawn thumb can be checked by eye.
            Windows.shot(panel, "volume-" + volume);
            // The thumb bounds are relative to the slider's padded content; they are copied so
            // that offsetting leaves the drawable's own bounds unchanged.
            Rect thumb = new Rect(slider.getThumb().getBounds());
            // Moves the bounds to screen coordinates: track left plus left padding minus the thumb
            // offset, and track top plus top padding.
            thumb.offset(track.left + slider.getPaddingLeft() - slider.getThumbOffset(), track.top + slider.getPaddingTop());
            assertTrue("thumb " + thumb + " in its track " + track + " below the message " + message + ", above the buttons " + confirm,
                    track.contains(thumb) && message.bottom <= track.top && track.bottom <= confirm.top);
        }
    }
}
