/*
 * A launcher tile for browsing video wallpapers: a tabbed pager of category pages, a search box
 * with a dropdown of hot keywords and search history, four menu labels and an upload button. The
 * constructor builds the views, loads categories from the preference cache and then from the
 * network, and requests banner ads. The small listener classes share package-visible state here
 * (searchEditText, searchKeyword, mainInfo, keywordLoading and suppressHide) and drive it through
 * showKeywords, showKeywordList, performSearch and hideKeywordList. Submitting a search opens a
 * separate search window in the launcher, and search history lives in a single preference string
 * edited by saveSearchHistory and removeSearchHistory.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.google.gson.Gson;
import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ADInfo;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.videoloader.VideoSelectView;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FontedEditText;
import com.miraria.data.MainInfo;
import com.miraria.lib.viewpagerindicator.TabPageIndicator;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class VideoWallpaperView extends BaseTileView {
    private View rootLayout;

    public TextView menuText1;
    public TextView menuText2;
    public TextView menuText3;
    private TextView menuText4;

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private ImageView uploadButton;

    private String channel;
    private MyPagerAdapter pagerAdapter;
    private ListView keywordList;

    private ImageView searchIcon;
    FontedEditText searchEditText;
    MainInfo mainInfo;
    private SearchAdapter searchAdapter;
    public static int tabIndex=0;
    String searchKeyword;
    private int retryCount = 0;
    private AbsoluteLayout.LayoutParams layoutParams;
    /**
     * pageViews and pageControllers run in parallel: index i of each belongs to category i of
     * mainInfo.data. refreshCategories fills both, and release sets both to null.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    ArrayList<CircleItemView> pageControllers=new ArrayList<>();

    /**
     * Static, so every instance shares it; notifyLauncher clears it and sets it to null.
     */
    public static List<ADInfo.DataBean>bannerData;

    public Handler mainHandler = new VideoPathMessageHandler(this);

    /**
     * Registered for the "com.video.record" action by registerRecordReceiver and unregistered in
     * notifyLauncher.
     */
    BroadcastReceiver recordReceiver = new VideoRecordReceiver(this);

    Context context;


    /**
     * Order matters here: initViews must create viewPager and tabIndicator before loadCategories
     * runs, because a cached category list calls refreshCategories straight away.
     */
    public VideoWallpaperView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        this.channel = Setting.getChannel(context);
        initViews(layoutParams);
        loadCategories();
        loadBannerData();
    }

    /**
     * Applies a new tile size. The root fills the whole tile, and the upload button stays
     * iconOffset in from the bottom-right corner; for example, a 400x300 tile with an offset of 60
     * places it at (340, 240).
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        this.setLayoutParams(layoutParams);
        this.tileLayoutParams = com.velraNia.Setting.copyLayoutParams(layoutParams);
        rootLayout.setLayoutParams(com.velraNia.Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
        uploadButton.setLayoutParams(new AbsoluteLayout.LayoutParams(com.velraNia.Setting.iconSize, com.velraNia.Setting.iconSize, layoutParams.width - com.velraNia.Setting.iconOffset, layoutParams.height - com.velraNia.Setting.iconOffset));
    }

    private void initViews(AbsoluteLayout.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
        this.setEnabledFlag(true);
        this.rootLayout = View.inflate(this.context, R.layout.view_videowallpapercenter, null);
        menuText1 = (TextView) this.rootLayout.findViewById(R.id.tv_mean1);
        menuText2 = (TextView) this.rootLayout.findViewById(R.id.tv_mean2);
        menuText3 = (TextView) this.rootLayout.findViewById(R.id.tv_mean3);
        menuText4 = (TextView) this.rootLayout.findViewById(R.id.tv_mean4);
        CircleMenuView.styleView(menuText1, 12, 0, 35, new int[]{10, 0, 5, 0}, new int[]{0, 0, 0, 0});
        CircleMenuView.styleView(menuText2, 12, 0, 35, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        CircleMenuView.styleView(menuText3, 12, 0, 35, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        CircleMenuView.styleView(menuText4, 12, 0, 35, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        this.tabIndicator = (TabPageIndicator) this.rootLayout.findViewById(R.id.eindicator);
        this.viewPager = (ViewPager) this.rootLayout.findViewById(R.id.mViewPager);
        this.addView(this.rootLayout);
        this.uploadButton = new ImageView(this.context);
        this.uploadButton.setImageResource(R.drawable.upload);
        this.uploadButton.setAlpha(0.9F);
        // The button is added after rootLayout, so it is drawn on top of it at the bottom-right
        // corner.
        this.addView(this.uploadButton, new AbsoluteLayout.LayoutParams(com.velraNia.Setting.iconSize, com.velraNia.Setting.iconSize, layoutParams.width - com.velraNia.Setting.iconOffset, layoutParams.height - com.velraNia.Setting.iconOffset));

        initQuery(this.rootLayout);


        this.searchIcon = (ImageView) this.rootLayout.findViewById(R.id.iv_search);
        this.searchEditText = (FontedEditText) this.rootLayout.findViewById(R.id.et_search);
        this.searchEditText.setTextColor(Color.BLACK);
        this.searchEditText.setHintTextColor(0xff999999);
        // This later colour call overrides the black set two lines above.
        this.searchEditText.setTextColor(0xff444444);
        this.searchEditText.setTextSize(com.velraNia.Setting.scaleTextSize(10));
        this.searchEditText.setHint(R.string.search_vediowallpaper);
        this.searchEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.searchEditText.clearFocus();
        this.searchEditText.setBackgroundResource(R.drawable.bg_comm_search);
        this.searchEditText.setPadding(com.velraNia.Setting.paddingSmall, 0, com.velraNia.Setting.paddingSmall, 0);
        // A touch on the box opens the keyword dropdown. The search icon's click and the
        // keyboard's editor action are handled by their own listeners.
        this.searchEditText.setOnTouchListener(new SearchBoxTouchListener(this));
        this.searchIcon.setOnClickListener(new VideoSearchClickListener(this));

        this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

        ViewGroup.LayoutParams searchLayoutParams = this.searchEditText.getLayoutParams();
        // Setting here is com.ixrinix.Setting; the fully qualified com.velraNia.Setting calls
        // elsewhere refer to a different class.
        searchLayoutParams.width = Setting.searchWidth;
        searchLayoutParams.height = Setting.searchHeight;
        this.searchEditText.setLayoutParams(searchLayoutParams);

        menuText1.setOnClickListener(new MenuPanelClickListener(this));
        menuText2.setOnClickListener(new OpenToolClickListener(this));
        menuText3.setOnClickListener(new VideoHelpClickListener(this));
        menuText4.setOnClickListener(new RestoreWallpaperClickListener(this));
        uploadButton.setOnClickListener(new LoginOrMenuClickListener(this));
    }

    /**
     * Empty box text does nothing. Otherwise the text becomes searchKeyword, is appended as a
     * history row if the dropdown adapter already exists, opens the search window and is saved to
     * stored history.
     */
    void onSearchSubmit(Context context) {
        if (this.searchEditText.getText() != null) {
            this.searchKeyword = this.searchEditText.getText().toString();
            if (!TextUtils.isEmpty(this.searchKeyword)) {

                if (searchAdapter != null) {
                    // Fewer than 7 rows is read as "no history section yet", so a history header
                    // is added first. For example, a header plus five hot keywords is 6 rows, so
                    // the first submission adds the header; after that header and one entry the
                    // count is 8, and no further header is added.
                    if (searchAdapter.getItems().size() < 7) {
                        SearchItem historyTitle = new SearchItem();
                        historyTitle.text = context.getString(R.string.search_history);
                        historyTitle.type = 2;
                        searchAdapter.getItems().add(historyTitle);
                    }

                    SearchItem item = new SearchItem();
                    item.text = this.searchKeyword;
                    item.type = 1;
                    // This row is appended even when the same text is already listed, although
                    // saveSearchHistory will not store it twice.
                    searchAdapter.getItems().add(item);

                    searchAdapter.notifyDataSetChanged();

                    // From 13 rows on, the list is capped at a fixed scaled height.
                    int keywordheight = AbsoluteLayout.LayoutParams.WRAP_CONTENT;

                    if (searchAdapter.getItems().size() >= 13) {
                        keywordheight = Setting.scale(460, false);
                    }
                    // Right-aligns the dropdown under the top bar: x = tile width − dropdownWidth
                    // − marginSmall, and y = topBarHeight + marginTop.
                    keywordList.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dropdownWidth, keywordheight, layoutParams.width - com.velraNia.Setting.dropdownWidth - com.velraNia.Setting.marginSmall, Setting.topBarHeight + com.velraNia.Setting.marginTop));
                }

                this.performSearch();
                // saveSearchHistory re-reads the box and trims it, so stored history can differ
                // from searchKeyword by surrounding spaces.
                this.saveSearchHistory();
            }
        }
    }

    /**
     * Rebuilds one page per entry in mainInfo.data. It can run twice during construction (once
     * from the cache, once from the network), and the clearing step discards the pages from the
     * first run. It needs at least one category because it uses page 0 at the end;
     * CategoryCallback2 checks this before calling, and loadCategories catches whatever a bad
     * cache throws.
     */
    final void refreshCategories() {
        if (pageViews != null) {
            pageViews.clear();
            pageControllers.clear();

            if (pagerAdapter != null) {
                // The old adapter is notified after the lists are emptied and before the pager's
                // child views are removed.
                pagerAdapter.notifyDataSetChanged();
            }
            viewPager.removeAllViews();
        }

        ArrayList<String> titles = new ArrayList<>();

        int count = mainInfo.data.size();
        for (int i = 0; i < count; i++) {
            // Each page is built from its category code and the tile's layout. Its view and the
            // category name are added at the same index, so tab i shows page i.
            VideoWallpaperPage controller = new VideoWallpaperPage(context, mainInfo.data.get(i).getCode(), layoutParams);
            pageViews.add(controller.getView5());
            pageControllers.add(controller);
            titles.add(mainInfo.data.get(i).getName());
        }

        pagerAdapter = new MyPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setTitles(titles);
        pageControllers.get(0).hide();
        // The page-change listener is attached before binding, and binding with 0 selects the
        // first tab.
        tabIndicator.setOnPageChangeListener(new VideoPageChangeListener(this));
        tabIndicator.setViewPager(viewPager, 0);
    }

    /**
     * Teardown: clears the shared banner list, detaches the launcher's result callback and
     * unregisters the record receiver. Android throws if the receiver was never registered, which
     * happens when registerRecordReceiver was not called, so that error is ignored. getRootView
     * returns null afterwards.
     */
    @Override
    public void notifyLauncher() {
        super.notifyLauncher();
        if(bannerData!=null){
            bannerData.clear();
            bannerData=null;
        }

        Launcher.getLauncher(context).setResultCallback((ResultCallback2) null);
        try {
            context.unregisterReceiver(recordReceiver);
        } catch (Exception ignored) {
        }
        rootLayout = null;
    }

    /**
     * Calls refresh on every page controller, then drops both page lists. After this, pageViews
     * and pageControllers are null.
     */
    @Override
    public void release() {
        super.release();

        if (pageControllers != null && pageControllers.size() > 0) {
            for (int i = 0; i < pageControllers.size(); i++) {
                pageControllers.get(i).refresh();
            }
        }

        if(pageControllers!=null){
            pageControllers.clear();
            pageControllers=null;
        }

        if(pageViews!=null){
            pageViews.clear();
            pageViews=null;
        }
    }

    @Override
    public View getRootView() {
        return this.rootLayout;
    }


    /**
     * Cache-then-network: cached JSON fills the pager immediately, and the network request is
     * always sent. CategoryCallback2 then re-parses, re-caches and rebuilds the pager on a
     * non-empty reply. Errors from a corrupt cache are printed and ignored.
     */
    public void loadCategories() {
        String json = ConfigPrefs.getString4(this.context, "vediowallpaper_catelist");
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                mainInfo = gson.fromJson(json, MainInfo.class);
                refreshCategories();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String url = com.velraNia.Setting.hostOf("http://www.catalog.example/") + "API/GetCategoryList.aspx?channel=" + this.channel;
        com.miraria.mobiletool.NetworkUtils.requestWithOptions(this.context, url, null, String.class, false, true, new CategoryCallback2(this));
    }

    /**
     * The first touch starts one keyword request, and keywordLoading blocks further requests while
     * it is pending. Touches during loading do nothing. Once the dropdown exists, each call fades
     * it in over 200 ms and raises it above its siblings.
     */
    public void showKeywords() {
        if (this.keywordList == null && !this.keywordLoading) {
            this.keywordLoading = true;
            String url = Setting.apiBaseUrl + "tools/GetKeywordList.aspx?keytype=1&pagesize=5";
            com.miraria.mobiletool.NetworkUtils.request(this.context, url, null, XmlDom.class, false, new KeywordCallback(this));
        } else if (this.keywordList != null) {
            keywordList.setVisibility(View.VISIBLE);
            ViewCompat.setAlpha(this.keywordList, 0f);
            ViewCompat.animate(this.keywordList).alpha(1f).setDuration(200L).start();
            this.keywordList.bringToFront();
        }
    }

    /**
     * Opens a new search window for the current keyword. With an empty keyword it only clears
     * focus. The cast requires the tile to have been created with the Launcher as its context.
     */
    final void performSearch() {
        this.searchEditText.clearFocus();
        if (!TextUtils.isEmpty(this.searchKeyword)) {
            VideoWallpaperSearchView controller = new VideoWallpaperSearchView(this.context, ((Launcher) context).getWindowLayoutParams());
            Launcher.getLauncher(this.context).addWindow(controller, "MobileVedioWallpaperCenter", this.context.getString(R.string.wallpaper_vedio), "");
            controller.setSearchKeyword(this.searchKeyword);
        }
    }

    /**
     * Builds the dropdown only once, from the first non-empty keyword list; later calls just show
     * it again and ignore the new items. Row order is the hot-keyword header, the hot keywords,
     * then, if history is stored, the history header and each entry in stored order. The passed
     * list is modified and becomes the list used by both the adapter and the click listener.
     */
    public void showKeywordList(ArrayList<SearchItem> items) {
        if (items != null && items.size() > 0) {

            if (keywordList == null) {
                keywordList = new ListView(this.context);

                SearchItem title = new SearchItem();
                title.text = this.context.getString(R.string.hot_key);
                title.type = 2;
                items.add(0, title);
                String history = com.velraNia.Setting.getString(context, "vediowallpapertopmenu_searchkey", "");
                if (!TextUtils.isEmpty(history)) {
                    history = history.trim();
                    // For example, the stored "cats\tdogs\t" is trimmed to "cats\tdogs" (trim also
                    // drops the trailing tab) and splits into "cats" and "dogs".
                    String[] historys = history.split("\t");
                    if (historys != null && historys.length > 0) {
                        SearchItem historyTitle = new SearchItem();
                        historyTitle.text = this.context.getString(R.string.search_history);
                        historyTitle.type = 2;
                        items.add(historyTitle);

                        for (String s : historys) {
                            SearchItem item = new SearchItem();
                            item.text = s;
                            item.type = 1;
                            items.add(item);
                        }
                    }
                }

                this.searchAdapter = new SearchAdapter(items);
                keywordList.setAdapter(this.searchAdapter);
                keywordList.setDivider(null);
                keywordList.setSelector(R.color.translucent);

                int height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;

                // For example, 12 rows wrap their content, while 13 rows get the fixed scale(460,
                // false) height and scroll.
                if (items.size() >= 13) {
                    height = Setting.scale(460, false);
                }

                keywordList.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dropdownWidth, height, layoutParams.width - com.velraNia.Setting.dropdownWidth - com.velraNia.Setting.marginSmall, Setting.topBarHeight + com.velraNia.Setting.marginTop));
                keywordList.setPadding(0, 0, 0, com.velraNia.Setting.paddingBottom);
                keywordList.setBackgroundResource(R.drawable.bg_comm_search);
                this.addView(keywordList);

                // Sharing the same list object means rows that onSearchSubmit adds later can still
                // be reached by position.
                keywordList.setOnItemClickListener(new KeywordItemClickListener2(this, items));

                keywordList.setOnTouchListener(new KeywordTouchListener(this));
            }

            if (keywordList != null) {
                keywordList.setVisibility(View.VISIBLE);
                ViewCompat.setAlpha(this.keywordList, 0f);
                ViewCompat.animate(this.keywordList).alpha(1f).setDuration(200L).start();
                keywordList.bringToFront();
            }
        } else {
            this.hideKeywordList();
        }
    }


    /**
     * True from the moment a finger goes down on the dropdown. Each hideKeywordList call resets
     * it, so it spares the list from one hide only.
     */
    boolean suppressHide;

    /**
     * Runs on every release in the tile through dispatchTouchEvent. The flag is cleared whether or
     * not the list was hidden.
     */
    public void hideKeywordList() {
        if (this.keywordList != null && !suppressHide) {
            keywordList.setVisibility(View.GONE);
        }
        suppressHide = false;
    }

    /**
     * Set when the keyword request is sent, and cleared by KeywordCallback on failure or on a
     * parse error.
     */
    boolean keywordLoading = false;

    // Search history is kept as one string of tab-terminated entries.
    public void saveSearchHistory() {
        // For example, a stored "cats\t" plus the text "dogs" becomes "cats\tdogs\t". Submitting
        // "cats" again finds "cats\t" and leaves the string unchanged.
        if (this.searchEditText.getText() != null) {
            String text = this.searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                String history = com.velraNia.Setting.getString(context, "vediowallpapertopmenu_searchkey", "");
                if (!history.contains(text + "\t")) {
                    if (!TextUtils.isEmpty(history)) {
                        history += text + "\t";
                    } else {
                        history = text + "\t";
                    }
                    com.velraNia.Setting.putString(context, "vediowallpapertopmenu_searchkey", history);
                }
            }
        }
    }

    /**
     * Removes every occurrence of the text followed by a tab; for example, removing "cats" from
     * "cats\tdogs\t" leaves "dogs\t". Only the stored string changes here.
     */
    public void removeSearchHistory(String text) {
        if (!TextUtils.isEmpty(text)) {
            String history = com.velraNia.Setting.getString(context, "vediowallpapertopmenu_searchkey", "");
            if (history.contains(text + "\t")) {
                history = history.replace(text + "\t", "");
                com.velraNia.Setting.putString(context, "vediowallpapertopmenu_searchkey", history);
            }
        }
    }


    /**
     * Adapter over the shared row list. Type 1 history rows use a layout with a delete icon; types
     * 0 and 2 share a plain text row.
     */
    class SearchAdapter extends SafeUnregisterAdapter {
        final VideoWallpaperView wallpaperView = VideoWallpaperView.this;
        ArrayList<SearchItem> items;
        String hotKeyLabel;
        String historyLabel;

        public SearchAdapter(ArrayList<SearchItem> items) {
            this.items = items;
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            hotKeyLabel = context.getString(R.string.hot_key);
            historyLabel = context.getString(R.string.search_history);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        public ArrayList<SearchItem> getItems() {
            return items;
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry falls back to the base adapter's view type.
            SearchItem item = this.items.get(position);
            if (item != null) {
                if (item.type == 1) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values returned by getItemViewType, so that a recycled view
            // passed into getView is always of the matching kind.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1) {
                return getHistoryView(position, convertView);
            } else {
                return getKeywordView(position, convertView);
            }
        }

        @NonNull
        private View getHistoryView(int position, View convertView) {
            ViewHolder holder;
            View view = convertView;

            if (view == null) {
                holder = new ViewHolder();
                view = RelativeLayout.inflate(context, R.layout.search_history_item, null);
                holder.keywordText = (TextView) view.findViewById(R.id.tv_search_content);
                holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
                Drawable drawable = context.getResources().getDrawable(R.drawable.bg_histroy);
                drawable.setBounds(0, 0, com.miraria.mobiletool.Setting.iconSize, com.miraria.mobiletool.Setting.iconSize);
                holder.keywordText.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(12));
                holder.keywordText.setCompoundDrawables(drawable, null, null, null);
                holder.keywordText.setCompoundDrawablePadding(com.miraria.mobiletool.Setting.paddingSmall);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.deleteIcon.getLayoutParams();
                layoutParams.width = com.miraria.mobiletool.Setting.iconSize;
                layoutParams.height = com.miraria.mobiletool.Setting.iconSize;
                holder.deleteIcon.setLayoutParams(layoutParams);
                view.setPadding(Setting.paddingLarge, Setting.paddingSmall, Setting.paddingLarge, Setting.paddingSmall);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            SearchItem item = this.items.get(position);
            if (item != null) {
                holder.keywordText.setText(item.text);
                holder.deleteIcon.setOnClickListener(new VideoRemoveClickListener(this, item, position));
                holder.deleteIcon.setOnTouchListener(new TouchFlagListener(this));
            }
            return view;
        }

        @NonNull
        private View getKeywordView(int position, View convertView) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(context, R.layout.textview_list, null);
                ((TextView) view).setTextSize(com.velraNia.Setting.scaleTextSize(12));
                view.setPadding(Setting.paddingLarge, Setting.paddingSmall, Setting.paddingLarge, Setting.paddingSmall);
            }

            SearchItem item = this.items.get(position);
            TextView text = (TextView) view;
            text.setText(item.text);
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            text.setCompoundDrawablePadding(Setting.paddingSmall);
            if (item.type == 2) {
                text.setCompoundDrawables(null, null, null, null);
                view.setBackgroundResource(R.drawable.bg_comm_search);
            } else if (item.type == 0) {
                view.setBackgroundResource(R.color.translucent);
                text.setCompoundDrawables(JsonParser.loadScaledDrawable(context, R.drawable.hot, Setting.iconSize, Setting.iconHeight), null, null, null);
            }

            return view;
        }
    }

    /**
     * Cached child views of a history row, kept in the row's tag to avoid repeated lookups.
     */
    static class ViewHolder {
        TextView keywordText;
        ImageView deleteIcon;
    }

    // type: 0 = hot keyword, 1 = history entry, 2 = section header
    class SearchItem {
        String text;
        int type;
    }


    /**
     * Every release anywhere in the tile tries to hide the dropdown before the children see the
     * event. A touch on the list survives because of suppressHide. A tap on the search box is
     * hidden first and then shown again by the box's touch listener, which runs afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            hideKeywordList();
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Each menu entry is a localized label and a fixed key joined by a colon. The panel is added
     * to the launcher's content layout only when a launcher exists, and any error while building
     * it is ignored.
     */
    protected void showMenuPanel() {
        Object[] menu = new Object[]{this.context.getString(R.string.menu_buy) + ":menu_buy", this.context.getString(R.string.menu_download) + ":menu_download", this.context.getString(R.string.my_uplode) + ":my_uplode", this.context.getString(R.string.local_video) + ":local_video"};

        try {
            PopupMenuPanel panel = new PopupMenuPanel(this.context, menu);
            panel.setTag("MenuPanel_1");
            panel.setListener(new WallpaperMenuListener(this, new EventPool()));
            if (Launcher.getLauncher(this.context) != null) {
                Launcher.getLauncher(this.context).contentLayout.addView(panel);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * An empty path does nothing; otherwise a publish window for that file is opened in the
     * launcher.
     */
    void startPublish(String videoFile) {
        if (!TextUtils.isEmpty(videoFile)) {
            VideoPublishView controller = new VideoPublishView(this.context, ((Launcher) context).getWindowLayoutParams(), videoFile);
            Launcher.getLauncher(this.context).addWindow(controller, "PublishVideoControl", this.context.getString(R.string.publish_videowall), "");
        }
    }

    /**
     * The confirm button is labelled for local video and runs NegativeClickListener. The cancel
     * button is labelled for making a video and runs PositiveClickListener.
     */
    public void showVideoSourceDialog() {
        CustomAlertDialog dialog = (new CustomAlertDialog(this.context)).setTitle(this.context.getString(R.string.Alarm)).setMessage(this.context.getString(R.string.selsect_video)).setIcon(R.drawable.icon_question).setConfirm(this.context.getString(R.string.local_video), R.drawable.btn_folder, new NegativeClickListener(this)).setCancel(this.context.getString(R.string.make_video), R.drawable.btn_image, new PositiveClickListener(this)).setCentered();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The dialog stays open when confirm is pressed, so DownloadConfirmClickListener decides when
     * it closes. Its height is three quarters of the screen; for example, a 1920-pixel screen
     * gives 1440.
     */
    public void showSelectVideoDialog() {
        VideoSelectView selectView = new VideoSelectView(context);
        CustomAlertDialog dialog = (new CustomAlertDialog(this.context))
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.shirtcuts_select_video))
                .setMessage("")
                .setConfirm(this.context.getString(R.string.confirm), new DownloadConfirmClickListener(this, selectView))
                .setCancel(this.context.getString(R.string.cancel), new CancelClickListener(this));
        dialog.setView(selectView.getView());
        dialog.setDismissOnConfirm(false);
        dialog.setCancelable(true);
        dialog.setHeight((com.velraNia.Setting.screenHeight * 3) / 4);
        dialog.show();
    }

    /**
     * The receiver is registered before the launcher starts recording, so it is already listening
     * when the record broadcast arrives. Registration errors are ignored.
     */
    final void registerRecordReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.video.record");
        try {
            this.context.registerReceiver(recordReceiver, filter);
        } catch (Exception ignored) {
        }

        Launcher.getLauncher(this.context).startVideoRecord();
    }


    private void loadBannerData() {
        // The ad list reply is handled by AdInfoCallback.
        MobileApi.fetchAdList(context, new AdInfoCallback(this));
    }


}
