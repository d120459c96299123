/*
 * Tile view listing friends, fans or search results in a pull-to-refresh list, chosen by mode.
 * Page loads go through MobileApi with FansLoadCallback or, for searches, FriendsLoadCallback;
 * both store the page in userList and post message 100 to FansListHandler, which copies it into
 * userItems and the adapter. page, mode, userList, userItems, adapter and loadingDialog are
 * package fields that these callbacks and listeners read and change directly. onInit needs two
 * calls: the first only warns, the second tears the view down.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.FriendsFansAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.ixrinix.Setting;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class FriendsFansView extends BaseTileView {
    private String userName;
    PullToRefreshListView listView;
    FriendsFansAdapter adapter;

    private View contentView;
    private LinearLayout searchLayout;
    EditText searchEdit;
    private TextView searchText;
    private RelativeLayout fansLayout;
    private TextView recommendTitle;
    private TextView fansLinkText;
    /**
     * Zero-based page index; pull-up raises it before loading and a failed load lowers it, while
     * pull-down, search and reload reset it to 0.
     */
    int page = 0;
    private int pageSize = 10;
    int mode;// 2 粉丝 3 关注 4 搜索
    /**
     * Last page delivered by a load callback; FansListHandler reads it and the next load replaces
     * it.
     */
    ArrayList<UserEntity> userList;
    /**
     * Items shown by the adapter; the handler replaces them on page 0 and appends on later pages.
     */
    ArrayList<UserEntity> userItems = new ArrayList();
    Context context;
    /**
     * Created in the field initializer, so it exists before the constructor starts the first load.
     */
    public Handler handler = new FansListHandler(this);
    /**
     * Shared dialog, created by SearchClickListener and dismissed by FriendsLoadCallback.onMessage
     * or onInit.
     */
    LoadingDialog2 loadingDialog;

    /**
     * initViews must run before loadInitialPage: it sets userName, which every load passes, and
     * the list view the callbacks use.
     */
    public FriendsFansView(Context context, AbsoluteLayout.LayoutParams layoutParams, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        setLayoutParams(layoutParams);
        setEnabledFlag(true);
        if (userItems == null) {
            userItems = new ArrayList();
        }
        initViews();
        loadInitialPage();
        addView(contentView);
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        contentView = LinearLayout.inflate(context, R.layout.friends_fans_list_layout, null);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.ll_search);
        searchEdit = (EditText) contentView.findViewById(R.id.et_search);
        searchText = (TextView) contentView.findViewById(R.id.tv_search);

        fansLayout = (RelativeLayout) contentView.findViewById(R.id.rl_fans);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.lv_content);
        recommendTitle = (TextView) contentView.findViewById(R.id.tv_recommend_friends);
        fansLinkText = (TextView) contentView.findViewById(R.id.tv_getfans);

        // Mode 1 shows the search bar; modes 2 and 3 show the header with a title, and only mode 3
        // gets the underlined red packet link. Mode 4 is set later by a search and is not handled
        // here.
        if (1 == mode) {
            searchLayout.setVisibility(View.VISIBLE);
            fansLayout.setVisibility(View.GONE);
        } else if (2 == mode || 3 == mode) {
            searchLayout.setVisibility(View.GONE);
            fansLayout.setVisibility(View.VISIBLE);
            if (2 == mode) {
                recommendTitle.setText(context.getString(R.string.my_fans));
            } else if (3 == mode) {
                recommendTitle.setText(context.getString(R.string.att_getbean));
                fansLinkText.setText(context.getString(R.string.red_packets_name) + ">>");
                fansLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                fansLinkText.getPaint().setAntiAlias(true);
                fansLinkText.setOnClickListener(new SendRedPacketClickListener(this));
            }
        }

        // userName stays null if no user info is stored, and is then passed as null with every
        // load.
        UserInfo info = Setting.getUserInfo(context);
        if (info != null) {
            userName = info.UserName;
        }
        bindListeners();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new FriendItemClickListener(this));
        listView.setOnRefreshListener(new PullRefreshListener(this));
        searchText.setOnClickListener(new SearchClickListener(this));
    }

    private void loadInitialPage() {
        loadPage(page, true);
    }

    /**
     * Search results use FriendsLoadCallback, which posts even an empty page, so a search with no
     * matches on page 0 leaves an empty list.
     */
    void loadSearchPage(String searchText, int p) {
        MobileApi.searchFriends(context, userName, searchText, p, pageSize, new
                FriendsLoadCallback(this));
    }

    /**
     * mode selects which list is fetched; showLoading is true only for the constructor's first
     * load.
     */
    void loadPage(int p, boolean showLoading) {
        MobileApi.fetchFriendsAndFans(context, userName, mode, p, pageSize, showLoading, new
                FansLoadCallback(this));
    }

    /**
     * Resetting to page 0 makes the handler replace the list rather than append to it.
     */
    public void reload() {
        page = 0;
        loadPage(page, false);
    }

    @Override
    public void onClose() {
        super.onClose();
        // Uses the com.velraNia Setting for the user name, not the imported com.ixrinix one; the
        // task runs on close only when MobileApi reports the FriendsAndFans flag off.
        if (MobileApi.isFlagOff(context, "FriendsAndFans")) {
            MobileApi.runTask(context, com.velraNia.Setting.getUserInfo(context).UserName,
                    "FriendsAndFans");
        }
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams p) {
        setLayoutParams(p);
        // windowParams keeps a copy of p, and contentView is sized to fill the tile from its
        // top-left, e.g. p of 800 by 600 gives contentView 0,0,800,600.
        windowParams = Setting.cloneLayoutParams(p);
        AbsoluteLayout.LayoutParams lp = Setting.newLayoutParams(0, 0, p.width, p.height);
        contentView.setLayoutParams(lp);
    }

    @Override
    public void onInit() {
        // selected is the two-step exit flag: the first call only shows the back-again toast and
        // sets it, the second releases everything.
        if (selected) {
            notifyLauncher();
            // Dropping pending messages keeps a late message 100 from reaching the handler after
            // the fields below are nulled.
            handler.removeCallbacksAndMessages(null);

            if (userItems != null) {
                userItems.clear();
                userItems = null;
            }

            if (userList != null) {
                userList.clear();
                userList = null;
            }

            contentView = null;
            searchLayout = null;
            searchEdit = null;
            searchText = null;
            fansLayout = null;
            listView = null;
            adapter = null;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }
}
