/*
 * Chooses usable data centres for the user: it checks the user's IP, fetches a server list,
 * measures each server with DelayTester and filters the results against delay and jitter
 * thresholds. The singleton moves through states 1 (initial), 2 (processing), 3 (success) and 4
 * (error). Each change goes through setState, which pushes the state and progress to the single
 * stored SelectionListener. A run goes checkUserIp, fetchIdcList, testIdcList and then
 * selectGoodIdc, which caches the chosen list.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.mode.UserIpModel;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdcSelector {
	private static IdcSelector instance;
	private int state = 1;
	int progress = 0;
	private DelayTester delayTester;
	Timer timer;
	private SelectionListener listener;
	
	public interface SelectionListener {
		void onResult(int state , int progress , List<UsableIdc> idcList);
	}
	
	private IdcSelector() {
		this.delayTester = new DelayTester();
		timer = new Timer();
	}
	
	public static IdcSelector getInstance() {
		if (instance == null) {
			instance = new IdcSelector();
		}
		return instance;
	}
	
	private int getState() {
		return this.state;
	}
	
	/**
	 * On success the listener gets the cached usable list and is then dropped, so it hears at most
	 * one success. Other states send only the state and progress.
	 */
	private void setState(int status) {
		this.state = status;
		if(listener != null){
			if(state == 3){
				listener.onResult(state , this.progress , CloudpcCache.getUsableIdcs());
				listener = null;
			}else{
				listener.onResult(state , progress , null);
			}
		}
	}
	
	private boolean userIpChanged = false;
	public void setUserIpChanged(boolean changed){
		userIpChanged = changed;
		CloudpcCache.putString("UserIpChangedFlag_Key",userIpChanged?"1":"0");
	}
	/**
	 * Does nothing without a network. If the new IP is already in the cached list, the run ends as
	 * a success with no retest. A new IP, or a failed lookup, marks the IP as changed and fetches
	 * and tests the server list again.
	 */
	final void checkUserIp(final Context context){
		if (context == null){
			return;
		}
		if(NetworkUtil.isNetworkAvailable(context)){
			progress = 0;
			setState(STATE_INIT_PROCESSING);
			UserIpModel.checkUserIp(context, new UserIpModel.ResultCallback(){
				@Override
				public void onResult(boolean success, String value) {
					if(success){
						List<String> oldIps = CloudpcCache.getUserIpList();
						if(oldIps != null){
							for(String oldIp:oldIps){
								if(value.equals(oldIp)){
									setState(STATE_INIT_SUCCESS);
									LogUtil.log("ming-testNetManager","old ip = new ip");
									return;
								}
							}
						}
						LogUtil.log("ming-testNetManager","new ip:" + value);
						CloudpcCache.saveUserIp(value);
					}
					setUserIpChanged(true);
					fetchIdcList(context);
				}
			});
		}
	}
	
	private final static int STATE_INIT_SUCCESS = 3;
	private final static int STATE_INIT_ERROR = 4;
	private final static int STATE_INIT = 1;
	private final static int STATE_INIT_PROCESSING = 2;
	
	final void fetchIdcList(Context context) {
		Map<String, String> map = new HashMap();
		final Context mContext = context;
		if ("member".equals(PhoneStorage.getUserType())) {
			map.put("uname", (String) SpUtils.get(mContext, "UserPhoneNum", ""));
		}
		// The signature is built before auth is added, so it covers only the entries added above.
		map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));

		ApiFactory.getApi().getServerList(map).enqueue(
				new Callback<TestDelayServerData>() {
					@Override
					public void onFailure(Call<TestDelayServerData> call, Throwable t) {
						LogUtil.log("ming-testNetManager","get idcList err");
						setState(STATE_INIT_ERROR);
					}

					@Override
					public void onResponse( Call<TestDelayServerData> call, Response<TestDelayServerData> response) {
						if (!response.isSuccessful() || response.body() == null|| !response.body().isSuccess()) {
							LogUtil.log("ming-testNetManager","get idcList err");
							setState(STATE_INIT_ERROR);
						} else {
							LogUtil.log("ming-testNetManager","get idcList succ");
							TestDelayServerData testDelayServerData = response.body();
							testIdcList(testDelayServerData);
						}
					}
				});
	}
	
	
	/**
	 * Caches the raw results, then uses the response's thresholds when both the delay and network
	 * parameters are present, otherwise the cached ones. Servers with an empty delay, or above
	 * either inferior limit, are skipped; the rest get level 1, 2 or 3 by delay. With excellent 30
	 * and medium 40, a 35 ms server is level 2. The sorted list is cut to max_idc entries, or to 5
	 * when there are no thresholds.
	 */
	private void selectGoodIdc(List<TestServerInfo> serverInfoList,TestDelayServerData.Extra extra) {
		// test data to cache
		TestDelayServerData serverData = new TestDelayServerData();
		serverData.setData(serverInfoList);
		CloudpcCache.saveTestDelayServerData(serverData);
		
		if(extra != null && extra.getDelay_param()!=null && extra.getNetWork_param()!=null){
			CloudpcCache.saveDelayThreshold(extra);
		}else{
			extra = CloudpcCache.getDelayThreshold();
		}
		List<UsableIdc> usableIdcs = new ArrayList();
		if(extra != null && extra.getDelay_param()!=null && extra.getNetWork_param()!=null){
			int delayInferior = extra.getDelay_param().getInferior();
			int netInferior = extra.getNetWork_param().getInferior();
			if(delayInferior == 0 || netInferior == 0){
				LogUtil.log("ming-testNetManager", "delayInferior == 0");
				setState(STATE_INIT_ERROR);
				return ;
			}
			
			for (TestServerInfo serverInfo : serverInfoList) {
				if(TextUtils.isEmpty(serverInfo.getDelay())){
					continue;
				}
				int delay = Integer.parseInt(serverInfo.getDelay());
				if(delay > delayInferior ||  serverInfo.getNetFluctuate() > netInferior){
					continue;
				}
				int level = (delay <= extra.getDelay_param().getExcellent())? 1
						:((delay <= extra.getDelay_param().getMedium())?2:3);
				UsableIdc usableIdc 
					= new UsableIdc(serverInfo.getId(), delay , (int)serverInfo.getNetFluctuate() ,level);
				usableIdcs.add(usableIdc);
			}
		}
		if(usableIdcs.size() > 1){
			Collections.sort(usableIdcs);
		}
		int maxCount = extra == null ? 5 : extra.getMax_idc();
		if(usableIdcs.size() <= maxCount){
			CloudpcCache.saveUsableIdcs(usableIdcs);
		}else{
			CloudpcCache.saveUsableIdcs(usableIdcs.subList(0, maxCount));
		}
		setState(STATE_INIT_SUCCESS);
		LogUtil.log("ming-testNetManager", "selectGoodIdc succ:"+usableIdcs.size());
	}
	
	// stores default delay and fluctuation thresholds when none are cached yet
	public static void initDefaultThreshold() {
		if (CloudpcCache.getDelayThreshold() == null) {
			TestDelayServerData.Extra extra = new TestDelayServerData.Extra();
			TestDelayServerData.Level delayLevel = new TestDelayServerData.Level(30, 40, 67);
			TestDelayServerData.Level netLevel = new TestDelayServerData.Level(0, 0, 65);
			extra.setDelay_param(delayLevel);
			extra.setNetWork_param(netLevel);
			extra.setMax_idc(5);
			CloudpcCache.saveDelayThreshold(extra);
		}
	}
	
	/**
	 * The idle handler returns false, so it fires once and is then removed; it schedules
	 * checkUserIp on the Timer thread 1000 ms later. The method does nothing for a null context, a
	 * rapid repeat call or when automatic selection is off.
	 */
	public void scheduleIdleCheck(final Context context) {
		if (context == null){
			return;
		}
		if(ClickUtils.isRapidClick()){
			return;
		}
		if(!PhoneStorage.isAutoSelectIdc()){
			return;
		}
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				timer.schedule(new TimerTask() {
						@Override
						public void run() {
							checkUserIp(context);
						}
					}, 1000);
				return false;	
			}
		});
	}

	public interface OnIdcUsableCallback {
		void onIdcUsableSuccess();
	}

	// Waits for the current selection run (starting one if needed) and reports when it has ended.
	public void scheduleIdleCheck(Context context, final OnIdcUsableCallback callback) {
		requestUsableIdcs(context, new SelectionListener() {
			@Override
			public void onResult(int state, int progress, List<UsableIdc> idcList) {
				// Progress updates are ignored. Clearing listener on either final state stops
				// later updates from reaching this wrapper.
				if (state == STATE_INIT_SUCCESS || state == STATE_INIT_ERROR) {
					listener = null;
					callback.onIdcUsableSuccess();
				}
			}
		});
	}

	/**
	 * When the state is initial or success and a list is cached, it returns that list at once with
	 * progress 100. While a run is in progress it reports the current progress and keeps the
	 * listener for later setState calls. After an error, or with nothing cached, it starts a new
	 * run.
	 */
	public void requestUsableIdcs(Context context,SelectionListener listener){
		this.listener = listener;
		if(getState() == STATE_INIT || getState() == STATE_INIT_SUCCESS){
			List<UsableIdc> usableIdcs = CloudpcCache.getUsableIdcs();
			if(usableIdcs != null){
				if(listener != null){
					listener.onResult(STATE_INIT_SUCCESS , 100 , usableIdcs);
				}
				this.listener = null;
				return;
			}
		}else if(getState() != STATE_INIT_ERROR){
			if(getState() == STATE_INIT_PROCESSING && listener != null){
				listener.onResult(STATE_INIT_PROCESSING , progress , null);
			}
			return;
		}
		checkUserIp(context);
	}
	
	public void testIdcList(final TestDelayServerData testServerList) {
		if (testServerList.getData() == null || testServerList.getData().size() == 0) {
			setState(STATE_INIT_ERROR);
			return;
		}
		progress = 0;
		setState(STATE_INIT_PROCESSING);
		// Each server's integer share of 100. Three servers give 33 each, so progress goes 0, 33,
		// 66 and is then set to 100 on the last result.
		int perServer = 100 / testServerList.getData().size();
		// Tasks must be cancelled before testServers clears the task list, because tasks dropped
		// from that list can no longer be reached by cancelAll.
		delayTester.cancelAll();
		final ArrayList<TestServerInfo> testedServers = new ArrayList(testServerList.getData().size());
		delayTester.setListener(new DelayTester.TestResultListener() {
			@Override
			public void onServerTested(TestServerInfo server) {
				testedServers.add(server);
				if (testedServers.size() == testServerList.getData().size()) {
					LogUtil.log("ming-testNetManager","test net complete");
					progress = 100;
					selectGoodIdc(testedServers,testServerList.getExtra());
				} else {
					progress += perServer;
					setState(STATE_INIT_PROCESSING);
				}
			}
		});
		delayTester.testServers(testServerList.getData());
	}
	
}
