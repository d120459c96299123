/*
 * Keeps the browser's current page index and the counter text in step with the pager, so long
 * press and QR decoding act on the page the user is viewing.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.widget.TextView;

import java.util.List;

class PageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final PictureBrowser browser;
    final TextView counter;
    final List list;

    PageChangeListener(PictureBrowser browser, TextView counter, List list)
    {
        this.browser = browser;
        this.counter = counter;
        this.list = list;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        browser.position = position;
        // The counter is one-based: page index 2 of a five-item list shows 3/5.
        counter.setText((position + 1) + "/" + list.size());
    }
}
