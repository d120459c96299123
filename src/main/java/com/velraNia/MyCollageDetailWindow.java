package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.entity.GroupSaleDetail;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.widget.CustomDigitalClock;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import butterknife.ButterKnife;

/**
 * One of the user's group buys: its title, coins and countdown while it is open, or its end when
 * it expired; from here the user invites friends, starts a new one or reads the handbook.
 */
public class MyCollageDetailWindow extends BaseTileView {
    final Context context;
    String detailId;
    GroupSaleDetail saleDetail;
    int moBi;
    private final View rootView;

    TextView tvTitle;
    TextView tvCoins;
    CustomDigitalClock remainTime;
    LinearLayout llCollageIng;
    TextView tvEnd;
    TextView tvInvite;
    TextView tvRepay;

    public MyCollageDetailWindow(Context context, AbsoluteLayout.LayoutParams params, String groupId) {
        super(context);
        this.context = context;
        setLayoutParams(params);
        rootView = View.inflate(context, R.layout.collage_result_window, null);
        addView(rootView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
        ButterKnife.bind(this, rootView);
        rootView.findViewById(R.id.recharge_collage_success_layout).setVisibility(GONE);
        rootView.findViewById(R.id.ll_pay).setVisibility(GONE);
        loadDetail(groupId);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        setLayoutParams(params);
        rootView.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
    }

    void loadDetail(String id) {
        detailId = id;
        String userName = Setting.getUserInfo(context).getUserName();
        String url = Setting.serverUrl + "api/GroupSale/GetGroupAttendDetail.aspx?UserName=" + userName
                + "&Id=" + id + "&FingerPrint=" + UserInfo.getFingerPrint(userName + id);
        NetworkUtils.request(context, url, null, String.class, false, true, new CollageDataCallback(this));
    }

    // Status 0 is still open, 2 expired.
    void showDetail() {
        if (saleDetail == null)
            return;
        tvTitle.setText(saleDetail.getTitle());
        tvCoins.setText(String.valueOf(moBi));
        boolean open = saleDetail.getStatus() == 0;
        llCollageIng.setVisibility(open ? VISIBLE : GONE);
        tvInvite.setVisibility(open ? VISIBLE : GONE);
        tvRepay.setVisibility(open ? GONE : VISIBLE);
        tvEnd.setVisibility(open ? GONE : VISIBLE);
        if (open) {
            remainTime.setEndTime(JsonParser.parseTime(saleDetail.getEndDate()));
            remainTime.setClockListener(new CollageClockListener(this));
        } else {
            tvEnd.setText(saleDetail.getEndDate() + context.getString(R.string.collage_fail));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_join_collage_invite:
                ToolHelper.shareContent(context,
                        Setting.hostOf("http://www.desktop-app.example/") + "Activity/GroupSale/Index.aspx?id=" + detailId
                                + "&UserName=" + Setting.getUserInfo(context).getUserName(),
                        context.getString(R.string.share_collage_title),
                        context.getString(R.string.share_collage_des), "", new CollageEmptyCallback(this));
                break;
            case R.id.tv_repay:
                TopMenuActions.openStartCollage(context);
                break;
            case R.id.iv_collage_handbook:
                JsonParser.openUrl(context, Setting.hostOf("http://www.desktop-app.example/") + "help/GroupSale/index.html");
                break;
        }
    }
}
