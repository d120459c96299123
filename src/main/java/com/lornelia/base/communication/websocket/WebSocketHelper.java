/*
 * Builds the socket URL: it picks the development or release base by AppInfo.isDevelopMode, then
 * appends the text of a LoginBean holding the given name after the trailing question mark.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.websocket.LoginBean;

public class WebSocketHelper {

    private static final String DEBUG_WS_URL = "ws://stream-test.example:9504?";
    private static final String RELEASE_WS_URL = "ws://stream-live.example:9504?";

    public static String getWsUrl(String accountEmail) {
        String url = "";
        if (AppInfo.isDevelopMode()) {
            url = DEBUG_WS_URL;
        } else {
            url = RELEASE_WS_URL;
        }
        LoginBean loginBean = new LoginBean();
        loginBean.setName(accountEmail);
        url += loginBean.toString();
        return url;
    }
}
