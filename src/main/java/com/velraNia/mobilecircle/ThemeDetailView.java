/*
 * Shows one theme's details inside a launcher window: previews, author, size, price, favorite
 * state and a pull-to-refresh comment list, with actions to favorite, share and comment. open
 * builds an Intent with the theme id and opens this view through the Launcher. The constructor
 * shows a loading dialog, and initView inflates the layout, wires listeners and calls refresh,
 * which requests the detail and the first comment page. The parsed detail lives in the static
 * themeInfo, shared with the favorite callbacks and drawn by bindDetail. onInit closes the window
 * only when selected is already true; otherwise it shows the wnd_back_again toast and sets
 * selected, so the next call closes it.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.twitter.Twitter;

import com.androidquery.AQuery;
import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.ChatMessageAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.chatface.ChatFaceRelativeLayout;
import com.velraNia.mobilecircle.chatface.FaceGroup;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.view.MyEditTextEx;
import com.ixrinix.ApiUrls;
import com.ixrinix.CenterDataParser;
import com.ixrinix.CenterDataParser.ThemeDetail;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.ImageRecycler;
import com.miraria.control.MyImageView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 模板详情
 */
public class ThemeDetailView extends com.velraNia.control.BaseTileView {
    /**
     * Replaced by DetailLoadCallback on each detail reply and static, so every instance and both
     * favorite callbacks share it. It is null until the first reply, and collectTheme and
     * cancelCollect read its id, so they need that reply first.
     */
    public static ThemeDetail themeInfo;
    /**
     * Processes RELOAD_COMMENT messages from submitComment; onInit clears its queue and sets it to
     * null when the window closes.
     */
    public Handler handler = new DetailHandler(this);
    MyImageView noneImage;
    PullToRefreshScrollView scrollView;
    View progressView;
    View contentLayout;
    View dingView;
    MyEditTextEx commentEditText;
    Dialog commentDialog;
    ChatMessageAdapter adapter;
    /**
     * Backing list of the comment adapter, which holds this same list, so clearing it and calling
     * notifyDataSetChanged empties the view. onInit2 sets it to null, hence the null checks before
     * clearing.
     */
    ArrayList<FaceGroup> commentList = new ArrayList<FaceGroup>();
    /**
     * Filled by prependComments, separate from the adapter's commentList.
     */
    ArrayList<FaceGroup> comments = new ArrayList<FaceGroup>();
    View contentView;
    AQuery aQuery;
    /**
     * Shows the file size in megabytes with exactly two decimals; initView switches it to half-up
     * rounding where the SDK allows.
     */
    DecimalFormat sizeFormat = new DecimalFormat("0.00");
    private View shareButton;
    private View saveButton;
    private View dingCountView;
    private ListView listView;
    private TextView downloadText;
    private ChatFaceRelativeLayout chatFaceLayout;
    private PopupWindow popupWindow;
    private Button sendButton;
    com.velraNia.mobilecircle.tool.LoadingDialog2 loadingHelper;
    private Intent intent;
    Context context;
    String themeId, packageName;
    boolean backToCenter;
    Resources resources;
    boolean autoRefresh = true;
    boolean canLoadMore = false, isLoading = false;
    Bitmap emptyBitmap;
    /**
     * previewWidth is the computed preview width used as the image target width in bindDetail;
     * pageSize is the number of comments asked for per page.
     */
    int previewWidth, pageSize = 9;
    /**
     * Set by submitComment and read by DetailHandler when it posts the comment.
     */
    String commentText;
    int startPage = 2;
    /**
     * page is the comment page index sent in the list URL; refresh and the reload handler reset it
     * to 0.
     */
    int page = 0, commentLimit = 10;
    /**
     * refresh clears listLoaded and loadComments clears moreLoaded; updateRefreshTime does nothing
     * until both are true again.
     */
    boolean listLoaded = false, moreLoaded = false, refreshing = false;
    /**
     * Copy of the last text passed to sendComment by a logged-in user, stored even when the text
     * is too short to post.
     */
    String lastComment = "";


    /**
     * The loading dialog is shown before initView. If initView returns early, contentView stays
     * null, so the dialog is dismissed and no child is added.
     */
    public ThemeDetailView(Context context, AbsoluteLayout.LayoutParams params,
                           Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
        this.setEnabledFlag(true);
        this.setLayoutParams(params);

        if (loadingHelper == null) {
            loadingHelper = new com.velraNia.mobilecircle.tool.LoadingDialog2();
        }
        loadingHelper.show(context, true);

        initView();
        if (contentView == null) {
            loadingHelper.dismiss();
            return;
        }
        addView(contentView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
    }


    @Override
    public void updateLayoutParams(AbsoluteLayout.LayoutParams params) {
        this.setLayoutParams(params);
        // windowParams keeps the bounds Setting derives from the new params, and the content is
        // resized to fill them from the origin.
        windowParams = Setting.getBounds(params);
        contentView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
    }

    /**
     * Reads the theme id, package name and back-to-center flag from the intent. A missing intent,
     * a missing id or a failed inflate calls notifyLauncher and returns with contentView unset.
     * Otherwise it sizes the title buttons and previews, attaches the click and refresh listeners,
     * binds the comment adapter and starts loading.
     */
    public void initView() {
        if (intent == null) {
            notifyLauncher();
            return;
        }
        // Any exception while reading the extras is ignored; themeId then stays null and the check
        // below closes the window.
        try {
            themeId = intent.getStringExtra("DECORDETAIL_ID");
            packageName = intent.getStringExtra("DECORDETAIL_PNAME");
            backToCenter = intent.getBooleanExtra("DECORDETAIL_BACKCENTER",
                    false);
        } catch (Exception e) {
        }

        if (themeId == null) {
            notifyLauncher();
            return;
        }
        // Both Error and Exception from inflation end setup the same way, leaving contentView null
        // so the constructor dismisses the loading dialog.
        try {
            contentView = RelativeLayout.inflate(context,
                    com.velraNia.R.layout.fos_decor_main_detail, null);
        } catch (Error e) {
            notifyLauncher();
            return;
        } catch (Exception e) {
            notifyLauncher();
            return;
        }

        // The cast requires context to be an Activity. open passes a Launcher, which meets this.
        aQuery = new AQuery((Activity) context, contentView);
        resources = getResources();

        // Built before the lookups below, so chatFaceLayout, commentEditText and sendButton exist;
        // showCommentDialog rebuilds the box if onInit has dropped chatFaceLayout.
        initCommentBox();

        progressView = contentView.findViewById(com.velraNia.R.id.progress);
        noneImage = (MyImageView) contentView.findViewById(com.velraNia.R.id.none);
        contentLayout = contentView.findViewById(com.velraNia.R.id.content);

        // resize title buttons.
        shareButton = contentView.findViewById(com.velraNia.R.id.detail_share);
        saveButton = contentView.findViewById(com.velraNia.R.id.detail_save);
        // The cast needs the save button's parent to be a LinearLayout; the button becomes a
        // square with sides of titleButtonSize.
        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) saveButton
                .getLayoutParams();
        params.height = Setting.titleButtonSize;
        params.width = Setting.titleButtonSize;
        saveButton.setLayoutParams(params);

        shareButton.setPadding(Setting.titleButtonPadding, Setting.titleButtonPadding, Setting.titleButtonPadding, Setting.titleButtonPadding);
        dingView = contentView.findViewById(com.velraNia.R.id.detail_ding);
        dingCountView = contentView.findViewById(R.id.detail_dingcount);
        dingCountView.setPadding(Setting.titleButtonPadding, Setting.titleButtonPadding, Setting.titleButtonPadding, Setting.titleButtonPadding);
        dingView.setPadding(Setting.titleButtonPadding, Setting.titleButtonPadding, Setting.titleButtonPadding, Setting.titleButtonPadding);

        dingView.post(new LayoutAdjustRunnable(this));

        dingView.setOnClickListener(new DingClickListener(this));

        downloadText = (TextView) contentView.findViewById(R.id.detail_download);
        downloadText.setTextSize(Setting.scaleTextSize(18));

        aQuery.id(R.id.detail_download).text(R.string.decor_detail_apply_title);
        aQuery.id(R.id.detail_download).clickable(true)
                .clicked(new ThemeBuyClickListener(this));

        aQuery.id(R.id.detail_add).clickable(true)
                .clicked(new ActionClickListener(this));

        aQuery.id(R.id.detail_save).clickable(true)
                .clicked(new PurchaseClickListener(this));

        // In the package_special build type the share button is hidden, though its click listener
        // is still attached below.
        if (Launcher.from(context).getPackageType().equals("package_special")) {//特殊版本，不分享
            aQuery.id(R.id.detail_share).visibility(View.GONE);
        }

        aQuery.id(R.id.detail_share).clickable(true)
                .clicked(new ShareClickListener(this));
        // end resize.

        int[] previewSize = CenterDataParser
                .computeSize(context);

        View preview = aQuery.id((R.id.detail_preview1)).getView();
        ViewGroup.LayoutParams previewParams = preview.getLayoutParams();
        previewParams.width = previewSize[0];
        previewWidth = previewSize[0];
        previewParams.height = previewSize[1];
        preview.setLayoutParams(previewParams);

        preview = aQuery.id((R.id.detail_preview2)).getView();
        previewParams = preview.getLayoutParams();
        previewParams.width = previewSize[0];
        previewParams.height = previewSize[1];
        preview.setLayoutParams(previewParams);

        // The rounding mode is set only from Gingerbread on; below that, and if the call throws,
        // the format keeps its default rounding.
        try {
            if (Setting.sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
                sizeFormat.setRoundingMode(RoundingMode.HALF_UP);
            }
        } catch (Exception e) {
        }

        scrollView = (PullToRefreshScrollView) contentView
                .findViewById(com.velraNia.R.id.pull_refresh_scrollview);
        scrollView.setOnRefreshListener(new PullRefreshListener2(this));

        emptyBitmap = Setting.loadBitmap(context,
                com.velraNia.R.drawable.fos_dc_none);

        adapter = new ChatMessageAdapter(context, commentList);
        listView = (ListView) contentView.findViewById(R.id.mood_listview_detail);
        listView.setAdapter(adapter);
        // With transcript mode off, added comments do not make the list jump to its bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        contentLayout.setFocusable(false);
        listView.setFocusable(false);

        // Starts the detail and comment requests in quiet mode, since the loading dialog is
        // already up, then reveals the content at once; the callbacks fill it in later.
        refresh(true);
        showContent();
    }

    /**
     * Closes launcher menus, then builds a one-key share. The title is the product name, the text
     * and comment come from theme_share_content, the image is imagePath, and getShareUrl gives the
     * title, page and site URLs. The package_eng build type sets the Twitter platform.
     * ShareCustomizer gets the text and activity, and ShareCallback records a completed share.
     */
    public void share(final Activity activity, final String theme, final String imagePath) {
        if (Launcher.from(context) != null) {
            Launcher.from(context).closeMenus();
        }

        final com.ixrinix.onekeyshare.OneKeyShare oks = new com.ixrinix.onekeyshare.OneKeyShare();
        oks.init();

        oks.setTitle(activity.getString(com.velraNia.R.string.ProductName));
        oks.setTitleUrl(getShareUrl());
        String weiboText = activity.getString(com.velraNia.R.string.theme_share_content);
        oks.setText(weiboText);

        oks.setImagePath(imagePath);

        oks.setUrl(getShareUrl());
        oks.setComment(weiboText);
        oks.setSite(activity.getString(com.velraNia.R.string.ProductName));

        if (Launcher.from(context).getPackageType().equals("package_eng")) {
            oks.setPlatform(Twitter.NAME);
        }

        oks.setSiteUrl(getShareUrl());

        // 自定义分享选项
        oks.setCustomizeCallback(new ShareCustomizer(this, weiboText, activity));
        // 自定义分享选项之后的回调
        oks.setCallback(new ShareCallback(this));

        oks.show(activity);
    }

    /**
     * Finishes the ThemeShare task for the current user only when MobileApi reports the task, so
     * nothing is sent when it does not exist.
     */
    protected void recordShare() {
        if (MobileApi.hasTask(context, "ThemeShare")) {
            MobileApi.finishTask(context,
                    com.velraNia.Setting.getUserInfo(context).UserName,
                    "ThemeShare");
        }
    }

    /**
     * Sends the favorite request with UserName, StyleId and a FingerPrint built from the user name
     * followed by the theme id; user "amy" and theme "42" give getFingerPrint("amy42"). The same
     * fingerprint goes to CollectCallback, which applies only a reply that echoes it.
     */
    void collectTheme() {
        UserInfo userInfo = Setting.getUserInfo(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", userInfo.UserName);
        String fingerPrint = UserInfo.getFingerPrint(userInfo.UserName + themeInfo.id);
        params.put("FingerPrint", fingerPrint);
        params.put("StyleId", themeInfo.id);

        NetworkUtils.request(context, ApiUrls.collectUrl(), params, XmlDom.class,
                true, false, new CollectCallback(this, fingerPrint));
    }

    /**
     * Same request as collectTheme, but sent to cancelCollectUrl with a CancelCollectCallback.
     */
    void cancelCollect() {
        UserInfo userInfo = Setting.getUserInfo(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", userInfo.UserName);
        String fingerPrint = UserInfo.getFingerPrint(userInfo.UserName + themeInfo.id);
        params.put("FingerPrint", fingerPrint);
        params.put("StyleId", themeInfo.id);

        NetworkUtils.request(context, ApiUrls.cancelCollectUrl(), params, XmlDom.class,
                true, false, new CancelCollectCallback(this, fingerPrint)
        );
    }

    /**
     * The context is cast to Launcher, so this must be called with the launcher activity. A null
     * id leaves DECORDETAIL_ID unset, which makes initView close the window at once. The window is
     * registered under MobileDecorThemeDetail, the name close looks up.
     */
    public static void open(Context context, String id, boolean backCenter) {
        Intent intent = new Intent();
        if (id != null) {
            intent.putExtra("DECORDETAIL_ID", id);
        }
        intent.putExtra("DECORDETAIL_BACKCENTER", backCenter);

        Launcher launcher = (Launcher) context;

        launcher.openWindow(new ThemeDetailView(context, launcher.getWindowParams(), intent),
                "MobileDecorThemeDetail",
                context.getString(com.velraNia.R.string.theme_detail), "");
    }

    /**
     * Finds the window open registered and casts its content to ThemeDetailView, then closes it
     * through notifyLauncher; nothing happens when no such window is open.
     */
    public static void close(Context context) {
        BaseWindow wnd = TopMenuActions.getWindow(context,
                "MobileDecorThemeDetail");
        ThemeDetailView detailView = wnd == null ? null : (ThemeDetailView) wnd
                .getContent();
        if (detailView != null)
            detailView.notifyLauncher();
    }

    public static void openById(Context context, String id) {
        open(context, id, false);
    }

    /**
     * Resets paging and both loaded flags, empties the comment list and allows pulling from both
     * ends. It then requests the detail and the first comment page, passing the inverse of quiet
     * to both requests.
     */
    public void refresh(boolean quiet) {
        refreshing = true;
        listLoaded = false;
        page = 0;
        if (commentList != null && adapter != null) {
            commentList.clear();
            adapter.notifyDataSetChanged();
        }

        canLoadMore = false;
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        NetworkUtils.request(context,
                UrlBuilder.buildThemeDetailUrl(themeId, context), null,
                XmlDom.class, !quiet, true, new DetailLoadCallback(this));

        loadComments(quiet);
    }

    /**
     * Requests comment page page with pageSize entries; with page 0 and pageSize 9 that is the
     * first nine comments. moreLoaded is cleared first, so updateRefreshTime also waits for this
     * reply.
     */
    void loadComments(boolean quiet) {
        moreLoaded = false;

        NetworkUtils.request(context,
                UrlBuilder.buildCommentListUrl(themeId, page, pageSize),
                null, XmlDom.class, !quiet, true,
                new CommentLoadCallback(this));
    }

    /**
     * Each item is inserted at index 0, so the batch ends up reversed ahead of older entries: [a,
     * b, c] added to an empty list gives [c, b, a].
     */
    void prependComments(ArrayList<FaceGroup> reviewList) {
        for (FaceGroup reviewItem : reviewList)
            comments.add(0, reviewItem);
    }

    /**
     * Fills the view from themeInfo: two previews at previewWidth with fallback callbacks, then
     * the ad slot, text fields, save icon, price, avatar and profile click. Everything after the
     * preview requests sits in one try, so an exception there skips the rest of the binding
     * without notice.
     */
    void bindDetail() {
        aQuery.id(R.id.detail_preview1).image(
                UrlBuilder.getThemeImageUrl(themeInfo.packageName), false, true,
                previewWidth, 0, new PhotoFallbackCallback(this));

        aQuery.id(R.id.detail_preview2).image(
                UrlBuilder.getThemeThumb03Url(themeInfo.packageName), false, true,
                previewWidth, 0, new AvatarFallbackCallback(this));
        try {
            LinearLayout adLinearLayout = ((LinearLayout) findViewById(R.id.detail_ad));// 广告位
            if (Setting.showAds) {
                ImageRecycler.showAd(context, adLinearLayout);
            } else {
                adLinearLayout.setVisibility(View.GONE);
            }

            aQuery.id(R.id.detail_author).text(themeInfo.nickName);
            aQuery.id(R.id.detail_cue).text(themeInfo.content);
            aQuery.id(R.id.detail_dingcount).visibility(View.VISIBLE);
            aQuery.id(R.id.detail_dingcount).text(themeInfo.attention);
            aQuery.id(R.id.detail_downed).text(
                    resources.getString(R.string.decor_detail_downed,
                            themeInfo.downloadNum));

            // fileSize is a byte count parsed as an int and divided by 1048576; "2621440" gives
            // 2.5 and shows "2.50M". A non-numeric value throws here and ends the binding.
            aQuery.id(R.id.detail_size)
                    .text(
                            String.valueOf(sizeFormat.format((float) Integer
                                    .parseInt(themeInfo.fileSize) / (float) (1024 * 1024)) + "M"));
            aQuery.id(R.id.detail_title).text(themeInfo.title);
            // 收藏
            if (themeInfo.isFavorites == 0)
                aQuery.id(R.id.detail_save)
                        .background(R.drawable.fos_dc_save);
            else
                aQuery.id(R.id.detail_save)
                        .background(
                                R.drawable.fos_dc_save_already);

            // 判断模板应用所需要的金额
            if (themeInfo.status != null && themeInfo.status.equals("buy"))
                aQuery.id(R.id.detail_money).text(R.string.new_task_app_modou_buy);
            else {
                if (themeInfo.mobi == 0)//免费
                    aQuery.id(R.id.detail_money).text(R.string.new_task_app_modou_0);
                else//显示金额
                    aQuery.id(R.id.detail_money).text(context.getString(R.string.new_task_app_modou, themeInfo.mobi));
            }

            // 模板作者头像
            if (TextUtils.isEmpty(themeInfo.filePath))
                aQuery.id(R.id.de_header).image(R.drawable.icon);
            else
                aQuery.id(R.id.de_header).image(themeInfo.filePath, false, true, 0,
                        R.drawable.icon);
            // 单击个人主页
            aQuery.id(R.id.de_panel).clicked(new PersonalHomeClickListener2(
                    this));
        } catch (Exception e) {
        }
    }

    void showContent() {
        progressView.setVisibility(View.GONE);
        noneImage.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    void onNewComments(ArrayList<FaceGroup> newComments) {

    }

    /**
     * Drops the comment list after the base handling; code that clears commentList checks it for
     * null first.
     */
    @Override
    public void onInit2() {
        super.onInit2();

        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
    }

    /**
     * DetailLoadCallback.onFinish calls this, and it returns until both listLoaded and moreLoaded
     * are true. Only then does it stamp the last-updated label with the current abbreviated date
     * and time and end the pull-to-refresh.
     */
    void updateRefreshTime() {
        if (!listLoaded || !moreLoaded)
            return;

        String refreshTime = DateUtils.formatDateTime(context,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        scrollView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                resources.getString(R.string.decor_last_update) + " "
                        + refreshTime);

        scrollView.onRefreshComplete();
    }

    /**
     * Posts as the user's nickname, or as the decor_detail_nonename text when the nickname is
     * empty. With no user name, a login prompt is shown instead. Text of more than 10 characters
     * is sent through Setting.encode to AddThemeComment, with the reply going to
     * ReviewSubmitCallback. Shorter or empty text shows the decor_detail_rev_hint toast: 10
     * characters shows the hint, 11 are sent.
     */
    void sendComment(String comment) {
        String authorName = TextUtils.isEmpty(Setting.getUserInfo(context).NickName) ? resources
                .getString(R.string.decor_detail_nonename) : Setting
                .getUserInfo(context).NickName;
        if (Setting.getUserInfo(context).getUserName() != null) {
            // Stored before the length check, so text too short to send is still kept.
            if (comment != null)
                lastComment = new String(comment);

            if (!TextUtils.isEmpty(comment)
                    && comment.length() > 10) {
                aQuery.ajax(
                        UrlBuilder.buildFunctionUrl("AddThemeComment", themeId,
                                Setting.encode(authorName), Setting.encode(comment),
                                Setting.encode(Setting.getUserInfo(context).getUserName())),
                        XmlDom.class, -1L, new ReviewSubmitCallback(this, authorName, comment)
                );
            } else {
                Setting.showToast(context,
                        R.string.decor_detail_rev_hint);
            }
        } else {// 如果没有登录的情况
            new CustomAlertDialog(context)
                    .setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getResources().getString(
                            R.string.ex_task_need_login))
                    .setPositiveButton(context.getString(R.string.yes),
                            new LoginPromptListener(this))
                    .setNegativeButton(context.getString(R.string.no),
                            new DismissDialogListener2(this))
                    .show();
        }
    }

    /**
     * Builds the share link from Setting.hostOf of the base host plus this theme's id, with the
     * theme-center flag set.
     */
    String getShareUrl() {
        return Setting.hostOf("http://www.share.example/") + "api/shareArticle.aspx?id=" + themeId + "&isFromThemeCenter=true";
    }

    @Override
    public void notifyLauncher() {
        super.notifyLauncher();
    }

    /**
     * When selected is already true it closes through notifyLauncher and dismisses the popup,
     * comment dialog and loading dialog. It also drops the view references and clears the handler.
     * Otherwise it hides a visible face panel, shows the wnd_back_again toast and sets selected,
     * so the next call takes the first branch.
     */
    @Override
    public void onInit() {
        if (selected) {
            this.notifyLauncher();

            progressView = null;
            contentLayout = null;
            dingView = null;
            noneImage = null;
            chatFaceLayout = null;
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            commentEditText = null;
            sendButton = null;
            if (commentDialog != null) {
                commentDialog.dismiss();
                commentDialog = null;
            }

            if (loadingHelper != null) {
                loadingHelper.dismiss();
                loadingHelper = null;
            }

            scrollView = null;
            if (adapter != null)
                adapter = null;

            listView = null;
            downloadText = null;
            // Pending RELOAD_COMMENT messages are removed before the handler is dropped, so none
            // runs against released views.
            this.handler.removeCallbacksAndMessages(null);
            handler = null;
        } else {
            if (chatFaceLayout != null
                    && chatFaceLayout.getVisibility() == View.VISIBLE) {
                chatFaceLayout.setVisibility(View.GONE);
                chatFaceLayout = null;
            }
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }

    /**
     * Rebuilds the comment box if it was dropped, then places it in a reused Dialog that is full
     * width, wraps its height and sits at the bottom left. The dialog closes on back but not on a
     * touch outside.
     */
    void showCommentDialog(View anchor) {
        if (chatFaceLayout == null)
            initCommentBox();
        chatFaceLayout.setVisibility(View.VISIBLE);
        commentEditText.setFocusable(true);
        if (commentDialog == null)
            commentDialog = new Dialog(context, R.style.dialog);
        commentDialog.setCancelable(true);
        commentDialog.setCanceledOnTouchOutside(false);
        commentDialog.closeOptionsMenu();

        commentEditText.setOnFocusChangeListener(new SoftInputFocusListener2(this));
        commentEditText.requestFocus();
        commentDialog.setContentView(chatFaceLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        commentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        commentDialog.getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);

        // Shown only when not already showing, so repeated taps reuse the open dialog.
        if (!commentDialog.isShowing())
            commentDialog.show();
    }

    /**
     * Inflates the face-and-text comment panel, hidden until showCommentDialog. Its state listener
     * goes to HideKeyboardListener and its send button to CommentSubmitClickListener.
     */
    private void initCommentBox() {
        chatFaceLayout = (ChatFaceRelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.mobilecircle_chat_custom_facerelativelayout,
                null);
        commentEditText = (MyEditTextEx) chatFaceLayout.findViewById(R.id.et_sendmessage);

        sendButton = (Button) chatFaceLayout.findViewById(R.id.btn_send);
        chatFaceLayout.setVisibility(View.GONE);

        chatFaceLayout.setStateListener(new HideKeyboardListener(this));

        sendButton.setOnClickListener(new CommentSubmitClickListener(this));
    }

    /**
     * Saves the edit box text into commentText and hands the post to DetailHandler as a
     * RELOAD_COMMENT message, so the post and the list reload run on the handler's thread in that
     * order.
     */
    void submitComment(int info_type_value) {
        NetworkUtils.checkNetwork(context);
        commentText = commentEditText.getText().toString().toString();
        Message msg = new Message();
        msg.what = DetailHandler.RELOAD_COMMENT;
        handler.sendMessage(msg);
    }
}
