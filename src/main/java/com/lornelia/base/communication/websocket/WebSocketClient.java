/*
 * Holds one URL and one handler and owns at most one WebSocketClientImp at a time. connect creates
 * a new implementation and reports synchronous setup errors as a failure with all-null arguments.
 * disConnect asks for a normal close and drops the reference. send delegates only while a socket
 * reference exists. ConnectFailCode lists the codes used for failures and closes, and
 * AbstractWebSocketHandleStub maps them to messages.
 */
package com.lornelia.base.communication.websocket;

import com.lornelia.gamestream.core.utils.GSLog;

import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketClient {

    private static final String TAG = "WebSocketClient";

    private final String mUrl;
    private OkHttpClient mOkhttpClient;
    private final WebSocketHandler mWebSocketHandler;
    private WebSocketClientImp mSocket;

    private static TrustManager[] sTrustManager;

    public static void setTrustManager(TrustManager[] trustManager) {
        sTrustManager = trustManager;
    }
    /**
     * 连接失败及关闭的错误码
     */
    public class ConnectFailCode{
        /**
         * 无错误
         */
        public static final int NONE = 0;
        /**
         * 没有收到服务器返回的响应
         */
        public static final int RECEIVE_NO_REPLAY_FROM_SERVER = 1;
        /**
         * 错误的头
         */
        public static final int BAD_HEADER = 2;
        /**
         * 没有头
         */
        public static final int NO_HEADER = 3;
        /**
         * eof exception
         */
        public static final int EOF_EXCEPTION = 4;
        /**
         * sslexception
         */
        public static final int SSL_EXCEPTION = 5;
        /**
         * 连接服务器socket timeout
         */
        public static final int SOCKET_TIME_OUT = 6;
        /**
         * http status error
         */
        public static final int HTTP_STATUS_ERROR = 7;
        /**
         * 主动关闭
         */
        public static final int CLOSE_BY_SELF = 8;
        /**
         * 未知类型
         */
        public static final int UNKNOWN = 9;
        //拒绝连接
        public static final int CONNECTION_REFUSE = 744;
        /**
         * 已存在连接
         */
        public static final int EXIST_CONNECTION = 747;

        //登录失败
        public static final int LOGIN_FAIL = 751;
    }

    /**
     * WebSocketClientImp's listener forwards OkHttp callbacks through these methods, and
     * WebSocketClientWrapperHandler implements them.
     */
    public interface WebSocketHandler {

        void preParseOnOpen(WebSocket webSocket, Response response);

        void preParseOnMessage(WebSocket webSocket, String text);

        void preParseOnMessage(WebSocket webSocket, ByteString bytes);

        void preParseOnClosing(WebSocket webSocket, int code, String reason);

        void preParseOnClosed(WebSocket webSocket, int code, String reason);

        void preParseOnFailure(WebSocket webSocket, Throwable t, Response response);
    }

    /**
     * The URL and handler are fixed for this object's lifetime; a new URL needs a new
     * WebSocketClient.
     */
    public WebSocketClient(OkHttpClient client, String url, WebSocketHandler WebSocketHandler) {
        this.mOkhttpClient = client;
        this.mUrl = url;
        this.mWebSocketHandler = WebSocketHandler;
    }

    public WebSocketHandler getListener() {
        return mWebSocketHandler;
    }

    /**
     * Each call replaces mSocket with a new implementation and does not close the previous one.
     * Only an exception thrown while starting reaches the failure branch; preParseOnFailure then
     * gets nulls for all three arguments.
     */
    public void connect() {
        int errorCode = ConnectFailCode.UNKNOWN;
        try {
            mSocket = new WebSocketClientImp(mOkhttpClient, mWebSocketHandler);

            mSocket.connect(mUrl);
            errorCode = ConnectFailCode.NONE;

        } catch (Exception e) {
            errorCode = ConnectFailCode.UNKNOWN;
        }
        if (ConnectFailCode.NONE != errorCode) {
            mWebSocketHandler.preParseOnFailure(null, null, null);
        }
    }

    /**
     * The reference is dropped right after close is requested, so isSocketExist and send treat the
     * socket as gone even while OkHttp is still closing it.
     */
    public void disConnect() {

        if (null != mSocket) {
            mSocket.closeBySelf();
            mSocket = null;
        }
    }

    public boolean isSocketExist() {
        return null != mSocket;
    }

    /**
     * Returns false when there is no socket. Otherwise the result comes from sendObject, which
     * throws IllegalArgumentException for anything other than a String or a ByteString.
     */
    public boolean send(Object request) {
        if (null != mSocket) {
            return mSocket.sendObject(request);
        }else {
            GSLog.info("WebSocketClientSocket not connected");
            return false;
        }
    }
}
