/*
 * Adds the page view for a position to the pager when asked and removes it when the pager discards
 * it, using the view itself as the page key. The list is read on each call, so it needs a view at
 * every index below its size.
 */
package com.velraNia.mobilecircle.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over a fixed list of page views, handed in when it is made.
 */
public class CopyOfMyPagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;

	public CopyOfMyPagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		if (pages.get(position) != null) {
			((ViewPager) container).removeView(pages.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// A view that is still attached is first removed through the pager, because addView
		// rejects a child that already has a parent.
		if (pages.get(position) != null && pages.get(position).getParent() != null) {
			((ViewPager) container).removeView(pages.get(position));
		}

		((ViewPager) container).addView(pages.get(position));

		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// The default reply keeps every page in place, so notifyDataSetChanged does not rebuild
		// views already shown.
		return super.getItemPosition(object);
	}

}
