// Stand-in for the PullToRefresh library's EmptyViewSupport (the library is not served here).
package com.miraria.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewSupport {
    void setEmptyViewInternal(View emptyView);
}
