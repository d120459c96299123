package com.lornelia.cloudpcsdk.cloudpc.websocket;

import com.google.gson.reflect.TypeToken;

class WebSocketHandle$2 extends TypeToken<DataBean<DataBean.UserNum>> {
    final WebSocketHandle handle;

    WebSocketHandle$2(WebSocketHandle localWebSocketHandle)
    {
        super();
        this.handle = localWebSocketHandle;
    }
}
