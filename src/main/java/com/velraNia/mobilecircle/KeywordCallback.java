/*
 * Turns the hot-keyword XML reply into rows for the owning view's search dropdown. Each keyword
 * element under the list element becomes a type 0 SearchItem whose text is the normalized title,
 * and the filled list goes to showKeywordList. A failed request, or an exception while reading the
 * XML, clears the owner's keywordLoading flag, so a later touch on the search box can start a new
 * request.
 */
package com.velraNia.mobilecircle;

import com.androidquery.util.XmlDom;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;

class KeywordCallback implements NetworkUtils.Callback<XmlDom> {
    final VideoWallpaperView owner;

    KeywordCallback(VideoWallpaperView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(XmlDom xml, String requestUrl) {
        ArrayList<VideoWallpaperView.SearchItem> items;

        if (xml != null) {
            try {
                XmlDom list = xml.tag("list");
                // A reply with no list element passes null on, which showKeywordList treats like
                // an empty list by hiding the dropdown.
                if (list == null) {
                    items = null;
                } else {
                    items = new ArrayList<>();
                    List<XmlDom> keywordTags = list.tags("keyword");
                    if (keywordTags != null && keywordTags.size() > 0) {
                        for (XmlDom xmlDom : keywordTags) {
                            // SearchItem is an inner class, so each row has to be created through
                            // the owning view instance.
                            VideoWallpaperView.SearchItem item = owner.new SearchItem();
                            item.text = StringUtils2.normalize(xmlDom.text("title"));
                            item.type = 0;
                            items.add(item);
                        }
                    }
                }

                owner.showKeywordList(items);
            } catch (Exception e) {
                owner.keywordLoading = false;
            }
        }
    }

    @Override
    public void onFinish(String requestUrl) {
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum fail, String reason, String requestUrl) {
        owner.keywordLoading = false;
    }

    @Override
    public void onStart(String requestUrl) {
    }
}
