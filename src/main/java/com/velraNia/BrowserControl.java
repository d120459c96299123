/*
 * Wraps a single WebPanel that fills the whole tile and starts at the given address. showUrl later
 * loads a new address into the same web view, and updateLayout resizes the panel together with the
 * tile.
 */
package com.velraNia;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.WebPanel;

/**
 * Plain web page window (the payment browser): a page without the browser's address bar, which
 * its window can point at another address.
 */
public class BrowserControl extends BaseTileView {
    private WebPanel webPanel;

    public BrowserControl(Context context, AbsoluteLayout.LayoutParams layoutParams, String url) {
        super(context);
        setLayoutParams(layoutParams);
        // Placed at 0,0 with the tile's full width and height.
        webPanel = new WebPanel(context, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0), url);
        addView(webPanel);
    }

    public void showUrl(String url) {
        webPanel.webView.loadUrl(url);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        // The panel gets the new size, so the page keeps filling the tile.
        webPanel.resize(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }
}
