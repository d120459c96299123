package com.velraNia.control;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks direct typing in the password field.
 */
class PasswordFocusListener
  implements View.OnTouchListener
{
  final PasswordUnlockView unlockView;

  PasswordFocusListener(PasswordUnlockView paramPasswordUnlockView)
  {
    this.unlockView = paramPasswordUnlockView;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Returning false lets the touch go on to the field's own handling.
    try
    {
      // Keep the soft keyboard from opening on touch
      if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
        this.unlockView.input.setInputType(InputType.TYPE_NULL);
    }
    catch (Exception localException)
    {
    }
    return false;
  }
}
