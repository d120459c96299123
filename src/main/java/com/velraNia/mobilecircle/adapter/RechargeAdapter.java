/*
 * Shows a RecyclerView list of RechargeListBean entries in which each entry's flag picks the row
 * kind: -1 a custom price input, -2 a group-sale banner, -3 a service area hosting a
 * GroupSaleView, any other value a fixed price item. Selection lives on the entries themselves.
 * The listener classes read the package-private items and context fields to clear and set it, post
 * the entry on EventBus and call notifyDataSetChanged, and rebinding then redraws backgrounds from
 * isSelected. setBannerWidth has to be called before the first banner row is created.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.GroupSaleView;
import com.velraNia.mobilecircle.entity.RechargeInfo;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the listeners, which iterate it to clear every selection. Nothing here removes
     * entries.
     */
    List<RechargeInfo.RechargeListBean> items = new ArrayList<>();
    Context context;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every entry twice.
     */
    public void addItems(List<RechargeInfo.RechargeListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * viewType is the flag from getItemViewType, so the holder class built here matches the branch
     * onBindViewHolder takes for the same position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(-1 == viewType)
        {
            // Inflated without a parent, so layout_ attributes on the layout's root are not
            // applied.
            View v = LayoutInflater.from(context).inflate(R.layout.recharge_item_input, null);
            viewHolder = new InputHolder(v);
        }
        else if(-2 == viewType)
        {
            ImageView bannerView = new ImageView(context);
            viewHolder = new BannerHolder(bannerView);
        }
        else if(-3 == viewType)
        {
            LinearLayout live = new LinearLayout(context);
            viewHolder = new ServiceHolder(live);

        }
        else {
            View v = LayoutInflater.from(context).inflate(R.layout.recharge_item, null);
            viewHolder = new ItemHolder(v);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The flag is returned unchanged, so any value other than -1, -2 or -3 yields an ordinary
        // item row.
        return  items.get(position).getFlag();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RechargeInfo.RechargeListBean item = getItem(position);
        if(-1 == item.getFlag())
            bindInput(holder, item);
        else if(-2 == item.getFlag())
            bindBanner(holder);
        else if(-3 == item.getFlag())
            bindService(holder);
        else
            bindItem(holder, item);
    }

    /**
     * Banner and service rows need no per-position data; their holder constructors set the image,
     * size, listener and popup once.
     */
    private void bindBanner(RecyclerView.ViewHolder holder) {
    }

    private void bindService(RecyclerView.ViewHolder holder) {
    }

    /**
     * Each bind replaces the holder's previous text watcher, so a recycled holder writes only to
     * the item it currently shows.
     */
    private void bindInput(RecyclerView.ViewHolder holder, final RechargeInfo.RechargeListBean item) {
        InputHolder inputHolder = (InputHolder) holder;
        inputHolder.titleView.setText(item.getTitle());
        inputHolder.priceInput.setHint(item.getTips());

        // The cursor shows only on the selected input row, matching the selected background.
        if (item.isSelected()){
            inputHolder.contentView.setBackgroundResource(R.drawable.bg_pay_select);
            inputHolder.priceInput.setCursorVisible(true);
        }
        else{
            inputHolder.contentView.setBackgroundResource(R.drawable.bg_pay_normal);
            inputHolder.priceInput.setCursorVisible(false);
        }

        // Tapping the row outside the field selects it without posting to EventBus. Touching the
        // field itself goes through PriceTouchListener, which also posts.
        holder.itemView.setOnClickListener(new ItemSelectListener(this, item));

        if (inputHolder.priceWatcher != null)
            inputHolder.priceInput.removeTextChangedListener(inputHolder.priceWatcher);
        inputHolder.priceWatcher = new PriceTextWatcher(this, item, inputHolder);
        inputHolder.priceInput.addTextChangedListener(inputHolder.priceWatcher);
        inputHolder.priceInput.setOnTouchListener(new PriceTouchListener(this, item, inputHolder));
    }

    private void bindItem(RecyclerView.ViewHolder holder, RechargeInfo.RechargeListBean item) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.titleView.setText(item.getTitle());
        if (TextUtils.isEmpty(item.getTips())){
            itemHolder.tipsView.setVisibility(View.GONE);
        }
        else
        {
            itemHolder.tipsView.setVisibility(View.VISIBLE);
            itemHolder.tipsView.setText(item.getTips());
        }
        // When the real and original prices match, the old price is hidden with INVISIBLE, which
        // keeps its layout space. For example, 30 and 30 hide it, while 25 and 30 show the
        // original 30.
        if (item.getRealPrice() == item.getOrgPrice()){
            itemHolder.oldPriceView.setVisibility(View.INVISIBLE);
        }
        else
        {
            itemHolder.oldPriceView.setVisibility(View.VISIBLE);
            itemHolder.oldPriceView.setText("\uffe5" + item.getOrgPrice());
        }

        itemHolder.priceView.setText("\uffe5"+item.getRealPrice());

        if (item.isSelected()){
            itemHolder.contentView.setBackgroundResource(R.drawable.bg_pay_select);
        }
        else{
            itemHolder.contentView.setBackgroundResource(R.drawable.bg_pay_normal);
        }

        // A new listener on each bind ties the click to the entry shown now, so a recycled holder
        // never selects its previous entry.
        holder.itemView.setOnClickListener(new RechargeItemClickListener(this, item));
    }

    /**
     * Returns the first selected entry, falls back to the first entry when none is selected, and
     * returns null only for an empty list.
     */
    public RechargeInfo.RechargeListBean getSelectedItem() {
        for (RechargeInfo.RechargeListBean item : items)
        {
            if (item.isSelected())
            {
                return item;
            }
        }
        if (items.size()>0)
        {
            return items.get(0);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RechargeInfo.RechargeListBean getItem(int position){
        return  items.get(position);
    }

    /**
     * Read by BannerHolder's constructor. While it is still 0, a banner row is created with zero
     * width and height.
     */
    int bannerWidth;

    public void setBannerWidth(AbsoluteLayout.LayoutParams params)
    {
        this.bannerWidth = params.width;
    }

    /**
     * At most one GroupSaleView is kept: only a ServiceHolder built while this is null creates
     * one. dismissPopup destroys it and clears the field, so a later service row can create a new
     * one.
     */
    GroupSaleView popup;
    public void dismissPopup()
    {
        if(popup != null){
            popup.destroy();
            popup = null;
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder
    {
        ImageView bannerView;
        public BannerHolder(View itemView) {
            super(itemView);
            bannerView = (ImageView)itemView;
            bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
            bannerView.setImageResource(R.drawable.icon_banner_groudsale);

            // Height follows a 1080:189 ratio with integer math, multiplying before dividing: a
            // width of 1080 gives 189, and a width of 720 gives 126.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(bannerWidth, bannerWidth * 189/1080);
            bannerView.setLayoutParams(params);

            bannerView.setOnClickListener(new BannerClickListener(this, RechargeAdapter.this));
        }

    }

    class ServiceHolder extends RecyclerView.ViewHolder{
        LinearLayout serviceLayout;

        public ServiceHolder(View itemView) {
            super(itemView);
            serviceLayout = (LinearLayout) itemView;
            if(popup == null)
                popup = new GroupSaleView(context, (LinearLayout) itemView);
        }
    }

    class InputHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;
        EditText priceInput;
        PriceTextWatcher priceWatcher;
        private View contentView;
        public InputHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            priceInput = (EditText) itemView.findViewById(R.id.et_price);
            contentView = itemView.findViewById(R.id.rl_content);

            //动态设置宽度
            ViewGroup.LayoutParams params  = contentView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams( params );

        }
    }

    class ItemHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;
        private TextView tipsView;
        private View contentView;
        private TextView priceView;
        private TextView oldPriceView;
        public ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            tipsView = (TextView) itemView.findViewById(R.id.tv_title_tips);
            contentView = itemView.findViewById(R.id.rl_content);
            priceView = (TextView) itemView.findViewById(R.id.tv_money);
            oldPriceView = (TextView) itemView.findViewById(R.id.tv_old_money);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // old price is drawn crossed out.
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        }
    }

}
