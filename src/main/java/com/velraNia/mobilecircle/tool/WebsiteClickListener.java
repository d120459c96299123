/*
 * Click listener for a website entry: it passes the entry's URL, package and id to the adapter's
 * openApk, then dismisses the dialog held by the adapter's parent.
 */
package com.velraNia.mobilecircle.tool;

import android.view.View;

import com.velraNia.mobilecircle.entity.WebsiteInfo;

/**
 * 网址条目被点击
 */
class WebsiteClickListener implements View.OnClickListener {
    final InstalledAppDialog.ArticleAdapter adapter;

    final WebsiteInfo website;

    WebsiteClickListener(InstalledAppDialog.ArticleAdapter adapter, WebsiteInfo website) {
        this.adapter = adapter;
        this.website = website;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openApk(this.website.getUrl(), this.website.getPkg(), this.website.getId());
        // Dismissal comes after openApk, so it happens only if openApk returns without throwing.
        this.adapter.parent.dialog.dismiss();
    }
}
