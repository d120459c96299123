/*
 * Builds a tile with a top bar of seven text entries, a pager of four or five pages under it, and
 * floating publish and hint images at the bottom right. Whether the fifth page and its tab title
 * exist depends on Setting.hideWithdrawals and the launcher's package type, held in the static
 * pageCount that createPages reads. A tab change reaches selectPage through PageSelectListener;
 * selectPage relabels and rewires the bar entries via setupTabs and moves the hide() and remove()
 * calls between pages, the same calls onShown and onHidden make on the current page. onClose runs
 * onInit2, which nulls the page lists, pager and context.
 */
package com.velraNia.mobilecircle;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.api.CircleXmlParser;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.tool.DateUtil;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.view.TabScrollView;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Objects;

public class CircleMenuView extends BaseTileView {
    /**
     * Static, so every instance shares it and the last constructor or applyLayoutParams call wins;
     * 5 only when Setting.hideWithdrawals is false and the package type is "package_normal", else
     * 4.
     */
    private static int pageCount = 5;
    private RedPkgRopeView taskGuide;
    /**
     * Root views of the pages, in the same order as pages; MyPagerAdapter is built on this list,
     * so pager position i shows the view of pages.get(i).
     */
    private ArrayList<View> pageViews = new ArrayList();
    /**
     * Page objects indexed by pager position; selectPage, refreshPage, bindArticle and getPage
     * index into it, and onInit2 sets it to null.
     */
    private ArrayList<CircleItemView> pages = new ArrayList();
    private MyPagerAdapter pagerAdapter;
    private ImageView publishButton;
    /**
     * Placed in the same column as the publish button, created GONE, and detached and cleared in
     * onInit2.
     */
    ImageView hongbaoHint;
    /**
     * TipAnimationRunnable built with the shake animation; onInit2 removes any pending post of it
     * from the launcher's main handler.
     */
    Runnable hintRunnable;
    /**
     * Pager position currently shown; starts at 0 to match setupTabs(0) in the constructor, and
     * selectPage overwrites it only after the old page has been given remove().
     */
    private int currentIndex = 0;
    int pendingIndex = 0;
    Context mContext;
    /**
     * Last size and position applied to this view; showTaskGuide passes it to RedPkgRopeView, so
     * it must be set before that call.
     */
    private AbsoluteLayout.LayoutParams layoutParams;

    public View menuView;
    public TextView tabTheme;
    public TextView tabSecond;
    public TextView tabThird;
    public TextView tabFourth;
    public TextView tabFifth;
    private TextView tabSixth;
    private FontedTextView tabSeventh;
    public TabScrollView tabScrollView;

    /**
     * Order matters: pageCount is decided before createPages, the menu bar is added before its
     * bounds are read so the pager can start at its bottom, and pageViews is filled before
     * MyPagerAdapter wraps it. Example: with withdrawals shown and package type "package_normal",
     * pageCount is 5, createPages builds positions 0 to 4 and setTabs receives five titles, one
     * per page.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CircleMenuView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.mContext = context;
        String flavor = Launcher.from(context).getPackageType();
        if (!Setting.hideWithdrawals&&flavor.equals("package_normal")) {
            pageCount = 5;
        } else {
            pageCount = 4;
        }

        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;

        menuView = LayoutInflater.from(context).inflate(R.layout.view_mobilecirle_meau, (ViewGroup) null);

        tabTheme = (TextView) menuView.findViewById(R.id.tv_mean1);
        tabSecond = (TextView) menuView.findViewById(R.id.tv_mean2);
        tabThird = (TextView) menuView.findViewById(R.id.tv_mean3);
        tabFourth = (TextView) menuView.findViewById(R.id.tv_mean4);
        tabFifth = (TextView) menuView.findViewById(R.id.tv_mean5);
        tabSixth = (TextView) menuView.findViewById(R.id.tv_mean6);
        tabSeventh = (FontedTextView) menuView.findViewById(R.id.tv_mean7);

        // Entries are 35 dp tall with text size 12, both passed through Setting conversions in
        // styleView; the first entry gets 10 dp left padding and the rest 5 dp, and the zero
        // margin arrays set every margin to 0.
        int height = 35;
        styleView(tabTheme, 12, 0, height, new int[]{10, 0, 5, 0}, new int[]{0, 0, 0, 0});
        styleView(tabSecond, 12, 0, height, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        styleView(tabThird, 12, 0, height, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        styleView(tabFourth, 12, 0, height, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        styleView(tabFifth, 12, 0, height, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        styleView(tabSixth, 12, 0, height, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        styleView(tabSeventh, 12, 0, height, new int[]{5, 0, 5, 0}, new int[]{0, 0, 0, 0});
        // Only the seventh entry carries a left icon, a square Setting.smallIconSize on each side,
        // spaced from its text by compoundDrawablePadding.
        tabSeventh.setCompoundDrawablePadding(Setting.compoundDrawablePadding);
        tabSeventh.setCompoundDrawables(JsonParser.loadDrawable(context, R.drawable.icon_authority_contact_group, Setting.smallIconSize, Setting.smallIconSize), null, null, null);
        // Labels and listeners for page 0, the page the pager starts on.
        setupTabs(0);

        // AbsoluteLayout.LayoutParams takes width, height, x, y: the bar spans the full width at
        // the top-left and is Setting.menuBarHeight tall.
        addView(menuView, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.menuBarHeight, 0, 0));

        // The bar's bottom edge becomes the pager's top in the addView call below.
        com.miraria.mobiletool.Setting.ViewBounds v = Setting.getBounds(menuView);

        tabScrollView = new TabScrollView(context);

        if (pages == null)
            pages = new ArrayList<CircleItemView>();
        this.createPages(layoutParams);
        setEnabledFlag(false);
        pagerAdapter = new MyPagerAdapter(this.pageViews);

        // One title per page: five when the withdrawals page is built, four otherwise, matching
        // the pageCount chosen above.
        if (!Setting.hideWithdrawals&&flavor.equals("package_normal")) {
            tabScrollView.setTabs(new String[]{context.getString(R.string.mobilecircle_square), context.getString(R.string.mobilecircle_mine), context.getString(R.string.mobilecircle_shop), context.getString(R.string.desktop_dly_circle_string), context.getString(R.string.mobilecircle_withdrawals)}, layoutParams.width);
        } else {
            tabScrollView.setTabs(new String[]{context.getString(R.string.mobilecircle_square), context.getString(R.string.mobilecircle_mine), context.getString(R.string.mobilecircle_shop), context.getString(R.string.desktop_dly_circle_string)}, layoutParams.width);
        }

        tabScrollView.getViewPager().setAdapter(this.pagerAdapter);
        // The pager fills the space under the bar; for example, a tile height of 1920 with
        // menuBarHeight 120 gives a pager 1800 tall.
        addView(tabScrollView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - Setting.menuBarHeight, 0, v.bottom));
        tabScrollView.setTabSelectListener(new PageSelectListener(this));

        publishButton = new ImageView(context);
        publishButton.setImageResource(R.drawable.publish);
        publishButton.setAlpha(0.7f);
        // Square of floatButtonSize, placed floatButtonMargin in from the right and bottom edges,
        // drawn at 70% opacity.
        this.addView(publishButton, new AbsoluteLayout.LayoutParams(Setting.floatButtonSize, Setting.floatButtonSize, layoutParams.width - Setting.floatButtonMargin, layoutParams.height - Setting.floatButtonMargin));
        publishButton.setOnClickListener(new PublishContextClickListener(this, context));

        hongbaoHint = new ImageView(context);
        hongbaoHint.setImageResource(R.drawable.icon_hongbao_hint);
        // The hint is 14/13 as tall as it is wide, with integer division: a floatButtonSize of 52
        // gives 52*14/13 = 56. It sits hintButtonMargin above the bottom edge.
        this.addView(hongbaoHint, new AbsoluteLayout.LayoutParams(Setting.floatButtonSize, Setting.floatButtonSize * 14 / 13, layoutParams.width - Setting.floatButtonMargin, layoutParams.height - Setting.hintButtonMargin));
        hongbaoHint.setOnClickListener(new GetRedClickListener(this, context));

        tabSixth.setOnClickListener(new HelpIndexClickListener(this, context));

        this.tabSeventh.setOnClickListener(new AuthorityGroupClickListener(this, context));

        hongbaoHint.setVisibility(GONE);

        // The four-float constructor uses absolute pixel deltas, moving from (5, 5) to (-5, -5);
        // repeat count 3 in REVERSE mode gives four 100 ms passes alternating direction.
        TranslateAnimation animation = new TranslateAnimation(
                5, -5,
                5, -5);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(TranslateAnimation.REVERSE);

        hintRunnable = new TipAnimationRunnable(this, animation, context);

        // Starts the ad list fetch; results are handled later by CircleDataCallback.
        loadArticles();

        // Last, because RedPkgRopeView receives this fully built view and the stored layoutParams.
        this.showTaskGuide(context);
    }

    /**
     * Re-sizes every child for new bounds and recomputes pageCount and the tab titles, but adds or
     * removes no pages, so the page list keeps the count built at construction.
     * Setting.createLayoutParams is given position first and size second, matching the placements
     * made in the constructor.
     */
    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        if (taskGuide != null) {
            taskGuide.resize(layoutParams);
        }
        bounds = Setting.toBounds(layoutParams);
        String flavor = Launcher.from(mContext).getPackageType();
        if (!Setting.hideWithdrawals&&flavor.equals("package_normal")) {
            pageCount = 5;
        } else {
            pageCount = 4;
        }
        // The bar is re-laid before its bounds are read, since its bottom positions the pager.
        this.menuView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, Setting.menuBarHeight));
        com.miraria.mobiletool.Setting.ViewBounds v = Setting.getBounds(this.menuView);
        this.tabScrollView.setLayoutParams(Setting.createLayoutParams(0, v.bottom, layoutParams.width, layoutParams.height - Setting.menuBarHeight));
        if (this.tabScrollView != null) {
            if (!Setting.hideWithdrawals&&flavor.equals("package_normal")) {
                tabScrollView.setTabs(new String[]{mContext.getString(R.string.mobilecircle_square), mContext.getString(R.string.mobilecircle_mine), mContext.getString(R.string.mobilecircle_shop), mContext.getString(R.string.desktop_dly_circle_string), mContext.getString(R.string.mobilecircle_withdrawals)}, layoutParams.width);
            } else {
                tabScrollView.setTabs(new String[]{mContext.getString(R.string.mobilecircle_square), mContext.getString(R.string.mobilecircle_mine), mContext.getString(R.string.mobilecircle_shop), mContext.getString(R.string.desktop_dly_circle_string)}, layoutParams.width);
            }
        }

        int i;
        // Each page gets the new tile params through setLayoutParams2, and its root view gets
        // fresh ViewPager.LayoutParams sized to the tile's full width and height.
        if (this.pages != null && this.pages.size() > 0) {
            for (i = 0; i < this.pages.size(); ++i) {
                CircleItemView page = this.pages.get(i);
                page.setLayoutParams2(layoutParams);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.height = layoutParams.height;
                params.width = layoutParams.width;
                page.getView5().setLayoutParams(params);
            }
        }

        this.publishButton.setLayoutParams(Setting.createLayoutParams(layoutParams.width - Setting.floatButtonMargin, layoutParams.height - Setting.floatButtonMargin, Setting.floatButtonSize, Setting.floatButtonSize));

        this.hongbaoHint.setLayoutParams(Setting.createLayoutParams(layoutParams.width - Setting.floatButtonMargin, layoutParams.height - Setting.hintButtonMargin, Setting.floatButtonSize, Setting.floatButtonSize * 14 / 13));

        // Called last, after every child has its new params.
        this.tabScrollView.refreshLayout();

    }

    /**
     * Reads a per-user key, "showTaskGuide_" plus the current user name, parses it as a
     * millisecond time and compares its calendar day with now. This method only reads that key;
     * taskGuide stays null when the guide is skipped, which applyLayoutParams and onInit2 check
     * before using it.
     */
    private void showTaskGuide(Context context) {
        // Shows the task guide unless it was already shown today
        boolean needTip = !DateUtil.isSameDay(System.currentTimeMillis(), StringUtils2.parseLong(com.miraria.mobiletool.Setting.readString(context, "showTaskGuide_" + Setting.getCurrentUser().getUserName(), "")));
        if (!needTip) {
            return;
        }

        taskGuide = new RedPkgRopeView(Launcher.from(context), this, layoutParams);
    }

    /**
     * Called through PageSelectListener on each tab change. The page at pos gets hide() and the
     * previous page gets remove(), matching onShown and onHidden, so remove() must use
     * currentIndex before it is overwritten. If pos equals currentIndex, the same page gets hide()
     * then remove(). An out-of-range pos throws IndexOutOfBoundsException from get.
     */
    void selectPage(int pos) {
        setupTabs(pos);
        pages.get(pos).hide();
        getPage(currentIndex).remove();

        this.currentIndex = pos;

        // Only position 0 shows the publish button; each position also logs a MobclickAgent event,
        // with positions 3 and 4 sharing "Magic_Circle_makemoney".
        if (pos == 0) {
            this.publishButton.setVisibility(VISIBLE);
            this.publishButton.setImageResource(R.drawable.publish);
            MobclickAgent.onEvent(mContext, "Magic_Circle_home");
        } else if (pos == 1) {
            MobclickAgent.onEvent(mContext, "Magic_Circle_my");
            this.publishButton.setVisibility(View.GONE);
        } else if (pos == 2) {
            this.publishButton.setVisibility(View.GONE);
            MobclickAgent.onEvent(mContext, "Magic_Circle_Taken");
        } else {
            MobclickAgent.onEvent(mContext, "Magic_Circle_makemoney");
            this.publishButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds exactly pageCount pages, so position 4 exists only when pageCount is 5. Positions 0
     * and 1 are ArticleListPage with different first arguments; 2, 3 and 4 are TaobaoContainer,
     * CloudComputerView and WithdrawalsHeader. Each page's view joins pageViews in the same step
     * the page joins pages, keeping both lists aligned for the adapter.
     */
    private void createPages(AbsoluteLayout.LayoutParams layoutParams) {
        for (int i = 0; i < pageCount; ++i) {

            CircleItemView bar;
            if (i == 0) {
                bar = new ArticleListPage(mContext, 7, "", layoutParams);
                bar.show2();
            } else if (i == 1) {
                bar = new ArticleListPage(mContext, 2, "", layoutParams);
                bar.show2();
            } else if (i == 2) {
                bar = new TaobaoContainer(mContext, layoutParams);
                bar.show2();
            } else if (i == 3) {
                bar = new CloudComputerView(mContext, layoutParams);
                bar.show2();
            } else {
                bar = new WithdrawalsHeader(mContext, layoutParams);
                bar.show2();
            }

            this.pageViews.add(bar.getView5());
            this.pages.add(bar);
        }

    }

    private void setupTabs(int pos) {
        // Sets up the menu bar entries for the given page
        switch (pos) {
            case 0:
                tabTheme.setText(mContext.getString(R.string.mean_theme));
                tabSecond.setText(mContext.getString(R.string.mean_viode));
                tabThird.setText(mContext.getString(R.string.mean_publish));
                tabTheme.setVisibility(View.VISIBLE);
                tabSecond.setVisibility(View.VISIBLE);
                tabThird.setVisibility(View.VISIBLE);
                tabFourth.setVisibility(View.GONE);
                tabFifth.setVisibility(View.GONE);
                tabSixth.setVisibility(View.VISIBLE);
                onLocalClick(tabTheme);
                onLocalClick(tabSecond);
                onLocalClick(tabThird);
                // Entries four and five are hidden and cleared so no label from another page
                // lingers.
                tabFourth.setText("");
                tabFifth.setText("");
                tabTheme.setOnClickListener(new CircleDismissClickListener(this));
                tabSecond.setOnClickListener(new CircleOpenClickListener(this));
                tabThird.setOnClickListener(new PublishDynamicViewClickListener(this));
                break;
            case 1:
                tabTheme.setText(mContext.getString(R.string.mean_theme));
                tabSecond.setText(mContext.getString(R.string.mean_inform));
                tabThird.setText(mContext.getString(R.string.mean_my));
                tabFourth.setText(mContext.getString(R.string.mean_publish));
                tabTheme.setVisibility(View.VISIBLE);
                tabSecond.setVisibility(View.VISIBLE);
                tabThird.setVisibility(View.VISIBLE);
                tabFourth.setVisibility(View.VISIBLE);
                tabFifth.setVisibility(View.GONE);
                tabSixth.setVisibility(View.VISIBLE);
                onLocalClick(tabTheme);
                onLocalClick(tabSecond);
                onLocalClick(tabThird);
                onLocalClick(tabFourth);
                tabFifth.setText("");
                tabTheme.setOnClickListener(new HomeTabClickListener(this));
                tabSecond.setOnClickListener(new MakeMoneyTabClickListener(this));
                tabThird.setOnClickListener(new CircleOwnerRefreshClickListener(this));
                tabFourth.setOnClickListener(new PublishDynamicClickListener(this));
                break;
            case 2:
                //淘一下
                tabTheme.setText(mContext.getString(R.string.string_taobao_order));
                tabSecond.setText(mContext.getString(R.string.string_taobao_cart));
                // The third entry's label follows the Alibaba login state at the moment this tab
                // is selected.
                tabThird.setText(mContext.getString(!AlibcLogin.getInstance().isLogin() ? R.string.string_taobao_login : R.string.string_taobao_logout));
                // The fourth entry gets text and a listener but is set GONE below, so it is not
                // shown on this page.
                tabFourth.setText(mContext.getString(R.string.string_taobao_search_hint));
                onLocalClick(tabTheme);
                onLocalClick(tabSecond);
                onLocalClick(tabThird);
                onLocalClick(tabFourth);
                tabTheme.setVisibility(VISIBLE);
                tabSecond.setVisibility(VISIBLE);
                tabThird.setVisibility(VISIBLE);
                tabFourth.setVisibility(GONE);
                tabFifth.setVisibility(GONE);
                tabSixth.setVisibility(VISIBLE);
                tabFifth.setText("");
                tabTheme.setOnClickListener(new TopMenuBarOpenClickListener(this));
                tabSecond.setOnClickListener(new TopMenuBarCloseClickListener(this));
                tabThird.setOnClickListener(new TaobaoLoginToggleClickListener(this));
                tabFourth.setOnClickListener(new TaobaoUrlClickListener(this));
                break;
            case 3:
                // Only the first entry is shown on this page; the others are hidden and their text
                // cleared.
                tabTheme.setText(mContext.getString(R.string.cost_record));
                tabTheme.setVisibility(View.VISIBLE);
                tabSecond.setVisibility(View.GONE);
                tabThird.setVisibility(View.GONE);
                tabFourth.setVisibility(View.GONE);
                tabFifth.setVisibility(View.GONE);
                tabSixth.setVisibility(View.VISIBLE);
                onLocalClick(tabTheme);
                tabSecond.setText("");
                tabThird.setText("");
                tabFourth.setText("");
                tabFifth.setText("");
                tabTheme.setOnClickListener(new ThemeMenuClickListener(this));
                break;
            case 4:
                // Reached only when pageCount is 5; as the last case it needs no break.
                tabTheme.setText(mContext.getString(R.string.mean_theme));
                tabSecond.setText(mContext.getString(R.string.mean_help));
                tabTheme.setVisibility(View.VISIBLE);
                tabSecond.setVisibility(View.VISIBLE);
                tabThird.setVisibility(View.GONE);
                tabFourth.setVisibility(View.GONE);
                tabFifth.setVisibility(View.GONE);
                tabSixth.setVisibility(View.VISIBLE);
                onLocalClick(tabTheme);
                onLocalClick(tabSecond);
                tabThird.setText("");
                tabFourth.setText("");
                tabFifth.setText("");
                tabTheme.setOnClickListener(new CircleRefreshClickListener(this));
                tabSecond.setOnClickListener(new HelpProblemClickListener2(this));
        }
    }

    /**
     * Releases only page 1, through refreshPage(2), then calls ToolHelper.updateReplyDetail.
     */
    public void reload() {
        refreshPage(2);
        ToolHelper.updateReplyDetail(this.mContext);
    }

    /**
     * pos is a code, not a pager position: 1 releases every page, 2 page 1, 3 pages 0 and 1 plus
     * page 4 when five pages exist, 4 page 4, 5 page 2, 6 page 0, and any other value does
     * nothing. Code 4 calls pages.get(4) unguarded, so it needs the five-page layout. Example:
     * refreshPage(3) with four pages releases pages 0 and 1 only.
     */
    public void refreshPage(int pos) {
        if (pos == 1) {
            for(CircleItemView page: pages) {
                page.release();
            }
        } else if (pos == 2) {
            pages.get(1).release();
        } else if (pos == 3) {
            pages.get(0).release();
            pages.get(1).release();
            if(this.pages.size() > 4) {
                pages.get(4).release();
            }
        } else if (pos == 4) {
            pages.get(4).release();
        } else if (pos == 5) {
            pages.get(2).release();
        } else if(pos == 6) {
            pages.get(0).release();
        }

    }

    /**
     * Removes the given article from each ArticleListPage among positions 0, 1, 2 and 4; positions
     * 0 and 1 are cast without a check, which holds for the pages createPages builds.
     */
    public void bindArticle(ArticleEntity article) {
        // Indexes 2 and 4 are used only when they exist and hold an ArticleListPage, since
        // createPages puts other types there.
        ArticleListPage page0 = (ArticleListPage) this.pages.get(0);
        ArticleListPage page1 = (ArticleListPage) this.pages.get(1);
        ArticleListPage page2 = this.pages.get(2) instanceof ArticleListPage ? (ArticleListPage) this.pages.get(2) : null;
        ArticleListPage page5 = this.pages.size() > 4 && this.pages.get(4) instanceof ArticleListPage ? (ArticleListPage) this.pages.get(4) : null;
        // With the pages createPages builds, positions 2 and 4 are not ArticleListPage, so only
        // pages 0 and 1 reach removeArticle.
        if (page0 != null) {
            page0.removeArticle(article);
        }

        if (page1 != null) {
            page1.removeArticle(article);
        }

        if (page2 != null) {
            page2.removeArticle(article);
        }

        if (page5 != null) {
            page5.removeArticle(article);
        }

    }

    /**
     * Runs the base close, then the full teardown in onInit2.
     */
    @Override
    public void onClose() {
        super.onClose();
        this.onInit2();
    }

    /**
     * Each page gets refresh(), then pages, pageViews, tabScrollView, pagerAdapter and mContext
     * are nulled. Instance methods that read these, such as selectPage, refreshPage,
     * applyLayoutParams, onShown and onHidden, must not run afterwards. The handler removal casts
     * mContext to Launcher, so the context must be one.
     */
    @Override
    public void onInit2() {
        if (this.pages != null && this.pages.size() > 0) {
            for (int i = 0; i < this.pages.size(); i++) {
                this.pages.get(i).refresh();
            }

        }

        if (this.pages != null) {
            this.pages.clear();
            this.pages = null;
        }

        if (this.pageViews != null) {
            this.pageViews.clear();
            this.pageViews = null;
        }

        // Pager views are removed while tabScrollView is still set; it is nulled below.
        this.tabScrollView.getViewPager().removeAllViews();
        this.tabScrollView.removeAllViews();
        ((Launcher) mContext).getMainHandler().removeCallbacks(hintRunnable);
        this.tabScrollView = null;
        // Glide and the handler removal above both need mContext, so they run before it is nulled.
        com.bumptech.glide.Glide.get(this.mContext).clearMemory();
        this.pagerAdapter = null;
        this.mContext = null;
        CircleXmlParser.clearAdConfig();
        removeAllViews();

        // The hint was already detached by removeAllViews; this also drops any animation still
        // attached to it.
        if (hongbaoHint != null) {
            hongbaoHint.setVisibility(INVISIBLE);
            hongbaoHint.clearAnimation();
            hongbaoHint.setAnimation(null);
        }

        if (taskGuide != null) {
            taskGuide.destroy();
            taskGuide = null;
        }

    }

    /**
     * Back handling when the launcher has not consumed the press: the first press shows the
     * wnd_back_again toast and sets the inherited selected flag, and a press while selected is set
     * calls notifyLauncher. Nothing in this method clears the flag.
     */
    @Override
    public void onInit() {
        if (!Launcher.from(mContext).isBackConsumed()) {
            if (selected) {
                notifyLauncher();
            } else {
                ToastUtils.showLongRes(R.string.wnd_back_again);
                selected = true;
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside pages, and NullPointerException once
     * onInit2 has nulled the list.
     */
    private CircleItemView getPage(int pos) {
        return this.pages.get(pos);
    }

    public TabScrollView getTabScrollView() {
        return tabScrollView;
    }

    /**
     * Hands a CircleDataCallback bound to this view to MobileApi.fetchAllCustomAdList; the
     * response is handled by that callback.
     */
    private void loadArticles() {
        CircleDataCallback dataCallback = new CircleDataCallback(this);
        MobileApi.fetchAllCustomAdList(mContext, dataCallback);
    }

    /**
     * Fetches the range list for the current user's name; the response goes to an
     * EmptyCircleDataCallback bound to this view.
     */
    final void loadMyCircle() {
        String user = Setting.getUserInfo(mContext).UserName;
        MobileApi.fetchRangeList(mContext, user, new EmptyCircleDataCallback(this));
    }

    /**
     * Each item is a label joined by a colon to a key; keys such as ThemeOfme and ThemeOfbuy are
     * the names openThemeItem compares. menuItems wraps the array once and [0] unwraps it, so the
     * panel receives themeArray itself. The panel is added only when Launcher.from returns a
     * launcher, and any exception while building it is dropped, so no menu appears.
     */
    final void showHomeMenu() {
        Object[] themeArray = new Object[]{mContext.getString(R.string.theme_center) + ":ThemeCenter", mContext.getString(R.string.wallpaper_vedio) + ":wallpaper_vedio", mContext.getString(R.string.wallpaper_center) + ":WallpaperCenter", mContext.getString(R.string.words_center) + "-:WordsCenter", mContext.getString(R.string.theme_make) + "-:ThemeMake", mContext.getString(R.string.theme_ofme) + ":ThemeOfme", mContext.getString(R.string.my_collection) + ":ThemeOfcollection", mContext.getString(R.string.theme_buy) + ":ThemeOfbuy", mContext.getString(R.string.theme_local) + ":ThemeOflocal", mContext.getString(R.string.theme_friends) + ":ThemeOffriends"};
        Object[] menuItems = new Object[]{themeArray};

        try {
            PopupMenuPanel menu = new PopupMenuPanel(mContext, (Object[]) menuItems[0]);
            menu.setTag("MenuPanel_1");
            EventPool menuEvent = new EventPool();
            menu.setListener(new ThemeMenuEventHandler(this, Objects.requireNonNull(menuEvent)));
            if (Launcher.from(mContext) != null) {
                Launcher.from(mContext).desktopLayer.addView(menu);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Maps a menu key to a list type, for example ThemeOfbuy gives "buy"; a key matching none,
     * such as ThemeCenter, gives an empty type. The window opens only when
     * Setting.memberExpireDate() returns true, otherwise login tips show; its title is the
     * theme_ofme string for every type.
     */
    void openThemeItem(String name) {
        String type = "";
        if (name.equals("ThemeOfme")) {
            type = "self";
        } else if (name.equals("ThemeOfcollection")) {
            type = "save";
        } else if (name.equals("ThemeOfbuy")) {
            type = "buy";
        } else if (name.equals("ThemeOflocal")) {
            type = "local";
        } else if (name.equals("ThemeOffriends")) {
            type = "friends";
        }

        boolean isVip = Setting.memberExpireDate();
        if (isVip) {
            Launcher.from(mContext).openWindow(new ThemeListView(mContext, ((Launcher) mContext).getWindowLayoutParams(), type, Setting.getUserInfo(mContext).UserName), "MobileThemeCenter", mContext.getString(R.string.theme_ofme), "");
        } else {
            ToolHelper.showLoginTips(mContext);
        }

    }

    /**
     * Syncs flags from ConfigPrefs before building the panel: SHOWTOP is true when its stored
     * string is empty, else false. For SHOWGIRLORBOY, empty sets SHOWGIRL and SHOWBOY both true,
     * "1" clears SHOWGIRL, "2" clears SHOWBOY, and any other value leaves both flags as they were.
     * Static, so it needs only a context, which ShowFilterEventHandler also receives.
     */
    public static void showTopMenu(Context context) {
        if ("".equals(ConfigPrefs.getString4(context, "SHOWTOP"))) {
            Setting.setFlag("SHOWTOP", true);
        } else {
            Setting.setFlag("SHOWTOP", false);
        }

        if ("".equals(ConfigPrefs.getString4(context, "SHOWGIRLORBOY"))) {
            Setting.setFlag("SHOWGIRL", true);
            Setting.setFlag("SHOWBOY", true);
        } else if ("1".equals(ConfigPrefs.getString4(context, "SHOWGIRLORBOY"))) {
            Setting.setFlag("SHOWGIRL", false);
            Setting.setFlag("SHOWBOY", true);
        } else if ("2".equals(ConfigPrefs.getString4(context, "SHOWGIRLORBOY"))) {
            Setting.setFlag("SHOWGIRL", true);
            Setting.setFlag("SHOWBOY", false);
        }

        Object[] topArray = new Object[]{context.getString(R.string.showtop) + ":SHOWTOP", context.getString(R.string.showgirl) + ":SHOWGIRL", context.getString(R.string.showboy) + "-:SHOWBOY", context.getString(R.string.showall) + ":SHOWALL"};
        Object[] menuItems = new Object[]{topArray};

        try {
            PopupMenuPanel menu = new PopupMenuPanel(context, (Object[]) menuItems[0]);
            menu.setTag("MenuPanel_1");
            EventPool menuEventPool = new EventPool();
            menu.setListener(new ShowFilterEventHandler(Objects.requireNonNull(menuEventPool), context));
            if (Launcher.from(context) != null) {
                Launcher.from(context).desktopLayer.addView(menu);
            }
        } catch (Exception e) {
        }
    }

    final void showMineMenu() {
        //我的页面展开菜单
        Object[] menuArray = new Object[]{mContext.getString(R.string.about_me) + ":AboutMe", mContext.getString(R.string.article_ofme) + ":ArticleOfme", mContext.getString(R.string.my_fans) + ":MyFans", mContext.getString(R.string.magic_friend_ofme) + ":FriendOfme", mContext.getString(R.string.task_ofme) + ":MagicbeanOfme"};
        // Five items, handled by a CircleMenuEventHandler bound to this view; build errors are
        // dropped as in showHomeMenu.
        Object[] menuItems = new Object[]{menuArray};

        try {
            PopupMenuPanel menu = new PopupMenuPanel(mContext, (Object[]) menuItems[0]);
            menu.setTag("MenuPanel_1");
            EventPool menuEventPool = new EventPool();
            menu.setListener(new CircleMenuEventHandler(this, Objects.requireNonNull(menuEventPool)));
            if (Launcher.from(mContext) != null) {
                Launcher.from(mContext).desktopLayer.addView(menu);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does exactly what recordTouchPosition does.
     */
    void selectMenuTab(View target) {
        recordTouchPosition(target);
    }

    /**
     * Stores the popup anchor from the view's screen position: x is its left edge plus
     * Setting.menuOffset, y its bottom edge minus the offset. Example: a 40-pixel-tall view at
     * (100, 50) with offset 5 gives anchor (105, 85). Click handlers call this before opening a
     * menu.
     */
    void recordTouchPosition(View target) {
        int[] pos = new int[2];
        target.getLocationOnScreen(pos);
        Setting.menuAnchorX = pos[0] + Setting.menuOffset;
        Setting.menuAnchorY = pos[1] + target.getHeight() - Setting.menuOffset;
    }

    /**
     * Zero for textSize, width or height means leave that value unchanged. The view's layout
     * params must be MarginLayoutParams; padding and margin give four entries in left, top,
     * right, bottom order, and an empty array leaves that one unchanged.
     */
    public static void styleView(View view, int textSize, int width, int height, int[] padding, int[] margin) {
        // A nonzero textSize requires a TextView, or the cast throws ClassCastException.
        if(textSize != 0) {
            ((TextView) view).setTextSize(Setting.scaleTextSize(textSize));
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if(width != 0) {
            params.width = Setting.dip(width);
        }

        if(height != 0) {
            params.height = Setting.dip(height);
        }

        // Arrays of any length other than 4 are skipped, not only empty ones; margins travel with
        // the params set below, padding goes straight onto the view.
        if(margin.length == 4) {
            params.setMargins(Setting.dip(margin[0]), Setting.dip(margin[1]), Setting.dip(margin[2]), Setting.dip(margin[3]));
        }
        view.setLayoutParams(params);
        if(padding.length == 4) {
            view.setPadding(Setting.dip(padding[0]), Setting.dip(padding[1]), Setting.dip(padding[2]), Setting.dip(padding[3]));
        }
    }

    /**
     * Same as styleView with the same arguments.
     */
    public static void applyStyle(View view, int textSize, int width, int height, int[] padding, int[] margin) {
        styleView(view, textSize, width, height, padding, margin);
    }

    /**
     * Entries that are themselves arrays pair a label with a further array of items: the novel
     * entry with two items, the classic game entry with three. MenuEventHandler receives the given
     * context, and any exception while building the panel is dropped.
     */
    public static void showMoreMenu(Context context) {
        Object[] novelMenu = new Object[]{context.getString(R.string.novel_home) + ":MenuNovelHome", context.getString(R.string.novel_history) + ":MenuNovelHistory"};
        Object[] menuArray = new Object[]{context.getString(R.string.video) + ":MenuVideo", context.getString(R.string.news) + ":MenuNews", new Object[]{context.getString(R.string.novel) + ":MenuNovel", novelMenu}, context.getString(R.string.girl_qq) + ":MenuGirl", context.getString(R.string.online_game) + ":OnlineGame", new Object[]{context.getString(R.string.classic_game) + ":ClassicGame", new Object[]{context.getString(R.string.wnd_saolei) + ":saolei", context.getString(R.string.wnd_tetris) + ":tetris", context.getString(R.string.header) + ":2048"}}};
        Object[] menuItems = new Object[]{menuArray};

        try {
            PopupMenuPanel menu = new PopupMenuPanel(context, (Object[]) menuItems[0]);
            menu.setTag("MenuPanel_1");
            EventPool menuEventPool = new EventPool();
            menu.setListener(new MenuEventHandler(Objects.requireNonNull(menuEventPool), context));
            if (Launcher.from(context) != null) {
                Launcher.from(context).desktopLayer.addView(menu);
            }
        } catch (Exception e) {
        }

    }

    private void onLocalClick(View view) {
    }

    /**
     * Gives the current page the same remove() call that selectPage gives a page being left.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        CircleItemView item = getPage(currentIndex);
        if(item != null) {
            item.remove();
        }
    }

    /**
     * Gives the current page the same hide() call that selectPage gives a newly selected page.
     */
    @Override
    public void onShown() {
        super.onShown();
        CircleItemView item = getPage(currentIndex);
        if(item != null) {
            item.hide();
        }
    }
}
