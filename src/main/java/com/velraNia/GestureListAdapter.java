/*
 * List adapter for gestures that keeps its own copy of GestureInfo entries and swaps them through
 * replaceItems. Each row is drawn from a recycled layout whose child views are cached in a
 * ViewHolder. A row shows the app name and the gesture bitmap, with sizes and margins from Setting
 * so rows scale with the screen. Each row's menu icon gets a GestureDeleteClickListener that
 * reports that row's GestureInfo to listener.
 */
package com.velraNia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.mobilecircle.tool.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

public class GestureListAdapter extends BaseListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Receives the GestureInfo of a row whose menu icon is tapped; if it is null, taps do nothing.
     */
    final ResultCallback2 listener;
    /**
     * A private copy, so the adapter sees later changes to the caller's list only after
     * replaceItems.
     */
    private List<GestureListWnd.GestureInfo> gestures = new ArrayList<>();
    private boolean dirty;

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView nameView;
        ImageView menuView;
        ImageView iconView;

        ViewHolder() {
        }
    }

    public GestureListAdapter(Context context, List<GestureListWnd.GestureInfo> list, ListView listView, ResultCallback2 resultCallback) {
        this.context = context;
        this.listener = resultCallback;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        // A null list leaves the adapter empty.
        if (list != null) {
            this.gestures.addAll(list);
        }
        this.dirty = false;
    }

    /**
     * Null is ignored and keeps the current items; any non-null list, even an empty one, replaces
     * all items and redraws.
     */
    public void replaceItems(List<GestureListWnd.GestureInfo> list) {
        if (list != null) {
            this.gestures.clear();
            this.gestures.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.gestures.size();
    }

    @Override
    public Object getItem(int position) {
        return this.gestures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View row;
        GestureListWnd.GestureInfo gestureInfo = this.gestures.get(position);
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout params are not applied; only the
            // children's params are adjusted below.
            row = this.inflater.inflate(R.layout.gesture_listview_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.menuView = (ImageView) row.findViewById(R.id.iv_menu);
            viewHolder.nameView = (TextView) row.findViewById(R.id.file_name);
            viewHolder.iconView = (ImageView) row.findViewById(R.id.default_icon);
            viewHolder.nameView.setTextSize(Setting.scaleText(14));
            // Casting to FrameLayout.LayoutParams requires these views to sit directly inside a
            // FrameLayout in the row layout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
            // The icon is a 70dp square and the menu icon a 20dp square, converted to pixels by
            // Setting.dip.
            layoutParams.width = Setting.dip(70);
            layoutParams.height = Setting.dip(70);
            layoutParams.leftMargin = Setting.iconMargin;
            viewHolder.iconView.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams) viewHolder.menuView.getLayoutParams();
            layoutParams.width = Setting.dip(20);
            layoutParams.height = Setting.dip(20);
            viewHolder.menuView.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams) viewHolder.nameView.getLayoutParams();
            layoutParams.leftMargin = Setting.textMargin;
            viewHolder.nameView.setLayoutParams(layoutParams);
            row.setPadding(0, Setting.itemPadding, 0, Setting.itemPadding);
            row.setTag(viewHolder);
        } else {
            row = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind, because a recycled row would otherwise report the entry it
        // showed before.
        viewHolder.menuView.setOnClickListener(new GestureDeleteClickListener(this, gestureInfo));
        viewHolder.nameView.setText(gestureInfo.pInfo.appname);
        // bitmap stays null when the gesture library held no stroke for this name, which leaves
        // the icon empty.
        viewHolder.iconView.setImageBitmap(gestureInfo.bitmap);
        return row;
    }
}
