/*
 * A tiled window holding four pet tabs in a pager under a tab strip. The constructor inflates the
 * content view at the size given in the layout params and then builds the tabs. Tabs are created
 * in a fixed order: coin, income, exchange, rank. Their views and the tab objects are kept in two
 * lists with matching indices. selectTab(i) calls onShow on tab i. updateLayout resizes the
 * content, the tab strip and every tab page to new params.
 */
package com.velraNia.pet;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;

import java.util.ArrayList;

public class PetWindow extends BaseTileView {
   /**
    * Latest params. createTabs reads their width for the tab strip and for each tab.
    */
   private AbsoluteLayout.LayoutParams layoutParams;
   private Context context;
   private View contentView;
   private ViewPager viewPager;
   private MyPagerAdapter pagerAdapter;
   private PetTabScrollView tabView;
   /**
    * pageViews and tabs share indices. Entry i of each is the same tab.
    */
   private ArrayList<View> pageViews;
   private ArrayList<BaseTab> tabs;

   // Lets the tab listener switch to a tab
   static void switchTab(PetWindow window, int index) {
      window.selectTab(index);
   }

   public PetWindow(Context context, AbsoluteLayout.LayoutParams param) {
      super(context);
      this.context = context;
      this.setLayoutParams(param);
      this.layoutParams = param;
      this.contentView = View.inflate(context, R.layout.view_pet_wnd, null);
      // The content fills the window at offset 0, 0 in its own absolute layout.
      this.contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(this.layoutParams.width, this.layoutParams.height, 0, 0));
      this.addView(this.contentView);
      this.setClickable(true);
      this.setFocusable(true);
      this.initViews();
   }

   @Override
   public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
      super.updateLayout(layoutParams);
      this.setLayoutParams(layoutParams);
      this.layoutParams = layoutParams;
      this.contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
      // Tab titles are set again here because the strip lays them out using the new width.
      if (this.tabView != null) {
         String[] titles = this.context.getResources().getStringArray(R.array.pet_tabs);
         this.tabView.setTabs(titles, layoutParams.width);
      }

      // Each tab page gets the full window size as its pager layout params.
      if (this.tabs != null && this.tabs.size() > 0) {
         for (int i = 0; i < this.tabs.size(); ++i) {
            BaseTab tab = this.tabs.get(i);
            ViewPager.LayoutParams viewPagerParams = new ViewPager.LayoutParams();
            viewPagerParams.height = layoutParams.height;
            viewPagerParams.width = layoutParams.width;
            tab.getView().setLayoutParams(viewPagerParams);
         }
      }

      // This runs after the strip's tabs are reset, so the indicator picks up the new tab widths.
      this.tabView.updateIndicator();
   }

   private void initViews() {
      this.tabView = (PetTabScrollView) this.contentView.findViewById(R.id.tab);
      this.viewPager = this.tabView.getPager();
      if (this.pageViews == null) {
         this.pageViews = new ArrayList<>();
      }

      if (this.tabs == null) {
         this.tabs = new ArrayList<>();
      }

      this.createTabs();
   }

   /**
    * If any step throws, the exception is dropped and the steps after it do not run.
    */
   private void createTabs() {
      try {
         String[] tabLabels = this.context.getResources().getStringArray(R.array.pet_tabs);
         this.tabView.setTabs(tabLabels, this.layoutParams.width);
         BaseTab coinTab = new CoinTab(this.context, this.layoutParams.width);
         BaseTab incomeTab = new IncomeTab(this.context, this.layoutParams.width);
         BaseTab exchangeTab = new ExchangeTab(this.context, this.layoutParams.width);
         BaseTab rankTab = new RankTab(this.context, this.layoutParams.width);
         // The order here must match the order of the pet_tabs titles, since the pager and the
         // strip both match by index.
         this.pageViews.add(coinTab.getView());
         this.pageViews.add(incomeTab.getView());
         this.pageViews.add(exchangeTab.getView());
         this.pageViews.add(rankTab.getView());
         this.tabs.add(coinTab);
         this.tabs.add(incomeTab);
         this.tabs.add(exchangeTab);
         this.tabs.add(rankTab);
         this.pagerAdapter = new MyPagerAdapter(this.pageViews);
         this.viewPager.setAdapter(this.pagerAdapter);
         // This is the last step, so the listener is attached only after the adapter holds all
         // four pages.
         this.tabView.setOnTabSelectedListener(new TabSelectForwarder(this));
      } catch (Exception e) {
      }
   }

   /**
    * Index i must be within 0 to 3, because the tabs list holds four entries after createTabs.
    */
   void selectTab(int index) {
      BaseTab selectedTab = this.tabs.get(index);
      selectedTab.onShow();
   }

   @Override
   public void onClose() {
      super.onClose();
   }
}
