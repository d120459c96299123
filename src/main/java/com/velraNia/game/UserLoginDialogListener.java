/*
 * Dialog button handler that opens a login window: on click it looks up the Launcher for the
 * context reached through its owner chain and, if one exists, adds a LoginView sized by that
 * launcher's window parameters.
 */
package com.velraNia.game;

import android.content.DialogInterface;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

class UserLoginDialogListener implements DialogInterface.OnClickListener
    {
        final GameMenuEventListener owner;

        UserLoginDialogListener(GameMenuEventListener listener)
        {
            owner = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // getInstance can return null here, and then the click does nothing.
            if (Launcher.getInstance(owner.owner.context) != null)
            {
                Launcher.getInstance(owner.owner.context).addWindow(new LoginView(owner.owner.context, Launcher.getInstance(owner.owner.context).getWindowParams()), "UserLogin", owner.owner.context.getString(R.string.WndUserLogin), "");
            }
        }
    }
