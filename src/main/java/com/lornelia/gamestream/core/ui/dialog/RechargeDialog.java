/*
 * Confirming dismisses the prompt and sends a broadcast with the recharge action, limited to this
 * app's package so only this app's receivers get it.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// The balance is running low: OK asks the app (by broadcast) to open the recharge page.
public class RechargeDialog extends PromptDialog {
    private final Activity activity;

    public RechargeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showRemindTheRechargeDialog(String message) {
        setTitleText(activity.getString(R.string.dl_tip));
        // A null or empty message keeps the prompt's previous content.
        if (!TextUtils.isEmpty(message)) setContentText(message);
        showCancelButton(true);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(GSIntent.KEY_RECHARGE_BROADCAST_ACTION);
                // Naming the package makes the broadcast explicit, so it also reaches receivers
                // declared in the manifest on Android 8 and later.
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
        });
        show();
    }
}
