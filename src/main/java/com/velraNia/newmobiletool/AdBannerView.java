/*
 * Builds a swiping ad banner. The constructor inflates a layout that holds a ViewPager and a
 * RadioGroup of page dots, then asks the server for the ad list through AQuery. When the reply
 * arrives, AdListCallback fills the ads, adViews, adapter and indicators fields. AdPagerAdapter
 * binds each ad's image to its view, AdItemClickListener routes taps, and AutoScrollHandler moves
 * currentPage forward. These helpers read and write this object's package-visible fields directly,
 * so those fields are the state they share; getLayout returns the root view for the host to place.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.velraNia.R;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.tool.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AdBannerView {

    /**
     * Root view inflated from R.layout.title_viewpage; it holds both the pager and the indicator
     * group.
     */
    private LinearLayout layout;

    Context context;
    ViewPager viewPager;
    /**
     * AdListCallback clears and refills this list in place, and the adapter is given this same
     * list, so the adapter sees the new entries.
     */
    ArrayList<AdItem> ads = new ArrayList<AdItem>();
    RadioGroup indicatorGroup;
    /**
     * One dot per ad; the array is created with the ad count of the first reply that fills the
     * ads, and later replies reuse it.
     */
    RadioButton[] indicators;
    /**
     * Page views handed to the pager, indexed like ads; each reply appends one new view per ad
     * after the views already here.
     */
    ArrayList<View> adViews = new ArrayList<View>();
    AdPagerAdapter adapter;

    /**
     * Auto-scroll counter that only grows; it is taken modulo the ad count when used, so 7 with 3
     * ads shows page 1.
     */
    int currentPage = 0;

    public AdBannerView(Context context) {
        this.context = context;

        // initViews must run before loadAds because the reply callback writes into viewPager and
        // indicatorGroup.
        initViews();
        loadAds(false);
    }

    public class AdItem {

        private String href;
        private String imageUrl;
        private String title;

        private String packageName;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getHref() {
            return href;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }

    }

    public LinearLayout getLayout() {
        return layout;
    }

    private void initViews() {
        layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.title_viewpage, null);
        viewPager = (ViewPager) layout.findViewById(R.id.home_myGallery);
        indicatorGroup = (RadioGroup) layout
                .findViewById(R.id.home_galleryRaidoGroup);
    }

    /**
     * 加载广告条
     */
    private void loadAds(boolean isLoadFromCache) {
        AQuery aq = new AQuery(context);
        // The flag picks the cache expiry passed to ajax: 0 when true, -1 when false; the
        // constructor passes false.
        long time = isLoadFromCache ? 0 : -1;
        // The reply is parsed as XML and handed to AdListCallback, which updates this banner
        // through its fields.
        aq.ajax(Setting.hostOf("https://tools.example/") + "tools/getadlist.aspx", XmlDom.class,
                time, new AdListCallback(this));

    }

    /**
     * The page count is the ad count, and each page is the prebuilt view at the same index, so
     * views must hold at least as many entries as ads.
     */
    class AdPagerAdapter extends PagerAdapter {

        Context context;
        ArrayList<AdItem> ads;
        private List<View> views;
        /**
         * Gives click listeners a way back to the banner that created this adapter, for
         * handleAdClick.
         */
        final AdBannerView owner = AdBannerView.this;

        /**
         * Swaps both lists and refreshes the pager; AdListCallback passes the banner's own lists
         * here.
         */
        public void updateData(ArrayList<AdItem> ads, List<View> views) {
            this.ads = ads;
            this.views = views;
            notifyDataSetChanged();
        }

        public AdPagerAdapter(List<View> views, ArrayList<AdItem> ads,
                              Context context) {
            this.ads = ads;
            this.views = views;
            this.context = context;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // The default PagerAdapter behaviour reports every item as unchanged, so existing
            // pages are not rebuilt on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));

            // Adds the view for this position, loads its image, and attaches a click listener that
            // remembers the position.
            if (ads != null) {
                AdBannerView.AdItem item = ads.get(position);

                // A null or empty URL, as in the placeholder item, shows the bg_line colour
                // instead of a picture.
                if (item.getImageUrl() == null
                        || "".equals(item.getImageUrl())) {
                    GlideUtils.loadResource(context, R.color.bg_line,
                            (ImageView) views.get(position));
                } else {
                    // Clears the pager's own background once a real image is being loaded.
                    viewPager.setBackgroundDrawable(null);
                    GlideUtils.loadImageWithPlaceholder(context,
                            item.getImageUrl(), (ImageView) views.get(position));
                }

            }

            views.get(position).setOnClickListener(new AdItemClickListener(this, position));
            // The view itself is the page key, which is what isViewFromObject compares against.
            return views.get(position);
        }

        /**
         * 判断是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * 处理广告点击
     */
    final void handleAdClick(String href, String packageName) {

        // An installed app named by packageName takes priority over the link; an empty package, or
        // one that is not installed, falls through to href.
        if (!TextUtils.isEmpty(packageName)) {
            if (JsonParser.isAppInstalled(context, packageName)) {
                JsonParser.launchApp(context, packageName);
                return;
            }
        }

        // href must not be null here, since contains is called on it; links containing ".apk" are
        // downloaded, and any other link goes to JsonParser.openUrl with "nobar".
        if (href.contains(".apk")) {
            DownloadHelper.startDownload(href, "", true, context);
        } else {
            JsonParser.openUrl(context, href, "nobar");
        }
    }

    /**
     * 自动滚动的Handler
     */
    Handler autoScrollHandler = new AutoScrollHandler(this);

}
