/*
 * Shows income history as five sub-tabs, each a pull-to-refresh list in a pager under a tab strip.
 * initViews builds the five lists in index order and hands them to the pager; the tab strip's
 * listener, pull gestures and loadData all call loadTab with a tab index. loadTab gives the list
 * an adapter on first use and requests that tab's data, using a URL from buildUrl. That URL
 * combines the user name, a Date value picked by tab index, and the page kept for that tab in the
 * five page counters.
 */
package com.velraNia.pet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.view.CommonTabScrollView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class IncomeTab extends com.velraNia.pet.BaseTab {
   public CommonTabScrollView tabView;
   /**
    * Holds one list per tab, and list i belongs to tab i. TabSelectListener and loadTab both look
    * lists up by that index.
    */
   ArrayList<View> pages;
   private MyPagerAdapter pagerAdapter;
   /**
    * Page counters, one for each tab index from 0 to 4. They are read by pageFor and written by
    * setPage.
    */
   private int tabPage0 = 0;
   private int tabPage1 = 0;
   private int tabPage2 = 0;
   private int tabPage3 = 0;
   private int tabPage4 = 0;

   public IncomeTab(Context context, int width) {
      super(context, width);
   }

   /**
    * Tab 0 gives Date 1, tab 1 gives Date 2, tabs 2 to 4 give Date 0, and any other index falls
    * back to 1. For example, tab 1 on page 3 gives Date=2&Page=3.
    */
   private String buildUrl(int tabIndex) {
      int page = this.pageFor(tabIndex);
      // The tab index selects the Date query value
      int date = 0;
      if(tabIndex != 0) {
         if(tabIndex == 1) {
            date = 2;
         } else if(tabIndex == 2 || tabIndex == 3 || tabIndex == 4) {
            date = 0;
         } else {
            date = 1;
         }
      } else {
         date = 1;
      }

      // The fingerprint is built from the user name followed by date and page, the same values
      // sent in the query. For user name "u", tab 1 and page 3, it hashes "u23". Page size is
      // always 20.
      return Setting.serverUrl + "api/makemoney/GetIncomeDetail.aspx?UserName=" + Setting.getUserInfo(this.context).getUserName() + "&Date=" + date + "&Page=" + page + "&PageSize=" + 20 + "&FingerPrint=" + UserInfo.getFingerPrint(new StringBuilder(String.valueOf(Setting.getUserInfo(this.context).getUserName())).append(date).append(page).toString());
   }

   /**
    * Every tab gets the same list styling. Only the refresh listener differs, and it carries
    * tabIndex so pulls reload this tab.
    */
   private View createTab(int tabIndex) {
      PullToRefreshListView listView = (PullToRefreshListView)View.inflate(this.context, R.layout.layout_refreshlist, null);
      // Hidden loading text, shown by the list as its empty view
      TextView loadingView = new TextView(this.context);
      loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      loadingView.setText(R.string.DataLoadingTips);
      loadingView.setGravity(Gravity.CENTER);
      loadingView.setTextSize(com.ixrinix.Setting.scale(16));
      // The list itself decides when its empty view appears, so the text view starts hidden.
      loadingView.setVisibility(View.GONE);
      listView.setEmptyView(loadingView);
      listView.getRefreshableView().setDividerHeight(1);
      listView.getRefreshableView().setDivider(this.context.getResources().getDrawable(R.drawable.bg_line_normal));
      listView.getRefreshableView().setSelector(R.drawable.touch_bg);
      listView.setOnRefreshListener(new TabRefreshListener(this, tabIndex));
      return listView;
   }

   /**
    * Any index outside 0 to 4 reads as page 0.
    */
   private int pageFor(int tabIndex) {
      int page;
      if(tabIndex == 0) {
         page = this.tabPage0;
      } else if(tabIndex == 1) {
         page = this.tabPage1;
      } else if(tabIndex == 2) {
         page = this.tabPage2;
      } else if(tabIndex == 3) {
         page = this.tabPage3;
      } else {
         if(tabIndex == 4) {
            page = this.tabPage4;
         } else {
            page = 0;
         }
      }

      return page;
   }

   /**
    * Any index outside 0 to 4 is ignored. TabRefreshListener uses this to reset a tab to page 0
    * before it reloads.
    */
   final void setPage(int tabIndex, int page) {
      if(tabIndex == 0) {
         this.tabPage0 = page;
      } else if(tabIndex == 1) {
         this.tabPage1 = page;
      } else if(tabIndex == 2) {
         this.tabPage2 = page;
      } else if(tabIndex == 3) {
         this.tabPage3 = page;
      } else if(tabIndex == 4) {
         this.tabPage4 = page;
      }

   }

   @Override
   public int getLayoutId() {
      return R.layout.layout_common_tab;
   }

   @Override
   public void initViews() {
      this.tabView = (CommonTabScrollView)this.findView(R.id.tabview);
      String[] titles = this.context.getResources().getStringArray(R.array.pet_shop_tabs);
      this.tabView.setTabs(titles, this.width);
      this.pages = new ArrayList<>();
      // These are added in index order, so pages.get(i) is the list for tab i and for
      // TabRefreshListener(i).
      this.pages.add(this.createTab(0));
      this.pages.add(this.createTab(1));
      this.pages.add(this.createTab(2));
      this.pages.add(this.createTab(3));
      this.pages.add(this.createTab(4));
      this.pagerAdapter = new MyPagerAdapter(this.pages);
      this.tabView.getPager().setAdapter(this.pagerAdapter);
      // Tabs load lazily through this listener, when they are selected.
      this.tabView.setOnTabSelectedListener(new TabSelectListener(this));
   }

   /**
    * pages must already be filled by initViews. An adapter is attached only the first time, and
    * TabSelectListener treats a null adapter as meaning the tab has not loaded yet. Each later
    * call keeps the existing adapter and sends a new request.
    */
   final void loadTab(int tabIndex) {
      PullToRefreshListView listView = (PullToRefreshListView)this.pages.get(tabIndex);
      if(listView.getRefreshableView().getAdapter() == null) {
         IncomeTab.IncomeAdapter adapter = new IncomeTab.IncomeAdapter(this.context);
         listView.setAdapter(adapter);
      }

      // The callback gets this tab's own list, so only that list's empty text and refresh state
      // change.
      NetworkUtils.request(this.context, this.buildUrl(tabIndex), null, XmlDom.class, false, true, new TabLoadCallback(this, listView));
   }

   @Override
   public void onShow() {
   }

   // Reloads the sub-tab on screen.
   @Override
   public void loadData() {
      // The pager's current item index is also the tab index used by pages and buildUrl.
      loadTab(this.tabView.getPager().getCurrentItem());
   }

   /**
    * Holds the income rows for one sub-tab list. Each list gets its own adapter from loadTab.
    */
   private class IncomeAdapter extends BaseAdapter {
      private Context context;
      String coinLabel;
      ArrayList<IncomeTab.IncomeRecord> records = new ArrayList<>();

      public IncomeAdapter(Context context) {
         this.context = context;
         this.coinLabel = context.getString(R.string.gold_coin);
      }

      @Override
      public int getCount() {
         return this.records.size();
      }

      @Override
      public Object getItem(int position) {
         return this.records.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         IncomeTab.IncomeViewHolder holder;
         if(convertView == null) {
            convertView = View.inflate(this.context, R.layout.layout_income_detail_item, null);
            // The holder is a non-static inner class of IncomeTab, so it is created through the
            // outer instance.
            holder = IncomeTab.this.new IncomeViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.descView = (TextView)convertView.findViewById(R.id.tv_des);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            holder.amountView = (TextView)convertView.findViewById(R.id.tv_coin);
            holder.titleView.setTextSize(Setting.scale(14));
            holder.amountView.setTextSize(Setting.scale(14));
            holder.descView.setTextSize(Setting.scale(10));
            holder.dateView.setTextSize(Setting.scale(10));
            holder.dateView.setPadding(0, Setting.textPadding, 0, 0);
            holder.descView.setPadding(0, Setting.textPadding, 0, 0);
            convertView.setPadding(Setting.itemPadding, Setting.itemPadding, Setting.itemPadding, Setting.itemPadding);
            convertView.setTag(holder);
         } else {
            holder = (IncomeTab.IncomeViewHolder)convertView.getTag();
         }

         IncomeTab.IncomeRecord record = this.records.get(position);
         // The amount is shown with a plus sign and the coin label after it. For example, amount
         // "50" shows as "+50" followed by the gold_coin text.
         holder.amountView.setText("+" + record.amount + this.coinLabel);
         holder.titleView.setText(record.title);
         holder.descView.setText(record.desc);
         holder.dateView.setText(record.date);
         return convertView;
      }
   }

   private class IncomeRecord {
      String amount;
      String date;
      String desc;
      String title;
   }

   private class IncomeViewHolder {
      private TextView amountView;
      private TextView dateView;
      private TextView descView;
      private TextView titleView;
   }
}
