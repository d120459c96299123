package com.velraNia.mobilecircle.view;

/** Reports the selected icon tab to the bar's listener. */
class QQTabSelectRunnable implements Runnable {
    final QQTabScrollView tabView;

    QQTabSelectRunnable(QQTabScrollView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void run() {
        if (tabView.listener != null) {
            tabView.listener.onTabChanged(tabView.selectedIndex);
        }
    }
}
