/*
 * Opens the launcher's image viewer over the whole image list, starting at the clicked image.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.velraNia.launcher.Launcher;

import java.util.List;

// Image gallery click; the image view's id is one above its index
class ImageGalleryClickListener implements View.OnClickListener {
    final CircleArticleView.ArticleAdapter parent;
    final List images;
    final ImageView imageView;

    ImageGalleryClickListener(CircleArticleView.ArticleAdapter p, List imgs, ImageView iv) {
        parent = p; images = imgs; imageView = iv;
    }

    @Override
    public void onClick(View v) {
        // The start index is the image view's id minus one, so ids must start at 1. For example,
        // id 3 opens at index 2.
        Launcher.getLauncher(parent.outer.context).showImages(images, imageView.getId() - 1);
    }
}
