/*
 * Binds each image URL held by a RecyclerView adapter that supports headers and footers to a
 * picture cell. Tapping a picture opens the gallery screen on that picture and passes it the whole
 * list.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.ImageLoader;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.HeaderFooterRecyclerAdapter;
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity;

/**
 * desc：游戏截图适配器
 */
public class GameInfoAdapter extends HeaderFooterRecyclerAdapter<String> {
    /**
     * Used only for image loading. The gallery launch uses the image view's own context instead.
     */
    private Activity activity;
    public GameInfoAdapter(Activity activity, RecyclerView recycleView) {
        super(recycleView, R.layout.dl_view_gameinfo_recycview_item);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, String item, final int position) {
        final ImageView imageView = holder.getImageView(R.id.gameInfoAct_item_img);
        ImageLoader.loadImage(activity, imageView, item);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, and getItems() gives the gallery
                // every URL. The gallery therefore starts at the tapped picture and can page
                // through the rest.
                GalleryActivity.launchForGalleryActivity(imageView.getContext(), position, getItems());
            }
        });
    }

}
