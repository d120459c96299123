/*
 * Backs a list of login bindings, one row per LoginListBean, showing its icon, its name and a
 * bind-status label. setItems copies the given entries into the adapter's own list and refreshes
 * the list view. getView recycles row views through a holder kept in the view's tag and redraws
 * every field on each call.
 */
package com.velraNia.mobilecircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velraNia.R;
import com.velraNia.mobilecircle.entity.LoginDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款方式列表适配器
 */
public class PayWayAdapter extends BaseAdapter {

    private Context context;

    /**
     * Rows owned by the adapter and replaced wholesale by setItems; the caller's list object
     * itself is not kept.
     */
    private ArrayList<LoginDate.LoginListBean> loginItems = new ArrayList<>();

    public PayWayAdapter(Context context) {
        this.context = context;
    }
    /**
     * Alias of setItems.
     */
    public void setData(List<LoginDate.LoginListBean> loginItems) { setItems(loginItems); }


    /**
     * Passing null throws from addAll after the list has already been cleared, which leaves the
     * adapter empty.
     */
    public void setItems(List<LoginDate.LoginListBean> loginItems) {
        this.loginItems.clear();
        this.loginItems.addAll(loginItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return loginItems == null ? 0 : loginItems.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PayWayHolder holder;
        // A new row is inflated and its child views are looked up once, then cached in the tag.
        // Recycled rows reuse that holder instead of calling findViewById again.
        if (convertView == null) {
            // Inflated without a parent, so the layout root's layout params are not applied; the
            // lint warning about this is suppressed on the method.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_payway, null);
            holder = new PayWayHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (PayWayHolder) convertView.getTag();
        }
        LoginDate.LoginListBean loginBean = loginItems.get(i);
           //加载图标
        Glide.with(context).load(loginBean.getIcon())
                .centerCrop()
                .placeholder(R.color.bg_gray)
                .crossFade()
                .into(holder.icon);
        holder.title.setText(loginBean.getName());
        // Both the text and the colour are set in each branch, because a recycled row still
        // carries the previous item's status.
        if(loginBean.isHasBind()){
            holder.status.setText("解绑");
            holder.status.setTextColor(context.getResources().getColor(R.color.text_color_666));
        }else{
            holder.status.setText("未绑定");
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        }
        return convertView;
    }

    /**
     * Holds the three row views found when the row was inflated.
     */
    private class PayWayHolder {
        private ImageView icon;
        private TextView title;
        private TextView status;
    }
}
