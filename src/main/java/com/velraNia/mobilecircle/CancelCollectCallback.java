/*
 * Handles the server reply to ThemeDetailView.cancelCollect, which asks to remove the current
 * theme from the user's favorites. A reply counts only when its FingerPrint text equals the value
 * sent with the request. The success text then sets the shared static
 * ThemeDetailView.themeInfo.isFavorites and picks the toast. Whether or not the fingerprints
 * matched, the save button background is redrawn from that flag.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class CancelCollectCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final ThemeDetailView owner;
    final String fingerPrint;

    CancelCollectCallback(ThemeDetailView aOwner, String aPrint){
        owner = aOwner;
        fingerPrint = aPrint;
    }

    @Override
    public void onStart(String noParamFuncName) {
    }

    @Override
    public void onSuccess(XmlDom rep, String noParamFuncName) {
        if (rep != null) {
            String fp = rep.text("FingerPrint");
            String coll = rep.text("success");

            if (fp.equals(fingerPrint)) {
                // Only the exact text "1" counts as removed and sets the flag to 0; any other
                // value keeps the theme marked as a favorite (1).
                if (coll.equals("1")){
                    ThemeDetailView.themeInfo.isFavorites = 0;
                    ToastUtils.showShortRes(R.string.new_task_app_cancel_collectscress);
                }
                else {
                    ThemeDetailView.themeInfo.isFavorites = 1;
                    ToastUtils.showShortRes(R.string.new_task_app_cancel_collectfail);
                }

            }

            // 收藏
            if (ThemeDetailView.themeInfo.isFavorites == 0)
                owner.aQuery.id(R.id.detail_save).background(R.drawable.fos_dc_save);
            else
                owner.aQuery.id(R.id.detail_save).background(R.drawable.fos_dc_save_already);
        }


    }

    @Override
    public void onFinish(String noParamFuncName) {
    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum failReason, String noParamFuncName,
                  String data) {
    }
}
