/*
 * Handles the 'no' button of the overwrite prompt by cancelling that prompt, leaving the drawn
 * gesture unsaved and the add-gesture dialog open.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * 取消点击按钮 事件监听
 */

class CancelClickListener3 implements DialogInterface.OnClickListener
{
    final GestureAddListener parent;

    CancelClickListener3(GestureAddListener gestureAddListener)
    {
        this.parent=gestureAddListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
