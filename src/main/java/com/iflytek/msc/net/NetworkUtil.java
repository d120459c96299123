/*
 * Checks network availability through ConnectivityManager. The static checkNetwork throws
 * SpeechError when no usable network is active. getNetworkType reports a connected network's type
 * and prefers Wi-Fi.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.Setting;
import com.iflytek.speech.SpeechError;

/**
 * 此类为网络状况判断类
 */
public class NetworkUtil {

	private ConnectivityManager connectivityManager;

	public NetworkUtil(Context context) throws Exception {
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	/**
	 * 网络检测
	 * 
	 * @throws SpeechError 网络不可用时抛出
	 */
	public static void checkNetwork(Context context) throws SpeechError {
		// The check runs only when Setting.checkNetwork is on and a context is given, and
		// otherwise it passes silently.
		if (Setting.checkNetwork && null != context) {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			if (null != networkInfo && networkInfo.isAvailable()) {
				return;
			}
			throw new SpeechError(1, 30000);
		}
	}
	
	/**
	 * 获得当前网络类型
	 */
	public int getNetworkType() throws Exception {
		int type = -1;
		NetworkInfo[] netInfos = this.connectivityManager.getAllNetworkInfo();
		if (null != netInfos && netInfos.length > 0) {
			for (NetworkInfo ni : netInfos) {
				if (ni.isConnected()) {
					// Once a connected Wi-Fi network is seen its type is kept. Otherwise the last
					// connected network's type wins, and -1 means none is connected.
					type = type == ConnectivityManager.TYPE_WIFI ? type : ni
							.getType();
				}
			}
		}
		return type;
	}
}
