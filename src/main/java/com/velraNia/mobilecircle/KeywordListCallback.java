/*
 * Turns the XML reply of a keyword request into search suggestions, one for each keyword title
 * under the list element. On success the items go to showSuggestionList. After a parse exception
 * or a network failure, the only effect is that suggestionsLoading is cleared.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class KeywordListCallback implements NetworkUtils.Callback<XmlDom> {
    final VideoWallpaperSearchView searchView;

    KeywordListCallback(VideoWallpaperSearchView videoWallpaperSearchView) {
        searchView = videoWallpaperSearchView;
    }


    public void onStart(String url) {
    }

    public void onSuccess(XmlDom xmldom, String url) {
        // A null document does nothing at all, so suggestionsLoading keeps whatever value it had.
        if (xmldom != null) {
            ArrayList<VideoWallpaperSearchView.SuggestionItem> arraylist = null;
            try {
                XmlDom listDom = xmldom.tag("list");
                // Without a list element, arraylist stays null and showSuggestionList receives
                // null; with a list element but no keywords, it receives an empty list.
                if (listDom != null) {
                    arraylist = new ArrayList<>();
                    List<XmlDom> keywords = listDom.tags("keyword");
                    if (keywords != null && keywords.size() > 0) {
                        // One suggestion per <keyword> entry, taken from its title
                        for (XmlDom keywordDom : keywords) {
                            VideoWallpaperSearchView.SuggestionItem item = searchView.new SuggestionItem();
                            item.text = StringUtils2.normalize(keywordDom.text("title"));
                            // Every item built from this reply gets type 0.
                            item.type = 0;
                            arraylist.add(item);
                        }
                    }
                }
                searchView.showSuggestionList(arraylist);
            } catch (Exception exception) {
                // Any exception from parsing or from showSuggestionList skips the list and only
                // clears the loading flag.
                searchView.suggestionsLoading = false;
            }
        }
    }

    public void onFinish(String url) {
    }

    public void onFailure(com.miraria.mobiletool.NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        searchView.suggestionsLoading = false;
    }
}
