/*
 * Binds theme items into grid cells that show a thumbnail and a name. Each cell is inflated once,
 * sized and tagged with a holder. Each bind loads the thumbnail with GlideUtils and sets the name
 * through AQuery. Cell clicks go to ThemeClickListener for the detail page, and bottom-bar clicks
 * go to ThemeBuyClickListener for apply or download.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.control.MyImageView;

import java.util.ArrayList;

public class ThemeAdapter extends BaseListAdapter implements View.OnClickListener {
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	ArrayList<ThemeItem> themes;
	Context context;
	int itemWidth, itemHeight;
	final AQuery query;

	public ThemeAdapter(Context context, ArrayList<ThemeItem> themes, int width, int height) {
		this.context = context;
		this.themes = themes;
		itemWidth = width;
		itemHeight = height;
		query = new AQuery(this.context);
	}

	@Override
	public int getCount() {
		if (themes != null)
			return themes.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			convertView = UrlBuilder.inflateThemeItem(context);
			// If no item view could be inflated, the grid receives null for this position.
			if (convertView == null)
				return null;
			View themeImage = convertView.findViewById(R.id.theme_image);
			android.view.ViewGroup.LayoutParams imageParams = themeImage.getLayoutParams();
			imageParams.height = itemHeight;
			themeImage.setLayoutParams(imageParams);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
			ThemeViewHolder holder = new ThemeViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.theme_image);
			holder.name = (TextView) convertView.findViewById(R.id.theme_name);
			holder.bottom = (LinearLayout) convertView.findViewById(R.id.bottom);
			convertView.setTag(holder);
			// Clickability is set once at inflation, while the listeners are replaced on every
			// bind below.
			convertView.setClickable(true);
		}

		AQuery ctnAQuery = query.recycle(convertView);
		ThemeItem theme = themes.get(position);
		ThemeViewHolder holder = (ThemeViewHolder) convertView.getTag();
		GlideUtils.loadImage(context, theme.thumbUrl, holder.image);
		ctnAQuery.id(holder.name).text(theme.title);
		// New listener objects on every bind keep a recycled cell tied to the theme now at this
		// position.
		convertView.setOnClickListener(new ThemeClickListener(this, theme));
		ctnAQuery.id(holder.bottom).clickable(true).clicked(new ThemeBuyClickListener(this, theme));
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}

	private class ThemeViewHolder {
		MyImageView image;
		TextView name;
		LinearLayout bottom;
	}
}
