/*
 * A debounced click handler that passes each click getting through ButterKnife's debouncing to
 * ExchangViewControl.onViewClicked. It hands over the View so the control can tell which bound
 * view was tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeClickListener3 extends DebouncingOnClickListener {
    final ExchangViewControl$$ViewBinder binder;
    final ExchangViewControl control;

    ExchangeClickListener3(ExchangViewControl$$ViewBinder $$ViewBinder, ExchangViewControl controlBinder) {
        this.binder = $$ViewBinder;
        this.control = controlBinder;
    }

    public void doClick(View view) {
        this.control.onViewClicked(view);
    }
}
