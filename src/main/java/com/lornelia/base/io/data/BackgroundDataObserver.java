/*
 * Two callbacks keyed by an int event type: one before the data arrives, one with the result map.
 */
package com.lornelia.base.io.data;

import java.util.HashMap;

// Hears the websocket events: preRefresh before a message is parsed, refresh with its result.
public interface BackgroundDataObserver {
    void preRefresh(int type);

    void refresh(int type, HashMap<String, Object> map);
}
