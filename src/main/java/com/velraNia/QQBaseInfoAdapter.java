/*
 * List adapter that shows user and group entries from its own list, filled by setItems. Each row
 * gets a fixed height, a text label and an image loaded through GlideUtils. Users are recognized
 * by type, and every other entry is treated as a group.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

class QQBaseInfoAdapter extends BaseListAdapter {
    private Context context;
    /**
     * setItems copies entries into this list, so later changes to the caller's list object don't
     * show up here.
     */
    private List<QQBaseInfo> items = new ArrayList<QQBaseInfo>();

    QQBaseInfoAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<QQBaseInfo> items) {
        // A null argument leaves the current rows in place; an empty list clears them.
        if (items == null)
            return;
        this.items.clear();
        this.items.addAll(items);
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
        return position;
    }

    public View getView(int position, View convertView,
                        final ViewGroup parent) {
        final QQItemViewHolder vh;
        if (convertView == null) {

            convertView = View
                    .inflate(context, R.layout.qq_listview_item, null);
            vh = new QQItemViewHolder();
            vh.image = (MyImageView) convertView.findViewById(R.id.item_image);
            vh.text = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(vh);
        } else {
            vh = (QQItemViewHolder) convertView.getTag();
        }
        // The row height comes from a dimension resource and is set again on every bind, recycled
        // rows included.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.color_picker_radius));
        convertView.setLayoutParams(layoutParams);
        QQBaseInfo item = items.get(position);
        // A null entry skips binding, so a recycled row keeps the text and image it held before.
        if (item != null) {
            if (item instanceof QQUserInfo){
                QQUserInfo friendInfo = (QQUserInfo)item;
                // With no display name, the account is shown instead; a non-empty signature goes
                // on a second line, as in "12345\nhello".
                if (TextUtils.isEmpty(friendInfo.getDisplayName())){
                    vh.text.setText(String.valueOf(friendInfo.getAccount()) + (TextUtils.isEmpty(item.getSignature()) ? "" : "\n" + item.getSignature()));
                }else{
                    vh.text.setText(item.getDisplayName() + (TextUtils.isEmpty(item.getSignature()) ? "" : "\n" + item.getSignature()));
                }
                // Status 0 passes false with the qq_login placeholder; any other status passes
                // true with qq_unlogin.
                if (friendInfo.getOnlineStatus() == 0) {
                    GlideUtils.loadImageOptionalGray(context, friendInfo.getAvatarUrl(), R.drawable.qq_login, false, vh.image);
                }else{
                    GlideUtils.loadImageOptionalGray(context, friendInfo.getAvatarUrl(), R.drawable.qq_unlogin, true, vh.image);
                }
            }else{
                // Every non-user entry is cast to QQGroupListInfo; any other subtype throws
                // ClassCastException here.
                vh.text.setText(item.getDisplayName());
                GlideUtils.loadImageOptionalGray(context, ((QQGroupListInfo)item).getIconUrl(), R.drawable.bg_group_default_icon, false, vh.image);
            }
        }
        return convertView;
    }

    private class QQItemViewHolder {
        MyImageView image;
        TextView text;
    }

}
