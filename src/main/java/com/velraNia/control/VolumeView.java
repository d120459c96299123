/*
 * Keeps a vertical slider knob, a ringer icon and a percent label in step with the music stream
 * volume from AudioManager. refreshVolumeView reads the current state and moves the knob;
 * setVolumeLevel writes a percentage and starts AudioService to play a sound at the new volume.
 * Touch input goes to SliderTouchListener and icon taps to RingerToggleListener. Showing the view
 * again resyncs it.
 */
package com.velraNia.control;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.AudioService;

import java.io.File;

/**
 * Vertical volume slider for the music stream, with a ringer icon and a percent label.
 */
public class VolumeView extends AbsoluteLayout {
   MyImageView sliderButton;
   TextView volumeText;
   AudioManager audioManager;
   int sliderWidth;
   int sliderHeight;
   /**
    * The knob's y range. Full volume puts it at minSliderY, the top, and zero volume at
    * maxSliderY.
    */
   int minSliderY;
   int maxSliderY;
   /**
    * Starts at -1 so the first refresh always loads a ringer icon.
    */
   int lastRingerMode = -1;
   int volumeStep;
   private Context context;
   private MyImageView iconView;
   private AbsoluteLayout.LayoutParams layoutParams;

   public VolumeView(Context context, AbsoluteLayout.LayoutParams params) {
      super(context);
      this.context = context;
      this.setLayoutParams(params);
      this.layoutParams = params;
      this.audioManager = (AudioManager)context.getSystemService("audio");
      this.sliderWidth = Setting.volumeButtonWidth;
      this.sliderHeight = Setting.volumeButtonHeight;
      this.minSliderY = Setting.scale(77);
      this.maxSliderY = Setting.scale(183);
      Setting.addImageView(context, this, R.drawable.vol_bg, 0, 0, params.width, params.height);
      // The knob's first position is taken from the current volume.
      this.sliderButton = Setting.addImageView(context, this, R.drawable.vol_btn, (params.width - this.sliderWidth) / 2, this.computeSliderY(), this.sliderWidth, this.sliderHeight);
      this.iconView = Setting.addImageView(context, this, R.drawable.vol_icon, Setting.scale(28), Setting.scale(215), Setting.volumeIconWidth, Setting.scale(22));
      // volumeText is still null here, so only the icon and knob update. The label shows "0" until
      // the next refresh.
      this.refreshVolumeView();
      this.iconView.setOnClickListener(new RingerToggleListener(this));
      this.volumeText = Setting.addTextView(context, this, "0", Setting.volumeTextX, Setting.scale(255), params.width - Setting.volumeTextMargin, Setting.scale(44));
      this.volumeText.setGravity(Gravity.CENTER);
      this.volumeText.setSingleLine();
      this.volumeText.setTextColor(-3355444);
      this.volumeText.setTextSize(Setting.scaleTextSize(18));
      this.setOnLongClickListener(new LongClickBlocker(this));
      this.setClickable(true);
      this.setOnTouchListener(new SliderTouchListener(this, params));
   }

   @Override
   protected void onVisibilityChanged(View changedView, int visibility) {
      // The slider and label are resynced because the volume may have changed while the view was
      // hidden.
      if(visibility == View.VISIBLE) {
         this.refreshVolumeView();
      }

      super.onVisibilityChanged(changedView, visibility);
   }

   final void refreshVolumeView() {
      if(this.lastRingerMode != this.audioManager.getRingerMode()) {
         this.lastRingerMode = this.audioManager.getRingerMode();
         // Ringer mode 0 is AudioManager.RINGER_MODE_SILENT and shows the mute icon. Vibrate and
         // normal modes show the regular icon.
         if(this.lastRingerMode != 0) {
            if(this.iconView != null) {
               this.iconView.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.vol_icon));
            }
         } else if(this.iconView != null) {
            this.iconView.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.vol_mute_icon));
         }
      }

      if(this.sliderButton != null) {
         // The knob is recentred horizontally from the stored layout width and moved to the y for
         // the current volume.
         this.sliderButton.setLayoutParams(Setting.createLayoutParams((this.layoutParams.width - this.sliderWidth) / 2, this.computeSliderY(), this.sliderWidth, this.sliderHeight));
      }

      if(this.volumeText != null) {
         this.volumeText.setText("" + this.getVolumePercent());
      }

   }

   final void setVolumeLevel(int percent) {
      if(this.audioManager != null) {
         int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

         try {
            // Integer math floors the result: a maximum of 15 at 50 percent gives 7. Flag 0
            // suppresses the system volume UI.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * percent / 100, 0);
         } catch (Exception e) {
         }

         String soundPath = Setting.dataDir + "close.mp3";
         Intent intent = new Intent();
         // A "close.mp3" in the data folder is played when present. Otherwise the service gets the
         // plain name "close".
         intent.putExtra("FilePath", (new File(soundPath)).exists()?soundPath:"close");
         intent.putExtra("BakFilePath", "close");
         intent.putExtra("PlayerVoice", maxVolume * percent / 100);
         intent.setClass(this.context, AudioService.class);
         this.context.startService(intent);
      }

   }

   private int computeSliderY() {
      // Example with unscaled bounds 77 and 183: 50 percent gives 183 - 50*106/100 = 183 - 53 =
      // 130.
      return this.maxSliderY - this.getVolumePercent() * (this.maxSliderY - this.minSliderY) / 100;
   }

   final int getVolumePercent() {
      if(this.audioManager != null) {
         int volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
         // Integer percent, floored: 7 of 15 gives 46. A maximum of 0 returns 0 instead of
         // dividing by zero.
         return maxVolume == 0?0:volume * 100 / maxVolume;
      } else {
         return 0;
      }
   }
}
