package com.velraNia.mobilecircle.view;

/** Reports the selected tab to the bar's listener. */
class TabSelectRunnable implements Runnable {
    final TabScrollView tabView;

    TabSelectRunnable(TabScrollView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void run() {
        if (tabView.listener != null) {
            tabView.listener.onTabChanged(tabView.selectedIndex);
        }
    }
}
