/*
 * Message list handler that passes the pressed position to ChatPanel.showMessageMenuOf.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press opens the message menu for the item.
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatPanel panel;

    MessageItemLongClickListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChatPanel.showMessageMenuOf(this.panel, position);
        // Returning true consumes the long press, so the list does not also deliver an item click.
        return true;
    }
}
