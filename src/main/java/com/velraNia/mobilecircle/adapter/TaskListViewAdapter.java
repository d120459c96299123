/*
 * Binds a flat list of tasks to a ListView, each row showing an icon, a name and a reward badge
 * whose look depends on the task's status. Rows are inflated and sized from Setting once, then
 * reused through the ViewHolder tag. Binding follows the same status rules as the task rows in
 * TaskListAdapter, and this adapter attaches no click handling.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.BaseListAdapter;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskListViewAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Empty default kept when the constructor receives null, so getCount always has a list to
     * measure.
     */
    private List<TaskEntity> tasks = new ArrayList<TaskEntity>();

    public TaskListViewAdapter(Context context, List<TaskEntity> data) {
        this.context = context;
        // A non-null list is kept by reference, so changes to it show up once the caller notifies
        // the adapter.
        if (data != null) {
            tasks = data;
        }
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row gets its size from the AbsListView params set
            // below.
            convertView = View.inflate(context, R.layout.task_listview_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon_task);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_task_item);
            viewHolder.rewardBean = (TextView) convertView.findViewById(R.id.tv_reward_bean);

            // The icon is forced square at Setting.iconSize.
            ViewGroup.LayoutParams iparams = viewHolder.icon.getLayoutParams();
            iparams.width = Setting.iconSize;
            iparams.height = Setting.iconSize;
            viewHolder.icon.setLayoutParams(iparams);
            viewHolder.name.setTextSize(Setting.scaleTextSize(14));
            viewHolder.rewardBean.setTextSize(Setting.scaleTextSize(12));
            viewHolder.rewardBean.setPadding(Setting.paddingHorizontal, Setting.paddingVertical, Setting.paddingHorizontal, Setting.paddingVertical);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Setting.listItemHeight));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null task skips binding and the row is returned as created or recycled.
        if (tasks != null && tasks.get(position) != null) {
            TaskEntity task = tasks.get(position);
            GlideUtils.loadImage(context, task.getIconUrl(), R.drawable.bind_phone_task, viewHolder.icon);
            viewHolder.name.setText(task.getTaskName());
            // Status 0 shows the reward with a leading plus: 5 becomes "+5" then the gold_coin
            // string, with a space after the plus in English mode. Status 1 shows the finished
            // text. Other values leave the badge unchanged.
            if (task.getStatus() == 0) {
                int color = Color.parseColor("#ff4c4c");
                // The stroke color follows the text color; the cast requires the badge background
                // to be a GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.rewardBean.getBackground();
                gradientDrawable.setStroke(1, color);
                viewHolder.rewardBean.setTextColor(color);

                if (!Setting.isEnglish)
                    viewHolder.rewardBean.setText("+"+task.getRewardBean() + context.getString(R.string.gold_coin));
                else
                    viewHolder.rewardBean.setText("+ "+task.getRewardBean() + context.getString(R.string.gold_coin));

            } else if (task.getStatus() == 1) {
                int color = Color.parseColor("#808080");
                GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.rewardBean.getBackground();
                gradientDrawable.setStroke(1, color);
                viewHolder.rewardBean.setTextColor(color);
                viewHolder.rewardBean.setText(context.getString(R.string.finished));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView rewardBean;
    }
}
