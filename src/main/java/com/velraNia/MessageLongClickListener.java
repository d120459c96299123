/*
 * Opens the message menu for a long-pressed row, choosing its list by the current tab.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.launcher.QQMsg;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final QQMessagePanel host;

    MessageLongClickListener(QQMessagePanel panel) {
        this.host = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.host.currentTab == 1) {
            // List positions are offset by one, so position 1 reads element 0.
            if(this.host.secondTabMessages != null && this.host.secondTabMessages.get(position - 1) != null) {
                QQMsg message = this.host.secondTabMessages.get(position - 1);
                this.host.showMessageMenu(this.host.context, message);
            }
        } else if(this.host.currentTab == 0 && this.host.firstTabMessages != null && this.host.firstTabMessages.get(position - 1) != null) {
            QQMsg message = this.host.firstTabMessages.get(position - 1);
            this.host.showMessageMenu(this.host.context, message);
        }

        // Returning false leaves the long click unconsumed.
        return false;
    }
}
