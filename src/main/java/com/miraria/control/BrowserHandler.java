package com.miraria.control;

import android.os.Handler;
import android.os.Message;

class BrowserHandler extends Handler 
{
	final BrowserView browser;
	BrowserHandler(BrowserView mBrowser){
		super();
		browser = mBrowser;
	}
	public void handleMessage(Message msg) 
    {
		switch (msg.what) 
        	{
        		// Message 1 is the page-finished signal, sent by the load timeout and by load errors.
        		case 1:
        			if(null!=browser.pageListener)
        				browser.pageListener.onPageFinished(null,null);
        			break;
        		// Any other message code shows the bundled 404 page.
        		default://Error
        			String url="file:///android_asset/404.html";
        			browser.webView.loadUrl(url);
        			break;
        	}
        }
}
