/*
 * Long-press handler for the left-hand group list. It selects the group and scrolls to it as a
 * click does, then opens the group menu, except for OtherApp.
 */
package com.velraNia;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SortItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final AppSortView owner;

    SortItemLongClickListener(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // An out-of-range position or a missing header list still returns true, consuming the
        // press with no other effect.
        if (owner.sortHeaders == null || owner.sortHeaders.size() <= position) {
            return true;
        }

        String groupName = owner.sortHeaders.get(position).groupName;

        // 高亮选中分组
        owner.selectedGroup = groupName;

        // 更新右侧列表滚动位置
        if (owner.displayItems != null && owner.displayItems.size() > 0) {
            for (int k = 0; k < owner.displayItems.size(); k++) {
                String gName = "";
                Object item = owner.displayItems.get(k);
                if (item instanceof String) {
                    gName = (String) item;
                } else if (item instanceof AppSortView.AppGroupPage) {
                    gName = ((AppSortView.AppGroupPage) item).groupName;
                }
                if (!TextUtils.isEmpty(gName) && gName.equals(owner.selectedGroup)) {
                    owner.appListView.setSelection(k);
                    break;
                }
            }
        }

        owner.groupAdapter.notifyDataSetChanged();

        // OtherApp stays selected and highlighted, but no menu opens for it.
        if (groupName.equals("OtherApp")) {
            return true;
        }

        // 长按展开弹出菜单
        owner.showGroupMenu(owner.selectedGroup);
        // Returning true keeps the long press from also firing an item click.
        return true;
    }

}
