/*
 * Adapts a list of app records into rows of two kinds. Records whose name is exactly Letter become
 * text headers showing their sort key. All others become rows with an icon on a coloured tile and
 * the app name, sized from the shared settings. Section lookups treat the first character of each
 * record's sort key as the section number. That lets a caller of the SectionIndexer methods jump
 * to the first record starting with a given character.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velraNia.control.StartMenuView2;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.BitmapCache;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有应用列表适配器
 */
public class StartMenuAllAppsAdapter extends BaseListAdapter implements SectionIndexer {
	/**
	 * Android requires view types in the range 0 to getViewTypeCount()-1, hence exactly these two
	 * values.
	 */
	final int VIEW_TYPE_APP = 1;
	final int VIEW_TYPE_LETTER = 0;

	private Context context;
	private LayoutInflater inflater;
	private List<SystemInfo.PInfo> items = null;

	public StartMenuAllAppsAdapter(Context ctx, List<SystemInfo.PInfo> items) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.items = items;
		// A null list is replaced by an empty one, so the other methods never see null.
		if (this.items == null) {
			this.items = new ArrayList<SystemInfo.PInfo>();
		}
	}

	/**
	 * Replaces the contents of the held list with the new records and redraws; a null argument
	 * changes nothing.
	 */
	public void updateItems(List<SystemInfo.PInfo> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		SystemInfo.PInfo appInfo = items.get(position);
		
		// Only an exact, case-sensitive match marks a header; the emptiness check also sends a
		// null name to the app row instead of throwing.
		if (!TextUtils.isEmpty(appInfo.appname) &&  appInfo.appname.equals("Letter")) {
			return VIEW_TYPE_LETTER; // Letter section
		} else {
			return VIEW_TYPE_APP; // Normal item
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case VIEW_TYPE_APP:
			return getAppView(position, convertView);
			 
		case VIEW_TYPE_LETTER:
			return getLetterView(position, convertView);
			
			
		// Unreached with the two types above, but it falls back to an app row.
		default:
			return getAppView(position, convertView);
		}

	}

	private View getLetterView(int position, View convertView) { 
		SystemInfo.PInfo appInfo = items.get(position);

		FontedTextView tv;

		View v;
		// Headers are built in code rather than inflated. A recycled header can be cast directly
		// because ListView only recycles views of the same type.
		if (convertView == null) {
			tv = new FontedTextView(context);
			tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			
			tv.setPadding(Setting.letterPadding, Setting.letterPadding, 0, Setting.itemPadding);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(Setting.scaleTextSize(12));
			tv.setBackgroundResource(R.drawable.startmenu_listview_item_click_selector);

			v = tv;
		} else {
			v = convertView;
			tv = (FontedTextView) v;
		}

		tv.setText(appInfo.getSortKey());
		return v;
		
	}

	private View getAppView(int position, View convertView) {
		View v = convertView;

		ListItemHolder holder;
		if (items == null) {
			return v;
		}

		if (position >= items.size()) {
			return v;
		}

		SystemInfo.PInfo oPInfo = items.get(position);

		if (v == null) {
			holder = new ListItemHolder();
			v = inflater.inflate(R.layout.startmenu_apps_list_item, null, false);
			holder.name = (TextView) v.findViewById(R.id.item_name);
			holder.name.setTextSize(Setting.scaleTextSize(12));
			
			holder.icon = (ImageView) v.findViewById(R.id.iv_icon);
			holder.iconBackground = (FrameLayout) v.findViewById(R.id.fl_icon_bg);
			
			v.setPadding(Setting.itemPadding, Setting.itemPaddingTop, 0, Setting.itemPaddingBottom);
			v.setTag(holder);

			// The icon takes the icon size and its background takes the row height in both
			// dimensions, so every tile is a square as tall as a row.
			android.view.ViewGroup.LayoutParams i_lp = holder.icon.getLayoutParams();
			i_lp.width = Setting.iconSize;
			i_lp.height = Setting.iconSize;
			holder.icon.setLayoutParams(i_lp);

			android.view.ViewGroup.LayoutParams bg_lp = holder.iconBackground.getLayoutParams();
			bg_lp.width = Setting.rowHeight;
			bg_lp.height = Setting.rowHeight;
			holder.iconBackground.setLayoutParams(bg_lp);
			
			
		} else {
			holder = (ListItemHolder) v.getTag();
		}

		// Set bg of tile
		holder.iconBackground.setBackgroundColor(StartMenuView2.tileColor);

		// Colour, icon and name are set on every bind, so recycled rows never keep another app's
		// values; icons come from the shared bitmap cache keyed by package and class name.
		holder.icon.setImageBitmap(BitmapCache.getInstance(context)
				.loadBitmap(oPInfo.pname, oPInfo.cname));

		holder.name.setText(oPInfo.appname);		 

		return v;
	} 

	final class ListItemHolder {
		public FrameLayout iconBackground;
		public ImageView icon;
		public TextView name;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// This is a linear scan. For example, section 65 returns the first position whose sort key
		// starts with 'A', or -1 when none does.
		for (int i = 0; i < getCount(); ++i) {
			char headWord = items.get(i).getSortKey().charAt(0);
			int headWordCode = (int) headWord;
			if(headWordCode == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the code of the first sort-key character, the same number getPositionForSection
		// searches for.
		return items.get(position).getSortKey().charAt(0);
	}

}
