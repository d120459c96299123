/*
 * Debounced click handler for MembersPayWindow: the base class drops rapid repeat clicks, and
 * doClick passes the view on so onViewClicked can tell which button fired.
 */
package com.velraNia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the pay window; the binder gives each bound view its own
 * instance (PayWindowClickListener2 to 5 are the same).
 */
class PayWindowClickListener1 extends DebouncingOnClickListener {
    final MembersPayWindow$$ViewBinder binder;
    final MembersPayWindow target;

    PayWindowClickListener1(MembersPayWindow$$ViewBinder binder, MembersPayWindow target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
