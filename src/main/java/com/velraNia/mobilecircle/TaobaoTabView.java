/*
 * Shows goods grouped into category tabs inside a ViewPager with a TabPageIndicator, optionally
 * under a top bar and a search box. Construction lays out the views and requests the category
 * list, which CategoryCallback parses into populateTabs. That builds one page per category: the
 * first is a scroll page with a video player above its grid, and the rest are pull-to-refresh
 * grids. Goods are fetched per page through loadTabItems and ItemLoadCallback, lazily via
 * TabPageChangeListener and again through the refresh listeners. The helper classes share tabs,
 * layoutParams and videoPlaying with this view, and item taps end in openItemDetail.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.velraNia.R;
import com.velraNia.model.PageItem;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.GoodsGridAdapter;
import com.velraNia.mobilecircle.adapter.MyTaobaoPagerAdapter;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.topmenubar.TaoBaoTopMenuBar;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.Setting;
import com.miraria.control.FontedTextView;
import com.miraria.data.TaoBaoInfo;
import com.miraria.data.TaoBaoTabInfo;
import com.miraria.jcvideoplayer.JCVideoPlayer;
import com.miraria.jcvideoplayer.JCVideoPlayerStandard;
import com.miraria.lib.viewpagerindicator.TabPageIndicator;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class TaobaoTabView extends BaseTileView {
    //是否显示搜索框
    private boolean showSearch;
    //搜索框
    private FontedTextView searchView;

    public TabPageIndicator tabIndicator;
    private View contentView;
    private TaoBaoTopMenuBar topMenuBar;

    private MyTaobaoPagerAdapter pagerAdapter;
    /**
     * Set and cleared by VideoStateListener; onHidden and destroy call JCVideoPlayer.q only while
     * it is true, then clear it.
     */
    boolean videoPlaying = false;
    /**
     * One PageItem per category in pager order; TabPageChangeListener indexes it by position. It
     * is null after destroy.
     */
    ArrayList<PageItem> tabs;
    private ViewPager viewPager;
    /**
     * Current size, read by ItemLoadCallback for cell width and by createScrollTab for the video
     * height; resize replaces it.
     */
    AbsoluteLayout.LayoutParams layoutParams;

    public TaobaoTabView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        this(context, layoutParams, true);
    }

    public TaobaoTabView(Context context, AbsoluteLayout.LayoutParams layoutParams, boolean showSearch) {
        super(context);
        this.showSearch = showSearch;
        // Callbacks read this context for toasts; openItemDetail and createScrollTab also cast it
        // to Activity.
        this.context = context;
        this.layoutParams = layoutParams;
        // initViews ends by starting the category request, so that request is already issued when
        // the constructor returns.
        initViews(context, layoutParams);
    }

    private void initViews(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        setEnabledFlag(true);
        contentView = inflate(context, R.layout.earn_exchange, null);
        tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.eindicator);
        viewPager = (ViewPager) contentView.findViewById(R.id.eviewPager);
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        // The top bar takes the first Setting.topBarHeight pixels and the content sits below it,
        // shortened by the same amount: height 1000 with topBarHeight 120 gives content 880 tall
        // at y 120.
        if (showSearch) {
            topMenuBar = new TaoBaoTopMenuBar(context, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.topBarHeight, 0, 0));
            addView(topMenuBar, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.topBarHeight, 0, 0));
            addView(contentView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.topBarHeight, 0, Setting.topBarHeight));
            searchView = new FontedTextView(context);
            searchView.setTextColor(Color.BLACK);
            searchView.setHintTextColor(0xFF999999);
            searchView.setTextColor(0xFF444444);
            searchView.setTextSize(com.velraNia.Setting.scaleTextSize(10));
            searchView.setHint(R.string.string_taobao_search_hint);
            Drawable drawable = context.getResources().getDrawable(R.drawable.search_normal);
            drawable.setBounds(0, 0, com.velraNia.Setting.iconSize, com.velraNia.Setting.iconSize);
            searchView.setCompoundDrawables(null, null, drawable, null);
            searchView.setGravity(Gravity.LEFT | Gravity.CENTER);
            searchView.setBackgroundResource(R.drawable.bg_comm_search);
            searchView.setPadding(com.velraNia.Setting.searchPadding, 0, com.velraNia.Setting.searchPadding, 0);
            // The box is right-aligned: x is the width minus the box width minus the right margin,
            // so width 720, box 400 and margin 20 put it at x 300.
            searchView.setLayoutParams(new AbsoluteLayout.LayoutParams(com.velraNia.Setting.searchBoxWidth, Setting.searchBoxHeight,
                    layoutParams.width - com.velraNia.Setting.searchBoxWidth - com.velraNia.Setting.searchMarginRight,
                    com.velraNia.Setting.searchMarginTop));
            addView(searchView);
            searchView.setOnClickListener(new TaobaoSearchClickListener(this, context));
        }else {
            // Without search, the content fills the whole area from the origin.
            addView(contentView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
        }
        loadCategories();
    }

    /**
     * The response reaches populateTabs through CategoryCallback; a failed request only shows a
     * toast and leaves no tabs.
     */
    private void loadCategories() {
        //获取标签名
        NetworkUtils.request(context, com.velraNia.Setting.hostOf("http://www.shopapp.example/") + "api/shop/GetGoosCategory.aspx", null, String.class, false, true, new CategoryCallback(this));
    }

    void populateTabs(TaoBaoTabInfo tabInfo) {
        // Any exception, such as a null section in the parsed response, ends the rebuild at that
        // point with nothing reported.
        try {
            // The old adapter is told the list is empty before the pager's children are removed,
            // so a second category response rebuilds from scratch.
            if (tabs != null) {
                tabs.clear();
                if (pagerAdapter != null)
                    pagerAdapter.notifyDataSetChanged();
                viewPager.removeAllViews();
            }
            // Every favorites entry becomes one tab, in response order, labelled by its id and
            // title.
            for (int i = 0; i < tabInfo.getTbk_uatm_favorites_get_response().getResults().getTbk_favorites().size(); i++){
                TaoBaoTabInfo.TbkUatmFavoritesGetResponseBean.ResultsBean.TbkFavoritesBean
                        tabItem = tabInfo.getTbk_uatm_favorites_get_response().getResults().getTbk_favorites().get(i);
                PageItem page = null;
                // Only the first entry gets the scroll layout with the video. It is loaded at once
                // because it is shown first, while the others wait for TabPageChangeListener.
                if (i == 0) {
                    page = createScrollTab(tabItem.getFavorites_id() + "", tabItem.getFavorites_title());
                    if (page.getPage() == 0)
                        loadTabItems(page);
                }else
                    page = createGridTab(tabItem.getFavorites_id() + "", tabItem.getFavorites_title());
                tabs.add(page);
            }
            pagerAdapter = new MyTaobaoPagerAdapter(tabs);
            viewPager.setAdapter(pagerAdapter);
            tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
            // The change listener goes on the indicator rather than the pager, and the indicator
            // starts at position 0.
            tabIndicator.setViewPager(viewPager, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Called from populateTabs, on page selection and on each pull gesture; every call issues a
     * new request whose ItemLoadCallback fills this page's adapter.
     */
    void loadTabItems(final PageItem tabItem) {
        final PullToRefreshAdapterViewBase listView = tabItem.getListView();
        // The adapter is created once per page and kept in PageItem; later calls reuse it.
        if (tabItem.getAdapter() == null) {
            GoodsGridAdapter adapter = new GoodsGridAdapter(context);
            if (listView != null) {
                listView.setAdapter(adapter);
            } else {
                // With no list view, the adapter goes on the GridView inside the page's own view,
                // which is the layout createScrollTab inflates.
                GridView g = (GridView) tabItem.getView().findViewById(R.id.gridview);
                g.setAdapter(adapter);
            }
            tabItem.setAdapter(adapter);
        }

        String url = tabItem.buildUrl(context);
        NetworkUtils.request(context, url, null, String.class, false, true, new ItemLoadCallback(this, listView, tabItem));
    }

    /**
     * Builds a two-column PullToRefreshGridView page that can be pulled both ways; its counter
     * starts at 0, so the first selection loads it.
     */
    private PageItem createGridTab(String id, String name) {
        final PageItem page = new PageItem();
        PullToRefreshGridView pullToRefreshGridView = new PullToRefreshGridView(context);
        // The empty view must stay a TextView, because ItemLoadCallback casts it to set the
        // no_data text.
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(R.string.DataLoadingTips);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(Setting.scaleTextSize(16));
        emptyView.setVisibility(View.GONE);
        pullToRefreshGridView.setEmptyView(emptyView);
        pullToRefreshGridView.getRefreshableView().setSelector(R.drawable.touch_bg);
        pullToRefreshGridView.getRefreshableView().setNumColumns(2);
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshGridView.setOnItemClickListener(new GridItemClickListener(this, page));
        page.setAdapterView(pullToRefreshGridView);
        page.setPage(0);
        page.setTitle(name);
        page.setView(pullToRefreshGridView);
        page.setId(id);
        pullToRefreshGridView.setOnRefreshListener(new GridRefreshListener(this, page));
        return page;
    }

    /**
     * Builds the first tab from a layout whose root is a PullToRefreshScrollView holding a video
     * player above a two-column GridView. Unlike createGridTab it sets no adapter view, and the
     * empty view goes on the inner GridView.
     */
    private PageItem createScrollTab(String id, String name) {
        final PageItem page = new PageItem();
        PullToRefreshScrollView pullToRefreshScrollView = (PullToRefreshScrollView) View.inflate(context, R.layout.layout_taobao, null);
        TextView emptyView = new TextView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(R.string.DataLoadingTips);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(Setting.scaleTextSize(16));
        emptyView.setVisibility(View.GONE);
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        GridView gridView = (GridView) pullToRefreshScrollView.findViewById(R.id.gridview);
        gridView.setEmptyView(emptyView);
        gridView.setNumColumns(2);
        // Color 0 is fully transparent, so pressed cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));

        JCVideoPlayerStandard jc = (JCVideoPlayerStandard) pullToRefreshScrollView.findViewById(R.id.videoplayer);
        // The player fills the width at a 500:281 ratio; multiplying before dividing keeps integer
        // precision, so a width of 720 gives 281*720/500 = 404.
        JsonParser.setViewSize(jc, layoutParams.width, 281 * layoutParams.width / 500);

        // The cast requires context to be an Activity.
        GlideUtils.loadImageForActivity((Activity) context, com.velraNia.Setting.hostOf("http://down.shopapp.example/") + "resource/videolist/shop_1.jpg", jc.aa);
        jc.a(com.velraNia.Setting.hostOf("http://down.shopapp.example/") + "resource/videolist/shop_1.mp4", context.getString(R.string.taobao_vedio_title));
        // VideoStateListener keeps videoPlaying current for onHidden and destroy.
        jc.a(new VideoStateListener(this));
        page.setPage(0);
        page.setTitle(name);
        page.setView(pullToRefreshScrollView);
        page.setId(id);
        pullToRefreshScrollView.setOnRefreshListener(new ScrollRefreshListener(this, page));
        // Unlike grid tabs, clicks are taken from the inner GridView rather than from the
        // pull-to-refresh wrapper.
        gridView.setOnItemClickListener(new ScrollItemClickListener(this, page));
        return page;
    }

    /**
     * Stores the params first, so later cell widths and video sizes use the new width, then
     * repeats the layout arithmetic of initViews.
     */
    @Override
    public void resize(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        if (showSearch) {
            contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.topBarHeight, 0,  Setting.topBarHeight));
            if (topMenuBar != null) {
                topMenuBar.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.topBarHeight, 0, 0));
            }
            searchView.setLayoutParams(new AbsoluteLayout.LayoutParams(com.velraNia.Setting.searchBoxWidth, Setting.searchBoxHeight,
                    layoutParams.width - com.velraNia.Setting.searchBoxWidth - com.velraNia.Setting.searchMarginRight,
                    com.velraNia.Setting.searchMarginTop));
        }else {
            contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width , layoutParams.height , 0 , 0));
        }
    }

    /**
     * Runs BaseTileView's teardown, then clears the video state, the tab list, all child views and
     * the indicator's listener, leaving tabs and tabIndicator null.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (videoPlaying) {
            videoPlaying = false;
            JCVideoPlayer.q();
        }
        if (tabs != null) {
            tabs.clear();
            tabs = null;
        }

        TaobaoTabView.this.removeAllViews();
        viewPager.removeAllViews();
        pagerAdapter = null;
        if (tabIndicator != null) {
            tabIndicator.removeAllViews();
            // Detaching the listener keeps TabPageChangeListener from reading tabs after tabs has
            // been set to null.
            tabIndicator.setOnPageChangeListener(null);
            tabIndicator = null;
        }
    }

    /**
     * Opens the item's detail page through the Alibaba trade SDK by its numeric id. The context is
     * cast to Activity, so it must be one. The outcome is shown as a toast.
     */
    public void openItemDetail(TaoBaoInfo.TbkUatmFavoritesItemGetResponseBean.ResultsBean.UatmTbkItemBean item) {
        // These show params and extra parameters go unchanged to AlibcTrade.show for every item.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        // The detail page is addressed by the item's numeric id in string form.
        AlibcDetailPage detailPage = new AlibcDetailPage("" + item.getNum_iid());
        AlibcTrade.show((Activity) context, detailPage, showParams, com.velraNia.Setting.getTaokeParams(), exParams,
                new TaobaoTradeCallback(this));
    }

    /**
     * Called through TaobaoContainer.remove; unlike destroy, it keeps the tabs and views, so the
     * page can be shown again.
     */
    @Override
    public void onHidden() {
        if (videoPlaying) {
            videoPlaying = false;
            JCVideoPlayer.q();
        }
    }
}
