// Stand-in for the install-attribution SDK's install parameters: the query of the link that opened the
// app, or an empty string.
package com.sh.sdk.shareinstall.helper;

import android.content.Context;
import android.content.Intent;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

public class InstallParamsResolver {
    private final Intent intent;

    public InstallParamsResolver(Context context, Intent intent, String appKey) {
        this.intent = intent;
    }

    public void resolve(AppGetInfoListener listener) {
        String query = intent == null || intent.getData() == null ? null : intent.getData().getQuery();
        listener.onGetInfoFinish(query == null ? "" : query);
    }
}
