/*
 * Shows a small waiting-queue window, sized to 75% of the screen width, while the user waits for a
 * machine. It takes the product name, service code and starting queue number from the launch
 * intent, stores the first two in SharedPreferences and asks the presenter for a hint for that
 * service code. It then registers itself as the websocket observer under the key
 * "NewWaitActivity". Pushed queue positions update the number, and a wait-success push opens
 * ProcessingNotificationActivity and closes this screen. The static currentActivity marks the
 * newest instance, so an older instance being destroyed does not remove the newer one's observer.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;
import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.presenter.HintPresenter;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.websocket.DataBean;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityCollector;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class NewWaitActivity extends BActivity<Contracts.ProductsView, HintPresenter> implements View.OnClickListener, Contracts.ProductsView, BackgroundDataObserver {

    /**
     * Set in onCreate to the newest instance and never cleared here, so after that instance is
     * destroyed it still points at it.
     */
    public static Activity currentActivity;

    private LinearLayout rootLayout;

    private View topLayout;
    private View bottomLayout;

    private ImageView closeBtn;
    private TextView vipGradeTv;
    private TextView waitNumTv;
    private Button rechargeBtn;

    private TextView bottomTextTv;

    public static Activity getCurrentActivity() {
        return currentActivity ;
    }

    public static void start(Context context, String productName, String serviceCode, String userNum) {
        // Any open wait screen is closed first, so at most one is running when the new one starts.
        ActivityCollector.getInstance().finishActivity("NewWaitActivity");
        Intent intent = new Intent(context, NewWaitActivity.class);
        intent.putExtra("ProductName", productName);
        intent.putExtra("ServiceCode", serviceCode);
        // userNum is only shown as the initial queue number until a queue push replaces it.
        intent.putExtra("UserNum", userNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dl_activity_new_wait);

        // Must be set before onDestroy can run, because onDestroy compares against it to decide
        // whether the observer belongs to this instance.
        currentActivity = this;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // For example, a 1080 px wide display gives a 810 px window; the cast truncates any
        // fraction.
        layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.75);
        getWindow().setAttributes(layoutParams);
        initView();
    }

    private void initView() {
        closeBtn = findViewById(R.id.wait_finish);
        vipGradeTv = findViewById(R.id.vip_grade);
        waitNumTv = findViewById(R.id.wait_num);
        rechargeBtn = findViewById(R.id.vip_rechange);

        rootLayout = findViewById(R.id.root_linearLayout);
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        topLayout = findViewById(R.id.topLayout);

        bottomTextTv = findViewById(R.id.wait_bottom_text);

        closeBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);

        FrameLayout rootView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        // With fewer than two children in the content frame, visibility is left as the layout
        // defines it.
        if (rootView.getChildCount() >= 2) {
            View firstChild = rootView.getChildAt(0);
            View secondChild = rootView.getChildAt(1);

            LogUtil.info("TAGTAG", "第一个："+firstChild+"第二个："+secondChild);

            // Only FrameLayout children of the content view stay visible
            for (int i = 0; i < rootView.getChildCount(); i++) {
                if (rootView.getChildAt(i) instanceof FrameLayout) {
                    rootView.getChildAt(i).setVisibility(View.VISIBLE);
                }else {
                    rootView.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        String productName = getIntent().getStringExtra("ProductName");
        String serviceCode = getIntent().getStringExtra("ServiceCode");
        String userNum = getIntent().getStringExtra("UserNum");
        SpUtils.put(this,"Wait_ProductName",productName);
        SpUtils.put(this,"Wait_ServiceCode",serviceCode);
        waitNumTv.setText(userNum);
        // PhoneStorage.getUserVip() is appended as is, e.g. a value of 3 shows "VIP3".
        vipGradeTv.setText("VIP" + PhoneStorage.getUserVip());

        WebSocketUtil.checkIsConnect();
        AbstractWebSocketHandleStub stub = WebSocketClientWrapper.getInstance().getWebSocketHandleStub();
        if (stub != null) {
            stub.removeObserver("NewWaitActivity");
            // The key is removed before it is added, so the registration under "NewWaitActivity"
            // ends up pointing at this instance rather than an earlier one.
            stub.addObserver("NewWaitActivity", this, AbstractWebSocketHandleStub.ON_OPEN_REFRESH);
        }
        mPresenter.showHint(serviceCode);
    }

    public void setWaitNum(String waitNum) {
        waitNumTv.setText(waitNum);
    }

    @Override
    public void preRefresh(int type) {
    }

    // Queue position pushes update the number; a free machine opens the product page's connect prompt.
    @Override
    public void refresh(int type, HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        // The casts assume the server puts a DataBean under the queueing key whose data is a
        // DataBean.UserNum; any other type throws ClassCastException.
        DataBean queue = (DataBean) map.get(DataBean.Type_Queueing);
        if (queue != null && queue.getData() != null) {
            setWaitNum(((DataBean.UserNum) queue.getData()).getOrder());
        }
        // Only the presence of the wait-success key matters; its value is never read.
        if (map.get(DataBean.Type_WaitSuc) != null) {
            startActivity(new Intent(this, ProcessingNotificationActivity.class)
                    .putExtra(ProcessingNotificationActivity.KEY_NOTIFICATION, ProcessingNotificationActivity.VALUE_WAIT_SUCCESS));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        AbstractWebSocketHandleStub stub = WebSocketClientWrapper.getInstance().getWebSocketHandleStub();
        // If a newer wait screen was started before this one is destroyed, currentActivity already
        // points at it, and the shared key is left registered to that newer screen.
        if (stub != null && currentActivity == this) {
            stub.removeObserver("NewWaitActivity");
        }
        super.onDestroy();
    }
    @Override
    public void showProducts(List<Products> products) {

    }

    /**
     * Shrinks the window to 1x1 pixel instead of finishing, so the activity and its observer stay
     * alive while it is effectively invisible.
     */
    public void hideWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = 1;
        layoutParams.height = 1;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation so the window disappears at once.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Close only finishes this screen; the host app is not notified.
        if (v.getId() == R.id.wait_finish) {
            finish();
        } else if (v.getId() == R.id.vip_rechange) {
            // Recharge does not close the window; it reports code 100 with an empty message to the
            // host's common callback, and does nothing if no callback is set.
            if (CloudpcSdkProvider.mCommonCallBack != null) {
            CloudpcSdkProvider.mCommonCallBack.onResult(100, "");
            }
        }
    }

}
