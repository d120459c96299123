/*
 * Hands each debounced click on its bound view to the collage detail window's onViewClicked, so
 * the window handles it together with the other collage buttons.
 */
package com.velraNia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CollageClickListenerB extends DebouncingOnClickListener {
    final MyCollageDetailWindow window;
    final MyCollageDetailWindow$$ViewBinder binder;

    CollageClickListenerB(MyCollageDetailWindow$$ViewBinder binder, MyCollageDetailWindow finder) {
        this.binder = binder;
        window = finder;
    }

    @Override
    public void doClick(View view) {
        window.onViewClicked(view);
    }
}
