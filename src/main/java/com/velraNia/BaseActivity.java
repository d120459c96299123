/*
 * Gives every subclass Umeng session tracking by pairing MobclickAgent.onResume and onPause with
 * the activity's own lifecycle. It also offers two thin wrappers over android.util.Log.
 */
package com.velraNia;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

// Base of the app's activities: reports each activity's sessions to Umeng analytics and logs for them.
public class BaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // A subclass that overrides onResume or onPause must call super, or its session is not
        // reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
