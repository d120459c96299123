/*
 * Opens the link stored at index 1 of the hotNewsItems entry at position 3, but only when
 * hotNewsItems is set and that string is not empty.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.StringUtils2;

class SearchSecondLinkClickListener implements View.OnClickListener {
    final NewSearchCenter owner;

    SearchSecondLinkClickListener(NewSearchCenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.hotNewsItems != null) {
            if (!StringUtils2.isEmpty(owner.hotNewsItems.get(3)[1])) {
                JsonParser.openLink(owner.context, owner.hotNewsItems.get(3)[1]);
            }
        }
    }
}
