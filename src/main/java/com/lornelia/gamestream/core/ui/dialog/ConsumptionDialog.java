/*
 * Uses PromptDialog to ask for confirmation, then calls SiteApi's consumption endpoint with the
 * session's cid and ctype and reports the outcome only by toast. The dialog is dismissed before
 * the request starts, so the reply arrives with no dialog on screen.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.utils.ToastUtil;

// Offers to go on billing by use once the package runs out; OK switches this session over.
public class ConsumptionDialog extends PromptDialog {
    private final Activity activity;

    public ConsumptionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * A null or empty msg keeps whatever content text the dialog already had; cid and ctype are
     * passed through without checks.
     */
    public void showToMindConsumptionDialog(final String cid, final String ctype, String msg) {
        setTitleText(activity.getString(R.string.dl_tip));
        if (!TextUtils.isEmpty(msg)) setContentText(msg);
        showCancelButton(true);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dialog.dismiss();
                SiteApi.getInstance().consumpionByVolume(cid, ctype, new OnConsumptionByVolumeListener() {
                    @Override
                    public void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes res) {
                        // The server's message is shown as is, whether its success flag is true or
                        // false.
                        ToastUtil.getInstance().show(res.getMsg());
                    }

                    @Override
                    public void onConsumptionByVolumeFailed(DLFailLog dlFailLog) {
                        // A transport failure shows a generic busy text; the failure log is not
                        // shown.
                        ToastUtil.getInstance().show(activity.getString(R.string.dl_the_server_is_busy));
                    }
                });
            }
        });
        show();
    }
}
