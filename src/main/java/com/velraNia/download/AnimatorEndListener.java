/*
 * Ends a floating tip's exit animation by detaching its container view from its parent, clearing
 * the owner's reference and then telling the launcher the tip has been removed.
 */
package com.velraNia.download;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.launcher.Launcher;

class AnimatorEndListener implements ViewPropertyAnimatorListener {
  private final FloatingTip owner;

  AnimatorEndListener(FloatingTip owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(View view) {
  }

  @Override
  public void onAnimationEnd(View view) {
 // A repeated end callback finds the container already null and skips removal, but the launcher is
 // still notified.
 if(owner.container != null) {
   if(owner.container .getParent() != null) {
     ((ViewGroup) owner.container .getParent()).removeView(owner.container);
   }
   owner.container = null;
 }
	  Launcher.getLauncher(owner.context).onFloatingTipRemoved();
  }

  @Override
  public void onAnimationCancel(View view) {
  }
}
