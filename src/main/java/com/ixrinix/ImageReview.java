/*
 * show wraps a ViewPager in a full-screen black Dialog. The adapter creates one ImageView per url
 * only when the pager asks for that page, loads the image through AQuery, and dismisses the dialog
 * when any page is tapped. Pages the pager drops are removed from the container again, so only the
 * pages near the current one hold views.
 */
package com.ixrinix;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;

import java.util.List;

// Full-screen pager over a list of image urls; a tap closes it.
public class ImageReview {

    public static void show(Context context, List<String> urls) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ImagePagerAdapter(urls, dialog));
        dialog.setContentView(pager);
        dialog.show();
    }

    static class ImagePagerAdapter extends PagerAdapter {
        /**
         * The list is held by reference and getCount reads its size on each call, so the list must
         * not be null; an empty list shows a blank screen.
         */
        final List<String> urls;
        final Dialog dialog;

        ImagePagerAdapter(List<String> urls, Dialog dialog) {
            this.urls = urls;
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> dialog.dismiss());
            container.addView(image);
            new AQuery(image).image(urls.get(position), true, true, 0, 0, new PagerImageCallback(this));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
