/*
 * Used by the view binder for the income detail screen. DebouncingOnClickListener lets a click
 * through only while it is enabled, and each click that passes goes with its view to
 * onViewClicked.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding that forwards clicks to the income detail screen's handler.
 */
class IncomeDetailBinderClickListener extends DebouncingOnClickListener {
    final NewMobileIncomeDetail$$ViewBinder binder;
    final NewMobileIncomeDetail detail;

    IncomeDetailBinderClickListener(NewMobileIncomeDetail$$ViewBinder binder, NewMobileIncomeDetail detail) {
        this.binder = binder;
        this.detail = detail;
    }

    @Override
    public void doClick(View view) {
        // The binder reference is held but not used in the click path.
        detail.onViewClicked(view);
    }
}
