/*
 * Listens to the share sheet opened by ThemeDetailView.share and calls recordShare only when a
 * share completes, so any pending share task can be finished; cancel and error do nothing.
 */
package com.velraNia.mobilecircle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener{
	final ThemeDetailView owner;

	ShareCallback(ThemeDetailView aOwner){
		owner = aOwner;
	}
	
	@Override
	public void onCancel(Platform plat, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
		owner.recordShare();
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		
	}

}
