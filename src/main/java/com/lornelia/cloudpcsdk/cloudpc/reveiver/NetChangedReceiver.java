/*
 * Watches connectivity-change broadcasts through one lazily created shared receiver. Whenever an
 * available active network is reported, it asks IdcSelector to schedule its idle check. Callers
 * use register and unregister, and both hand the shared instance to the given context. Each
 * register should therefore be balanced by an unregister on the same context.
 */
package com.lornelia.cloudpcsdk.cloudpc.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornelia.cloudpcsdk.cloudpc.utils.IdcSelector;

/**
 * 监听网络切换
 */

public class NetChangedReceiver extends BroadcastReceiver {

    public static NetChangedReceiver instance;
    private ConnectivityManager connectivityManager;

    private NetChangedReceiver() {

    }

    public static NetChangedReceiver getInstance() {
        if (instance == null) {
            instance = new NetChangedReceiver();
        }
        return instance;
    }

    public void register(Context context) {
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(getInstance(), filter);
    }

    public void unregister(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.unregisterReceiver(getInstance());
        } catch (Exception e) {
            // exception when receiver not registered.
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            if (connectivityManager == null) {
                // The ConnectivityManager is fetched on the first broadcast and reused for later
                // ones.
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A null or unavailable active network means there is no usable connection, so only
            // changes that leave a usable network trigger the check.
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                IdcSelector.getInstance().scheduleIdleCheck(context);
            }
        }
    }
}
