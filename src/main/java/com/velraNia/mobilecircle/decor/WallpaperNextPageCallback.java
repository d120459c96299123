/*
 * Handles each later album page for a WallpaperAlbumPage. Parsed subjects go into a fresh list and
 * are then appended to the owner's items, so earlier pages are kept. A short page ends paging and
 * a full one advances the counter. On finish the loading flag is set and the last-update label is
 * shown.
 */
package com.velraNia.mobilecircle.decor;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class WallpaperNextPageCallback implements NetworkUtils.RequestCallback<XmlDom> {

    final WallpaperAlbumPage owner;

    WallpaperNextPageCallback(WallpaperAlbumPage page) {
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
        handleNextPage(dom);
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failure, String message, String detail) {

    }

    private void handleNextPage(XmlDom dom) {
        if (dom != null) {
            ArrayList<CenterDataParser.SubjectItem> subjects = new ArrayList();
            CenterDataParser.UrlBuilder.parseSubjects(dom, subjects,
                    "wallpaper");
            // With spacingSmall 20, seven results switch the grid to pull-down only and leave page
            // unchanged. Those seven are still appended below.
            if (subjects.size() < owner.spacingSmall) {
                owner.gridView
                        .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                owner.page += 1;
            }
            owner.addItems(subjects);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
