package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press opens the message menu for the item, shifted down by one slot.
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatPanel this$0;

    MessageItemLongClickListener(ChatPanel chatpanel) {
        this.this$0 = chatpanel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's first slot is not a message, so 1 maps to 0; slot 0 becomes -1.
        position -= 1;
        if (position >= 0) {
            ChatPanel.showMessageMenuOf(this.this$0, position);
        } else {
            // A negative index is clamped to 0 so that showMessageMenu never receives -1.
            ChatPanel.showMessageMenuOf(this.this$0, 0);
        }
        // Consumes the event so a normal click does not fire after the long press.
        return true;
    }
}
