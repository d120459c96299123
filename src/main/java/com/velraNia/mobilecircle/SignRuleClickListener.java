/*
 * Opens the sign-in rules page through JsonParser.openWebPage. The address is Setting.hostOf
 * applied to a fixed base, followed by the rules page path.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class SignRuleClickListener implements View.OnClickListener {
    final ShareVideoView owner;

    SignRuleClickListener(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openWebPage(this.owner.context, Setting.hostOf("http://www.videoshare.example/") + "Activity/videoshare/signrule.html");
    }
}
