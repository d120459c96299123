/*
 * Click handler that closes its dialog first and then routes the stored target either to the login
 * dialog or to the URL action.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velraNia.Setting;

final class DismissAndSendListener implements View.OnClickListener {
   final Dialog dialog;

   final Context context;

   final String target;

   DismissAndSendListener(Dialog dialog, Context context, String pageTag) {
      this.dialog = dialog;
      this.context = context;
      this.target = pageTag;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      // When memberExpireDate() returns false, the user is sent to login with the same target, so
      // the action can resume from that page.
      if (!Setting.memberExpireDate()) {
         ToolHelper.showLoginDialog(context, this.target);
      } else {
         ToolHelper.handleUrlAction(context, this.target);
      }
   }
}
