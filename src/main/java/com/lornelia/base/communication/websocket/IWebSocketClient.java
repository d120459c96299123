/*
 * Client operations: connect to a URL, reconnect, cancel, send an object, report ReadyState.
 */
package com.lornelia.base.communication.websocket;

public interface IWebSocketClient {
    void connect(String url);

    void reconnect();

    boolean closeBySelf();

    void cancel();

    boolean sendObject(Object object);

    ReadyState getReadyState();
}
