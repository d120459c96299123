/*
 * Adapter for the channel editing grid; it works directly on the caller's ChannelItem list.
 * addChannel, moveChannel and removeSelected change that list in place, set the changed flag and
 * call notifyDataSetChanged. getView then redraws each row and uses the flags below to blank some
 * labels. The list is exposed as-is through getChannels and the public field, so callers share it
 * with the adapter.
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
import com.velraNia.mobilecircle.entity.ChannelItem;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.List;

public class ChannelEditAdapter extends BaseAdapter {
    private Context context;
    public List<ChannelItem> channels;

    @Override
    public Object getItem(int position) {
        return getChannelItem(position);
    }

    public ChannelEditAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * While true, the blanking of the moved row in getView is held back; moveChannel still records
     * the move.
     */
    private boolean editMode = false;
    /**
     * Set by moveChannel so that the next non-edit draw of the target row blanks its label once.
     */
    private boolean justMoved = false;
    private int targetPosition;
    /**
     * Set by every add, move and removal. No shown code resets it, so hasChanges stays true for
     * the adapter's lifetime.
     */
    private boolean changed = false;
    /**
     * When false, getView blanks and selects the label of the last row.
     */
    boolean showAddItem = true;
    private TextView nameView;
    private ImageView iconView;
    /**
     * Index of the row whose label is hidden; -1 means no selection.
     */
    public int selectedIndex = -1;

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to bind.
        return channels == null ? 0 : channels.size();
    }

    public void setChannels(List<ChannelItem> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public ChannelItem getChannelItem(int position) {
        // Returns null for a null or empty list. Otherwise the position must be in range, or
        // List.get throws.
        if (channels == null || channels.size() == 0) {
            return null;
        }
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. nameView and iconView
        // therefore always point at the most recently built row.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);

        nameView = view.findViewById(R.id.text_item);
        iconView = view.findViewById(R.id.iv_icon);

        CircleMenuView.applyStyle(nameView, 12, 0, 38, new int[]{5, 5, 5, 5}, new int[]{0, 0, 0, 0});
        CircleMenuView.applyStyle(iconView, 0, 40, 40, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        ChannelItem channel = getChannelItem(position);
        nameView.setText(channel.getName());
        GlideUtils.loadImageWithPlaceholder(context, channel.getImage(), iconView);

        // Runs once after a move: the first draw of targetPosition outside edit mode clears the
        // label and resets justMoved. Later redraws show the name again.
        if (justMoved && position == targetPosition && !editMode) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);
            justMoved = false;
        }
        // When showAddItem is off, the last row gets an empty, selected, enabled label.
        if (!showAddItem && position == channels.size() - 1) {
            nameView.setText("");
            nameView.setSelected(true);
            nameView.setEnabled(true);
        }
        // The selected row is drawn without its name until the selection changes.
        if (selectedIndex == position) {
           nameView.setText("");
        }
        return view;
    }

    public void addChannel(ChannelItem item) {
        channels.add(item);
        changed = true;
        notifyDataSetChanged();
    }

    /**
     * Moving down inserts first and then removes: the insert at target+1 keeps the original at
     * pressedPosition, so moving 1 to 3 in [A,B,C,D,E] inserts B at 4, then removes index 1, giving
     * [A,C,D,B,E]. Moving up removes first and then inserts: 3 to 1 gives [A,D,B,C,E].
     */
    public void moveChannel(int pressedPosition, int targetPosition) {
        this.targetPosition = targetPosition;
        ChannelItem channel = getChannelItem(pressedPosition);
        if (pressedPosition < targetPosition) {
            if ((targetPosition + 1) >= 0) {
                channels.add(targetPosition + 1, channel);
            }
            // Removal is skipped when pressedPosition is negative or beyond the list after the
            // insert.
            if (pressedPosition >= 0 && channels.size() > pressedPosition) {
                channels.remove(pressedPosition);
            }
        } else {
            if (pressedPosition >= 0 && channels.size() > pressedPosition) {
                channels.remove(pressedPosition);
            }
            if (targetPosition >= 0) {
                channels.add(targetPosition, channel);
            }
        }
        // Makes the next getView pass treat targetPosition as the freshly moved row.
        justMoved = true;
        changed = true;
        notifyDataSetChanged();
    }


    public List<ChannelItem> getChannels() {
        return channels;
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void removeSelected() {
        if (channels.size() > selectedIndex) {
            channels.remove(selectedIndex);
        }
        // The selection is cleared after the removal, so the next call needs a new
        // setSelectedIndex.
        selectedIndex = -1;
        changed = true;
        notifyDataSetChanged();
    }

    /**
     * Tells a caller whether the list was edited, for example before deciding to save it.
     */
    public boolean hasChanges() {
        return changed;
    }

    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }
}
