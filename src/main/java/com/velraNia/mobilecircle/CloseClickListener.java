/*
 * Cancel-button handler that only calls the owning TaskDetailView's notifyLauncher.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TaskDetailView owner;

    CloseClickListener(TaskDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.notifyLauncher();
    }
}
