/*
 * Abstract base that stores a targetItem and requires runConfirmTask, which gets a callback, an
 * item and an isCreateGroup flag.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;

// Owner of a confirm dialog: the confirmed task runs on the owner's target item.
abstract class DialogOwner {
    Object targetItem;

    abstract void runConfirmTask(ResultCallback2 callback, Object item, boolean isCreateGroup);
}
