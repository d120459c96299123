package com.velraNia;

import android.view.View;

class PointerToggleListener implements View.OnClickListener {
    final SessionActivity activity;

    PointerToggleListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.pointerView.getVisibility() == 0) {
            this.activity.pointerView.setVisibility(4);
            this.activity.rdpView.setTouchPointerPadding(0, 0);
            return;
        }
        this.activity.pointerView.setVisibility(0);
        this.activity.rdpView.setTouchPointerPadding(this.activity.pointerView.getPointerWidth(), this.activity.pointerView.getPointerHeight());
    }
}
