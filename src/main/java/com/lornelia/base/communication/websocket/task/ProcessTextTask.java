/*
 * AsyncTask that parses one text message through the listener on a worker thread, announcing the
 * refresh on the UI thread before parsing and delivering the resulting map there afterwards, both
 * tagged ON_MESSAGE_REFRESH.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;

import java.util.HashMap;

// Parses a text message off the main thread and hands the result to the observers.
public class ProcessTextTask extends AsyncTask<String, Void, HashMap<String, Object>> {
    public interface OnProcessTextTaskListener {
        void onPreNotify(int type);

        HashMap<String, Object> onPreProcessMessage(String message);

        void onNotifyAllObserver(int type, HashMap<String, Object> map);
    }

    private final OnProcessTextTaskListener listener;

    public ProcessTextTask(OnProcessTextTaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreNotify(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH);
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... messages) {
        // Parses only the first string passed to execute(); at least one is required and any
        // extras are ignored.
        return listener.onPreProcessMessage(messages[0]);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> map) {
        listener.onNotifyAllObserver(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH, map);
    }
}
