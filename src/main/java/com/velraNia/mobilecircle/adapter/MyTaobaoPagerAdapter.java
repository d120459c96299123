/*
 * Pages a list of PageItem entries, each carrying its own view and title. instantiateItem attaches
 * the item's view and returns that view as the page key, and destroyItem detaches it. getPageTitle
 * reads the item's title, so views and titles stay in the same order.
 */
package com.velraNia.mobilecircle.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.velraNia.model.PageItem;

import java.util.ArrayList;

public class MyTaobaoPagerAdapter extends PagerAdapter {
	private ArrayList<PageItem> items = new ArrayList<>();

	public MyTaobaoPagerAdapter(ArrayList<PageItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Skips removal when the position is past the current end of the list.
		if (items.size() > position && items.get(position) != null) {
			((ViewPager) container).removeView(items.get(position).getView());
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// An item view that already has a parent is removed through the pager before it is added
		// again.
		if (items.get(position) != null && items.get(position).getView().getParent() != null) {
			((ViewPager) container).removeView(items.get(position).getView());
		}

		((ViewPager) container).addView(items.get(position).getView());

		return items.get(position).getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions past the end of the list fall back to the default title.
		if (items != null && items.size() > position) {
			return items.get(position).getTitle();
		}
		return super.getPageTitle(position);
	}
}
