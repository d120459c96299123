/*
 * Shows the result message of a discount-period switch as a toast. The message is shown the same
 * way whether success is true or false.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.ui.dialog.DiscountPeriodDialog;

// Reports whether switching to the discount period worked.
class DiscountOperateListener implements DiscountPeriodDialog.OnOperateListener {
    final SessionRestartState state;

    DiscountOperateListener(SessionRestartState state) {
        this.state = state;
    }

    @Override
    public void onOperate(boolean success, String message) {
        state.presenterCallbacks.showToast(message);
    }
}
