package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;

/**
 * The view field is held but only the context is used to open the default group sale page.
 */
class GroupSaleMoreClickListener implements View.OnClickListener {

    final GroupSaleView view;

    final Context context;

    GroupSaleMoreClickListener(GroupSaleView groupSaleView, Context context) {
        this.view = groupSaleView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        TopMenuActions.openGroupSaleDefault(this.context);
    }
}
