/*
 * Click handler for a CloudComputerView that does nothing except open the login dialog when
 * Setting.memberExpireDate() returns false.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class AccountGuardClickListener implements View.OnClickListener {
    final CloudComputerView panel;
    AccountGuardClickListener(CloudComputerView host){
        this.panel = host;
    }

    @Override
    public void onClick(View view) {
        // A true result lets the click pass with no action.
        if(!Setting.memberExpireDate()){
            ToolHelper.showLoginDialog(panel.context);
        }
    }
}
