/*
 * On each press, sets the unlock view's field input type to TYPE_NULL. Returning false lets the
 * field still receive the touch, so its long press can open the password dialog.
 */
package com.velraNia.control;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class PasswordFocusListener
  implements View.OnTouchListener
{
  final PasswordUnlockView unlockView;

  PasswordFocusListener(PasswordUnlockView unlockView)
  {
    this.unlockView = unlockView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    try
    {
      // Keep the soft keyboard from opening on touch
      if (event.getAction() == MotionEvent.ACTION_DOWN)
        this.unlockView.input.setInputType(InputType.TYPE_NULL);
    }
    catch (Exception e)
    {
    }
    return false;
  }
}
