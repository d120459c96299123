/*
 * Shows one paged list of the user's group sales under a title bar and reloads it when asked. When
 * the string "REFRESH_GROUP_SALE_LIST" is posted on the EventBus, the window sets page back to 0
 * and calls loadGroupSales. That method posts the user name, page, flag and a fingerprint to the
 * server and hands the reply to a GroupSaleCallback built on this window. page and flag are the
 * shared state: both go into the request and into its fingerprint.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.mobilecircle.topmenubar.GroupSaleTopMenuBar;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGroupSaleListWindow extends BaseTileView
{
  com.velraNia.mobilecircle.adapter.GroupSaleAdapter2 adapter;

  @Bind(R.id.listview)
  ListView listview;
  private Context context;
  private View contentView;
  GroupSaleList groupSale;
  boolean loaded;
  int page;

  @Bind(R.id.tv_empty)
  FontedTextView tv_empty;

  @Bind(R.id.swipe_layout)
  SwipeRefreshLayout swipeLayout;

  private int flag;
  private GroupSaleTopMenuBar topMenuBar;

  protected MyGroupSaleListWindow()
  {
    super(null);
  }

  @Override
  public void onClose()
  {
    super.onClose();
    // The check means onClose does not try to unregister a window that is not registered.
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }

  @Override
  public void updateLayout(AbsoluteLayout.LayoutParams params)
  {
    setLayoutParams(params);
    windowRect = Setting.toWindowRect(params);
    this.topMenuBar.setLayoutParams(new AbsoluteLayout.LayoutParams(windowRect.width, Setting.titleBarHeight, 0, 0));
    // The content sits right below the title bar. With a height of 800 and a titleBarHeight of 60,
    // it gets height 740 at y = 60.
    this.contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height - Setting.titleBarHeight, 0, Setting.titleBarHeight));
    this.adapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode=ThreadMode.MAIN)
  public void message(String key)
  {
    if ("REFRESH_GROUP_SALE_LIST".equals(key))
    {
      this.page = 0;
      loadGroupSales();
    }
  }

  public void loadGroupSales()
  {
    // The empty-state text shows the loading tip while the request is out.
    tv_empty.setText(R.string.DataLoadingTips);
    Map paramsMap = new HashMap();
    // The fingerprint input joins the user name, page and flag as plain text. For example, "amy",
    // 0 and 1 give "amy01", so the input changes whenever the page or flag changes.
    String md5 = UserInfo.getFingerPrint(Setting.getUserInfo(this.context).UserName + this.page + this.flag);
    paramsMap.put("UserName", Setting.getUserInfo(this.context).UserName);
    paramsMap.put("fingerPrint", md5);
    paramsMap.put("Page", Integer.valueOf(this.page));
    paramsMap.put("PageSize", "20");
    paramsMap.put("Flag", Integer.valueOf(this.flag));
    String url = Setting.serverUrl + "api/GroupSale/GetGroupAttendList.aspx";
    Log.e("dbg", "url:" + url + "?UserName=" + Setting.getUserInfo(this.context).UserName + "&fingerPrint=" + md5 + "&Page=" + this.page + "&PageSize=20&Flag=" + this.flag);
    NetworkUtils.request(this.context, url, paramsMap, String.class, false, new GroupSaleCallback(this));
  }

}
