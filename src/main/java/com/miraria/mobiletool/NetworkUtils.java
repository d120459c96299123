/*
 * Tracks network state in two static flags and sends HTTP requests through AQuery.
 * updateNetworkState queries ConnectivityManager and writes the flags. The is... methods return
 * the cached flags, and checkNetwork is the only one that refreshes them first. requestJson and
 * requestJsonEx report failure through the callback at once when the flag says offline. Otherwise
 * they add common parameters, hand the request to AQuery with a wrapping callback, then call
 * onStart. Callback2 chains its default methods so an implementer can override any one of several
 * names, and the many static entry points at the end forward to these two request methods.
 */
package com.miraria.mobiletool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.androidquery.AQuery;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {
	
	/**
	 * Both flags start true, so every check reports connected until updateNetworkState runs.
	 */
	public static boolean wifiConnected =  true;
    public static boolean networkAvailable = true;
    
    public NetworkUtils() {
    }
    
    // Callers know each step under several names; each name passes on to the next, so a
    // callback overrides whichever name it uses.
    public static interface Callback2<T> {
        /**
         * onStart ends in onSuccess(String), which is a different method from onSuccess(T,
         * String).
         */
        default void onStart(String url) { onResult(url); }
        default void onResult(String url) { onSuccess(url); }
        default void onSuccess(String url) { }

        /**
         * Example: a callback overriding only onFailure(String) receives onFinish(url), passed
         * through onStop, onEnd, onComplete, onProgress, onContent, onError and onMessage.
         */
        default void onFinish(String url) { onStop(url); }
        default void onStop(String url) { onEnd(url); }
        default void onEnd(String url) { onComplete(url); }
        default void onComplete(String url) { onProgress(url); }
        default void onProgress(String url) { onContent(url); }
        default void onContent(String url) { onError(url); }
        default void onError(String url) { onMessage(url); }
        default void onMessage(String url) { onFailure(url); }
        default void onFailure(String url) { }

        /**
         * The failure chain with a type and description ends in onNetworkFail; the success chain
         * below ends in onXmlReceived.
         */
        default void onError(NetworkFialEnum failType, String descript, String url) { onFail(failType, descript, url); }
        default void onFail(NetworkFialEnum failType, String descript, String url) { onFailure(failType, descript, url); }
        default void onFailure(NetworkFialEnum failType, String descript, String url) { onNetworkFail(failType, descript, url); }
        default void onNetworkFail(NetworkFialEnum failType, String descript, String url) { }

        default void onSuccess(T t, String url) { onResponse(t, url); }
        default void onResponse(T t, String url) { onXmlReceived(t, url); }
        default void onXmlReceived(T t, String url) { }
    }

    public static interface RequestCallback<T> extends Callback2<T> { }
    public static interface Callback<T> extends Callback2<T> { }
    public static interface RequestListener<T> extends Callback2<T> { }
    public static interface ResponseListener<T> extends Callback2<T> { }

    /**
     * Overriding the heads of the chains sends requestJson's onStart, onFinish, onError(type,
     * descript, url) and onSuccess(T, url) straight to the four abstract methods. The offline path
     * therefore calls onLoadError, then onLoadFail.
     */
    public static interface LoadCallback<T> extends Callback2<T> {
        void onLoadStart(String url);
        void onLoadError(String url);
        void onLoadFail(NetworkFialEnum failType, String descript, String url);
        void onLoadSuccess(T t, String url);
        default void onStart(String url) { onLoadStart(url); }
        default void onFinish(String url) { onLoadError(url); }
        default void onError(NetworkFialEnum failType, String descript, String url) { onLoadFail(failType, descript, url); }
        default void onSuccess(T t, String url) { onLoadSuccess(t, url); }
    }

    public static interface ResultCallback<T> extends Callback2<T> { }

    /**
     * onStart and onFinish do nothing here. Typed failures reach onError(int, String) with the
     * enum's ordinal as the code; the offline path gives 1 (DATA_NULL) and a null message.
     */
    public static abstract class StringCallback implements Callback2<String> {
        public abstract void onSuccess(String result);
        public abstract void onError(int code, String message);
        public void onStart(String url) { }
        public void onFinish(String url) { }
        public void onError(NetworkFialEnum failType, String descript, String url) { onError(failType.ordinal(), descript); }
        public void onSuccess(String result, String url) { onSuccess(result); }
    }
    
    /**
     * Ordinals are NETWORK_ERROR 0, DATA_NULL 1 and NO_NETWORK 2, which StringCallback passes on
     * as error codes.
     */
    public static enum NetworkFialEnum {
		NETWORK_ERROR, DATA_NULL, NO_NETWORK
	} 
    
    /**
     * The context is ignored and the cached flag is returned; no fresh check is made.
     */
    public static boolean isWifiConnected(Context context) {
        return wifiConnected;
    }

    public static boolean isNetworkConnected(Context context) {
        return networkAvailable;
    }

    public static boolean isConnected(Context context) { return isNetworkConnected(context); }
    public static boolean isNetworkAvailable(Context context) { return isNetworkConnected(context); }

    public static boolean checkNetwork(Context context) {
        updateNetworkState(context);
        return isNetworkConnected(context);
    }
    
    /**
     * When both wifi and mobile info exist: mobile connected without wifi gives network on and
     * wifi off; neither connected gives both off; wifi connected gives both on. Example: wifi
     * DISCONNECTED and mobile CONNECTED gives networkAvailable true and wifiConnected false.
     */
    public static void updateNetworkState(Context context) {
        
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
                    context.CONNECTIVITY_SERVICE);
        
        NetworkInfo wifiNetworkInfo = null;
        NetworkInfo mNetInfo = null;
        
        State netState = null;
        State wifiState = null;
        
        wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(null != wifiNetworkInfo){
            wifiState = wifiNetworkInfo.getState();
        }
        
        mNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
        if(null != mNetInfo){
            netState = mNetInfo.getState();
        }
        
        if(null != wifiState && null != netState){
            if((State.CONNECTED != wifiState) && State.CONNECTED == (netState)){//移动网络
                networkAvailable = true;
                wifiConnected = false;
            }else if((null != wifiState && null != netState) && (State.CONNECTED != wifiState) && (State.CONNECTED != netState)){//都没有连接
                networkAvailable = false;
                wifiConnected = false;
            }else if(null != wifiState && State.CONNECTED == (wifiState)){//wifi连接
                wifiConnected = true;
                networkAvailable = true;
            }
        }else if(null != wifiState && State.CONNECTED == (wifiState)){//wifi连接
            wifiConnected = true;
            networkAvailable = true;
        }else{
            NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
            if(null != netinfo){
                // An active network of another type, such as ethernet, leaves both flags at their
                // previous values.
                if(netinfo.getType() == ConnectivityManager.TYPE_WIFI)//wifi连接
                {
                    wifiConnected = true;
                    networkAvailable = true;
                }else if(netinfo.getType() == ConnectivityManager.TYPE_MOBILE)//移动网络
                {
                    wifiConnected = false;
                    networkAvailable = true;
                }
            }else{//都没有连接
                wifiConnected = false;
                networkAvailable = false;
            }
        }
        
    }
    
	/**
	 * Synchronized on the class, so this method and requestJsonEx do not run at the same time.
	 * Only the cached flag is read, not a fresh check. Offline, the callback gets onFinish, then
	 * onError(DATA_NULL, null, url), and no request is made.
	 */
	public static synchronized <K> void requestJson(Context mContext, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, final Callback2<K> callback2) {
		if (isNetworkConnected(mContext) == false) {
			callback2.onFinish(url);
			callback2.onError(NetworkFialEnum.DATA_NULL, null, url);
			return;
		}
		AQuery aQuery = new AQuery(mContext.getApplicationContext());
		LenientAjaxCallback ajaxCallback = new LenientAjaxCallback(callback2);
		map = withCommonParams(map,mContext);
		if (map != null) {
			aQuery.ajax(url, map, clazz, ajaxCallback);
		} else {
			aQuery.ajax(url, clazz, -1, ajaxCallback);
		}
		callback2.onStart(url);
	}

	/**
	 * Adds each common key the caller has not set. It writes into the caller's own map when one is
	 * given and into a new HashMap when the argument is null. A read-only map passed in makes put
	 * throw.
	 */
	public static Map<String, Object> withCommonParams(Map<String, ?> map,Context mContext) {
		if (map == null) {
			map =  new HashMap<String, Object>();
		}
		if (!map.containsKey("version")) {
			((Map) map).put("version", Setting.version);
		}
		if (!map.containsKey("package")) {
			((Map) map).put("package", Setting.packageName);
		}
		if (!map.containsKey("isEnglish")) {
			((Map) map).put("EnglishFlag", Setting.englishFlag);
		}
		if (!map.containsKey("Imei")) {
			((Map) map).put("Imei", com.velraNia.Setting.imei);
		}
		if (!map.containsKey("qudao")) {
			((Map) map).put("qudao", com.velraNia.Setting.getChannel(mContext));
		}
		return (Map<String, Object>) map;
	}
	
	public static String  buildUrl(Context ctx, String url, Map<String, ?> params){
		// Null or empty params return the url unchanged, so common parameters are appended only
		// when the caller supplies at least one.
		if (params == null || params.size() == 0 ) {
			return url;
		}
		params = withCommonParams(params, ctx);
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		int count = 0;
		// Example: "base" with {a=1} gives "base?a=1&..." followed by the common keys, in the
		// map's iteration order. A null value is written as "key=".
		for (Object key : params.keySet()) {
			Object value = params.get(key);
			if (count == 0) {
				sb.append("?" + key + "=" + (value == null ? "" : value.toString()));
			}
			else {
				sb.append("&" + key + "=" + (value == null ? "" : value.toString()));
			}
			count++;
		}
		return sb.toString();
	}

	/**
	 * Follows the same flow as requestJson and differs only in the wrapping callback class.
	 */
	public static synchronized <K> void requestJsonEx(Context mContext, String url, Map<String, ?> map, Class<K> clazz,
			boolean isPost, boolean stream, final Callback2<K> callback2) {
		if (isNetworkConnected(mContext) == false) {
			callback2.onFinish(url);
			callback2.onError(NetworkFialEnum.DATA_NULL, null, url);
			return;
		}
		AQuery aQuery = new AQuery(mContext.getApplicationContext());
		StrictAjaxCallback ajaxCallback = new StrictAjaxCallback(callback2);
		map = withCommonParams(map,mContext);
		if (map != null) {
			aQuery.ajax(url, map, clazz, ajaxCallback);
		} else {
			aQuery.ajax(url, clazz, -1, ajaxCallback);
		}
		callback2.onStart(url);
	}
	
	/**
	 * Each overload below forwards its arguments unchanged: the six-argument forms reach
	 * requestJson, and the seven-argument forms reach requestJsonEx.
	 */
	public static <K> void request(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, Callback2<K> callback) {
		requestJson(context, url, map, clazz, isPost, callback);
	}

	public static <K> void request(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, boolean stream, Callback2<K> callback) {
		requestJsonEx(context, url, map, clazz, isPost, stream, callback);
	}

	public static <K> void post(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, Callback2<K> callback) { request(context, url, map, clazz, isPost, callback); }
	public static <K> void get(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, Callback2<K> callback) { request(context, url, map, clazz, isPost, callback); }
	public static <K> void requestData(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, Callback2<K> callback) { request(context, url, map, clazz, isPost, callback); }
	public static <K> void requestWithParams(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, Callback2<K> callback) { request(context, url, map, clazz, isPost, callback); }
	public static <K> void post(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, boolean stream, Callback2<K> callback) { request(context, url, map, clazz, isPost, stream, callback); }
	public static <K> void load(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, boolean stream, Callback2<K> callback) { request(context, url, map, clazz, isPost, stream, callback); }
	public static <K> void requestWithOptions(Context context, String url, Map<String, ?> map, Class<K> clazz, boolean isPost, boolean stream, Callback2<K> callback) { request(context, url, map, clazz, isPost, stream, callback); }
}
