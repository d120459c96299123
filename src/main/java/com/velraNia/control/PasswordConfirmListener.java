/*
 * Confirm button of the password dialog: stores the typed text in the unlock view, then shows only
 * asterisks in the view's field, so the screen never displays the real text.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordConfirmListener
  implements DialogInterface.OnClickListener
{
  final PasswordLongClickListener longClickListener;
  final EditText dialogInput;

  PasswordConfirmListener(PasswordLongClickListener longClickListener, EditText dialogInput)
  {
    this.longClickListener = longClickListener;
    this.dialogInput = dialogInput;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Trimming drops surrounding spaces: " ab " is stored as "ab" and shown as "**".
    String text = this.dialogInput.getText().toString().trim();
    this.longClickListener.unlockView.text = text;
    // The field only shows one asterisk per entered character
    text = "";
    if (this.longClickListener.unlockView.text != null)
      for (int i = 0; i < this.longClickListener.unlockView.text.length(); i++)
        text = text + "*";
    this.longClickListener.unlockView.input.setText(text);
  }
}
