/*
 * Forwards clicks on views bound by AddressManagerWindow$$ViewBinder to the window's
 * onViewClicked. DebouncingOnClickListener calls doClick, so rapid repeat taps are filtered out
 * before they reach the window.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddressViewClickListener extends DebouncingOnClickListener {
    final AddressManagerWindow$$ViewBinder binder;
    final AddressManagerWindow target;

    AddressViewClickListener(AddressManagerWindow$$ViewBinder addressManagerWindow$$ViewBinder, AddressManagerWindow addressManagerWindow) {
        this.binder = addressManagerWindow$$ViewBinder;
        this.target = addressManagerWindow;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
