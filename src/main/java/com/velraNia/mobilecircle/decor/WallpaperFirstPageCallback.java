/*
 * Handles the response for the first album page of a WallpaperAlbumPage. On success the parsed
 * subjects replace the page's items, and the page counter advances only if a full page came back.
 * On finish the owner's loading flag is set and the last-update label is shown. Start and failure
 * events are ignored.
 */
package com.velraNia.mobilecircle.decor;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class WallpaperFirstPageCallback implements NetworkUtils.RequestCallback<XmlDom> {

    final WallpaperAlbumPage owner;

    WallpaperFirstPageCallback(WallpaperAlbumPage page) {
        this.owner = page;
    }

    @Override
    public void onStart(String message) {
    }

    @Override
    public void onFinish(String message) {
        owner.loading = true;
        owner.showLastUpdate(Boolean.valueOf(true));
    }

    @Override
    public void onSuccess(XmlDom dom, String message) {
        handleFirstPage(dom);
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failure, String message, String detail) {

    }

    private void handleFirstPage(XmlDom dom) {
        if (dom != null) {
            // parseSubjects clears owner.items, then parses the first page directly into it. Items
            // from earlier loads are replaced.
            CenterDataParser.UrlBuilder.parseSubjects(dom, owner.items,
                    "wallpaper");
            // A result shorter than spacingSmall means there are no more pages, so pull-up is
            // turned off. With spacingSmall 20, twelve items leave page at 0, while twenty items
            // move page to 1 so loadMore asks for the second page.
            if (owner.items.size() < owner.spacingSmall) {
                owner.gridView
                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                owner.page += 1;
            }
            owner.adapter.notifyDataSetChanged();
        }
    }
}
