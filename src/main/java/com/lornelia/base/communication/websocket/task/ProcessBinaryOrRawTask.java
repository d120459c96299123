/*
 * AsyncTask that runs the listener's parser on one binary message off the UI thread. onPreExecute
 * and onPostExecute run on the UI thread, so the listener tells observers about a pending refresh
 * before parsing and hands them the parsed map afterwards, both tagged ON_MESSAGE_REFRESH.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;

import java.util.HashMap;

import okio.ByteString;

// Parses a binary message off the main thread and hands the result to the observers.
public class ProcessBinaryOrRawTask extends AsyncTask<ByteString, Void, HashMap<String, Object>> {
    public interface OnProcessBinaryOrRawListener {
        void onPpreNotify(int type);

        HashMap<String, Object> onPreProcessMessage(ByteString message);

        void onNotifyAllObserver(int type, HashMap<String, Object> map);
    }

    private final OnProcessBinaryOrRawListener listener;

    public ProcessBinaryOrRawTask(OnProcessBinaryOrRawListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPpreNotify(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH);
    }

    @Override
    protected HashMap<String, Object> doInBackground(ByteString... messages) {
        // Only the first argument is parsed; execute() must be given at least one message, and any
        // extras are ignored.
        return listener.onPreProcessMessage(messages[0]);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> map) {
        // The map is whatever onPreProcessMessage returned, null included.
        listener.onNotifyAllObserver(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH, map);
    }
}
