/*
 * Supplies the tiles of a grid of quick-setting items from a list of ItemInfo2. setItems swaps the
 * list and asks attached views to redraw. getView builds each tile as a vertical stack of an image
 * above a two-line label.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

import java.util.List;

// Quick-settings tiles: the image is the tile's base drawable plus its state, the label below.
class GridAdapter extends BaseListAdapter {
    private final Context context;
    private List<ItemInfo2> items;

    GridAdapter(Context context, List<ItemInfo2> items) {
        this.context = context;
        this.items = items;
    }

    void setItems(List<ItemInfo2> items) {
        // The list reference is stored as is, so notifyDataSetChanged makes the views reread this
        // new list.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new tile is built on every call, whatever convertView holds.
        ItemInfo2 item = items.get(position);
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setLayoutParams(new AbsListView.LayoutParams(Setting.gridItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        MyImageView image = new MyImageView(context);
        image.setId(R.id.item_image);
        // The background resource id is the sum of getCount() and getValue(), so the state value
        // picks a drawable offset from the base id.
        image.setBackgroundResource(item.getCount() + item.getValue());
        // The icon is a square twice Setting.smallIconSize on each side, while the tile itself is
        // Setting.gridItemWidth wide.
        tile.addView(image, new LinearLayout.LayoutParams(Setting.smallIconSize * 2, Setting.smallIconSize * 2));
        TextView label = new TextView(context);
        label.setText(item.getLabel());
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        // Two fixed lines keep every tile the same height whether its label wraps or not.
        label.setLines(2);
        tile.addView(label);
        return tile;
    }
}
