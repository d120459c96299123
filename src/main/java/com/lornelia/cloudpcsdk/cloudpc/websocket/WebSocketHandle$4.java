package com.lornelia.cloudpcsdk.cloudpc.websocket;

import com.google.gson.reflect.TypeToken;

class WebSocketHandle$4 extends TypeToken<DataBean<DataBean.NotifyBean>> {
    final WebSocketHandle handle;

    WebSocketHandle$4(WebSocketHandle localWebSocketHandle)
    {
        super();
        this.handle = localWebSocketHandle;
    }
}
