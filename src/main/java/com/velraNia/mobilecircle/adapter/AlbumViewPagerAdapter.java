/*
 * Shows album entries as ViewPager pages and gives one indicator icon per page. The caller builds
 * the page views up front. instantiateItem attaches the view at a position, loads that album's
 * picture into it and sets a click handler. destroyItem detaches the view again. The page count
 * comes from the album list, while pages are taken from the view list at the same index.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.CenterDataParser;
import com.miraria.lib.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {

	private ArrayList<CenterDataParser.SubjectItem> albums;

	private List<View> views;

	private int style;

	Context context;

	public AlbumViewPagerAdapter(List<View> views, ArrayList<CenterDataParser.SubjectItem> albums, Context c, int style, int pos) {
		this.albums = albums;
		this.views = views;
		this.context = c;
		this.style = style;

	}

	@Override
	public int getCount() {
		return albums == null ? 0 : albums.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (views != null && views.get(position) != null) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {

		// The page view is returned as its own key, which isViewFromObject then matches by
		// identity.
		View view = views.get(position);
		((ViewPager) container).addView(view);
		if (albums != null) {
			CenterDataParser.SubjectItem album = albums.get(position);
			if (album != null) {
				// Uses the album's own image URL when it is set, and otherwise builds a preview
				// URL from its dir. The cast requires every page view to be an ImageView;
				// fos_dc_none is passed to GlideUtils alongside the target.
				GlideUtils.loadImageWithError(context, album.imgUrl != null ? album.imgUrl : CenterDataParser.UrlBuilder.getWallPaperPreviewUrl(album.dir),
						(ImageView) view, R.drawable.fos_dc_none);
				view.setOnClickListener(new ThemeCenterClickListener(AlbumViewPagerAdapter.this, album));
			}
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getIconResId(int position) {

		// Every page gets the same indicator drawable, whatever its position.
		return R.drawable.fos_common_indicator;
	}
}
