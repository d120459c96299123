/*
 * Click listener with an empty body; taps on the view it is set on do nothing.
 */
package com.velraNia.control;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final GroupListView.MemberAdapter holder;

    NoOpClickListener(GroupListView.MemberAdapter adapter) {
        this.holder = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
