/*
 * Opens the image viewer on an article's image list, starting at the tapped image.
 */
package com.velraNia.mobilecircle;

import android.view.View;
import android.widget.ImageView;

import com.velraNia.launcher.Launcher;

import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {
    final List images;
    final ImageView imageView;
    final ArticleListPage.ArticleAdapter owner;

    ImagePreviewClickListener(ArticleListPage.ArticleAdapter adapter, List imgSrcs, ImageView img) {
        owner = adapter;
        images = imgSrcs;
        imageView = img;
    }

    @Override
    public void onClick(View view) {
        // The start index assumes each image view's ID is its one-based position. For example, a
        // view with ID 3 opens the viewer at index 2.
        Launcher.getInstance(owner.outer.context).showImages(images, imageView.getId() - 1);
    }
}
