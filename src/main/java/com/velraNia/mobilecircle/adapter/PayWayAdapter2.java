/*
 * Lists payment methods from LoginDate.PayListBean entries; each row shows an icon loaded with
 * Glide, the pay type title and a status line. The status depends on whether the method is bound
 * and, when it is, on the type given at construction: type 0 picks one text and any other value
 * another, both in the gray text color. Unbound rows get a third text in red. setData and
 * setPayWays both copy the given entries into the adapter's own list.
 */
package com.velraNia.mobilecircle.adapter;

import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.LoginDate;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter2 extends BaseAdapter {
    private ArrayList<LoginDate.PayListBean> payWays = new ArrayList<>();
    private Context context;
    /**
     * This is only compared with 0 in getView, where it picks which bound-state status text is
     * shown.
     */
    private int type;

    public PayWayAdapter2(Context context, int type) {
    		this.type=type;
        this.context = context;
    }
    public void setData(List<LoginDate.PayListBean> payWays) { setPayWays(payWays); }


    public void setPayWays(List<LoginDate.PayListBean> payWays) {
        this.payWays.clear();
        // The argument must not be null: ArrayList.addAll throws a NullPointerException on it, and
        // the old entries have already been cleared by then.
        this.payWays.addAll(payWays);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PayListBean, so callers cannot get the entry
        // through getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PayWayViewHolder payWayViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_payway, null);
            payWayViewHolder = new PayWayViewHolder();
            payWayViewHolder.icon = view.findViewById(R.id.icon);
            payWayViewHolder.title = view.findViewById(R.id.tv_title);
            payWayViewHolder.status = view.findViewById(R.id.tv_status);
            view.setTag(payWayViewHolder);
        } else {
            payWayViewHolder = (PayWayViewHolder) view.getTag();
        }
        LoginDate.PayListBean payWay = payWays.get(position);
        Glide.with(context).load(payWay.getIcon()).centerCrop().placeholder(R.color.detail_icon_color).crossFade().into(payWayViewHolder.icon);
        payWayViewHolder.title.setText(payWay.getPayType());
        if (payWay.isHasBind()) {
        	if(type==0) {
        		payWayViewHolder.status.setText("点击提现");
        	} else {
        		payWayViewHolder.status.setText("已开通");
        	}
            payWayViewHolder.status.setTextColor(context.getResources().getColor(R.color.text_color_666));
        } else {
            payWayViewHolder.status.setText("未开通");
            payWayViewHolder.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        return view;
    }

    // 定义ViewHolder内部类
    private class PayWayViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView status;
    }
}
