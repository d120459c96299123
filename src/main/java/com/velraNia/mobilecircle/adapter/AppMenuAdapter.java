/*
 * Supplies the rows of a group menu for com.velraNia.AppSortView: each SortHeader becomes one
 * centered, single-line text row reading the group name and then its app count in parentheses,
 * with the count restyled by spans. The row whose raw group name equals the view's selectedGroup
 * gets a highlight background. setItems copies the given entries into the adapter's own list and
 * refreshes; release empties that list and drops it.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.AppSortView.SortHeader;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.BaseListAdapter;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.miraria.control.FontedTextView;

import java.util.ArrayList;
import java.util.List;

public class AppMenuAdapter extends BaseListAdapter {

	private Context context;
	/**
	 * Read on every getView for selectedGroup; the adapter never writes to it.
	 */
	private com.velraNia.AppSortView selection;

	/**
	 * The adapter's own list; setItems replaces its contents instead of keeping the caller's list.
	 */
	private List<SortHeader> items = new ArrayList<SortHeader>();

	@Override
	public int getCount() {
		// items is null only after release.
		return items == null ? 0 : items.size();
	}

	public AppMenuAdapter(Context context, com.velraNia.AppSortView view) {
		this.context = context;
		this.selection = view;
	}

	public void setItems(List<SortHeader> items) {
		this.items.clear();
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	private class AppMenuViewHolder {
		FontedTextView label;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppMenuViewHolder holder;

		View rowView = convertView;
		if (rowView == null) {

			holder = new AppMenuViewHolder();
			// The row view is the text view itself, so the holder has a single field.
			holder.label = new FontedTextView(context);
			holder.label.setGravity(Gravity.CENTER);
			holder.label.setTextColor(Color.BLACK);
			holder.label.setTextSize(Setting.scaleSize(14));
			holder.label.setPadding(Setting.itemPaddingH, Setting.itemPaddingV, Setting.itemPaddingH, Setting.itemPaddingV);
			holder.label.setSingleLine();
			rowView = holder.label;

			rowView.setTag(holder);
		} else {
			holder = (AppMenuViewHolder) rowView.getTag();
		}

		SortHeader item = items.get(position);

		if (item != null) {
			// The two built-in keys are swapped for localized strings and any other name is shown
			// as is, while the selection test below still compares the raw key.
			String groupName = item.groupName;
			if (groupName.equals("OftenUsedApp"))
				groupName = context.getString(R.string.OftenUsedApp);
			else if (groupName.equals("OtherApp"))
				groupName = context.getString(R.string.MenuOtherApp);

			// Example: OtherApp with 7 apps gives the localized name plus "(7)"; both spans run
			// from the end of the name to the end of the label, so only "(7)" gets the
			// text_color_666 color and the scaled size 20.
			String label = groupName + "(" + item.appCount + ")";
			if (selection.selectedGroup != null && selection.selectedGroup.equals(item.groupName)) {
				// When Setting.isOppoRom is set, the translucent 0x20FFFFFF color replaces the
				// pressed drawable; rows that are not selected are reset to transparent, which
				// clears any highlight left on a recycled row.
				if (!Setting.isOppoRom)
					rowView.setBackgroundResource(R.drawable.list_item_pressed_gray_color);
				else
					rowView.setBackgroundColor(0x20FFFFFF);
			} else
				rowView.setBackgroundResource(R.color.transparent);

			SpannableString ssb = new SpannableString(label);
			ssb.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.text_color_666)),
					groupName.length(), label.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			int menu_text_size_right = Setting.scaleSize(20);
			ssb.setSpan(new AbsoluteSizeSpan(menu_text_size_right), groupName.length(), label.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			holder.label.setText(ssb);
		}

		return rowView;
	}

	public void release() {
		if (items != null){
			items.clear();
			items = null;
		}
	}
}
