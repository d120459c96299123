/*
 * Handles the reply to the category-list request. On success the JSON body is parsed into the
 * owning view's mainInfo. Only when that result holds at least one category is the raw text cached
 * in preferences and the pager rebuilt through refreshCategories. A failed request shows a short
 * network-error toast, and start and finish do nothing.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velraNia.R;
import com.ixrinix.ConfigPrefs;
import com.miraria.data.MainInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class CategoryCallback2 implements NetworkUtils.Callback<String> {
    final VideoWallpaperView owner;

    CategoryCallback2(VideoWallpaperView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String content, String callId) {
        parseCategories(content);
    }

    private void parseCategories(String content) {
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            owner.mainInfo = gson.fromJson(content, MainInfo.class);
            // A null or empty result leaves the cached text as it was, so the next loadCategories
            // still starts from the last list that had entries.
            if (owner.mainInfo != null && owner.mainInfo.data != null && owner.mainInfo.data.size() > 0) {
                ConfigPrefs.saveString(owner.context, "vediowallpaper_catelist", content);
                owner.refreshCategories();
            }
        }
    }

    @Override
    public void onFinish(String callId) {
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum fail, String reason, String callId) {
        ToastUtils.showShortRes(R.string.net_error);
    }

    @Override
    public void onStart(String callId) {
    }
}
