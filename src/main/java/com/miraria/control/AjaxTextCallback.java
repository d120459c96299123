/*
 * Receives the AQuery text reply for an AjaxLoader and runs the base callback handling. It then
 * gives the parsed response and the loader's listener to a new event dispatcher.
 */
package com.miraria.control;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.miraria.mobiletool.Setting;

class AjaxTextCallback extends AjaxCallback<String> {
	final AjaxLoader loader;
	AjaxTextCallback(AjaxLoader mLoader){loader = mLoader;}	
	@Override
	public void callback(String url, String object, AjaxStatus status) {
		this.handleResponse(url, object, status);
	}	
	public void handleResponse(String url,final String object,AjaxStatus status)
	{
		super.callback(url, object, status);
		EventPool.EventDispatcher dispatcher=(new EventPool()).new EventDispatcher();
		// The listener is read from the loader when the reply arrives, so a listener set after
		// fetchUrl still receives it.
		dispatcher.setListener(loader.listener);
		dispatcher.setArg(Setting.parseResponse(object));				
	}
}
