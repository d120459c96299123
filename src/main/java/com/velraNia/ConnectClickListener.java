/*
 * Click handler that turns the trimmed text of connectEdit into a connection reference and starts
 * SessionActivity with it. The text becomes a bookmark reference when it matches the last
 * bookmark's label or hostname. Any other non-empty text is used as a host.
 */
package com.velraNia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.freerdp.afreerdp.domain.ManualBookmark;

/**
 * Connects to the current bookmark, or to the host typed in the server field when it names no
 * bookmark.
 */
class ConnectClickListener implements View.OnClickListener {
    final RemoteDesktopView owner;
    final Context context;

    ConnectClickListener(RemoteDesktopView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String target = owner.connectEdit.getText().toString().trim();
        String reference;
        // Matching is exact and case-sensitive after trimming. With the label "Office", the text
        // "office" is treated as a host.
        if (owner.lastBookmark != null && (target.equals(owner.lastBookmark.getLabel())
                || target.equals(((ManualBookmark) owner.lastBookmark.get()).getHostname()))) {
            // The bookmark is referenced by its id, not by the typed text.
            reference = "MBM:" + owner.lastBookmark.getId();
        } else if (!TextUtils.isEmpty(target)) {
            // Any non-empty text that matches no bookmark is passed on unchanged as a host.
            reference = "HOST:" + target;
        } else {
            // Empty text shows a toast and starts no session.
            Setting.showToast(context, context.getString(R.string.no_appoint));
            return;
        }
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(SessionActivity.PARAM_CONNECTION_REFERENCE, reference);
        context.startActivity(intent);
    }
}
