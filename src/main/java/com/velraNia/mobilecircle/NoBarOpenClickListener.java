/*
 * Click handler that opens the publish rule URL from MobileApi, passing the tag "nobar" to
 * JsonParser.openUrl.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;

class NoBarOpenClickListener implements View.OnClickListener {
    final PublishView publishView;

    NoBarOpenClickListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openUrl(this.publishView.context, MobileApi.publishRuleUrl(), "nobar");
    }
}
