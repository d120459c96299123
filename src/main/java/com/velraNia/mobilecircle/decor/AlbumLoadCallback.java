/*
 * Loads one category of subject items for a DecorHost and hands the result back to it. A parsed,
 * non-empty response is added to the host's items and to its cache. When the request finishes, any
 * progress loader is closed, the host is marked loaded and the update label is shown. Start and
 * failure events are ignored.
 */
package com.velraNia.mobilecircle.decor;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;

class AlbumLoadCallback implements NetworkUtils.RequestCallback<XmlDom> {

    final DecorHost owner;
    final String category;

    AlbumLoadCallback(DecorHost host, String category) {
        this.owner = host;
        this.category = category;
    }

    @Override
    public void onFinish(String message) {
        // The loader is dismissed and then cleared, so a later finish on the same host does not
        // dismiss it a second time.
        if (this.owner.loader != null) {
            this.owner.loader.dismiss();
            this.owner.loader = null;
        }
        this.owner.loaded = true;
        this.owner.showLastUpdate(Boolean.valueOf(true));
    }

    @Override
    public void onSuccess(XmlDom dom, String message) {
        if (dom != null) {
            ArrayList<CenterDataParser.SubjectItem> subjects = new ArrayList();
            CenterDataParser.UrlBuilder.parseSubjects(dom, subjects,
                    this.category);
            if (subjects.size() != 0) {
                // On page 0 the parsed items replace both lists, and on later pages they are
                // appended. An empty parse leaves both lists untouched.
                if (this.owner.page == 0) {
                    this.owner.items.clear();
                    this.owner.cachedItems.clear();
                }
                this.owner.addItems(subjects);
                DecorHost.addToCache(this.owner, subjects);
            }
        }
    }

    @Override
    public void onStart(String message) {

    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failure, String message, String detail) {

    }

}
