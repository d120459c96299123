/*
 * Pick-up screen that fetches a drift bottle and animates the catch. onCreate sets a day or night
 * background, posts three spray steps on the handler at 0.5, 1 and 1.5 seconds, then calls
 * MobileApi.findDriftBottle, whose PickupBottleCallback forwards the outcome to the handler as a
 * message. playPickupAnimation plays a match or no-match sound and shows a text, voice or un
 * image, depending on bottle. Tapping that image finishes this screen and, when a bottle was
 * found, opens ChuckBottle with it.
 */
package com.velraNia.mobilecircle.findfriend;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Bottle;

import java.util.Calendar;

public class PickupBottle extends Activity {

    /**
     * Package-private so the spray tasks and listeners in this package can read and drive these
     * fields.
     */
    AnimationDrawable sprayDrawable;
    ImageView spray1View;
    ImageView spray2View;
    private ImageView voiceMsgView;
    ImageView closeView;
    private RelativeLayout pickupLayout;
    private int hour;
    private int minute;
    private int second;
    Bottle bottle;

    /**
     * One handler serves both the spray steps and the network results, so onDestroy can drop
     * everything pending with a single call.
     */
    Handler handler = new PickupHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pick_up_bottle);
        spray1View = (ImageView) findViewById(R.id.pick_spray1);
        spray2View = (ImageView) findViewById(R.id.pick_spray2);
        voiceMsgView = (ImageView) findViewById(R.id.bottle_picked_voice_msg);
        closeView = (ImageView) findViewById(R.id.bottle_picked_close);
        pickupLayout = ((RelativeLayout) findViewById(R.id.pick_up_layout));


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.second = calendar.get(Calendar.SECOND);

        // Night for hours 18 to 23 and 0 to 6, day for 7 to 17; for example, 6:50 gives
        // HOUR_OF_DAY 6 and the night spotlight.
        if ((hour >= 18) || (hour <= 6))
            pickupLayout.setBackgroundResource(R.drawable.bottle_pick_bg_spotlight_night);
        else
            pickupLayout.setBackgroundResource(R.drawable.bottle_pick_bg_spotlight_day);

        closeView.setOnClickListener(new PickupCloseListener(this));


        // All three steps share one sprayDrawable: show plays it on spray1View, swap hides
        // spray1View and replays it on spray2View, and hide stops it and reveals the close button.
        handler.postDelayed(new PickupSprayShowTask(this), 500);
        handler.postDelayed(new PickupSpraySwapTask(this), 1000);
        handler.postDelayed(new PickupSprayHideTask(this), 1500);

        // The fetch starts after the steps are queued, and the steps do not wait for it.
        fetchBottle();


        voiceMsgView.setOnClickListener(new PickupBottleClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable and message, so neither a spray step nor a
        // late fetch result reaches this activity after destruction.
        this.handler.removeCallbacksAndMessages(null);
        this.sprayDrawable = null;
    }

    /**
     * resId is the animation run on the bottle image. A null bottle means nothing was found, so
     * the no-match sound and the un image are shown with no animation, and resId is ignored.
     * Otherwise non-empty content selects the text-message image, and null or empty content
     * selects the voice-message image.
     */
    final void playPickupAnimation(int resId) {
        if (bottle != null) {
            // MediaPlayer.create returns an already prepared player, so start can follow at once;
            // each call builds a new player.
            MediaPlayer mp = MediaPlayer.create(this, R.raw.shake_match);
            mp.setLooping(false);
            mp.start();


            if (!TextUtils.isEmpty(bottle.getContent()))
                voiceMsgView.setImageResource(R.drawable.bottle_picked_text_msg);
            else
                voiceMsgView.setImageResource(R.drawable.bottle_picked_voice_msg);
            voiceMsgView.setVisibility(View.VISIBLE);
            Animation bobAnim = AnimationUtils.loadAnimation(this, resId);
            voiceMsgView.startAnimation(bobAnim);
        } else {
            MediaPlayer mp = MediaPlayer.create(this, R.raw.shake_nomatch);
            mp.setLooping(false);
            mp.start();

            voiceMsgView.setImageResource(R.drawable.un);
            voiceMsgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reloaded on every focus change and set as the background of both spray views, so they
        // share one drawable instance that the tasks control through this field.
        sprayDrawable = ((AnimationDrawable) getResources().getDrawable(R.drawable.bottle_spray));
        if ((spray1View != null) && (spray2View != null)) {
            spray1View.setBackgroundDrawable(this.sprayDrawable);
            spray2View.setBackgroundDrawable(this.sprayDrawable);
        }
    }

    private void fetchBottle() {
        MobileApi.findDriftBottle(PickupBottle.this, new PickupBottleCallback(this));
    }
}
