/*
 * Throw animation screen that plays once and then closes itself. onCreate starts the three loaded
 * animations together on the bottle layout, then posts ChuckAnimationSprayTask at 2 seconds to
 * reveal and play the spray, and ChuckAnimationExitTask at 4 seconds to finish the screen and
 * refresh the launcher's bottle list. The spray drawable is created only in onWindowFocusChanged,
 * so the spray step plays it only if focus arrived first.
 */
package com.velraNia.mobilecircle.findfriend;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velraNia.R;

public class ChuckAnimation extends Activity {

    /**
     * Package-private so the two task classes can reach the drawable and the views directly.
     */
    AnimationDrawable sprayDrawable;
    ImageView emptyView2;
    ImageView emptyView1;
    ImageView sprayView;
    private RelativeLayout bottleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_chuck_pop1);
        emptyView2 = ((ImageView) findViewById(R.id.chuck_empty2));
        emptyView1 = ((ImageView) findViewById(R.id.chuck_empty1));
        sprayView = ((ImageView) findViewById(R.id.chuck_spray));
        bottleLayout = (RelativeLayout) findViewById(R.id.chuck_bottle_layout);
        Animation sAnim1 = AnimationUtils.loadAnimation(this, R.anim.anim_set);
        Animation sAnim2 = AnimationUtils.loadAnimation(this, R.anim.anim_set);
        Animation sAnim3 = AnimationUtils.loadAnimation(this, R.anim.chuck_bottle_translate);
        // Passing false keeps each animation's own interpolator instead of sharing one from the
        // set.
        AnimationSet setAnimation = new AnimationSet(false);
        setAnimation.addAnimation(sAnim1);
        setAnimation.addAnimation(sAnim2);
        setAnimation.addAnimation(sAnim3);
        bottleLayout.startAnimation(setAnimation);
        Handler sprayHandler = new Handler();
        sprayHandler.postDelayed(new ChuckAnimationSprayTask(this), 2000);
        Handler exitHandler = new Handler();
        exitHandler.postDelayed(new ChuckAnimationExitTask(this), 4000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.sprayDrawable.stop();
        this.sprayDrawable = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change and attaches a freshly loaded drawable each time; the field
        // then holds the latest one, which is the one onDestroy stops.
        this.sprayDrawable = ((AnimationDrawable) getResources().getDrawable(R.drawable.bottle_spray));
        if (this.sprayView != null)
            this.sprayView.setBackgroundDrawable(this.sprayDrawable);
    }
}
