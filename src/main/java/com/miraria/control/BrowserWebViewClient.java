/*
 * Reports WebView navigation back to BrowserView. Following a link shows the progress bar, a load
 * error becomes message 1 on the browser's handler, and an SSL error cancels the load. When a page
 * finishes, the page listener is notified, the bar is hidden and the URL is dispatched to the
 * page-finished listener.
 */
package com.miraria.control;

import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient
{
	private BrowserView browserView;
	BrowserWebViewClient(BrowserView mBrowserView)
	{
		super();
		browserView=mBrowserView;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) 
	{
        browserView.progressBar.setVisibility(View.VISIBLE);
		// Returning false lets WebView load the link itself; this override only shows the progress
		// bar.
		return false;
	}
    public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) 
    {    	
        // Any error blanks the page and sends message 1, reporting the page as finished.
    	view.stopLoading();
        view.clearView();
        Message message = browserView.handler.obtainMessage();
		message.what = 1;
		// Message 1 reaches pageListener.onPageFinished with a null view and url, so listeners
		// must accept nulls from this path.
		browserView.handler.sendMessage(message);
    }
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error){
	    handler.cancel();
	
	}
    
    /**
     * This fires for every finished frame load, not only the first, so the listeners can be called
     * many times per session.
     */
    public void onPageFinished(WebView view, String url) 
	{
		if(null!=browserView.pageListener)
			browserView.pageListener.onPageFinished(view,url);
        browserView.settings.setBlockNetworkImage(false);
        browserView.progressBar.setVisibility(View.INVISIBLE);    
        EventPool.EventDispatcher dispatcher=(new EventPool()).new EventDispatcher();
        dispatcher.setListener(browserView.pageFinishedListener);
        dispatcher.setArg(url);

		super.onPageFinished(view, url);
	}
}
