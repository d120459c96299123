/*
 * Shows the prompt at once with latency text, then asks SiteApi for a quit tip and replaces the
 * text if a non-empty tip comes back. Confirming switches the prompt to progress and calls the
 * quit endpoint with the app's cid, token and sign token. Either reply dismisses the prompt and
 * finishes the activity, so leaving never depends on the server succeeding.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetQuitSessionTipListener;
import com.lornelia.gamestream.core.api.listener.OnQuitSessionAppListener;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * Asks before leaving the cloud machine, with the host's own quit text when it has one. OK
 * releases the machine and closes the stream.
 */
public class QuitSessionDialog extends PromptDialog {
    private final Activity activity;

    public QuitSessionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showQuitSessionDialog(final GStreamApp app, int networkLatency) {
        setTitleText(activity.getString(R.string.dl_tip));
        // A latency of 0 or less gives empty text; 45, for example, gives the latency label
        // followed by "45 ms".
        setContentText(networkLatency > 0 ? activity.getString(R.string.dl_conn_network_latency) + " " + networkLatency + " ms" : "");
        showCancelButton(true);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                changePromptType(TYPE_PROGRESS);
                // app must not be null: it is used here and for the tip request without a check.
                SiteApi.getInstance().quitSessionApp(app.getCid(), app.getToken(), app.getSignToken(), new OnQuitSessionAppListener() {
                    @Override
                    public void onQuitSessionAppSuccess(QuitSessionAppRes res) {
                        dismiss();
                        activity.finish();
                    }

                    @Override
                    public void onQuitSessionAppFailed(DLFailLog dlFailLog) {
                        dismiss();
                        activity.finish();
                    }
                });
            }
        });
        show();
        // The tip is requested only after show, so the prompt appears right away with the latency
        // text and may change moments later.
        SiteApi.getInstance().getQuitSessionTip(app.getCid(), app.getToken(), app.getSignToken(), new OnGetQuitSessionTipListener() {
            @Override
            public void onGetQuitSessionTipSuccess(QuitSessionTipRes res) {
                // An unsuccessful reply or an empty message keeps the latency text, and a failed
                // request changes nothing.
                if (res.isSuccess() && !TextUtils.isEmpty(res.getMsg())) setContentText(res.getMsg());
            }

            @Override
            public void onGetQuitSessionTipFailed(DLFailLog dlFailLog) {
            }
        });
    }
}
