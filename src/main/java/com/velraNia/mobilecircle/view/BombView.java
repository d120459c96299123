/*
 * Draws twelve copies of the coin bitmap flying out on parabolic paths while a 1.5-second animator
 * drives progress from 0 to 1. The constructor fixes each coin's random horizontal speed and
 * upward starting speed. start stores the vertical offset and runs the animator, whose updates
 * store progress and call invalidate. onDraw computes every position from progress alone, so a
 * second start replays the same paths.
 */
package com.velraNia.mobilecircle.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.velraNia.R;

import java.util.Random;

/** Coins bursting out from the middle of the screen and falling, drawn under the coin toast. */
public class BombView extends View {
    private static final int COINS = 12;
    private final float[] speedX = new float[COINS];
    private final float[] speedY = new float[COINS];
    private final Bitmap coin;
    private float progress;
    private int startOffset;

    public BombView(Context context) {
        super(context);
        coin = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_coin);
        Random random = new Random();
        for (int i = 0; i < COINS; i++) {
            // Horizontal speed lies in [-1, 1), in units of reach per animation.
            speedX[i] = (random.nextFloat() - 0.5f) * 2;
            // Vertical speed lies in [-1.5, -0.5). A negative value moves up, since screen y grows
            // downward.
            speedY[i] = -0.5f - random.nextFloat();
        }
    }

    /** Starts the burst, the centre lowered by offset (the toast's height). */
    public void start(int offset) {
        startOffset = offset;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before start or once progress reaches 1, so the coins vanish at the
        // end. Nothing is drawn either if the bitmap did not decode.
        if (coin == null || progress <= 0 || progress >= 1) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f + startOffset;
        // Paths scale with half the smaller side, so they stay proportional on any view size.
        float reach = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < COINS; i++) {
            float x = cx + speedX[i] * reach * progress;
            // The 1.5·p² term pulls coins down. With reach 300 and speedY -1: at p = 0.5, (-0.5 +
            // 0.375)·300 = 37.5 px above centre; at p = 1, the coin is 150 px below it.
            float y = cy + (speedY[i] * progress + 1.5f * progress * progress) * reach;
            // Half the bitmap size is subtracted so the computed point is the coin's centre.
            canvas.drawBitmap(coin, x - coin.getWidth() / 2f, y - coin.getHeight() / 2f, null);
        }
    }
}
