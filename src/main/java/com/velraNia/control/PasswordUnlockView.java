/*
 * Lock-screen strip with a password field and a go button. The field only ever shows asterisks,
 * while the real text is kept in text, written by PasswordConfirmListener. GoButtonListener sends
 * that text to the listener given through setListener.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.mobiletool.Setting.ViewBounds;

public class PasswordUnlockView extends AbsoluteLayout
{
  /**
   * Receives the stored text when go is pressed; null until setListener is called.
   */
  EventPool.EventListener listener;
  /**
   * Entered password, starting empty; the visible field holds the same number of asterisks.
   */
  String text = "";
  EditText input;

  public PasswordUnlockView(Context context, AbsoluteLayout.LayoutParams params)
  {
    super(context);
    setLayoutParams(params);
    int buttonSize = Setting.unlockButtonSize;
    // Background bar at scaled height 35, centred vertically and as wide as the view minus the go
    // button; its right edge places the go button.
    ViewBounds backgroundBounds = Setting.getBounds(Setting.addImageView(context, this, R.drawable.lockscreen_password, 0, (params.height - Setting.scale(35)) / 2, params.width - buttonSize, Setting.scale(35)));
    this.input = Setting.addEditText(context, this, "", Setting.passwordInputX, 0, params.width - Setting.passwordInputMargin, params.height);
    this.input.setHint(context.getString(R.string.UnlockHintTips));
    this.input.setTextSize(Setting.scaleTextSize(14));
    this.input.setSingleLine();
    this.input.setTextColor(Color.BLACK);
    this.input.setGravity(Gravity.CENTER_VERTICAL);
    this.input.setPadding(0, 0, 0, 0);
    this.input.setFadingEdgeLength(0);
    this.input.setBackgroundResource(R.drawable.clearbg);
    // The password variation masks the typed characters.
    this.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    this.input.setOnTouchListener(new PasswordFocusListener(this));
    this.input.setOnLongClickListener(new PasswordLongClickListener(this, context));
    ImageLabelView goButton = new ImageLabelView(context, "", R.drawable.lockscreen_go, buttonSize, buttonSize, false);
    // Go button sits right after the background, centred vertically: a height of 60 with a 40
    // button gives top 10.
    addView(goButton, new AbsoluteLayout.LayoutParams(buttonSize, buttonSize, backgroundBounds.right, (params.height - buttonSize) / 2));
    setClickable(true);
    goButton.setOnClickListener(new GoButtonListener(this));
  }

  public void setListener(EventPool.EventListener listener)
  {
    this.listener = listener;
  }
}
