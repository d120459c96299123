/*
 * Keeps one static WebSocketHandle and wires it to the shared websocket client. startConnect
 * creates and registers the handle on first use, restarts its heartbeat and connects with a URL
 * built from the stored phone number. The other methods forward to the handle and return 0, null
 * or false when there is none. destroyWebSocket ends the handle's thread and drops it, so the next
 * startConnect builds a new one.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

import android.content.Context;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.LoginBean;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;

import okhttp3.OkHttpClient;

public class WebSocketUtil {
    private static WebSocketHandle mWebSocketHandle;

    public static void checkIsConnect() {
        if (mWebSocketHandle != null) {
            mWebSocketHandle.checkIsConnect();
        }
    }

    public static void destroyWebSocket() {
        if (mWebSocketHandle != null) {
            mWebSocketHandle.destroyKeepAliveThread();
            mWebSocketHandle = null;
        }
    }

    public static void disConnect() {
        // Closes the socket and pauses the heartbeat, but keeps the handle and its thread for
        // reuse.
        WebSocketClientWrapper.getInstance().disConnect();
        if (mWebSocketHandle != null) {
            mWebSocketHandle.stopKeepAlive();
        }
    }

    public static int getNowTimeValue() {
        return mWebSocketHandle == null ? 0 : mWebSocketHandle.getNowTimeValue();
    }

    public static DataBean.WaitSucc getWaitSucData() {
        return mWebSocketHandle == null ? null : mWebSocketHandle.getWaitSucData();
    }

    public static boolean getWaitSucNofifyFlag() {
        return (mWebSocketHandle != null) && (mWebSocketHandle.getWaitSucNofifyFlag());
    }

    public static String getWsUrl(String phone) {
        String url = AppInfo.host("ws://ws.cloudpc.example:9504/") + "?";

        if (AppInfo.isDevelopMode()) {
            url = AppInfo.host("ws://ws-test.cloudpc.example:9504/") + "?";
        }

        LoginBean tLoginBean = new LoginBean();
        tLoginBean.setUname(phone);
        tLoginBean.setType("1");
        // The query after the ? is whatever LoginBean.toString() produces for a bean with the
        // phone as uname and type "1".
        url = url + tLoginBean.toString();
        return url;
    }

    public static void sendBra() {
    }

    public static void startConnect(Context c) {
        if (mWebSocketHandle == null) {
            mWebSocketHandle = new WebSocketHandle(c);
            WebSocketClientWrapper.getInstance().setWebSocketHandleStub(mWebSocketHandle);
            // OkHttp's own retry on connection failure is turned off. Reconnection comes from the
            // heartbeat thread calling disConnect and then startConnect.
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();
            WebSocketClientWrapper.getInstance().initOkhttpClient(client);
        }
        // Runs on every connect, even when the handle already exists, so each connection starts
        // its heartbeat from a clean state.
        mWebSocketHandle.startKeepAlive();
        String phone = (String) SpUtils.get(c, "UserPhoneNum", "");
        String url = getWsUrl(phone);
        WebSocketClientWrapper.getInstance().connect(url);
    }


}
