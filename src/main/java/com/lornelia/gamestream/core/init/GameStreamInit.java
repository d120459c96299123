/*
 * Runs each shared singleton's init in a fixed order, always passing the application context, so
 * none of them holds on to an activity.
 */
package com.lornelia.gamestream.core.init;

import android.content.Context;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.storage.CacheManager;
import com.lornelia.gamestream.core.computers.IdentityManager;

// Sets up the stream library's shared state: app info, settings, cache and device identity.
public class GameStreamInit {
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        AppInfo.obtainAppInfo(app);
        SPController.getInstance().init(app);
        // loadGameConfig is called only after init has run on the same controller instance.
        SPController.getInstance().loadGameConfig();
        CacheManager.init(app);
        IdentityManager.init(app);
        OkHttpManager.getInstance().init(app);
    }
}
