/*
 * Handles the answer to a favorites request for a ToolMenuLayout. Only the object result is acted
 * on: it is stored as the IEFavorate preference, the launcher's favorites are refreshed, and then
 * the toolbar's favorites menu is shown.
 */
package com.velraNia.control;

import android.text.TextUtils;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;

/**
 * 收藏数据回调：保存返回的收藏并刷新
 */
class FavoriteSaveCallback implements ResultCallback {
    final ToolMenuLayout toolbar;

    FavoriteSaveCallback(ToolMenuLayout toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Failures and plain messages are ignored, so a failed request shows no menu.
     */
    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object data) {
        String result = (String) data;
        // An empty or null result keeps the stored favorites, but the refresh and menu still
        // run.
        if (!TextUtils.isEmpty(result)) {
            Setting.setPreference(toolbar.context, "IEFavorate", result);
        }
        Launcher.getInstance(toolbar.context).refreshFavorites();
        toolbar.showFavorateMenu();
    }
}
