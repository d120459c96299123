package com.lornelia.cloudpcsdk.cloudpc.websocket;

import com.google.gson.reflect.TypeToken;

class WebSocketHandle$1 extends TypeToken<DataBean<DataBean.BaseBean>> {
    final WebSocketHandle handle;

    WebSocketHandle$1(WebSocketHandle localWebSocketHandle)
    {
        super();
        this.handle = localWebSocketHandle;
    }
}
