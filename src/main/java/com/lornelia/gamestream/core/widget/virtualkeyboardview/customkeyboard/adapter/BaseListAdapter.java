/*
 * Generic ListView adapter: subclasses give a row layout id and implement convert, and this class
 * keeps its own ArrayList of items and recycles row views. getView inflates or reuses a row, keeps
 * a ViewHolder in the row's tag and passes it to convert with the item and position. The holder
 * caches child lookups and can send child clicks to an OnItemClickListener through a ClickTag that
 * stores the bound position. Every data mutator calls notifyDataSetChanged so the list redraws.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<T> datas;
    /**
     * Last parent passed to getView; null until the first row is bound.
     */
    private ViewGroup parent;
    private int layoutId;
    private Context context;

    public BaseListAdapter(Context context, int layoutId) {
        inflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        this.layoutId = layoutId;
        this.context = context;
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 1.5, dp(10) is 15 + 0.5 = 15.5,
     * truncated to 15, and dp(3) is 4.5 + 0.5 = 5.
     */
    public int dp(int dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public int dimen(int res) {
        return context.getResources().getDimensionPixelSize(res);
    }

    public int px(int res) {
        return context.getResources().getDimensionPixelSize(res);
    }

    public int color(int res) {
        return ContextCompat.getColor(context, res);
    }

    public String getString(int res) {
        return context.getResources().getString(res);
    }

    public Context getContext(){
        return context;
    }

    /**
     * Bounds are set to the intrinsic size so the drawable can go straight to
     * TextView.setCompoundDrawables, which draws with the bounds already set.
     */
    public Drawable drawable(int res) {
        Drawable db = ContextCompat.getDrawable(context, res);
        db.setBounds(0, 0, db.getIntrinsicWidth(), db.getIntrinsicHeight());
        return db;
    }

    public Drawable drawable(Bitmap bm) {
        Drawable db = new BitmapDrawable(context.getResources(), bm);
        db.setBounds(0, 0, db.getIntrinsicWidth(), db.getIntrinsicHeight());
        return db;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen.
     */
    public void setDatas(List<T> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changing it directly does not call notifyDataSetChanged.
     */
    public ArrayList<T> getDatas() {
        return datas;
    }

    public void addData(T data) {
        this.datas.add(data);
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public void removeData(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recyclable row, a new one is inflated without attaching it (parent only supplies
        // layout params) and its holder is stored in the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new BaseListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseListAdapter.ViewHolder) convertView.getTag();
        }
        // Positions at or past the list size get a null item, so convert must accept null.
        T t = null;
        if (position < datas.size()) {
            t = datas.get(position);
        }

        // Recycled holders still carry the previous row's index, so it is refreshed on every bind
        // before convert can call setOnClickListener.
        holder.position = position;
        this.parent = parent;
        convert(holder, t, position);

        return convertView;
    }

    public ViewGroup getParent() {
        return parent;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public static class ViewHolder implements View.OnClickListener {
        private View convertView;
        private SparseArray<View> views;
        int position;

        public ViewHolder(View convertView) {
            views = new SparseArray<View>();
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        /**
         * Finds a child once and caches it by id; an id not found stays null and is searched again
         * on the next call. The cast is unchecked, so asking for the wrong view type fails at the
         * caller.
         */
        @SuppressWarnings("unchecked")
        public <Z extends View> Z getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return (Z)v;
        }

        public TextView getTextView(int id) {
            return getView(id);
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }

        public Button getButton(int id) {
            return getView(id);
        }

        public CompoundButton getCheckBox(int id) {
            return getView(id);
        }

        /**
         * Stores the current position and listener under a keyed tag, leaving the plain tag free,
         * and makes this holder the click handler; calling it on each bind keeps the stored
         * position in step with recycling.
         */
        public void setOnClickListener(int id, OnItemClickListener listener) {
            getView(id).setTag(R.id.dl_tag_first, new ClickTag(position, listener));
            getView(id).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks on a view without a ClickTag or with a null listener are ignored.
            ClickTag tag = (ClickTag) view.getTag(R.id.dl_tag_first);
            if (tag != null) {
                if (tag.listener != null) {
                    tag.listener.onClick(view, tag.position);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    /**
     * Pairs a row position with its listener so the one holder click handler can dispatch for any
     * child.
     */
    private static class ClickTag {
        int position;
        OnItemClickListener listener;

        public ClickTag(int position, OnItemClickListener listener) {
            this.position = position;
            this.listener = listener;
        }
    }
}
