/*
 * Login callback that RemoteDesktopView passes when no user is logged in. On an object result it
 * creates and starts the view's GlobalApp. When a manual bookmark gateway exists, it also replaces
 * the view's bookmark list with everything the gateway finds.
 */
package com.velraNia;

import android.content.Context;

import com.freerdp.afreerdp.application.GlobalApp;
import com.velraNia.mobilecircle.api.MobileApi;

class GlobalAppInitCallback implements MobileApi.ResultCallback {
    final RemoteDesktopView owner;
    final Context context;

    GlobalAppInitCallback(RemoteDesktopView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResult(String message) {
    }

    @Override
    public void onObjectResult(Object result) {
        owner.app = new GlobalApp(context);
        owner.app.onCreate();
        if (GlobalApp.getManualBookmarkGateway() != null) {
            owner.bookmarks = GlobalApp.getManualBookmarkGateway().findAll();
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onFailure(String msg) {
    }
}
