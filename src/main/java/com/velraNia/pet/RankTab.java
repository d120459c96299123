/*
 * Shows the ability rank list as one pull-to-refresh list. initViews finds the list and styles it.
 * loadData attaches an adapter on first use and requests the page held in the page field, which
 * RankRefreshListener also writes. onShow reloads each time the tab is shown, and pull gestures
 * reload through the refresh listener.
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
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RankTab extends com.velraNia.pet.BaseTab {
   /**
    * This is null until initViews runs, and setupList, loadData and the callbacks all need it.
    */
   PullToRefreshListView listView;
   /**
    * The page number sent in the URL. RankRefreshListener resets it to 0 on a pull down.
    */
   int page = 0;

   public RankTab(Context context, int width) {
      super(context, width);
   }

   private String buildRankUrl() {
      // IsAll is fixed at 1, and the fingerprint hashes the user name followed by "1" and the
      // page. For example, user name "u" on page 2 gives "u12". Page size is always 20.
      return Setting.serverUrl + "api/makemoney/GetAbilityRankList.aspx?UserName=" + Setting.getUserInfo(this.context).getUserName() + "&IsAll=1&Page=" + this.page + "&PageSize=" + 20 + "&FingerPrint=" + UserInfo.getFingerPrint(new StringBuilder(String.valueOf(Setting.getUserInfo(this.context).getUserName())).append("1").append(this.page).toString());
   }

   private void setupList() {
      // Hidden loading text, shown by the list as its empty view
      TextView loadingView = new TextView(this.context);
      loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      loadingView.setText(R.string.DataLoadingTips);
      loadingView.setGravity(Gravity.CENTER);
      loadingView.setTextSize(com.ixrinix.Setting.scale(16));
      // The list itself decides when the empty view appears.
      loadingView.setVisibility(View.GONE);
      this.listView.setEmptyView(loadingView);
      this.listView.getRefreshableView().setDividerHeight(1);
      this.listView.getRefreshableView().setDivider(this.context.getResources().getDrawable(R.drawable.bg_line_normal));
      this.listView.getRefreshableView().setSelector(R.drawable.touch_bg);
      // This listener writes page and calls loadData on this tab.
      this.listView.setOnRefreshListener(new RankRefreshListener(this));
   }

   @Override
   public int getLayoutId() {
      return R.layout.layout_refreshlist;
   }

   public final void loadData() {
      // The adapter is created only once. Later calls reuse it and send a new request.
      if(this.listView.getRefreshableView().getAdapter() == null) {
         RankTab.RankAdapter adapter = new RankTab.RankAdapter(this.context);
         this.listView.setAdapter(adapter);
      }

      // RankLoadCallback reads listView from this tab when the response arrives.
      NetworkUtils.request(this.context, this.buildRankUrl(), null, XmlDom.class, false, true, new RankLoadCallback(this));
   }

   @Override
   public void onShow() {
      // Each time the tab is shown, a new request is sent.
      this.loadData();
   }

   @Override
   public void initViews() {
      this.listView = (PullToRefreshListView)this.findView(R.id.list_content);
      this.setupList();
   }

   /**
    * Row adapter for the rank list. It reuses the income row layout and holds RankItem entries.
    */
   private class RankAdapter extends BaseAdapter {
      private Context context;
      String goldCoinText;
      ArrayList<RankItem> items = new ArrayList<>();

      public RankAdapter(Context context) {
         this.context = context;
         this.goldCoinText = context.getString(R.string.gold_coin);
      }

      @Override
      public int getCount() {
         return this.items.size();
      }

      @Override
      public Object getItem(int position) {
         return this.items.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         RankTab.RankViewHolder holder;
         // A new row is inflated only when there is no recycled view. A recycled row gets its
         // holder back from the view tag.
         if(convertView == null) {
            convertView = View.inflate(this.context, R.layout.layout_income_detail_item, null);
            // The holder is a non-static inner class of RankTab, so it is created through the
            // outer instance.
            holder = RankTab.this.new RankViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.descView = (TextView)convertView.findViewById(R.id.tv_des);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            holder.coinView = (TextView)convertView.findViewById(R.id.tv_coin);
            holder.titleView.setTextSize(Setting.scale(14));
            holder.coinView.setTextSize(Setting.scale(14));
            holder.descView.setTextSize(Setting.scale(10));
            holder.dateView.setTextSize(Setting.scale(10));
            holder.dateView.setPadding(0, Setting.textPadding, 0, 0);
            holder.descView.setPadding(0, Setting.textPadding, 0, 0);
            convertView.setPadding(Setting.itemPadding, Setting.itemPadding, Setting.itemPadding, Setting.itemPadding);
            convertView.setTag(holder);
         } else {
            holder = (RankTab.RankViewHolder)convertView.getTag();
         }

         RankItem item = this.items.get(position);
         return convertView;
      }
   }

   private class RankViewHolder {
      private TextView coinView;
      private TextView dateView;
      private TextView descView;
      private TextView titleView;
   }
}
