/*
 * Gallery adapter that shows each CellLayout page as a snapshot: pages sit in a list created on
 * the first add or insert, and getView turns the page at a position into its drawing-cache bitmap
 * inside a MyImageView. Every change to the list calls notifyDataSetChanged so the gallery
 * refreshes. Only insertPage attaches a PreviewTouchListener to the page and stores the new page
 * count through Setting.setScreenCount.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

import java.util.ArrayList;
import java.util.Collections;

public class PreviewGalleryAdapter extends SafeUnregisterAdapter {
    private ArrayList<CellLayout> pages;
    Context context;
    private float itemWidth;
    private float itemHeight;

    public PreviewGalleryAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        // Item size is the passed size divided by 1.6, e.g. 480 by 800 becomes 300 by 500.
        this.itemWidth = itemWidth / 1.6f;
        this.itemHeight = itemHeight / 1.6f;
    }

    public void addPage(CellLayout page) {
        if (pages == null)
            pages = new ArrayList<CellLayout>();

        pages.add(page);
        notifyDataSetChanged();
    }

    public void insertPage(CellLayout page, int index) {
        if (pages == null)
            pages = new ArrayList<CellLayout>();
        try {
            // If index is out of range the exception is dropped: the page is not added and gets no
            // listener, yet the current count is still saved and the gallery notified.
            pages.add(index, page);
            page.setOnTouchListener(new PreviewTouchListener(this));
        } catch (Exception e) {
        }

        Setting.setScreenCount(context, pages.size());
        notifyDataSetChanged();
    }

    public void removePage(int position) {
        if (pages == null)
            return;

        // Positions at or past the end leave the list unchanged, though the gallery is still
        // notified.
        if (pages.size() > position)
            pages.remove(position);

        notifyDataSetChanged();
    }

    public void swapPages(int position1, int position2) {
        if (pages == null)
            return;

        Collections.swap(pages, position1, position2);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (pages == null)
            return null;

        if (pages.get(position) == null)
            return null;

        pages.get(position).setDrawingCacheEnabled(true);

        Bitmap b = pages.get(position).getDrawingCache(true);

        if (convertView == null) {
            convertView = new MyImageView(context);

            ((MyImageView) convertView)
                    .setLayoutParams(new Gallery.LayoutParams((int) itemWidth,
                            (int) itemHeight));

            ((MyImageView) convertView).setBackgroundResource(R.drawable.preview_bg);
        }

        // A missing bitmap leaves a reused view showing whatever image it held before.
        if (b != null) {
            ((MyImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((MyImageView) convertView).setImageBitmap(b);
        }

        return convertView;
    }

}
