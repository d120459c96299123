package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;

/**
 * Opens the rules web page at MobileApi.ruleUrl(), with no login check.
 */
class ShareClickListener3 implements View.OnClickListener {
    final MobileCirclePanel owner;

    ShareClickListener3(MobileCirclePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        JsonParser.openWebPage(this.owner.context, MobileApi.ruleUrl());
    }
}
