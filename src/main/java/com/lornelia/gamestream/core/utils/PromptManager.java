/*
 * Alerts the user with a short beep from a raw resource and a vibration, following two stored
 * preferences and the phone's ringer mode. The constructor reads the settings through updataPrefs
 * and builds a prepared MediaPlayer only when sound is allowed. The player rewinds on completion,
 * is rebuilt from the current settings after most errors, and is freed by close.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;

import java.io.IOException;

public class PromptManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "PromptManager";

    private static final long VIBRATE_DURATION = 600L;

    private static final float ALARM_VOLUME = 0.80f;

    private Context mContext;
    private MediaPlayer mMediaPlayer;
    private boolean playAlarm;
    private boolean vibrate;

    public PromptManager(Context context) {
        // Initialize member variables
        mContext = context;
        mMediaPlayer = null;

        updataPrefs();
    }

    public synchronized void playAlarmSoundAndVibrate() {
        // The player is null when sound is off or building it failed; in that case only vibration
        // can happen.
        if (playAlarm && mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        if (vibrate) {
            ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * 更新设置选项
     */
    private synchronized void updataPrefs() {
        // Check if we should enable alarm tone and vibrate
        playAlarm = shouldAlarm(mContext);
        vibrate = SPController.getInstance().getBooleanValue("key_vibrate", true);

        // Build the player if the alarm is enabled and none exists yet
        if (playAlarm && mMediaPlayer == null) {
            // An existing player is kept, and this method runs again only from onError, so later
            // settings changes are picked up only then.
            mMediaPlayer = buildMediaPlayer(mContext);
        }
    }

    private static boolean shouldAlarm(Context context) {
        //是否设置铃声 默认 true
        boolean playAlarm = SPController.getInstance().getBooleanValue("key_play_alarm", true);
        if (playAlarm) {
            // Check if we're in silent mode, then don't play alarm tone
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Vibrate and silent modes both fall through to muting; normal mode keeps the stored
            // preference.
            switch (audio.getRingerMode()) {
                case AudioManager.RINGER_MODE_VIBRATE:
                case AudioManager.RINGER_MODE_SILENT:
                    playAlarm = false;
            }
        }
        return playAlarm;
    }

    private MediaPlayer buildMediaPlayer(Context context) {
        MediaPlayer player = new MediaPlayer();

        // Use the media volume instead of the in-call volume
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);

        // The raw resource is opened as a descriptor range so the player reads it in place; the
        // descriptor is closed once setDataSource has it.
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.dl_beep);

        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            player.setVolume(ALARM_VOLUME, ALARM_VOLUME);
            player.prepare();
        } catch (IOException e) {
            GSLog.severe("buildMediaPlayer Error: " + e.getMessage());
            // A null player leaves the manager silent while vibration still works.
            player = null;
        }

        return player;
    }


    @Override
    public void onCompletion(MediaPlayer player) {
        // Rewinding lets the same prepared player be started again on the next alert.
        player.seekTo(0);
    }


    @Override
    public synchronized boolean onError(MediaPlayer player, int what, int extra) {
        // 100 is MediaPlayer.MEDIA_ERROR_SERVER_DIED; it is reported as handled and the player is
        // kept rather than released.
        if (what == 100) {
            AppInfo.isDevelopMode();
            return true;
        }

        player.release();
        mMediaPlayer = null;

        // Rebuild the player from the current settings
        updataPrefs();
        return true;
    }

    public synchronized void close() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
