/*
 * Grid adapter for one page of faces, showing each face image in a recycled cell whose ImageView
 * is kept in a tag holder.
 */
package com.velraNia.mobilecircle.chatface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceAdapter extends SafeUnregisterAdapter {
    private List<FaceItem> items;
    private LayoutInflater inflater;
    /**
     * Fixed at construction from the list size; later changes to the list do not change what
     * getCount reports.
     */
    private int count = 0;
    private Context context;

    public FaceAdapter(Context context, List<FaceItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // A null list is treated as empty, so getCount returns 0 instead of failing.
        if (items == null) {
            items = new ArrayList<FaceItem>();
        }
        this.items = items;

        this.count = items.size();
    }

    public int getCount() {
        return this.count;
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder holder = null;
        View view = null;
        FaceItem item = this.items.get(position);
        // A recycled cell already carries its holder in its tag, while a new cell is inflated and
        // tagged once. The image is loaded on every bind, so a recycled cell gets the image path
        // of its new position.
        if (convertView != null) {
            holder = (FaceViewHolder)convertView.getTag();
            view = convertView;
        } else {
            holder = new FaceViewHolder();
            view = this.inflater.inflate(R.layout.chat_item_face, null);
            holder.icon = ((ImageView)view.findViewById(R.id.item_iv_face));

            view.setTag(holder);
        }

        GlideUtils.loadImageWithPlaceholder(context,item.getImagePath(),holder.icon);

        return view;
    }

    /**
     * Caches the cell's ImageView so findViewById runs only for newly inflated cells.
     */
    class FaceViewHolder {
        public ImageView icon;
    }
}
