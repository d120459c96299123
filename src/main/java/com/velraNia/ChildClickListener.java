/*
 * Click handler for one child row of the navigation list: it records the row's group and child
 * index in the adapter, moves the touch highlight from the previously selected view to the clicked
 * row, and then forwards the selection to the adapter's listener.
 */
package com.velraNia;

import android.graphics.Color;
import android.view.View;

class ChildClickListener implements View.OnClickListener {
    final ComputerNavAdapter owner;
    final int groupPosition;
    final int childPosition;

    ChildClickListener(ComputerNavAdapter owner, int groupPosition, int childPosition) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        owner.selectedGroup = groupPosition;
        owner.selectedChild = childPosition;

        // The old highlight is cleared with a fully transparent color rather than by restoring any
        // earlier background.
        if (owner.selectedView != null)
            owner.selectedView.setBackgroundColor(Color
                    .parseColor("#00000000"));
        v.setBackgroundResource(R.drawable.bg_touch);
        owner.selectedView = v;

        if (owner.listener != null) {
            owner.listener.onItemSelected(owner.selectedGroup, owner.selectedChild);
        }

    }
}
