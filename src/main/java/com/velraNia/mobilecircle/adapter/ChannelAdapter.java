/*
 * Backs an adapter view of channel tiles, each showing a name and an image loaded by GlideUtils,
 * with at most one selected tile. The list is held by reference, not copied, so addChannel and
 * removeSelected also change the caller's list. Every mutator except setLastLabelVisible calls
 * notifyDataSetChanged. Labels are blanked for the selected position and, when lastLabelVisible is
 * false, for the final item.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.entity.ChannelItem;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {


    public List<ChannelItem> channels;
    /**
     * -1 means no selection. removeSelected needs a real index here, because List.remove(-1)
     * throws an IndexOutOfBoundsException.
     */
    public int selectedPosition = -1;

    private Context context;

    boolean lastLabelVisible = true;

    public ChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ChannelItem getChannel(int position) {
        // Returns null when the list is null or empty; an out-of-range position on a non-empty
        // list still throws from List.get.
        return channels == null || channels.size() == 0 ? null : channels.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ChannelViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
            viewHolder.name = convertView.findViewById(R.id.text_item);
            viewHolder.icon = convertView.findViewById(R.id.iv_icon);
            // Styling is applied only when a row is first inflated; recycled views keep it, so
            // binding a row never repeats it.
            CircleMenuView.applyStyle(viewHolder.name, 12, 0, 38, new int[]{5, 5, 5, 5}, new int[]{0, 0, 0, 0});
            CircleMenuView.applyStyle(viewHolder.icon, 0, 40, 40, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChannelViewHolder) convertView.getTag();
        }

        ChannelItem item = getChannel(position);

        // The text is set on every bind so that a recycled view whose label was blanked gets it
        // back before the blanking rules below run.
        viewHolder.name.setText(item.getName());
        GlideUtils.loadImageWithPlaceholder(context, item.getImage(), viewHolder.icon);
        if (!lastLabelVisible) {
            if (position == channels.size() - 1) {
                viewHolder.name.setText("");
            }
        }
        if (selectedPosition == position) {
            viewHolder.name.setText("");
        }
        return convertView;
    }

    public List<ChannelItem> getChannels() {
        return channels;
    }

    public void addChannel(ChannelItem item) {
        channels.add(item);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public void removeSelected() {
        channels.remove(selectedPosition);
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so the new value shows only on the next redraw or
     * data change.
     */
    public void setLastLabelVisible(boolean lastLabelVisible) {
        this.lastLabelVisible = lastLabelVisible;
    }

    static class ChannelViewHolder {
        TextView name;
        ImageView icon;
    }
}
