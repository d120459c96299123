/*
 * Second click handler with the same guard: on a false Setting.memberExpireDate() it shows the
 * login dialog using the panel's context.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class AccountGuardSecondClickListener implements View.OnClickListener {
    final CloudComputerView panel;
    AccountGuardSecondClickListener(CloudComputerView host){
        this.panel = host;
    }

    @Override
    public void onClick(View view) {
        // When the check passes, the click has no effect here.
        if(!Setting.memberExpireDate()){
            ToolHelper.showLoginDialog(panel.context);
        }
    }
}
