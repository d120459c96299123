/*
 * Click handler that opens the panel's create-room dialog; it does not reload anything itself.
 */
package com.velraNia.control;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final GroupListView panel;

    ReloadClickListener(GroupListView groupListView) {
        this.panel = groupListView;
    }

    @Override
    public void onClick(View v) {
        this.panel.showCreateRoomDialog();
    }
}
