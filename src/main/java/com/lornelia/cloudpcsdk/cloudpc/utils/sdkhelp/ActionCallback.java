package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import com.lornelia.cloudpcsdk.cloudpc.mode.AccountBinder;

/**
 * Callback that handles bind response, mapping it to the simple callback.
 */
class ActionCallback implements AccountBinder.BindCallback {

    final CloudpcSdkProvider.SimpleCallback callback;
    final SdkAccountHelper outer;

    ActionCallback(SdkAccountHelper outer, CloudpcSdkProvider.SimpleCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    /**
     * The dialog is dismissed before the result is mapped, so it closes whether or not a callback
     * is set.
     */
    @Override
    public void onResult(int resCode, String resMsg) {
        outer.loadingDialog.dismiss();
        if (callback != null) {
            // result code 2 marks success
            callback.onResult(resCode == 2, resMsg);
        }
    }
}
