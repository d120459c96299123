/*
 * Keeps the given list without copying it, and uses each position as the item id.
 */
package com.velraNia.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

// Lists ShortcutActionManager's actions by label.
class ActionListAdapter extends BaseAdapter {
    private final List<ShortcutActionManager.Action> actions;

    ActionListAdapter(ShortcutActionManager manager, List<ShortcutActionManager.Action> actions) {
        this.actions = actions;
    }

    public int getCount() {
        return actions.size();
    }

    public Object getItem(int position) {
        return actions.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when it is already a TextView, otherwise makes a new one; the padding
        // is 16 density-independent pixels, for example 32 px at density 2.
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : new TextView(parent.getContext());
        view.setText(actions.get(position).getLabel());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
