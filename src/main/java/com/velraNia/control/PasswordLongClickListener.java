package com.velraNia.control;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;

/**
 * A long press opens a dialog that asks for the password; the dialog's field starts empty.
 */
class PasswordLongClickListener
  implements View.OnLongClickListener
{
  final PasswordUnlockView unlockView;
  final Context context;

  PasswordLongClickListener(PasswordUnlockView paramPasswordUnlockView, Context paramContext)
  {
    this.unlockView = paramPasswordUnlockView;
    this.context = paramContext;
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    if ((this.context != null) && (this.unlockView.input != null))
    {
      EditText localEditText = new EditText(this.context);
      localEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      localEditText.setText("");
      CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(this.context).setIcon(R.drawable.icon_alert).setTitle(this.context.getString(R.string.InputTips)).setMessage(this.context.getString(R.string.input_unlock_pass)).setConfirm(this.context.getString(R.string.confirm), new PasswordConfirmListener(this, localEditText)).setCancel(this.context.getString(R.string.cancel), new CancelClickListener2(this));
      localCustomAlertDialog.setEditText(localEditText);
      localCustomAlertDialog.show();
    }
    // Returning true consumes the long press, so no other long-click handling runs.
    return true;
  }
}
