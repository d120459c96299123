/*
 * Builds a launcher tile that shows a share-for-rewards header and a two-column grid of playable
 * videos inside a pull-to-refresh scroll view. Construction inflates the header and the grid,
 * shows a loading dialog and requests page 0, passing this view to each callback and listener it
 * creates. bindSignState fills the header from shareVideo and from a per-day share count kept in
 * ConfigPrefs under todayShareKey. showShareDialog gives three platform labels listeners built
 * with this view, and shareTo shares currentVideo to a named platform. onHidden and destroy stop
 * playback when isPlaying is set, and destroy also releases the player manager and clears the
 * views.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ShareVideo;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.Setting;
import com.miraria.control.GridViewEX;
import com.miraria.data.UserInfo;
import com.miraria.jcvideoplayer.JCVideoPlayer;
import com.miraria.jcvideoplayer.JCVideoPlayerStandard;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShareVideoView extends BaseTileView {
    VideoListAdapter videoAdapter;
    public int itemWidth;
    public int itemHeight;
    /**
     * Read by shareTo, so it must be set before any platform is chosen.
     */
    ShareVideo.VideoListBean currentVideo;
    Dialog shareDialog;
    View dialogView;
    LoadingDialog2 loadingProgress;
    ShareVideo shareVideo;
    private GridView gvSign;
    private GridViewEX gridView;
    private View rootView;
    private LinearLayout headView;
    private LinearLayout headContainer;
    PullToRefreshScrollView refreshView;
    /**
     * Page number sent with every list request; reloadFirstPage resets it to 0.
     */
    int page = 0;
    ArrayList<ShareVideo.VideoListBean> videoList = new ArrayList<>();
    /**
     * When true, onHidden and destroy stop playback and reset it to false.
     */
    boolean isPlaying = false;
    int shareCount = 0;
    TextView tvNoData;
    private TextView tvSign;
    TextView tvSignTips;
    private SignListAdapter signAdapter;
    private AbsoluteLayout.LayoutParams layoutParams;
    /**
     * Built once in the constructor, so the key does not change while this view lives.
     */
    String todayShareKey;
    String userName;
    Context context;

    @RequiresApi(api = 23)
    public ShareVideoView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        setEnabledFlag(true);
        setLayoutParams(layoutParams);
        userName = Setting.getUserInfo(context).UserName;
        // Calendar.MONTH is zero-based, and year, month and day are joined with no separator; the
        // key only has to change from day to day, and a new key reads as 0 in bindSignState.
        Calendar c = Calendar.getInstance();
        // key of the locally counted shares for the current user and day
        todayShareKey = userName + "TODAYSHARENUMBER" + c.get(Calendar.YEAR) + c.get(Calendar.MONTH) + c.get(Calendar.DAY_OF_MONTH);
        initViews();
        addView(rootView);
    }

    @Override
    public void updateLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        layoutBounds = Setting.getBounds(layoutParams);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    public void initViews() {
        // initHead must run first so headView exists when it is inserted at index 0 of the
        // container below.
        initHead();
        rootView = FrameLayout.inflate(context, R.layout.view_grid, null);
        headContainer = (LinearLayout) rootView.findViewById(R.id.ll);
        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollView);
        gridView = (GridViewEX) rootView.findViewById(R.id.gv);
        tvNoData = (TextView) rootView.findViewById(R.id.text_nodata);
        tvNoData.setText("暂无数据");
        // Index 0 places the header above the grid inside the same scrolling container.
        headContainer.addView(headView, 0);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.padding_4));
        gridView.setVerticalSpacing(context.getResources().getDimensionPixelSize(R.dimen.padding_4));

        // two columns with three spacings, items in 9:16 portrait
        itemWidth = (layoutParams.width - context.getResources().getDimensionPixelSize(R.dimen.padding_4) * 3) / 2;
        // For example a width of 1080 px with padding_4 at 8 px gives (1080 - 24) / 2 = 528, and
        // 528 * 16 / 9 = 938 after integer division.
        itemHeight = itemWidth * 16 / 9;

        // itemWidth and itemHeight are set before the adapter exists, because its getView sizes
        // each player from them.
        videoAdapter = new VideoListAdapter(context);
        gridView.setAdapter(videoAdapter);

        initQuery(rootView);

        refreshView.setOnRefreshListener(new ShareVideoRefreshListener(this));
        // setOnScrollChangeListener exists on View only from API 23 (M), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            refreshView.getRefreshableView().setOnScrollChangeListener(new ShareScrollListener(this));

        // The dialog is shown before reloadFirstPage issues the page 0 request.
        if (loadingProgress == null)
            loadingProgress = new LoadingDialog2();
        loadingProgress.show(context, true);
        reloadFirstPage();
    }

    public void initHead() {
        // The header is inflated only once; later calls keep the existing header and its
        // listeners.
        if (headView == null) {
            headView = (LinearLayout) View.inflate(context, R.layout.view_share_voide_head, null);

            gvSign = (GridView) headView.findViewById(R.id.gv_sign);
            TextView tvTopTips = (TextView) headView.findViewById(R.id.tv_top_tips);
            TextView tvSignRule = (TextView) headView.findViewById(R.id.tv_sign_rule);
            int radius = context.getResources().getDimensionPixelSize(R.dimen.indicator_corner_radius);
            tvTopTips.setCompoundDrawables(JsonParser.loadDrawable(context, R.drawable.bg_sign_left,
                    radius, radius), null, null, null);

            tvSignRule.setCompoundDrawables(JsonParser.loadDrawable(context, R.drawable.bg_sign_right,
                    radius, radius), null, null, null);

            tvSign = (TextView) headView.findViewById(R.id.tv_sign);
            tvSignTips = (TextView) headView.findViewById(R.id.tv_sign_tips);

            tvSign.setOnClickListener(new ShareRandomClickListener(this));
            tvSignRule.setOnClickListener(new SignRuleClickListener(this));


            signAdapter = new SignListAdapter(context);
            gvSign.setAdapter(signAdapter);
        }
    }

    public void showShareDialog() {
        // A dialog already on screen is left as it is, so a repeated tap neither re-shows it nor
        // rebinds its listeners.
        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }

        // The dialog and its content view are created once and reused; window attributes and click
        // listeners are reapplied on every show.
        if (shareDialog == null) {
            shareDialog = new Dialog(context);
            dialogView = LayoutInflater.from(context).inflate(R.layout.view_share_platform, null);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setContentView(dialogView);
            shareDialog.setCancelable(true);
        }

        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams attr = dialogWindow.getAttributes();
        // Bottom gravity with full width and wrap-content height makes the dialog a bottom sheet
        // over a 0.3 dim.
        attr.gravity = Gravity.BOTTOM;
        attr.windowAnimations = 1;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.dimAmount = 0.3f;
        dialogWindow.setAttributes(attr);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);

        TextView tvWechatMoments = (TextView) dialogView.findViewById(R.id.tv_wechatmoments);
        TextView tvQzone = (TextView) dialogView.findViewById(R.id.tv_qzone);
        TextView tvSinaWeibo = (TextView) dialogView.findViewById(R.id.tv_sinaweibo);

        tvWechatMoments.setOnClickListener(new WechatMomentsShareClickListener(this));

        tvQzone.setOnClickListener(new QZoneShareClickListener(this));

        tvSinaWeibo.setOnClickListener(new SinaWeiboShareClickListener(this));

        shareDialog.show();

    }

    void shareTo(String platName) {
        String shareText;
        shareText = context.getString(R.string.share_video_text);

        // Sina Weibo gets the link prepended to the text
        if (platName == SinaWeibo.NAME) {
            shareText = currentVideo.getShareUrl() + shareText;
        }
        // For SinaWeibo.NAME the text is the share URL directly followed by share_video_text, with
        // no separator; currentVideo also supplies the title and the cover URL.
        ToolHelper.shareContent(context, currentVideo.getShareUrl(), currentVideo.getTitle(),
                shareText, platName, new ShareCountCallback(this),
                currentVideo.getCoverUrl());
    }

    public void reloadFirstPage() {
        // Resetting page before the request is the only difference from loadData.
        page = 0;
        requestShareSignInfo();
    }

    public void loadData() {
        requestShareSignInfo();
    }


    private void requestShareSignInfo() {
        // The fingerprint is computed from userName joined to the page number, for example
        // userName + "0" on the first page, and the same two values go into the query string.
        String finger = UserInfo.getFingerPrint(userName + page);
        String url = MobileApi.videoShareSignInfoUrl() + "?UserName=" + userName + "&Page=" + page + "&FingerPrint=" + finger;
        Log.e("lihua", "ShareSignInfoURL = " + url);
        // The fifth argument is true only for page 0, and the response is requested as a String.
        NetworkUtils.request(context, url, null, String.class, page == 0, true, new ShareVideoListCallback(this));
    }

    /**
     * Shows the loading dialog, creating it if needed, then requests the share sign for the user
     * with a fingerprint built from userName alone; ShareMessageCallback receives this view.
     */
    final void requestVideoShareSign() {
        if (loadingProgress == null) {
            this.loadingProgress = new LoadingDialog2();
        }
        this.loadingProgress.show(context, true);

        String finger = UserInfo.getFingerPrint(userName);
        String url = MobileApi.videoShareSignUrl() + "?UserName=" + userName + "&FingerPrint=" + finger;
        Log.e("lihua", "videoShareSign = " + url);
        NetworkUtils.request(context, url, null, String.class, page == 0, true, new ShareMessageCallback(this));
    }


    /**
     * shareVideo must already be set, since the first line reads it. Signed today shows the
     * server's HTML tips on a grey button; otherwise the button reads 分享视频 and the tip shows the
     * shares left.
     */
    final void bindSignState() {
        if (shareVideo.getIsSignToday() == 1) {
            tvSignTips.setText(Html.fromHtml(shareVideo.getStatusTips()));
            tvSign.setText(Html.fromHtml(shareVideo.getNextdayTips()));
            tvSign.setBackgroundResource(R.drawable.bg_sign_grey);
        } else {
            tvSign.setText("分享视频");
            tvSign.setBackgroundResource(R.drawable.bg_sign);

            // A missing key reads as 0, so on a new day the full getShareCount is shown; for
            // example 3 minus a stored 1 gives 2 in share_video_tips.
            Long currentCount = ConfigPrefs.getLong2(context, todayShareKey, 0L);
            int restCount = (int) (shareVideo.getShareCount() - currentCount);

            tvSignTips.setText(String.format(context.getString(R.string.share_video_tips), restCount));
        }

        // The list replaces the adapter's data by reference; a null list leaves the previous rows
        // in place.
        if (shareVideo != null && shareVideo.getSignList() != null) {
            signAdapter.setSigns(shareVideo.getSignList());
        }
    }

    @Override
    public void onInit() {
        if (selected) {
            notifyLauncher();
        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The list is nulled after clearing, so any later use must check for null.
        if (videoList != null) {
            videoList.clear();
            videoList = null;
        }

        rootView = null;

        if (loadingProgress != null) {
            loadingProgress.dismiss();
            loadingProgress = null;
        }

        // isPlaying is cleared before the player call, so a later onHidden does not repeat it.
        if (isPlaying) {
            isPlaying = false;
            JCVideoPlayer.q();
        }

        // The manager is released even when nothing was playing, as long as getInstance returns
        // non-null.
        if (com.miraria.jcvideoplayer.VideoPlayerManager.getInstance() != null) {
            com.miraria.jcvideoplayer.VideoPlayerManager.getInstance().release();
        }

        // Child views are removed last, after playback has stopped.
        removeAllViews();
    }

    @Override
    public void onHidden() {
        if (isPlaying) {
            isPlaying = false;
            JCVideoPlayer.q();
        }
    }

    /**
     * Adapter for the video grid; setVideos copies the given elements into its own list, so later
     * edits to the caller's list do not appear until setVideos is called again.
     */
    public class VideoListAdapter extends BaseAdapter {
        final ShareVideoView shareView = ShareVideoView.this;
        private List<ShareVideo.VideoListBean> items = new ArrayList<>();
        private Context context;

        public VideoListAdapter(Context context) {
            this.context = context;
        }

        public void setVideos(List<ShareVideo.VideoListBean> videos) {
            items.clear();
            items.addAll(videos);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams") @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoViewHolder holder;
            // A row is inflated only when no recycled view is offered, and the player size is
            // fixed at that moment from itemWidth and itemHeight, so recycled rows keep their
            // first size.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_listitem_share_video, null);
                holder = new VideoViewHolder();
                holder.videoPlayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.videoplayer);
                RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
                holder.videoPlayer.setLayoutParams(playerParams);
                holder.bottomBar = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
                holder.viewCount = (TextView) convertView.findViewById(R.id.tv_viewcount);
                holder.shareButton = (TextView) convertView.findViewById(R.id.tv_share);
                convertView.setTag(holder);
            } else {
                holder = (VideoViewHolder) convertView.getTag();
            }

            // The text, cover, player source and listeners are rebound on every call, because a
            // recycled row may have shown another position.
            ShareVideo.VideoListBean video = items.get(position);
            // For example a view count of 12 reads "分享12次".
            holder.viewCount.setText("分享" + video.getViewCount() + "次");

            // The cast requires the context given to this adapter to be an Activity.
            GlideUtils.loadImageForActivity((Activity) context, video.getCoverUrl(), holder.videoPlayer.aa);

            holder.videoPlayer.a(video.getVideoUrl(), video.getTitle());
            holder.videoPlayer.a(new VideoPlayerListener(this, holder));

            holder.shareButton.setOnClickListener(new VideoItemClickListener3(this, video));

            return convertView;
        }

        /**
         * Item 相关的view
         */
        class VideoViewHolder {
            JCVideoPlayerStandard videoPlayer;
            RelativeLayout bottomBar;
            TextView viewCount;
            TextView shareButton;

        }
    }

    /**
     * Adapter for the sign-in grid in the header; setSigns keeps the given list itself rather than
     * copying it, and getCount treats a null list as empty.
     */
    public class SignListAdapter extends BaseAdapter {
        final ShareVideoView shareView = ShareVideoView.this;
        private List<ShareVideo.SignListBean> signs = new ArrayList<>();
        Context context;

        public SignListAdapter(Context context) {
            this.context = context;
        }

        public void setSigns(List<ShareVideo.SignListBean> signs) {
            this.signs = signs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return signs == null ? 0 : signs.size();
        }

        @Override
        public Object getItem(int i) {
            return signs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams") @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SignViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_item_sign, null);
                holder = new SignViewHolder();
                holder.coinsText = (TextView) view.findViewById(R.id.tv_coins);
                holder.dayText = (TextView) view.findViewById(R.id.tv_day);
                holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.root = view.findViewById(R.id.ll_bg);
                view.setTag(holder);
            } else {
                holder = (SignViewHolder) view.getTag();
            }

            ShareVideo.SignListBean item = (ShareVideo.SignListBean) getItem(i);

            // A getIsSign of 0 shows the day, the prize and the icon on the normal background. Any
            // other value shows the claimed text, for example prize "5" becomes "已领" above "5",
            // with the icon hidden and a grey background.
            if (item.getIsSign() == 0) {
                holder.dayText.setText(item.getDay());
                holder.coinsText.setText(item.getPrize());
                holder.icon.setVisibility(View.VISIBLE);
                holder.root.setBackgroundResource(R.drawable.bg_sign_item);
            } else {
                holder.dayText.setText("已分享");
                holder.coinsText.setText("已领\n" + item.getPrize());
                holder.icon.setVisibility(View.GONE);
                holder.root.setBackgroundResource(R.drawable.bg_sign_item_grey);
            }


            // Every row, signed or not, gets a fresh ShareCountClickListener built with this
            // adapter.
            view.setOnClickListener(new ShareCountClickListener(this));

            return view;
        }

        private class SignViewHolder {
            private TextView dayText;
            private TextView coinsText;

            public ImageView icon;

            public View root;
        }
    }

}
