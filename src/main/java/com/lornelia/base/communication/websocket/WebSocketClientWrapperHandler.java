/*
 * Forwards WebSocketClient callbacks to the wrapper's current stub and keeps the wrapper's
 * connection flags up to date. Every call skips the stub when none is set.
 */
package com.lornelia.base.communication.websocket;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

class WebSocketClientWrapperHandler implements WebSocketClient.WebSocketHandler {

    final WebSocketClientWrapper wrapper;

    WebSocketClientWrapperHandler(WebSocketClientWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void preParseOnOpen(WebSocket webSocket, Response response) {
        if (null != wrapper.mWebSocketHandleStub) {
            wrapper.mWebSocketHandleStub.handleConnect(webSocket, response);

            // Both flags are set only when a stub exists; without one, an open leaves them false.
            wrapper.isConnected = true;
            WebSocketClientWrapper.hasConnected = true;
        }
    }

    @Override
    public void preParseOnMessage(WebSocket webSocket, String text) {
        if (null != wrapper.mWebSocketHandleStub) {
            wrapper.mWebSocketHandleStub.handleMessage(webSocket, text);
        }
    }

    @Override
    public void preParseOnMessage(WebSocket webSocket, ByteString bytes) {
        if (null != wrapper.mWebSocketHandleStub) {
            wrapper.mWebSocketHandleStub.handleMessage(webSocket, bytes);
        }
    }

    @Override
    public void preParseOnClosing(WebSocket webSocket, int code, String reason) {
        if (null != wrapper.mWebSocketHandleStub) {
            wrapper.mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
        }
    }

    @Override
    public void preParseOnClosed(WebSocket webSocket, int code, String reason) {
        if (null != wrapper.mWebSocketHandleStub) {
            wrapper.mWebSocketHandleStub.handleCloseInfo(webSocket, code, reason);
        }
        // isConnected is cleared even with no stub; hasConnected is left set.
        wrapper.isConnected = false;
    }

    @Override
    public void preParseOnFailure(WebSocket webSocket, Throwable t, Response response) {
        if (null != wrapper.mWebSocketHandleStub) {
            wrapper.mWebSocketHandleStub.handleFailure(webSocket, t, response);
        }
        // The failure may come from WebSocketClient.connect with all three arguments null.
        wrapper.isConnected = false;
    }
}
