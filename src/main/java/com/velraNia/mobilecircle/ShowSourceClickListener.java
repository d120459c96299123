/*
 * Click handler for the release button that switches the page to iframe 5 and then calls the page
 * script's showSource.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class ShowSourceClickListener implements View.OnClickListener {
    final WallpaperDiyView view;

    ShowSourceClickListener(WallpaperDiyView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showIframe(5);
        // Relies on the variables j, t and startmenuFlag existing in the page's script scope.
        view.webPanel.webView.loadUrl("javascript:window.local_obj.showSource(j,t,startmenuFlag);");
    }
}
