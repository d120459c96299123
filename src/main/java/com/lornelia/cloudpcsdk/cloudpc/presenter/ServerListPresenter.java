/*
 * Manages the server list. loadServerList fetches the list with a signed request, copies delays
 * measured earlier from the local cache onto it, then shows and caches it. testServerDelays
 * measures each server's latency through a DelayTester, updating a progress dialog and the view
 * per result, and saves the view's servers to the cache when all are done. changeServer2 asks the
 * API to move the user to the chosen server. Both network calls rely on onAttach having created
 * the loading dialog.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache;
import com.lornelia.cloudpcsdk.cloudpc.utils.DelayTester;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.TestNetDelayDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerListPresenter extends BasePresenter<Contracts.TestServerView> {
    LoadingDialog loadingDialog;
    /**
     * Created on the first delay test together with progressDialog, then reused.
     */
    private DelayTester delayTester;
    TestNetDelayDialog progressDialog;

    @Override
    public void onAttach() {
        super.onAttach();
        loadingDialog = new LoadingDialog(view.getContext());
    }

    public void changeServer2(final TestServerInfo info) {
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showToast(getString3(R.string.dl_no_net));
        } else if (info == null) {
            view.showToast(getString3(R.string.dl_change_server_err));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // The user name is the phone number saved under UserPhoneNum, or empty if absent. auth
            // is the MD5 of the sign string over uname and idc_id, so it must be added after them.
            params.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
            params.put("idc_id", info.getId());
            String sign = SignUtils.buildSignString(params);
            params.put("auth", StringCodec.md5(sign));
            loadingDialog.show();
            ApiFactory.getApi().changeServer(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    loadingDialog.dismiss();
                    view.showToast(getString3(R.string.dl_net_timeOut));
                }

                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        // On success the chosen server's id is passed to view.showErrorMessage
                        // before the success toast.
                        view.showErrorMessage(info.getId());
                        view.showToast(getString3(R.string.dl_change_server_succ));
                    } else {
                        view.showToast(getString3(R.string.dl_change_server_err));
                    }
                }
            });
        }
    }

    public void testServerDelays(List<TestServerInfo> results) {
        // A null or empty list starts no test and shows no dialog.
        if (results == null || results.size() == 0) {
            return;
        }
        final int size = results.size();

        if (delayTester == null) {
            delayTester = new DelayTester();
            progressDialog = new TestNetDelayDialog(view.getContext());
        }
        // Each run resets the tester with the new list and gives it a new listener, so the
        // completed counter starts at 0 every time.
        delayTester.resetServers(results);
        delayTester.setListener(new DelayTester.TestResultListener() {
            private int completed = 0;

            @Override
            public void onServerTested(TestServerInfo serverInfo) {
                // Null results are skipped and do not count toward completion.
                if (serverInfo == null) {
                    return;
                }
                LogUtil.log("ming", "delay" + serverInfo.getDelay());
                completed++;
                // Integer division makes each step 100 / size. With 3 servers each result adds 33,
                // so the last gives 99, not 100, which is why completion also checks completed ==
                // size.
                int progress = (100 / size) * completed;
                progressDialog.setProgress(progress);
                view.showServerMessage(serverInfo.getId(), serverInfo.getDelay());

                if (progress == 100 || completed == size) {
                    progressDialog.dismiss();
                    // On completion the cached list is replaced by the view's current servers and
                    // saved; when nothing is cached yet, nothing is saved.
                    TestDelayServerData data = CloudpcCache.getTestDelayServerData();
                    if (data != null) {
                        data.setData(view.getTestServers());
                        CloudpcCache.saveTestDelayServerData(data);
                    }
                    view.onTestComplete();
                }
            }
        });
        delayTester.startTests();
        progressDialog.show();
    }

    public void loadServerList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        // Here the signature covers uname alone.
        String sign = SignUtils.buildSignString(params);
        params.put("auth", StringCodec.md5(sign));
        loadingDialog.show();
        ApiFactory.getApi().getServerList(params).enqueue(new Callback<TestDelayServerData>() {
            @Override
            public void onFailure(Call<TestDelayServerData> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(getString3(R.string.dl_net_timeOut));
            }

            @Override
            public void onResponse(Call<TestDelayServerData> call, Response<TestDelayServerData> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    TestDelayServerData data = response.body();
                    if (data.isSuccess()) {
                        mergeCachedDelays(data);
                    } else {
                        view.showToast(data.getMsg());
                    }
                } else {
                    view.showToast(getString3(R.string.dl_server_err));
                }
            }

            // Copies delays measured earlier from the cached list onto the fresh one, then caches the result.
            private void mergeCachedDelays(TestDelayServerData data) {
                // A response without a list is dropped: nothing is shown or cached.
                if (data.getData() == null) {
                    return;
                }
                TestDelayServerData localData = CloudpcCache.getTestDelayServerData();
                if (localData != null && localData.getData() != null) {
                    for (TestServerInfo serverInfo : data.getData()) {
                        // Entries without an id cannot be matched and keep the delay they arrived
                        // with.
                        if (serverInfo == null || TextUtils.isEmpty(serverInfo.getId())) {
                            continue;
                        }
                        // The cached list is scanned from the end, and a matched entry is removed,
                        // so each cached delay goes to at most one fresh server. Removing at i
                        // does not shift the entries still to visit. For fresh [A, B] and cached
                        // [B with 40], B takes 40 and A keeps its own delay.
                        for (int i = localData.getData().size() - 1; i >= 0; i--) {
                            TestServerInfo info = localData.getData().get(i);
                            if (info != null && serverInfo.getId().equals(info.getId())) {
                                serverInfo.setDelay(info.getDelay());
                                localData.getData().remove(i);
                                break;
                            }
                        }
                    }
                }
                // The merged list is shown and then replaces the cache, so servers the server no
                // longer returns drop out of it.
                view.showDelayResult(data);
                CloudpcCache.saveTestDelayServerData(data);
            }
        });
    }
}
