/*
 * Bridges WebView chrome events to the owning BrowserView. JavaScript alert and confirm calls
 * become custom dialogs whose buttons complete the pending JsResult. Load progress drives the
 * view's progress bar. Page titles containing "cmd:" are dispatched to the browser's command
 * listener.
 */
package com.miraria.control;

import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velraNia.R;

class BrowserChromeClient extends WebChromeClient 
{
	final BrowserView browser;
	final Context context;
	BrowserChromeClient(BrowserView mBrowser, Context context){
		super(); browser = mBrowser; this.context = context;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
		try{
		new CustomAlertDialog(context)
		.setTitle(context.getString(R.string.IeConfirmDlg))
		.setPendingResult(result)				
		.setMessage(message)
		.setIcon(R.drawable.icon_question)
		.setConfirm(context.getString(R.string.yes), new JsAlertOkListener(this,result))
		.show();
		} catch(Exception ex){};
		// Returning true tells WebView the alert is handled here, so the page script waits until a
		// dialog listener completes the JsResult.
		return true;
	};

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		try{
			// Yes confirms and No cancels, so window.confirm() in the page returns true or false.
			new CustomAlertDialog(context)
			.setTitle(context.getString(R.string.IeSelectDlg))
			.setPendingResult(result)				
			.setMessage(message)
			.setIcon(R.drawable.icon_question)
			.setConfirm(context.getString(R.string.yes), new JsConfirmYesListener(this, result))
			.setCancel(context.getString(R.string.no), new JsConfirmNoListener(this, result)).show();
			} catch(Exception ex){};
		return true;
	};
	@Override
	public void onProgressChanged(WebView view, int newProgress) 
	{
		browser.progressBar.setProgress(newProgress);
		// The bar is hidden at 100; BrowserWebViewClient shows it again when a link is followed.
		if(newProgress==100)
			browser.progressBar.setVisibility(View.INVISIBLE);
		super.onProgressChanged(view, newProgress);
	};
	@Override
	public void onReceivedTitle(final WebView view, String title) 	
	{
		if(null==title) title="";

		// A title with "cmd:" anywhere, e.g. "page cmd:open", is dispatched whole to
		// commandListener and is still passed to the base class.
		if(null!=title&&title.indexOf("cmd:")!=-1)
		{
			EventPool.EventDispatcher dispatcher=(new EventPool()).new EventDispatcher();
			dispatcher.setListener(browser.commandListener);
			dispatcher.setArg(title);			
		}
		super.onReceivedTitle(view, title);
	}
}
