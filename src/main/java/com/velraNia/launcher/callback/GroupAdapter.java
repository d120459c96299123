/*
 * The list is fixed when the adapter is built: -1 first, then one row per catalog from
 * ImageCacheManager's copy, then -3. Groups added later appear only in a new adapter. getItemId
 * returns the group id rather than the position, so a click handler can read the choice straight
 * from the id.
 */
package com.velraNia.launcher.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// The choices of the app-group dialog: all apps, each group, then "add a group" (id -3).
public class GroupAdapter extends BaseAdapter {
    public static class GroupItem {
        public final int groupId;
        public final String title;

        GroupItem(int groupId, String title) {
            this.groupId = groupId;
            this.title = title;
        }
    }

    private final Context context;
    private final List<GroupItem> items = new ArrayList<>();

    public GroupAdapter(Context context) {
        this.context = context;
        // -1 matches the all-apps id that ImageCacheManager.getThemeIds also puts first.
        items.add(new GroupItem(-1, "*"));
        for (ImageCacheManager.CatalogInfo catalog : ImageCacheManager.getInstance().getCatalogs()) {
            items.add(new GroupItem(catalog.getIndex(), catalog.getTitle()));
        }
        items.add(new GroupItem(-3, "+"));
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return items.get(position).groupId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView convert view is reused; any other view is replaced with a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(items.get(position).title);
        // The padding is 12 dp; at density 2.0 that is 24 pixels, and the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
