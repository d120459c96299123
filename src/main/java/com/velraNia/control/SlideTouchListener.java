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

  SlideTouchListener(SlideUnlockView slider, AbsoluteLayout.LayoutParams params)
  {
    this.slider = slider;
    this.params = params;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    int x = (int)event.getX();
    // On ACTION_UP the icon goes back to the left edge whether or not the slide unlocks.
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.slider.lockIcon.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(68), Setting.scale(68), 0, 0));
      // Released after sliding more than a third of the width: report the unlock
      if (x - this.slider.downX > this.params.width / 3)
      {
        EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
        dispatcher.setListener(this.slider.listener);
        // A slide unlock carries no data, so null is dispatched.
        dispatcher.dispatch(null);
        return false;
      }
    }
    else if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.slider.downX = ((int)event.getX());
    }
    else if (event.getAction() == MotionEvent.ACTION_MOVE)
    {
      // The icon follows the finger's x, sized as a square of the strip's height.
      this.slider.lockIcon.setLayoutParams(new AbsoluteLayout.LayoutParams(this.params.height, this.params.height, x, 0));
    }
    return false;
  }
}
