/*
 * Toggles the on-screen touch pointer: hiding it sets the RDP view's pointer padding to zero,
 * showing it sets the padding to the pointer's width and height.
 */
package com.velraNia;

import android.view.View;

class PointerToggleListener implements View.OnClickListener {
    final SessionActivity activity;

    PointerToggleListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.pointerView.getVisibility() == View.VISIBLE) {
            this.activity.pointerView.setVisibility(View.INVISIBLE);
            this.activity.rdpView.setTouchPointerPadding(0, 0);
            return;
        }
        this.activity.pointerView.setVisibility(View.VISIBLE);
        this.activity.rdpView.setTouchPointerPadding(this.activity.pointerView.getPointerWidth(), this.activity.pointerView.getPointerHeight());
    }
}
