/*
 * Handles the server reply to ThemeDetailView.collectTheme, which asks to add the current theme to
 * the user's favorites. A reply is applied only when its FingerPrint text equals the value sent
 * with the request, so a reply carrying another fingerprint leaves the flag as it was. The success
 * text then sets the shared static themeInfo.isFavorites, and the save button background is
 * redrawn from that flag.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class CollectCallback implements NetworkUtils.RequestCallback<XmlDom> {
    final ThemeDetailView owner;
    final String fingerPrint;

    CollectCallback(ThemeDetailView aOwner, String aPrint){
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
                // The exact text "1" marks the theme as a favorite (1); anything else resets the
                // flag to 0.
                if (coll.equals("1")){
                    ThemeDetailView.themeInfo.isFavorites = 1;
                    ToastUtils.showShortRes(R.string.new_task_app_collectscress);
                }
                else {
                    ThemeDetailView.themeInfo.isFavorites = 0;
                    ToastUtils.showShortRes(R.string.new_task_app_collectfail);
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
