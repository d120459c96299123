/*
 * Supplies a fixed three-group expandable navigation list: favourites with three entries, a media
 * library with five, and one entry per disk from the caller's list. Row views are inflated once
 * and reused through a ViewHolder tag, with sizes taken from the Setting values at inflation time.
 * Every bound row gets a fresh click listener that writes the selected group, child and
 * highlighted view back into this adapter's package fields and then calls the registered
 * OnItemSelectListener. The list widget gets no change notifications, because observer
 * registration keeps nothing.
 */
package com.velraNia;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miraria.control.MyImageView;

import java.util.ArrayList;

public class ComputerNavAdapter implements ExpandableListAdapter {

    private Context context;
    /**
     * Indexed by group position in getGroupView, so its order must match the order of groupLabels.
     */
    int[] groupIcons = {R.drawable.icon_collection,
            R.drawable.icon_library, R.drawable.desktop_mycomputer};
    /**
     * One row per group; the first two rows line up entry by entry with downloadItems and
     * mediaItems, while the disk row has only two icons and getChildView picks between them.
     */
    private int[][] childIcons = {{R.drawable.download_file,
            R.drawable.explorer_apk, R.drawable.desktop_recycleclear},
            {R.drawable.icon_video,
                    R.drawable.icon_picture2, R.drawable.explorer_txt,
                    R.drawable.icon_music, R.drawable.explorer_zip},
            {R.drawable.mycomputer_sysdisk, R.drawable.mycomputer_nosysdisk}};
    /**
     * Labels are resolved from string resources once in the constructor; only diskItems comes from
     * the caller, and that list is held by reference.
     */
    private ArrayList<String> groupLabels = new ArrayList<String>();
    private ArrayList<String> downloadItems = new ArrayList<String>();
    private ArrayList<String> mediaItems = new ArrayList<String>();
    private ArrayList<String> diskItems = new ArrayList<String>();
    private LayoutInflater inflater;

    /**
     * Selection state written by ChildClickListener and GroupClickListener; a child index of -1
     * means a group header was chosen rather than an entry.
     */
    int selectedGroup = 0;
    int selectedChild = -1;

    /**
     * The row or header container currently drawn with the touch background, kept so the next
     * click can clear it.
     */
    View selectedView;
    OnItemSelectListener listener;

    /**
     * Fills the two fixed child lists in the same order as the first two rows of childIcons; the
     * caller's disk list replaces the initial empty one, and getChildrenCount counts a null list
     * as zero disks.
     */
    public ComputerNavAdapter(Context context, ArrayList<String> diskItems) {
        this.context = context;
        groupLabels.add(context.getString(R.string.favorite));
        groupLabels.add(context.getString(R.string.library));
        groupLabels.add(context.getString(R.string.Computer));

        downloadItems.add(context.getString(R.string.download));
        downloadItems.add(context.getString(R.string.apk));
        downloadItems.add(context.getString(R.string.RecycleClear));

        mediaItems.add(context.getString(R.string.video));
        mediaItems.add(context.getString(R.string.picture));
        mediaItems.add(context.getString(R.string.document));
        mediaItems.add(context.getString(R.string.music));
        mediaItems.add(context.getString(R.string.CompressionPackage));

        this.diskItems = diskItems;
        inflater = LayoutInflater.from(context);

    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unknown groups return an empty string.
        if (groupPosition == 0)
            return downloadItems.get(childPosition);
        else if (groupPosition == 1)
            return mediaItems.get(childPosition);
        else if (groupPosition == 2) {
            return diskItems.get(childPosition);
        }

        return "";
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so children in different groups can share an
        // id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row: it is inflated and sized once, and the holder stored
        // as its tag is reused on later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, which is why the row's layout params are set explicitly
            // further down.
            convertView = inflater.inflate(R.layout.mycomputer_child_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);
            holder.icon2 = (MyImageView) convertView
                    .findViewById(R.id.item_image2);
            holder.icon = (MyImageView) convertView
                    .findViewById(R.id.item_image);

            holder.title.setTextSize(Setting.scaleFontSize(12));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon
                    .getLayoutParams();
            params.width = com.ixrinix.Setting.smallIconSize;
            params.height = com.ixrinix.Setting.smallIconSize;
            params.leftMargin = Setting.itemSpacing;
            holder.icon.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) holder.icon2.getLayoutParams();
            params.width = com.ixrinix.Setting.smallIconSize;
            params.height = com.ixrinix.Setting.smallIconSize;
            params.leftMargin = Setting.childIconMargin;
            holder.icon2.setLayoutParams(params);

            // The row lives inside the list widget, so it gets AbsListView params with the full
            // width and the configured child height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, Setting.childItemHeight));
            convertView.setPadding(0, Setting.childPaddingTop, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text and icon are set on every bind, since a reused row still shows the values of the
        // position it last displayed.
        holder.title.setText(getChild(groupPosition, childPosition).toString());

        // Disk rows use the system-disk icon only for child 0 and the other-disk icon for every
        // later disk; for example child 3 reads childIcons[2][1]. Other groups index childIcons
        // directly by child position.
        if (groupPosition == 2) {
            holder.icon2.setBackgroundResource(childIcons[groupPosition][childPosition == 0 ? 0
                    : 1]);
        } else
            holder.icon2
                    .setBackgroundResource(childIcons[groupPosition][childPosition]);

        // A new listener is attached on each bind so the positions it captures match the row's
        // current content after reuse.
        convertView.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts follow the same group-to-list mapping as getChild; any group past index 2 has no
        // children.
        if (groupPosition == 0)
            return downloadItems != null ? downloadItems.size() : 0;
        else if (groupPosition == 1)
            return mediaItems != null ? mediaItems.size() : 0;
        else if (groupPosition == 2)
            return diskItems != null ? diskItems.size() : 0;
        return 0;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupLabels.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupLabels == null ? 0 : groupLabels.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Group rows follow the same inflate-once pattern as child rows and additionally cache the
        // re_group container that receives the click listener.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mycomputer_group_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);
            holder.icon = (MyImageView) convertView
                    .findViewById(R.id.item_image);
            holder.icon2 = (MyImageView) convertView
                    .findViewById(R.id.item_image2);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.re_group);

            holder.title.setTextSize(Setting.scaleFontSize(12));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            params.width = com.ixrinix.Setting.smallIconSize;
            params.height = com.ixrinix.Setting.smallIconSize;
            holder.icon.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) holder.icon2.getLayoutParams();
            params.width = com.ixrinix.Setting.smallIconSize;
            params.height = com.ixrinix.Setting.smallIconSize;
            params.leftMargin = Setting.groupIconMargin;
            holder.icon2.setLayoutParams(params);

            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, Setting.groupItemHeight));
            convertView.setPadding(0, Setting.itemSpacing, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(getGroup(groupPosition).toString());

        holder.icon2.setBackgroundResource(groupIcons[groupPosition]);
        // The arrow icon is made visible on each bind, then given the drawable for the current
        // expansion state.
        holder.icon.setVisibility(View.VISIBLE);
        // The collapsed and expanded arrows use different drawables.
        if (isExpanded == false) {

            holder.icon.setBackgroundResource(R.drawable.qqmainright);
        } else {
            holder.icon.setBackgroundResource(R.drawable.menu_open);
        }

        // The listener sits on the inner container rather than on convertView, so
        // GroupClickListener highlights that container.
        holder.container.setOnClickListener(new GroupClickListener(this, groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Never empty: the three groups are always present.
        return false;
    }

    /**
     * Expansion is toggled by NavigationSelectListener through its visibilityFlags array, not by
     * these callbacks.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    /**
     * Observers are not kept, so nothing the adapter does reaches the list as a data-set change.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * Shared by group and child rows; container is only filled for group rows.
     */
    private class ViewHolder {
        private TextView title;
        private MyImageView icon;
        private MyImageView icon2;
        private RelativeLayout container;
    }

    /**
     * Called after every group or child click with the clicked positions; childPosition is -1 for
     * a group header.
     */
    public interface OnItemSelectListener {
        /**
         * 条目选择事件回调
         */
        void onItemSelected(int groupPosition, int childPosition);
    }
}
