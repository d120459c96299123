/*
 * Drives a RecyclerView that mixes section titles and task rows in one flat list. Each item's type
 * decides both the view type and the holder. Types 0 and 1 become title rows whose "more" link
 * opens the full list through TaskCenterClickListener. Every other type becomes a task row with an
 * icon, a name and a reward badge; tapping the row opens it through TaskDetailClickListener.
 * setData stores the task list handed to those windows together with the row items, and the
 * listeners read context, items and taskList straight from this adapter.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.NewTaskCenterEntity;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.control.FontedTextView;

import java.util.ArrayList;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so the click listeners can reach it; it must be a Launcher for them to open
     * windows.
     */
    Context context;
    /**
     * Starts empty so getItemCount works before setData; setData then keeps the given list itself,
     * not a copy.
     */
    ArrayList<NewTaskCenterEntity> items = new ArrayList<>();
    /**
     * Passed unchanged to the task list window opened from a title row.
     */
    TaskListEntity taskList;

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    public void setData(TaskListEntity taskList, ArrayList<NewTaskCenterEntity> items) {
        this.taskList = taskList;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as view type, which is why onCreateViewHolder can choose the
        // layout from it alone.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // types 0 and 1 are the section titles (today's tasks, beginner tasks)
        if (viewType == 0 || viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.task_title_item, null);
            return new TitleViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.task_listview_item, null);
            return new TaskViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TitleViewHolder)
        {
            TitleViewHolder titleViewHolder = (TitleViewHolder)holder;
            titleViewHolder.titleView.setText(items.get(position).getTypeName());
            // The listener is rebuilt on each bind so it carries the row's current position.
            titleViewHolder.moreView.setOnClickListener(new TaskCenterClickListener(this, position));
        }
        else if(holder instanceof  TaskViewHolder)
        {
            TaskViewHolder taskViewHolder = (TaskViewHolder)holder;
            // Task rows use the entity directly, so every item whose type is not 0 or 1 must carry
            // one.
            TaskEntity entity = items.get(position).getTaskEntity();
            GlideUtils.loadImage(context, entity.getIconUrl(), R.drawable.bind_phone_task, taskViewHolder.icon);
            taskViewHolder.name.setText(entity.getTaskName());
            // Status 0 shows the reward: a reward of 10 gives "+10" followed by the gold_coin
            // string, or "+ 10" in English mode. Status 1 shows the finished text. Any other
            // status changes neither the badge text nor its color.
            if (entity.getStatus() == 0) {
                int color = Color.parseColor("#ff4c4c");
                // This cast needs the badge background to be a GradientDrawable; its stroke is
                // recolored to match the text.
                GradientDrawable gradientDrawable = (GradientDrawable) taskViewHolder.rewardBean.getBackground();
                gradientDrawable.setStroke(1, color);
                taskViewHolder.rewardBean.setTextColor(color);

                if (!Setting.isEnglish)
                    taskViewHolder.rewardBean.setText("+"+entity.getRewardBean() + context.getString(R.string.gold_coin));
                else
                    taskViewHolder.rewardBean.setText("+ "+entity.getRewardBean() + context.getString(R.string.gold_coin));

            } else if (entity.getStatus() == 1) {
                int color = Color.parseColor("#808080");
                GradientDrawable gradientDrawable = (GradientDrawable) taskViewHolder.rewardBean.getBackground();
                gradientDrawable.setStroke(1, color);
                taskViewHolder.rewardBean.setTextColor(color);
                taskViewHolder.rewardBean.setText(context.getString(R.string.finished));
            }

            holder.itemView.setOnClickListener(new TaskDetailClickListener(this, entity));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder
    {
        FontedTextView titleView;
        FontedTextView moreView;
        /**
         * Text sizes are scaled once per holder, and the row is set to full width with content
         * height.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);

            titleView = (FontedTextView) itemView.findViewById(R.id.tv_title_name);
            moreView = (FontedTextView) itemView.findViewById(R.id.tv_more_task);
            titleView.setTextSize(Setting.scaleTextSize(14));
            moreView.setTextSize(Setting.scaleTextSize(14));
            itemView.setLayoutParams(new  AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView rewardBean;

    /**
     * Icon size, text sizes, badge padding and row height all come from Setting once per holder,
     * the same values TaskListViewAdapter uses for its rows.
     */
    public TaskViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_icon_task);
            name = (TextView) itemView.findViewById(R.id.tv_task_item);
            rewardBean = (TextView) itemView.findViewById(R.id.tv_reward_bean);
            ViewGroup.LayoutParams iparams = icon.getLayoutParams();
            iparams.width = Setting.iconSize;
            iparams.height = Setting.iconSize;
            icon.setLayoutParams(iparams);
            name.setTextSize(Setting.scaleTextSize(14));
            rewardBean.setTextSize(Setting.scaleTextSize(12));
            rewardBean.setPadding(Setting.paddingHorizontal, Setting.paddingVertical, Setting.paddingHorizontal, Setting.paddingVertical);
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Setting.listItemHeight));
        }

    }
}
