/*
 * Dialog button handler whose click cancels the dialog that raised it, keeping a reference to the
 * GameMenuEventListener that created it.
 */
package com.velraNia.game;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener
    {
        final GameMenuEventListener owner;

        CancelDialogListener2(GameMenuEventListener listener)
        {
            owner = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
        }
    }
