/*
 * The four connection states a websocket client reports, from connecting to closed.
 */
package com.lornelia.base.communication.websocket;

public enum ReadyState {
    CONNECTING, OPEN, CLOSING, CLOSED
}
