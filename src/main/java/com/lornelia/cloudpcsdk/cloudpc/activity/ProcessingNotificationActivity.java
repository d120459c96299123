/*
 * Opened from the queue notification, it routes a wait-success tap to ServiceInfoActivity, passing
 * the saved product code. It shows no screen of its own and always finishes in onCreate.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;

// Target of the queue notification: a "wait success" tap opens the product page that offers the free machine.
public class ProcessingNotificationActivity extends Activity {
    static final String KEY_NOTIFICATION = "key_processing_notification";
    static final String VALUE_WAIT_SUCCESS = "value_wait_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling equals on the constant also handles a missing extra, which yields null.
        if (VALUE_WAIT_SUCCESS.equals(getIntent().getStringExtra(KEY_NOTIFICATION))) {
            Intent intent = new Intent(this, ServiceInfoActivity.class);
            // The product code comes from the value stored under "Wait_ProductCode", or "" if
            // none.
            intent.putExtra("ProductCode_Key", (String) SpUtils.get(this, "Wait_ProductCode", ""));
            intent.putExtra(ServiceInfoActivity.Key_WaitSuccFlag, "1");
            // The activity is started from this short-lived one with a new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Finishes whether or not anything was started.
        finish();
    }
}
