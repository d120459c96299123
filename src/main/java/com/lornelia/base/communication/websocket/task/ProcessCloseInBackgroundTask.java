/*
 * AsyncTask that turns a close code into a result map through the listener on a worker thread,
 * with UI-thread callbacks before and after tagged ON_CLOSE_REFRESH. The listener both computes
 * the map and delivers it.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;

import java.util.HashMap;

// Works out a close code off the main thread and hands the result to the observers.
public class ProcessCloseInBackgroundTask extends AsyncTask<Integer, Void, HashMap<String, Object>> {
    public interface OnProcessCloseInBackgroundListener {
        void onPreNotify(int type);

        HashMap<String, Object> onNotifyClseInBackground(int code);

        void onNotifyAllObserver(int type, HashMap<String, Object> map);
    }

    private final OnProcessCloseInBackgroundListener listener;

    public ProcessCloseInBackgroundTask(OnProcessCloseInBackgroundListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onPreNotify(AbstractWebSocketHandleStub.ON_CLOSE_REFRESH);
    }

    @Override
    protected HashMap<String, Object> doInBackground(Integer... codes) {
        // Uses only the first code; execute() needs at least one, and a null Integer would fail
        // when unboxed to int.
        return listener.onNotifyClseInBackground(codes[0]);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> map) {
        // Passes on whatever the background step returned, null included, on the UI thread.
        listener.onNotifyAllObserver(AbstractWebSocketHandleStub.ON_CLOSE_REFRESH, map);
    }
}
