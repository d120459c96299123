/*
 * Keeps the tab strip in step with its pager. A page settling makes that tab the selected one, and
 * scrolling moves the indicator in proportion.
 */
package com.velraNia.pet;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
   final PetTabScrollView tabView;

   PageChangeListener(PetTabScrollView petTabScrollView) {
      this.tabView = petTabScrollView;
   }

   @Override
   @SuppressLint("NewApi")
   public void onPageSelected(int position) {
      // initialIndex is stored before selectTab runs, so the tab view sees the new index while
      // selecting.
      this.tabView.initialIndex = position;
      this.tabView.selectTab(position);
   }

   @Override
   @SuppressLint("NewApi")
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Slide the indicator along with the pager
      ViewCompat.setTranslationX(this.tabView.movingIndicator, this.tabView.tabWidth * (position + positionOffset));
   }

   @Override
   public void onPageScrollStateChanged(int state)
   {
   }
}
