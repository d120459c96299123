/*
 * Signal-strength indicator for the launcher. While attached to a window it registers a
 * PhoneStateListener for signal updates. SignalListener turns each update into a level, and
 * showSignalLevel swaps the icon only when that level changes. On API 23 and later the level comes
 * from SignalStrength.getLevel; earlier versions derive it from GSM ASU or CDMA dBm through
 * mapStrengthToLevel. Detaching unregisters the listener.
 */
package com.velraNia.control;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

public class SignalView extends AbsoluteLayout {
   private MyImageView signalIcon;
   private MyImageView backgroundView;
   private TelephonyManager telephonyManager;
   private SignalView.SignalListener signalListener;
   /**
    * Pre-M raw or derived strength, kept between callbacks but reassigned on each update.
    */
   private int signalStrength;
   /**
    * The first level shown is -1 because a mapped strength of -1 matches this value and changes
    * nothing. The constructor's null-signal icon then stays.
    */
   private int lastLevel = -1;
   private Context context;

   /**
    * Both child images are stretched to the new bounds at origin 0,0.
    */
   void resize(AbsoluteLayout.LayoutParams params) {
      this.setLayoutParams(params);
      this.signalIcon.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
      this.backgroundView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
   }

   SignalView(Context context, AbsoluteLayout.LayoutParams params, ViewGroup groupView) {
      super(context);
      this.context = context;
      this.setLayoutParams(params);
      this.signalIcon = Setting.addImageView(context, this, R.drawable.stat_sys_signal_null, 0, 0, params.width, params.height);
      this.backgroundView = Setting.addImageView(context, this, R.drawable.clearbg, 0, 0, params.width, params.height);
      this.signalListener = new SignalListener();
      // "phone" is the telephony system-service name.
      this.telephonyManager = (TelephonyManager)context.getSystemService("phone");
      // Runs before attachment, so a known network type can register the listener even before
      // onAttachedToWindow.
      this.refreshSignal();
      this.setOnLongClickListener(new SignalLongClickListener(this, context));
   }

   public void update() {
      refreshSignal();
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      try {
         // A failure to register is ignored.
         this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CELL_LOCATION);
      } catch (Exception e) {
      }
   }

   @Override
   protected void onDetachedFromWindow() {
      try {
         // LISTEN_NONE stops all callbacks once the view leaves the window.
         this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
      } catch (Exception e) {
      }
      super.onDetachedFromWindow();
   }

   public void refreshSignal() {
      try {
         // An unknown network type is shown as level 99, which falls to the null-signal icon.
         if(this.telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            this.showSignalLevel(99);
         } else {
            // Any other network type re-registers for signal strength updates only, which drops
            // the cell-location flag.
            this.telephonyManager.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Example: levels 0 to 4 map to their own icon, 5 reuses the four-bar icon, and -1 or 99 fall
    * to the null icon. Repeating the same level is skipped, so no bitmap is reloaded.
    */
   private void showSignalLevel(int level) {
      if(this.lastLevel != level) {
         this.lastLevel = level;
         if(level == 0) {
            this.signalIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.stat_sys_signal_0));
         } else if(level == 4) {
            this.signalIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.stat_sys_signal_4));
         } else if(level == 3) {
            this.signalIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.stat_sys_signal_3));
         } else if(level == 2) {
            this.signalIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.stat_sys_signal_2));
         } else if(level == 1) {
            this.signalIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.stat_sys_signal_1));
         } else if(level == 5) {
            this.signalIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.stat_sys_signal_4));
         } else {
            this.signalIcon.setImageBitmap(Setting.loadBitmap(this.context, R.drawable.stat_sys_signal_null));
         }
      }

   }

   /**
    * Example: 10 falls in 8 to 11 and gives level 3, 12 to 98 gives 4, 0 gives 0. Any negative
    * value or 99 and above gives -1.
    */
   private int mapStrengthToLevel(int strength) {
      int level;
      if(strength == 0) {
         level = 0;
      } else if(strength >= 12 && strength < 99) {
         level = 4;
      } else if(strength >= 8 && strength < 12) {
         level = 3;
      } else if(strength >= 5 && strength < 8) {
         level = 2;
      } else if(strength >= 1 && strength < 5) {
         level = 1;
      } else {
         level = -1;
      }

      return level;
   }

   private class SignalListener extends PhoneStateListener {
      @Override
      public void onCellLocationChanged(CellLocation location) {
         super.onCellLocationChanged(location);
      }

      @Override
      public void onSignalStrengthsChanged(SignalStrength signalStrength) {
         super.onSignalStrengthsChanged(signalStrength);
         // When the signal display is off, updates are ignored and the last icon stays.
         if(Setting.showSignal) {
            // getLevel returns 0 to 4 on these versions.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               int level = signalStrength.getLevel();
               SignalView.this.showSignalLevel(level);
            } else {
               SignalView.this.signalStrength = signalStrength.getGsmSignalStrength();
               // The raw GSM ASU is used only when it is from 1 to 98; otherwise a fallback value
               // is derived.
               if(SignalView.this.signalStrength <= 0 || SignalView.this.signalStrength >= 99) {
                  // Fall back to a value derived from GSM ASU or CDMA dBm
                  if(signalStrength.isGsm()) {
                     if(signalStrength.getGsmSignalStrength() != 99) {
                        // Only a raw value of 0 or below reaches this line. ASU 0 gives 0*2-113 =
                        // -113, which maps to -1 and the null icon.
                        SignalView.this.signalStrength = signalStrength.getGsmSignalStrength() * 2 - 113;
                     } else {
                        SignalView.this.signalStrength = signalStrength.getGsmSignalStrength();
                     }
                  } else {
                     // Example: -85 dBm gives (-85+113)/2 = 14, which maps to level 4.
                     SignalView.this.signalStrength = (signalStrength.getCdmaDbm() + 113) / 2;
                  }
               }

               // A strength still equal to 99 skips mapping and shows the zero-bar icon.
               int level = 0;
               if(SignalView.this.signalStrength != 99) {
                  level = SignalView.this.mapStrengthToLevel(SignalView.this.signalStrength);
               }

               SignalView.this.showSignalLevel(level);
            }
         }

      }
   }
}
