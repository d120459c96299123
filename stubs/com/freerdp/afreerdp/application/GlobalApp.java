// Stand-in for the FreeRDP client's application object: opens the bookmark store on create.
package com.freerdp.afreerdp.application;

import android.content.Context;

import com.freerdp.afreerdp.services.ManualBookmarkGateway;

public class GlobalApp {
    private static ManualBookmarkGateway manualBookmarkGateway;
    private final Context context;

    public GlobalApp(Context context) {
        this.context = context;
    }

    public void onCreate() {
        manualBookmarkGateway = new ManualBookmarkGateway(
                context.getSharedPreferences("freerdp_bookmarks", Context.MODE_PRIVATE));
    }

    public void onDestroy() {
        manualBookmarkGateway = null;
    }

    public static ManualBookmarkGateway getManualBookmarkGateway() {
        return manualBookmarkGateway;
    }
}
