/*
 * A tile hosting a gesture web view with a progress bar laid along its bottom edge. The JavaScript
 * bridge object receives page HTML and sets the static panelLoaded flag. Back steps through web
 * history before closing the tile, and release blanks the page.
 */
package com.velraNia;

import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.velraNia.control.BaseTileView;
import com.miraria.control.TencentGestureWebView;

public class WebQQWnd extends BaseTileView{

    com.miraria.mobiletool.Setting.ViewBounds layoutRect;
	public static boolean panelLoaded = false;
	private TencentGestureWebView m_WebBrowser;
	private ProgressBar m_WebBrowser_progress;

	protected WebQQWnd() {
		super(null);
	}

	@Override
	public void applyLayoutParams(AbsoluteLayout.LayoutParams lp) {
		this.setLayoutParams(lp);
		this.layoutRect = Setting.getLayoutRect(lp);
		// The bar spans the tile's width and sits at y = height - barHeight; a 600-pixel tile with
		// a 6-pixel bar places it at 594.
		m_WebBrowser_progress.setLayoutParams(new AbsoluteLayout.LayoutParams(
				layoutRect.width, Setting.progressBarHeight, 0, layoutRect.height - Setting.progressBarHeight));
        m_WebBrowser.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lp.width, lp.height, 0, 0));
        // The web view fills the same area, so the bar is raised to stay drawn above it.
        m_WebBrowser_progress.bringToFront();

	}
	
	@Override
	protected void onWindowVisibilityChanged(final int visibility){
		super.onWindowVisibilityChanged(visibility);
	}
	
	@Override
	public void release() {
		if (m_WebBrowser != null) {
			// Loading a blank page stops the current page's content and scripts while keeping the
			// view itself.
			m_WebBrowser.loadUrl("about:blank");
		}
	}

	@Override
	public void onBack() {
		if (m_WebBrowser != null && m_WebBrowser.canGoBack()) {
			m_WebBrowser.goBack();
		} else {
			closeWindow();
		}
	}

	public final class InJavaScriptLocalObj {
		public InJavaScriptLocalObj() {
		}

		/**
		 * Only methods with this annotation are callable from page scripts on API 17 and later.
		 */
		@JavascriptInterface
		public void showSource(String html) {
			if(html!=null){
				// A null argument leaves the flag as it was, and any other HTML resets it to
				// whether "panelTitle-1" appears.
				panelLoaded=html.contains("panelTitle-1");
			}
		}
	}
}
