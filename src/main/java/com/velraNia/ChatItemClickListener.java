/*
 * Switches the chat panel to the tapped conversation by passing that list entry to
 * QQChatPanel.addInfo with empty text.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final QQChatPanel owner;

    ChatItemClickListener(QQChatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        // The size check ignores taps on positions no longer present, for example just after a
        // removal.
        if (owner.infoList != null && owner.infoList.size() > position)
            owner.addInfo(owner.infoList.get(position), "");
    }
}
