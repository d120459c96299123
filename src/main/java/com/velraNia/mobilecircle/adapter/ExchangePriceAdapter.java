/*
 * Shows a list of exchange price options and highlights the one at a selected index. setPrices
 * replaces the list and the selection together, while setSelectedIndex changes only the selection.
 * Both call notifyDataSetChanged, so every visible row redraws with either the selected or the
 * normal background and text colours.
 */
package com.velraNia.mobilecircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.NewExchangeInfo;
import com.miraria.control.FontedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the exchange price options
 */
public class ExchangePriceAdapter extends BaseAdapter {
/**
 * Position of the highlighted row; any value outside the list's range leaves no row highlighted.
 */
private int selectedIndex = 0;
private List<NewExchangeInfo.PriceInfo> prices = new ArrayList<NewExchangeInfo.PriceInfo>();
private Context context;

public ExchangePriceAdapter(Context context){
		this.context = context;
	}

	public void setSelectedIndex(int index){
		selectedIndex = index;
		this.notifyDataSetChanged();
	}

	/**
	 * The list is stored as given rather than copied, and null is accepted and counts as zero
	 * rows.
	 */
	public void setPrices(List<NewExchangeInfo.PriceInfo> prices,int selectedIndex){
		this.prices = prices;
		this.selectedIndex = selectedIndex;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return prices==null?0:prices.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the price entry at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ExchangePriceViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_list_item_exchange, null);
			viewHolder = new ExchangePriceViewHolder();
			viewHolder.background = (LinearLayout) view.findViewById(R.id.bg);
			viewHolder.normalText = (FontedTextView) view.findViewById(R.id.tv_normal);
			viewHolder.priceText = (FontedTextView) view.findViewById(R.id.tv_price);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ExchangePriceViewHolder) view.getTag();
		}
		// Each row shows the option's title above its tips text.
		viewHolder.normalText.setText(prices.get(position).getTitle());
		viewHolder.priceText.setText(prices.get(position).getTips());
		// Both branches set the background and both text colours, so a recycled row that was
		// selected is fully reset when bound to another position.
		if (selectedIndex == position){
			viewHolder.background.setBackgroundResource(R.drawable.bg_price_select);
			viewHolder.normalText.setTextColor(context.getResources().getColor(R.color.btn_pressed));
			viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.btn_pressed));
		}
		else{
			viewHolder.background.setBackgroundResource(R.drawable.bg_price_normal);
			viewHolder.normalText.setTextColor(context.getResources().getColor(R.color.bind_select));
			viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.bind_select));
		}
		return view;
	}

private class ExchangePriceViewHolder {
	private FontedTextView normalText;
	private FontedTextView priceText;
	private LinearLayout background;
	}
}
