/*
 * Builds a tile that offers three downloadable apps with coin rewards, taken from the cached
 * article list, plus a scrolling danmu strip of red-packet entries fetched from the server. The
 * constructor inflates the layout, starts the fetch, sizes each child through
 * CircleMenuView.applyStyle and fills the three slots with refreshApps. The change text refills
 * the slots through RefreshClickListener, and a shared pageIndex rotates through the articles so
 * each refill shows the next three. Tapping a slot reaches installApk through
 * AppItemClickListener. The fetch reply shows or hides moreText and feeds danmuView through
 * RedPacketTipsCallback and RedPacketListCallback.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ListenerClickableSpan;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.velraNia.mobilecircle.view.XCDanmuView;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class InstallRedPacketView extends BaseTileView {

    /**
     * Package-private so AppItemClickListener can tell which slot was tapped by comparing
     * references.
     */
    RelativeLayout app1Layout;
    private ImageView app1Logo;
    private TextView app1Name;
    private TextView app1Beans;


    RelativeLayout app2Layout;
    private ImageView app2Logo;
    private TextView app2Name;
    private TextView app2Beans;


    RelativeLayout app3Layout;
    private ImageView app3Logo;
    private TextView app3Name;
    private TextView app3Beans;

    /**
     * Starts invisible; RedPacketTipsCallback shows it as an underlined link only when the reply
     * carries both MoreTips and MoreUrl.
     */
    final TextView moreText;

    /**
     * Fed and started by RedPacketListCallback once the fetched list is non-empty, and stopped
     * again in onInit2.
     */
    XCDanmuView danmuView;

    //切换其它应用
    private TextView changeText;

    private View rootView;

    /**
     * Read by the click listeners and callbacks to open pages, launch apps and log events.
     */
    Context context;


    /**
     * Filled once at construction with the elements of Setting.cachedArticles, so later changes to
     * that cache do not reach this list.
     */
    private List<ArticleEntity> articles = new ArrayList<>();


    public InstallRedPacketView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;

        // With no cached articles the list stays empty, and refreshApps leaves the slots as they
        // were inflated.
        if (Setting.cachedArticles != null && Setting.cachedArticles.size() != 0) {
            articles.addAll(Setting.cachedArticles);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.view_install_getred, null);
        this.setLayoutParams(layoutParams);
        // The inflated layout is placed at 0,0 with the tile's own width and height; resize keeps
        // it in step.
        this.addView(rootView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));

        //弹幕视图
        danmuView = (XCDanmuView) rootView.findViewById(R.id.danmu);
        // The request goes out before the remaining views are looked up; its reply later writes to
        // moreText and danmuView.
        loadRedPackets();

        //切换应用
        changeText = (TextView) rootView.findViewById(R.id.tv_change);
        CircleMenuView.applyStyle(changeText, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 10, 10, 10});

        //应用布局
        app1Layout = (RelativeLayout) rootView.findViewById(R.id.rl_app1);
        CircleMenuView.applyStyle(app1Layout, 0, 100, 170, new int[]{0, 0, 0, 0}, new int[]{10, 0, 10, 0});

        ImageView iv_app1 = (ImageView) rootView.findViewById(R.id.iv_app1);
        CircleMenuView.applyStyle(iv_app1, 0, 100, 120, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        ImageView iv_app2 = (ImageView) rootView.findViewById(R.id.iv_app2);
        CircleMenuView.applyStyle(iv_app2, 0, 100, 120, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        ImageView iv_app3 = (ImageView) rootView.findViewById(R.id.iv_app3);
        CircleMenuView.applyStyle(iv_app3, 0, 100, 120, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});


        //应用图片和逻辑
        app1Logo = (ImageView) rootView.findViewById(R.id.iv_applogo1);
        CircleMenuView.applyStyle(app1Logo, 0, 45, 45, new int[]{0, 0, 0, 0}, new int[]{0, 20, 0, 0});

        app1Name = (TextView) rootView.findViewById(R.id.tv_appname1);

        //更多赚金币
        moreText = (TextView) rootView.findViewById(R.id.tv_more);
        moreText.setTextSize(Setting.scaleSize(16));
        moreText.setVisibility(View.INVISIBLE);


        CircleMenuView.applyStyle(app1Name, 14, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});
        app1Beans = (TextView) rootView.findViewById(R.id.tv_bean_num1);
        CircleMenuView.applyStyle(app1Beans, 12, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});

        app2Beans = (TextView) rootView.findViewById(R.id.tv_bean_num2);
        CircleMenuView.applyStyle(app2Beans, 12, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});

        app3Beans = (TextView) rootView.findViewById(R.id.tv_bean_num3);
        CircleMenuView.applyStyle(app3Beans, 12, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});


        app2Layout = (RelativeLayout) rootView.findViewById(R.id.rl_app2);
        CircleMenuView.applyStyle(app2Layout, 0, 100, 170, new int[]{0, 0, 0, 0}, new int[]{10, 0, 10, 0});

        app2Logo = (ImageView) rootView.findViewById(R.id.iv_applogo2);
        CircleMenuView.applyStyle(app2Logo, 0, 45, 45, new int[]{0, 0, 0, 0}, new int[]{0, 20, 0, 0});
        app2Name = (TextView) rootView.findViewById(R.id.tv_appname2);
        CircleMenuView.applyStyle(app2Name, 14, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});

        app3Layout = (RelativeLayout) rootView.findViewById(R.id.rl_app3);
        CircleMenuView.applyStyle(app3Layout, 0, 100, 170, new int[]{0, 0, 0, 0}, new int[]{10, 0, 10, 0});
        app3Logo = (ImageView) rootView.findViewById(R.id.iv_applogo3);
        CircleMenuView.applyStyle(app3Logo, 0, 45, 45, new int[]{0, 0, 0, 0}, new int[]{0, 20, 0, 0});
        app3Name = (TextView) rootView.findViewById(R.id.tv_appname3);
        CircleMenuView.applyStyle(app3Name, 14, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});


        //截取部分数据
        refreshApps();

        //步骤1,2,3
        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_method), 14, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});

        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_step2), 12, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});
        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_step1), 12, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});
        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_step3), 12, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});


        initChangeText();

    }

    private void initChangeText() {
        changeText.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * Index of the next article to show. bindApp advances it once per bound slot, and it is only
     * reduced modulo the list size when read, so it keeps growing across refreshes.
     */
    private int pageIndex = 0;

    @Override
    public void resize(AbsoluteLayout.LayoutParams layoutParams) {
        bounds = Setting.getBounds(layoutParams);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    final void refreshApps() {
        if (articles == null || articles.size() == 0) {
            return;
        }
        // Each slot reads the article at pageIndex modulo the count, and the previous bindApp has
        // already advanced pageIndex. With 5 articles, the first call therefore shows 0, 1 and 2
        // and the next shows 3, 4 and 0. A slot whose article has no WebsiteInfo keeps its old
        // content and does not advance the index, so the next slot reads that same article.
        WebsiteInfo appInfo1 = articles.get(pageIndex % articles.size()).getWebsiteInfo();
        if (appInfo1 != null) {
            bindApp(appInfo1, app1Logo, app1Name, app1Beans, app1Layout);
        }

        WebsiteInfo appInfo2 = articles.get(pageIndex % articles.size()).getWebsiteInfo();
        if (appInfo2 != null) {
            bindApp(appInfo2, app2Logo, app2Name, app2Beans, app2Layout);
        }

        WebsiteInfo appInfo3 = articles.get(pageIndex % articles.size()).getWebsiteInfo();
        if (appInfo3 != null) {
            bindApp(appInfo3, app3Logo, app3Name, app3Beans, app3Layout);
        }
    }

    /**
     * Loads the logo only when an image url exists. It sets the name text to the title on a large
     * line and the size on a smaller one, shows the coin reward, advances pageIndex and makes the
     * slot install this app on tap.
     */
    private void bindApp(final WebsiteInfo appInfo, ImageView logo, TextView name, TextView beans, RelativeLayout layout) {
        String imageUrl = appInfo.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideUtils.loadImageWithSize(context, imageUrl, R.color.bg_line, R.drawable.icon_picture_fail, logo);
        }
        String info = appInfo.getTitle() + "\n" + appInfo.getSize();
        SpannableString infoSpannanble = new SpannableString(info);

        int smallText = Setting.scaleSize(20);
        int largeText = Setting.scaleSize(24);

        // For example, title "Foo" and size "12M" give "Foo\n12M": characters 0 to 4, the title
        // and newline, get the large size and 4 to 7 get the small one. The colour -1 is opaque
        // white as an ARGB int.
        applySpans(infoSpannanble, null, 0, (appInfo.getTitle() + "\n").length(), -1, largeText);
        applySpans(infoSpannanble, null, (appInfo.getTitle() + "\n").length(), info.length(), -1, smallText);

        name.setText(infoSpannanble);

        beans.setText("+" + appInfo.getCoins() + context.getString(R.string.gold_coin));

        // Advancing here, rather than in refreshApps, is what moves the next slot on to the next
        // article.
        pageIndex++;
        // The new listener replaces the previous one, so a slot installs the app it currently
        // shows.
        layout.setOnClickListener(new AppItemClickListener(this, appInfo));

    }

    /**
     * Only urls ending in .apk do anything; the third argument is the app's id as passed by
     * AppItemClickListener. The package name and id are stored in Setting.decorWallpaper and
     * Setting.lockWallpaper first. An installed package is then launched, and otherwise, including
     * when the package name is null, the download dialog is shown.
     */
    final void installApk(String url, String packageName, String decorWallpaper) {
        if (url.endsWith(".apk")) {
            //包名
            Setting.decorWallpaper = packageName;
            //ID
            Setting.lockWallpaper = decorWallpaper;

            if (packageName != null && JsonParser.isAppInstalled(context, packageName)) {
                JsonParser.launchApp(context, packageName);
            } else {
                DownloadHelper.showDownloadDialog(url, context);
            }
        }
    }

    /**
     * With a listener, the range becomes clickable in the bg_titlebar colour without an underline,
     * and color is ignored. Without one, it gets a plain foreground colour. Either way the range
     * gets an absolute text size, which AbsoluteSizeSpan treats as pixels by default.
     */
    private void applySpans(SpannableString content, View.OnClickListener listener, int start, int end, int color, int size) {
        if (listener != null) {
            content.setSpan(new ListenerClickableSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.bg_titlebar)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            content.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        content.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public void close() {
        super.close();
        // After the base close, onInit2 stops the danmu and removes every child, leaving the tile
        // empty.
        onInit2();
    }

    @Override
    public void onInit2() {
        danmuView.stop();
        removeAllViews();
    }

    private void loadRedPackets() {
        fetchRedPackets(context, new RedPacketListCallback(this));
    }

    /**
     * Requests the red-packet list as XML from the app server. RedPacketTipsCallback updates
     * moreText and passes the parsed apps, plus the request's start, finish and failure, to the
     * given callback.
     */
    public void fetchRedPackets(Context context,
                                final MobileApi.ResultCallback callback) {

        NetworkUtils.request(context, Setting.hostOf("http://www.app-server.example/") + "api/makemoney/GetAppRedPackageList.aspx", null, XmlDom.class, false, new RedPacketTipsCallback(this, callback, context));

    }
}
