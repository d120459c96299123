/*
 * Binds wallpaper items into image-only grid cells whose width and image height are fixed at
 * construction. Each cell is inflated once, sized and given a holder tag, and each bind then loads
 * the item's thumbnail through GlideUtils.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.ixrinix.CenterDataParser.WallpaperItem;
import com.miraria.control.MyImageView;

import java.util.ArrayList;

public class ImageOnlyAdapter extends BaseListAdapter {
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	ArrayList<WallpaperItem> items;
	Context context;
	int itemWidth, itemHeight;

	public ImageOnlyAdapter(Context context, ArrayList<WallpaperItem> items, int width, int height) {
		this.context = context;
		this.items = items;
		itemWidth = width;
		itemHeight = height;
	}

	@Override
	public int getCount() {
		if (items != null)
			return items.size();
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

	public View getView(final int position, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			convertView = UrlBuilder.inflateWallpaperItem(context);
			View image = convertView.findViewById(R.id.image);
			android.view.ViewGroup.LayoutParams imageParams = image.getLayoutParams();
			imageParams.height = itemHeight;
			image.setLayoutParams(imageParams);
			// The cell width is fixed while its height wraps around the image height set above.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
			ImageOnlyViewHolder holder = new ImageOnlyViewHolder();
			holder.image = (MyImageView) convertView.findViewById(R.id.image);
			// The image takes no focus or clicks, so taps reach the grid cell rather than stopping
			// at the image.
			holder.image.setFocusable(false);
			holder.image.setFocusableInTouchMode(false);
			holder.image.setClickable(false);
			convertView.setTag(holder);
		}

		WallpaperItem item = items.get(position);
		ImageOnlyViewHolder holder = (ImageOnlyViewHolder) convertView.getTag();
		GlideUtils.loadImage(context, item.thumbUrl, holder.image);
		return convertView;
	}

	private class ImageOnlyViewHolder {
		MyImageView image;
	}
}
