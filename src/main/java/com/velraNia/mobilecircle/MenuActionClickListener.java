/*
 * Click handler that opens the top menu page for the panel's context when
 * Setting.memberExpireDate() is true, and shows the login dialog otherwise.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

class MenuActionClickListener implements View.OnClickListener {
    final CloudComputerView panel;
    MenuActionClickListener(CloudComputerView host){
        this.panel = host;
    }
    @Override
    public void onClick(View view) {
        if(Setting.memberExpireDate()){
            TopMenuActions.openPage(panel.context);
        }else{
            ToolHelper.showLoginDialog(panel.context);
        }
    }
}
