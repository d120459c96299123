/*
 * Network callback for the invite window's display info. On a reply it shows the InviteCoinTips
 * and RecommendTips fields as HTML in the tips and description texts and loads IconUrl into the
 * icon. Failure, start and finish do nothing.
 */
package com.velraNia.mobilecircle;

import android.text.Html;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.mobiletool.NetworkUtils;

class InviteInfoCallback2 implements NetworkUtils.RequestCallback<XmlDom> {
    final InviteCodeView view;
    InviteInfoCallback2(InviteCodeView view){
        this.view = view;
    }
    @Override
    public void onSuccess(XmlDom result, String path) {
        if (result != null) {
            try {
                String tipString = result.text("InviteCoinTips");
                // An empty or missing tip field leaves the layout's default text in place.
                if (!TextUtils.isEmpty(tipString)) {
                    view.tipsText.setText(Html.fromHtml(tipString));
                }
                tipString = result.text("RecommendTips");
                if (!TextUtils.isEmpty(tipString)) {
                    view.descText.setText(Html.fromHtml(tipString));
                }
                tipString = result.text("IconUrl");
                // IconUrl is passed on without any emptiness check.
                GlideUtils.loadImageWithPlaceholder(view.windowContext, tipString, view.iconView);
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onFinish(String path) {

    }
    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum error, String path, String response) {

    }
    @Override
    public void onStart(String path) {

    }

}
