/*
 * Finishes InstalledAppDialog's list once MobileApi reports back. An object result is not read:
 * the callback filters Setting.cachedArticles against the dialog's installed-package string. It
 * then either hands the remaining articles to the dialog's adapter or shows the no-app text. A
 * failure shows that text directly, and the string and message callbacks do nothing.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 未安装应用列表加载回调
 */
class InstalledAppCallback implements MobileApi.ResultCallback {
    final InstalledAppDialog owner;
    final TextView text_nodata;
    final Context context;

    InstalledAppCallback(InstalledAppDialog owner, TextView text_nodata, Context context) {
        this.owner = owner;
        this.text_nodata = text_nodata;
        this.context = context;
    }

    @Override
    public void onResult(String jsonString) {
    }

    @Override
    public void onObjectResult(Object result) {
        List<ArticleEntity> list = new ArrayList<ArticleEntity>();
        // A null or empty cache skips the loop, leaving the list empty so the no-app message is
        // shown.
        if (Setting.cachedArticles != null && Setting.cachedArticles.size() != 0) {
            for (ArticleEntity entity : Setting.cachedArticles) {
                if (!owner.installedPackages.contains(entity.getWebsiteInfo().getPkg())) {
                    list.add(entity);
                }
            }
        }
        if (list.size() != 0) {
            // Reads the adapter and installedPackages fields of the owner, so show() must have set
            // both before the fetch began.
            owner.adapter.setArticles(list);
            text_nodata.setVisibility(View.GONE);
        } else {
            text_nodata.setText(context.getString(R.string.noInstallApp));
            text_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String error) {
        text_nodata.setText(context.getString(R.string.noInstallApp));
        text_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessage(String message) {
    }
}
