/*
 * Click handler that removes a stored view from a stored FrameLayout.
 */
package com.velraNia.launcher;

import android.view.View;
import android.widget.FrameLayout;

class RemoveViewOnClickListener implements View.OnClickListener {
    final Launcher launcher;
    final FrameLayout layout;
    final View view;

    RemoveViewOnClickListener(Launcher launcher, FrameLayout layout, View view) {
        this.launcher = launcher;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The stored view is removed, not the clicked one the parameter names.
        layout.removeView(this.view);
    }
}
