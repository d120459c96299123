/*
 * Binds group-sale entries to rows showing the leader's avatar and name, a title, a countdown to
 * the end date, and a look that depends on the entry's status. Data comes in through setData or
 * updateData, which either replace or append. Each row sets a CountdownListener on its
 * CustomDigitalClock; when the countdown ends, onCountdownFinished posts REFRESH_GROUP_SALE_LIST
 * on the EventBus so the list owner can reload. Taps go to GroupSaleClickListener, which reads
 * manageMode and the entry's status.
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
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.CustomDigitalClock;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupSaleAdapter2 extends BaseAdapter {

    /**
     * The adapter's own list; setData copies entries into it, so the caller's list is not kept.
     */
    private List<GroupSaleList.GroupInfoListBean> groupList = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    /**
     * GroupSaleClickListener reads this at tap time, so a change takes effect on the next tap
     * without a redraw.
     */
    boolean manageMode = false; // 是否是管理模式

    /**
     * Built once and shared by every row that shows the remaining-time label.
     */
    Drawable remainIcon;//剩余图标

    public GroupSaleAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Scaled to Setting.smallIconSize on both sides and created here so that getView does not
        // reload it for each row.
        remainIcon = JsonParser.getScaledDrawable(context, R.drawable.icon_surplus, Setting.smallIconSize, Setting.smallIconSize);
    }

    /**
     * 设置是否为管理模式
     *
     * @param manageMode true:管理模式
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }
    public void updateData(List<GroupSaleList.GroupInfoListBean> list, boolean isRefresh) { setData(list, isRefresh); }


    /**
     * With isRefresh true the list is cleared first, and with false the entries are appended, so
     * passing the same entries twice shows them twice; list must not be null. updateData does the
     * same.
     */
    public void setData(List<GroupSaleList.GroupInfoListBean> list, boolean isRefresh) {
        if (isRefresh)
            groupList.clear();

        groupList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 倒计时结束, 通知刷新拼团列表
     *
     * @param bean
     */
    public void onCountdownFinished(GroupSaleList.GroupInfoListBean bean) {
        // The bean is not used: any countdown that ends asks for a full refresh, so several rows
        // that end together post several events.
        EventBus.getDefault().post("REFRESH_GROUP_SALE_LIST");
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GroupSaleViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new GroupSaleViewHolder();
            // Inflated without a parent, so the fixed list-item height is set explicitly below.
            view = inflater.inflate(R.layout.adapter_clock_item, null);
            holder.countdownView = (CustomDigitalClock) view.findViewById(R.id.remainTime);
            holder.stillCountView = (TextView) view.findViewById(R.id.tv_stillcount);
            holder.actionView = (TextView) view.findViewById(R.id.tv_go);
            holder.titleView = (TextView) view.findViewById(R.id.tv_group_title);
            holder.captainView = (TextView) view.findViewById(R.id.tv_captain);
            holder.nickView = (TextView) view.findViewById(R.id.tv_nick);
            holder.headView = (ImageView) view.findViewById(R.id.iv_head);
            holder.tipsView = (ImageView) view.findViewById(R.id.iv_tips);
            holder.startTimeView = (TextView) view.findViewById(R.id.tv_starttime_or_tips);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.context.getResources().getDimensionPixelSize(R.dimen.scroll_groupsale_list_item_height)));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupSaleViewHolder) view.getTag();
        }

        GroupSaleList.GroupInfoListBean bean = groupList.get(position);

        // 设置结束时间
        holder.countdownView.setEndTime(JsonParser.parseTime(bean.getEndDate()));
        holder.nickView.setText(bean.getNickName()); // 名字
        holder.titleView.setText(bean.getTitle()); //标题
        GlideUtils.loadRoundedImage(context, bean.getHeadUrl(), R.drawable.ic_setting_user, holder.headView); // 头像


        // Statuses 0 and 1 show a running countdown and the still-needed count, and differ only in
        // the action text; 2 and 3 hide the clock, show the end date as plain text with grey
        // buttons, and differ in the tips image.
        if (bean.getStatus() == 0) {

            holder.actionView.setText("去拼团");

            // The count sits inside an HTML font tag, so only the number is red against the dark
            // gray text.
            holder.stillCountView.setText(Html.fromHtml("还差<font color= '#f6344c'>" + bean.getStillCount() + "</font>人拼成")); // 红字
            holder.stillCountView.setTextColor(Color.DKGRAY);

            holder.startTimeView.setTextColor(Color.parseColor("#666666"));
            holder.startTimeView.setText("剩余");
            holder.startTimeView.setCompoundDrawables(remainIcon, null, null, null); //设置剩余图标


            holder.captainView.setBackgroundResource(R.drawable.bg_comm_btn_yellow);
            holder.actionView.setBackgroundResource(R.drawable.bg_comm_btn_red);

            holder.countdownView.setVisibility(View.VISIBLE);
            holder.tipsView.setVisibility(View.GONE);
        } else if (bean.getStatus() == 1) {

            holder.actionView.setText("正在拼团");
            holder.stillCountView.setTextColor(Color.DKGRAY);
            holder.startTimeView.setText("剩余");
            holder.startTimeView.setTextColor(Color.parseColor("#666666"));
            holder.startTimeView.setCompoundDrawables(remainIcon, null, null, null); //设置剩余图标

            holder.countdownView.setVisibility(View.VISIBLE);
            holder.stillCountView.setText(Html.fromHtml("还差<font color= '#f6344c'>" + bean.getStillCount() + "</font>人拼成")); // 红字

            holder.captainView.setBackgroundResource(R.drawable.bg_comm_btn_yellow);
            holder.actionView.setBackgroundResource(R.drawable.bg_comm_btn_red);

            holder.tipsView.setVisibility(View.GONE);
        } else if (bean.getStatus() == 2) {
            holder.actionView.setText("已失效");
            holder.stillCountView.setTextColor(Color.parseColor("#999999"));
            holder.stillCountView.setText("结束时间");
            holder.countdownView.setVisibility(View.GONE);
            // Shows the raw end-date string from the bean, which the countdown branches parse
            // instead.
            holder.startTimeView.setText(bean.getEndDate());
            holder.startTimeView.setTextColor(Color.parseColor("#999999"));
            holder.startTimeView.setCompoundDrawables(null, null, null, null);

            holder.captainView.setBackgroundResource(R.drawable.bg_comm_btn_grey);
            holder.actionView.setBackgroundResource(R.drawable.bg_comm_btn_grey);

            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setImageResource(R.drawable.bg_groupsale_tips_invalid);
        } else if (bean.getStatus() == 3) {
            holder.actionView.setText("拼团成功");
            holder.stillCountView.setTextColor(Color.parseColor("#999999"));
            holder.startTimeView.setTextColor(Color.parseColor("#999999"));
            holder.stillCountView.setText("结束时间");
            holder.startTimeView.setText(bean.getEndDate());
            holder.startTimeView.setCompoundDrawables(null, null, null, null);

            holder.countdownView.setVisibility(View.GONE);

            holder.captainView.setBackgroundResource(R.drawable.bg_comm_btn_grey);
            holder.actionView.setBackgroundResource(R.drawable.bg_comm_btn_grey);

            holder.tipsView.setImageResource(R.drawable.bg_groupsale_tips_success);
            holder.tipsView.setVisibility(View.VISIBLE);
        }

        // Listeners are made again on each bind so they hold the current bean, not the one the
        // recycled row was first built for.
        view.setOnClickListener(new GroupSaleClickListener(this, bean));

        holder.countdownView.setClockListener(new CountdownListener(this, bean)); // 倒计时结束

        return view;
    }

    /**
     * 拼团列表项的控件
     */
    private class GroupSaleViewHolder {
        public TextView captainView;
        public ImageView tipsView;
        private TextView titleView; //标题

        private TextView nickView;//名字

        private CustomDigitalClock countdownView;//倒计时器
        private TextView stillCountView;//还差多少人
        private TextView actionView;

        private ImageView headView;//头像

        private TextView startTimeView;//剩余或结束时间
    }
}
