// Stand-in for the FreeRDP client's application object: opens the bookmark store on create, and
// passes the library's report of a failed connection on to the session screens as a broadcast
// (ACTION_CONNECTION_FAILED, with the session's instance in EXTRA_INSTANCE).
package com.freerdp.afreerdp.application;

import android.content.Context;
import android.content.Intent;

import com.freerdp.afreerdp.services.LibFreeRDP;
import com.freerdp.afreerdp.services.ManualBookmarkGateway;

/**
 * A plain object over a given Context, not an Application subclass as in FreeRDP, so the gateway
 * stays null until its owner calls onCreate.
 */
public class GlobalApp implements LibFreeRDP.EventListener {
    public static final String ACTION_CONNECTION_FAILED = "com.freerdp.afreerdp.CONNECTION_FAILED";
    public static final String EXTRA_INSTANCE = "instance";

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
    public void onConnectionFailed(long instance) {
        context.sendBroadcast(new Intent(ACTION_CONNECTION_FAILED).setPackage(context.getPackageName())
                .putExtra(EXTRA_INSTANCE, instance));
    }
}
