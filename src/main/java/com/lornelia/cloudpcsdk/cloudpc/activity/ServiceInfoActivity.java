/*
 * Shows a cloud-PC product's detail page, loaded through the presenter from the product code in
 * the launch intent. setServiceInfo fills the image, texts, picture strip and function list, and
 * keeps the service code, roll-over state and pop-up data that the presenter reads back through
 * the getters. All buttons start hidden, and changeBuyBtnState re-shows them later from the
 * roll-over state. When launched with the wait-success flag, it reloads the product stored under
 * "Wait_ProductCode" and shows either a countdown dialog offering to connect or a timeout notice.
 * Button and list clicks are debounced and passed to the presenter.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.text.TextUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.websocket.DataBean;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoFun;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ServiceInfoActivityP;
import com.lornelia.cloudpcsdk.cloudpc.utils.ClickUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.ImageLoader;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.GameInfoAdapter;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.ServiceInfoAdapter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityCollector;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.SimpleViewAdapter;

/**
 * 产品详情页
 */
public class ServiceInfoActivity extends BActivity<Contracts.ServiceInfoView, ServiceInfoActivityP>
        implements View.OnClickListener, Contracts.ServiceInfoView, SimpleViewAdapter.ViewClickListener {
    public static final String Action_Charge = "AppReceiver_Action_ReCharge";
    /**
     * Intent extra key; any non-null value, whatever its text, turns on the wait-success handling
     * in doWaitSucc.
     */
    public static final String Key_WaitSuccFlag = "WaitSuccFlag";
    /**
     * Only the two startActivity helpers set this extra, and both onCreate and the error-page
     * retry read it.
     */
    private static final String ProductCode_Key = "ProductCode_Key";
    private RecyclerView mRecycView;
    private View mRightBtnll, mAllBtnsll, mAddService, mMealManageBtn;//right btns
    private TitleBar mTitleBar;
    private String mNewMealStr;
    private TextView mBuyBtn, mMainNameTv, mIntroduceTv, mContentTv;
    private ImageView mMainImgView;
    private GameInfoAdapter mRVAdapter;
    private ListView mListView;
    private ServiceInfoAdapter mLVAdapter;
    private String mBtnShowState, mServiceCode;
    private ServiceInfoAd mServiceInfoAd;
    private View mErrPageView;

    public static void startActivity(Context context, String productCode) {
        // Any existing detail page is finished first, so only one instance is alive.
        ActivityCollector.getInstance().finishActivity("ServiceInfoActivity");
        Intent intent = new Intent(context,ServiceInfoActivity.class);
        intent.putExtra(ProductCode_Key,productCode);
        context.startActivity(intent);
    }

    public static void  startActivity(Context context, String productCode, boolean isClickChat) {
        ActivityCollector.getInstance().finishActivity("ServiceInfoActivity");
        Intent intent = new Intent(context,ServiceInfoActivity.class);
        intent.putExtra(ProductCode_Key,productCode);
        // NEW_TASK lets this overload start the page from a non-Activity context, which Android
        // requires for such starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_activity_serviceinfo);
        initView();

        mAddService.setVisibility(View.GONE);//add service

        mRVAdapter = new GameInfoAdapter(this,mRecycView);
        mRVAdapter.setupLayoutManager(false);
        mLVAdapter = new ServiceInfoAdapter(this,this);
        mListView.setAdapter(mLVAdapter);

        // Runs before doWaitSucc, so on a wait-success launch two loads are issued: one for the
        // intent's code and one for the stored code.
        mPresenter.loadServiceInfo(getIntent().getStringExtra(ProductCode_Key));
        doWaitSucc();
    }

    private void doWaitSucc(){
        String waitSucFlag = getIntent().getStringExtra(Key_WaitSuccFlag);
        LogUtil.debug("ming","homeAct waitSuc:"+waitSucFlag);
        if(waitSucFlag!=null){
            // The flag alone is not enough; WebSocketUtil must also still hold wait-success data.
            if(WebSocketUtil.getWaitSucData()!=null) {
                mPresenter.loadServiceInfo((String) SpUtils.get(this, "Wait_ProductCode", ""));

                // When the notify flag is set, the user gets a countdown of getNowTimeValue()
                // seconds to connect; otherwise the time has already run out and only the timeout
                // notice is shown.
                if (WebSocketUtil.getWaitSucNofifyFlag()) {
                    showWaitSuccDialg(WebSocketUtil.getWaitSucData(), WebSocketUtil.getNowTimeValue());
                } else {
                    showTimeOutDialg(WebSocketUtil.getWaitSucData().getProductcode());
                }
            }
        }
    }

    private void initView() {
        mRecycView = (RecyclerView) findViewById(R.id.serviceInfoAct_RecyclerView);
        mMainImgView = (ImageView) findViewById(R.id.serviceInfoAct_img);
        mTitleBar = (TitleBar) findViewById(R.id.serviceInfoAct_TitleBar);
        mMainNameTv = (TextView) findViewById(R.id.serviceInfoAct_mainName);
        mIntroduceTv = (TextView) findViewById(R.id.serviceInfoAct_introduce);
        mContentTv = (TextView) findViewById(R.id.serviceInfoAct_content);
        mAddService = findViewById(R.id.serviceInfoAct_addService);
        mBuyBtn = (TextView) findViewById(R.id.serviceInfoAct_buy);
        mMealManageBtn = findViewById(R.id.serviceInfoAct_mealManage);
        mRightBtnll = findViewById(R.id.serviceInfoAct_rightBtns_ll);
        mAllBtnsll = findViewById(R.id.serviceInfoAct_btns);
        mListView = (ListView) findViewById(R.id.serviceInfoAct_listview);
        mErrPageView = findViewById(R.id.serviceInfoAct_errpage_layout);
        mNewMealStr = getstring(R.string.dl_newMeal);

        mBuyBtn.setOnClickListener(this);
        mAddService.setOnClickListener(this);
        mMealManageBtn.setOnClickListener(this);
        findViewById(R.id.serviceInfoAct_connect).setOnClickListener(this);
        findViewById(R.id.serviceInfoAct_errpage_btn).setOnClickListener(this);
    }

    @Override
    public void setServiceInfo(ServiceInfo serviceInfo) {
        // A successful load always clears the error page left by an earlier failure and shows the
        // button area again.
        mErrPageView.setVisibility(View.GONE);
        mAllBtnsll.setVisibility(View.VISIBLE);

        ImageLoader.loadRoundedImage(this, mMainImgView, serviceInfo.getPic_service_main(), 5);
        mTitleBar.setTitle(serviceInfo.getName());
        mRVAdapter.setItems(serviceInfo.getPic_service_info());
        mMainNameTv.setText(serviceInfo.getName());
        mIntroduceTv.setText(serviceInfo.getIntro());
        mContentTv.setText(serviceInfo.getDesc());

        mBtnShowState = serviceInfo.getRoll_over();
        mServiceCode = serviceInfo.getService_code();

        // With no meal entries the buy button is disabled; otherwise the presenter builds the meal
        // list from them.
        if (serviceInfo.getInfo() == null || serviceInfo.getInfo().size() == 0) {
            mBuyBtn.setEnabled(false);
        } else {
            mBuyBtn.setEnabled(true);
            mPresenter.showMealList(serviceInfo.getInfo());
        }

        // All action buttons start hidden on every load; only changeBuyBtnState makes the buy and
        // meal-management buttons visible again.
        mBuyBtn.setVisibility(View.GONE);
        mMealManageBtn.setVisibility(View.GONE);
        mRightBtnll.setVisibility(View.GONE);
        if (serviceInfo.getProductFunc() == null || serviceInfo.getProductFunc().size() == 0) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mLVAdapter.setItems(serviceInfo.getProductFunc());
        }

        // Kept for the presenter to read later through getServiceInfoAd; it stays null until the
        // first successful load.
        mServiceInfoAd = serviceInfo.getPopUpInfo();
    }

    /**
     * For roll_over "1" only meal management is shown, and for "2" the buy button, labelled as a
     * new meal, is shown as well. Any other value, null included, returns early and leaves both
     * hidden.
     */
    public void changeBuyBtnState() {
        if("1".equals(mBtnShowState)) {
            mBuyBtn.setVisibility(View.GONE);
        } else if("2".equals(mBtnShowState)) {
            mBuyBtn.setText(mNewMealStr);//新增套餐
            mBuyBtn.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        mMealManageBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils counts as too quick are dropped, so a double tap cannot open two
        // dialogs or send two join requests.
        if (ClickUtils.isFastClick()){
            return;
        }
        // Buy and meal management both open the same meal dialog; the presenter decides what it
        // offers.
        if (v.getId() == R.id.serviceInfoAct_buy) {
            mPresenter.showMealDialog();
        } else if (v.getId() == R.id.serviceInfoAct_mealManage) {
            mPresenter.showMealDialog();
        } else if (v.getId() == R.id.serviceInfoAct_addService) {
            mPresenter.addService();
        }else if (v.getId() == R.id.serviceInfoAct_connect) {
            mPresenter.checkNetAndJoin();
        }else if (v.getId() == R.id.serviceInfoAct_errpage_btn) {
            // Retry always reloads the product code from the launch intent, not the stored wait
            // code.
            mPresenter.loadServiceInfo(getIntent().getStringExtra(ProductCode_Key));
        }
    }

    @Override
    public void showErrPageView() {
        mErrPageView.setVisibility(View.VISIBLE);
        // Only the title is reset; buttons made visible by an earlier load are not hidden here.
        mTitleBar.setTitle(getString(R.string.dl_homeact_cloudpc));
    }

    /**
     * Row click from the function list adapter, debounced like the button clicks.
     */
    @Override
    public void onClick(View view, int position) {
        if (ClickUtils.isFastClick()){
            return;
        }
        // Rejects positions outside the list: with 3 items only 0 to 2 pass, and with an empty
        // list size-1 is -1, so every position is rejected.
        if(position<0||position>(mLVAdapter.getItems().size()-1)) {
            return;
        }
        ServiceInfoFun itemData = mLVAdapter.getItems().get(position);

        if(itemData==null) {
            return;
        }

        // Only rows with click_type "2" and click_url "kefuActivity" do anything; all other rows
        // ignore the click.
        if("2".equals(itemData.getClick_type()) && "kefuActivity".equals(itemData.getClick_url())) {
            mPresenter.openCustomerService();
        }
    }

    @Override
    public String getServiceCode() {
        return mServiceCode;
    }

    @Override
    public String getServiceName() {
        // Returns the title bar text, which is the product name after a load but the generic
        // cloud-PC title after showErrPageView.
        return mTitleBar.getTitle();
    }

    @Override
    public ServiceInfoAd getServiceInfoAd() {
        return mServiceInfoAd;
    }

    public void experience(String url) {

    }

    @Override
    public void onAnliangConfirmSuccess(String data) {
        // Passes the confirmation data to the presenter together with getOldResponse() from the
        // base activity.
        mPresenter.anliangConfirm(data, getOldResponse());
    }

    // A queued machine is free: connect now, or lose it when the countdown runs out.
    private void showWaitSuccDialg(final DataBean.WaitSucc data, int seconds) {
        HintDialog dialog = new HintDialog(this);
        // The server text is preferred; an empty or null txt falls back to the default
        // wait-success string.
        dialog.setContent(TextUtils.isEmpty(data.getTxt()) ? getstring(R.string.dl_wait_succ) : data.getTxt());
        // A zero or negative value skips setCountdown, leaving the dialog's own default countdown.
        if (seconds > 0) {
            dialog.setCountdown(seconds);
        }
        dialog.setTimeCountEnabled(true);
        dialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String tag) {
                // Confirming takes the same join path as the connect button.
                mPresenter.checkNetAndJoin();
            }

            @Override
            public void onTimeCountEnd(HintDialog dialog, int interval) {
                // When the countdown ends unanswered, the machine is treated as lost and the
                // timeout notice replaces it.
                showTimeOutDialg(data.getProductcode());
            }
        });
        dialog.show();
    }

    private void showTimeOutDialg(String productCode) {
        // Clearing the stored code means a later wait-success launch loads the default empty code
        // instead of this product.
        SpUtils.remove(this, "Wait_ProductCode");
        OneButtonDialog.show(this, getstring(R.string.dl_wait_user_notClick_timeout));
    }
}
