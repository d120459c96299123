/*
 * Runnable that moves DeleteZoneView's mHoverPending into mConfirmUninstall, then clears
 * mHoverPending.
 */
package com.velraNia.launcher;

// Fires after a shortcut hovered over the delete zone for a while: the drop then uninstalls the
// app. Posted again after the drag left, it turns that back off.
class DeleteZoneHoverRunnable implements Runnable {
    final DeleteZoneView zone;

    DeleteZoneHoverRunnable(DeleteZoneView zone) {
        this.zone = zone;
    }

    @Override
    public void run() {
        // Copying rather than setting true means a run after the pending flag was cleared turns
        // confirmation off.
        zone.mConfirmUninstall = zone.mHoverPending;
        zone.mHoverPending = false;
    }
}
