/*
 * A debounced click handler that passes each click getting through ButterKnife's debouncing to
 * CollageResultWindow.onViewClicked. It hands over the View so the window can tell which bound
 * view was tapped.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CollageResultClickListener7 extends DebouncingOnClickListener {
    final CollageResultWindow$$ViewBinder binder;
    final CollageResultWindow window;

    CollageResultClickListener7(CollageResultWindow$$ViewBinder $$ViewBinder, CollageResultWindow windowBinders) {
        this.binder = $$ViewBinder;
        this.window = windowBinders;
    }

    public void doClick(View view) {
        this.window.onViewClicked(view);
    }
}
