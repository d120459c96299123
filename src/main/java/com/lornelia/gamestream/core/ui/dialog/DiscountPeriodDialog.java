/*
 * Sets up the shared prompt for a discount notice. When an offer is confirmed, it sends the
 * session cid, a rising counter and the sign token to SiteApi. The outcome goes to an optional
 * listener as a success flag and message, so the caller decides how to show it.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnDiscountPeriodListener;
import com.lornelia.gamestream.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * A discount period notice. flag 0 offers to switch this session to it (OK switches), flag 1 says
 * it was cancelled.
 */
public class DiscountPeriodDialog extends PromptDialog {
    public interface OnOperateListener {
        void onOperate(boolean success, String message);
    }

    private final Activity activity;
    private OnOperateListener listener;
    /**
     * Counts confirmed requests made through this instance. It is pre-incremented, so the first
     * request sends 1 and the next sends 2.
     */
    private int count;

    public DiscountPeriodDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setOnOperateListener(OnOperateListener listener) {
        this.listener = listener;
    }

    public void showDiscountPeriodTipDialog(String info, final GStreamApp app, int flag) {
        setTitleText(activity.getString(R.string.dl_tip));
        setContentText(info);
        final boolean offer = flag == 0;
        // Only an offer gets a cancel button; any flag other than 0 is treated like the cancelled
        // notice.
        showCancelButton(offer);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismiss();
                // OK on a notice, or when there is no app, only closes the dialog.
                if (!offer || app == null) return;
                SiteApi.getInstance().discountPeriod(app.getCid(), ++count, app.getSignToken(), new OnDiscountPeriodListener() {
                    @Override
                    public void onDiscountPeriodSuccess(DiscountPeriodRes res) {
                        // Passes on the server's own flag and message, so a reply that arrives can
                        // still report failure.
                        if (listener != null) listener.onOperate(res.isSuccess(), res.getMsg());
                    }

                    @Override
                    public void onDiscountPeriodFailed(DLFailLog dlFailLog) {
                        // A transport failure is reported as unsuccessful, with a generic busy
                        // text.
                        if (listener != null) listener.onOperate(false, activity.getString(R.string.dl_the_server_is_busy));
                    }
                });
            }
        });
        show();
    }
}
