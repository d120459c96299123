/*
 * Callback handed to the image loader for one pager page. When the loader reports back, it hides
 * the browser's shared progress bar and applies ImagePlaceholder to that page's view.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.view.View;
import android.widget.ImageView;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class ImageLoadFailCallback
    implements ResultCallback2
{
    final PictureBrowser.PictureAdapter adapter;
    final ImageView view;

    ImageLoadFailCallback(PictureBrowser.PictureAdapter pictureadapter, ImageView imageview)
    {
        adapter = pictureadapter;
        view = imageview;
    }

    public void onResult(Object result)
    {
        adapter.getBrowser().progressBar.setVisibility(View.GONE);
        new ImagePlaceholder(view);
        new ImagePlaceholder(view).refresh();
    }
}
