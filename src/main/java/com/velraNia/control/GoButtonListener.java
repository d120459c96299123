package com.velraNia.control;

import android.view.View;

import com.miraria.control.EventPool;

class GoButtonListener
  implements View.OnClickListener
{
  final PasswordUnlockView unlockView;

  GoButtonListener(PasswordUnlockView paramPasswordUnlockView)
  {
    this.unlockView = paramPasswordUnlockView;
  }

  @Override
  public void onClick(View paramView)
  {
    // Each click makes a new dispatcher, and it sends the stored password, which is empty until
    // the dialog is confirmed.
    EventPool.EventDispatcher localEventDispatcher = new EventPool().new EventDispatcher();
    localEventDispatcher.setListener(this.unlockView.listener);
    localEventDispatcher.dispatch(this.unlockView.text);
  }
}
