/*
 * Builds a header view showing the user's gold coin and exchange values, a row of menu entries, a
 * paged banner with dot indicators, a second single banner and an announcement line. The
 * constructor only inflates the layout; the first hide() call finds and styles the views, binds
 * the listener classes and starts the first load through MobileApi.fetchMakeMoneyInfo with a
 * MobileCircleDataCallback. The listeners read this header's package-private fields when tapped.
 * refreshView copies the stored values into the views, refresh drops banner and announcement
 * state, and release, triggered by pull to refresh, reloads once the views exist.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Banner;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.AutoVerticalScrollTextView;
import com.miraria.control.MyImageView;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public class WithdrawalsHeader implements CircleItemView {
    private TextView taskCenterTitle;
    private TextView taskCenterValue;
    private RelativeLayout taskCenterLayout;
    private ImageView banner02;
    private TextView shareValue;
    private TextView shareTitle;
    private RelativeLayout shareLayout;
    private TextView bindingValue;
    private TextView bindingTitle;
    private RelativeLayout bindingLayout;
    private TextView validationValue;
    private TextView validationTitle;
    private RelativeLayout validationLayout;
    private TextView inviteValue;
    private TextView inviteTitle;
    private RelativeLayout inviteLayout;
    private TextView leftText;
    private TextView rightText;
    private ImageView messageIcon;
    /**
     * Shown by refreshView only while dotCount is non-zero and the user is logged in.
     */
    ImageView dotIcon;
    private TextView titleText;
    /**
     * Its pull-to-refresh gesture calls release through RefreshListener.
     */
    PullToRefreshScrollView scrollView;
    /**
     * Only its width is read: both banners take this width and a sixth of it as their height.
     */
    private AbsoluteLayout.LayoutParams layoutParams;
    private TextView exchangeButton;
    /**
     * Inflated once in the constructor; every view lookup in this class searches it.
     */
    private View rootView;
    private TextView moneyTalismanTitle;
    private TextView moneyTalismanValue;
    private RelativeLayout moneyTalismanLayout;
    private TextView incomeDetailTitle;
    private TextView incomeDetailValue;
    private RelativeLayout incomeDetailLayout;
    private TextView rankingTitle;
    private TextView rankingValue;
    private RelativeLayout rankingLayout;

    ViewPager bannerPager;  //广告栏
    /**
     * Rebuilt from banners on each showBanners call, one view per banner in the same order.
     */
    ArrayList<View> bannerViews;  // 多个显示图片的 imageview
    ArrayList<Banner> banners;
    private MyPagerAdapter pagerAdapter;
    RadioGroup indicatorGroup;
    /**
     * One button per banner view, each given its index as view id.
     */
    RadioButton indicators[]; //圆圈数组
    /**
     * Only compared with zero, to show or hide dotIcon.
     */
    int dotCount;
    AutoVerticalScrollTextView announcementView;

    ArrayList<String> announcements;
    /**
     * Set when the first announcement is shown and the scroll task posted, so repeated refreshView
     * calls post it only once; refresh clears it.
     */
    boolean announcementShown = false;
    int goldCoin;  // 金币
    String changeAmount; // 兑换
    String validationInfo; // 认证
    boolean hideValidation; // 隐藏认证区域
    Context context;
    int scrollIndex = 0;
    /**
     * Posted 5000 ms after the first announcement is shown.
     */
    Runnable scrollRunnable = new BannerAutoScroll(this);

    String loginTip;
    String extraInfo;
    /**
     * Supplies banner02's image and the URL BannerUrlClickListener opens; while null, neither
     * happens.
     */
    Banner headerBanner;

    /**
     * Views stay null until hide() runs initViews, so refreshView and showBanners need that call
     * first.
     */
    public WithdrawalsHeader(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;
        rootView = View.inflate(context, R.layout.view_head_withdrawals, null);
    }

    /**
     * Each listener holds this header and reads its fields at click time, so a tap uses the latest
     * loaded data.
     */
    private void bindListeners() {
        scrollView.setOnRefreshListener(new RefreshListener(this));
        leftText.setOnClickListener(new TopMenuClickListener(this));
        rightText.setOnClickListener(new ExchangeClickListener(this));
        exchangeButton.setOnClickListener(new WithdrawClickListener(this));
        inviteLayout.setOnClickListener(new InviteApprenticeClickListener(this));
        validationLayout.setOnClickListener(new InviteCodeClickListener(this));
        taskCenterLayout.setOnClickListener(new TaskCenterClickListener(this));
        messageIcon.setOnClickListener(new MessageCenterClickListener(this));
        bindingLayout.setOnClickListener(new AccountBindClickListener(this));
        shareLayout.setOnClickListener(new ShareVideoClickListener(this));
        incomeDetailLayout.setOnClickListener(new MenuClickListener(this));
        rankingLayout.setOnClickListener(new RankClickListener(this));
        banner02.setOnClickListener(new BannerUrlClickListener(this));
        moneyTalismanLayout.setOnClickListener(new HelpProblemClickListener(this));
        titleText.setOnClickListener(new LoginCheckClickListener(this));
    }

    /**
     * When Setting.isLoggedIn is true, the coin and exchange values are shown and the title
     * is cleared; otherwise only the login tip is shown and both values are blanked.
     */
    final void refreshView() {
        // Setting.isLoggedIn decides which branch runs, independently of the member check the
        // listeners use.
        if (Setting.isLoggedIn(context)) {
            titleText.setText("");

            // The value goes on the first line and the label on the second; setStyledText sizes
            // only the label.
            setStyledText(leftText, goldCoin + "\n", context.getString(R.string.gold_coin));
            setStyledText(rightText, changeAmount + "\n", context.getString(R.string.Change));

            if (dotCount == 0) {
                dotIcon.setVisibility(View.GONE);
            } else {
                dotIcon.setVisibility(View.VISIBLE);
            }

            // Only hides: nothing in this method makes validationLayout visible again once hidden.
            if (hideValidation) {
                validationLayout.setVisibility(View.GONE);
            }
        } else {
            titleText.setText(loginTip);
            leftText.setText("");
            rightText.setText("");
        }

        // Set in both branches, logged in or not.
        validationValue.setText(validationInfo);

        // Only the first announcement is set here, and only once until refresh clears
        // announcementShown; a null or empty list hides the view, while an already shown list
        // leaves it unchanged.
        if (announcements != null && announcements.size() > 0 && !announcementShown) {
            announcementShown = true;
            announcementView.setVisibility(View.VISIBLE);
            announcementView.setText(Html.fromHtml(announcements.get(0)));
            // Without a main handler the announcement is shown but the scroll task is never
            // posted.
            if (Launcher.getInstance(context).getMainHandler() != null) {
                Launcher.getInstance(context).getMainHandler().postDelayed(scrollRunnable, 5000);
            }
        } else if (announcements == null || announcements.size() == 0) {
            announcementView.setVisibility(View.GONE);
        }
        // Runs on every refreshView call, so the banner views and dots are rebuilt each time
        // banner data is present.
        showBanners();
        if (headerBanner != null) {
            GlideUtils.loadImageWithSize(context, headerBanner.imgUrl, R.color.bg_line, R.drawable.icon_picture_fail, banner02);
        }
    }

    private void initViews() {
        // exchangeButton is the built flag: it is set inside this block, so later calls skip
        // lookups, styling, binding and the data load, and release checks it too.
        if (exchangeButton == null) {
            scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollView);
            titleText = (TextView) rootView.findViewById(R.id.tv_center);
            CircleMenuView.styleView(titleText, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{0, 30, 0, 40});

            leftText = (TextView) rootView.findViewById(R.id.tv_left);
            leftText.setTextSize(Setting.roundedTextSize(25));
            rightText = (TextView) rootView.findViewById(R.id.tv_reght);
            rightText.setTextSize(Setting.roundedTextSize(25));
            exchangeButton = (TextView) rootView.findViewById(R.id.tv_exchange);
            CircleMenuView.styleView(exchangeButton, 15, 0, 0, new int[]{15, 5, 15, 5}, new int[]{0, 20, 0, 20});

            messageIcon = (ImageView) rootView.findViewById(R.id.iv_message);
            JsonParser.setSize(messageIcon, Setting.messageIconSize, Setting.messageIconSize);

            dotIcon = (ImageView) rootView.findViewById(R.id.iv_dot);
            JsonParser.setSize(dotIcon, Setting.dotSize, Setting.dotSize);

            announcementView = (AutoVerticalScrollTextView) rootView.findViewById(R.id.tv_announcement);
            bannerPager = (ViewPager) rootView.findViewById(R.id.home_myGallery);
            indicatorGroup = (RadioGroup) rootView.findViewById(R.id.home_galleryRaidoGroup);
            //广告的高度
            ViewGroup.MarginLayoutParams advertLayoutParams = (ViewGroup.MarginLayoutParams) bannerPager.getLayoutParams();
            // The banner keeps a six-to-one ratio, e.g. a width of 720 gives a height of 120.
            advertLayoutParams.width = layoutParams.width;
            advertLayoutParams.height = layoutParams.width / 6;
            bannerPager.setLayoutParams(advertLayoutParams);
            CircleMenuView.styleView(indicatorGroup, 0, 0, 12, new int[]{0, 0, 0, 0}, new int[]{0, -15, 0, 0});

            inviteLayout = (RelativeLayout) rootView.findViewById(R.id.ll_inviteapprentice);
            inviteTitle = (TextView) rootView.findViewById(R.id.tv_inviteapprentice);
            inviteValue = (TextView) rootView.findViewById(R.id.tv_inviteapprentice1);
            inviteValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(inviteLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(inviteTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(inviteValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            validationLayout = (RelativeLayout) rootView.findViewById(R.id.ll_Validation_code);
            validationTitle = (TextView) rootView.findViewById(R.id.tv_Validation_code);
            validationValue = (TextView) rootView.findViewById(R.id.tv_Validation_code1);
            validationValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(validationLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(validationTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(validationValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            bindingLayout = (RelativeLayout) rootView.findViewById(R.id.ll_binding_Alipay);
            bindingTitle = (TextView) rootView.findViewById(R.id.tv_binding_Alipay);
            bindingValue = (TextView) rootView.findViewById(R.id.tv_binding_Alipay1);
            bindingValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(bindingLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(bindingTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(bindingValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            shareLayout = (RelativeLayout) rootView.findViewById(R.id.ll_share_video);
            shareTitle = (TextView) rootView.findViewById(R.id.tv_share_video);
            shareValue = (TextView) rootView.findViewById(R.id.tv_share_video1);
            shareValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(shareLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(shareTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(shareValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            banner02 = (ImageView) rootView.findViewById(R.id.iv_banner02);
            //广告的高度
            ViewGroup.MarginLayoutParams bannerParams = (ViewGroup.MarginLayoutParams) banner02.getLayoutParams();
            // Same width and one-sixth height as the paged banner above.
            bannerParams.width = layoutParams.width;
            bannerParams.height = layoutParams.width / 6;
            banner02.setLayoutParams(bannerParams);

            taskCenterLayout = (RelativeLayout) rootView.findViewById(R.id.ll_Task_Center);
            taskCenterTitle = (TextView) rootView.findViewById(R.id.tv_Task_Center);
            taskCenterValue = (TextView) rootView.findViewById(R.id.tv_Task_Center1);
            taskCenterValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(taskCenterLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(taskCenterTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(taskCenterValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            incomeDetailLayout = (RelativeLayout) rootView.findViewById(R.id.ll_incomedetail);
            incomeDetailTitle = (TextView) rootView.findViewById(R.id.tv_Income_breakdown);
            incomeDetailValue = (TextView) rootView.findViewById(R.id.tv_Income_breakdown1);
            incomeDetailValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(incomeDetailLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(incomeDetailTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(incomeDetailValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            moneyTalismanLayout = (RelativeLayout) rootView.findViewById(R.id.ll_moneytalisman);
            moneyTalismanTitle = (TextView) rootView.findViewById(R.id.tv_moneytalisman);
            moneyTalismanValue = (TextView) rootView.findViewById(R.id.tv_moneytalisman1);
            moneyTalismanValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(moneyTalismanLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(moneyTalismanTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(moneyTalismanValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            rankingLayout = (RelativeLayout) rootView.findViewById(R.id.ll_Ranking_List);
            rankingTitle = (TextView) rootView.findViewById(R.id.tv_Ranking_List);
            rankingValue = (TextView) rootView.findViewById(R.id.tv_Ranking_List1);
            rankingValue.setCompoundDrawables(null, null, JsonParser.getScaledDrawable(context, R.drawable.guide_goods, Setting.itemIconSize, Setting.itemIconSize), null);
            CircleMenuView.styleView(rankingLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(rankingTitle, 15, 0, 0, new int[]{15, 0, 15, 0}, new int[]{0, 0, 0, 0});
            CircleMenuView.styleView(rankingValue, 12, 0, 0, new int[]{15, 0, 5, 0}, new int[]{0, 0, 0, 0});

            // Listeners are bound only after every lookup, so none is attached to a null view; the
            // first data load follows.
            bindListeners();
            loadData();
        }
    }

    /**
     * Joins both parts and gives bottomText alone an absolute pixel size of
     * Setting.roundedTextSize(25). For "12\n" and a four-character label the span covers
     * characters 3 to 7.
     */
    private void setStyledText(TextView view, String topText, String bottomText) {
        String fullText = topText + bottomText;
        int size = Setting.roundedTextSize(25);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        builder.setSpan(sizeSpan, topText.length(), fullText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(builder);
    }

    //显示广告
    private void showBanners() {
        // With no banner data nothing changes, leaving the pager and dots as they were.
        if (banners == null) return;
        // refresh nulls bannerPager, so it is looked up again in rootView.
        if (bannerPager == null) {
            bannerPager = (ViewPager) rootView.findViewById(R.id.home_myGallery);
        }
        //载入广告和按钮ui
        if (bannerViews != null) {
            // The same list object is reused when it exists, otherwise a new one is made.
            bannerViews.clear();
        } else {
            bannerViews = new ArrayList<View>();
        }
        for (int iCount = 0; iCount < banners.size(); iCount++) {
            MyImageView itemImageView = new MyImageView(context);
            itemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Banner banner = banners.get(iCount);
            // Each banner image loads with bg_line as placeholder and icon_picture_fail on
            // failure; a tap goes to BannerClickListener for that banner.
            GlideUtils.loadImageWithSize(context, banner.imgUrl, R.color.bg_line, R.drawable.icon_picture_fail, itemImageView);
            itemImageView.setOnClickListener(new BannerClickListener(this, banner));
            bannerViews.add(itemImageView);
        }

        // An empty banners list builds no adapter and no dots.
        if (bannerViews != null && bannerViews.size() > 0) {
            pagerAdapter = new MyPagerAdapter(bannerViews);
            bannerPager.setAdapter(pagerAdapter);
            bannerPager.requestLayout();
            //绑定滚动事件
            bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
            // Sized to the banner views, one dot per page.
            indicators = new RadioButton[bannerViews.size()];

            // Clears dots from an earlier call so they don't pile up.
            indicatorGroup.removeAllViews();
            for (int i = 0; i < indicators.length; i++) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gallery_icon, null);
                indicators[i] = (RadioButton) item.findViewById(R.id.gallery_radiobutton);
                indicators[i].setId(i);
                indicators[i].setBackgroundResource(R.drawable.gallery_icon_bg2);
                // Each dot is Setting.dotSize square; its 4 dp side margins are set on the same
                // params object before the dot is added to the group.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(Setting.dotSize, Setting.dotSize);
                indicators[i].setLayoutParams(layoutParams);
                layoutParams.setMargins(Setting.dp(4), 0, Setting.dp(4), 0);
                indicators[i].setClickable(false);
                // The dot is detached from its inflated parent first, because Android refuses to
                // add a view that already has a parent.
                item.removeView(indicators[i]);
                indicatorGroup.addView(indicators[i]);
            }
            // A single banner needs no dots, so the group is hidden.
            if (bannerViews.size() > 1) {
                indicatorGroup.setVisibility(View.VISIBLE);
            } else {
                indicatorGroup.setVisibility(View.GONE);
            }

            // 等视图加载完毕后再选中圆点
            if (Launcher.getInstance(context).getMainHandler() != null) {
                // If Launcher has no main handler, SelectFirstTabTask is never posted.
                Launcher.getInstance(context).getMainHandler().postDelayed(
                        new SelectFirstTabTask(this),
                        500);
            }
        }
    }

    /**
     * Hands this header to a new MobileCircleDataCallback passed to MobileApi.fetchMakeMoneyInfo.
     */
    private void loadData() {
        MobileApi.fetchMakeMoneyInfo(context,
                new MobileCircleDataCallback(this));
    }

    @Override
    public void hide() {
        // This is the call that builds the views; after the first time initViews returns at once.
        initViews();
    }

    @Override
    public void show2() {
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {
    }

    @Override
    public void remove() {
    }

    @Override
    public void refresh() {
        // This drops the banner and announcement state and nulls bannerPager. showBanners finds
        // bannerPager again in rootView when new banner data arrives.
        announcementShown = false;

        if (banners != null) {
            banners.clear();
            banners = null;
        }
        if (bannerPager != null) {
            // Removes the pager's child views before the reference is dropped.
            bannerPager.removeAllViews();
            bannerPager = null;
        }
        if (bannerViews != null) {
            bannerViews.clear();
            bannerViews = null;
        }
        if (announcements != null) {
            announcements.clear();
            announcements = null;
        }
        // The dot views stay in indicatorGroup until the next showBanners removes them.
        indicators = null;
    }

    @Override
    public View getView5() {
        // Returns the inflated root even before hide() has built its views.
        return rootView;
    }

    @Override
    public void release() {
        // Reloads only once initViews has run; before that, the first load comes from initViews
        // itself.
        if (exchangeButton != null) {
            loadData();
        }
    }
}
