/*
 * Shows a list of image addresses as ViewPager pages, each holding a zoomable photo view with a
 * loading indicator and an error label. instantiateItem inflates a page, forwards taps to the
 * shared listener and starts an asynchronous image load. The load listener either fades out the
 * indicator or swaps it for an error message. The inflated page is itself the key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.lornelia.gamestream.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.base.widget.photoview.OnViewTapListener;
import com.lornelia.base.widget.photoview.PhotoView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.lornelia.gamestream.core.widget.loading.Loading;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class GalleryVpAdapter extends PagerAdapter {

    /**
     * Kept as passed in; getCount reads its size on every call, so any change to the list must be
     * followed by notifyDataSetChanged.
     */
    private List<String> images;
    /**
     * May be null, in which case taps on a photo are ignored.
     */
    OnTapListener tapListener;

    public GalleryVpAdapter(List<String> images, OnTapListener tapListener) {
        this.images = images;
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ViewUtils.inflate(R.layout.dl_layout_item_gallery, container);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview_gallery);
        final TextView errorText = (TextView) view.findViewById(R.id.tv_error);
        final Loading loadingView = (Loading) view.findViewById(R.id.progressbar_gallery);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });

        // The address is looked up by page position, so the position must be within the list,
        // which getCount guarantees for pages the ViewPager requests.
        ImageLoadUtils.loadImage(photoView, images.get(position), new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // A null exception is replaced so that printStackTrace and getCause below can be
                // called without a null check.
                if (e == null) {
                    e = new NullPointerException();
                }
                e.printStackTrace();
                // Only a TimeoutException as the cause selects the timeout message; any other
                // failure, including the substituted one, gets the generic error text.
                int errorString = e != null && e.getCause() instanceof TimeoutException ? R.string.dl_gallery_load_timeout : R.string.dl_gallery_load_error;
                errorText.setText(errorString);
                ViewUtils.crossFade(loadingView, errorText);
                // Returning false leaves Glide's normal failure handling of the target in place.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                ViewUtils.fadeOut(loadingView);
                // Returning false lets Glide still put the drawable into the photo view; the
                // listener only hides the indicator.
                return false;
            }
        });
        // The page must be attached to the container before it is returned; destroyItem later
        // removes the same object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnTapListener {
        void onTap();
    }
}
