/*
 * Forwards each click to the panel's showConfigMenu, passing the clicked view along with the
 * panel's context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class PanelClickDelegate implements View.OnClickListener {
    final CloudComputerView panel;
    PanelClickDelegate(CloudComputerView host){
        this.panel = host;
    }
    @Override
    public void onClick(View view) {
        panel.showConfigMenu(view,panel.context);
    }
}
