/*
 * Handles the server reply for one PasswordChangeView. The reply string is parsed into a Common
 * object. A success flag of 1 stores the new password and closes the panel, any other value issues
 * a new verification code, and any message is shown. A reply that does not parse changes nothing.
 */
package com.velraNia;

import android.text.TextUtils;

import com.velraNia.mobilecircle.entity.Common;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

class UpdatePasswordCallback implements NetworkUtils.Callback<String>{
	final PasswordChangeView owner;

	UpdatePasswordCallback(PasswordChangeView panel) {
		owner = panel;
	}

	@Override
	public void onSuccess(String type,String url) {
		Common p = JsonParser.parse(Common.class, type);
		
		if(p!=null){
			
			if(p.getSuccess()==1){
				// Reads the field again, trimmed the same way submit trimmed it before encoding.
				Setting.password=owner.newPassInput.getText().trim();
                owner.close();
			}
			else{
				owner.resetVerifyCode();
			
			}
			if(!TextUtils.isEmpty(p.getMessage())){
				Setting.showMessage(owner.context19, p.getMessage());
			}

		}				
		
	}

	@Override
	public void onFail(NetworkUtils.NetworkFialEnum type,String url,String resultStr) {
		// A network failure only shows a toast. The current code and the fields stay unchanged.
		ToastUtils.showLongRes(R.string.net_error);	
	}

	@Override
	public void onFinish(String url) {
		
	}

	@Override
	public void onStart(String url) {
		
	}
}
