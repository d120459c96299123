/*
 * Receives MobileApi's callbacks for one red-bag recovery tied to a row's button. onResult
 * disables the button and shows a loading dialog stored on the adapter, onObjectResult applies the
 * outcome, onMessage dismisses and drops that dialog, and onFailure does nothing.
 */
package com.velraNia.mobilecircle.adapter;

import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RedBagEntity;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.Setting;
import com.miraria.mobiletool.ToastUtils;

class RecoverCallback implements MobileApi.ResultCallback {
    final RedBagRecoveryAdapter adapter;
    final RedBagEntity entity;
    final TextView view;

    RecoverCallback(RedBagRecoveryAdapter redBagRecoveryAdapter, RedBagEntity item, TextView textView) {
        this.adapter = redBagRecoveryAdapter;
        this.entity = item;
        this.view = textView;
    }

    @Override
    public void onResult(String message) {
		view.setEnabled(false);
		if(adapter.loader==null){
			adapter.loader = new LoadingDialog2();
		}
		adapter.loader.show(adapter.context, true);
    }

    @Override
    public void onObjectResult(Object result) {
		// result must be a non-null Integer, or the cast or unboxing throws. Only 0 and 1 are
		// handled; other values change nothing.
		int flag = (Integer) result;
		switch (flag) {
		case 0:
			// A canRecovery of 1 makes RedBagRecoveryAdapter hide this row's button on its next
			// redraw.
			entity.setCanRecovery(1);
			view.setEnabled(false);
			view.setText(adapter.context.getString(R.string.redbag_recovered));
			ToastUtils.showLongRes(R.string.redbag_recovery_success);
			// The stored balance grows by the bag's surplus before the refresh: for example, 100
			// plus a surplus of 20 gives 120.
			int nowBean = Setting.getUserInfo(adapter.context).MoBi;
			Setting.getUserInfo(adapter.context).MoBi = nowBean+entity.getSurplusBean();
			ToolHelper.refreshMobileCircle(adapter.context);
			break;
		case 1:
			entity.setCanRecovery(0);
			// Failure re-enables the button that onResult disabled, so the user can try again.
			view.setEnabled(true);
			view.setText(adapter.context.getString(R.string.redbag_to_recovery));
			ToastUtils.showLongRes(R.string.redbag_recovery_fail);
			break;
		}
    }

    @Override
    public void onMessage(String result) {
        if(adapter.loader!=null){
              adapter.loader.dismiss();
              adapter.loader = null;
          }  
    }

    @Override
    public void onFailure(String message) {

    }
}
