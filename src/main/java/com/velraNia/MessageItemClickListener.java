/*
 * Tapping any message item closes the window named "MenuPanel_1" through the Launcher; the tapped
 * position is not used.
 */
package com.velraNia;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.launcher.Launcher;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final ChatPanel panel;

    MessageItemClickListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the Launcher lookup returns null, the tap does nothing.
        if (Launcher.getInstance(this.panel.context5) != null) {
            Launcher.getInstance(this.panel.context5).closeWindow("MenuPanel_1");
        }
    }
}
