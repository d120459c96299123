/*
 * Slide-to-unlock strip made of a background bar, a tips label and a lock icon. SlideTouchListener
 * moves the icon with the finger. On a release more than a third of the strip's width to the
 * right, it dispatches null to the listener given through setListener.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;

public class SlideUnlockView extends AbsoluteLayout
{
  EventPool.EventListener listener;
  MyImageView lockIcon;
  /**
   * X of the last press, compared with the release x to measure the slide distance.
   */
  int downX = 0;

  public SlideUnlockView(Context context, AbsoluteLayout.LayoutParams params)
  {
    super(context);
    setLayoutParams(params);
    Setting.addImageView(context, this, R.drawable.lockscreen_password, 0, (params.height - Setting.scale(35)) / 2, Setting.scale(362), Setting.scale(35));
    TextView tipsView = Setting.addTextView(context, this, context.getString(R.string.UnlockTips), Setting.defaultButtonWidth, 0, Setting.unlockTipsWidth, params.height);
    tipsView.setTextColor(-3355444);
    tipsView.setGravity(Gravity.CENTER_VERTICAL);
    // The icon starts 4 pixels from the left, centred vertically at scaled size 68; any release
    // puts it back at x 0.
    this.lockIcon = Setting.addImageView(context, this, R.drawable.lockscreen, 4, (params.height - Setting.scale(68)) / 2, Setting.scale(68), Setting.scale(68));
    setClickable(true);
    setOnTouchListener(new SlideTouchListener(this, params));
  }

  public void setListener(EventPool.EventListener listener)
  {
    this.listener = listener;
  }
}
