/*
 * Shows a tile with a title strip, a web panel, a row of three bottom buttons and any download
 * progress overlays, all placed with absolute coordinates. resize recomputes every child's bounds
 * from the new layout params in a fixed order. Each button's position depends on the button placed
 * before it, and the web panel fills the space between the title and the button row, so reordering
 * the steps would place views from stale bounds.
 */
package com.velraNia.control;

import android.graphics.Bitmap;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.miraria.control.ButtonView;
import com.miraria.control.DownloadView;
import com.miraria.mobiletool.Setting;

public class DownloadPanel extends BaseTileView
{
    @Override
    protected void onDetachedFromWindow()
    {
        // When a cached bitmap exists, the close button's image is cleared before the view leaves
        // the window.
        if(cachedBitmap != null)
            closeButton.setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void resize(android.widget.AbsoluteLayout.LayoutParams params)
    {
        setLayoutParams(params);
        layoutInfo = com.velraNia.Setting.getBounds(params);
        // The close button is stretched over the whole panel and serves as its background.
        closeButton.setLayoutParams(com.velraNia.Setting.createLayoutParams(0, 0, layoutInfo.width, layoutInfo.height));
        titleView.setLayoutParams(com.velraNia.Setting.createLayoutParams(0, 0, layoutInfo.width, com.velraNia.Setting.titleHeight));
        Setting.ViewBounds titleInfo = com.velraNia.Setting.getViewBounds(titleView);
        com.miraria.mobiletool.Setting.ViewBounds leftInfo = com.velraNia.Setting.getBounds(leftBar.getLayoutParams());
        com.miraria.mobiletool.Setting.ViewBounds midInfo = com.velraNia.Setting.getViewBounds(midBar);
        com.miraria.mobiletool.Setting.ViewBounds rightInfo = com.velraNia.Setting.getViewBounds(rightBar);
        // The left bar's width is forced to 0 before centring. The row is then centred with x =
        // (panel width - right - left - mid - 20) / 2, where 20 covers the two 10-pixel gaps. For
        // example, a width of 480 with mid and right at 100 gives (480 - 100 - 0 - 100 - 20) / 2 =
        // 130.
        leftInfo.width = 0;
        // y is the panel height minus the bar height, which pins the row to the bottom edge.
        leftBar.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(leftInfo.width, leftInfo.height, (params.width - rightInfo.width - leftInfo.width - midInfo.width - 20) / 2, layoutInfo.height - leftInfo.height));
        // Bounds are read again after the left bar is placed, so the middle and right bars are
        // positioned from its new location rather than the old one.
        com.miraria.mobiletool.Setting.ViewBounds leftInfo2 = com.velraNia.Setting.getBounds(leftBar.getLayoutParams());
        midBar.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(midInfo.width, midInfo.height, leftInfo2.right + 10, leftInfo2.top));
        Setting.ViewBounds midInfo2 = com.velraNia.Setting.getViewBounds(midBar);
        rightBar.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(rightInfo.width, rightInfo.height, midInfo2.right + 10, leftInfo2.top));
        // The web panel starts at the title's bottom and stops 10 pixels above the button row.
        // With a title bottom of 40 and a row top of 700, it gets height 650 at y 40.
        webView.resize(new android.widget.AbsoluteLayout.LayoutParams(layoutInfo.width, leftInfo2.top - titleInfo.bottom - 10, 0, titleInfo.bottom));
        // Download overlays are found by the "DownloadProcessBar" tag prefix and stretched over
        // the full panel. The null check skips children without a tag.
        for(int i = 0; i < getChildCount(); i++)
            if(getChildAt(i).getTag() != null && getChildAt(i).getTag().toString().startsWith("DownloadProcessBar"))
                ((com.miraria.control.DownloadView)getChildAt(i)).resetLayout(new android.widget.AbsoluteLayout.LayoutParams(layoutInfo.width, layoutInfo.height, 0, 0));
    }

    /**
     * The protected no-argument constructor passes a null context to BaseTileView.
     */
    protected DownloadPanel()
    {
        super(null);
    }

    private ImageButton closeButton;
    private TextView titleView;
    private ButtonView leftBar;
    private ButtonView midBar;
    private ButtonView rightBar;
    private Setting.ViewBounds layoutInfo;
    private WebPanel webView;
    private Bitmap cachedBitmap;
}
