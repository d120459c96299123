/*
 * Completes a group rename by writing the new name into the menu's group label and redrawing the
 * group adapter; the result object is not examined.
 */
package com.velraNia.control;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class RenameGroupDoneCallback implements ResultCallback2 {

    final RenameGroupConfirmListener parent;
    final String name;

    RenameGroupDoneCallback(RenameGroupConfirmListener parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public void onResult(Object result) {
        this.parent.parent.group.label = this.name;
        this.parent.parent.panel.groupAdapter.notifyDataSetChanged();
    }
}
