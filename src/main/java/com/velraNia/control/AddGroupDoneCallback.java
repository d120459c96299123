/*
 * Result callback for the create-group request; it reloads the panel's groups whatever result
 * object it receives.
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class AddGroupDoneCallback implements ResultCallback2 {

    final AddGroupConfirmListener parent;

    AddGroupDoneCallback(AddGroupConfirmListener parent) {
        this.parent = parent;
    }

    public void onResult(Object result) {
        this.parent.panel.refreshGroups();
    }
}
