/*
 * Adapter that draws the pinyin panel's flat list of SystemInfo.PInfo entries as grid cells. There
 * are three kinds of cell: letter headers (appname "Letter") show only a title, spacers (empty
 * appname) are drawn fully transparent, and app entries show their cached icon and name. Cells are
 * inflated once and reused through an ItemHolder kept in the view tag. As a SectionIndexer it maps
 * a letter to the first entry whose sort letter starts with it, which the side bar uses to jump.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class PinyinAppAdapter extends SafeUnregisterAdapter implements SectionIndexer {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Never null after construction: the constructor substitutes an empty list and updateItems
	 * ignores null, so getCount can call size directly.
	 */
	private List<? extends Object> items = null;
	private AbsoluteLayout.LayoutParams layoutParams;
	/**
	 * Cell width comes from Setting.gridItemWidth and is re-read on every updateItems; the height
	 * always wraps content.
	 */
	private int itemWidth;
	private int itemHeight;
	private AppPanelBase owner;

	// 视图缓存
	final class ItemHolder {
		public ImageView iconView;
		public TextView nameView;
		public TextView titleView;

	}

	public PinyinAppAdapter(Context context, List<? extends Object> items,
			AbsoluteLayout.LayoutParams layoutParams, AppPanelBase owner) {
		this.context = context;
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<Object>();
		}
		this.layoutParams = layoutParams;
		this.itemWidth = Setting.gridItemWidth;
		this.itemHeight = AbsListView.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Swaps in the new list and layout, keeping the old list when items is null. It re-reads the
	 * cell width before notifying the grid, so getItemView resizes reused cells.
	 */
	public void updateItems(List<? extends Object> items,
			AbsoluteLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		this.itemWidth = Setting.gridItemWidth;
		if (items != null) {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items != null && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView);
	}

	@SuppressWarnings("deprecation")
	private View getItemView(int position, View convertView) {
		// A position past the end returns the recycled view unchanged, which may be null.
		if (items == null || position >= items.size()) {
			return convertView;
		}
		SystemInfo.PInfo pInfo = (SystemInfo.PInfo) items.get(position);
		ItemHolder holder = null;
		// Sizes and text scaling are set only on freshly inflated cells; recycled cells keep the
		// holder and sizes from their first inflation.
		if (convertView == null) {
			holder = new ItemHolder();

			convertView = inflater.inflate(
					R.layout.vertical_grid_item, null, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_name);
			holder.nameView.setTextSize(Setting.scaleTextSize(12));
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_layout_catalog);
			convertView.setTag(holder);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					itemWidth, itemHeight));
			FrameLayout.LayoutParams nameLayoutParams = (FrameLayout.LayoutParams) holder.nameView
					.getLayoutParams();
			// 名称文字放在图标下方
			nameLayoutParams.topMargin = Setting.iconSize;
			holder.nameView.setLayoutParams(nameLayoutParams);
			FrameLayout.LayoutParams iconLayoutParams = (FrameLayout.LayoutParams) holder.iconView
					.getLayoutParams();
			iconLayoutParams.width = Setting.iconSize;
			iconLayoutParams.height = Setting.iconSize;
			holder.iconView.setLayoutParams(iconLayoutParams);
			FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) holder.titleView
					.getLayoutParams();
			titleLayoutParams.width = Setting.letterTitleSize;
			titleLayoutParams.height = Setting.letterTitleSize;
			holder.titleView.setLayoutParams(titleLayoutParams);
			holder.titleView.setTextSize(Setting.scaleTextSize(16));
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// Resets the layout params whenever the cell's width differs. This covers a view not yet
		// laid out (width 0) and a change of Setting.gridItemWidth since it was inflated.
		if (convertView.getWidth() != itemWidth) {
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					itemWidth, itemHeight));
		}
		// 设置所有的空白单元格为透明
		if (pInfo == null) {
			// A null entry returns the cell as it was, so a recycled cell keeps its previous
			// content.
			return convertView;
		}
		if (!TextUtils.isEmpty(pInfo.appname)) {
			// Header cells hide name and icon and show the sort letter in the title view instead.
			if (pInfo.appname.equals("Letter")) {
				clearItemContent(convertView, pInfo, holder);
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(pInfo.getSortLetter());
			} else {
				holder.titleView.setVisibility(View.GONE);
				holder.iconView.setImageBitmap(BitmapCache.getInstance(context)
						.loadBitmap(pInfo.pname, pInfo.cname));
				holder.nameView.setText(pInfo.appname);
				holder.nameView.setVisibility(View.VISIBLE);
				holder.iconView.setVisibility(View.VISIBLE);
			}

			convertView.setAlpha(1f);
		}
		else {
			// An empty or null appname marks a spacer. Its content is cleared and alpha 0 makes
			// the whole cell invisible, while it still takes its grid slot.
			clearItemContent(convertView, pInfo, holder);
			convertView.setAlpha(0f);
		}

		return convertView;
	}

	/**
	 * Blanks the name and hides name and icon without removing them from layout; the title view is
	 * left for the caller to set.
	 */
	private void clearItemContent(View convertView, SystemInfo.PInfo pInfo,
			ItemHolder holder) {
		holder.nameView.setText("");
		holder.nameView.setVisibility(View.INVISIBLE);
		holder.iconView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns the char code of the entry's first sort letter, for example 65 for "A". There is no
	 * bounds check, so position must lie within items.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return ((SystemInfo.PInfo) items.get(position)).getSortLetter()
				.charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {

		for (int i = 0; i < getCount(); i++) {
			char firstChar = ((SystemInfo.PInfo) items.get(i)).getSortLetter().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
