/*
 * Fetches a URL's text asynchronously through AQuery and hands the reply to an AjaxTextCallback,
 * which passes it to the listener set here. Only http or https URLs start a request; any other URL
 * produces no callback at all.
 */
package com.miraria.control;

import android.content.Context;
import android.webkit.URLUtil;

import com.androidquery.AQuery;

public class AjaxLoader {
	private AQuery aQuery;
	EventPool.EventListener listener;
	public AjaxLoader(Context context,String htmlContent)
	{
		aQuery=new AQuery(context);
	}
	public void setListener(EventPool.EventListener mListener)
	{
		listener=mListener;
	}
	public void reset(String js){
	}
	public void setMessage(String message) { reset(message); }
	public void load(String url) { fetchUrl(url); }
	public void fetchUrl(String url)
	{
		try{
		if(URLUtil.isNetworkUrl(url))
			aQuery.ajax(url, String.class, new AjaxTextCallback(this));
		} catch(Exception ex){};
	}

}
