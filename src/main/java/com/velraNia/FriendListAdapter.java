/*
 * Feeds an expandable list with friend groups as headers and their members as rows. Headers are
 * TextViews labelled with the group name and member count. Rows are inflated from the item layout
 * and show a name, an optional signature and an avatar, greyed when the friend is offline. Each
 * row gets a FriendRowClickListener that calls back into select, which passes the friend to the
 * listener given to setListener, if there is one. Callers swap or empty the group list and then
 * send the change notice themselves.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.miraria.control.MyImageView;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list grouped by the user's friend groups; picking a friend goes to the listener.
 */
public class FriendListAdapter extends BaseExpandableListAdapter {
    /**
     * Wraps one group; a null group still counts as a header, shown with an empty label and no
     * children.
     */
    public static class GroupItem {
        public QQGroupListInfo group;
    }

    public interface FriendSelectListener {
        void onFriendSelected(QQUserInfo friend);
    }

    private Context context;
    /**
     * Applied to both header and row text on every bind.
     */
    private int textSize;
    // lines a friend row may take: 1 shows the name only, more adds the signature
    private int childLines;
    /**
     * Held by reference: setGroups keeps the caller's list itself, so clear() and getGroups act on
     * that same list.
     */
    private List<GroupItem> groups = new ArrayList<GroupItem>();
    private FriendSelectListener listener;

    public FriendListAdapter(Context context, int textSize, int childLines) {
        this.context = context;
        this.textSize = textSize;
        this.childLines = childLines;
    }

    public void setListener(FriendSelectListener listener) {
        this.listener = listener;
    }

    public List<GroupItem> getGroups() {
        return groups;
    }

    // setGroups and clear leave the notice to the caller, which gives it once the new groups are in:
    // a notice between the two finds no group and the list closes its open groups
    public void setGroups(List<GroupItem> groups) {
        // A null argument becomes an empty list, so the count methods never see null.
        this.groups = groups != null ? groups : new ArrayList<GroupItem>();
    }

    public void clear() {
        groups.clear();
    }

    /**
     * Gives an empty list when the group or its member list is null, so getChildrenCount is 0 for
     * that header.
     */
    private List<?> membersOf(int groupPosition) {
        QQGroupListInfo group = groups.get(groupPosition).group;
        return group == null || group.getMembers() == null ? new ArrayList<Object>() : group.getMembers();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return membersOf(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return membersOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the list changes; this is why
        // hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header is reused only if it is a TextView; otherwise a new one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setTextSize(textSize);
        view.setPadding(Setting.dip(36), Setting.dip(8), Setting.dip(8), Setting.dip(8));
        QQGroupListInfo group = groups.get(groupPosition).group;
        // A group named Friends with 3 members shows "Friends (3)"; a null group shows an empty
        // label.
        view.setText(group == null ? "" : group.getGroupName() + " (" + getChildrenCount(groupPosition) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when nothing is recycled; every field is set again below, so
            // no old values stay on a reused row.
            convertView = View.inflate(context, R.layout.qq_listview_item, null);
        }
        MyImageView image = (MyImageView) convertView.findViewById(R.id.item_image);
        TextView text = (TextView) convertView.findViewById(R.id.item_text);
        // The cast means each member must be a QQUserInfo.
        final QQUserInfo friend = (QQUserInfo) getChild(groupPosition, childPosition);
        // When the display name is empty, the account number is shown instead.
        String name = TextUtils.isEmpty(friend.getDisplayName()) ? String.valueOf(friend.getAccount()) : friend.getDisplayName();
        text.setTextSize(textSize);
        text.setMaxLines(childLines);
        // The signature goes on a second line only when childLines is above 1 and the signature is
        // not empty; with childLines 2, name Ann and signature hi, the text is Ann, a line break,
        // then hi.
        text.setText(childLines > 1 && !TextUtils.isEmpty(friend.getSignature()) ? name + "\n" + friend.getSignature() : name);
        // offline friends are shown greyed, as in QQBaseInfoAdapter
        GlideUtils.loadImageOptionalGray(context, friend.getAvatarUrl(), friend.getOnlineStatus() == 0 ? R.drawable.qq_login : R.drawable.qq_unlogin,
                friend.getOnlineStatus() != 0, image);
        // A new listener is set on each bind, so a recycled row always selects the friend it now
        // shows.
        convertView.setOnClickListener(new FriendRowClickListener(this, friend));
        return convertView;
    }

    /**
     * Called by FriendRowClickListener; it does nothing until a listener is set.
     */
    final void select(QQUserInfo friend) {
        if (listener != null) {
            listener.onFriendSelected(friend);
        }
    }
}
