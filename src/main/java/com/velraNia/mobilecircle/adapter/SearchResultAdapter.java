/*
 * Adapter for a mixed search list in which each SearchContentEntity's getType picks one of nine
 * row kinds. The kinds are title, history, file, app, divider, clear-history, search-in-net,
 * search entry and waiting-for-search. getView builds and styles a row once per kind and caches a
 * SearchViewHolder in its tag where the row needs rebinding. Each later call binds text, icons and
 * click listeners. The delete and cancel taps go through separate listener classes that reach into
 * the package-visible items list and searchCenter. The list is the caller's own, held by
 * reference, so removals made here also change it for the caller.
 */
package com.velraNia.mobilecircle.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.BaseListAdapter;
import com.velraNia.mobilecircle.NewSearchCenter;
import com.velraNia.mobilecircle.entity.SearchContentEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.ConfigPrefs;
import com.miraria.mobiletool.Setting;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter {

    private Context context;

    /**
     * Package-visible so SearchCancelClickListener can call cancelSearch.
     */
    NewSearchCenter searchCenter;
    /**
     * The caller's list, not a copy. History deletes and search cancels remove entries from it
     * directly.
     */
    List<SearchContentEntity> items;

    public SearchResultAdapter(NewSearchCenter searchCenter, Context context, List<SearchContentEntity> items) {
        this.context = context;
        this.searchCenter = searchCenter;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions throw from List.get.
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;


        // ListView only hands back a convertView of the same view type, so each case can safely
        // cast the tag to its own holder. A type with no case returns convertView unchanged.
        switch (getItemViewType(position)) {
            case 0: // title

                SearchViewHolder holder;

                if (view == null) {
                    holder = new SearchViewHolder();
                    view = RelativeLayout.inflate(context, R.layout.search_item_title, null);
                    holder.nameText = view.findViewById(R.id.tv_name);
                    holder.nameText.setTextSize(Setting.scaledTextSize(14));
                    holder.nameText.setPadding(Setting.spacingSmall, Setting.spacingLarge, Setting.spacingSmall, Setting.spacingLarge);

                    view.setTag(holder);
                } else {
                    holder = (SearchViewHolder) view.getTag();
                }
                holder.nameText.setText(items.get(position).getName());
                break;
            // Shows a fixed string resource. The entity's name is not used for this kind.
            case 6: // search in net
                if (view == null) {
                    view = View.inflate(context, R.layout.search_local_net_item, null);
                    holder = new SearchViewHolder();
                    holder.nameText = view.findViewById(R.id.tv_search_content);
                    view.setTag(holder);
                    Drawable searchNetDrawable = context.getResources().getDrawable(R.drawable.bg_search);
                    searchNetDrawable.setBounds(0, 0, Setting.searchIconSize, Setting.searchIconSize);
                    holder.nameText.setCompoundDrawables(searchNetDrawable, null, null, null);
                    holder.nameText.setCompoundDrawablePadding(Setting.spacingSmall);
                    holder.nameText.setTextSize(Setting.scaledTextSize(14));
                    view.setPadding(Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.netRowHeight));
                } else {
                    holder = (SearchViewHolder) view.getTag();
                }
                holder.nameText.setText(context.getString(R.string.search_in_net));
                break;
            // Same layout and styling as type 6, but it shows the entity's name.
            case 7: // search entry showing the entity name
                if (view == null) {
                    holder = new SearchViewHolder();
                    view = View.inflate(context, R.layout.search_local_net_item, null);
                    holder.nameText = view.findViewById(R.id.tv_search_content);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.netRowHeight));
                    Drawable searchDrawable = context.getResources().getDrawable(R.drawable.bg_search);
                    searchDrawable.setBounds(0, 0, Setting.searchIconSize, Setting.searchIconSize);
                    holder.nameText.setCompoundDrawables(searchDrawable, null, null, null);
                    holder.nameText.setCompoundDrawablePadding(Setting.spacingSmall);
                    holder.nameText.setTextSize(Setting.scaledTextSize(14));
                    view.setPadding(Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall);
                    view.setTag(holder);
                } else {
                    holder = (SearchViewHolder) view.getTag();
                }
                holder.nameText.setText(items.get(position).getName());
                break;
            case 1: // history
                if (view == null) {
                    view = RelativeLayout.inflate(context, R.layout.search_history_item, null);
                    holder = new SearchViewHolder();
                    holder.nameText = view.findViewById(R.id.tv_search_content);
                    holder.deleteButton = view.findViewById(R.id.iv_delete);
                    view.setTag(holder);
                    Drawable historyDrawable = context.getResources().getDrawable(R.drawable.bg_histroy);
                    historyDrawable.setBounds(0, 0, Setting.smallIconSize, Setting.smallIconSize);
                    holder.nameText.setTextSize(Setting.scaledTextSize(14));
                    holder.nameText.setCompoundDrawables(historyDrawable, null, null, null);
                    holder.nameText.setCompoundDrawablePadding(Setting.smallIconSize);
                    view.setPadding(Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall);
                    RelativeLayout.LayoutParams deleteIvLp = (RelativeLayout.LayoutParams) holder.deleteButton.getLayoutParams();
                    deleteIvLp.width = Setting.smallIconSize;
                    deleteIvLp.height = Setting.smallIconSize;
                    holder.deleteButton.setLayoutParams(deleteIvLp);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.rowHeight));


                } else {
                    holder = (SearchViewHolder) view.getTag();
                }
                // A new delete listener on each bind ties the button to the entity now shown, not
                // to the one a recycled row held before.
                if(items.get(position) != null) {
                    SearchContentEntity entity = items.get(position);
                    holder.nameText.setText(entity.getName());
                    holder.deleteButton.setOnClickListener(new SearchHistoryClickListener(this, entity));
                }
                break;

            // Static content with no holder, so nothing is bound per position and a recycled row
            // is returned as is.
            case 5: // clear history
                if (view == null) {
                    view = View.inflate(context, R.layout.setting_item_clear, null);
                    view.setPadding(Setting.spacingMedium, Setting.spacingMedium, Setting.spacingMedium, Setting.spacingMedium);
                    TextView textView = view.findViewById(R.id.txt);
                    textView.setTextSize(Setting.scaledTextSize(14));
                    Drawable clearDrawable = context.getResources().getDrawable(R.drawable.icon_clear);
                    clearDrawable.setBounds(0, 0, Setting.smallIconSize, Setting.smallIconSize);
                    textView.setCompoundDrawables(clearDrawable, null, null, null);
                    textView.setCompoundDrawablePadding(Setting.spacingSmall);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.rowHeight));
                }

                break;
            case 2: // file
            case 3: // app
                if (view == null) {
                    view = View.inflate(context, R.layout.search_file_item, null);
                    holder = new SearchViewHolder();
                    holder.nameText = view.findViewById(R.id.tv_search_content);
                    holder.iconImage = view.findViewById(R.id.iv_icon);
                    holder.nameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    holder.nameText.setMaxLines(2);
                    holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
                    holder.nameText.setTextColor(Color.DKGRAY);
                    holder.nameText.setTextSize(Setting.scaledTextSize(14));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iconImage.getLayoutParams();
                    layoutParams.width = Setting.fileIconSize;
                    layoutParams.height = Setting.fileIconSize;
                    holder.iconImage.setLayoutParams(layoutParams);
                    view.setPadding(Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall, Setting.spacingSmall);
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.rowHeight));
                    view.setTag(holder);

                } else {
                    holder = (SearchViewHolder) view.getTag();
                }
                // File info wins over app info. If both are absent, a recycled row keeps its old
                // name.
                SearchContentEntity entity = items.get(position);
                if(entity != null && entity.getFileInfo() != null) {
                    holder.nameText.setText(entity.getFileInfo().showName);
                }else if (entity != null && entity.getAppInfo() != null){
                    holder.nameText.setText(entity.getAppInfo().appname);
                }
                // Entities with no drawable get their icon through Glide. Otherwise Glide.clear
                // cancels any pending load on this ImageView, so a late result cannot overwrite
                // the drawable set next.
                if (entity.getDrawable() == null) {
                    GlideUtils.load(context, entity.getIcon(context), holder.iconImage);
                }else {
                    Glide.clear(holder.iconImage);
                    holder.iconImage.setBackgroundDrawable(null);
                    holder.iconImage.setImageDrawable(entity.getDrawable());
                }
                break;
            // A plain coloured View, dividerHeight tall, used as a spacer.
            case 4: // blank divider
                if (view == null) {
                    view = new View(context);
                    view.setBackgroundColor(Color.parseColor("#f1f4fb"));
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.dividerHeight);
                    view.setLayoutParams(layoutParams);
                }
                break;

            case 8: // waiting for search
                if (view == null) {
                    view = RelativeLayout.inflate(context, R.layout.search_file_waitting, null);
                    holder = new SearchViewHolder();
                    holder.nameText = view.findViewById(R.id.tv_title);
                    holder.progressBar = view.findViewById(R.id.progressbar);
                    holder.cancelText = view.findViewById(R.id.cancel_search);
                    holder.nameText.setTextSize(Setting.scaledTextSize(14));
                    holder.cancelText.setTextSize(Setting.scaledTextSize(10));
                    view.setPadding(Setting.spacingSmall,Setting.spacingSmall,Setting.spacingSmall,Setting.spacingSmall);
                    view.setTag(holder);
                } else {
                    holder = (SearchViewHolder) view.getTag();
                }
                SearchContentEntity waitingEntity = items.get(position);
                holder.nameText.setText(waitingEntity.getName());
                // Shown on every bind, since a waiting row always has a search in progress.
                holder.progressBar.setVisibility(View.VISIBLE);
                // The cancel listener is bound to this row's entity, which it removes before
                // cancelling the search.
                holder.cancelText.setOnClickListener(new SearchCancelClickListener(this, waitingEntity));
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every type from getItemViewType to lie between 0 and this count minus
        // one, so entity types must stay within 0 to 8.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to the superclass's type instead of reading items.
        if (items != null && position < items.size()) {
            return items.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    /**
     * Each view type fills only the fields it uses. Title and search rows use only nameText.
     */
    static class SearchViewHolder {
        ImageView iconImage; // icon

        TextView nameText; // name
        ImageView deleteButton; // 删除历史记录按钮

        ProgressBar progressBar;
        TextView cancelText;
    }

    /**
     * 删除单条历史记录
     */
    final void removeHistoryItem(String keyword, SearchContentEntity entity) {

        // History is one string under "search_history", with entries joined by "^-*".
        String strHis = ConfigPrefs.getString4(context, "search_history");
        StringBuffer buf = new StringBuffer();
        if (!TextUtils.isEmpty(strHis)) {
            // ^ and * are regex metacharacters, so they are escaped for split.
            String[] hstrs = strHis.split("\\^-\\*");
            for (int j = 0; j < hstrs.length; j++) {
                // Drops every piece equal to keyword and every empty piece. Example: removing "b"
                // from "a^-*b^-*c" stores "a^-*c".
                if (!keyword.equals(hstrs[j]) && !TextUtils.isEmpty(hstrs[j])) {
                    // The separator goes before every kept piece except the one at index 0.
                    // Removing "a" from "a^-*b" stores "^-*b", and the empty leading piece is
                    // dropped the next time this runs.
                    if (j != 0)
                        buf.append("^-*");

                    buf.append(hstrs[j]);
                }
            }
            // Saved only when some history was stored. The row below is removed from the list
            // either way.
            ConfigPrefs.saveString(context, "search_history", buf.toString());
        }
        // Drops the first equal entity from the caller's list, then refreshes the rows.
        items.remove(entity);
        notifyDataSetChanged();
    }


}
