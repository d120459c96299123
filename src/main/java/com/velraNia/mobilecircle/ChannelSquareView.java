/*
 * Builds a paged grid of the user's shortcut channels with a dot indicator, shown as this circle
 * item's head view. The constructor shows the channels cached in the database at once.
 * loadChannels then either reuses that cache or asks the server, whose XML comes back through
 * ChannelDataCallback into parseChannels. parseChannels splits the channels into user and other
 * lists, stores both and rebuilds the pages. refreshPages is the one place that turns userChannels
 * into GridView pages, the pager adapter and the indicator buttons. refresh drops every list and
 * closes the database helper, and release reloads from the database so the pages can be rebuilt.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.ChannelPageAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ChannelItem;
import com.velraNia.mobilecircle.entity.ChannelManage;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.miraria.data.VideoInfo;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ChannelSquareView implements CircleItemView {
    /**
     * One indicator per page, rebuilt by refreshPages; each button's id equals its page index.
     */
    RadioButton[] radioButtons;
    RadioGroup radioGroup;
    Context context;

    private ViewPager pager;
    private GridPagerAdapter pagerAdapter;

    private ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * Channels marked selected, in display order; pages are cut from this list ten at a time, and
     * refresh sets it to null.
     */
    private ArrayList<ChannelItem> userChannels = new ArrayList<>();
    /**
     * Channels the server did not mark selected; they are only kept so saveChannels can store them
     * alongside the selected ones.
     */
    private ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();

    private TextView text_more;
    private LinearLayout headView;

    private AbsoluteLayout.LayoutParams layoutParams;

    public ChannelSquareView(Context context,
                             AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;

        // The head view must exist first, because refreshPages writes into its pager and radio
        // group.
        initHeadView();

        // Shows the database copy immediately, so the pager is filled before any network reply
        // arrives.
        userChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(Setting.getInstance().getDbHelper()).getUserChannel();
        refreshPages();

        // May replace these cached pages once the server answers.
        loadChannels();
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {

    }

    @Override
    public void show2() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void remove() {

    }

    @Override
    public View getView5() {
        // The whole paged head view is this item's view; the empty setLayoutParams2, show2, hide
        // and remove hooks leave it untouched.
        return getHeadView();
    }

    @Override
    public void refresh() {
        // Each list is cleared and then set to null. refreshPages returns early on a null
        // userChannels, and parseChannels and refreshPages recreate their lists, so only release
        // or a later server reply fills the pages again.
        if (userChannels != null) {
            userChannels.clear();
            userChannels = null;
        }

        if (otherChannels != null) {
            otherChannels.clear();
            otherChannels = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }

        if (videos != null) {
            videos.clear();
            videos = null;
        }

        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }

        Setting.getInstance().closeDbHelper();
    }

    public LinearLayout getHeadView() {
        return headView;
    }

    @Override
    public void release() {
        Log.e("shauxinguangchang", "jinru");
        // Rereads the selected channels from the database and rebuilds the pages, which also
        // restores the list that refresh nulled.
        userChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(Setting.getInstance().getDbHelper()).getUserChannel();

        refreshPages();
    }

    private void setLineBackground(View line) {
        // The isOppoRom flag picks the themed divider drawable instead of the default one.
        if (Setting.isOppoRom) {
            line.setBackgroundResource(R.drawable.line_backgroud_home_theme);
        } else {
            line.setBackgroundResource(R.drawable.line_backgroud_home);
        }
    }

    private LinearLayout scrollGroupLayout;

    public LinearLayout getScrollGroup() {
        return scrollGroupLayout;
    }

    private RelativeLayout moreLayout;

    private void initHeadView() {
        // Inflated without a parent; callers place it through getView5 or getHeadView.
        headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.squareheadview, null);
        pager = (ViewPager) headView.findViewById(R.id.home_myGallery);
        scrollGroupLayout = (LinearLayout) headView.findViewById(R.id.ll_scrollgroupsale);
        radioGroup = (RadioGroup) headView.findViewById(R.id.home_galleryRaidoGroup);
        moreLayout = (RelativeLayout) headView.findViewById(R.id.rl_more_article);
        setLineBackground(headView.findViewById(R.id.line1));
        TextView text_modular = (TextView) headView.findViewById(R.id.tv_modular);
        TextView text_category = (TextView) headView.findViewById(R.id.my_category_text);
        text_more = (TextView) headView.findViewById(R.id.tv_more_article);
        CircleMenuView.styleView(pager, 0, 0, 160, new int[]{0, 0, 0, 0}, new int[]{0, 15, 0, 0});
        CircleMenuView.styleView(radioGroup, 0, 0, 12, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        CircleMenuView.styleView(moreLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        CircleMenuView.applyStyle(text_modular, 0, 5, 32, new int[]{0, 0, 0, 0}, new int[]{10, 0, 0, 0});
        text_more.setTextSize(Setting.scaleTextSize(12));
        text_category.setTextSize(Setting.scaleTextSize(14));
        text_category.setPadding(Setting.smallPadding, 0, 0, 0);
        text_more.setPadding(0, 0, Setting.endPadding, 0);
        // The more text opens the full channel control screen through MoreClickListener.
        text_more.setOnClickListener(new MoreClickListener(this));
    }

    private void loadChannels() {
        // The cache is reused only when Setting.shouldRefresh reports no refresh is due and at
        // least one selected channel was loaded. Otherwise the menu is fetched for the current
        // user name, and parseChannels runs from ChannelDataCallback.
        if (Setting.shouldRefresh(context) == false&&userChannels != null && userChannels.size() > 0) {
            userChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(Setting.getInstance().getDbHelper()).getUserChannel();
            refreshPages();
            return;
        }
        MobileApi.fetchShortcutMenu(context, Setting.getUserInfo(context).UserName, new ChannelDataCallback(this));
    }


    /**
     * Rebuilds every page from userChannels and resets the pager and the indicators, doing nothing
     * when userChannels is null, as after refresh. The page count is size/10 + 1, so 25 channels
     * give 25/10 + 1 = 3 pages, and an empty list still gives 1.
     */
    private void refreshPages() {
        if (userChannels == null) {
            return;
        }

        // 每页10个频道
        int pageSize = (userChannels.size() / 10) + 1;
        // The list is reused when present; refresh may have set it to null, so it is recreated in
        // that case.
        if (pageViews != null) {
            pageViews.clear();
        } else
            pageViews = new ArrayList<View>();

        for (int i = 0; i < pageSize; i++) {
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.channel_gridview, null);
            gridView.setAdapter(new ChannelPageAdapter(context, userChannels, i));
            pageViews.add(gridView);
        }

        if (pageViews != null && pageViews.size() > 0) {
            // A fresh adapter is made on every rebuild; its getCount and instantiateItem read the
            // outer pageViews field, not the constructor arguments.
            pagerAdapter = new GridPagerAdapter(pageViews, context);
            pager.setAdapter(pagerAdapter);
            pager.requestLayout();
            // A new listener replaces any earlier one on the pager.
            pager.setOnPageChangeListener(new PageChangeListener(this));
            radioButtons = new RadioButton[pageViews.size()];
            // Old indicators are removed first, so repeated rebuilds do not pile up dots.
            radioGroup.removeAllViews();
            for (int i = 0; i < radioButtons.length; i++) {

                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gallery_icon, null);
                View iconView = layout;

                radioButtons[i] = (RadioButton) iconView.findViewById(R.id.gallery_radiobutton);
                // The id equals the page index, which lets CheckFirstRadioTask select the first
                // page's dot with check(0).
                radioButtons[i].setId(i);
                radioButtons[i].setBackgroundResource(R.drawable.gallery_icon_bg2);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(Setting.indicatorSize, Setting.indicatorSize);
                radioButtons[i].setLayoutParams(params);
                // The margins are set on the params object already attached to the button, so they
                // still apply at layout.
                params.setMargins(Setting.scaleSize(4), 0, Setting.scaleSize(4), 0);
                // The dots only show the page and cannot be tapped.
                radioButtons[i].setClickable(false);

                // The button is detached from its inflated wrapper first, because a view that
                // still has a parent cannot be added to the radio group.
                layout.removeView(radioButtons[i]);
                radioGroup.addView(radioButtons[i]);
            }
            // A single page needs no indicator, so the group is hidden.
            if (pageViews.size() > 1) {
                radioGroup.setVisibility(View.VISIBLE);

            } else {
                radioGroup.setVisibility(View.GONE);
            }
            // A Handler made with no arguments binds to the calling thread's looper, so this must
            // run on a thread that has one. The first dot is checked half a second later.
            Handler handler = new Handler();
            handler.postDelayed(new CheckFirstRadioTask(this), 500);
        }
    }

    /**
     * destroyItem does nothing, so the pager never removes pages it releases. For that reason
     * instantiateItem detaches a page that still has a parent before adding it to the container
     * again.
     */
    private class GridPagerAdapter extends PagerAdapter {

        public GridPagerAdapter(List<View> pageViews, Context context) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page that is still attached is removed from the pager before it is added, so it
            // never has two parents.
            if (pageViews.get(position).getParent() != null)
                pager.removeView(pageViews.get(position));
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

    private ArrayList<TaskEntity> items;
    private List<VideoInfo.VideoBean> videos;

    /**
     * Called from ChannelDataCallback with the server reply, it does nothing on a null tree or
     * when there are no Shortcut elements, so the existing pages stay. Example: three Shortcuts
     * with Isselected 1, 0 and 1 get ids 1, 2 and 3. The first and third become user channels with
     * orderId 1 and 2, and the second becomes an other channel with orderId 1.
     */
    final void parseChannels(Context context, XmlDom tree) {
        if (tree == null) {
            return;
        }


        List<XmlDom> menus = tree.tags("Shortcut");

        if (menus != null && menus.size() > 0) {
            if (userChannels != null) {
                userChannels.clear();
            } else {
                userChannels = new ArrayList<>();
            }
            if (otherChannels != null) {
                otherChannels.clear();
            } else {
                otherChannels = new ArrayList<>();
            }
            // id counts only the menus that are kept, because the skip below happens before id++.
            // User and other order ids each start at 1 and count separately.
            int id = 1, userOrderId = 1, otherOrderId = 1;
            for (XmlDom menu : menus) {
                ChannelItem channel = new ChannelItem();
                channel.setId(id);

                String code = StringUtils2.safe(menu.text("Code"));
                // Members of type 5 never receive the MemberUpgrade channel.
                if (Setting.getUserInfo(context).MemberType == 5 && "MemberUpgrade".equals(code)) {
                    continue;
                }
                channel.setCode(code);
                channel.setName(StringUtils2.safe(menu.text("Title")));
                channel.setImage(StringUtils2.safe(menu.text("Image")));
                // Only the value 1 puts a channel in the user list; any other value sends it to
                // otherChannels.
                int isSelected = StringUtils2.toInt(menu.text("Isselected"));
                channel.setSelected(isSelected);

                if (isSelected == 1) {
                    channel.setOrderId(userOrderId);
                    userChannels.add(channel);
                    userOrderId++;
                } else {
                    channel.setOrderId(otherOrderId);
                    otherChannels.add(channel);
                    otherOrderId++;
                }

                id++;
            }

            // Saving and rebuilding happen only when at least one channel is selected. If none is,
            // both lists have already been cleared, but nothing is stored and the pager is not
            // rebuilt.
            if (userChannels != null && userChannels.size() > 0) {
                saveChannels();
                refreshPages();
            }
        }
    }

    /**
     * deleteAllChannel runs before both saves, and the helper is closed only after all three calls
     * are done.
     */
    private void saveChannels() {

        ChannelManage.getManage(Setting.getInstance().getDbHelper()).deleteAllChannel();
        ChannelManage.getManage(Setting.getInstance().getDbHelper()).saveUserChannel(userChannels);
        ChannelManage.getManage(Setting.getInstance().getDbHelper()).saveOtherChannel(otherChannels);
        Setting.getInstance().closeDbHelper();
    }

}
