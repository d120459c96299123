/*
 * Tile view that lists video wallpapers in a three-column pull-to-refresh grid under a top menu
 * bar, with a search box and a dropdown of hot keywords and saved history. Server pages are
 * requested by refresh or requestPage through buildVideoListUrl; parseVideoResponse decodes the
 * JSON into videoInfo and posts ResultListUpdater, which appends to videoList and advances
 * pageIndex. The local modes run a scan on BackgroundExecutor, store the result in videoInfo and
 * post a follow-up runnable through handler. videoInfo, videoList and pageIndex are shared by
 * these tasks and runnables, and notifyLauncher tears all of it down, so no load should be started
 * after it.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.google.gson.Gson;
import com.velraNia.R;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.VideoAdapter;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.topmenubar.MineMenuBar;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.Setting;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.FontedEditText;
import com.miraria.data.UserInfo;
import com.miraria.data.VideoInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class VideoWallpaperSearchView extends BaseTileView 
{
    /**
     * Layout of contentView under the top bar as first placed by init; applyLayoutParams sets
     * contentView's params directly, so this field is not updated there.
     */
    private AbsoluteLayout.LayoutParams contentLayoutParams;
    /**
     * Created on the first request that shows loading and reused by later ones; notifyLauncher
     * dismisses and drops it.
     */
    LoadingDialog2 loadingDialog;
    FontedEditText searchEdit;
    /**
     * One-shot flag: while true, the next hideSuggestions call leaves the dropdown visible, then
     * resets it to false.
     */
    boolean keepSuggestions;
    private ListView suggestionList;
    private View searchBar;
    private ImageView searchIcon;
    /**
     * Created together with suggestionList in showSuggestionList, so a non-null adapter means the
     * list view exists too.
     */
    private SearchSuggestionAdapter suggestionAdapter;

    /**
     * Grid cell width, a third of the layout width set in initGrid; for a 1080-wide view it is
     * 360.
     */
    public int itemWidth3;
    /**
     * Cell height in an 80:45 ratio to the width: 360 * 80 / 45 = 640, with integer division
     * rounding down.
     */
    public int itemHeight3;

    public Resources resources;
    VideoAdapter gridAdapter;
    PullToRefreshGridView pullToRefreshGrid;
    /**
     * Backing data handed to VideoAdapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter and the posted runnables share this one list.
     */
    ArrayList<VideoInfo.VideoBean> videoList = new ArrayList();
    /**
     * Zero-based server page put in the URL and fingerprint; refresh resets it to 0 and
     * ResultListUpdater advances it after a full 21-item page that is not a refresh.
     */
    int pageIndex = 0;
    private View contentView;
    private MineMenuBar topMenuBar;

    /**
     * When true, applyLayoutParams gives the top bar zero height, so the content starts at the top
     * edge.
     */
    private boolean topMenuHidden = false;
    /**
     * Sent as the isbuy query value; 0 at start, and a value of 1 with an empty result makes
     * ResultListUpdater show the empty-purchase tip.
     */
    int buyFilter = 0;
    int listMode = 0;
    /**
     * Set to 0 when the server list is restored and to 1 by the two local-video loaders.
     */
    int loadMode = 0;
    /**
     * Set before the hot-keyword request so loadHotKeywords does not send a second one while the
     * dropdown has not been built yet.
     */
    boolean suggestionsLoading = false;
    /**
     * Used only to post runnables from background loads and response parsing; notifyLauncher
     * clears its queue and sets it to null.
     */
    Handler handler = new WallpaperHandler(this);

    Context context;
	/**
	 * Most recent params given to this view; initGrid sizes cells from its width and the
	 * dropdown's x position is computed from its width.
	 */
	private AbsoluteLayout.LayoutParams layoutParams;
	
	
	/**
	 * context and layoutParams must be assigned before init, because initGrid reads both to
	 * inflate the content and size the cells.
	 */
	public VideoWallpaperSearchView(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		this.context = context;
		this.layoutParams = params;
		init(context, params);
	}

	/**
	 * Order matters: initGrid creates contentView before it is added, and the top bar is added
	 * first so its bounds give the content offset.
	 */
	private void init(Context context, AbsoluteLayout.LayoutParams params) 
	{

        // Stored for buildVideoListUrl, which sends it as the channel parameter.
        this.channel = Setting.getChannel(context);
        setLayoutParams(params);
        setEnabledFlag(true);
        initGrid();

        this.topMenuBar = new MineMenuBar(context, new AbsoluteLayout.LayoutParams(layoutInfo.width,Setting.topBarHeight, 0, 0),this);

        addView(topMenuBar);

        com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getViewBounds(topMenuBar);
        // Content fills what the bar leaves: on a 1920-high view whose bar reports totalHeight 150
        // and bottom 150, content is 1770 high and placed at y 150.
        contentLayoutParams = new AbsoluteLayout.LayoutParams(params.width, params.height - bounds.totalHeight, 0, bounds.bottom);
        addView(contentView, contentLayoutParams);

        //搜索框
        searchBar = View.inflate(context, R.layout.layout_edit_search, null);
        searchIcon = (ImageView) searchBar.findViewById(R.id.iv_search);
        searchEdit = (FontedEditText) searchBar.findViewById(R.id.et_search);
        // The later setTextColor call wins, so typed text shows in 0xff444444.
        searchEdit.setTextColor(Color.BLACK);
        searchEdit.setHintTextColor(0xff999999);
        searchEdit.setTextColor(0xff444444);
        searchEdit.setTextSize(com.velraNia.Setting.scaleTextSize(10));
        searchEdit.setHint(R.string.search_vediowallpaper);
        searchEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchEdit.clearFocus();
        searchEdit.setBackgroundResource(R.drawable.bg_comm_search);
        searchEdit.setPadding(com.velraNia.Setting.paddingSmall, 0, com.velraNia.Setting.paddingSmall, 0);
        searchEdit.setOnTouchListener(new TouchUpdateListener(this));
        searchIcon.setOnClickListener(new SearchClickListener3(this, context));
        searchEdit.setOnEditorActionListener(new SearchEnterKeyListener(this, context));
        searchEdit.addTextChangedListener(new VideoSearchTextWatcher(this));

        // Right-aligned near the top: x is the width minus box width minus marginLarge, so a 1080
        // view, 600 box and 40 margin give x 440, with y at marginSmall.
        searchBar.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.searchBoxWidth, Setting.searchBoxHeight,
                params.width - Setting.searchBoxWidth - Setting.marginLarge, com.velraNia.Setting.marginSmall));

        ViewGroup.LayoutParams searchParams = searchEdit.getLayoutParams();
        searchParams.width = Setting.searchEditWidth;
        searchParams.height = Setting.searchBoxHeight;
        searchEdit.setLayoutParams(searchParams);

        ViewGroup.LayoutParams iconParams = searchIcon.getLayoutParams();
        iconParams.width = Setting.searchIconSize;
        iconParams.height = Setting.searchIconSize;
        searchIcon.setLayoutParams(iconParams);

        // Added after the top bar and content, so it is drawn above both.
        addView(searchBar);
	}

    /**
     * A non-empty query is added to the dropdown, run and saved; empty text instead drops the
     * keyword and reloads the unfiltered server list with the loading dialog.
     */
    void onSearchSubmitted(Context context) {
        // 执行搜索操作
        if(searchEdit.getText() != null)
        {
            searchKeyword = searchEdit.getText().toString();
            if(!TextUtils.isEmpty(searchKeyword))
            {
                // 添加点击项,搜索历史
                if(suggestionAdapter != null ) {
                    int height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
                    // A history header row is appended whenever the list has fewer than 7 rows,
                    // ahead of the new entry; with 6 rows the list grows to 8.
                    if (suggestionAdapter.getItems().size()<7) {
                        // 下拉列表中显示历史记录
                        SuggestionItem separate = new SuggestionItem();
                        separate.text = context.getString(R.string.search_history);
                        separate.type = 2;
                        suggestionAdapter.getItems().add(separate);
                    }

                    // Type 1 makes the adapter render it as a history row with a delete icon.
                    SuggestionItem item = new SuggestionItem();
                    item.text = searchKeyword;
                    item.type = 1;
                    // This is the same list object that showSuggestionList gave the adapter and
                    // KeywordItemClickListener, so both see the new entry; it is appended even if
                    // the text is already listed, since only saveSearchHistory checks for
                    // duplicates.
                    suggestionAdapter.getItems().add( item);
                    suggestionAdapter.notifyDataSetChanged();
                    // At 13 or more rows the dropdown gets a fixed scaled height of 460 and
                    // scrolls; below that it wraps its content.
                    if(suggestionAdapter.getItems().size() >= 13)
                    {
                        // 限定显示的周围12条,超过部分采用ListView滚动
                        height = Setting.scaleSize(460, false);
                    }

                    // 更新控件高度
                    suggestionList.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.searchBoxWidth, height,
                            layoutParams.width - com.velraNia.Setting.searchBoxWidth - com.velraNia.Setting.marginLarge,
                            Setting.topBarHeight + com.velraNia.Setting.marginTiny));
                }

                // Runs before saveSearchHistory; applySearchText uses the untrimmed searchKeyword
                // while history stores the trimmed text.
                applySearchText();
                saveSearchHistory();
            }
            else
            {
                // 没有输入搜索词，恢复原始列表
                loadMode = 0;
                // Clearing the keyword removes the key parameter from the next URL.
                searchKeyword = null;
                refresh(true);
            }
        }
        else
        {
            // 没有输入搜索词，恢复原始列表
            loadMode = 0;
            searchKeyword = null;
            refresh(true);
        }
    }
 
	
	/**
	 * Repositions every child for new bounds: the top bar, then the content below it, then the
	 * search box; the grid cell sizes from initGrid are not recomputed here.
	 */
	@Override
	public void applyLayoutParams(android.widget.AbsoluteLayout.LayoutParams params) 
	{
        layoutParams = params;
        setLayoutParams(params);
        // Refreshed before the top bar is sized, since its width comes from layoutInfo.
        layoutInfo = Setting.getBounds(params);

        // A hidden bar gets height 0, so the bounds read next put the content at the top.
        topMenuBar.applyLayoutParams(new AbsoluteLayout.LayoutParams(layoutInfo.width,topMenuHidden ? 0 : Setting.topBarHeight, 0, 0));
        com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getViewBounds(topMenuBar);
        this.contentView.setLayoutParams(Setting.createLayoutParams(0, bounds.bottom, params.width, params.height - bounds.totalHeight));

        searchBar.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.searchBoxWidth, Setting.searchBoxHeight,
                                        params.width - Setting.searchBoxWidth - Setting.marginLarge, com.velraNia.Setting.marginSmall));

        ViewGroup.LayoutParams searchParams = searchEdit.getLayoutParams();
        searchParams.width = Setting.searchEditWidth;
        searchParams.height = Setting.searchBoxHeight;
        searchEdit.setLayoutParams(searchParams);
        ViewGroup.LayoutParams iconParams = searchIcon.getLayoutParams();
        iconParams.width = Setting.searchIconSize;
        iconParams.height = Setting.searchIconSize;
        searchIcon.setLayoutParams(iconParams);
	}

	/**
	 * Fills the grid fields the loaders rely on: cell size, content view, grid and adapter.
	 */
	public void initGrid()
	{
		this.resources = context.getResources();
		this.itemWidth3 = this.layoutParams.width / 3;
		this.itemHeight3 = this.itemWidth3  * 80 / 45;
		this.contentView = FrameLayout.inflate(context, R.layout.fos_decor_theme_item, null);
		initQuery(this.contentView);
		
		this.pullToRefreshGrid = (PullToRefreshGridView) this.contentView.findViewById(R.id.gridbase);
		// Three columns match itemWidth3, which is a third of the width.
		pullToRefreshGrid.getRefreshableView().setNumColumns(3);
		pullToRefreshGrid.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// The adapter gets the shared videoList and the cell size; later loads change the list in
		// place and then call updateSize with the same size.
		this.gridAdapter = new VideoAdapter(context, videoList, itemWidth3, itemHeight3);
		this.pullToRefreshGrid.setAdapter(this.gridAdapter);
		
		this.pullToRefreshGrid.getRefreshableView().setOnItemClickListener(new VideoItemClickListener2(this));


        this.pullToRefreshGrid.setOnRefreshListener(new PanelRefreshListener(this));
	}
	
	/**
	 * Used in the request URL and as part of the preference key under which page 0 JSON is cached.
	 */
	String category;
	/**
	 * Recomputed for every URL from the user name and pageIndex.
	 */
	String fingerPrint;
	String channel;
	/**
	 * Latest decoded page or local scan; written by parseVideoResponse and the background tasks,
	 * then read by the runnable they post.
	 */
	VideoInfo videoInfo;
	
	 /**
	  * Always restarts at page 0; Mode.BOTH re-enables pulling from the end, which
	  * ResultListUpdater turns off after a short page.
	  */
	 public void refresh(boolean isShowWaitingDialog)
	 {
        pageIndex = 0;

        this.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        String url = buildVideoListUrl();

        this.requestVideoList(url, isShowWaitingDialog);
	 }

    /**
     * Keeps pageIndex, so after ResultListUpdater advanced it this fetches the following page.
     */
    public void requestPage( boolean showLoading) {
        String url = buildVideoListUrl();
        this.requestVideoList(url, showLoading);
    }

    /**
     * Reads pageIndex, category, buyFilter, channel and searchKeyword at call time, so they must
     * be set before refresh or requestPage runs.
     */
    private String buildVideoListUrl() {
        // Fingerprint input is the user name followed by the page number, so page 2 uses the name
        // with 2 appended; the result is also kept in fingerPrint.
        fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(context).getUserName() + pageIndex);
        // pagesize=21 must stay equal to the 21 that ResultListUpdater treats as a full page; the
        // key parameter is URL-encoded and added only when a keyword is set.
        return com.velraNia.Setting.hostOf("http://www.videoserver.example/") + "API/GetVideoList.aspx?page=" + pageIndex + "&pagesize=21&category=" + category +
                "&username=" + Setting.getUserInfo(context).getUserName()
                + "&isbuy=" + buyFilter + "&FingerPrint=" + fingerPrint + "&channel=" + channel
                + (searchKeyword == null ? "" : ("&key=" + Setting.urlEncode(searchKeyword)));
    }

    /**
     * The loading dialog is shown only when asked; the response is handed to
     * VideoListLoadCallback.
     */
    public void requestVideoList(String url, boolean showLoading) {
        Log.d("dev_user", "url =" + url);
        if(showLoading) {
            if(loadingDialog == null)
            {
                loadingDialog = new LoadingDialog2();
            }
            loadingDialog.show(context, true);
            // WallpaperLoadTask runs on BackgroundExecutor only for the first page of a load that
            // shows the dialog.
            if(pageIndex == 0)
            {
                BackgroundExecutor.getInstance().execute(new WallpaperLoadTask(this));
            }
        }
        NetworkUtils.request(context, url, null, String.class, !showLoading, true, new VideoListLoadCallback(this));
    }

    /**
     * Turns one JSON page into videoInfo and hands it to ResultListUpdater through the handler;
     * isSilence is passed on as that runnable's refresh flag.
     */
    final void parseVideoResponse(String json, boolean isSilence) {
        try {
            // Empty input posts nothing, leaving videoInfo and the list as they were.
            if (!TextUtils.isEmpty(json)) {
                videoInfo = new Gson().fromJson(json, VideoInfo.class);
                // On the first page the raw JSON is cached per category and the list is emptied,
                // so the updater's append becomes a full replacement.
                if(pageIndex == 0) {
                    ConfigPrefs.saveString(context, "vediowallpaper_" + category, json);
                    videoList.clear();//每次刷新都清理列表
                }

                handler.post( new ResultListUpdater(this, isSilence));
            }
        } catch(Exception e) {
            // If decoding throws, videoInfo keeps its previous value and nothing is posted; the
            // stack trace is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 更新刷新时间
     *
     * @param isHeader 是否是下拉
     */
    void updateRefreshTime(Boolean isHeader) {
        // Label text is the current date and time in abbreviated form.
        CharSequence relativeTime =DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
        // isHeader is unboxed here, so it must not be null; true updates the pull-down header
        // label, false the pull-up footer label.
        if (isHeader) {
            pullToRefreshGrid.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(resources.getString(R.string.decor_last_update)+" "+ relativeTime);
        } else {
            pullToRefreshGrid.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(resources.getString(R.string.decor_last_update)+" "+ relativeTime);
        }
        // Called after the label is set, ending the pull-to-refresh state for either end.
        pullToRefreshGrid.onRefreshComplete();
    }
	
	/**
	 * Teardown: afterwards the grid, content, top bar, dialog and handler are gone, so no refresh,
	 * search or local load should be started.
	 */
	@Override
	public void notifyLauncher() {
		super.notifyLauncher();

        // Passing null clears the launcher's result callback for this view.
        Launcher.getInstance(context).setResultCallback((ResultCallback2) null);
        if(gridAdapter != null) {
            // ResultListUpdater checks this field for null before resizing.
            gridAdapter = null;
        }

        if(videoList != null) {
            videoList.clear();
        }

        pullToRefreshGrid = null;

        contentView = null;
        topMenuBar = null;
        contentLayoutParams = null;

        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Pending runnables are dropped before the handler is released, so a queued
        // ResultListUpdater or LocalVideoResultApplier does not run against the cleared grid.
        handler.removeCallbacksAndMessages(null);
        handler = null;
	}

    /**
     * Returns the grid content, not this view; null after notifyLauncher.
     */
    @Override
    public View getRootView() {
        return contentView;
    }

    String searchKeyword;
    /**
     * Switching the filter returns to server mode, clears the keyword and box text, and reloads
     * from page 0 with the loading dialog.
     */
    public void setBuyFilter(int filter)
    {
        loadMode = 0;
        buyFilter = filter;
        searchKeyword = null;
        // setText notifies the text watcher attached in init.
        searchEdit.setText("");
        refresh(true);
    }

    /**
     * Runs the keyword against the server without the loading dialog, leaving loadMode and the
     * text in the box untouched.
     */
    public void setSearchKeyword(String key)
    {
        searchKeyword = key;
        refresh(false);
    }

    /**
     * Unlike loadLocalVideos, no membership check is made; the folder scan runs on
     * BackgroundExecutor.
     */
    public void loadDownloadedVideos() {
        loadMode = 1;
        searchKeyword = null;
        searchEdit.setText("");
        BackgroundExecutor.getInstance().execute(new LocalVideoScanTask(this));
    }

    /**
     * Members load from the device media store; other users get a dialog whose confirm button
     * opens the purchase screen.
     */
    public void loadLocalVideos() {
        // 如果不是会员
        if(com.velraNia.Setting.getUserInfo(context).MemberType < 4) {
            // MemberType below 4 counts as non-member: 3 shows this dialog and stops, 4 goes on to
            // the query.
            new CustomAlertDialog(context).setTitle(context.getString(R.string.Alarm))
                    .setMessage(context.getString(R.string.notuser_tips))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.yes), new BuyMembersClickListener(this))
                    .setCancel(context.getString(R.string.no), new NotMemberCancelListener(this))
                    .show();
            return;
        }

        // Local mode also clears the keyword and search text before the background query starts.
        loadMode = 1;
        searchKeyword = null;
        searchEdit.setText("");
        BackgroundExecutor.getInstance().execute(new MediaStoreLoadTask(this));
    }

    /**
     * Runs on BackgroundExecutor via MediaStoreLoadTask; always returns a VideoInfo with a
     * non-null list, empty when the context or cursor is null.
     */
    final VideoInfo queryMediaStoreVideos() {// 在媒体库里搜索视频文件
        VideoInfo info = new VideoInfo();
        info.data = new ArrayList<>();
        if (context != null) {
                // All columns and every video row, in the provider's default order.
                Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if(cursor!=null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));//视频路径
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));//视频大小
                    // getColumnIndexOrThrow throws if a column is absent, ending the scan.
                    long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                    VideoInfo.VideoBean bean = new VideoInfo.VideoBean();
                    bean.setVideo(path);
                    bean.setSize((int) size);
                    // 容量  大于0的视频文件
                    if (size > 0 && !TextUtils.isEmpty(path) && duration > 0 ) {
                        // Rows pass only with a positive size, a positive duration and a non-empty
                        // path.
                        info.data.add(bean);
                    }
                }
                cursor.close();
            }
        }

        return info;
    }

    /**
     * Runs on BackgroundExecutor via LocalVideoScanTask; returns an empty list, never null, when
     * the context is null or the folder is missing or empty.
     */
    final VideoInfo scanDownloadFolder() {
        VideoInfo info = new VideoInfo();
        info.data = new ArrayList<>();
        if (context != null) {
            File downloadDir = new File(Setting.videoDownloadDir);
            if(downloadDir.exists() && downloadDir.isDirectory()) {
                // listFiles is not recursive and gives no guaranteed order, so the grid shows the
                // top level in whatever order the file system returns.
                File[] files = downloadDir.listFiles();
                if(files != null && files.length > 0) {
                    for(File f : files) {
                        VideoInfo.VideoBean bean = new VideoInfo.VideoBean();
                        bean.setVideo(f.getAbsolutePath());
                        // 包含 ".tmp" 的文件跳过
                        if(!f.getName().contains(".tmp") && (f.getTotalSpace() > 0 && !TextUtils.isEmpty(bean.getVideo()))) {
                            // Any name containing .tmp is skipped, including names such as
                            // a.tmp.mp4, not only those ending in it.
                            info.data.add(bean);
                        }
                    }
                }
            }
        }

        return info;
    }

    /**
     * Builds the dropdown once from a 5-keyword server request; later calls only fade the existing
     * list back in.
     */
    public void loadHotKeywords() {
        // While the request is in flight suggestionList is still null and suggestionsLoading is
        // true, so extra calls do nothing.
        if(suggestionList == null && !suggestionsLoading) {
            suggestionsLoading = true;
            NetworkUtils.get(context, Setting.serverUrl + "tools/GetKeywordList.aspx?keytype=1&pagesize=5",
                             null, XmlDom.class, false, new KeywordListCallback(this));
        } else if(suggestionList != null) {
            // Fades from alpha 0 to 1 over 200 ms and raises the list above its siblings.
            suggestionList.setVisibility(VISIBLE);
            ViewCompat.setAlpha(suggestionList, 0);
            ViewCompat.animate(suggestionList).alpha(1).setDuration(200).start();
            suggestionList.bringToFront();
        }
    }

    /**
     * Focus is cleared even when no request follows.
     */
    final void applySearchText() {
        searchEdit.clearFocus();
        // An empty keyword leaves the grid unchanged.
        if(!TextUtils.isEmpty(searchKeyword)) {
            refresh(false);
        }
    }

    /**
     * The first non-empty call builds the dropdown from these items; later calls ignore the new
     * items and only show it again, and a null or empty list hides it.
     */
    public void showSuggestionList(ArrayList<SuggestionItem> items) {
        if(items != null && items.size() > 0) {
            if(suggestionList == null) {
                suggestionList = new ListView(context);
                //增加提示字符串
                SuggestionItem hotTitle = new SuggestionItem();
                hotTitle.text = context.getString(R.string.hot_key);
                hotTitle.type = 2;
                // The list passed in is changed in place and kept by the adapter and click
                // listener, so the caller's list gains these rows.
                items.add(0, hotTitle);
                String topMenuSearchKey = com.velraNia.Setting.getPrefString(context, "vediowallpapertopmenu_searchkey", "");
                if (!TextUtils.isEmpty(topMenuSearchKey)) {
                    // History is stored as tab-terminated entries: cats\tdogs\t trims to
                    // cats\tdogs and splits into two rows.
                    String[] topMenuArr = topMenuSearchKey.trim().split("\t");
                    if (topMenuArr != null && topMenuArr.length > 0) {
                        SuggestionItem separate = new SuggestionItem();
                        separate.text = context.getString(R.string.search_history);
                        separate.type = 2;
                        items.add(separate);
                        for (int i = 0; i < topMenuArr.length; i++) {
                            SuggestionItem item = new SuggestionItem();
                            item.text = topMenuArr[i];
                            item.type = 1;
                            items.add(item);
                        }
                    }
                }

                // Rows end up as the hot header, the given keywords, then a history header and one
                // row per saved entry when history exists.
                suggestionAdapter = new SearchSuggestionAdapter(items);
                this.suggestionList.setAdapter(suggestionAdapter);
                suggestionList.setDivider(null);
                suggestionList.setSelector(R.color.translucent);

                int height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
                // Same 13-row threshold that onSearchSubmitted uses.
                if (items.size() >= 13) {// 限定显示的周围12条,超过部分采用ListView滚动
                    height = Setting.scaleSize(460, false);
                }

                suggestionList.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.searchBoxWidth, height,
                        layoutParams.width - com.velraNia.Setting.searchBoxWidth - com.velraNia.Setting.marginLarge,
                        Setting.topBarHeight + com.velraNia.Setting.marginTiny));
                suggestionList.setPadding(0, 0, 0, com.velraNia.Setting.marginSmall);
                suggestionList.setBackgroundResource(R.drawable.bg_comm_search);
                // Added last, so it is drawn above the search box.
                addView(suggestionList);

                suggestionList.setOnItemClickListener(new KeywordItemClickListener(this, items));
                suggestionList.setOnTouchListener(new TouchStateListener(this));
            }

            // Reached both after the first build and on later calls.
            if(suggestionList != null) {
                suggestionList.setVisibility(VISIBLE);
                ViewCompat.setAlpha(suggestionList, 0);
                ViewCompat.animate(suggestionList).alpha(1).setDuration(200).start();
                suggestionList.bringToFront();
            }
        } else {
            // Nothing to show, so the dropdown hides, subject to keepSuggestions.
            hideSuggestions();
        }
    }

    /**
     * Hides the dropdown if it exists and keepSuggestions is false; either way the flag is reset,
     * so it protects only one call.
     */
    public void hideSuggestions() {
        if(suggestionList != null && !keepSuggestions) {
            suggestionList.setVisibility(GONE);
        }

        keepSuggestions = false;
    }

    /**
     * Appends the trimmed box text to the tab-separated history in preferences: empty history plus
     * cats gives cats\t, then adding dogs gives cats\tdogs\t.
     */
    public void saveSearchHistory() {
        if(searchEdit.getText() != null) {
            String searchValue = searchEdit.getText().toString().trim();
            if(!TextUtils.isEmpty(searchValue)) {
                String topMenuSearchKey = com.velraNia.Setting.getPrefString(context, "vediowallpapertopmenu_searchkey", "");
                // Text already present followed by a tab is not added again.
                if(!topMenuSearchKey.contains(searchValue + "\t")) {
                    if (!TextUtils.isEmpty(topMenuSearchKey)) {
                        topMenuSearchKey = topMenuSearchKey + searchValue + "\t";
                    } else {
                        topMenuSearchKey = searchValue + "\t";
                    }
                    com.velraNia.Setting.setPrefString(context, "vediowallpapertopmenu_searchkey", topMenuSearchKey);
                }
            }
        }
    }

    /**
     * Removes a saved entry from preferences only; the adapter's rows are not touched here.
     */
    public void removeSearchHistory(String suggestion) {
        if(!TextUtils.isEmpty(suggestion)) {
            String topMenuSearchKey = com.velraNia.Setting.getPrefString(context, "vediowallpapertopmenu_searchkey", "");
            // 移除指定的搜索历史
            if (topMenuSearchKey.contains(suggestion + "\t")) {
                // replace removes every occurrence of the entry followed by its tab.
                topMenuSearchKey = topMenuSearchKey.replace(suggestion + "\t", "");
                com.velraNia.Setting.setPrefString(context, "vediowallpapertopmenu_searchkey", topMenuSearchKey);
            }
        }
    }

    /**
     * Every finger lift anywhere in the view closes the dropdown, unless keepSuggestions is set,
     * before the event reaches the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP) {
            hideSuggestions();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the text and delete icon of a history row so a recycled view skips findViewById.
     */
    static class SuggestionViewHolder {
        TextView contentText;
        ImageView deleteIcon;
    }

    /**
     * Dropdown row: type 1 is a history entry, 2 a header, 0 a hot keyword shown with an icon.
     */
    class SuggestionItem {
        String text;
        int type;
    }

    /**
     * Shows the dropdown rows from one shared list, using two view types: history rows and plain
     * text rows.
     */
    class SearchSuggestionAdapter extends SafeUnregisterAdapter {
        final VideoWallpaperSearchView owner = VideoWallpaperSearchView.this;
        ArrayList<SuggestionItem> items;
        String hotKeyLabel;
        String historyLabel;

        public SearchSuggestionAdapter(ArrayList<SuggestionItem> items) {
            this.items = items;
            if(this.items == null) {
                this.items = new ArrayList<>();
            }

            hotKeyLabel = context.getString(R.string.hot_key);
            historyLabel = context.getString(R.string.search_history);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public ArrayList<SuggestionItem> getItems() {
            return items;
        }

        /**
         * Type 1 maps to view type 1 and every other type to 0; getViewTypeCount returns 2 to
         * match.
         */
        @Override
        public int getItemViewType(int position) {
            final SuggestionItem suggestionItem = items.get(position);
            if(suggestionItem != null) {
                if(suggestionItem.type == 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

            // Only a null row falls through to the default type.
            return super.getItemViewType(position);
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Routes by view type so a recycled view always has the matching layout.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(getItemViewType(position) == 1) {
                return getHistoryView(position, convertView);
            } else {
                return getTextView(position, convertView);
            }
        }

        @NonNull
        private View getHistoryView(final int position, View convertView) {
            SuggestionViewHolder holder;
            // The row is inflated and styled once; recycled rows reuse the holder stored in the
            // tag.
            if (convertView == null) {
                holder = new SuggestionViewHolder();
                convertView = RelativeLayout.inflate(context, R.layout.search_history_item, null);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_search_content);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);

                Drawable drawable = context.getResources().getDrawable(R.drawable.bg_histroy);
                // The history icon is sized to an iconSize square before being set as the left
                // drawable.
                drawable.setBounds(0, 0, com.miraria.mobiletool.Setting.iconSize, com.miraria.mobiletool.Setting.iconSize);
                holder.contentText.setTextSize(com.miraria.mobiletool.Setting.scaleTextSize(12));
                holder.contentText.setCompoundDrawables(drawable, null, null, null);
                holder.contentText.setCompoundDrawablePadding(com.miraria.mobiletool.Setting.paddingSmall);
                RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) holder.deleteIcon.getLayoutParams();
                deleteParams.width = com.miraria.mobiletool.Setting.iconSize;
                deleteParams.height = com.miraria.mobiletool.Setting.iconSize;
                holder.deleteIcon.setLayoutParams(deleteParams);

                convertView.setPadding(Setting.paddingMedium, Setting.paddingSmall, Setting.paddingMedium, Setting.paddingSmall);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                convertView.setTag(holder);
            } else {
                holder = (SuggestionViewHolder) convertView.getTag();
            }

            final SuggestionItem suggestionsItem = items.get(position);

            if(suggestionsItem != null) {
                holder.contentText.setText(suggestionsItem.text);
                // Listeners are set on every bind, since a recycled row may have shown another
                // position.
                holder.deleteIcon.setOnClickListener(new RemoveKeywordClickListener(this, suggestionsItem, position));
                holder.deleteIcon.setOnTouchListener(new AdapterTouchListener(this));
            }

            return convertView;
        }

        @NonNull
        private View getTextView(final int position, View convertView) {
            TextView textView;
            // The layout root is itself a TextView, so the inflated view is cast directly.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.textview_list, null);
                textView = ((TextView) convertView);
                textView.setTextSize(com.velraNia.Setting.scaleTextSize(12));
                convertView.setPadding(Setting.paddingMedium, Setting.paddingSmall, Setting.paddingMedium, Setting.paddingSmall);
            }else{
                textView = ((TextView) convertView);
            }

            SuggestionItem suggestionsItem = items.get(position);
            textView.setText(suggestionsItem.text);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablePadding(Setting.paddingSmall);
            // Headers and hot rows both reset background and icon, so a recycled view does not
            // keep the other style.
            if(suggestionsItem.type == 2) {
                textView.setCompoundDrawables(null, null, null, null);
                convertView.setBackgroundResource(R.drawable.bg_comm_search);
            } else if(suggestionsItem.type == 0) {// 热门关键词加图标
                // Hot keyword rows get a translucent background and the hot icon on the left.
                convertView.setBackgroundResource(R.color.translucent);

                // 图标
                textView.setCompoundDrawables(JsonParser.loadDrawable(context, R.drawable.hot,
                        Setting.iconSize, Setting.marginLarge), null, null, null);
            }
            return convertView;
        }
    }

}
