/*
 * A ViewPager that hands its adapter to a LoopPagerAdapterWrapper and translates positions between
 * the caller's adapter and that wrapper. Reads of the current page go through toRealPosition, and
 * writes go through toInnerPosition. Page change listeners set by callers are stored in a field
 * instead of reaching the superclass, which keeps the internal listener registered at
 * construction.
 */
package com.miraria.control;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager
{

    private boolean boundaryCaching = false;

    OnPageChangeListener pageChangeListener;

    /**
     * Field initialisers run before the constructor body, so initListener registers a non-null
     * listener.
     */
    private OnPageChangeListener internalPageListener = new LoopPageChangeListener(this) ;

    LoopPagerAdapterWrapper loopWrapper;

    // Position in the wrapping adapter, used by the internal page change listener.
    static int superCurrentItem(LoopViewPager pager)
    {
        return pager.superGetCurrentItem();
    }

    public LoopViewPager(Context context,AttributeSet set)
    {
        super(context,set);
        initListener();
    }

    @Override
    public void setAdapter(PagerAdapter adapter)
    {
        loopWrapper = new LoopPagerAdapterWrapper(adapter);
        loopWrapper.setBoundaryCaching(boundaryCaching);
        super.setAdapter(loopWrapper);
        // Starts on real position 0 without animation, mapped through the new wrapper.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter()
    {
        if(loopWrapper != null)
        {
            return loopWrapper.getRealAdapter();
        }
        // Reached only when no adapter has been set, so this returns null.
        return loopWrapper;
    }

    @Override
    public int getCurrentItem()
    {
        if(loopWrapper != null)
        {
            return loopWrapper.toRealPosition(super.getCurrentItem());
        }
        
        return 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        if(loopWrapper != null)
        {
            // Without an adapter the call is ignored.
            super.setCurrentItem(loopWrapper.toInnerPosition(item), smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item)
    {
        // Compares real positions, and only scrolls (animated) when the target differs from the
        // current page.
        if(getCurrentItem() != item)
        {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener)
    {
        // Stored rather than passed to the superclass, so the internal listener set in
        // initListener stays registered.
        pageChangeListener = listener;
    }

    private void initListener()
    {
        super.setOnPageChangeListener(internalPageListener);
    }

    /**
     * Gives the wrapper position, bypassing the override that converts it to a real position.
     */
    private int superGetCurrentItem()
    {
        return super.getCurrentItem();
    }
}
