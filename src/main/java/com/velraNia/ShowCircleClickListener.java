/*
 * Click handler on the about view. It opens the web page at the server API's rule URL, using the
 * about view's context.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.newmobiletool.JsonParser;

class ShowCircleClickListener implements View.OnClickListener {

    final AboutUsView owner;

    ShowCircleClickListener(AboutUsView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openWebPage(owner.context16, MobileApi.ruleUrl());
    }

}
