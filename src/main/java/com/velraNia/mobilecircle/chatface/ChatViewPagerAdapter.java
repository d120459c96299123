package com.velraNia.mobilecircle.chatface;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velraNia.R;
import com.miraria.lib.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * Pages are the supplied views themselves, so each view may belong to only one pager at a time.
 */
public class ChatViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    private List<View> views;

    public ChatViewPagerAdapter(List<View> views) {
        this.views =  views;
    }
    
    /**
     * The list is swapped and the pager notified. Because getItemPosition keeps its default, pages
     * that are already attached may not be recreated.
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
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(views.get(arg1));
        return views.get(arg1);
    }

    @Override
    public int getIconResId(int index) {
        // Every page uses the same indicator icon.
        return R.drawable.fos_common_indicator;
    }
}
