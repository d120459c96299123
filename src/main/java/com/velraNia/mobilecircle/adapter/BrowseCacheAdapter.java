/*
 * Lists plain strings in a popup, one text row each. setItems copies the given strings into the
 * adapter's own list and redraws. getView inflates a row once, scales its text size and then
 * reuses it through the ViewHolder tag.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrowseCacheAdapter extends BaseListAdapter {

    private Context context;
    /**
     * Starts empty so the adapter can be shown before setItems is called.
     */
    private List<String> items = new ArrayList<>();

    public void setItems(List<String> list)
    {
        // A null list is ignored and the current rows stay; otherwise the contents are replaced,
        // not appended to.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public BrowseCacheAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items == null ? 0: items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        ViewHolder holder;
        if(convertView ==null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pop_browscache_item,null);
            holder.contentView = (TextView)view.findViewById(R.id.tv_content);
            // Text size is set only when the row is created, since recycled rows already carry it.
            holder.contentView.setTextSize(Setting.scaleTextSize(10));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A null entry skips setText for that row.
        if (items != null && items.get(position) != null) {
            holder.contentView.setText(items.get(position));
        }
        return view;
    }

    class ViewHolder
    {
        TextView contentView;
    }
}
