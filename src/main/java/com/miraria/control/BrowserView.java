/*
 * Hosts a JavaScript-enabled GestureWebView in an absolute layout, with a horizontal progress bar
 * along its bottom. The constructor configures the settings and attaches the client, chrome and
 * download handlers, which read this view's package-private fields. It then opens the first URL.
 * loadPage posts a network URL with its query string as the body. On the first such load with a
 * page listener set, it also schedules a 100-second page-finished fallback on the handler.
 */
package com.miraria.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.velraNia.R;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.mobiletool.Setting;

import org.apache.http.util.EncodingUtils;

@TargetApi(Build.VERSION_CODES.FROYO)
public class BrowserView extends AbsoluteLayout 
{
	public GestureWebView webView=null;
	public WebSettings settings=null;
	public ProgressBar progressBar;

	public boolean themeEnabled=false;
	private Context context;
	PageListener pageListener;
	EventPool.EventListener pageFinishedListener;
	EventPool.EventListener commandListener;
	
	Handler handler=new BrowserHandler(this);
	/**
	 * Only the first network load made while a page listener is set fires onPageStart and
	 * schedules the fallback; nothing in this class sets the flag back to true.
	 */
	boolean firstLoad=true;
	public BrowserView(Context context, LayoutParams item,String url,boolean themeEnabled) 
	{
		super(context);
		this.context=context;
		this.themeEnabled=themeEnabled;
		this.setLayoutParams(item);
		
		webView=new GestureWebView(context);
		settings=webView.getSettings();
		settings.setAllowFileAccess(true);
		try
		{
		settings.setJavaScriptEnabled(true);
		}
		catch(Exception ex)
		{}
		settings.setBuiltInZoomControls(false);	
		settings.setBlockNetworkImage(false);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		
		
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setWebChromeClient(new BrowserChromeClient(this, context));    	
		webView.setDownloadListener(new BrowserDownloadListener(this));    	
		webView.requestFocus();
		this.addView(webView,new LayoutParams(item.width,item.height,0,0));
		
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
		progressBar.setPadding(-5, 0, -5, 0);
		progressBar.setSecondaryProgress(0);
			
		// The bar spans the full width and is barHeight tall, with its top at item.height minus
		// barHeight. For example, height 800 and barHeight 6 put it at y 794, over the bottom of
		// the web view.
		this.addView(progressBar,new LayoutParams(item.width,Setting.barHeight,0,item.height-Setting.barHeight));
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.bringToFront();
		
		openUrl(url);
	}
	public void setPageFinishedListener(EventPool.EventListener listener)
	{
		pageFinishedListener=listener;
	}
	final void downloadFile(String url) 
	{
		// Theme mode tags the download with "theme|theme"; otherwise the tag is empty.
		if(themeEnabled)
			TextUtilsEx.startDownload(url,"theme|theme",context);
		else	
			TextUtilsEx.startDownload(url,"",context);
	}

    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {    	
    	// Back moves through the web history while it can; only on the first page does the key
    	// fall through to default handling.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) 
    	{
    		webView.goBack();    	
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    public void openUrl(String url)
    {
    	// An empty URL loads nothing; url must not be null.
    	if(url.equals(""))
    		return;
    	loadPage(url);
    }
    public void loadPage(String url)
    {	    
    	try
    	{
	    	if(URLUtil.isNetworkUrl(url))
	    	{
		    	// the query string is sent as the POST body
		    	String postData="";
		    	if(url.contains("?"))
		    	{
		    		postData=url.substring(url.indexOf("?")+1);
		    		url=url.substring(0,url.indexOf("?"));
		    	}
		    	webView.postUrl(url,EncodingUtils.getBytes(postData,"base64"));
		    		
		        if(null !=pageListener&&firstLoad)
				{
		        	pageListener.onPageStart();
					handler.removeMessages(1);
		        	handler.sendEmptyMessageDelayed(1, 100000);
		        	firstLoad=false;
				}
	    	}
	    	else
	    		Setting.showMessage(context,context.getString(R.string.UrlIsWrong));
    	}
    	catch(Exception ex)
    	{}
    }
	public interface PageListener {
		void onPageStart();
		void onPageFinished(WebView view, String url);
	}
	
}
