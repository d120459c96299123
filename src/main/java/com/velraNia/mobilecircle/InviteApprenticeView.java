/*
 * Builds a two-tab invitation screen. The first page holds the invite code, the share entries and
 * the rules under a banner pager; the second lists apprentices with a date filter and
 * pull-to-refresh paging. The constructor builds the views, binds the listeners and requests the
 * invite info once, and InviteInfoCallback then fills inviteCode, money and banners and calls
 * refreshBanners. The apprentice list loads when the second tab is selected, on a date change and
 * on pulls. The package-private fields are the state shared with those listener and callback
 * classes, and dateType and pageIndex are always set before loadApprentices.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.ApprenticeAdapter;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Apprentice;
import com.velraNia.mobilecircle.entity.Banner;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.view.CommonTabScrollView;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class InviteApprenticeView extends BaseTileView {
    private View topView;

    private ViewPager bannerPager;
    RadioGroup indicatorGroup;
    /**
     * Holds one dot per banner and is rebuilt by refreshBanners. Each dot's id equals its
     * position, which SelectFirstIndicatorTask relies on when it checks id 0.
     */
    RadioButton[] indicators;

    private CommonTabScrollView tabView;
    private ArrayList<View> pageViews;
    private MyPagerAdapter pagerAdapter;

    private View firstPage;
    private TextView tvTitle;
    TextView tvInviteCode;        //邀请码
    private TextView tvShareInvite;
    private RelativeLayout lineLayout;
    private TextView lineDivider;
    private TextView tvTip;
    private LinearLayout shareLayout;
    private TextView tvShareMoments;
    private TextView tvShareWechat;
    private TextView tvShareQq;
    private TextView tvShareFaceToFace;
    private TextView tvShareCopy;
    private TextView tvShareMore;
    private ImageView ivPhoto;
    private TextView tvRuleTitle;
    private TextView tvGetCoin;

    private View secondPage;
    TextView tvCoinTips;
    private TextView tvDateFilter;     //日期选择

    PullToRefreshListView apprenticeList;
    ApprenticeAdapter apprenticeAdapter;

    /**
     * Passed unchanged to fetchApprenticeTributes and shown by updateDateText; a value outside 0
     * to 2 leaves the label unchanged.
     */
    int dateType = 0;  //0:today 1:yesterday 2:all
    /**
     * Zero-based: at 0 the next response replaces the list, and at higher values it appends. Every
     * request asks for pageSize rows.
     */
    int pageIndex = 0;
    private int pageSize = 10;

    ArrayList<Banner> banners;
    private ArrayList<View> bannerViews;
    /**
     * Stays null until the first list response arrives; TabSelectListener treats null the same as
     * empty.
     */
    ArrayList<Apprentice> apprentices;

    String inviteCode;   //邀请码
    String money;
    String coinTips;
    String apprenticeCount;


    Context context;
    private AbsoluteLayout.LayoutParams layoutParams;


    /**
     * Order matters here. initViews reads layoutParams for the banner and tab widths, and
     * bindClickListeners needs the views initViews finds, so both run before the invite info
     * request.
     */
    public InviteApprenticeView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.context = context;
        this.layoutParams = params;
        setLayoutParams(params);
        initViews();
        bindClickListeners();
        loadInviteInfo();
    }

    @Override
    public void resize(AbsoluteLayout.LayoutParams lp) {

        setLayoutParams(lp);
        bounds = Setting.toBounds(lp);

        // Only the root view and the tab widths follow the new size; the banner pager keeps the
        // size initViews gave it.
        topView.setLayoutParams(Setting.createLayoutParams(0, 0, lp.width, lp.height));

        // moveIndicator runs after setTabWidth so the tab indicator is placed for the new width.
        tabView.setTabWidth(lp.width);
        tabView.moveIndicator();

    }

    @Override
    public void release() {
        // Each list is cleared and then nulled, so later readers must check for null;
        // refreshBanners and TabSelectListener already do.
        super.release();
        if (apprentices != null) {
            apprentices.clear();
            apprentices = null;
        }
        if (banners != null) {
            banners.clear();
            banners = null;
        }
        if (bannerViews != null) {
            bannerViews.clear();
            bannerViews = null;
        }
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }

        if (indicators != null) {
            indicators = null;
        }
    }

    /**
     * Must run after initViews, which finds every view wired here. Each listener gets this view
     * and reaches the context and the shared fields through it.
     */
    private void bindClickListeners() {
        //分享到朋友圈
        tvShareMoments.setOnClickListener(new ShareTeacherMomentsListener(this));
        //发送到微信好友
        tvShareWechat.setOnClickListener(new ShareWechatFriendsListener(this));
        //分享qq
        tvShareQq.setOnClickListener(new ShareQqListener(this));
        //面对面
        tvShareFaceToFace.setOnClickListener(new FaceToFaceClickListener(this));
        tvShareCopy.setOnClickListener(new CopyHelpLinkListener(this));
        tvShareInvite.setOnClickListener(new CopyShareTextListener(this));
        tvShareMore.setOnClickListener(new InComeShareListener(this));
        tvGetCoin.setOnClickListener(new ProblemHelpListener(this));
        tvDateFilter.setOnClickListener(new MakeThemeClickListener(this));
    }

    private void initViews() {

        // The null check makes the build happen once; a repeated call leaves the existing views
        // untouched.
        if (topView == null) {

            topView = View.inflate(context, R.layout.view_invitation_apprentice, null);
            bannerPager = topView.findViewById(R.id.home_myGallery);
            indicatorGroup = topView.findViewById(R.id.home_galleryRaidoGroup);
            //修改顶部banner高度
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) bannerPager.getLayoutParams();
            mlp.width = layoutParams.width;
            // The banner height is a third of the view width, using integer division; for example,
            // a width of 1080 gives a pager 360 pixels high.
            mlp.height = layoutParams.width / 3;
            bannerPager.setLayoutParams(mlp);
            CircleMenuView.styleView(indicatorGroup, 0, 0, 12, new int[]{0, 0, 0, 0}
                    , new int[]{0, -15, 0, 0});

            tabView = topView.findViewById(R.id.tabview);

            firstPage = View.inflate(context, R.layout.view_invitation, null);
            tvTitle = firstPage.findViewById(R.id.tv_1);
            CircleMenuView.styleView(tvTitle, 14, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 20, 0, 10});

            tvInviteCode = firstPage.findViewById(R.id.tv_2);
            CircleMenuView.styleView(tvInviteCode, 30, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 0, 0, 10});

            tvShareInvite = firstPage.findViewById(R.id.tv_3);
            CircleMenuView.styleView(tvShareInvite, 18, 0, 0, new int[]{10, 0, 10, 0}
                    , new int[]{0, 0, 0, 10});

            lineLayout = firstPage.findViewById(R.id.rl_line);

            tvTip = firstPage.findViewById(R.id.tv_4);
            CircleMenuView.styleView(tvTip, 12, 0, 0, new int[]{10, 0, 10, 0}
                    , new int[]{0, 0, 0, 0});

            shareLayout = firstPage.findViewById(R.id.ll_share);
            tvShareMoments = firstPage.findViewById(R.id.tv_share1);
            tvShareWechat = firstPage.findViewById(R.id.tv_share2);
            tvShareQq = firstPage.findViewById(R.id.tv_share3);
            tvShareFaceToFace = firstPage.findViewById(R.id.tv_share4);
            tvShareCopy = firstPage.findViewById(R.id.tv_share5);
            CircleMenuView.styleView(tvShareMoments, 12, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(tvShareWechat, 12, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(tvShareQq, 12, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(tvShareFaceToFace, 12, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(tvShareCopy, 12, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 0, 0, 0});

            tvShareMore = firstPage.findViewById(R.id.tv_5);
            CircleMenuView.styleView(tvShareMore, 16, 0, 70, new int[]{0, 0, 0, 0}
                    , new int[]{30, 20, 30, 20});

            ivPhoto = firstPage.findViewById(R.id.iv_6);
            CircleMenuView.styleView(ivPhoto, 0, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{0, 0, 0, 10});

            tvRuleTitle = firstPage.findViewById(R.id.tv_7);
            CircleMenuView.styleView(tvRuleTitle, 15, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{20, 10, 20, 10});

            tvGetCoin = firstPage.findViewById(R.id.tv_8);
            CircleMenuView.styleView(tvGetCoin, 12, 0, 0, new int[]{10, 10, 10, 20}
                    , new int[]{0, 0, 0, 0});

            secondPage = View.inflate(context, R.layout.view_invitation2, null);
            tvCoinTips = secondPage.findViewById(R.id.tv_10);
            CircleMenuView.styleView(tvCoinTips, 15, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{10, 10, 10, 10});
            tvDateFilter = secondPage.findViewById(R.id.tv_position);
            CircleMenuView.styleView(tvDateFilter, 15, 0, 0, new int[]{0, 0, 0, 0}
                    , new int[]{10, 10, 10, 10});
            tvDateFilter.setCompoundDrawables(null, null
                    , JsonParser.getScaledDrawable(context, R.drawable.bg_down2, Setting.iconSize, Setting.iconSize)
                    , null);
            // Shows the label for the initial dateType 0 before any request is made.
            updateDateText();

            lineDivider = secondPage.findViewById(R.id.line2);
            apprenticeList = secondPage.findViewById(R.id.lv);
            // This local TextView shadows the tvTip field. It becomes the list's empty view,
            // showing the no-data text, and starts GONE.
            TextView tvTip = new TextView(context);
            tvTip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            tvTip.setText(R.string.no_data);
            tvTip.setGravity(Gravity.CENTER);
            tvTip.setTextSize(com.ixrinix.Setting.toSp(16));
            tvTip.setVisibility(View.GONE);
            apprenticeList.setEmptyView(tvTip);
            apprenticeAdapter = new ApprenticeAdapter(context);
            apprenticeList.setAdapter(apprenticeAdapter);
            apprenticeList.setOnRefreshListener(new PullRefreshListener());

            // The page order sets the tab positions: firstPage is tab 0 and secondPage is tab 1,
            // the position that TabSelectListener watches.
            pageViews = new ArrayList<View>();
            pageViews.add(firstPage);
            pageViews.add(secondPage);

            pagerAdapter = new MyPagerAdapter(pageViews);

            // The two titles line up with the two pages in pageViews.
            tabView.setTabs(new String[]{
                    context.getString(R.string.Invite_apprentice),
                    context.getString(R.string.myApprentice)
            }, layoutParams.width);
            tabView.getPager().setAdapter(pagerAdapter);
            tabView.setOnTabSelectedListener(new TabSelectListener(this));
            addView(topView);
        }
    }

    final void refreshBanners() {

        // Without banner data, which is the case before InviteInfoCallback runs or after release,
        // nothing is rebuilt.
        if (banners == null) {
            return;
        }

        // Reusing or creating the list and then filling it only from banners means repeated calls
        // don't pile up old images.
        if (bannerViews != null) {
            bannerViews.clear();
        } else {
            bannerViews = new ArrayList<View>();
        }

        for (int i = 0; i < banners.size(); i++) {
            MyImageView ivBanner = new MyImageView(context);
            ivBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Banner banner = banners.get(i);
            GlideUtils.loadImageWithSize(context, banner.imgUrl, R.color.bg_line,
                    R.drawable.icon_picture_fail, ivBanner);
            // Each image gets its own listener bound to its own Banner.
            ivBanner.setOnClickListener(new BannerClickListener2(this, banner));

            bannerViews.add(ivBanner);
        }
        // An empty banner list leaves the previous pager adapter and dots as they were.
        if (bannerViews != null && bannerViews.size() > 0) {
            bannerPager.setAdapter(new MyPagerAdapter(bannerViews));
            bannerPager.requestLayout();
            bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
            // 根据图片数量修改小点的数量
            indicators = new RadioButton[bannerViews.size()];
            // Old dots are removed before one is added per banner; for example, 3 banners give
            // dots with ids 0, 1 and 2.
            indicatorGroup.removeAllViews();
            for (int i = 0; i < indicators.length; i++) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.gallery_icon, null);
                indicators[i] = (RadioButton) layout
                        .findViewById(R.id.gallery_radiobutton);
                indicators[i].setId(i);
                indicators[i].setBackgroundResource(R.drawable.gallery_icon_bg2);
                RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(Setting.dotSize,
                        Setting.dotSize);
                indicators[i].setLayoutParams(p);
                p.setMargins(Setting.toPx(4), 0, Setting.toPx(4), 0);
                indicators[i].setClickable(false);
                // The button is detached from its inflated wrapper first, because Android rejects
                // adding a view that already has a parent.
                layout.removeView(indicators[i]);
                indicatorGroup.addView(indicators[i]);
            }

            // A single banner hides the dots, while two or more show them.
            if (bannerViews.size() > 1) {
                indicatorGroup.setVisibility(View.VISIBLE);
            } else {
                indicatorGroup.setVisibility(View.GONE);
            }

            // Checks dot 0 half a second later; the Handler posts to the looper of the calling
            // thread.
            new Handler().postDelayed(new SelectFirstIndicatorTask(this), 500);

        }

    }

    /**
     * 获取邀请码和banner，该接口只在一开始进行请求一次，之后点击刷新不用重新请求
     */
    private void loadInviteInfo() {
        // Called only from the constructor.
        MobileApi.fetchInviteInfo(context, new InviteInfoCallback(this));
    }

    /*
     * 获取徒弟列表
     */
    final void loadApprentices() {
        // Sends the current dateType, pageIndex and pageSize. Callers set the first two
        // beforehand, and ApprenticeListCallback reads pageIndex again on reply.
        MobileApi.fetchApprenticeTributes(this.context, this.dateType, this.pageIndex, this.pageSize,
                new ApprenticeListCallback(this));
    }

    /**
     * This is a non-static inner class, so it changes the enclosing view's pageIndex directly.
     */
    class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            // 下拉刷新时，重置pageIndex为0
            pageIndex = 0;
            loadApprentices();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            // Asks for the next page, for example going from 0 to 1; ApprenticeListCallback steps
            // the index back if that request fails.
            pageIndex++;
            loadApprentices();
        }

    }

    public void showDateMenu() {

        // Each entry pairs a display label with a key after the colon. The keys today, yesterday
        // and all are the strings that DateFilterEventListener compares.
        Object[] menuData = new Object[]{
                new Object[]{
                        context.getString(R.string.today) + ":today",
                        context.getString(R.string.yesterday) + ":yesterday",
                        context.getString(R.string.all) + ":all"
                }
        };

        try {
            PopupMenuPanel menuPanel = new PopupMenuPanel(context, (Object[]) menuData[0]);
            menuPanel.setTag("MenuPanel_" + 1);
            // A fresh EventPool is created only to serve as the enclosing instance of the inner
            // listener.
            menuPanel.setListener(new DateFilterEventListener(this, new EventPool()));
            // The panel is added only when a Launcher instance is found. Any exception while
            // building it is caught and ignored, and then no menu appears.
            if (Launcher.getInstance(context) != null) {
                Launcher.getInstance(context).contentLayer.addView(menuPanel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs at build time and after each date choice, keeping the label in step with dateType.
     */
    final void updateDateText() {
        if (dateType == 0) {
            tvDateFilter
                    .setText(context.getString(R.string.today));
        } else if (dateType == 1) {
            tvDateFilter
                    .setText(context.getString(R.string.yesterday));
        } else if (dateType == 2) {
            tvDateFilter
                    .setText(context.getString(R.string.all));
        }
    }

}
