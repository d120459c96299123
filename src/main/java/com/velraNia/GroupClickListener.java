/*
 * Click handler for a group header of the navigation list: it stores the group as selected with
 * child index -1, moves the touch highlight from the previous view to the clicked container, and
 * notifies the adapter's listener.
 */
package com.velraNia;

import android.graphics.Color;
import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final ComputerNavAdapter owner;
    final int position;

    GroupClickListener(ComputerNavAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectedGroup = position;
        owner.selectedChild = -1;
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
