/*
 * setData swaps in the caller's list and refreshes the view. getView inflates qq_message_item only
 * when no row view is handed in, then fills the title, last message and date from the
 * QQGroupListInfo at that position. Every row gets the same default group icon through GlideUtils,
 * whatever the room.
 */
package com.velraNia.launcher.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.QQGroupListInfo;
import com.velraNia.R;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.ArrayList;
import java.util.List;

// The chat rooms (groups) of the chat panel: name, last message and its date, per row.
public class RoomListAdapter extends BaseAdapter {
    private final Context context;
    private List<QQGroupListInfo> rooms = new ArrayList<>();

    public RoomListAdapter(Context context) {
        this.context = context;
    }

    /** Shows this list; later changes to it show after notifyDataSetChanged. */
    public void setData(List<QQGroupListInfo> rooms) {
        // The caller's list object itself is kept, so later edits to it reach this adapter.
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list passed to setData reads as empty, so getItem and getView are not asked for
        // rows.
        return rooms == null ? 0 : rooms.size();
    }

    public Object getItem(int position) {
        return rooms.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so a room's id changes when rows shift.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The row is inflated with no parent, so layout parameters set on the layout's root
            // are not applied.
            view = View.inflate(context, R.layout.qq_message_item, null);
        }
        QQGroupListInfo room = rooms.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(room.getTitle());
        ((TextView) view.findViewById(R.id.tv_nearmsg)).setText(room.getNearMessage());
        ((TextView) view.findViewById(R.id.tv_date)).setText(room.getDate());
        GlideUtils.loadResource(context, R.drawable.bg_group_default_icon, (ImageView) view.findViewById(R.id.iv_icon));
        return view;
    }
}
