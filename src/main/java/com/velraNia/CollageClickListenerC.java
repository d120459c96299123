/*
 * Forwards each click that passes ButterKnife's debounce to the collage detail window's
 * onViewClicked, which chooses the action from the view it receives.
 */
package com.velraNia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CollageClickListenerC extends DebouncingOnClickListener {
    final MyCollageDetailWindow window;
    final MyCollageDetailWindow$$ViewBinder binder;

    CollageClickListenerC(MyCollageDetailWindow$$ViewBinder binder, MyCollageDetailWindow finder) {
        this.binder = binder;
        window = finder;
    }

    @Override
    public void doClick(View view) {
        window.onViewClicked(view);
    }
}
