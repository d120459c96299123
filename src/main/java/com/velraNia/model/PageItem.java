/*
 * Holds the state of one page of a goods grid: its category, title, paging position, and the views
 * and adapter it is shown with. buildUrl turns the category, the logged-in user's name and the
 * page number into the query for the goods list service.
 */
package com.velraNia.model;

import android.content.Context;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.GoodsGridAdapter;
import com.miraria.pulltorefresh.library.PullToRefreshAdapterViewBase;

public class PageItem {

    private int page;
    /**
     * Fixed at 20 items per request; no setter changes it.
     */
    private int pageSize = 20;

    private String categoryId;
    private String userName;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Takes the user name from Setting's stored user info, not from the userName field. For
     * category 5 and page 2 it gives
     * ...GetGoosList.aspx?category_id=5&UserName=<name>&Page=2&PageSize=20. An unset category
     * appears as the text null.
     */
    public String buildUrl(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(Setting.hostOf("http://www.shop.example/") + "api/shop/GetGoosList.aspx?category_id=");
        sb.append(categoryId);
        sb.append("&UserName=");
        sb.append(Setting.getUserInfo(context).getUserName());
        sb.append("&Page=");
        sb.append(page);
        sb.append("&PageSize=");
        sb.append(pageSize);
        return sb.toString();
    }

    private PullToRefreshAdapterViewBase listView;

    public PullToRefreshAdapterViewBase getListView() {
        return listView;
    }

    public void setAdapterView(PullToRefreshAdapterViewBase listView) {
        this.listView = listView;
    }

    private GoodsGridAdapter adapter;

    public GoodsGridAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(GoodsGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Sets the category that buildUrl uses.
     */
    public void setId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the stored userName field, which buildUrl does not use.
     */
    public String getUserName2() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // the page the pager shows: the pull-to-refresh grid or scroll view
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    private View headerView;

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
