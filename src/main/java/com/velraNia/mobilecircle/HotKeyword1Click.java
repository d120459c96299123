/*
 * Click listener for the first hot news row: it opens the URL kept at index 1 of the first
 * hotNewsItems entry, which HotKeywordCallback stores as {text, url}.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.StringUtils2;

class HotKeyword1Click implements View.OnClickListener {
    final NewSearchCenter searchCenter;

    HotKeyword1Click(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void onClick(View view) {
        if (searchCenter.hotNewsItems != null) {
            String url = searchCenter.hotNewsItems.get(0)[1];
            // An entry whose keyword had no url attribute holds an empty string, so nothing is
            // opened.
            if (!StringUtils2.isEmpty(url)) {
                JsonParser.openUrl(searchCenter.context, url);
            }
        }
    }
}
