/*
 * Lists group-sale entries page by page inside a tile view. loadList sends the user name, a
 * fingerprint of user name plus page, the page number and a page size of 20 to the
 * group-attend-list endpoint; GroupSaleListCallback handles the reply. The page field is shared
 * between loadList and the refresh message. An EventBus string message on the main thread resets
 * paging and reloads. release unregisters the window from EventBus.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.GroupSaleAdapter2;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSaleListWindow extends BaseTileView {


    private Context context;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_groupsale_on)
    TextView tv_groupsale_on;
    @Bind(R.id.rl_top)
    View rl_top;

    GroupSaleAdapter2 adapter;
    /**
     * Page number sent with each request, starting from 0.
     */
    int page;
    boolean loading;
    GroupSaleList groupSaleList;
    private View rootView;

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams lp) {
        setLayoutParams(lp);
        bounds = Setting.toBounds(lp);

        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, lp.width,
                lp.height));
        // Redraws the list rows after the window's size changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void release() {
        super.release();
        // Unregisters only when currently registered, so release skips the call otherwise.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Any string other than the exact refresh key is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        if ("REFRESH_GROUP_SALE_LIST".equals(message)) {
            // Resetting to 0 first makes the reload fetch the first page, and the fingerprint
            // below uses that page.
            page = 0;
            loadList();
        }
    }

    public void loadList() {
        Map<String, Object> params = new HashMap<>();
        // Example: user name "u" on page 0 is fingerprinted as "u0".
        String fingerPrint = UserInfo.getFingerPrint(Setting
                .getUserInfo(context).UserName + page);

        params.put("UserName", Setting
                .getUserInfo(context).UserName);
        params.put("fingerPrint", fingerPrint);
        params.put("Page", page);
        // Page goes in as an int, while PageSize is the fixed string "20".
        params.put("PageSize", "20");

        String url = Setting.baseUrl + "api/GroupSale/GetGroupAttendList.aspx";

        Log.e("GroupSaleListWindow", "url:" + url + "?UserName=" + Setting
                .getUserInfo(context).UserName + "&fingerPrint=" + fingerPrint +
                "&Page=" + page + "&PageSize=20");

        // The request is asynchronous; results reach this window only through the callback.
        NetworkUtils.requestWithParams(context, url, params, String.class, false, new GroupSaleListCallback(this));

    }

    protected GroupSaleListWindow() {
        super(null);
    }
}
