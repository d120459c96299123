/*
 * Receives incoming-SMS and missed-call broadcasts and passes a count to a
 * ScreenActionHelper.ScreenActionListener under the key "sms" or "phone". getIntentFilter supplies
 * the filter for registering the receiver. The listener must be set before broadcasts arrive,
 * because events with no listener are dropped and not counted.
 */
package com.velraNia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// Counts new text messages and missed calls, for the badges on the Messages and Phone icons.
class NotifReceiver extends BroadcastReceiver {
    static final String ACTION_SMS = "android.provider.Telephony.SMS_RECEIVED";
    static final String ACTION_MISSED_CALL = "com.android.phone.NotificationMgr.MissedCall_intent";
    private final Context context;
    private ScreenActionHelper.ScreenActionListener listener;
    /**
     * Counts SMS broadcasts seen while a listener is set. Nothing here decreases it, and it lasts
     * as long as this receiver does.
     */
    private int unreadSms;

    NotifReceiver(Context context) {
        this.context = context;
    }

    void setListener(ScreenActionHelper.ScreenActionListener listener) {
        this.listener = listener;
    }

    IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(ACTION_SMS);
        filter.addAction(ACTION_MISSED_CALL);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the event is lost, and the SMS counter does not advance.
        if (listener == null) {
            return;
        }
        if (ACTION_SMS.equals(intent.getAction())) {
            // Pre-increment, so the first message reports 1 and the second reports 2.
            listener.onScreenAction("sms", ++unreadSms);
        } else if (ACTION_MISSED_CALL.equals(intent.getAction())) {
            // Missed calls report the count carried in the broadcast, or 0 when that extra is
            // absent. No local tally is kept for calls.
            listener.onScreenAction("phone", intent.getIntExtra("MissedCallNumber", 0));
        }
    }
}
