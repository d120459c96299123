/*
 * Shows a list of servers, asks the presenter to load them at start, and redraws the list as delay
 * measurements come back. The presenter drives the flow: it reads the current rows through
 * getTestServers, reports one server's delay at a time through showServerMessage, and calls
 * onTestComplete to re-sort, or it delivers a whole result through showDelayResult. Tapping a row
 * that is not the default one opens a reused confirmation dialog, whose button 2 calls
 * changeServer2 with that server. The retest button measures the adapter's current rows again, and
 * the charge button reports code 100 to the SDK's common callback when one is set.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ServerListPresenter;
import com.lornelia.cloudpcsdk.cloudpc.utils.ClickUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.wiget.adapter.TestServerAdapter;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.SimpleViewAdapter;

import java.util.List;

/**
 * 游戏服
 */

public class TestServerListActivity extends BActivity<Contracts.TestServerView, ServerListPresenter>
        implements View.OnClickListener, Contracts.TestServerView, SimpleViewAdapter.ViewClickListener {

    private ListView listView;
    private TextView descriptionView, descriptionLabelView;
    private TestServerAdapter adapter;
    /**
     * Created on the first row tap and reused afterwards; its tag always holds the server tapped
     * last.
     */
    HintDialog hintDialog;

    private void initViews() {
        listView = findViewById(R.id.testServerAct_listView);

        descriptionView = findViewById(R.id.testServerAct_description);
        descriptionLabelView = findViewById(R.id.testServerAct_descriptionlabel);

        findViewById(R.id.testServerAct_Retest_NetDelay).setOnClickListener(this);
        findViewById(R.id.testServerAct_charge).setOnClickListener(this);

        // The activity is both the adapter's context and its click listener, so row taps arrive in
        // onClick(View, int).
        adapter = new TestServerAdapter(this, this);
        listView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, because every result is written into
        // the adapter.
        mPresenter.loadServerList();
    }

    @Override
    public List<TestServerInfo> getTestServers() {
        // The adapter is the only store of servers in this screen, so the presenter measures
        // exactly what is shown.
        return adapter.getItems();
    }

    @Override
    public void showDelayResult(TestDelayServerData data) {
        // A null result leaves the list as it is.
        if (data == null)
            return;
        if (data.getExtra() != null) {
            // An empty explanation hides both the label and the text, while a non-empty one only
            // replaces the text.
            if (TextUtils.isEmpty(data.getExtra().getExplainCon())) {
                descriptionLabelView.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(data.getExtra().getExplainCon());
            }
            // Thresholds change only when extra is present; otherwise the adapter keeps the ones
            // it had.
            adapter.setDelayThresholds(data.getExtra().getExcellent(), data.getExtra().getMedium());
        }
        // The rows are replaced by the result sorted by delay, even when extra is null.
        adapter.setItems(adapter.sortByDelay(data.getData()));
    }

    @Override
    public void showErrorMessage(String status) {
        // An error that ClickUtils.isFastClick reports as too soon is dropped; otherwise the
        // status string goes to selectServer unchanged.
        if (ClickUtils.isFastClick())
            return;
        adapter.selectServer(status);
    }

    @Override
    public void showServerMessage(String uid, String time) {
        // Updates only the row keyed by uid; the order stays the same until onTestComplete
        // re-sorts.
        adapter.updateServerDelay(uid, time);
    }

    @Override
    public void onTestComplete() {
        // Sorts again once all delays are in, so servers that were updated one by one end up in
        // delay order.
        adapter.setItems(adapter.sortByDelay(adapter.getItems()));
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick())
            return;
        if (v.getId() == R.id.testServerAct_Retest_NetDelay) {
            mPresenter.testServerDelays(adapter.getItems());
        } else if (v.getId() == R.id.testServerAct_charge) {
            // Without a registered callback the charge button does nothing.
            if (CloudpcSdkProvider.mCommonCallBack != null)
                CloudpcSdkProvider.mCommonCallBack.onResult(100, "");
        }
    }

    @Override
    public void onClick(View view, int position) {
        if (ClickUtils.isFastClick())
            return;
        // Taps on rows without a server tag, or on the default server, are ignored.
        TestServerInfo info = (TestServerInfo) view.getTag(R.id.dl_tag_second);
        if (info == null || info.is_default())
            return;
        if (hintDialog == null) {
            hintDialog = new HintDialog(this);
            hintDialog.setListener(new HintDialog.OnHintButtonListener() {
                @Override
                public void onHintBtnClicked(int i) {
                    // The server is read from the dialog's tag when the button is pressed, not
                    // when the listener was made, so it is always the row tapped last.
                    if (i == 2)
                        mPresenter.changeServer2((TestServerInfo) hintDialog.getTag());
                }
            });
        }
        hintDialog.setTag(info);
        // Puts the server title into the dl_change_server text.
        hintDialog.setContent(String.format(getString(R.string.dl_change_server), info.getTitle()));
        hintDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because it looks up every view by id.
        setContentView(R.layout.dl_activity_testserver_list);
        initViews();
    }
}
