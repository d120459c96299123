/*
 * Passes each click that ButterKnife's DebouncingOnClickListener lets through on to the collage
 * detail window's onViewClicked, which decides from the clicked view what happens.
 */
package com.velraNia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CollageClickListenerA extends DebouncingOnClickListener {
    final MyCollageDetailWindow window;
    final MyCollageDetailWindow$$ViewBinder binder;

    CollageClickListenerA(MyCollageDetailWindow$$ViewBinder binder, MyCollageDetailWindow finder) {
        this.binder = binder;
        window = finder;
    }

    @Override
    public void doClick(View view) {
        window.onViewClicked(view);
    }
}
