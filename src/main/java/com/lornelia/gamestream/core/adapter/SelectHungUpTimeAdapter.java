/*
 * Backs a single-choice list in a RecyclerView. setData stores the options and records which one
 * is marked selected. Clicking a row clears the check on the previous choice and checks the
 * clicked row, then reports the position. selectedPosition is the state shared by setData and the
 * click handler. The old row's check is cleared on its visible holder if there is one, otherwise
 * by a rebind.
 */
package com.lornelia.gamestream.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeBean;

import java.util.List;

public class SelectHungUpTimeAdapter extends RecyclerView.Adapter<SelectHungUpTimeAdapter.ViewHolder> {
    /**
     * Null until setData is called; getItemCount reports 0 until then.
     */
    List<SelectHungUpTimeBean> beans;
    private LayoutInflater inflater;
    /**
     * Used only to find the holder of the previously selected row.
     */
    RecyclerView recyclerView;
    OnItemClickListener listener;
    /**
     * Stays 0 when no option is marked selected. Example: if options 1 and 3 are both marked, the
     * loop leaves 3.
     */
    int selectedPosition = 0;

    public SelectHungUpTimeAdapter(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        this.listener =  listener;
    }

    public void setData(List<SelectHungUpTimeBean> beans) {
        this.beans = beans;
        // Requires a non-null list; every selected flag is scanned and the last one wins.
        for (int i = 0, length = this.beans.size(); i < length; i++) {
            if(this.beans.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The list must be mutable; selectedPosition is not changed here.
     */
    public synchronized void notifyItem(int position, SelectHungUpTimeBean beans){
        this.beans.remove(position);
        this.beans.add(position, beans);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.dl_item_select_hung_up_time, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.checkIcon.setSelected(beans.get(position).isSelected());
        holder.contentText.setText(beans.get(position).getContent());
        holder.tipText.setText(beans.get(position).getTip());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An on-screen old row is cleared directly. An off-screen one is rebound via
                // notifyItemChanged, which reads the bean flag cleared just below.
                ViewHolder vh = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                if (vh != null) {
                    vh.checkIcon.setSelected(false);
                } else {
                    notifyItemChanged(selectedPosition);
                }
                beans.get(selectedPosition).setSelected(false);
                // The position is read at click time rather than captured at bind, so it stays
                // correct after items move.
                selectedPosition = holder.getAdapterPosition();
                holder.checkIcon.setSelected(true);
                if(listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private TextView tipText;
        ImageView checkIcon;

        ViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_select_content);
            tipText= (TextView) itemView.findViewById(R.id.tv_select_tip);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
