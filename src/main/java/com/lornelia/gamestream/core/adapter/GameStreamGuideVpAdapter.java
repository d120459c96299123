/*
 * Shows a fixed four-page guide in a ViewPager, one drawable per page. Each page is inflated,
 * loaded from its resource id, added to the container and removed again in destroyItem.
 */
package com.lornelia.gamestream.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;

public class GameStreamGuideVpAdapter extends PagerAdapter {
    /**
     * Array order is page order, and getCount follows its length, so adding a drawable here adds a
     * page.
     */
    private static final int[] guideImages = new int[]{
            R.drawable.dl_ic_game_stream_guide_00,
            R.drawable.dl_ic_game_stream_guide_01,
            R.drawable.dl_ic_game_stream_guide_02,
            R.drawable.dl_ic_game_stream_guide_03};

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so attributes on the layout's root are not applied; addView
        // below attaches it.
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.dl_item_game_stream_guide, null);
        ImageLoadUtils.loadImageFromResId((ImageView) view.findViewById(R.id.iv_game_stream_guide), guideImages[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns the inflated LinearLayout.
        container.removeView((LinearLayout)object);
    }
}
