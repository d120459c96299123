/*
 * Runs when the phone-list load reports back: the group list is reloaded with false, and if a
 * current group id is set, its members are reloaded at the panel's current page.
 */
package com.velraNia.control;

import android.text.TextUtils;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class PhoneListCallback implements ResultCallback2 {
    final ItemClickListener2 outer;

    PhoneListCallback(ItemClickListener2 listener) {
        this.outer = listener;
    }

    @Override
    public void onResult(Object result) {
        this.outer.panel.loadGroupList(false);
        if (!TextUtils.isEmpty(this.outer.panel.currentGroupId)) {
            this.outer.panel.loadGroupMembers(this.outer.panel.currentGroupId, this.outer.panel.page);
        }

    }
}
