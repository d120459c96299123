/*
 * Starts the payment chosen in the owning PayDialog when a dialog button is pressed, dispatching
 * on its paymentMethod string to WeChat, Alipay, PayPal or modou handling, then cancels the
 * dialog.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixrinix.CenterDataParser;

class PayChoiceListener implements DialogInterface.OnClickListener {  

	final PayDialog owner;

    PayChoiceListener(PayDialog Owner) {
		owner = Owner;
	}
	
	@Override  
    public void onClick(DialogInterface dialog, int which) {  
		if(owner.paymentMethod.equals("pay_weichat")){
			owner.startWeixinPay();
		}
		else if(owner.paymentMethod.equals("pay_alipay")){
			owner.startAlipay();
		}else if (owner.paymentMethod.equals("pay_paypal")) {
			owner.openPaypalWeb();
		}
		else if(owner.paymentMethod.equals("pay_modou")){
			
			// For modou, font packages go to the font purchase flow using the static payInfo cast
			// to ThemeItem; other packages get a theme purchase prompt built from payInfo2.
			if(ToolHelper.isFontFlag(owner.payInfo2.packageName)){
				ToolHelper.showFontStylePurchase((Activity)owner.context, (CenterDataParser.ThemeItem) PayDialog.payInfo);
			}
			else
				ToolHelper.showStyleBuyPrompt((Activity)owner.context, new CenterDataParser.ThemeInfo(owner.payInfo2), owner.payInfo2.title);	
		}
		
        dialog.cancel();  
    }  }
