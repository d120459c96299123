/*
 * Reacts to a friend-query event by checking its text for friend records.
 */
package com.velraNia.control;

import android.content.Context;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.EventPool;

/**
 * Handles the result of a friend query; the data is read through toString(), so it is never parsed
 * as structured data.
 */
class FriendsQueryListener extends EventPool.EventListener {
    final MenuController controller;
    final Context context;

    FriendsQueryListener(MenuController controller, EventPool pool, Context context) {
        pool.super();
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        // Set once any separated part holds the record marker.
        boolean _iscontains = false;
        String content = event.getData().toString();
        // Data holding the "|f!!g|" separator is split on it, and only the parts holding "|f!g|"
        // count as matches.
        if (content.contains("|f!!g|")) {
            // The pattern escapes | and ! so they match literally; for example "a|f!!g|b" splits
            // into "a" and "b".
            String[] parts = content.split("\\|f\\!\\!g\\|");

            for (String part : parts) {
                if (part.contains("|f!g|")) {
                    _iscontains = true;
                    break;
                }
            }

            // When no part holds the marker, the handler returns early.
            if (!_iscontains) {
                return;
            }
        } else {
            // Data without the separator shows the "no friend found" notice.
            Setting.showToast(this.context, this.context.getString(R.string.NoQueryQQFriend));
        }
    }
}
