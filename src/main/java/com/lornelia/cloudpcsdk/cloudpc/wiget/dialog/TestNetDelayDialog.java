/*
 * A loading dialog whose hint reads the IDC-selection text followed by a percentage. setProgress
 * always stores the value but refreshes the hint only while the dialog is showing. show() builds
 * the hint from the stored value, so progress set before showing is not lost.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.dialog;

import android.content.Context;

import com.lornelia.cloudpcsdk.R;

// Loading dialog of the delay test, showing how far the test has come.
public class TestNetDelayDialog extends LoadingDialog {
    private int progress;

    public TestNetDelayDialog(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (isShowing()) {
            setHint(hintText());
        }
    }

    private String hintText() {
        // For progress 40, the hint ends in " 40%".
        return getStringValue(R.string.dl_testing_selectIdc) + " " + progress + "%";
    }

    @Override
    public void show() {
        showWithHint(hintText());
    }
}
