package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;
import com.miraria.control.EventPool;

class SlideTouchListener
  implements View.OnTouchListener
{
  final SlideUnlockView slider;
  final AbsoluteLayout.LayoutParams params;

  SlideTouchListener(SlideUnlockView paramSlideUnlockView, AbsoluteLayout.LayoutParams paramLayoutParams)
  {
    this.slider = paramSlideUnlockView;
    this.params = paramLayoutParams;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    int i = (int)paramMotionEvent.getX();
    // On ACTION_UP the icon goes back to the left edge whether or not the slide unlocks.
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
    {
      this.slider.lockIcon.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(68), Setting.scale(68), 0, 0));
      // Released after sliding more than a third of the width: report the unlock
      if (i - this.slider.downX > this.params.width / 3)
      {
        EventPool.EventDispatcher localEventDispatcher = new EventPool().new EventDispatcher();
        localEventDispatcher.setListener(this.slider.listener);
        // A slide unlock carries no data, so null is dispatched.
        localEventDispatcher.dispatch(null);
        return false;
      }
    }
    else if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.slider.downX = ((int)paramMotionEvent.getX());
    }
    else if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE)
    {
      // The icon follows the finger's x, sized as a square of the strip's height.
      this.slider.lockIcon.setLayoutParams(new AbsoluteLayout.LayoutParams(this.params.height, this.params.height, i, 0));
    }
    return false;
  }
}
