/*
 * Receives the ad list reply and rebuilds the banner from it. If the reply is missing or has no Ad
 * element, handleResponse replaces the ads with one empty item, so the pager shows a single
 * placeholder page; otherwise parseAds turns each Ad element into an AdItem. Both paths then
 * create one image view per ad, create the adapter on the first run or update it on later runs,
 * and rebuild the dot indicators. Only parseAds starts auto-scrolling, and only when more than one
 * page view exists. All the state lives in the banner's fields, which this callback writes
 * directly.
 */
package com.velraNia.newmobiletool;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.miraria.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

class AdListCallback extends AjaxCallback {
    final AdBannerView banner;

    AdListCallback(AdBannerView banner) {
        this.banner = banner;

    }

    @Override
    public void callback(String url, Object xml, AjaxStatus status) {
        // AQuery hands over the reply as an Object; the cast relies on the request having been
        // made with XmlDom.class, as AdBannerView does.
        handleResponse(url, (XmlDom) xml, status);
    }

    public void handleResponse(String url, XmlDom xml, AjaxStatus status) {
        super.callback(url, xml, status);
        // No reply, or a reply without any Ad element, takes the placeholder path.
        if (xml == null || xml.tag("Ad") == null) {
            banner.ads.clear();
            // The placeholder item has only null fields, so instantiateItem shows the bg_line
            // colour for it.
            AdBannerView.AdItem item = banner.new AdItem();
            banner.ads.add(item);
            if (banner.ads != null && banner.ads.size() > 0) {
                ArrayList<ImageView> newViews = new ArrayList<ImageView>();
                for (int i = 0; i < banner.ads.size(); i++) {
                    // Each ad gets a new centre-cropped image view, appended after any views from
                    // earlier replies.
                    ImageView imgView = new MyImageView(banner.context);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    newViews.add(imgView);
                }
                banner.adViews.addAll(newViews);
                // On the first run the adapter, page transformer and page listener are set up
                // once, and the auto-scroll counter restarts at 0; later runs only refresh the
                // adapter.
                if (banner.adapter == null) {
                    banner.currentPage = 0;
                    banner.adapter = banner.new AdPagerAdapter(banner.adViews, banner.ads,
                            banner.context);
                    banner.viewPager.setAdapter(banner.adapter);

                    banner.viewPager.requestLayout();

                    ViewPager.PageTransformer transformer = new AdPageTransformer();
                    banner.viewPager.setPageTransformer(true, transformer);
                    // The listener keeps the checked dot in step with the selected page.
                    banner.viewPager.setOnPageChangeListener(new FirstAdPageListener(this));
                } else {
                    banner.adapter.updateData(banner.ads, banner.adViews);
                }
                // The array is created with the current ad count only if none exists yet; later
                // replies keep its length.
                if (banner.indicators == null) {
                    banner.indicators = new RadioButton[banner.ads.size()];
                }
                // Old dots are removed before the loop adds one dot per array slot.
                banner.indicatorGroup.removeAllViews();
                for (int i = 0; i < banner.indicators.length; i++) {
                    // Each dot is inflated inside a gallery_icon wrapper and then taken out of it,
                    // because a view that already has a parent cannot be added to another group.
                    LinearLayout layout = (LinearLayout) LayoutInflater
                            .from(banner.context).inflate(R.layout.gallery_icon, null);
                    RadioButton indicator = (RadioButton) layout
                            .findViewById(R.id.gallery_radiobutton);
                    banner.indicators[i] = indicator;
                    // The dot's id is its index, and the page listeners pass that id to check().
                    banner.indicators[i].setId(i);
                    // 6 dp converted to pixels and rounded; with density 2.0, 6 * 2.0 + 0.5 =
                    // 12.5, which the cast makes 12.
                    int size = (int) (6 * banner.context.getResources()
                            .getDisplayMetrics().density + 0.5f);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
                    banner.indicators[i].setLayoutParams(params);
                    // These margins are raw pixels, not dp.
                    params.setMargins(4, 0, 4, 0);
                    // The dots only show the position and are not clickable.
                    banner.indicators[i].setClickable(false);
                    layout.removeView(banner.indicators[i]);
                    banner.indicatorGroup.addView(banner.indicators[i]);
                }
            }
        } else {
            parseAds(xml);
        }

    }

    /**
     * Reads the Title, Href, ImageUrl and Package children of each Ad element and stores "" for
     * any that is missing. If the reply has no Ad elements, the previous ads are kept and rebuilt
     * below.
     */
    private void parseAds(XmlDom xml) {
        if (xml != null) {
            List<XmlDom> data = xml.tags("Ad");
            if (data != null && data.size() > 0) {
                if (!banner.ads.isEmpty()) {
                    banner.ads.clear();
                }
                for (XmlDom node : data) {
                    AdBannerView.AdItem item = banner.new AdItem();
                    item.setTitle(node.text("Title") == null ? "" : node
                            .text("Title"));
                    item.setHref(node.text("Href") == null ? "" : node
                            .text("Href"));
                    item.setImageUrl(node.text("ImageUrl") == null ? "" : node
                            .text("ImageUrl"));
                    item.setPackageName(node.text("Package") == null ? "" : node
                            .text("Package"));
                    banner.ads.add(item);
                }
            }
            // From here on the steps match the placeholder path, except that SecondAdPageListener
            // is installed and auto-scroll may start.
            if (banner.ads != null && banner.ads.size() > 0) {
                ArrayList<ImageView> newViews = new ArrayList<ImageView>();
                for (int i = 0; i < banner.ads.size(); i++) {
                    ImageView imgView = new MyImageView(banner.context);
                    imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    newViews.add(imgView);
                }
                banner.adViews.addAll(newViews);
                if (banner.adapter == null) {
                    banner.currentPage = 0;
                    banner.adapter = banner.new AdPagerAdapter(banner.adViews, banner.ads,
                            banner.context);
                    banner.viewPager.setAdapter(banner.adapter);

                    banner.viewPager.requestLayout();

                    ViewPager.PageTransformer transformer = new AdPageTransformer();
                    banner.viewPager.setPageTransformer(true, transformer);
                    banner.viewPager.setOnPageChangeListener(new SecondAdPageListener(this));
                } else {
                    banner.adapter.updateData(banner.ads, banner.adViews);
                }
                if (banner.indicators == null) {
                    banner.indicators = new RadioButton[banner.ads.size()];
                }
                banner.indicatorGroup.removeAllViews();
                for (int i = 0; i < banner.indicators.length; i++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater
                            .from(banner.context).inflate(R.layout.gallery_icon, null);
                    RadioButton indicator = (RadioButton) layout
                            .findViewById(R.id.gallery_radiobutton);
                    banner.indicators[i] = indicator;
                    banner.indicators[i].setId(i);
                    int size = (int) (6 * banner.context.getResources()
                            .getDisplayMetrics().density + 0.5f);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
                    banner.indicators[i].setLayoutParams(params);
                    params.setMargins(4, 0, 4, 0);
                    banner.indicators[i].setClickable(false);
                    layout.removeView(banner.indicators[i]);
                    banner.indicatorGroup.addView(banner.indicators[i]);
                }
            }
            // Auto-scroll starts only with more than one page view; the count covers adViews,
            // which includes views added by earlier replies.
            if (banner.adViews != null && banner.adViews.size() > 1) {
                banner.autoScrollHandler.sendEmptyMessageDelayed(1001, 5000);
            }
        }

    }
}
