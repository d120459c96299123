/*
 * Receives in-stream broadcasts for SessionRestartState. The IM action becomes a notification on
 * the stream. Other intents are checked against the cid of the current session and passed by
 * message type to the matching dialog.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lornelia.gamestream.core.config.GSIntent;

/**
 * In-stream messages: IM text is shown on the stream; billing notices for this session open their
 * dialog (0 time running out, 1 pay-per-use offer, 2 balance too low).
 */
class ImBroadcastReceiver extends BroadcastReceiver {
    final SessionRestartState state;

    ImBroadcastReceiver(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // IM text is handled before the cid check, so it shows for any session; empty text is
        // ignored.
        if (GSIntent.KEY_GAMESTREAM_IM_BROADCAST_ACTION.equals(intent.getAction())) {
            String text = intent.getStringExtra(GSIntent.KEY_GAMESTREAM_IM_BROADCAST_VALUE);
            if (!TextUtils.isEmpty(text)) state.presenterCallbacks.showNotificationMessage(text);
            return;
        }
        String cid = intent.getStringExtra(GSIntent.KEY_GAMESTREAM_CID);
        // With no session app the intent is ignored. A missing cid is accepted, while a different
        // cid drops the intent.
        if (state.streamApp == null || (cid != null && !cid.equals(state.streamApp.getCid()))) return;
        String msg = intent.getStringExtra(GSIntent.KEY_GAMESTREAM_ACT_MSG);
        String type = intent.getStringExtra(GSIntent.KEY_GAMESTREAM_MSG_TYPE);
        // A type that matches none of the three constants is ignored.
        if (GSIntent.KEY_GAMESTREAM_MSG_TYPE_EXPERIENCE.equals(type)) {
            state.showStopUsingDialog(msg);
        } else if (GSIntent.KEY_GAMESTREAM_MSG_TYPE_TO_REMIND_CONSUMPTION.equals(type)) {
            state.showToMindConsumptionDialog(msg);
        } else if (GSIntent.KEY_GAMESTREAM_MSG_TYPE_RECHAREGE.equals(type)) {
            state.showRechargeDialog(msg);
        }
    }
}
