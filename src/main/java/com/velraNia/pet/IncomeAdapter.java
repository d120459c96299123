/*
 * List adapter for IncomeRecord rows in the income detail layout. PetListWindow uses it, and so
 * does ExchangeTab's first page. getView inflates and styles a row once, stores its view holder in
 * the row's tag, and reuses that holder when the list recycles the view. The row count and items
 * come from records, which starts empty and which this class never fills.
 */
package com.velraNia.pet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;

import java.util.ArrayList;

public class IncomeAdapter extends BaseAdapter {
	private Context context;
	String goldCoinLabel;

	public IncomeAdapter(Context context) {
		this.context = context;
		goldCoinLabel = context.getString(R.string.gold_coin);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IncomeViewHolder holder;
		// Inflation, text sizes and padding happen only for new rows. A recycled convertView keeps
		// them, so any styling change must go inside this branch.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_income_detail_item, null);
			holder = new IncomeViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_des);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.coinText = (TextView) convertView.findViewById(R.id.tv_coin);
			holder.titleText.setTextSize(Setting.scaleTextSize(14));
			holder.coinText.setTextSize(Setting.scaleTextSize(14));
			holder.descText.setTextSize(Setting.scaleTextSize(10));
			holder.dateText.setTextSize(Setting.scaleTextSize(10));
			holder.dateText.setPadding(0, Setting.smallPadding, 0, 0);
			holder.descText.setPadding(0, Setting.smallPadding, 0, 0);
			convertView.setPadding(Setting.itemPadding, Setting.itemPadding, Setting.itemPadding,
					Setting.itemPadding);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}

		IncomeRecord entry = records.get(position);

		return convertView;
	}

	/**
	 * Read directly by position, so getItem and getView throw for any position outside 0 to size
	 * minus 1.
	 */
	ArrayList<IncomeRecord> records = new ArrayList<IncomeRecord>();

	private static class IncomeViewHolder {
		private TextView titleText;
		private TextView descText;
		private TextView dateText;
		private TextView coinText;
	}
}
