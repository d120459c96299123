/*
 * Grid adapter for theme items; each cell shows a thumbnail and a title. Each cell is inflated by
 * CenterDataParser.UrlBuilder.inflateThemeItem and sized to columnWidth, with an image area
 * imageHeight tall. It is cached in a ThemeViewHolder. On each bind, a click on the whole cell and
 * a click on its bottom bar both lead to ToolHelper.showFontDownload with the bound theme.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.R;
import com.velraNia.BaseListAdapter;
import com.ixrinix.CenterDataParser;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.control.MyImageView;

import java.util.ArrayList;

public class ThemeAdapter2 extends BaseListAdapter {
    Context context;
    /**
     * One AQuery is created per adapter and pointed at each row with recycle during getView.
     */
    final AQuery query;
    private class ThemeViewHolder {
        MyImageView image;
        TextView nameView;
        LinearLayout bottomBar;
    }
    public ThemeAdapter2(Context context, ArrayList<CenterDataParser.ThemeItem> themes, int columnWidth, int imageHeight) {
        this.context = context;
        this.themes = themes;
        this.columnWidth = columnWidth;
        this.imageHeight = imageHeight;
        query = new AQuery(this.context);
    }

    @Override
    public int getCount() {
        if (themes != null) {
            return this.themes.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; the click listeners carry their theme directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    ArrayList<CenterDataParser.ThemeItem> themes;
    int columnWidth;
    int imageHeight;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;

        if (currentView == null) {
            currentView = CenterDataParser.UrlBuilder.inflateThemeItem(this.context);
            // If inflation yields null, getView returns null for this position.
            if (currentView == null) {
                return null;
            }
            View imageLayout = currentView.findViewById(R.id.theme_image);
            // The image area's height is fixed to imageHeight before the holder is built, so every
            // cell's thumbnail is the same height.
            ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
            layoutParams.height = imageHeight;
            imageLayout.setLayoutParams(layoutParams);

            ThemeViewHolder holder = new ThemeViewHolder();
            holder.image = currentView.findViewById(R.id.theme_image);
            holder.nameView = currentView.findViewById(R.id.theme_name);
            holder.bottomBar = currentView.findViewById(R.id.bottom);
            // The cell is given the column width with wrapped height, as AbsListView layout
            // params.
            currentView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            currentView.setTag(holder);
        }

        AQuery aq = query.recycle(currentView);
        // Positions beyond the list are returned without binding.
        if (position < this.themes.size()) {
            CenterDataParser.ThemeItem theme = this.themes.get(position);
            ThemeViewHolder holder = (ThemeViewHolder) currentView.getTag();

            GlideUtils.loadImageWithPlaceholder(this.context, theme.thumbUrl, holder.image);
            aq.id(holder.nameView).text(theme.title);

            currentView.setClickable(true);
            currentView.setOnClickListener(new ThemeItemClickListener(this, theme));

            aq.id(holder.bottomBar).clickable(true).clicked(new ThemeButtonClickListener(this, theme));
        }

        return currentView;
    }
}
