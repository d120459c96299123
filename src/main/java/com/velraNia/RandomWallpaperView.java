/*
 * Grid tile for choosing which stored images the launcher uses as wallpaper. The constructor
 * restores the selection saved under RandomWallPaper. loadWallpapers then shows a progress dialog,
 * clears wallpaperPaths and hands a WallpaperLoadTask to the background executor. On a message,
 * WallpaperHandler closes that dialog and calls updateGrid, which builds a new adapter over a copy
 * of the paths. Row clicks toggle entries in selectedPaths, and the confirm listener writes that
 * list back to preferences.
 */
package com.velraNia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.Setting;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RandomWallpaperView extends BaseTileView {
    /**
     * Shared with the row click listener and written out by the confirm listener; a row shows as
     * selected when its path is in here.
     */
    List<String> selectedPaths = new ArrayList<String>();
    /**
     * Cleared on the UI thread at the start of each load, and copied by each new adapter.
     */
    List<String> wallpaperPaths;
    private GridView gridView;
    private View rootView;
    /**
     * 标签 本地添加
     */
    private TextView addLocalView;
    /**
     * 标签 网络添加
     */
    private TextView addNetView;
    /**
     * 标签 确定
     */
    private TextView confirmView;
    private TextView noDataView;

    /**
     * Used by the listeners and the adapter to reach the launcher, inflate rows and load images.
     */
    Context context83;

    public RandomWallpaperView(Context context,
                               AbsoluteLayout.LayoutParams params) {
        super(context);
        this.context83 = context;
        setLayoutParams(params);
        this.setEnabledFlag(true);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_random_wallpaper, null);
        addView(rootView);

        gridView = (GridView) rootView.findViewById(R.id.id_gridView);
        addLocalView = (TextView) rootView.findViewById(R.id.tv_addlocal);
        addNetView = (TextView) rootView.findViewById(R.id.tv_addnet);
        confirmView = (TextView) rootView.findViewById(R.id.tv_confirm);
        noDataView = (TextView) rootView.findViewById(R.id.tv_nodata);

        wallpaperPaths = new ArrayList<String>();

        // The saved form is paths joined by ';'. For example, "a;;b;" splits to a, an empty piece
        // and b, and the empty piece is skipped.
        String saved = ConfigPrefs.getString4(context, "RandomWallPaper");
        String[] strs = saved.split(";");
        for (String s : strs) {
            if (!TextUtils.isEmpty(s)) {
                selectedPaths.add(s);
            }
        }
        loadWallpapers();
        bindButtons();
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        // Bounds are kept in step with the params, and the root view is resized to fill the tile
        // from its top-left corner.
        bounds = Setting.toBounds(params);

        setLayoutParams(params);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width,
                params.height));
    }

    private void bindButtons() {
        addLocalView.setOnClickListener(new AddLocalClickListener(this));
        addNetView.setOnClickListener(new AddNetClickListener(this));
        confirmView.setOnClickListener(new ConfirmWallpaperClickListener(this));
    }

    public void reload() {
        loadWallpapers();
    }

    @Override
    public void onInit() {
        // The first call only shows the hint toast and sets selected; later calls notify the
        // launcher.
        if (selected) {
            notifyLauncher();
        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }

    final void updateGrid() {
        // With no paths, the no-data label shows and the grid keeps whatever adapter it had;
        // otherwise a new adapter is built so it copies the latest list.
        if (wallpaperPaths == null || wallpaperPaths.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        adapter = new WallpaperAdapter();
        gridView.setAdapter(adapter);
    }

    private WallpaperAdapter adapter;
    ProgressDialog loadingDialog;
    /**
     * Field initializers run before the constructor body, so this handler exists when the
     * constructor starts the first load.
     */
    Handler handler = new WallpaperHandler(this);

    private void loadWallpapers() {
        // Without mounted external storage, no dialog is shown and the old path list stays as it
        // is.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtils.showLong("暂无外部存储");
            return;
        }

        // Assigned before the task is queued, because WallpaperHandler dismisses this dialog when
        // it gets a message.
        loadingDialog = ProgressDialog.show(context83, null, "正在加载...");
        wallpaperPaths.clear();
        BackgroundExecutor.getInstance().execute(new WallpaperLoadTask(this));
    }

    class WallpaperAdapter extends BaseListAdapter {
        final RandomWallpaperView owner = RandomWallpaperView.this;
        // Snapshot taken on the UI thread, so a later reload filling wallpaperPaths off-thread does not touch these rows.
        final List<String> paths = new ArrayList<String>(wallpaperPaths);

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view stores its holder as its tag and a recycled one reads it back, so
            // each row view looks up its children only once.
            View view = convertView;
            WallpaperViewHolder holder = null;
            if (view == null) {
                holder = new WallpaperViewHolder();
                view = LayoutInflater.from(context83).inflate(
                        R.layout.view_imgrid_item, null);
                holder.image = (ImageView) view
                        .findViewById(R.id.id_item_image);
                holder.selectButton = (ImageButton) view
                        .findViewById(R.id.id_item_select);
                view.setTag(holder);
            } else {
                holder = (WallpaperViewHolder) view.getTag();
            }

            final String path = paths.get(position);
            GlideUtils.loadImageWithPlaceholder(context83, path, holder.image);
            // The icon is set on every bind from selectedPaths, because a recycled row may still
            // show another path's state.
            if (selectedPaths.contains(path)) {
                holder.selectButton
                        .setImageResource(R.drawable.pictures_selected);
            } else {
                holder.selectButton
                        .setImageResource(R.drawable.picture_unselected);
            }
            // A new listener per bind captures this row's current path and holder, so a recycled
            // row toggles the path it now shows.
            view.setOnClickListener(new WallpaperItemClickListener(this, path, holder));

            return view;
        }

        class WallpaperViewHolder {
            ImageView image;
            ImageButton selectButton;
        }
    }

}
