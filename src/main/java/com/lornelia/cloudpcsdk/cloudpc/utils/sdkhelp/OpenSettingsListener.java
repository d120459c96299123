/*
 * Confirm handler for the dialog shown when storage permission is missing. It opens the system
 * app-details settings page for this package, where the user can grant the permission.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Intent;
import android.net.Uri;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;

class OpenSettingsListener implements OneButtonDialog.OnConfirmListener {
    final SdkLoginHelper helper;

    OpenSettingsListener(SdkLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + helper.activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The NEW_TASK flag lets the settings screen start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.activity.startActivity(intent);
    }
}
