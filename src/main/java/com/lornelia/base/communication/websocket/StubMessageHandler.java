/*
 * Runs on the main looper and turns each delayed message from the stub into a processing task.
 * Before starting the task, it reads the stub's current listener field.
 */
package com.lornelia.base.communication.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lornelia.base.communication.websocket.task.ProcessBinaryOrRawTask;
import com.lornelia.base.communication.websocket.task.ProcessTextTask;

import okio.ByteString;

class StubMessageHandler extends Handler {
    final AbstractWebSocketHandleStub stub;

    StubMessageHandler(AbstractWebSocketHandleStub stub, Looper mainLooper) {
        super(mainLooper);
        this.stub = stub;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 0 and 1 match the stub's private MSG_TYPE_BYTE and MSG_TYPE_STRING; obj must then be a
        // ByteString or a String. Any other what is ignored.
        switch (msg.what){
            case 0:
                ProcessBinaryOrRawTask processTask=new ProcessBinaryOrRawTask(stub.mOnProcessBinaryOrRawListener);
                processTask.execute((ByteString) msg.obj);
                break;
            case 1:
                ProcessTextTask processTextTask=new ProcessTextTask(stub.mOnProcesssTextTaskListener);
                processTextTask.execute((String) msg.obj);
                break;
            default:
                break;
        }
    }

}
