/*
 * Builds a two-tab group-sale window: a title bar sits above a tab strip, and the strip's pager
 * holds a list of group sales and a list of the user's own sales. Each list has its own page
 * counter, adapter, swipe-refresh layout and loading method. Each method sends its reply to a
 * separate callback object built on this window. A refresh message on the EventBus reloads both
 * lists from page 0, while switchFlag changes the filter that only the second list's request
 * carries. The window registers with the EventBus on construction and unregisters in onClose.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.mobilecircle.topmenubar.GroupSaleTopMenuBar;
import com.velraNia.mobilecircle.view.CommonTabScrollView;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGroupSaleWindow extends BaseTileView
{
  /**
   * Adapter for the second page. initViews puts it in manage mode, which it does not do for
   * groupAdapter.
   */
  com.velraNia.mobilecircle.adapter.GroupSaleAdapter2 myAdapter;

  @Bind(R.id.tabview)
  CommonTabScrollView tabview;
  private ListView myList;
  SwipeRefreshLayout myRefreshLayout;
  private View contentView;
  boolean myLoaded;
  GroupSaleList saleList;
  int currentTab;
  com.velraNia.mobilecircle.adapter.GroupSaleAdapter2 groupAdapter;
  GroupSaleList groupSaleData;
  boolean groupLoaded;
  private View groupListContainer;
  private ListView groupList;
  SwipeRefreshLayout groupRefreshLayout;
  FontedTextView tipsView;
  private FontedTextView groupOnTextView;
  private View topBar;
  /**
   * Paging counters for the two lists. Like the adapters and refresh layouts, they are
   * package-private, so the listener and callback objects built on this window can reach them.
   */
  int groupPage;
  int myPage;

  FontedTextView myEmptyView;

  private View myListContainer;
  /**
   * Filter that is sent only with the second list's request and is added into that request's
   * fingerprint.
   */
  private int flag;
  private GroupSaleTopMenuBar topMenuBar;
  private ArrayList<View> pageViews;
  private MyPagerAdapter pagerAdapter;
  Context context;
  private AbsoluteLayout.LayoutParams layoutParams;

  public NewGroupSaleWindow(Context context, AbsoluteLayout.LayoutParams layoutParams, int tab)
  {
    super(context);
    this.currentTab = 0;
    this.groupPage = 0;
    this.myPage = 0;
    this.flag = 0;
    // context and layoutParams must be stored before initViews runs, because it inflates layouts
    // with the context and sizes the content and tabs from layoutParams.
    this.context = context;
    this.layoutParams = layoutParams;
    EventBus.getDefault().register(this);
    setLayoutParams(layoutParams);
    initViews();
    // selectTab has to come after initViews, because tabview is only filled by the ButterKnife
    // bind inside it.
    selectTab(tab);
  }

  @Override
  public void onClose()
  {
    super.onClose();
    // The check means onClose does not try to unregister when the window is not registered.
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }

  @Override
  public void updateLayout(AbsoluteLayout.LayoutParams params)
  {
    setLayoutParams(params);
    // Storing the new params lets later code that reads layoutParams see the current size.
    this.layoutParams = params;
    windowRect = Setting.toWindowRect(params);
    this.topMenuBar.setLayoutParams(new AbsoluteLayout.LayoutParams(windowRect.width, Setting.titleBarHeight, 0, 0));
    this.contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height - Setting.titleBarHeight, 0, Setting.titleBarHeight));
    afterInit();
    // Both adapters are notified, so both pages redraw their rows after the resize.
    this.groupAdapter.notifyDataSetChanged();
    this.myAdapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void message(String key)
  {
    if ("REFRESH_GROUP_SALE_LIST".equals(key))
    {
      // One refresh message reloads both tabs, each from page 0, whichever tab is showing.
      this.groupPage = 0;
      loadGroupSales();
      this.myPage = 0;
      loadMySales();
    }
  }

  private void initViews()
  {
    // The title bar is full window width and titleBarHeight tall at the top. The content view
    // below is moved down by that height and made shorter by it.
    this.topMenuBar = new GroupSaleTopMenuBar(this.context, new AbsoluteLayout.LayoutParams(windowRect.width, Setting.titleBarHeight, 0, 0));
    addView(this.topMenuBar);
    this.contentView = View.inflate(this.context, R.layout.new_group_sale, null);
    AbsoluteLayout.LayoutParams contentParams = new AbsoluteLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height - Setting.titleBarHeight, 0, Setting.titleBarHeight);
    addView(this.contentView, contentParams);
    // Binding fills tabview from the inflated content, and the tab setup further down depends on
    // that.
    ButterKnife.bind(this, this.contentView);
    this.groupListContainer = View.inflate(this.context, R.layout.groupsale_list, null);
    // Both list layouts use the same ids, so each lookup goes through its own container and not
    // through this window.
    this.groupList = ((ListView)this.groupListContainer.findViewById(R.id.listview));
    this.groupRefreshLayout = ((SwipeRefreshLayout)this.groupListContainer.findViewById(R.id.swipe_layout));
    this.tipsView = ((FontedTextView)this.groupListContainer.findViewById(R.id.tv_tips));
    this.groupOnTextView = ((FontedTextView)this.groupListContainer.findViewById(R.id.tv_groupsale_on));
    this.topBar = this.groupListContainer.findViewById(R.id.rl_top);
    this.groupAdapter = new com.velraNia.mobilecircle.adapter.GroupSaleAdapter2(this.context);
    this.groupList.setAdapter(this.groupAdapter);
    this.groupList.setSelector(R.drawable.touch_bg);
    this.groupRefreshLayout.setOnRefreshListener(new GroupSaleRefreshListener(this));
    this.groupList.setOnScrollListener(new GroupSaleScrollListener(this));
    this.groupRefreshLayout.setColorSchemeResources(new int[] { R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light });
    // Each list starts in the refreshing state, so its spinner shows before any data arrives.
    this.groupRefreshLayout.setRefreshing(true);
    this.groupOnTextView.setCompoundDrawables(JsonParser.loadDrawable(this.context, R.drawable.icon_groupsale_on, Setting.iconSize, Setting.iconSize), null, null, null);
    this.topBar.setOnClickListener(new GroupSaleTopMenuListener(this));
    this.myListContainer = View.inflate(this.context, R.layout.my_groupsale_list, null);
    this.myList = ((ListView)this.myListContainer.findViewById(R.id.listview));
    this.myRefreshLayout = ((SwipeRefreshLayout)this.myListContainer.findViewById(R.id.swipe_layout));
    this.myEmptyView = ((FontedTextView)this.myListContainer.findViewById(R.id.tv_empty));
    this.myAdapter = new com.velraNia.mobilecircle.adapter.GroupSaleAdapter2(this.context);
    this.myAdapter.setManageMode(true);
    this.myList.setAdapter(this.myAdapter);
    this.myList.setSelector(R.drawable.touch_bg);
    this.myRefreshLayout.setOnRefreshListener(new GroupSaleSubRefreshListener(this));
    this.myList.setOnScrollListener(new GroupSaleSubScrollListener(this));
    this.myRefreshLayout.setColorSchemeResources(new int[] { R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light });
    this.myRefreshLayout.setRefreshing(true);
    // The second page shows its empty-state text from the start, and loadMySales puts the loading
    // tip into it.
    this.myEmptyView.setVisibility(View.VISIBLE);
    this.pageViews = new ArrayList();
    // Order matters here: page 0 is the group list and page 1 is the user's list, which matches
    // the order of the two tab titles below.
    this.pageViews.add(this.groupListContainer);
    this.pageViews.add(this.myListContainer);
    this.pagerAdapter = new MyPagerAdapter(this.pageViews);
    // The tabs are spread across the window width taken from layoutParams.
    this.tabview.setTabs(new String[] { this.context.getString(R.string.collage_recharge), this.context.getString(R.string.my_collage) }, this.layoutParams.width);
    this.tabview.getPager().setAdapter(this.pagerAdapter);
    this.tabview.setOnTabSelectedListener(new GroupSaleTabListener(this));
    afterInit();
  }

  public void loadGroupSales()
  {
    Map paramsMap = new HashMap();
    // This fingerprint covers only the user name and page, so "amy" and 2 give "amy2". No Flag is
    // sent for this list.
    String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(this.context).UserName + this.groupPage);
    paramsMap.put("UserName", Setting.getUserInfo(this.context).UserName);
    paramsMap.put("fingerPrint", fingerPrint);
    paramsMap.put("Page", Integer.valueOf(this.groupPage));
    paramsMap.put("PageSize", "20");
    String url = Setting.serverUrl + "api/GroupSale/GetGroupAttendList.aspx";
    Log.e("dbg", "url:" + url + "?UserName=" + Setting.getUserInfo(this.context).UserName + "&fingerPrint=" + fingerPrint + "&Page=" + this.groupPage + "&PageSize=20");
    NetworkUtils.request(this.context, url, paramsMap, String.class, false, new GroupSaleListCallback2(this));
  }

  public void loadMySales()
  {
    this.myEmptyView.setText(R.string.DataLoadingTips);
    Map paramsMap = new HashMap();
    // Unlike the group list, this one adds the flag, so "amy", page 1 and flag 3 give "amy13".
    String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(this.context).UserName + this.myPage + this.flag);
    paramsMap.put("UserName", Setting.getUserInfo(this.context).UserName);
    paramsMap.put("fingerPrint", fingerPrint);
    paramsMap.put("Page", Integer.valueOf(this.myPage));
    paramsMap.put("PageSize", "20");
    paramsMap.put("Flag", Integer.valueOf(this.flag));
    String url = Setting.serverUrl + "api/GroupSale/GetGroupAttendList.aspx";
    Log.e("dbg", "url:" + url + "?UserName=" + Setting.getUserInfo(this.context).UserName + "&fingerPrint=" + fingerPrint + "&Page=" + this.myPage + "&PageSize=20&Flag=" + this.flag);
    NetworkUtils.request(this.context, url, paramsMap, String.class, false, new GroupSaleSubListCallback(this));
  }

  public void switchFlag(int newFlag)
  {
    this.flag = newFlag;
    // A new filter starts again at page 0, so the next request does not carry on the old filter's
    // paging.
    this.myPage = 0;
    loadMySales();
  }

  public void selectTab(int tab)
  {
    // Only the tab strip's highlight changes here; currentTab is left as it is.
    this.tabview.highlightTab(tab);
  }

  public int getCurrentTab()
  {
    return this.currentTab;
  }

  private void afterInit()
  {
  }
}
