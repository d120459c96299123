/*
 * Adapter for a looping list of group-buy entries, each row carrying a countdown clock. When
 * entries exist, getCount reports Integer.MAX_VALUE and position i maps to beans[i % size], so the
 * entries repeat as the user scrolls. Each bind attaches a GroupSaleClockListener to the row's
 * clock. When a countdown finishes, that listener calls removeGroup, which drops the entry,
 * refreshes, and asks the GroupSaleView to load group sales again once nothing is left. The
 * entry's status, 0 to 3, picks the row's labels, colours and tip image.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.GroupSaleView;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.CustomDigitalClock;

import java.util.ArrayList;
import java.util.List;

public class GroupSaleAdapter extends BaseAdapter {
    /**
     * Entries shown in order. addAll may add duplicates.
     */
    private List<GroupSaleList.GroupInfoListBean> beans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives loadGroupSales when removeGroup leaves the list empty.
     */
    private GroupSaleView emptyListener;

    public GroupSaleAdapter(Context context, GroupSaleView emptyListener) {
        beans = new ArrayList<>();
        this.context = context;
        this.emptyListener = emptyListener;
        inflater = LayoutInflater.from(this.context);
        // Built once and shared by every row's start-time text. Its field is declared further down
        // the class.
        surplusDrawable = JsonParser.getSizedDrawable(context, R.drawable.icon_surplus, Setting.spacingLarge, Setting.spacingLarge);
    }
    public void setData(List<GroupSaleList.GroupInfoListBean> bean, boolean isClear) { updateList(bean, isClear); }


    public void updateList(List<GroupSaleList.GroupInfoListBean> bean, boolean isClear){
        if (isClear){
            beans.clear();
        }
        // A null list is not skipped here; Collection.addAll throws on null. An empty list with
        // isClear still clears the rows and refreshes.
        beans.addAll(bean);
        notifyDataSetChanged();
    }

    public void removeGroup(GroupSaleList.GroupInfoListBean bean){
        // List.remove(Object) drops the first equal entry. Because the list loops, that entry
        // vanishes from every position that showed it.
        beans.remove(bean);
        notifyDataSetChanged();
        // Checked after the refresh. Losing the last entry hands control back to the view to fetch
        // more.
        if (beans.size() == 0){
            emptyListener.loadGroupSales();
        }
    }

    @Override
    public int getCount() {
        // the list scrolls endlessly, but only while there is something to show
        return beans.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        // Example: with 3 entries, position 7 maps to 7 % 3 = 1, the second entry. Precondition:
        // beans is non-empty, since i % 0 throws ArithmeticException.
        return beans.get(i % beans.size());
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    Drawable surplusDrawable;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupSaleViewHolder holder;
        // The styling set at inflation matches status 0. Each bind below restyles the row for its
        // own status.
        if (view == null){
            holder = new GroupSaleViewHolder();
            view = inflater.inflate(R.layout.adapter_clock_item, null);
            holder.remainTimeClock = view.findViewById(R.id.remainTime);
            holder.stillCountText = view.findViewById(R.id.tv_stillcount);
            holder.goButton = view.findViewById(R.id.tv_go);
            holder.titleText = view.findViewById(R.id.tv_group_title);
            holder.captainText = view.findViewById(R.id.tv_captain);
            holder.nickText = view.findViewById(R.id.tv_nick);
            holder.headIcon = view.findViewById(R.id.iv_head);
            holder.startTimeText = view.findViewById(R.id.tv_starttime_or_tips);
            holder.tipsIcon = view.findViewById(R.id.iv_tips);
            holder.goButton.setText("去拼团");
            holder.stillCountText.setTextColor(Color.DKGRAY);
            holder.startTimeText.setTextColor(-10066330);
            holder.startTimeText.setText("剩余");
            holder.startTimeText.setCompoundDrawables(surplusDrawable,null,null,null);
            holder.captainText.setBackgroundResource(R.drawable.bg_comm_btn_yellow);
            holder.goButton.setBackgroundResource(R.drawable.bg_comm_btn_red);
            holder.remainTimeClock.setVisibility(View.VISIBLE);
            holder.tipsIcon.setVisibility(View.GONE);
            // The row spans the list width at the fixed height from the dimension resource.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.scroll_groupsale_list_item_height)));
            view.setTag(holder);
        }else {
            holder = (GroupSaleViewHolder) view.getTag();
        }
        // Forces a non-zero divisor for the modulo below.
        int size = beans.size();
        if (size == 0){
            size = 1;
        }
        // Same mapping as getItem: with 5 entries, row 12 shows entry 12 % 5 = 2.
        GroupSaleList.GroupInfoListBean bean = beans.get(i % size);
        if (bean != null) {
            // The parsed end date becomes the clock's end time.
            long time = JsonParser.parseDate(bean.getEndDate());
            holder.remainTimeClock.setEndTime(time);
            holder.nickText.setText(bean.getNickName());
            holder.titleText.setText(bean.getTitle());
            GlideUtils.loadWithPlaceholder(context, bean.getHeadUrl(), R.drawable.ic_setting_user, holder.headIcon);
            // Statuses 0 and 1 show the countdown and the remaining count and differ only in the
            // button label. Statuses 2 and 3 hide the clock, show the end date in grey and show a
            // tip image. Any other status keeps whatever styling the recycled row had.
            if (bean.getStatus() == 0) {
                holder.goButton.setText("去拼团");
                // Html.fromHtml renders the count inside a font tag so only the number is in the
                // accent colour.
                holder.stillCountText.setText(Html.fromHtml("还差<font color= '#f6344c'>"+bean.getStillCount()+"</font>人拼成"));
                holder.stillCountText.setTextColor(Color.DKGRAY);
                holder.startTimeText.setTextColor(-10066330);
                holder.startTimeText.setText("剩余");
                holder.startTimeText.setCompoundDrawables(surplusDrawable,null,null,null);
                holder.captainText.setBackgroundResource(R.drawable.bg_comm_btn_yellow);
                holder.goButton.setBackgroundResource(R.drawable.bg_comm_btn_red);
                holder.remainTimeClock.setVisibility(View.VISIBLE);
                holder.tipsIcon.setVisibility(View.GONE);
            }else if (bean.getStatus() == 1){
                holder.goButton.setText("正在拼团");
                holder.stillCountText.setTextColor(Color.DKGRAY);
                holder.startTimeText.setText("剩余");
                holder.startTimeText.setTextColor(-10066330);
                holder.startTimeText.setCompoundDrawables(surplusDrawable,null,null,null);
                holder.remainTimeClock.setVisibility(View.VISIBLE);
                holder.stillCountText.setText(Html.fromHtml("还差<font color= '#f6344c'>"+bean.getStillCount()+"</font>人拼成"));
                holder.captainText.setBackgroundResource(R.drawable.bg_comm_btn_yellow);
                holder.goButton.setBackgroundResource(R.drawable.bg_comm_btn_red);
                holder.tipsIcon.setVisibility(View.GONE);
            }else if (bean.getStatus() == 2){
                holder.goButton.setText("已失效");
                holder.stillCountText.setTextColor(0xff999999);
                holder.stillCountText.setText("结束时间");
                holder.remainTimeClock.setVisibility(View.GONE);
                holder.startTimeText.setText(bean.getEndDate());
                holder.startTimeText.setTextColor(0xff999999);
                // Removes the shared drawable so the plain end date shows without the icon.
                holder.startTimeText.setCompoundDrawables(null,null,null,null);
                holder.captainText.setBackgroundResource(R.drawable.bg_comm_btn_grey);
                holder.goButton.setBackgroundResource(R.drawable.bg_comm_btn_grey);
                holder.tipsIcon.setVisibility(View.VISIBLE);
                holder.tipsIcon.setImageResource(R.drawable.bg_groupsale_tips_invalid);
            }else if (bean.getStatus() == 3){
                holder.goButton.setText("拼团成功");
                holder.stillCountText.setTextColor(0xff999999);
                holder.startTimeText.setTextColor(0xff999999);
                holder.stillCountText.setText("结束时间");
                holder.startTimeText.setText(bean.getEndDate());
                holder.startTimeText.setCompoundDrawables(null,null,null,null);
                holder.remainTimeClock.setVisibility(View.GONE);
                holder.captainText.setBackgroundResource(R.drawable.bg_comm_btn_grey);
                holder.goButton.setBackgroundResource(R.drawable.bg_comm_btn_grey);
                holder.tipsIcon.setImageResource(R.drawable.bg_groupsale_tips_success);
                holder.tipsIcon.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind, tying the clock to the entry now shown in
            // this row.
            holder.remainTimeClock.setClockListener(new GroupSaleClockListener(this, bean));
        }
        return view;
    }

    /**
     * Caches a row's views. It is stored as the view's tag and read back for recycled rows.
     */
    private class GroupSaleViewHolder{
        private CustomDigitalClock remainTimeClock;
        private TextView stillCountText;
        private TextView goButton;
        private TextView titleText;
        public TextView captainText;
        private TextView nickText;
        private ImageView headIcon;
        private TextView startTimeText;
        public ImageView tipsIcon;
    }
}
