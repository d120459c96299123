/*
 * Shows a recharge screen as one RecyclerView list built from a mixed object list. A null entry
 * becomes a header image, String entries become section titles, RechargeListBean entries become
 * coin packages and GroupSaleListBean entries become group-sale offers. getItemViewType maps each
 * entry's class to a DataType value, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the entry back and fills the holder. Selection lives on the beans
 * themselves, and getSelectedRecharge and getSelectedGroup read it back by scanning the list. Call
 * setItemWidth before the header holder is created, because that holder sizes its image from
 * itemWidth.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.GroupMBInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;

import java.util.ArrayList;
import java.util.List;

public class RechargeGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The int values are used as RecyclerView view types. They must stay distinct, because both
     * getItemViewType and onCreateViewHolder compare against getValue().
     */
    public enum DataType {
        Top(1), Recharge_Item(2), Title(3), Group_Item(4);
        private int value = 0;

        private DataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Mixed entries in display order; an index in this list is the adapter position.
     */
    List<Object> items = new ArrayList<Object>();
    /**
     * Pixel width used only to size the header image. It stays 0 until setItemWidth is called.
     */
    int itemWidth;
    Context context;

    public RechargeGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list and redraws everything. A null argument
     * throws after the old entries have already been cleared.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Only the width of the params is kept. The header holder reads it when it is constructed, so
     * holders made earlier keep the old size.
     */
    public void setItemWidth(AbsoluteLayout.LayoutParams params) {
        this.itemWidth = params.width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated without a parent. The Title type needs no layout and gets a
        // FontedTextView created in code.
        if (DataType.Top.getValue() == viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.recharge_group_item_top, null);
            return new ViewTopHolder(rootView);
        } else if (DataType.Recharge_Item.getValue() == viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.recharge_item, null);
            return new ViewHolder(rootView);
        } else if (DataType.Group_Item.getValue() == viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.recharge_group_item, null);
            return new ViewGroupHolder(rootView);
        } else if (DataType.Title.getValue() == viewType) {
            FontedTextView textView = new FontedTextView(context);
            return new TitleHolder(textView);
        }
        // Reached only for a view type outside 1 to 4, which getItemViewType never returns.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by the entry's class. For example, the list [null, "Packages",
        // rechargeBean, groupBean] yields types 1, 3, 2, 4.
        Object data = items.get(position);
        if (data == null)
            return DataType.Top.getValue();
        else if (data instanceof GroupMBInfo.GroupSaleListBean) {
            return DataType.Group_Item.getValue();
        } else if (data instanceof GroupMBInfo.RechargeListBean) {
            return DataType.Recharge_Item.getValue();
        } else if (data instanceof String) {
            return DataType.Title.getValue();
        } else {
            return DataType.Recharge_Item.getValue();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry and its type are read at the same position, so each bind method receives the
        // class it casts to. The Top entry is null and binds no data.
        Object data = getItem(position);
        int type = getItemViewType(position);
        if (DataType.Top.getValue() == type) {
            bindTop(holder);
        } else if (DataType.Recharge_Item.getValue() == type) {
            bindRecharge(holder, (GroupMBInfo.RechargeListBean) data);
        } else if (DataType.Group_Item.getValue() == type) {
            bindGroup(holder, (GroupMBInfo.GroupSaleListBean) data);
        } else if (DataType.Title.getValue() == type) {
            bindTitle(holder, (String) data);
        }
    }

    private void bindTitle(RecyclerView.ViewHolder holder, String title) {
        ((TitleHolder) holder).title.setText(title);
    }

    private void bindRecharge(final RecyclerView.ViewHolder holder, final GroupMBInfo.RechargeListBean item) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Shows the coin amount followed by the coin unit; for example, getMoBi() of 100 gives
        // "100魔币".
        viewHolder.tv_title.setText(item.getMoBi() + "魔币");
        // Visibility is set in both branches because recycled holders keep the previous item's
        // state. GONE also removes the tip's space entirely.
        if (TextUtils.isEmpty(item.getTips())) {
            viewHolder.tv_title_tips.setVisibility(View.GONE);
        } else {
            viewHolder.tv_title_tips.setVisibility(View.VISIBLE);
            viewHolder.tv_title_tips.setText(item.getTips());
        }
        viewHolder.tv_money.setText("￥" + item.getPrice());
        viewHolder.tv_old_money.setText("￥" + item.getOrgPrice());
        // The selected look comes from the bean's flag, so a change in selection shows only after
        // the flag is set and the item is rebound.
        if (item.isSelected()) {
            viewHolder.rl_content.setBackgroundResource(R.drawable.bg_pay_select);
        } else {
            viewHolder.rl_content.setBackgroundResource(R.drawable.bg_pay_normal);
        }
        // A new listener carrying this adapter and the bound bean is attached on every bind.
        holder.itemView.setOnClickListener(new GroupItemClickListener(RechargeGroupAdapter.this, item));
    }

    private void bindGroup(final RecyclerView.ViewHolder holder, final GroupMBInfo.GroupSaleListBean item) {
        final ViewGroupHolder viewHolder = (ViewGroupHolder) holder;
        viewHolder.tv_title.setText(item.getTitle());
        // The ratio is wrapped as a percentage; for example, a ratio of 10 gives "(返10%魔币)".
        viewHolder.tv_title_tips.setText("(返"+item.getRatio()+"%魔币)");
        if (item.isSelected()) {
            viewHolder.ll_content.setBackgroundResource(R.drawable.bg_pay_select);
        } else {
            viewHolder.ll_content.setBackgroundResource(R.drawable.bg_pay_normal);
        }
        holder.itemView.setOnClickListener(new GroupSaleItemClickListener(RechargeGroupAdapter.this, item));
    }

    /**
     * Only the click handler is set here; the image's size is fixed when the holder is created.
     */
    private void bindTop(RecyclerView.ViewHolder holder) {
        ((ViewTopHolder) holder).iv_collage_handbook.setOnClickListener(new HelpClickListener(RechargeGroupAdapter.this));
    }

    /**
     * Returns the first RechargeListBean in list order whose selected flag is set, or null if
     * there is none. Other entry types are skipped.
     */
    public GroupMBInfo.RechargeListBean getSelectedRecharge() {
        for (int i = 0; i < items.size(); i++) {
            Object item = getItem(i);
            if (item != null && item instanceof GroupMBInfo.RechargeListBean) {
                GroupMBInfo.RechargeListBean bean = (GroupMBInfo.RechargeListBean) item;
                if (bean.isSelected()) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * The same scan as getSelectedRecharge, but for group-sale beans. Recharge and group
     * selections are tracked independently.
     */
    public GroupMBInfo.GroupSaleListBean getSelectedGroup() {
        for (int i = 0; i < items.size(); i++) {
            Object item = getItem(i);
            if (item != null && item instanceof GroupMBInfo.GroupSaleListBean) {
                GroupMBInfo.GroupSaleListBean bean = (GroupMBInfo.GroupSaleListBean) item;
                if (bean.isSelected()) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    class ViewTopHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_collage_handbook)
        ImageView iv_collage_handbook;

        public ViewTopHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            iv_collage_handbook.setScaleType(ImageView.ScaleType.FIT_XY);
            // Passes itemWidth and itemWidth*72/1019 to setViewSize, a 1019:72 ratio under integer
            // division. For example, an itemWidth of 720 gives 51840/1019 = 50, and an itemWidth
            // still at 0 gives 0.
            JsonParser.setViewSize(iv_collage_handbook, itemWidth, itemWidth*72/1019);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        FontedTextView tv_title;
        @Bind(R.id.tv_title_tips)
        FontedTextView tv_title_tips;
        @Bind(R.id.ll_content)
        LinearLayout ll_content;
        @Bind(R.id.tv_money)
        FontedTextView tv_money;
        @Bind(R.id.tv_old_money)
        FontedTextView tv_old_money;

        @Bind(R.id.rl_content)
        RelativeLayout rl_content;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            // setFlags replaces the paint's existing flags with strike-through plus anti-aliasing,
            // so the original price is drawn crossed out.
            tv_old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

    class ViewGroupHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        FontedTextView tv_title;
        @Bind(R.id.tv_title_tips)
        FontedTextView tv_title_tips;
        @Bind(R.id.ll_content)
        View ll_content;

        /**
         * Only binds the views; all content is set later in bindGroup.
         */
        public ViewGroupHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        FontedTextView title;

        /**
         * The root is the FontedTextView built in onCreateViewHolder. Styling is applied once here
         * rather than on every bind.
         */
        public TitleHolder(View rootView) {
            super(rootView);
            this.title = (FontedTextView) rootView;
            title.setTextSize(Setting.scaleSize(14));
            title.setTextColor(Color.DKGRAY);
            title.setPadding(Setting.indentPadding, Setting.commonPadding, Setting.commonPadding, Setting.commonPadding);
        }
    }
}
