/*
 * Opens a black full-screen ViewPager over image URLs passed in the intent, starting at a given
 * page. The tap callback of GalleryVpAdapter finishes the activity.
 */
package com.lornelia.gamestream.core.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lornelia.gamestream.core.adapter.GalleryVpAdapter;

import java.util.ArrayList;
import java.util.List;

// Full-screen pager over a list of image URLs; a tap closes it.
public class GalleryActivity extends Activity {
    private static final String KEY_POSITION = "com.lornelia.gamestream.core.ui.gallery.KEY_POSITION";
    private static final String KEY_IMAGES = "com.lornelia.gamestream.core.ui.gallery.KEY_IMAGES";

    public static void launchForGalleryActivity(Context context, int position, List<String> images) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(KEY_POSITION, position);
        // The list is copied into an ArrayList because putStringArrayListExtra takes only that
        // type.
        intent.putStringArrayListExtra(KEY_IMAGES, new ArrayList<>(images));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        // An intent without the list gives an empty pager instead of a null list for the adapter.
        if (images == null) images = new ArrayList<>();
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new GalleryVpAdapter(images, new GalleryVpAdapter.OnTapListener() {
            @Override
            public void onTap() {
                finish();
            }
        }));
        // The position defaults to 0 when the extra is missing. It is applied after the adapter is
        // set, so the pager has pages to select.
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
        setContentView(pager);
    }
}
