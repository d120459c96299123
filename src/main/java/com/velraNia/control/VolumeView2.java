/*
 * A launcher volume control made of an icon that shows the ringer mode. A receiver registered in
 * the constructor updates the icon when the mode changes, and click, touch and long-click
 * listeners are attached. showVolumeDialog opens a dialog with a seek bar for the call stream or
 * the music stream, and setVolume writes a chosen index. The listeners reach back through the
 * package-private context, audioManager and currentVolume fields. unregisterReceiver undoes the
 * constructor's registration.
 */
package com.velraNia.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.SeekBar;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.MyImageView;

public class VolumeView2 extends AbsoluteLayout {
    Context context;
    AudioManager audioManager;
    /**
     * Created when the field is initialized, so it exists before the constructor registers it.
     */
    private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);
    private MyImageView icon;

    VolumeView2(Context context, AbsoluteLayout.LayoutParams params, ViewGroup group) {
        super(context);
        this.context = context;
        setLayoutParams(params);
        this.audioManager = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE));
        this.icon = Setting.createImage(this.context, this, R.drawable.audio_ring, 0, 0, params.width, params.height);
        setOnLongClickListener(new VolumeLongClickListener(this, group));
        setClickable(true);
        setOnTouchListener(new VolumeTouchListener(this));
        setOnClickListener(new VolumeClickListener(this, group));
        this.context.registerReceiver(this.ringerReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
    }

    /**
     * Values follow the AudioManager ringer modes: 0 is silent, 1 is vibrate and 2 is normal. Any
     * other value shows the ring icon.
     */
    void updateIcon(int ringerMode) {
        switch (ringerMode) {
            case 0:
                this.icon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.audio_mude));
                break;
            case 1:
                this.icon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.audio_vibrate));
                break;
            case 2:
            default:
                this.icon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.audio_ring));
        }
    }

    void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        // Keeps the icon filling the whole view at its new size.
        this.icon.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
    }

    public void unregisterReceiver() {
        if (this.ringerReceiver != null) {
            this.context.unregisterReceiver(this.ringerReceiver);
        }
    }

    /**
     * Volume of the edited stream at the moment the dialog opened.
     */
    int currentVolume;

    /**
     * Type 1 edits the voice call stream; any other type edits the music stream. The
     * current volume is kept, presumably so Cancel can restore it.
     */
    final void showVolumeDialog(int type) {
        // Drops any earlier seek bar so each dialog gets a fresh one.
        if (this.seekBar != null) {
            this.seekBar = null;
        }
        // Type 1 selects STREAM_VOICE_CALL and every other type selects STREAM_MUSIC. The seek bar
        // then spans 0 to that stream's maximum and starts at its current volume.
        int streamType = type == 1 ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        this.currentVolume = this.audioManager.getStreamVolume(streamType);
        this.seekBar = new SeekBar(this.context);
        this.seekBar.setMax(this.audioManager.getStreamMaxVolume(streamType));
        this.seekBar.setProgress(this.currentVolume);
        this.seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, type));
        CustomAlertDialog dialog = new CustomAlertDialog(this.context).setIcon(R.drawable.icon_notify).setTitle(this.context.getString(R.string.Tips)).setMessage(type == 1 ? this.context.getString(R.string.SettingPhoneVolume) : this.context.getString(R.string.SettingMusicVolume)).setConfirm(this.context.getString(R.string.confirm), new VolumeConfirmClickListener(this)).setCancel(this.context.getString(R.string.cancel), new VolumeCancelClickListener(this, type));

        dialog.setSeekBar(this.seekBar);
        dialog.show();
    }

    private SeekBar seekBar;

    /**
     * Type 1 writes only the call stream. Any other type writes the same index to the alarm,
     * music, notification, ring and system streams. Flag 0 shows no system volume UI and plays no
     * sound.
     */
    final void setVolume(int type, int volume) {
        if (type == 1) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
        } else {
            this.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            this.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
            this.audioManager.setStreamVolume(AudioManager.STREAM_RING, volume, 0);
            this.audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, 0);
        }
    }
}
