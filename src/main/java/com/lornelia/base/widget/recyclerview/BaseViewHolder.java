/*
 * Row holder that looks up child views once by id and reuses them on later binds.
 */
package com.lornelia.base.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

// Row holder that finds and caches child views by id.
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to the child view already found under itemView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored too, but this check retries findViewById on every later call for
        // that id.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked; the caller's target type must match the real view class.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        // Returns the holder so calls can be chained.
        return this;
    }
}
