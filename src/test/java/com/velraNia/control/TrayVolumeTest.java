package com.velraNia.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.velraNia.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tray volume icon: shown by default and as the bar menu saves it; its menu opens a music volume slider that sets the streams, and cancel puts the old volume back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class TrayVolumeTest {
    @Test
    public void musicSliderSetsVolumeAndCancelRestoresIt() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        VolumeView2 volume = launcher.getAppBar().volumeView;
        volume.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "MusicVolume").performClick();
        SeekBar slider = (SeekBar) WindowJobsTest.dialogField("customView");
        assertEquals(3, slider.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());

        slider.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        WindowJobsTest.pressDialog("cancelListener");
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        volume.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "PhoneVolume").performClick();
        slider = (SeekBar) WindowJobsTest.dialogField("customView");
        slider.setProgress(2);
        WindowJobsTest.pressDialog("confirmListener");
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumeIconShowsByDefaultAndAsSaved() throws Exception {
        Launcher launcher = WindowJobsTest.startLauncher();
        assertTrue("shown at the first start", launcher.getAppBar().volumeView.getLayoutParams().width > 0);
        launcher.getAppBar().startMenu.performLongClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_1", "ShowBottomControls").performClick();
        WindowJobsTest.menuRow(launcher, "MenuPanel_2", "ShowAudio").performClick();

        launcher = WindowJobsTest.startLauncher();
        assertEquals("hidden after a restart, as chosen", 0, launcher.getAppBar().volumeView.getLayoutParams().width);
    }
}
