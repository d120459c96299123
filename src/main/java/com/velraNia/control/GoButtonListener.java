/*
 * Go button handler: sends the unlock view's stored text to its listener through a new EventPool
 * dispatcher.
 */
package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class GoButtonListener
  implements View.OnClickListener
{
  final PasswordUnlockView unlockView;

  GoButtonListener(PasswordUnlockView unlockView)
  {
    this.unlockView = unlockView;
  }

  @Override
  public void onClick(View view)
  {
    EventPool.EventDispatcher dispatcher = new EventPool().new EventDispatcher();
    dispatcher.setListener(this.unlockView.listener);
    // The stored text is sent, not the asterisks shown in the field.
    dispatcher.dispatch(this.unlockView.text);
  }
}
