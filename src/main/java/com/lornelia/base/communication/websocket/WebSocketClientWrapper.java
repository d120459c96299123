/*
 * A process-wide singleton that connects the OkHttp-based WebSocketClient with the current
 * AbstractWebSocketHandleStub. Call initOkhttpClient before connect, and set a stub before
 * connect, or no socket is opened. isConnected is set on open and cleared on close, failure or
 * disConnect. The static hasConnected is set on open and cleared only by disConnect.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import okhttp3.OkHttpClient;

public class WebSocketClientWrapper
{
    private static final String TAG = "WebSocketClientWrapper";

    AbstractWebSocketHandleStub mWebSocketHandleStub;
    private OkHttpClient innerOkhttpClient;
    private WebSocketClient mWebSocketClient;

    //标识初始时isConnected 为false
    boolean isConnected = false;
    /**
     * Static, unlike isConnected, and set together with it in the handler's open callback.
     */
    static boolean hasConnected = false;

    private WebSocketClient.WebSocketHandler mWebSocketHandler;

    private WebSocketClientWrapper() {
        mWebSocketHandler = new WebSocketClientWrapperHandler(this);
    }

    public static WebSocketClientWrapper getInstance() {
        return WebSocketClientWrapperHolder.INSTANCE;
    }

    /**
     * The holder idiom defers creating the instance until getInstance first runs, and the JVM's
     * class initialization makes that creation thread-safe.
     */
    private static final class WebSocketClientWrapperHolder {
        private static final WebSocketClientWrapper INSTANCE = new WebSocketClientWrapper();
    }

    public void initOkhttpClient(OkHttpClient client) {
        this.innerOkhttpClient = client;
    }

    public void setWebSocketHandleStub(AbstractWebSocketHandleStub webSocketHandleStub) {
        mWebSocketHandleStub = webSocketHandleStub;
        if (mWebSocketHandleStub != null) {
            mWebSocketHandleStub.initListener();
        }
    }

    public AbstractWebSocketHandleStub getWebSocketHandleStub() {
        return mWebSocketHandleStub;
    }

    /**
     * Throws IllegalStateException without a client. A new WebSocketClient is created on every
     * call, even without a stub, but connect runs only when a stub is set.
     */
    public void connect(String url) {
        if (null == innerOkhttpClient) {
            throw new IllegalStateException("Not initialized OkhttpClient");
        }

        mWebSocketClient = new WebSocketClient(innerOkhttpClient, url, mWebSocketHandler);

        if (null != mWebSocketHandleStub) {
            mWebSocketClient.connect();
        }
    }

    public boolean send(Object object) {
        GSLog.info(TAG + "send: " + object);
        // connect must have been called before, because mWebSocketClient is used here without a
        // null check.
        return mWebSocketClient.send(object);
    }

    public void disConnect() {
        if (null != mWebSocketClient) {
            mWebSocketClient.disConnect();
        }
        // Both flags are cleared at once, before OkHttp delivers its closed callback.
        isConnected = false;
        hasConnected = false;
    }

    public boolean isSocketExist() {
        return null != mWebSocketClient && mWebSocketClient.isSocketExist();
    }

    public boolean isConnected(){
        return isConnected;
    }
    public boolean hasConnected(){
        return hasConnected;
    }
}
