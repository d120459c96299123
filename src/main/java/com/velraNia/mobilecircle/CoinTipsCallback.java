/*
 * UserInfoView passes this callback to MobileApi.fetchMobiInfo. When it fires, it ignores the
 * result and rewrites the owner's coin text from the current user's MoBiTips HTML.
 */
package com.velraNia.mobilecircle;

import android.text.Html;

import com.velraNia.Setting;

class CoinTipsCallback implements com.velraNia.mobilecircle.tool.ResultCallback2 {
   final UserInfoView owner;

   CoinTipsCallback(com.velraNia.mobilecircle.UserInfoView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onResult(Object result) {
      this.owner.coinView.setText(Html.fromHtml(Setting.getCurrentUser().MoBiTips));
   }
}
