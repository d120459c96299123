/*
 * Result callback for the delete-group request; it does not look at the result object and reloads
 * the panel's group list.
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class DeleteGroupDoneCallback implements ResultCallback2 {

    final DeleteGroupConfirmListener parent;

    DeleteGroupDoneCallback(DeleteGroupConfirmListener parent) {
        this.parent = parent;
    }

    public void onResult(Object result) {
        this.parent.parent.panel.refreshGroups();
    }
}
