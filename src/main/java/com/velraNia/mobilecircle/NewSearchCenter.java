/*
 * Provides a search panel tile that shows hot keywords, hot news, a download ad and the saved
 * search history, and searches installed apps and cached local files for a typed keyword.
 * startSearch queues a single reusable KeywordSearchTask on the shared background queue, which
 * runs searchLocal to match apps by pinyin or substring, then schedules a SuggestTask on uiHandler
 * that hands further work to SearchResultRunnable. searchAll filters the cached file lists from
 * SearchCache into per-category result lists, and buildResultList merges apps and files into
 * listItems, the list backing SearchResultAdapter. Background work compares its keyword with
 * currentKeyword and stops once they differ, and messages to uiHandler trigger the redraws.
 * release clears and nulls the lists and the handler, so it has to be the final call on an
 * instance.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsoluteLayout;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velraNia.PinyinHelper;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.SearchResultAdapter;
import com.velraNia.mobilecircle.api.CircleXmlParser;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.SearchContentEntity;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.velraNia.mobilecircle.tool.SuggestionRequest;
import com.velraNia.mobilecircle.view.FlowLayout;
import com.velraNia.mobilecircle.view.HorizontalPickerView;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.SystemInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views, the result lists and the search state flags shared by the UI thread and the
 * background tasks queued on requestQueue.
 */
public class NewSearchCenter extends com.velraNia.control.BaseTileView {
    EditText searchInput;
    HorizontalPickerView horizontalPicker;
    FlowLayout hotKeyLayout;
    RelativeLayout hotKeyTitleLayout;
    RelativeLayout hotNewsTitleLayout;
    LinearLayout hotNewsLayout;
    TextView newsView1;
    TextView newsView2;
    TextView newsView3;
    TextView newsView4;
    View downloadAdView;
    View rootView;
    Context context;
    EventPool.EventListener eventListener;
    private View topSearchLayout;
    private View topSearchContentLayout;
    private TextView hotTitleView;
    private TextView hotKeyView;
    private TextView searchButton;
    private ListView contentList;
    private PinyinHelper pinyinHelper;
    /**
     * Every background step compares its own keyword with this value and stops or skips its
     * message as soon as they differ, which is how a newer keyword cancels older work.
     */
    String currentKeyword = "";
    private TextView changeNewsView;
    private ArrayAdapter<String> pickerAdapter;
    private TextView changeHotKeyView;
    /**
     * Backs the adapter that showPicker attaches to the horizontal picker, so the list is updated
     * in place and the adapter only notified.
     */
    List<String> hotKeywords = new ArrayList<>();
    SuggestTask suggestTask;
    /**
     * Each category list is refilled by filterEntities from the matching SearchCache list and
     * holds at most 50 entries.
     */
    private List<SearchContentEntity> apkResults;
    private List<SearchContentEntity> musicResults;
    private List<SearchContentEntity> videoResults;
    private List<SearchContentEntity> pictureResults;
    private List<SearchContentEntity> documentResults;
    private List<SearchContentEntity> archiveResults;
    /**
     * The same instance is handed to SearchResultAdapter, so builders clear and refill it instead
     * of replacing it, and then notify the adapter.
     */
    List<SearchContentEntity> listItems;
    private List<SearchContentEntity> historyItems;
    ArrayList<SearchContentEntity> appResults;
    private List<SearchContentEntity> fileResults;
    List<String[]> hotNewsItems;
    private BackgroundExecutor.RequestQueue requestQueue;
    /**
     * Loaded once on the first searchLocal call and reused for later keywords.
     */
    private NoSortHashtable installedApps;
    /**
     * Set by searchAll once cached files have been filtered and reset by searchLocal for each new
     * keyword; buildResultList only shows file sections while it is true.
     */
    private boolean resultsReady = false;
    /**
     * While any of these flags is set, buildResultList shows the searching row and never the
     * no-file row.
     */
    private boolean fileSearchActive = false;
    private boolean mediaSearchActive = false;
    private boolean webSearchActive = false;
    private boolean localSearchActive = false;
    private boolean cloudSearchActive = false;
    private boolean networkSearchActive = false;
    private boolean searchCancelled = false;
    private SearchResultAdapter searchAdapter;
    Handler uiHandler;
    /**
     * A single reused instance, so startSearch can pull a pending run off the queue before
     * queueing it again.
     */
    private KeywordSearchTask searchTask = new KeywordSearchTask();


    /**
     * The order matters: the lists and requestQueue must exist before loadInitialData queues work,
     * uiHandler must exist before any callback posts to it, and findViews must run before
     * bindListeners attaches listeners to the views it finds.
     */
    public NewSearchCenter(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        if (apkResults == null) {
            apkResults = new ArrayList<>();
        }
        if (musicResults == null) {
            musicResults = new ArrayList<>();
        }
        if (videoResults == null) {
            videoResults = new ArrayList<>();
        }
        if (pictureResults == null) {
            pictureResults = new ArrayList<>();
        }
        if (documentResults == null) {
            documentResults = new ArrayList<>();
        }
        if (archiveResults == null) {
            archiveResults = new ArrayList<>();
        }
        if (listItems == null) {
            listItems = new ArrayList<>();
        }
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        if (appResults == null) {
            appResults = new ArrayList<>();
        }
        if (fileResults == null) {
            fileResults = new ArrayList<>();
        }
        if (hotNewsItems == null) {
            hotNewsItems = new ArrayList<>();
        }
        // Must be set before loadInitialData, which executes DelayedRefresh on this queue.
        this.requestQueue = BackgroundExecutor.getQueue();
        uiHandler = new SearchHandler(this);
        setLayoutParams(layoutParams);
        this.setEnabledFlag(true);
        // Also obtains pinyinHelper, which searchLocal and filterEntities need.
        findViews();
        loadInitialData();
        bindListeners();
        this.addView(rootView);
        // Posted to the input's queue so it runs after the constructor has returned and the root
        // view has been added.
        searchInput.post(new FocusInputRunnable(this, context));
    }


    /**
     * Runs on uiHandler 50 ms after searchLocal schedules it. If the keyword is unchanged it moves
     * the follow-up search onto the background queue; otherwise it does nothing.
     */
    class SuggestTask implements Runnable {
        final NewSearchCenter searchCenter = NewSearchCenter.this;
        String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            // A null or outdated keyword means the user has typed something else since this was
            // scheduled.
            if (keyword == null || !keyword.equals(currentKeyword)) {
                return;
            }
            requestQueue.execute(new SearchResultRunnable(this));
        }
    }

    /**
     * Filters every cached category against the keyword with a type code for each list: 0 apk, 4
     * music, 3 video, 1 picture, 2 document and 5 archive. The code decides in filterEntities how
     * icons are set and whether the path is matched.
     */
    void searchAll(String keyword) {
        // Set first so that a redraw during filtering already takes the file-results branch of
        // buildResultList.
        this.resultsReady = true;
        SearchCache.loadCachedLists(context);
        if (SearchCache.apkList != null) {
            this.filterEntities(0, keyword, SearchCache.apkList, this.apkResults);
        }
        // Clearing this lets buildResultList show the no-file row once every other flag is clear
        // and every category is empty.
        this.networkSearchActive = false;
        if (SearchCache.musicList != null) {
            this.filterEntities(4, keyword, SearchCache.musicList, this.musicResults);
        }
        if (SearchCache.videoList != null) {
            this.filterEntities(3, keyword, SearchCache.videoList, this.videoResults);
        }
        if (SearchCache.picList != null) {
            this.filterEntities(1, keyword, SearchCache.picList, this.pictureResults);
        }
        if (SearchCache.docList != null) {
            this.filterEntities(2, keyword, SearchCache.docList, this.documentResults);
        }
        if (SearchCache.zipList != null) {
            this.filterEntities(5, keyword, SearchCache.zipList, this.archiveResults);
        }
        // Message 0 is sent only when keyword is still the current one and the view has not been
        // released.
        if (keyword == null || !keyword.equals(this.currentKeyword) || this.uiHandler == null) {
            return;
        }
        this.uiHandler.sendEmptyMessage(0);
    }

    /**
     * Drops bitmap and icon references so the entries no longer keep images in memory after the
     * list is cleared.
     */
    private void releaseEntities(List<SearchContentEntity> list) {
        if (list != null && list.size() > 0) {
            for (SearchContentEntity searchContentEntity : list) {
                searchContentEntity.setDrawable(null);
                searchContentEntity.setIcon(null);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Pending messages and posted tasks go first, so no handler callback runs against the
        // lists cleared below.
        this.uiHandler.removeCallbacksAndMessages(null);
        if (this.apkResults != null) {
            this.releaseEntities(this.apkResults);
            this.apkResults.clear();
        }
        if (this.musicResults != null) {
            this.releaseEntities(this.musicResults);
            this.musicResults.clear();
        }
        if (this.videoResults != null) {
            this.releaseEntities(this.videoResults);
            this.videoResults.clear();
        }
        if (this.pictureResults != null) {
            this.releaseEntities(this.pictureResults);
            this.pictureResults.clear();
        }
        if (this.documentResults != null) {
            this.releaseEntities(this.documentResults);
            this.documentResults.clear();
        }
        if (this.archiveResults != null) {
            this.releaseEntities(this.archiveResults);
            this.archiveResults.clear();
        }
        if (this.listItems != null) {
            this.releaseEntities(this.listItems);
            this.listItems.clear();
        }
        if (this.historyItems != null) {
            this.historyItems.clear();
        }
        if (this.appResults != null) {
            this.appResults.clear();
        }
        if (this.fileResults != null) {
            this.fileResults.clear();
        }
        if (this.hotNewsItems != null) {
            this.hotNewsItems.clear();
        }
        // Clears the ad configuration kept by CircleXmlParser together with this view's data.
        CircleXmlParser.clearAdConfig();
        this.hotNewsItems = null;
        this.apkResults = null;
        this.musicResults = null;
        this.videoResults = null;
        this.pictureResults = null;
        this.documentResults = null;
        this.archiveResults = null;
        this.listItems = null;
        this.historyItems = null;
        this.appResults = null;
        this.fileResults = null;
        this.pinyinHelper = null;
        this.rootView = null;
        this.pickerAdapter = null;
        this.searchTask = null;
        this.uiHandler = null;
        // Frees Glide's in-memory image cache, which holds the ad and list images loaded by this
        // view.
        com.bumptech.glide.Glide.get(context).clearMemory();
        // Runs before requestQueue is nulled, because it may still execute a scan on that queue.
        this.refreshDailyData();
        this.requestQueue = null;
    }

    /**
     * Reads the time stored under "SearchHistroyLastTime", defaulting to now, which gives a
     * difference of 0. At 86,400,000 ms (24 hours) or more it queues SdcardScanRunnable; otherwise
     * it clears the SearchCache lists. For example, a value stored 25 hours ago triggers a scan,
     * and one stored 2 hours ago clears the caches.
     */
    private void refreshDailyData() {
        long d = StringUtils2.toLong(Setting.getConfig(context, "SearchHistroyLastTime", System.currentTimeMillis() + ""));
        if ((System.currentTimeMillis() - d) >= 86400000L) {
            this.requestQueue.execute(new SdcardScanRunnable(this));
        } else {
            SearchCache.clearCaches();
        }
    }

    /**
     * Does nothing until hot keywords exist. It then hides the hot keyword and hot news panels in
     * favour of the picker, creating its adapter once and only notifying it on later calls.
     */
    protected void showPicker() {
        if (this.hotKeywords != null && this.hotKeywords.size() > 0) {
            if (this.horizontalPicker != null) {
                this.horizontalPicker.setVisibility(View.VISIBLE);
            }

            if (this.hotKeyLayout != null) {
                this.hotKeyLayout.setVisibility(View.GONE);
            }

            if (this.hotKeyTitleLayout != null) {
                this.hotKeyTitleLayout.setVisibility(View.GONE);
            }

            if (this.hotNewsTitleLayout != null) {
                this.hotNewsTitleLayout.setVisibility(View.GONE);
            }

            if (this.hotNewsLayout != null) {
                this.hotNewsLayout.setVisibility(View.GONE);
            }

            if (this.pickerAdapter == null) {
                this.pickerAdapter = new KeywordListAdapter(this, context, 0, this.hotKeywords);
                if (this.horizontalPicker != null) {
                    this.horizontalPicker.setAdapter(this.pickerAdapter);
                }
            } else {
                this.pickerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds listItems in place. The section rows use type 0 for headers, 4 for the divider, 8
     * for the searching row, 7 for the search-local-files prompt and 6 for the final web-search
     * row. An empty but non-null appResults forces hasNoAppResults to true, which hides the
     * search-local-files prompt.
     */
    protected void buildResultList(boolean hasNoAppResults) {
        if (this.listItems != null) {
            this.listItems.clear();
        } else {
            this.listItems = new ArrayList<>();
        }
        // One divider instance is added after every non-empty section, so the same object can
        // appear several times in the list.
        SearchContentEntity divider = new SearchContentEntity();
        divider.setType(4);
        SearchContentEntity searchingRow = new SearchContentEntity();
        searchingRow.setType(8);
        searchingRow.setName(context.getString(R.string.searching_local_file));
        if (this.appResults != null && this.appResults.size() != 0) {
            SearchContentEntity appsHeader = new SearchContentEntity();
            appsHeader.setType(0);
            appsHeader.setName(context.getString(R.string.local_app));
            this.listItems.add(appsHeader);
            this.listItems.addAll(this.appResults);
            this.listItems.add(divider);
        } else if (this.appResults != null && this.appResults.size() == 0) {
            hasNoAppResults = true;
        }
        // Before searchAll has finished, or after cancelSearch, no file results are shown; instead
        // there is a prompt to search local files, unless no app matched.
        if (!this.resultsReady || this.searchCancelled) {
            if (!hasNoAppResults) {
                SearchContentEntity searchFilesRow = new SearchContentEntity();
                searchFilesRow.setType(7);
                searchFilesRow.setName(context.getString(R.string.search_local_file));
                this.listItems.add(searchFilesRow);
            }
        } else if ((this.apkResults == null || this.apkResults.size() == 0) && (this.documentResults == null || this.documentResults.size() == 0) && (this.pictureResults == null || this.pictureResults.size() == 0) && (this.videoResults == null || this.videoResults.size() == 0) && (this.archiveResults == null || this.archiveResults.size() == 0) && (this.musicResults == null || this.musicResults.size() == 0) && !this.fileSearchActive && !this.networkSearchActive && !this.mediaSearchActive && !this.localSearchActive && !this.webSearchActive && !this.cloudSearchActive) {
            SearchContentEntity noFileRow = new SearchContentEntity();
            noFileRow.setType(0);
            noFileRow.setName(String.format(context.getString(R.string.search_local_no_file), this.currentKeyword));
            this.listItems.add(noFileRow);
        } else {
            // The type-8 "searching" row is shown while any search flag is set.
            if (this.networkSearchActive || this.fileSearchActive || this.mediaSearchActive || this.localSearchActive || this.webSearchActive || this.cloudSearchActive) {
                this.listItems.add(searchingRow);
            }
            // Sections appear in a fixed order: apk, document, archive, picture, music, video.
            // Each has a header, its entries and the shared divider.
            if (this.apkResults != null && this.apkResults.size() != 0) {
                SearchContentEntity apkHeader = new SearchContentEntity();
                apkHeader.setType(0);
                apkHeader.setName(context.getString(R.string.apk));
                this.listItems.add(apkHeader);
                this.listItems.addAll(this.apkResults);
                this.listItems.add(divider);
            }
            if (this.documentResults != null && this.documentResults.size() != 0) {
                SearchContentEntity documentHeader = new SearchContentEntity();
                documentHeader.setType(0);
                documentHeader.setName(context.getString(R.string.document));
                this.listItems.add(documentHeader);
                this.listItems.addAll(this.documentResults);
                this.listItems.add(divider);
            }
            if (this.archiveResults != null && this.archiveResults.size() != 0) {
                SearchContentEntity archiveHeader = new SearchContentEntity();
                archiveHeader.setType(0);
                archiveHeader.setName(context.getString(R.string.CompressionPackage));
                this.listItems.add(archiveHeader);
                this.listItems.addAll(this.archiveResults);
                this.listItems.add(divider);
            }
            if (this.pictureResults != null && this.pictureResults.size() != 0) {
                SearchContentEntity pictureHeader = new SearchContentEntity();
                pictureHeader.setType(0);
                pictureHeader.setName(context.getString(R.string.picture));
                this.listItems.add(pictureHeader);
                this.listItems.addAll(this.pictureResults);
                this.listItems.add(divider);
            }
            if (this.musicResults != null && this.musicResults.size() != 0) {
                SearchContentEntity musicHeader = new SearchContentEntity();
                musicHeader.setType(0);
                musicHeader.setName(context.getString(R.string.music));
                this.listItems.add(musicHeader);
                this.listItems.addAll(this.musicResults);
                this.listItems.add(divider);
            }
            if (this.videoResults != null && this.videoResults.size() != 0) {
                SearchContentEntity videoHeader = new SearchContentEntity();
                videoHeader.setType(0);
                videoHeader.setName(context.getString(R.string.video));
                this.listItems.add(videoHeader);
                this.listItems.addAll(this.videoResults);
                this.listItems.add(divider);
            }
        }
        // Every path through this method ends with this type-6 row as the last item.
        SearchContentEntity searchInNetRow = new SearchContentEntity();
        searchInNetRow.setType(6);
        this.listItems.add(searchInNetRow);
        // The adapter is built once on the listItems instance; later calls only notify it of
        // changes.
        if (this.searchAdapter == null) {
            this.searchAdapter = new SearchResultAdapter(this, context, this.listItems);
            this.contentList.setAdapter(this.searchAdapter);
        } else {
            this.searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
        tileLayoutParams = Setting.copyLayoutParams(layoutParams);
        this.rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    private void bindListeners() {
        // Every view used here is looked up in findViews, which the constructor runs before this
        // method.
        this.changeHotKeyView.setOnClickListener(new HistoryContainerClick(this));

        this.changeNewsView.setOnClickListener(new PanelToggleClick(this));

        this.searchInput.setOnEditorActionListener(new SearchActionListener(this));

        this.newsView1.setOnClickListener(new HotKeyword1Click(this));

        this.newsView2.setOnClickListener(new HotKeyword2Click(this));

        this.newsView3.setOnClickListener(new SearchFirstLinkClickListener(this));

        this.newsView4.setOnClickListener(new SearchSecondLinkClickListener(this));

        this.searchInput.setOnTouchListener(new SearchTouchListener(this));

        this.searchInput.addTextChangedListener(new SearchTextWatcher(this));

        this.searchButton.setOnClickListener(new SearchButtonClickListener(this));

        this.contentList.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * Runs searchLocal on the background queue for the keyword that startSearch set last.
     */
    class KeywordSearchTask implements Runnable {
        private String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void run() {
            searchLocal(keyword);
        }
    }


    /**
     * Returns to the idle state. It reloads the hot keywords if the flow layout has no children,
     * otherwise shows them, does the same for the hot news and the download ad, hides the picker,
     * empties the result list and shows the history.
     */
    final void showSearchResults() {
        if (this.hotKeyLayout == null || this.hotKeyLayout.getChildCount() <= 0) {
            loadHotKeys();
        } else {
            this.hotKeyLayout.setVisibility(View.VISIBLE);
            this.hotKeyTitleLayout.setVisibility(View.VISIBLE);
        }
        if (this.hotNewsItems == null || this.hotNewsItems.size() == 0) {
            loadHotNews();
        } else {
            if (this.hotNewsTitleLayout != null) {
                this.hotNewsTitleLayout.setVisibility(View.VISIBLE);
            }
            if (this.hotNewsLayout != null) {
                this.hotNewsLayout.setVisibility(View.VISIBLE);
            }
            if (this.downloadAdView != null) {
                this.downloadAdView.setVisibility(View.VISIBLE);
            }
        }
        if (this.horizontalPicker != null) {
            this.horizontalPicker.setVisibility(View.GONE);
        }
        if (this.listItems != null) {
            this.listItems.clear();
        }
        this.showHistory();
    }

    /**
     * Opens the URL that UrlBuilder makes from the keyword and, when asked, moves the keyword to
     * the front of the stored history.
     */
    void openSearch(String keyword, boolean saveToHistory) {
        EventPool.Event event = (new EventPool()).new Event();
        event.setListener(eventListener);
        event.setData(keyword);
        JsonParser.openUrl(context, UrlBuilder.buildUrl(keyword));
        if (saveToHistory) {
            saveHistory(keyword);
        }
    }

    /**
     * Removes a queued but not yet started search, so only the newest keyword runs, then requests
     * suggestions for the same text. Any exception is swallowed.
     */
    void startSearch(String s) {
        try {
            if (searchTask != null) {
                requestQueue.remove(searchTask);
            } else {
                searchTask = new KeywordSearchTask();
            }
            searchTask.setKeyword(s);
            requestQueue.execute(searchTask);
            SuggestionRequest.send(context, s, new SuggestionCallback(this, s));
        } catch (Exception ex) {
        }
    }

    /**
     * Works only when s is null or still the current keyword. It empties the file categories and
     * redraws (message 0), loads the installed apps once, and with null s stops there. Otherwise
     * it matches each app name by pinyin containment or raw substring, sends message 1, and
     * schedules SuggestTask after 50 ms for keywords of two or more characters.
     */
    private void searchLocal(String s) {
        try {
            if (s == null || s.equals(this.currentKeyword)) {
                int index = 0;
                this.musicResults.clear();
                this.videoResults.clear();
                this.documentResults.clear();
                this.archiveResults.clear();
                this.pictureResults.clear();
                this.apkResults.clear();
                if (this.uiHandler != null) {
                    this.uiHandler.sendEmptyMessage(0);
                }
                if (this.installedApps == null) {
                    this.installedApps = SystemInfo.getInstalledApps(context);
                }
                // A null keyword only resets the file lists and the app cache; no matching runs.
                if (s == null) {
                    return;
                }
                if (this.appResults != null) {
                    this.appResults.clear();
                }
                if (this.fileResults != null) {
                    this.fileResults.clear();
                }
                // Resetting both flags makes buildResultList show the search-local-files prompt
                // until searchAll runs for this keyword.
                this.resultsReady = false;
                this.searchCancelled = false;
                if (this.installedApps != null) {
                    this.appResults.clear();
                    String keywordPinyin = this.pinyinHelper.toPinyin(s);
                    while (index < this.installedApps.size()) {
                        // Checked on every app, so typing a new keyword abandons this loop early
                        // without sending message 1.
                        if (s == null || s.equals(this.currentKeyword)) {
                            if (this.installedApps.getByIndex(index) != null) {
                                SystemInfo.PInfo pInfo = (SystemInfo.PInfo) this.installedApps.getByIndex(index);
                                // A match on either form counts: the app name converted to pinyin
                                // contains the keyword's pinyin, or the raw name contains the raw
                                // keyword.
                                if (pInfo != null && pInfo.appname != null && (this.pinyinHelper.toPinyin(pInfo.appname.toString().trim()).contains(keywordPinyin) || pInfo.appname.contains(s))) {
                                    SearchContentEntity appEntry = new SearchContentEntity();
                                    appEntry.setType(2);
                                    appEntry.setAppInfo(pInfo);
                                    appEntry.setDrawable(new BitmapDrawable(SystemInfo.getAppIcon(context, pInfo)));
                                    this.appResults.add(appEntry);
                                }
                                ++index;
                                continue;
                            } else {
                                ++index;
                                continue;
                            }
                        } else {
                            return;
                        }
                    }
                    if (s == null || !s.equals(this.currentKeyword) || this.uiHandler == null) {
                    } else {
                        this.uiHandler.sendEmptyMessage(1);
                    }
                }
                if (this.suggestTask == null) {
                    this.suggestTask = new SuggestTask();
                }
                if (this.uiHandler != null) {
                    // Cancels a SuggestTask still pending for an earlier keyword, so only the
                    // latest one can run.
                    this.uiHandler.removeCallbacks(this.suggestTask);
                }
                // s is known to be non-null here because a null keyword returned earlier. For
                // example, "a" schedules no suggestion task and "ab" does.
                if ((s == null || s.equals(this.currentKeyword)) && s.length() > 1) {
                    this.suggestTask.setKeyword(s);
                    if (this.uiHandler != null) {
                        this.uiHandler.postDelayed(this.suggestTask, 50);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Removes every whitespace run through replaceAll, so "My Song.mp3" becomes "MySong.mp3". Null
     * is returned as is.
     */
    private String stripSpaces(String text) {
        if (text != null) {
            text.replace(" ", "");
            text = text.replaceAll("\\s*", "");
        }
        return text;
    }

    /**
     * Refills results with the entries of list whose stripped display name matches the keyword,
     * either as pinyin or as a raw substring; music (type 4) also matches on the file path.
     * Entries that don't match lose their icon and drawable. Filtering stops at 50 results, or
     * returns early once the keyword changes. Nothing happens if any input is null or the source
     * list is empty.
     */
    private void filterEntities(int type, String s, List<SearchContentEntity> list, List<SearchContentEntity> results) {
        if (s != null && list != null && list.size() != 0 && results != null) {
            results.clear();
            String keywordPinyin = this.pinyinHelper.toPinyin(s);
            for (int i = 0; i < list.size(); ++i) {
                SearchContentEntity searchContentEntity = list.get(i);
                String namePinyin = this.pinyinHelper.toPinyin(this.stripSpaces(searchContentEntity.getFileInfo().showName));
                if (s != null && !s.equals(this.currentKeyword)) {
                    return;
                }
                BitmapDrawable drawable = null;
                if (type == 4) {
                    if (!namePinyin.contains(keywordPinyin) && !searchContentEntity.getFileInfo().showName.contains(s) && !searchContentEntity.getFileInfo().path.contains(s)) {
                        searchContentEntity.setIcon(null);
                        searchContentEntity.setDrawable(null);
                    } else {
                        Bitmap bitmap = Setting.getFileIcon(context, new File(searchContentEntity.getFileInfo().path));
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(bitmap);
                        }
                        searchContentEntity.setDrawable(drawable);
                        results.add(searchContentEntity);
                    }
                } else if (!namePinyin.contains(keywordPinyin) && !searchContentEntity.getFileInfo().showName.contains(s)) {
                    searchContentEntity.setIcon(null);
                    searchContentEntity.setDrawable(null);
                } else {
                    // Types 0, 2, 3 and 5 get a bitmap drawable from Setting.getFileIcon, built
                    // from the file path.
                    if (type == 0 || type == 2 || type == 3 || type == 5) {
                        final Bitmap bitmap = Setting.getFileIcon(context, new File(searchContentEntity.getFileInfo().path));
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(bitmap);
                        }
                        searchContentEntity.setDrawable(drawable);
                    } else {
                        // The remaining type, 1 for pictures, stores the file path as its icon
                        // instead of decoding a bitmap here.
                        searchContentEntity.setIcon(searchContentEntity.getFileInfo().path);
                    }
                    results.add(searchContentEntity);
                }
                // The cap keeps a category at 50 entries even when more cached files match.
                if (results.size() >= 50) {
                    break;
                }
            }
        }
    }


    /**
     * Starts both server fetches and queues DelayedRefresh on the background queue.
     */
    private void loadInitialData() {
        loadHotKeys();
        loadHotNews();
        requestQueue.execute(new DelayedRefresh(this));
    }

    /**
     * When history exists, replaces listItems with a history header (type 0), the stored entries
     * (type 1) and a type-5 footer. With no history the list is left as it is, and the adapter is
     * still created or notified.
     */
    final void showHistory() {
        if (this.historyItems != null && this.historyItems.size() != 0) {
            this.contentList.setVisibility(View.VISIBLE);
            this.listItems.clear();
            SearchContentEntity searchContentEntity = new SearchContentEntity();
            searchContentEntity.setType(0);
            searchContentEntity.setName(context.getString(R.string.search_history));
            this.listItems.add(searchContentEntity);
            this.listItems.addAll(this.historyItems);
            SearchContentEntity searchContentEntity2 = new SearchContentEntity();
            searchContentEntity2.setType(5);
            this.listItems.add(searchContentEntity2);
        }
        if (this.contentList != null && this.searchAdapter == null) {
            this.searchAdapter = new SearchResultAdapter(this, context, this.listItems);
            this.contentList.setAdapter(this.searchAdapter);
        } else if (this.searchAdapter != null) {
            this.searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * History is stored as one preference string joined by "^-*". The new keyword goes first, and
     * earlier copies of it and empty pieces are dropped. For example, stored "b^-*a" plus saving
     * "a" gives "a^-*b". The split pattern escapes ^ and * because both are regex operators.
     */
    final void saveHistory(String s) {
        final String history = ConfigPrefs.getString(context, "search_history");
        final StringBuffer sb = new StringBuffer();
        sb.append(s);
        if (!TextUtils.isEmpty(history)) {
            final String[] split = history.split("\\^-\\*");
            for (int i = 0; i < split.length; ++i) {
                if (!split[i].equals(s) && !TextUtils.isEmpty(split[i])) {
                    sb.append("^-*");
                    sb.append(split[i]);
                }
            }
        }
        ConfigPrefs.saveString(context, "search_history", sb.toString());
        this.reloadHistory();
    }

    /**
     * Rebuilds historyItems from the stored string, keeping at most the first 100 pieces and
     * skipping empty ones, then sends message 3.
     */
    final void reloadHistory() {
        String history = ConfigPrefs.getString(context, "search_history");
        if (historyItems != null) {
            historyItems.clear();
        } else {
            historyItems = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(history)) {
            final String[] split = history.split("\\^-\\*");
            int length;
            if (split.length > 100) {
                length = 100;
            } else {
                length = split.length;
            }
            for (int i = 0; i < length; ++i) {
                if (!TextUtils.isEmpty(split[i])) {
                    final SearchContentEntity searchContentEntity = new SearchContentEntity();
                    searchContentEntity.setType(1);
                    searchContentEntity.setName(split[i]);
                    historyItems.add(searchContentEntity);
                }
            }
        }
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(3);
        }
    }

    /**
     * With clearAll the stored string becomes empty; otherwise every piece equal to s is removed.
     * A separator is added before each piece except index 0, so removing the first piece of
     * "a^-*b" stores "^-*b". The empty leading piece is skipped when the history is read again.
     */
    void removeHistory(boolean clearAll, String s) {
        if (clearAll) {
            if (this.listItems != null) {
                this.listItems.clear();
            }
            ConfigPrefs.saveString(context, "search_history", "");
        } else {
            final String history = ConfigPrefs.getString(context, "search_history");
            final StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(history)) {
                final String[] split = history.split("\\^-\\*");
                for (int i = 0; i < split.length; ++i) {
                    if (!s.equals(split[i]) && !TextUtils.isEmpty(split[i])) {
                        if (i != 0) {
                            sb.append("^-*");
                        }
                        sb.append(split[i]);
                    }
                }
            }
            ConfigPrefs.saveString(context, "search_history", sb.toString());
        }
        this.reloadHistory();
    }


    /**
     * Asks MobileApi for hot news on the configured channel; RefreshCallback handles the reply.
     */
    final void loadHotNews() {
        MobileApi.fetchHotNews(context, Setting.newsChannelId, "4", new RefreshCallback(this));
    }

    /**
     * Asks MobileApi for the hot keyword list; HotKeywordCallback handles the reply.
     */
    final void loadHotKeys() {
        MobileApi.fetchSearchKeyList(context, "10", new HotKeywordCallback(this));
    }

    /**
     * Inflates the layout, sizes the top bar, search bar and search icon from the global Setting
     * values, and scales the text sizes. The picker and the hot panels start hidden until their
     * data arrives.
     */
    private void findViews() {
        rootView = View.inflate(context, R.layout.new_search_center, null);
        topSearchLayout = rootView.findViewById(R.id.rl_top_search);
        topSearchContentLayout = rootView.findViewById(R.id.rl_top_search_content);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search);
        searchInput = (EditText) rootView.findViewById(R.id.et_search_input);
        horizontalPicker = (HorizontalPickerView) rootView.findViewById(R.id.scroll_picker);
        hotKeyLayout = (FlowLayout) rootView.findViewById(R.id.fl_hotkey);
        contentList = (ListView) rootView.findViewById(R.id.lv_content);
        hotNewsTitleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hot_news_title);
        changeNewsView = (TextView) rootView.findViewById(R.id.tv_change_news);
        hotNewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_hot_news);
        hotKeyView = (TextView) rootView.findViewById(R.id.tv_hot_key);
        hotTitleView = (TextView) rootView.findViewById(R.id.tv_hot_title);
        newsView1 = (TextView) rootView.findViewById(R.id.tv_news1);
        newsView2 = (TextView) rootView.findViewById(R.id.tv_news2);
        newsView3 = (TextView) rootView.findViewById(R.id.tv_news3);
        newsView4 = (TextView) rootView.findViewById(R.id.tv_news4);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topSearchLayout.getLayoutParams();
        layoutParams.height = com.miraria.mobiletool.Setting.topBarHeight;
        topSearchLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) topSearchContentLayout.getLayoutParams();
        contentParams.height = com.miraria.mobiletool.Setting.searchBarHeight;
        topSearchContentLayout.setLayoutParams(contentParams);

        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_search);
        drawable.setBounds(0, 0, com.miraria.mobiletool.Setting.searchIconSize, com.miraria.mobiletool.Setting.searchIconSize);
        searchInput.setCompoundDrawables(drawable, null, null, null);
        searchInput.setCompoundDrawablePadding(com.miraria.mobiletool.Setting.searchIconSize);

        hotNewsTitleLayout.setPadding(Setting.titlePadding, Setting.titlePadding, Setting.titlePadding, Setting.titlePadding);


        // 根据屏幕字体缩放调整字体大小
        hotTitleView.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        hotKeyView.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        searchButton.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(13));
        searchInput.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(12));
        changeNewsView.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(12));
        newsView1.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        newsView2.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        newsView3.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        newsView4.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(14));
        hotKeyTitleLayout = (RelativeLayout) rootView.findViewById(R.id.tv_hot_key_title);
        changeHotKeyView = (TextView) rootView.findViewById(R.id.tv_change);
        changeHotKeyView.setTextSize(Setting.scaleTextSize(12));
        horizontalPicker.setVisibility(View.GONE);
        hotNewsTitleLayout.setVisibility(View.GONE);
        hotNewsLayout.setVisibility(View.GONE);
        hotKeyTitleLayout.setVisibility(View.GONE);
        hotKeyLayout.setVisibility(View.GONE);
        pinyinHelper = PinyinHelper.getInstance();
    }


    /**
     * Fetches the custom ad list; AdListCallback handles the reply.
     */
    final void loadAdList() {
        MobileApi.fetchCustomAdList(context, new AdListCallback(this));
    }


    /**
     * Static, so the rotation continues across instances. It is incremented before use, so with 3
     * ads the calls show index 1, then 2, then 0.
     */
    private static int adRotationIndex = 0;

    /**
     * Shows one download ad in rotation, unless there are no ads or the user's MemberType is 4 or
     * higher. An ad whose package is already installed is removed and the method tries again; each
     * retry shrinks the list, so once it is empty the first check returns.
     */
    final void showDownloadAd() {
        if (Setting.downloadAdList == null || Setting.downloadAdList.size() <= 0 || Setting.getUserInfo(context).MemberType >= 4) {
            return;
        }
        ++adRotationIndex;
        final ArticleEntity articleEntity = Setting.downloadAdList.get(adRotationIndex % Setting.downloadAdList.size());
        final WebsiteInfo websiteInfo = articleEntity.getWebsiteInfo();
        if (!TextUtils.isEmpty(websiteInfo.getPkg()) && JsonParser.isAppInstalled(context, websiteInfo.getPkg())) {
            Setting.downloadAdList.remove(articleEntity);
            this.showDownloadAd();
            return;
        }
        if (rootView != null) {
            // ViewStub removes itself from the hierarchy when inflated, so this lookup finds it
            // only on the first call and later calls leave the first ad in place.
            final ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vs_download_ad);
            if (viewStub != null) {
                downloadAdView = viewStub.inflate();
                final ImageView headImage = (ImageView) downloadAdView.findViewById(R.id.iv_head);
                final ImageView bannerImage = (ImageView) downloadAdView.findViewById(R.id.iv_icon);
                final TextView titleText = (TextView) downloadAdView.findViewById(R.id.tv_title);
                final Button downloadButton = (Button) downloadAdView.findViewById(R.id.btn_download);
                final ImageView downloadImage = (ImageView) downloadAdView.findViewById(R.id.iv_download);
                downloadButton.setPadding(Setting.buttonPaddingH, Setting.buttonPaddingV, Setting.buttonPaddingH, Setting.buttonPaddingV);
                downloadButton.setTextSize(Setting.scaleTextSize(10));
                titleText.setTextSize(Setting.scaleTextSize(14));
                GlideUtils.loadImage(context, websiteInfo.getImageUrl(), R.color.bg_line, headImage);
                GlideUtils.loadImage(context, websiteInfo.getBanner(), bannerImage);
                String tips = websiteInfo.getTips();
                // Tips longer than 40 characters are cut to 40 and given "...".
                if (tips != null && tips.length() > 40) {
                    tips = tips.substring(0, 40) + "...";
                }
                if (TextUtils.isEmpty(websiteInfo.getDownloadImgUrl())) {
                    downloadButton.setVisibility(View.VISIBLE);
                    downloadImage.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.GONE);
                    downloadImage.setVisibility(View.VISIBLE);
                }
                // GIF download images go through Glide's asGif so they animate, with the source
                // cached on disk.
                if (websiteInfo.getDownloadImgUrl().endsWith(".gif")) {
                    com.bumptech.glide.Glide.with(context).load(websiteInfo.getDownloadImgUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(downloadImage);
                } else {
                    GlideUtils.loadImage(context, websiteInfo.getDownloadImgUrl(), downloadImage);
                }
                final String titleAndTips = websiteInfo.getTitle() + "\n" + tips;
                final SpannableString text = new SpannableString(titleAndTips);
                // Both spans start at the end of the title and so cover the line break and the
                // tips, giving the tips their own colour and the smaller text_10 size.
                text.setSpan(new NoUnderlineSpan(-6710887), websiteInfo.getTitle().length(), titleAndTips.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_10)), websiteInfo.getTitle().length(), titleAndTips.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleText.setText(text);
                final ViewGroup.LayoutParams bannerParams = bannerImage.getLayoutParams();
                // The banner fills the screen width minus the padding on both sides, with a height
                // of 22/72 of the screen width; for a width of 1080 that is 330.
                bannerParams.width = Setting.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.padding_10) * 2;
                bannerParams.height = Setting.screenWidth * 22 / 72;
                bannerImage.setLayoutParams(bannerParams);
                downloadButton.setOnClickListener(new WebsiteClickListener(this, websiteInfo));
                bannerImage.setOnClickListener(new WebsiteButtonClick(this, websiteInfo));
                downloadImage.setOnTouchListener(new WebsiteTouchListener2(this, websiteInfo));
                // The ad is shown only while no keyword is entered.
                if (TextUtils.isEmpty(this.currentKeyword)) {
                    downloadAdView.setVisibility(View.VISIBLE);
                } else {
                    downloadAdView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Sets the flag read by buildResultList and sends message 0 so the list is redrawn. The flag
     * is reset by searchLocal for each new keyword.
     */
    public void cancelSearch() {
        this.searchCancelled = true;
        if (this.uiHandler != null) {
            this.uiHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Builds the web search URL: the server base, the geturl.aspx path and the URL-encoded keyword
     * as the w parameter.
     */
    public static class UrlBuilder {

        public static String buildUrl(String keyword) {
            return Setting.serverUrl + "tools/geturl.aspx?w=" + Setting.urlEncode(keyword);
        }

    }
    /**
     * filterEntities matches against showName, and against path for music; path is also used to
     * load file icons.
     */
    public static class FileInfo implements Serializable {
		public String path;
		public String showName;
	};
}
