/*
 * Pages a list of prepared views in a ViewPager and can also report a title for each page from a
 * separately set list. Views are attached in instantiateItem and detached in destroyItem, and each
 * view serves as its own page key. Titles are matched to pages by index.
 */
package com.velraNia.mobilecircle.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	private List<String> titles;// 每个page的标题
	private ArrayList<View> views = new ArrayList<>();

	public MyPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The size check skips removal when the list has since shrunk below the position being
		// destroyed.
		if (views.size() > position && views.get(position) != null) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Detaching a view that is already attached lets addView accept it again.
		if (views.get(position) != null && views.get(position).getParent() != null) {
			((ViewPager) container).removeView(views.get(position));
		}

		((ViewPager) container).addView(views.get(position));

		return views.get(position);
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
		// Without a title at this index, the default PagerAdapter title (null) is returned. For
		// example, two titles and three pages leave page 2 untitled.
		if (titles != null && titles.size() > position) {
			return titles.get(position);
		}
		return super.getPageTitle(position);
	}

	/**
	 * Titles are read only when the pager asks for them, so setting them later changes what
	 * getPageTitle reports from then on.
	 */
	public void setTitles(List<String> titles) {
		this.titles = titles;
	}
}
