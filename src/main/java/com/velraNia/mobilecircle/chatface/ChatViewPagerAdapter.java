/*
 * Pager adapter whose pages are ready-made views: each page's key object is the view itself, added
 * to the pager when instantiated and removed when destroyed. Every page reports the same drawable
 * as its indicator icon.
 */
package com.velraNia.mobilecircle.chatface;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velraNia.R;
import com.miraria.lib.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class ChatViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    private List<View> views;

    public ChatViewPagerAdapter(List<View> views) {
        this.views =  views;
    }
    
    /**
     * Replaces the page list and notifies the pager, which then reads getCount again.
     */
    public void setViews(List<View> views){
    	this.views =  views;
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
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
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.fos_common_indicator;
    }
}
