/*
 * Dialog button handler that opens the login window inside the launcher, passing the stored page
 * tag on to the login view.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.LoginView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;

final class LoginClickListener implements DialogInterface.OnClickListener {
   final Context context;

   final String pageTag;

   LoginClickListener(Context context, String pageTag) {
      this.context = context;
      this.pageTag = pageTag;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // With no launcher found for this context, the click does nothing. Otherwise the window is
      // registered under the "UserLogin" key.
      if (Launcher.getLauncher(context) != null) {
         Launcher.getLauncher(context).openWindow(new LoginView(context, Launcher.getLauncher(context).getWindowLayoutParams(), this.pageTag), "UserLogin", context.getString(R.string.WndUserLogin), "");
      }
   }
}
