/*
 * Opens one OkHttp WebSocket at a time, sends text or binary frames over it and tracks a ready
 * state. connect builds the request and registers a listener wrapper. OkHttp then drives that
 * wrapper's callbacks, which update the shared state and current socket and pass events on to the
 * handler. reconnect reuses the last socket's request and listener, so connect must run first.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClientImp implements IWebSocketClient {

    private final OkHttpClient mClient;
    private WebSocket mWebSocket;
    /**
     * Set to CONNECTING by connect and reconnect; after that, only the listener callbacks change
     * it.
     */
    private ReadyState mReadyState = ReadyState.CLOSED;
    private WebSocketListener mWebSocketListener;
    private WebSocketClient.WebSocketHandler mWebSocketHandler;
    private Request.Builder mRequestBuilder;

    private static final String TAG = "WebSocketClientImp";

    public WebSocketClientImp(OkHttpClient client, WebSocketClient.WebSocketHandler webSocketHandler) {
        this.mClient = client;
        this.mWebSocketHandler = webSocketHandler;
    }

    /**
     * Returns this so it can be chained before connect, which then sets the URL on this builder,
     * keeping whatever else was already set on it.
     */
    public WebSocketClientImp resetRequestBuilder(Request.Builder builder) {
        this.mRequestBuilder = builder;
        return this;
    }

    @Override
    public void connect(String url) {

        // Kept in a field so reconnect can register the same listener again.
        mWebSocketListener = new WebSocketListenerWrapper();

        if (mRequestBuilder == null) {
            mWebSocket = mClient.newWebSocket(new Request.Builder()
                    .url(url)
                    .build(), mWebSocketListener);
        } else {
            Request.Builder builder = mRequestBuilder;
            mWebSocket = mClient.newWebSocket(builder
                    .url(url)
                    .build(), mWebSocketListener);
        }

        // OPEN is set later, only when onOpen is called.
        mReadyState = ReadyState.CONNECTING;
    }

    @Override
    public void reconnect() {
        // A new attempt is allowed only from CLOSED, for example after onFailure; while CONNECTING
        // or OPEN this just logs a warning.
        if (mReadyState == ReadyState.CLOSED) {
            mWebSocket = mClient.newWebSocket(mWebSocket.request(), mWebSocketListener);
            mReadyState = ReadyState.CONNECTING;
        } else {
            GSLog.warning(TAG + "Cannot reconnect because status is error!");
        }
    }

    @Override
    public boolean closeBySelf() {
        // Returns false when no socket exists, otherwise whether OkHttp accepted a close with code
        // 1000.
        return null != mWebSocket && mWebSocket.close(1000, "Anormalclosure");
    }

    @Override
    public void cancel() {
        // Drops the connection at once, without the closing handshake that closeBySelf starts.
        if (null != mWebSocket) {
            mWebSocket.cancel();
        }
    }

    @Override
    public boolean sendObject(Object object) {
        if (object instanceof String) {
            if (null == mWebSocket || !mWebSocket.send((String) object)) {
                return false;
            }
        } else if (object instanceof ByteString) {
            if (null == mWebSocket || !mWebSocket.send((ByteString) object)) {
                return false;
            }
        } else {
            throw new IllegalArgumentException("OkhttpWebSocketClient can only send String or ByteString");
        }
        return true;
    }

    public ReadyState getReadyState() {
        return mReadyState;
    }

    public class WebSocketListenerWrapper extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            GSLog.info(TAG + "webSocket: onOpen: " + response);
            mWebSocket = webSocket;
            mReadyState = ReadyState.OPEN;
            mWebSocketHandler.preParseOnOpen(webSocket, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            GSLog.info(TAG + "webSocket: onMessage bytes: " + bytes);
            mWebSocketHandler.preParseOnMessage(webSocket, bytes);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            GSLog.info(TAG + "webSocket: onMessage text: " + text);
            mWebSocketHandler.preParseOnMessage(webSocket, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            GSLog.info(TAG + "webSocket: onClosing reason: " + reason);
            // Only records the state; the handler is told later, in onClosed.
            mReadyState = ReadyState.CLOSING;
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            GSLog.info(TAG + "webSocket: onClosed reason: " + reason);
            mReadyState = ReadyState.CLOSED;
            mWebSocketHandler.preParseOnClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Resetting to CLOSED lets reconnect try again.
            mReadyState = ReadyState.CLOSED;
            GSLog.warning(TAG + "webSocket: onFailure response: " + response);
            mWebSocketHandler.preParseOnFailure(webSocket, t, response);
        }
    }
}
