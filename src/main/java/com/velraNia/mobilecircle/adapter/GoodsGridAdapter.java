/*
 * A grid-style list adapter that shows product entries, each with an image, a title, the current
 * price and a struck-through original price. Callers fill it through setItems or addItems, which
 * can clear the list first, then append and record the icon size. getView inflates a row once and
 * caches its views in a TaoBaoViewHolder stored as the view's tag. Recycled rows reuse that holder
 * and are rebound with the current entry and icon size.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.BaseListAdapter;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.TaoBaoInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridAdapter extends BaseListAdapter {

    Context context;
    /**
     * The adapter owns this list. setItems appends into it or clears it, and never replaces the
     * reference.
     */
    List<TaoBaoInfo.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean> items = new ArrayList<>();
    /**
     * Width and height passed to JsonParser.setViewSize for every icon. It is overwritten by each
     * setItems or addItems call.
     */
    private int iconSize;

    public GoodsGridAdapter(Context mContext) {
        context = mContext;
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final TaoBaoViewHolder holder;
        // The entry is read before the view is set up, so position must be below items.size().
        TaoBaoInfo.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean bean = items.get(position);
        if (view == null) {
            holder = new TaoBaoViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_taobao_item, null);
            holder.priceText = view.findViewById(R.id.tv_price);
            holder.oldPriceText = view.findViewById(R.id.tv_oldPrice);
            holder.titleText = view.findViewById(R.id.tv_title);
            holder.iconImage = view.findViewById(R.id.iv_icon);
            holder.priceText.setTextSize(Setting.scaledTextSize(16));
            holder.oldPriceText.setTextSize(Setting.scaledTextSize(12));
            holder.titleText.setTextSize(Setting.scaledTextSize(14));
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces the paint's whole flag set, so after this line the flags are
            // anti-aliasing plus strike-through.
            holder.oldPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            view.setTag(holder);
        } else {
            holder = (TaoBaoViewHolder) view.getTag();
        }
        // Runs on every bind, so recycled rows also pick up a changed iconSize.
        JsonParser.setViewSize(holder.iconImage, iconSize, iconSize);
        if (bean != null) {
            GlideUtils.load(context, bean.getPict_url(), holder.iconImage);
            holder.titleText.setText(bean.getTitle());
            // The yuan sign is prepended to the value from the getter as it is.
            holder.priceText.setText("￥" + bean.getZk_final_price_wap());
            holder.oldPriceText.setText("￥" + bean.getReserve_price());
        }
        return view;
    }

    /**
     * Same as setItems. Whether it appends or replaces depends only on isClean.
     */
    public void addItems(List<TaoBaoInfo.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean> list, boolean isClean, int iconSize) {
        setItems(list, isClean, iconSize);
    }

    public void setItems(List<TaoBaoInfo.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean> list, boolean isClean, int iconSize) {
        this.iconSize = iconSize;
        // With isClean the old entries are dropped first. Example: 4 items plus a list of 3 gives
        // 3 rows when true and 7 when false.
        if (isClean) {
            items.clear();
        }
        // A null list adds nothing and skips notifyDataSetChanged. setItems(null, true, n)
        // therefore empties the list without a refresh.
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches a row's views so a recycled row skips findViewById.
     */
    private class TaoBaoViewHolder {
        TextView oldPriceText; // 原价
        TextView titleText; // 标题
        TextView priceText; // 价格
        public ImageView iconImage; // 商品图片
    }

}
