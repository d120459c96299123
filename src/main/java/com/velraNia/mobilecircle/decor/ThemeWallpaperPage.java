/*
 * Builds a grid page of wallpaper entries: local files from Setting.wallpaperDir plus three fixed
 * keyed entries placed at the front. createView inflates the layout, wires the adapter and item
 * listeners, and calls reload. reload rebuilds the items list that ThemeAdapter reads directly.
 * ThemeAdapter draws each cell from its dirName: a value containing a slash is loaded as a file
 * path through GlideUtils, the three fixed keys use preloaded bitmaps, and anything else shows a
 * placeholder drawable. Static helpers report whether a live wallpaper is set, and edit or apply
 * entries by switching PageSwitcher to page 1.
 */
package com.velraNia.mobilecircle.decor;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.CenterDataParser;
import com.ixrinix.PageSwitcher;
import com.miraria.control.MyImageView;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.util.ArrayList;

public class ThemeWallpaperPage extends DecorSizer {

    /**
     * Set once in createView from currentKey, so it does not follow later wallpaper changes.
     */
    String selectedKey;
    /**
     * Shared by reference with ThemeAdapter, so reload's in-place changes show up after
     * notifyDataSetChanged.
     */
    ArrayList<CenterDataParser.WallpaperItem> items = new ArrayList();
    PullToRefreshGridView gridView;
    Context context;
    WallpaperManager wallpaperManager;
    WallpaperInfo currentWallpaper;
    private View rootView;
    ThemeAdapter adapter;

    public ThemeWallpaperPage(Context context) {
        super(context);
        this.context = context;
        createView();
    }

    @SuppressLint({"ServiceCast"})
    public View createView() {
        // The manager must be assigned before currentWallpaperInfo runs, because that method
        // returns null without it.
        this.wallpaperManager = WallpaperManager
                .getInstance(this.context);
        this.currentWallpaper = currentWallpaperInfo();
        this.rootView = FrameLayout.inflate(this.context,
                R.layout.fos_decor_theme_item, null);
        // The adapter receives this same list instance. The list must be mutated in place, never
        // replaced, or the adapter would keep showing the old one.
        this.adapter = new ThemeAdapter(this.context, this.items,
                this.wallpaperItemWidth, this.wallpaperItemHeight);
        this.gridView = ((PullToRefreshGridView) this.rootView
                .findViewById(R.id.gridbase));
        this.gridView.getRefreshableView().setNumColumns(computeColumns(this.wallpaperItemWidth));
        // A transparent selector suppresses the grid's default press highlight.
        this.gridView.getRefreshableView().setSelector(new ColorDrawable(0));

        // Only pull-down is enabled; this page has no further pages to load.
        this.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.gridView.setAdapter(this.adapter);
        this.gridView.getRefreshableView()
                .setOnItemClickListener(new WallpaperItemClickListener(this));
        this.selectedKey = currentKey(this.context);
        this.gridView.getRefreshableView()
                .setOnItemLongClickListener(new WallpaperItemLongClickListener(
                        this));
        this.gridView.setOnRefreshListener(new WallpaperRefreshListener(this));
        // The first load runs during construction, so the grid is filled by the time the
        // constructor returns.
        reload(true);
        return rootView;
    }

    /**
     * Returns one of the same fixed keys that ThemeAdapter matches in getView, chosen by whether a
     * live wallpaper is active.
     */
    public static String currentKey(Context context) {
        if (isLiveWallpaper(context)) {
            return "dtbz";
        }
        return "bjxc";
    }

    /**
     * Rebuilds the list: local files first, then three inserts at index 0, each pushing the
     * earlier ones back. The final order is "dtbz", "bjxc", "mrbz", then the files; with two files
     * the list holds five items.
     */
    public void reload(boolean initial) {
        loadLocalWallpapers(this.context, this.items);
        CenterDataParser.WallpaperItem defaultItem = new CenterDataParser.WallpaperItem();
        defaultItem.dirName = "mrbz";
        this.items.add(0, defaultItem);
        CenterDataParser.WallpaperItem albumItem = new CenterDataParser.WallpaperItem();
        albumItem.dirName = "bjxc";
        this.items.add(0, albumItem);
        CenterDataParser.WallpaperItem liveItem = new CenterDataParser.WallpaperItem();
        liveItem.dirName = "dtbz";
        this.items.add(0, liveItem);
        new CenterDataParser.WallpaperItem();
        // Loading is synchronous, so the pull-down state can be ended right after the adapter is
        // notified.
        this.adapter.notifyDataSetChanged();
        this.gridView.onRefreshComplete();
    }

    /**
     * Replaces the list contents with one item per entry in Setting.wallpaperDir, using the full
     * path as dirName. If the directory is missing or unreadable, listFiles returns null and the
     * list is left empty.
     */
    public static void loadLocalWallpapers(
            Context context,
            ArrayList<CenterDataParser.WallpaperItem> list) {
        list.clear();
        File[] files = new File(Setting.wallpaperDir).listFiles();
        if (files != null) {
            int i = files.length;
            int j = 0;
            // Entries keep the order returned by listFiles, which guarantees no particular sort
            // order.
            while (j < i) {
                File file = files[j];
                CenterDataParser.WallpaperItem item = new CenterDataParser.WallpaperItem();
                String path = file.getPath();
                item.dirName = path;
                list.add(item);
                j += 1;
            }
        }
    }

    /**
     * The outcome depends only on the context: PageSwitcher is set to page 1 for any item passed.
     */
    public static void applyItem(Context context,
                                 CenterDataParser.WallpaperItem item) {
        PageSwitcher.setPage(context, 1);
    }

    /**
     * ArrayList.remove matches by equals and removes only the first match; an item that is absent
     * leaves the list unchanged. Page 1 is selected either way.
     */
    public static void removeItem(Context context,
                                  ArrayList<CenterDataParser.WallpaperItem> list,
                                  CenterDataParser.WallpaperItem item) {
        list.remove(item);
        PageSwitcher.setPage(context, 1);
    }

    /**
     * Wraps the path in a new item and passes it to applyItem.
     */
    public static void applyPath(Context context, String path) {
        CenterDataParser.WallpaperItem item = new CenterDataParser.WallpaperItem();
        item.dirName = path;
        applyItem(context, item);
    }

    /**
     * WallpaperManager.getWallpaperInfo returns null for a static image wallpaper, so a non-null
     * result means a live wallpaper is set.
     */
    public static boolean isLiveWallpaper(Context context) {
        return WallpaperManager
                .getInstance(context)
                .getWallpaperInfo() != null;
    }

    /**
     * Returns null when the manager is not yet assigned or when no live wallpaper is active.
     */
    WallpaperInfo currentWallpaperInfo() {
        WallpaperInfo info = null;
        if (this.wallpaperManager != null) {
            info = this.wallpaperManager.getWallpaperInfo();
        }
        return info;
    }

    /**
     * Adapter over the page's items list. getItem and getItemId return fixed values, so code that
     * needs an entry must index the list by position.
     */
    class ThemeAdapter extends BaseListAdapter {
        Bitmap bjxcImage;
        Bitmap dtbzImage;
        Bitmap mrbzImage;
        final AQuery query;

        ArrayList<CenterDataParser.WallpaperItem> items;
        int itemWidth;
        int itemHeight;
        Context context;

        public ThemeAdapter(Context context, ArrayList<CenterDataParser.WallpaperItem> items, int width, int height) {
            this.context = context;
            this.items = items;
            this.itemWidth = width;
            this.itemHeight = height;
            query = new AQuery(context);
            // The three fixed-key bitmaps are decoded once here and reused by every cell. The
            // "mrbz" bitmap comes from Setting.getBitmap, sized by itemWidth.
            bjxcImage = Setting.decodeBitmap(context, R.drawable.fos_dc_bjxc);
            this.dtbzImage = Setting.decodeBitmap(context, R.drawable.fos_dc_dtbz);
            this.mrbzImage = Setting
                    .getBitmap(context, "wall", itemWidth);
        }

        private class ViewHolder {
            MyImageView image;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells get their image height fixed to itemHeight and their width to itemWidth.
            // Recycled cells keep those settings and their ViewHolder tag.
            if (convertView == null) {
                convertView = CenterDataParser.UrlBuilder.inflateWallpaperItem(context);
                View imageView = convertView.findViewById(R.id.image);
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                imageParams.height = itemHeight;
                imageView.setLayoutParams(imageParams);
                // The cell height follows the image, which is fixed at itemHeight.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.image = ((MyImageView) convertView
                        .findViewById(R.id.image));
                viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(viewHolder);
            }

            // recycle rebinds the shared AQuery to this cell, so the id calls below act on this
            // cell's image.
            AQuery recycledQuery = this.query.recycle(convertView);
            CenterDataParser.WallpaperItem wallpaperItem = items
                    .get(position);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The slash check runs first so file paths from loadLocalWallpapers go to GlideUtils.
            // A path under Setting.wallpaperDir contains a slash, while the three fixed keys do
            // not.
            if (wallpaperItem.dirName.contains("/")) {
                GlideUtils.loadImage(context, wallpaperItem.dirName, holder.image);
            } else if (wallpaperItem.dirName.equals("bjxc")) {
                recycledQuery.id(holder.image).image(this.bjxcImage);
            } else if (wallpaperItem.dirName.equals("dtbz")) {
                recycledQuery.id(holder.image).image(this.dtbzImage);
            } else if (wallpaperItem.dirName.equals("mrbz")) {
                recycledQuery.id(holder.image).image(this.mrbzImage);
            } else {
                recycledQuery.id(holder.image).image(R.drawable.fos_dc_none);
            }
            return convertView;
        }

    }

    public View getView() {
        return rootView;
    }
}
