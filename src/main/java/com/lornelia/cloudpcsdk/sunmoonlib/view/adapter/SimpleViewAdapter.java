/*
 * Backs a ListView-style widget with a list of items bound through one layout. getView inflates
 * the layout only when no recycled view is given, keeps an ItemHolder in the root view's tag, sets
 * the holder's position, then calls the subclass's bindItem. Inside bindItem, bindClickListener
 * stores that position with a listener in a keyed tag on a child view. The holder's onClick reads
 * it back to report which row was clicked.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleViewAdapter<T> extends BaseAdapter
{
    public static interface ViewClickListener
    {
        void onClick(View v, int position);
    }


    /**
     * Pairs the row position at bind time with the listener, so a recycled view reports the row it
     * was last bound to.
     */
    private static class ClickTag
    {
        int position;
        SimpleViewAdapter.ViewClickListener listener;

        public ClickTag(int position, ViewClickListener listener)
        {
            this.position = position;
            this.listener = listener;
        }
    }


    public static class ItemHolder implements View.OnClickListener
    {
        /**
         * Set by getView before bindItem, so bindClickListener called from bindItem captures the
         * current row.
         */
        int position;

        private SparseArray<View> views = new SparseArray<>();
        private View rootView;

        public ItemHolder(View root)
        {
            this.rootView = root;
        }

        public <U extends View> U findView(int id)
        {
            View v = views.get(id);

            if ( v == null )
            {
                v = rootView.findViewById(id);
                views.put(id, v);
            }

            return (U)v;
        }

        /**
         * Stored under R.id.dl_tag_first rather than the plain tag, which on the root view holds
         * the ItemHolder; the holder itself handles the click.
         */
        public void bindClickListener(int id, SimpleViewAdapter.ViewClickListener listener)
        {
            findView(id).setTag(R.id.dl_tag_first, new ClickTag(position, listener));
            findView(id).setOnClickListener(this);
        }

        public TextView getTextView(int id)
        {
            return findView(id);
        }

        public ImageView getImageView(int id)
        {
            return findView(id);
        }

        public Button getButton(int id)
        {
            return findView(id);
        }

        public CompoundButton getCompoundButton(int id)
        {
            return findView(id);
        }

        @Override
        public void onClick(View v)
        {
            // Views without a ClickTag or listener ignore the click.
            ClickTag tag = (ClickTag) v.getTag(R.id.dl_tag_first);

            if ( tag != null && tag.listener != null )
            {
                tag.listener.onClick(v, tag.position);
            }
        }
    }


    private ArrayList<T> items;
    private LayoutInflater inflater;
    private Context context;

    private int layoutResId;
    private ViewGroup parent;


    public SimpleViewAdapter(Context c, int res)
    {
        inflater = LayoutInflater.from(c);
        items = new ArrayList<>();
        this.layoutResId = res;
        this.context = c;
    }


    public Context getContext2()
    {
        return context;
    }


    public String getString2(int res)
    {
        return context.getResources().getString(res);
    }


    /**
     * 绑定对象到视图
     * 需要实现此方法，然后绑定到ListView
     */
    public abstract void bindItem(ItemHolder holder, T item, int position);



    /**
     * 获取adapter 的所有数据
     */
    public ArrayList<T> getItems()
    {
        return items;
    }


    /**
     * 直接设置数据列表
     */
    public void setItems(List<T> items)
    {
        items = new ArrayList<T>(items); // a copy: the list given may be this adapter's own
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public T getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder holder;
        T item = null;
        View view;

        // Only new views get a holder; recycled views reuse the one in their tag, so each view's
        // children are searched once per id.
        if ( convertView == null )
        {
            view = inflater.inflate(layoutResId, parent, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else
        {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }

        // Positions past the end of the list bind with a null item instead of failing.
        if ( position < items.size() )
        {
            item = items.get(position);
        }

        holder.position = position;
        this.parent = parent;
        bindItem(holder, item, position);
        return view;
    }
}
