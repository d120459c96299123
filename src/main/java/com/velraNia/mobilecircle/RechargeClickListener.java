/*
 * Click handler for UserInfoView's recharge text. When Setting.memberExpireDate() returns false it
 * shows the login tips; otherwise it opens the default recharge screen through TopMenuActions,
 * using the context captured at construction.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class RechargeClickListener implements View.OnClickListener {
   final Context context;
   final com.velraNia.mobilecircle.UserInfoView owner;

   RechargeClickListener(com.velraNia.mobilecircle.UserInfoView owner, Context context) {
      this.owner = owner;
      this.context = context;
   }

   public void onClick(View view) {
      if(!Setting.memberExpireDate()) {
         ToolHelper.showLoginTips(this.context);
      } else {
         TopMenuActions.openRechargeDefault(this.context);
      }
   }
}
