/*
 * Callback for the hot news request: it parses the XML result into the search center's shared
 * hotNewsItems list as {text, url} pairs, then writes the first four texts into the four news
 * views and chooses which panels are visible. Only onObjectResult does work; the other callbacks
 * have empty bodies. The list is replaced only when the reply has at least four keyword tags, so a
 * short or unparsable reply keeps the previous items on screen.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.androidquery.util.XmlDom;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class HotKeywordCallback implements MobileApi.ResultCallback {
    final NewSearchCenter searchCenter;

    HotKeywordCallback(NewSearchCenter center) {
        this.searchCenter = center;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        // Created on the first result; later results clear and refill the same list.
        if (searchCenter.hotNewsItems == null) {
            searchCenter.hotNewsItems = new ArrayList<String[]>();
        }
        try {
            String xml = (String) result;
            XmlDom dom = new XmlDom(xml);
            List<XmlDom> db = dom.tags("keyword");
            String text;

            // Fewer than four tags leaves the old items untouched, because the display loop below
            // reads indices 0 to 3.
            if (db != null && db.size() >= 4) {
                searchCenter.hotNewsItems.clear();
                for (int i = 0; i < db.size(); i++) {
                    String title;
                    title = "";
                    // A missing url attribute leaves an empty string, which the hot news click
                    // listeners treat as nothing to open.
                    if (db.get(i).attr("url") != null) {
                        title = db.get(i).attr("url").toString();
                    }
                    text = db.get(i).text();
                    text = StringUtils2.formatText(text);
                    searchCenter.hotNewsItems.add(new String[]{text, title});
                }
            }
        } catch (Exception e) {
            // A parse or cast failure is only logged; the display step below still runs with
            // whatever items the list already holds.
            e.printStackTrace();
        }
        if (searchCenter.rootView != null && searchCenter.hotNewsItems != null && searchCenter.hotNewsItems.size() >= 4) {
            // With no current keyword the hot news panel shows and the suggestion picker hides;
            // while a keyword is set the news panel hides and the picker shows only if hotKeywords
            // has entries.
            if (TextUtils.isEmpty(searchCenter.currentKeyword)) {
                searchCenter.hotNewsTitleLayout.setVisibility(View.VISIBLE);
                searchCenter.hotNewsLayout.setVisibility(View.VISIBLE);
                searchCenter.horizontalPicker.setVisibility(View.GONE);
            } else {
                searchCenter.hotNewsTitleLayout.setVisibility(View.GONE);
                searchCenter.hotNewsLayout.setVisibility(View.GONE);
                if (searchCenter.hotKeywords == null || searchCenter.hotKeywords.size() <= 0) {
                    searchCenter.horizontalPicker.setVisibility(View.GONE);
                } else {
                    searchCenter.horizontalPicker.setVisibility(View.VISIBLE);
                }
            }
            // Only the first four items are shown, one per news view; with 6 items, items 4 and 5
            // stay in the list but are not displayed.
            for (int i = 0; i < 4; i++) {
                if (i == 0) {
                    searchCenter.newsView1.setText(searchCenter.hotNewsItems.get(i)[0]);
                }
                if (i == 1) {
                    searchCenter.newsView2.setText(searchCenter.hotNewsItems.get(i)[0]);
                }
                if (i == 2) {
                    searchCenter.newsView3.setText(searchCenter.hotNewsItems.get(i)[0]);
                }
                if (i == 3) {
                    searchCenter.newsView4.setText(searchCenter.hotNewsItems.get(i)[0]);
                }
            }
        }
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String message) {
    }
}
