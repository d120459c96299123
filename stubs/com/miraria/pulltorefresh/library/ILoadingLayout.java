// Stand-in for the PullToRefresh library's ILoadingLayout: the labels of the loading layouts.
package com.miraria.pulltorefresh.library;

/**
 * Only the last-updated label here; the library's interface also sets the pull, release and
 * refreshing labels and the loading drawable.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
