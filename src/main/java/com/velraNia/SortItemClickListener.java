/*
 * Click handler for the left-hand group list. It selects the clicked group, scrolls the right-hand
 * list to the first row whose group name matches, and redraws the group list so the highlight
 * moves.
 */
package com.velraNia;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener {

    final AppSortView owner;

    SortItemClickListener(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null header list or a position past its end is ignored, and the selection stays
        // unchanged.
        if (owner.sortHeaders != null && owner.sortHeaders.size() > position) {
            owner.selectedGroup = owner.sortHeaders.get(position).groupName;

            // 更新右侧列表滚动位置
            if (owner.displayItems != null && owner.displayItems.size() > 0) {
                for (int i = 0; i < owner.displayItems.size(); i++) {
                    String groupName = "";
                    Object item = owner.displayItems.get(i);
                    // A right-hand row is either a plain group-name string or an AppGroupPage. Any
                    // other row keeps an empty name and is never matched.
                    if (item instanceof String) {
                        groupName = (String) item;
                    } else if (item instanceof AppSortView.AppGroupPage) {
                        groupName = ((AppSortView.AppGroupPage) item).groupName;
                    }
                    if (!TextUtils.isEmpty(groupName) && groupName.equals(owner.selectedGroup)) {
                        owner.appListView.setSelection(i);
                        break;
                    }
                }
            }
            owner.groupAdapter.notifyDataSetChanged();
        }
    }

}
