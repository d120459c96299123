/*
 * Waiting-in-queue screen. It takes the product name, service code and queue count from the
 * launching Intent, fills in the texts, checks the websocket connection, and asks HintPresenter
 * for the hint for that service code. The name and code are also saved in SpUtils under Wait_ keys
 * so they can be read back later without the Intent. The presenter's showProducts callback always
 * hides the recommendation section, whatever list it receives. Recommended items open
 * ServiceInfoActivity by product code. The two charge buttons take different paths: one sends an
 * app broadcast, the other calls the SDK's common callback with code 100.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.presenter.HintPresenter;
import com.lornelia.cloudpcsdk.cloudpc.utils.ClickUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.HeaderFooterRecyclerAdapter;

import java.util.List;

/**
 * 排队成功页
 */

public class WaitActivity extends BActivity<Contracts.ProductsView, HintPresenter> implements View.OnClickListener,
        Contracts.ProductsView, HeaderFooterRecyclerAdapter.RecyclerItemClickListener {
    
    private TextView productNameView, userNumView, vipView;
    private View recommendLayout;
    private RecyclerView recyclerView;
    private TitleBar titleBar;
    private TextView rechargeView;

    /**
     * Format string for the queue count, loaded once in initData and filled with the UserNum
     * extra.
     */
    private String userNumFormat;

    private void initData() {
        // Views are looked up first because every later step writes into them, and this needs the
        // layout already set in onCreate.
        initViews();
        userNumFormat = getstring(R.string.dl_product_wait_userNum);
        String title = getIntent().getStringExtra("ProductName");
        String serviceCode = getIntent().getStringExtra("ServiceCode");
        // Saved so the chooseOther handler can read the service code back from preferences rather
        // than from the Intent.
        SpUtils.put(this, "Wait_ProductName", title);
        SpUtils.put(this, "Wait_ServiceCode", serviceCode);
        productNameView.setText(title);

        userNumView.setText(String.format(userNumFormat, getIntent().getStringExtra("UserNum")));
        // Shows "VIP" followed by the level that PhoneStorage holds.
        vipView.setText("VIP" + PhoneStorage.getUserVip());
        // The currency comes from the SPController key key_sdk_payment_currency, or an empty
        // string when it is missing.
        rechargeView.setText(String.format(getString(R.string.dl_wait_hint1), SPController.getInstance().getString("key_sdk_payment_currency", "")));
        WebSocketUtil.checkIsConnect();
        // The hint is requested last, so all views already hold their values when the presenter
        // answers.
        mPresenter.showHint(serviceCode);
    }

    private void initViews() {
        productNameView = findViewById(R.id.gameWaitAct_waitHint_ProductName);
        recommendLayout = findViewById(R.id.gameWaitAct_recommendservice_layout);
        recyclerView = findViewById(R.id.gameWaitAct_RecyclerView);
        userNumView = findViewById(R.id.gameWaitAct_waitHint_userNum);
        vipView = findViewById(R.id.gameWaitAct_waitHint_Vip);
        titleBar = findViewById(R.id.gameWaitAct_TitleBar);
        rechargeView = findViewById(R.id.dl_waitActivity_rechargeTextView);
        findViewById(R.id.gameWaitAct_charge).setOnClickListener(this);
        findViewById(R.id.gameWaitAct_btn_charge).setOnClickListener(this);
        findViewById(R.id.gameWaitAct_chooseOther).setOnClickListener(this);

    }

    @Override
    public void onRecyclerItemClick(RecyclerView parent, View itemView, int position) {
        if (ClickUtils.isFastClick())
            return;
        // Only items whose tag holds a Products open the detail page; the tag's product code
        // selects the service.
        if (itemView.getTag() != null)
            ServiceInfoActivity.startActivity(this, ((Products) itemView.getTag()).getProductcode());
    }


    @Override
    public void showProducts(List<Products> list) {
        // The list is not read, so the section is hidden even when it holds items.
        recommendLayout.setVisibility(View.GONE);

        titleBar.requestFocus();
    }


    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick())
            return;
        if (view.getId() == R.id.gameWaitAct_charge) {
            // The action string alone addresses this broadcast; no component is named.
            sendBroadcast(new Intent("AppReceiver_Action_ReCharge"));
        }else if(view.getId() == R.id.gameWaitAct_btn_charge){
            if (CloudpcSdkProvider.mCommonCallBack != null)
                CloudpcSdkProvider.mCommonCallBack.onResult(100, "");
        } else if (view.getId() == R.id.gameWaitAct_chooseOther) {
            // Reads back the code saved in initData, with an empty string as default.
            String code = (String) SpUtils.get(this, "Wait_ServiceCode", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initData looks up views through initViews.
        setContentView(R.layout.dl_activity_wait);
        initData();
    }
}
