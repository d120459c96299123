package com.velraNia;

import android.view.View;

// Switches the record list to the tab whose index the clicked title carries as its tag.
class MessageTabClickListener implements View.OnClickListener {
    final QQMessagePanel panel;

    MessageTabClickListener(QQMessagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.selectTab((Integer) v.getTag());
    }
}
