package com.lornelia.cloudpcsdk.cloudpc.websocket;

import com.google.gson.reflect.TypeToken;

class WebSocketHandle$3 extends TypeToken<DataBean<DataBean.WaitSucc>> {
    final WebSocketHandle handle;

    WebSocketHandle$3(WebSocketHandle localWebSocketHandle)
    {
        super();
        this.handle = localWebSocketHandle;
    }
}
