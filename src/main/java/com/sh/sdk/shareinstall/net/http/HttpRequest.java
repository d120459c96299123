/*
 * Wraps one HTTP call in a worker thread that the constructor builds but that only runs after
 * start. The thread calls HttpConnection and then passes the result to the callback. Status 200
 * goes to deliverSuccess; every other status, including 201, 204 and failed connections, goes to
 * deliverError. Parameters become a UTF-8 query string for GET and a form body for POST.
 */
package com.sh.sdk.shareinstall.net.http;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

class HttpRequest {

    private Thread thread;

    HttpRequest(String method, String url, Map<String, String> params, Map<String, String> header, HttpCallback httpCallback) {
        //按请求方法创建对应的请求线程
        switch (method) {
            case "GET":
                startGet(url, params, header, httpCallback);
                break;
            case "POST":
                // No JSON is passed here, so POST bodies always come from params.
                startPost(url, params, null, header, httpCallback);
                break;
        }
    }

    /**
     * 创建连接读取请求
     * @param url
     * @param params
     * @param headers
     * @param callback
     */
    private void startGet(final String url, final Map<String, String> params, final Map<String, String> headers, final HttpCallback callback) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpConnection connection = new HttpConnection();
                // The URL is built on the worker thread, just before the request is sent.
                HttpResponse response = connection.doGet(buildUrl(url, params), headers);
                if(response.statusCode==HttpURLConnection.HTTP_OK){
                    callback.deliverSuccess(response);
                }else{
                    callback.deliverError(response);
                }
            }
        });
    }


    private void startPost(final String url, final Map<String, String> params, final String json, final Map<String, String> headers, final HttpCallback callback) {
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpConnection connection = new HttpConnection();
                HttpResponse response = connection.doPost(url, resolveBody(params, json), getContentType(params, json), headers);
                if(response.statusCode==HttpURLConnection.HTTP_OK){
                    callback.deliverSuccess(response);
                }else{
                    callback.deliverError(response);
                }
            }
        });
    }

    /**
     * Keys and values are URL encoded as UTF-8, like the POST form body. {a=1, b=2} gives
     * url?a=1&b=2 in map order. An empty map strips the "?" and leaves url unchanged.
     */
    private String buildUrl(String url, Map<String, String> params) {
        String result = url;
        if(params!=null){
            result = url + "?";
            for(String key: params.keySet()){
                result += encodeParam(key) + "=" + encodeParam(params.get(key)) + "&";
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * String.valueOf turns a null key or value into the text "null" instead of failing.
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * Form params take precedence over JSON; with neither, the POST has no body.
     */
    private String resolveBody(Map<String, String> params, String json) {
        if(params!=null){
            return encodeForm(params);
        }else if(!TextUtils.isEmpty(json)){
            return json;
        }
        return null;
    }

    private String encodeForm(Map<String, String> params){
        StringBuilder entityBuilder = new StringBuilder();
        try {
            boolean isFirst = true;
            for(Map.Entry<String, String> param: params.entrySet()){
                if(isFirst){
                    isFirst = false;
                }else{
                    entityBuilder.append("&");
                }
                // URLEncoder uses + for spaces, so {a=1, b=x y} gives "a=1&b=x+y". A null key or
                // value throws, and the catch then returns null, which leaves the POST with no
                // body.
                entityBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                entityBuilder.append("=");
                entityBuilder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            return null;
        }
        return entityBuilder.toString();
    }

    /**
     * Form posts get null here, so doPost sets no Content-Type for them; only a non-empty JSON
     * body gets the JSON type.
     */
    final String getContentType(Map<String, String> params, String json){
        String contentType = null;
        if(params!=null){
        }else if(!TextUtils.isEmpty(json)){
            contentType = "application/json;charset=utf-8";
        }
        return contentType;
    }

    /**
     * Call this at most once, because Thread.start throws IllegalThreadStateException on a thread
     * that has already started.
     */
    void start(){
        if(thread!=null){
            thread.start();
        }
    }
}
