/*
 * Debounced click binding for a MembersIntroductionWindow view. doClick hands the clicked view to
 * onViewClicked, which tells the views apart, while the base class swallows rapid repeat taps.
 */
package com.velraNia;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MembersIntroClickOne extends DebouncingOnClickListener {
    final MembersIntroductionWindow$$ViewBinder binder;
    final MembersIntroductionWindow target;

    MembersIntroClickOne(MembersIntroductionWindow$$ViewBinder viewBinder, MembersIntroductionWindow membersIntroductionWindow) {
        this.binder = viewBinder;
        this.target = membersIntroductionWindow;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
