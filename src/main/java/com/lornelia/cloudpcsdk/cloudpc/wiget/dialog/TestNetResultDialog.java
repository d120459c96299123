/*
 * A one-button dialog that picks its message from a result code and shows it in a single call.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;

import com.lornelia.cloudpcsdk.R;

// Tells the outcome of a server-room delay test: RESULT_OK, or RESULT_FAILED (network needs checking).
public class TestNetResultDialog extends OneButtonDialog {
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILED = 2;

    public TestNetResultDialog(Context context) {
        super(context);
    }

    public void showResult(int result) {
        // Any code other than RESULT_OK, including RESULT_FAILED or an unknown value, shows the
        // network-check message.
        setContent(getStringValue(result == RESULT_OK ? R.string.dl_setting_succ : R.string.dl_netQuestion_needTestNet));
        show();
    }
}
