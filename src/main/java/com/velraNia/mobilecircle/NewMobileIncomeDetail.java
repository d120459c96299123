/*
 * Shows two tabs of income records under a top menu bar inside a tile view: a mobi tab at index 0
 * and a jinbi tab at index 1. The constructor registers for EventBus messages, builds the views,
 * binds fields with ButterKnife and hands two pull-to-refresh lists to a pager. Helper listeners
 * and the request callback receive this object, and the package-private page, flag and tab fields
 * are open to them. Each tab keeps its own page number, flag and query types. currentTab picks
 * which tab the balance text, recharge click and filter menu use, and onDestory drops the EventBus
 * registration.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.entity.NewIncomeJinbiBean;
import com.velraNia.mobilecircle.entity.NewIncomeMobiBean;
import com.velraNia.mobilecircle.entity.RecordsInfoList;
import com.velraNia.mobilecircle.topmenubar.IncomeDetailTopMenuBar;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.view.IncomeTabScrollView;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收入明细
 */
@SuppressLint("ValidFragment")
public class NewMobileIncomeDetail extends BaseTileView {


    private AbsoluteLayout.LayoutParams layoutParams;
    private View incomeView;
    private IncomeDetailTopMenuBar topMenuBar;
    public IncomeTabScrollView tabScrollView;
    @Bind(R.id.tv_current)
    FontedTextView tvCurrent;
    @Bind(R.id.tv_pay)
    FontedTextView tvPay;
    @Bind(R.id.tv_current_money)
    FontedTextView tvCurrentMoney;
    @Bind(R.id.tv_pay_money)
    FontedTextView tvPayMoney;
    @Bind(R.id.tv_recharge)
    FontedTextView tvRecharge;

    /**
     * The position in this list is the tab index used by loadPage, getPage and setPage: 0 is the
     * mobi list and 1 the jinbi list.
     */
    ArrayList<View> pageViews;
    private MyPagerAdapter pagerAdapter;
    /**
     * Current page per tab; both start at 0 and buildUrl reads them through getPage.
     */
    int mobiPageNo;
    int jinbiPageNo;
    /**
     * Filter choices for each tab's popup menu; while a list is null or empty, its menu is not
     * shown.
     */
    List<NewIncomeMobiBean.MobiQueryType> mobiQueryTypes;
    List<NewIncomeJinbiBean.JinbiQueryType> jinbiQueryTypes;
    /**
     * 0 selects the mobi tab and 1 the jinbi tab; any other value makes the click and menu
     * branches do nothing.
     */
    int currentTab;
    String mobiFlagName;
    String jinbiFlagName;
    /**
     * The tab's filter, sent as the Flag parameter and also mixed into the request fingerprint.
     */
    String mobiFlag;
    String jinbiFlag;
    String mobiTitle;
    String mobiLabel;
    String jinbiLabel;
    String tabTitle;

    /**
     * position is a tab index. Registration happens before initView. Only a nonzero position is
     * selected explicitly, so 0 leaves the tab view as initView built it.
     */
    public NewMobileIncomeDetail(Context context, AbsoluteLayout.LayoutParams layoutParams, int position) {
        super(context);
        this.mContext = context;
        this.pageViews = new ArrayList<>();
        this.mobiPageNo = 0;
        this.jinbiPageNo = 0;
        this.currentTab = 0;
        this.mobiFlagName = "";
        this.jinbiFlagName = "";
        this.mobiFlag = "-2";
        this.jinbiFlag = "-2";
        this.mobiTitle = "";
        this.mobiLabel = "";
        this.jinbiLabel = "";
        this.tabTitle = "";
        this.layoutParams = layoutParams;
        EventBus.getDefault().register(this);
        initView(context, layoutParams);
        if (position != 0) {
            tabScrollView.selectTab(position);
        }

    }

    /**
     * The bar spans the full width at y 0 with height Setting.titleBarHeight, and the content
     * starts at y titleBarHeight with the full given height. ButterKnife.bind must follow the
     * inflate, because the bound views live in incomeView. The page views are created in order so
     * their positions match tab indices 0 and 1.
     */
    private void initView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        setEnabledFlag(true);
        //顶部标题栏
        topMenuBar = new IncomeDetailTopMenuBar(context, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.titleBarHeight, 0, 0));
        addView(topMenuBar);

        incomeView = View.inflate(context, R.layout.new_income, null);
        addView(incomeView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, Setting.titleBarHeight));
        ButterKnife.bind(this, incomeView);
        tabScrollView = (IncomeTabScrollView) incomeView.findViewById(R.id.tabview);

        tabScrollView.setTitles(new String[]{}, layoutParams.width);

        //添加分页显示的view
        pageViews.add(createPageView(0));
        pageViews.add(createPageView(1));
        pagerAdapter = new MyPagerAdapter(pageViews);
        tabScrollView.getViewPager().setAdapter(pagerAdapter);
        tabScrollView.setTabListener(new IncomeTabListener(this, context));


    }


    @Override
    public void onDestory() {
        super.onDestory();
        // The isRegistered check lets this run more than once without unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    /**
     * Delivered on the main thread. On the user info refresh message, the balance shows MoBi for
     * tab 0 and CoinsCurrentNum for any other tab; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        if (("RERESHUSERINFO_SUCCESS").equals(message)) {
            if (currentTab == 0) {
                tvCurrentMoney.setText("" + Setting.getUserInfo(mContext).MoBi);
            } else {
                tvCurrentMoney.setText("" + Setting.getUserInfo(mContext).CoinsCurrentNum);
            }
        }


    }

    /**
     * 调整布局
     *
     * @param layoutParams
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        // Only the container, the content view and the tab view pick up the new size; topMenuBar
        // keeps the width it was built with. setViewWidth precedes refreshLayout so the relayout
        // uses the new width.
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        incomeView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, Setting.titleBarHeight));
        tabScrollView.setViewWidth(layoutParams.width);
        tabScrollView.refreshLayout();
    }

    /**
     * Tab 0 opens recharge. Tab 1 opens ExchangViewControl as a window of the hosting Launcher,
     * which requires mContext to be a Launcher.
     */
    @OnClick({R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                if (currentTab == 0) {
                    TopMenuActions.openRecharge(mContext);
                } else if (currentTab == 1) {
                    ((Launcher) mContext).openWindow(new ExchangViewControl(mContext, ((Launcher) mContext).getWindowParams()), "ExchangViewControl", mContext.getString(R.string.exchange_withdrawals), "");

                }
                break;


        }
    }


    /**
     * Builds the GET URL for one page of 20 records. Tab 0 queries the mobile coin list and any
     * other index the golden coin list, each with that tab's page and flag. The fingerprint covers
     * user name, flag and page joined with no separator, so user "u", flag "-2" and page 0 sign
     * "u-20". The flag and page sent must equal the ones signed.
     */
    private String buildUrl(int tabIndex) {
        int pageNo = getPage(tabIndex);
        String requertURL;

        if (tabIndex == 0) {
            requertURL = Setting.serverUrl + "api/DaLong/GetMobileCoinsList.aspx?" + "UserName=" + Setting.getUserInfo(mContext).getUserName() + "&Page=" + pageNo + "&PageSize=20"
                    + "&FingerPrint=" + UserInfo.getFingerPrint(Setting.getUserInfo(mContext).getUserName() + mobiFlag + pageNo) + "&Flag=" + mobiFlag;


        } else {
            requertURL = Setting.serverUrl + "api/DaLong/GetGoldenCoinsList.aspx?" + "UserName=" + Setting.getUserInfo(mContext).getUserName() + "&Page=" + pageNo + "&PageSize=20"
                    + "&FingerPrint=" + UserInfo.getFingerPrint(Setting.getUserInfo(mContext).getUserName() + jinbiFlag + pageNo) + "&Flag=" + jinbiFlag;

        }

        Log.e("incom", requertURL);


        return requertURL + "";
    }

    /**
     * Indices other than 0 and 1 read as page 0.
     */
    int getPage(int tabIndex) {
        return tabIndex == 0 ? mobiPageNo : (tabIndex == 1 ? jinbiPageNo : 0);
    }

    /**
     * Indices other than 0 and 1 are ignored.
     */
    void setPage(int tabIndex, int pageNo) {
        if (tabIndex == 0) {
            mobiPageNo = pageNo;
        } else if (tabIndex == 1) {
            jinbiPageNo = pageNo;
        }
    }

    /**
     * 从服务器获取
     *
     * @param tabIndex
     */
    void loadPage(final int tabIndex) {
        // Throws for a tabIndex outside 0..1, since pageViews holds two lists.
        final PullToRefreshListView pageView = (PullToRefreshListView) pageViews.get(tabIndex);
        // The adapter is created on a tab's first load and kept, so later pages reach the same
        // adapter.
        if (pageView.getRefreshableView().getAdapter() == null) {
            pageView.setAdapter(new IncomeRecordAdapter(mContext));
        }


        // The response is requested as a String, and the callback receives this object, the list
        // and the tab index.
        NetworkUtils.request(mContext, buildUrl(tabIndex),
                null, String.class, false,
                true, new IncomeListCallback(this, pageView, tabIndex));
    }


    /**
     * Each list gets a hidden, centered loading text as its empty view and a refresh listener
     * created with this object and the list's index.
     */
    private View createPageView(int index) {
        PullToRefreshListView pageView = (PullToRefreshListView) View.inflate(mContext, R.layout.layout_refreshlist, null);


        TextView emptyView = new TextView(mContext);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(R.string.DataLoadingTips);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(com.ixrinix.Setting.getTextSize(16));
        emptyView.setVisibility(View.GONE);
        pageView.setEmptyView(emptyView);
        pageView.getRefreshableView()
                .setSelector(R.drawable.touch_bg);


        pageView.setOnRefreshListener(new IncomeRefreshListener(this, index));
        return pageView;


    }


    /**
     * Holds a row's four text views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private FontedTextView titleView;
        private FontedTextView descView;
        private FontedTextView timeView;
        private FontedTextView coinView;
    }

    class IncomeRecordAdapter extends BaseAdapter {
        List<RecordsInfoList> records;
        private Context context;
        String coinLabel;


        public IncomeRecordAdapter(Context context) {
            records = new ArrayList<>();
            this.context = context;
            coinLabel = context.getString(R.string.gold_coin);
        }

        /**
         * refresh true replaces the records and false appends a page. A null list adds nothing,
         * and only a non-null list triggers notifyDataSetChanged.
         */
        public void setRecords(List<RecordsInfoList> datas, boolean refresh) {
            if (refresh)
                records.clear();
            if (datas != null) {
                records.addAll(datas);
                notifyDataSetChanged();
            }


        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Sizes and paddings are applied only when a row is first inflated; recycled rows keep
            // them and only get new text.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.layout_income_detail_item, null);
                holder = new ViewHolder();
                holder.titleView = (FontedTextView) convertView.findViewById(R.id.tv_title);
                holder.descView = (FontedTextView) convertView.findViewById(R.id.tv_des);
                holder.timeView = (FontedTextView) convertView.findViewById(R.id.tv_time);
                holder.coinView = (FontedTextView) convertView.findViewById(R.id.tv_coin);

                holder.titleView.setTextSize(Setting.getTextSize(14));
                holder.coinView.setTextSize(Setting.getTextSize(14));
                holder.descView.setTextSize(Setting.getTextSize(10));
                holder.timeView.setTextSize(Setting.getTextSize(10));

                holder.titleView.setPadding(Setting.edgePadding, Setting.edgePadding, 0, 0);
                holder.descView.setPadding(Setting.edgePadding, Setting.lineSpacing, 0, Setting.edgePadding);
                holder.coinView.setPadding(0, Setting.edgePadding, Setting.edgePadding, 0);
                holder.timeView.setPadding(0, Setting.lineSpacing, Setting.edgePadding, Setting.edgePadding);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RecordsInfoList recordsInfoList = records.get(position);

            holder.titleView.setText(recordsInfoList.Title);
            holder.descView.setText(recordsInfoList.Describe);
            holder.coinView.setText(recordsInfoList.Amount);
            holder.timeView.setText(recordsInfoList.AddDate);
            return convertView;
        }
    }


    /**
     * Opens the current tab's filter menu; other tab values show nothing.
     */
    public void showCurrentMenu() {

        if (currentTab == 0) {

            showMobiMenu();

        } else if (currentTab == 1) {
            showJinbiMenu();
        }
    }

    /**
     * Loops once to fill the popup's title array and build a comma-joined string, so titles A, B,
     * C give "A,B,C". That string and mobiFlagName go to Setting.saveMenuItems before the panel is
     * built. The panel is added only when a launcher is found for mContext.
     */
    private void showMobiMenu() {

        if (mobiQueryTypes != null && mobiQueryTypes.size() > 0) {
            Object[] str = new Object[mobiQueryTypes.size()];
            StringBuilder flagBuilder = new StringBuilder();
            for (int i = 0; i < mobiQueryTypes.size(); i++) {
                str[i] = mobiQueryTypes.get(i).getTitle();

                if (i == 0 && mobiFlagName == null) {
                    mobiFlagName = mobiQueryTypes.get(0).getTitle();
                }

                if (i == mobiQueryTypes.size() - 1) {
                    flagBuilder.append(mobiQueryTypes.get(i).getTitle());

                } else {
                    flagBuilder.append(mobiQueryTypes.get(i).getTitle() + ",");

                }

            }



            Log.e("intodata", "flagname" + mobiFlagName);

            Setting.saveMenuItems(flagBuilder.toString(), mobiFlagName);

            // Exceptions while building or adding the panel are caught and dropped, so they do not
            // reach the caller.
            try {
                PopupMenuPanel menuPanel = new PopupMenuPanel(mContext, str);
                // Both filter menus use this same tag.
                menuPanel.setTag("MenuPanel_1");

                EventPool mEventPool = new EventPool();
                menuPanel.setListener(new MobiQueryEventListener(this, mEventPool));
                if (Launcher.getLauncher(mContext) != null)
                    Launcher.getLauncher(mContext).popupLayer.addView(menuPanel);

            } catch (Exception e) {
            }
        }


    }


    /**
     * Same steps as showMobiMenu, using the jinbi query types, jinbiFlagName and the jinbi
     * listener.
     */
    private void showJinbiMenu() {

        if (jinbiQueryTypes != null && jinbiQueryTypes.size() > 0) {
            Object[] str = new Object[jinbiQueryTypes.size()];
            StringBuilder flagBuilder = new StringBuilder();
            for (int i = 0; i < jinbiQueryTypes.size(); i++) {
                str[i] = jinbiQueryTypes.get(i).getTitle();
                if (i == 0 && jinbiFlagName == null) {
                    jinbiFlagName = jinbiQueryTypes.get(0).getTitle();
                }

                if (i == jinbiQueryTypes.size() - 1) {
                    flagBuilder.append(jinbiQueryTypes.get(i).getTitle());
                } else {
                    flagBuilder.append(jinbiQueryTypes.get(i).getTitle() + ",");

                }


            }

            Setting.saveMenuItems(flagBuilder.toString(), jinbiFlagName);

            try {
                PopupMenuPanel menuPanel = new PopupMenuPanel(mContext, str);
                menuPanel.setTag("MenuPanel_1");

                EventPool mEventPool = new EventPool();
                menuPanel.setListener(new JinbiQueryEventListener(this, mEventPool));
                if (Launcher.getLauncher(mContext) != null)
                    Launcher.getLauncher(mContext).popupLayer.addView(menuPanel);

            } catch (Exception e) {
            }
        }


    }


    /**
     * Passes postion straight to the tab view.
     */
    public void selectTab(int postion) {
        tabScrollView.selectTab(postion);
    }


}
