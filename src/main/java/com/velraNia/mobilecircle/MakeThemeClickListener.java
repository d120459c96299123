/*
 * Click handler that only forwards the click to the panel's showDateMenu.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class MakeThemeClickListener implements View.OnClickListener {
    final InviteApprenticeView panel;

    MakeThemeClickListener(InviteApprenticeView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.showDateMenu();
    }
}
