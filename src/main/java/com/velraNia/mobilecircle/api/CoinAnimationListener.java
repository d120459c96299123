/*
 * Holds the toast layout, the view group it was added to and an optional MediaPlayer, and acts
 * only when the animation ends.
 */
package com.velraNia.mobilecircle.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.media.MediaPlayer;
import android.view.ViewGroup;

/** Removes the coin toast once it has faded and frees its sound. */
class CoinAnimationListener extends AnimatorListenerAdapter {
    final ViewGroup layout;
    final ViewGroup contentView;
    final MediaPlayer player;

    CoinAnimationListener(ViewGroup layout, ViewGroup contentView, MediaPlayer player) {
        this.layout = layout;
        this.contentView = contentView;
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        contentView.removeView(layout);
        // The player is optional, so it is checked for null; once released it cannot be started
        // again.
        if (player != null) {
            player.release();
        }
    }
}
