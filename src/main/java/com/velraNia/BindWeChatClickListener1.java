/*
 * Routes a click on a bound view of the WeChat binding window to that window's onViewClicked,
 * through ButterKnife's debouncing base class.
 */
package com.velraNia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to the WeChat binding window.
 */
class BindWeChatClickListener1 extends DebouncingOnClickListener {
    final MobileBindWeiChat$$ViewBinder binder;
    final MobileBindWeiChat target;

    BindWeChatClickListener1(MobileBindWeiChat$$ViewBinder binder, MobileBindWeiChat target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener calls doClick only for the first click of a quick burst, so a
        // double tap runs onViewClicked once.
        this.target.onViewClicked(view);
    }
}
