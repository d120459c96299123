/*
 * A tap builds a mailto SENDTO intent from the stored address and starts it through the adapter's
 * context.
 */
package com.velraNia.launcher.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Writes a mail to the address a message carries.
class EmailClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String email;

    EmailClickListener(ChatMsgAdapter owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        // NEW_TASK lets the start work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            owner.context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no mail app
        }
    }
}
