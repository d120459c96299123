// Stand-in for the FreeRDP client's application object: opens the bookmark store on create and, like
// the client's, listens to the library's events and broadcasts them to the session screens
// (ACTION_EVENT_FREERDP with the event type and the session instance).
package com.freerdp.afreerdp.application;

import android.content.Context;
import android.content.Intent;

import com.freerdp.afreerdp.services.LibFreeRDP;
import com.freerdp.afreerdp.services.ManualBookmarkGateway;

public class GlobalApp implements LibFreeRDP.EventListener {
    public static final String ACTION_EVENT_FREERDP = "com.freerdp.freerdp.event.freerdp";
    public static final String EVENT_TYPE = "EVENT_TYPE";
    public static final String EVENT_PARAM = "EVENT_PARAM";
    public static final int FREERDP_EVENT_CONNECTION_SUCCESS = 1;
    public static final int FREERDP_EVENT_CONNECTION_FAILURE = 2;
    public static final int FREERDP_EVENT_DISCONNECTED = 3;

    private static ManualBookmarkGateway manualBookmarkGateway;
    private final Context context;

    public GlobalApp(Context context) {
        this.context = context;
    }

    public void onCreate() {
        manualBookmarkGateway = new ManualBookmarkGateway(
                context.getSharedPreferences("freerdp_bookmarks", Context.MODE_PRIVATE));
        LibFreeRDP.setEventListener(this);
    }

    public void onDestroy() {
        manualBookmarkGateway = null;
    }

    public static ManualBookmarkGateway getManualBookmarkGateway() {
        return manualBookmarkGateway;
    }

    @Override
    public void OnConnectionSuccess(long instance) {
        sendRDPNotification(FREERDP_EVENT_CONNECTION_SUCCESS, instance);
    }

    @Override
    public void OnConnectionFailure(long instance) {
        sendRDPNotification(FREERDP_EVENT_CONNECTION_FAILURE, instance);
    }

    @Override
    public void OnDisconnected(long instance) {
        sendRDPNotification(FREERDP_EVENT_DISCONNECTED, instance);
    }

    private void sendRDPNotification(int type, long instance) {
        Intent intent = new Intent(ACTION_EVENT_FREERDP);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EVENT_TYPE, type);
        intent.putExtra(EVENT_PARAM, instance);
        context.sendBroadcast(intent);
    }
}
