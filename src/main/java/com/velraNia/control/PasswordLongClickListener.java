/*
 * Gathers the password in a separate dialog on a long press. Confirm hands the dialog's field to
 * PasswordConfirmListener, which stores the text and masks the view's field. Cancel runs
 * CancelClickListener2, which empties the view's field.
 */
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

  PasswordLongClickListener(PasswordUnlockView unlockView, Context context)
  {
    this.unlockView = unlockView;
    this.context = context;
  }

  @Override
  public boolean onLongClick(View view)
  {
    // With no context or no field, no dialog opens, yet the long press still counts as handled.
    if ((this.context != null) && (this.unlockView.input != null))
    {
      // A new field for each opening, so no text carries over from an earlier dialog.
      EditText passwordInput = new EditText(this.context);
      passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      passwordInput.setText("");
      CustomAlertDialog dialog = new CustomAlertDialog(this.context).setIcon(R.drawable.icon_alert).setTitle(this.context.getString(R.string.InputTips)).setMessage(this.context.getString(R.string.input_unlock_pass)).setConfirm(this.context.getString(R.string.confirm), new PasswordConfirmListener(this, passwordInput)).setCancel(this.context.getString(R.string.cancel), new CancelClickListener2(this));
      dialog.setEditText(passwordInput);
      dialog.show();
    }
    // Returning true keeps the field's default long-press handling from also running.
    return true;
  }
}
