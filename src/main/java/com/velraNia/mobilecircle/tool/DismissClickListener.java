/*
 * View click listener that dismisses the dialog given at construction whenever the clicked view is
 * tapped.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Dialog;
import android.view.View;

/**
 * <p>
 * 点击后关闭对话框
 */
final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
