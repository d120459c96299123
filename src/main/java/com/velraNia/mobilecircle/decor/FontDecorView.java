/*
 * Builds the font grid of the decor screen and keeps it in step with the font list saved in
 * settings. init inflates the layout, wires the adapter and the click, long-click and
 * pull-to-refresh listeners, and reads the current font. It then calls refresh, which reloads
 * fontList from "DecorFontList" and puts the built-in "mrbz" entry at index 0. The adapter and
 * listeners share that one list, so every change is made to it in place and followed by
 * notifyDataSetChanged. Static helpers parse, write, append to and remove from the "$@"/"#$"
 * encoded setting string.
 */
package com.velraNia.mobilecircle.decor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.CenterDataParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.MyImageView;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * Extending DecorSizer means the super call has already filled fontItemWidth and fontItemHeight
 * before init builds the adapter.
 */
public class FontDecorView extends DecorSizer {
    Context context;

    PullToRefreshGridView gridView;
    FontListAdapter adapter;

    /**
     * dirName of the font in use, or "mrbz" when none is stored. It is set only in init, and the
     * long-press handler uses it to skip the font in use.
     */
    String currentFont;

    /**
     * This one list object is shared with the adapter and all listeners; the methods below change
     * it in place and never replace it.
     */
    ArrayList<CenterDataParser.WallpaperItem> fontList = new ArrayList<CenterDataParser.WallpaperItem>();


    public FontDecorView(Context context) {
        super(context);
        this.context = context;
        init();
    }



    public void refresh(boolean refresh){
        // loadFontList clears and refills the list first, so adding the default afterwards keeps
        // it at index 0, which the click handlers rely on.
        loadFontList(context, fontList);
        CenterDataParser.WallpaperItem temp = new CenterDataParser.WallpaperItem();
        temp.photoName = context.getResources().getString(R.string.decor_local_font_default);
        temp.dirName = "mrbz";
        fontList.add(0, temp);
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh animation. It also runs on the first load from init.
        gridView.onRefreshComplete();


    }

    private View rootView;
    private AQuery imageQuery;

    public void init() {
        rootView = FrameLayout.inflate(context, R.layout.fos_decor_theme_item, null);
        imageQuery = new AQuery(rootView);
        adapter = new FontListAdapter(context, fontList, fontItemWidth, fontItemHeight);
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.gridbase);
        // Columns come from wallpaperItemWidth. computeColumns also updates the inherited spacing
        // fields.
        gridView.getRefreshableView().setNumColumns(computeColumns(wallpaperItemWidth));
        // A fully transparent selector hides the grid's default press highlight.
        gridView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new FontItemClickListener(this));
        // The long-press listener is attached to the inner refreshable GridView.
        gridView.getRefreshableView().setOnItemLongClickListener(new FontItemLongClickListener(this));
        String currentFile = Setting.getString(context, "DecorCurrentFont", "");
        if (TextUtils.isEmpty(currentFile))
            currentFile = "mrbz";
        currentFont = currentFile;
        gridView.setOnRefreshListener(new FontRefreshListener(this));

        // Runs last so the adapter, listeners and currentFont are all set before the list is first
        // filled.
        refresh(true);
    }


    // Entries are separated by "$@", fields by "#$": name, path, thumbnail url.
    public static void loadFontList(Context context, ArrayList<CenterDataParser.WallpaperItem> fontList) {
        String fontListString;
        // Clears first so that repeated calls do not duplicate entries.
        fontList.clear();
        fontListString = Setting.getString(context, "DecorFontList", "");
        if (!TextUtils.isEmpty(fontListString)) {
            // "$" is a regex metacharacter and must be escaped. A leading "$@", as addFont writes
            // to an empty setting, yields an empty first piece, which the isEmpty check skips.
            for (String font : fontListString.split("\\$\\@")) {
                if (!TextUtils.isEmpty(font)) {
                    String[] str = font.split("\\#\\$");
                    // Pieces without exactly three fields are dropped. Java's split also discards
                    // trailing empty strings, so "name#$dir#$" with an empty url gives two fields
                    // and is skipped.
                    if (str != null && str.length == 3) {
                        CenterDataParser.WallpaperItem item = new CenterDataParser.WallpaperItem();
                        item.photoName = str[0];
                        item.dirName = str[1];
                        item.thumbUrl = str[2];
                        fontList.add(item);
                    }
                }
            }
        }

    }

    /**
     * Only entries whose dirName contains "/" are written, so the "mrbz" default is never saved.
     * For example [mrbz, A, B] is stored as A's fields, then "$@", then B's fields.
     */
    public static void saveFontList(Context context, ArrayList<CenterDataParser.WallpaperItem> fontList) {
        StringBuffer sb = new StringBuffer("");
        CenterDataParser.WallpaperItem font;

        int i = 0;
        for (i = 0; i < fontList.size(); i++) {
            font = fontList.get(i);
            if (font.dirName.contains("/")) {
                sb.append(font.photoName).append("#$").append(font.dirName).append("#$").append(font.thumbUrl);
                // The separator test uses list position, so a skipped last entry leaves a trailing
                // "$@". loadFontList ignores that because empty pieces are skipped.
                if (i < fontList.size() - 1)
                    sb.append("$@");
            }
        }

        Setting.setString(context, "DecorFontList", sb.toString());

    }

    public static void addFont(Context context, CenterDataParser.WallpaperItem font) {
        String fontListString = Setting.getString(context, "DecorFontList", "");
        // The duplicate check is a substring test on the whole stored string, so a dirName that
        // appears inside any stored field counts as already present.
        if (!fontListString.contains(font.dirName)) {
            StringBuffer sb = new StringBuffer(fontListString);
            sb.append("$@").append(font.photoName).append("#$").append(font.dirName).append("#$").append(font.thumbUrl);
            Setting.setString(context, "DecorFontList", sb.toString());
        }

    }

    public static void removeFont(Context context,
                                  ArrayList<CenterDataParser.WallpaperItem> fontList,
                                  CenterDataParser.WallpaperItem font) {
        // Removes the item by equals and then re-saves the whole list, which drops the default
        // entry under the "/" rule.
        fontList.remove(font);
        saveFontList(context, fontList);
    }


    public void confirmDelete(
            Context context,
            final ArrayList<CenterDataParser.WallpaperItem> fontList,
            final CenterDataParser.WallpaperItem font) {
        // The dialog is built with the passed context, but the message strings are read from the
        // field context. The message differs for the "mrbz" entry, and the yes handler does the
        // actual work.
        new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Alarm))
                .setMessage(font.dirName.equals("mrbz") ? this.context.getResources().getString(R.string.decor_local_font_del1) : this.context.getResources().getString(R.string.decor_local_font_del))
                .setIcon(R.drawable.icon_question)
                .setConfirm(context.getString(R.string.yes), new ConfirmFontDeleteListener(this, font, context, fontList))
                .setCancel(context.getString(R.string.no),
                        new FontCancelListener(this))
                .show();
    }

    /**
     * getItem returns null and getItemId returns 0, so the listeners read fontList by position
     * instead of going through the adapter.
     */
    public class FontListAdapter extends BaseListAdapter {
        ArrayList<CenterDataParser.WallpaperItem> items;
        Context context;
        int itemWidth;
        int itemHeight;
        final AQuery query;
        Bitmap defaultBitmap;

        public FontListAdapter(Context context,
                               ArrayList<CenterDataParser.WallpaperItem> items,
                               int itemWidth, int itemHeight) {
            this.context = context;
            this.items = items;
            this.itemWidth = itemWidth;
            this.itemHeight = itemHeight;
            this.query = new AQuery(this.context);
            // Loaded once here and reused for every row that shows the default entry.
            defaultBitmap = Setting.getBitmap(context, "fos_dc_mrzt", itemWidth);

        }


        @Override
        public int getCount() {
            if (items != null)
                return items.size();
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
            // New rows are inflated and sized once. The image height is fixed to itemHeight and
            // the row width to itemWidth, the bottom bar is made transparent, the download control
            // is hidden, and a holder caches the name and image views.
            if (convertView == null) {
                convertView = CenterDataParser.UrlBuilder.inflateThemeItem(context);
                final View imageView = convertView.findViewById(R.id.theme_image);
                final ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = itemHeight;
                imageView.setLayoutParams(params);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                final ThemeViewHolder holder = new ThemeViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.theme_name);
                holder.imageView = (MyImageView) convertView.findViewById(R.id.theme_image);

                View bar = convertView.findViewById(R.id.bottom);
                View downRefresh = convertView.findViewById(R.id.theme_download);
                bar.setBackgroundDrawable(new ColorDrawable(0x00000000));
                downRefresh.setVisibility(View.GONE);
                convertView.setTag(holder);
            }

            // recycle binds the AQuery to this row so view lookups resolve inside it.
            AQuery aq = query.recycle(convertView);
            final CenterDataParser.WallpaperItem item = items.get(position);
            ThemeViewHolder holder = (ThemeViewHolder) convertView.getTag();
            aq.id(holder.nameView).text(item.photoName);
            // The thumbnail depends on dirName. Paths containing "/" are downloaded fonts loaded
            // from thumbUrl through Glide, "mrbz" shows the default bitmap, and anything else gets
            // the fos_dc_none drawable.
            if (item.dirName.contains("/")) {
                GlideUtils.loadImageWithPlaceholder(context, item.thumbUrl, holder.imageView);

            } else if (item.dirName.equals("mrbz")) {
                imageQuery.id(holder.imageView).image(defaultBitmap);
            } else {
                imageQuery.id(holder.imageView).image(R.drawable.fos_dc_none);
            }

            return convertView;

        }

        private class ThemeViewHolder {
            TextView nameView;
            MyImageView imageView;
        }

    }
    /**
     * The layout inflated in init, which the host adds to its own view tree.
     */
    public View getRootView(){
        return rootView;
    }


}
