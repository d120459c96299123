/*
 * Fills a calendar grid with day cells, each showing the date's getDay text and, outside English
 * mode, its getNongli text. A cell's month is compared with the month of the day at index 21, so
 * days from other months get the dimmed color, while today and the selected day get their own
 * backgrounds. getView binds cells as the grid draws them. refreshCell restyles a single visible
 * cell in place through the GridView passed to setGridView, without a full redraw.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.BaseListAdapter;
import com.velraNia.mobilecircle.entity.MyDate;
import com.miraria.mobiletool.Setting;

import java.util.List;

public class CalendarAdapter extends BaseListAdapter {

    /**
     * Grid cells in display order; index 21 is read as a day of the month being shown.
     */
    private List<MyDate> days;

    private int mode;
    private Context context;
    private GridView gridView;

    /**
     * Last cell drawn as selected; refreshCell also stores today's cell here.
     */
    private View selectedView;
    /**
     * Last cell drawn as today by getView.
     */
    private View todayView;

    public CalendarAdapter(Context context, List<MyDate> days)
    {
        this.context = context;
        this.days = days;
        mode = 1;
    }

    /**
     * Must be called before refreshCell, which returns without effect while no grid is set.
     */
    public void setGridView(GridView gridView)
    {
        this.gridView = gridView;
    }

    public void setDays(List<MyDate> days)
    {
        this.days = days;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return days == null ? 0: days.size();
    }

    public MyDate getDate(int position)
    {
        // Returns null for a missing or empty list instead of throwing; a non-empty list still
        // throws for an index out of range.
        if(days == null || days.size() == 0 )
            return null;
        return days.get(position);
    }

    @Override
    public Object getItem(int position)
    {
        return getDate(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<MyDate> getDays()
    {
        return days;
    }

    public void refreshCell(int position)
    {
        if(gridView == null || position < 0 )
            return;
        // GridView children exist only for visible cells, so the child index is the position minus
        // the first visible one; e.g. position 30 with first visible 7 is child 23.
        int first = gridView.getFirstVisiblePosition();
        View cellView = gridView.getChildAt(position - first);
        // A cell scrolled off screen has no child view and is left for getView to draw.
        if(cellView == null)
            return;
        RelativeLayout cellLayout = (RelativeLayout)cellView.findViewById(R.id.ll_date);
        TextView yangliView = (TextView)cellView.findViewById(R.id.tv_yanglitoday);
        TextView nongliView = (TextView)cellView.findViewById(R.id.tv_nonglitoday);
        MyDate date = getDate(position);

        // Colors are reset first because the cell may still carry the today or selected style from
        // an earlier state.
        cellLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        nongliView.setTextColor(Color.parseColor("#B4B4B4"));

        // Needs at least 22 days; the day at index 21 stands for the shown month, and days whose
        // month differs from it get the dimmed color.
        if (getDate(21).getMonth().equals(date.getMonth())) {
            yangliView.setTextColor(Color.parseColor("#565656"));
            if (date.getIsToday()) // 当前天模式
            {
                selectedView = cellView;
                cellLayout.setBackgroundResource(R.drawable.bg_calendar_cell_shape);
                yangliView.setTextColor(Color.parseColor("#0062C9"));
                nongliView.setTextColor(Color.parseColor("#0062C9"));
            } else if (date.getIsSelected()) //被选择模式
            {
                selectedView = cellView;
                cellLayout.setBackgroundResource(R.drawable.bg_calendar_cell_shape2);
            }
        } else  //本月以外颜色
            yangliView.setTextColor(Color.parseColor("#B4B4B4"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if(convertView == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.calender_cell, null);
            holder.cellLayout = (RelativeLayout)view.findViewById(R.id.ll_date);
            holder.yangliView = (TextView)view.findViewById(R.id.tv_yanglitoday);
            holder.nongliView = (TextView)view.findViewById(R.id.tv_nonglitoday);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // date is null only when the list is empty; the view is then returned without binding.
        MyDate date = getDate(position);
        if(date != null)
        {
            holder.cellLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            holder.nongliView.setTextColor(Color.parseColor("#B4B4B4"));

            if (getDate(21).getMonth().equals(date.getMonth())) {
                holder.yangliView.setTextColor(Color.parseColor("#565656"));
                if (date.getIsToday()) // 当前天模式
                {
                    todayView = view;
                    holder.cellLayout.setBackgroundResource(R.drawable.bg_calendar_cell_shape);
                    holder.yangliView.setTextColor(Color.parseColor("#0062C9"));
                    holder.nongliView.setTextColor(Color.parseColor("#0062C9"));
                } else if (date.getIsSelected()) //被选择模式
                {
                    selectedView = view;
                    holder.cellLayout.setBackgroundResource(R.drawable.bg_calendar_cell_shape2);
                }
            } else  //本月以外颜色
                holder.yangliView.setTextColor(Color.parseColor("#B4B4B4"));

            holder.yangliView.setText(date.getDay());

            // The getNongli text is filled only outside English mode.
            if(!Setting.isEnglish)
                holder.nongliView.setText(date.getNongli());
        }
        return view;
    }

    static class ViewHolder
    {
        RelativeLayout cellLayout;
        TextView yangliView;
        TextView nongliView;
    }
}
