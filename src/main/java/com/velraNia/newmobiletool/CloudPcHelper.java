/*
 * Starts a cloud PC session through CloudpcSdkProvider. launchCloudPc reads the product number
 * from settings. launchCloudPcForProduct sets the coin amounts by product and membership.
 * connectCloudPc maps the product to a code; when the SDK is already logged in, it hands
 * everything to ConnectStatusCallback. Otherwise checkBalanceAndLaunch compares the MoBi balance
 * and requires a bound phone. ensureCloudPcReady then logs into the SDK if needed before
 * ProductConnectCallback runs. syncAccount clears the init flag so that the next readiness check
 * logs in again.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.StringUtils2;

/**
 * 云电脑帮助工具类
 */
public class CloudPcHelper {

	public static boolean initialized;

	public static void launchCloudPc(Context mContext, String text) {
		// "1" selects PRODUCT104 and "2" selects PRODUCT105. Any other value, including the
		// default "0", ends up as PRODUCT103.
		String mode = Setting.getString(mContext, "CloudComputer_config", "0");
		int product = StringUtils2.toInt(mode);
		launchCloudPcForProduct(mContext, product, text);
	}

	/**
	 * 展示云电脑充值面板
	 */
	public static void showCloudPcPanel(Context mContext) {
		// Users who are not logged in get login tips instead of the recharge window.
		if (!com.velraNia.Setting.isLoggedIn()) {
			ToolHelper.showLoginTips(mContext);
			return;
		}
		TopMenuActions.openRechargeWindow(mContext, true);
	}

	public static void showNotEnoughDialog(Context mContext) {
		String msg = mContext.getString(R.string.mobi_not_enough);
		showAlertDialog(mContext, msg);
	}

	public static void showAlertDialog(Context mContext, String msg) {
		new CustomAlertDialog(mContext)
				.setTitle(mContext.getString(R.string.Alarm))
				.setMessage(msg)
				.setConfirm(mContext.getString(R.string.Confirm),
						new ConfirmDialogListener(mContext))
				.setCancel(mContext.getString(R.string.Cancel),
						new CancelDialogListener())
				.show();
	}

	public static void launchCloudPcForProduct(final Context mContext,
			final int product, final String text) {
		int needMobi = 0;
		int needMinMobi = 0;
		// Product 2 costs nothing. Product 1 sets needMobi to 40 for members and 60 otherwise. Any
		// other product sets needMinMobi to 30 for members and 50 otherwise. The negated else-if
		// always matches when the first test fails.
		if (product == 2) {
			needMobi = 0;
		} else if (product == 1) {
			if (hasMembershipGrade(mContext)) {// 星级会员
				needMobi = 40;
			} else if (!hasMembershipGrade(mContext)) {// 非星级会员
				needMobi = 60;
			}
			needMinMobi = 0;
		} else {
			if (hasMembershipGrade(mContext)) {// 星级会员
				needMobi = 0;
				needMinMobi = 30;
			} else if (!hasMembershipGrade(mContext)) {// 非星级会员
				needMobi = 0;
				needMinMobi = 50;
			}
		}
		connectCloudPc(mContext, product, text, false, needMobi, needMinMobi);
	}

	/**
	 * 连接三种不同的云电脑<br>
	 * 
	 * @param product
	 *            2:PRODUCT105 1:PRODUCT104 其他:PRODUCT103
	 * @param text
	 *            标题
	 * @param needMobi
	 *            product为1时需要的魔币数量
	 * @param needMinMobi
	 *            其他普通电脑需要的魔币数量
	 */
	public static void connectCloudPc(final Context mContext,
			final int product, final String text, final boolean closeStatus,
			final int needMobi, final int needMinMobi) {
		String productCode = "PRODUCT103";
		if (product == 1) {
			productCode = "PRODUCT104";
		} else if (product == 2) {
			productCode = "PRODUCT105";
		}
		// When logged in, the balance check here is skipped and both amounts go to
		// ConnectStatusCallback.
		if (CloudpcSdkProvider.isLogin()) {
			CloudpcSdkProvider.getConnectStatus(mContext, productCode, false,
					new ConnectStatusCallback(mContext, productCode, text,
							closeStatus, product, needMobi, needMinMobi));
		} else {
			checkBalanceAndLaunch(mContext, product, text, productCode,
					closeStatus, needMobi, needMinMobi);
		}
	}

	static void checkBalanceAndLaunch(Context mContext, int product,
			String text, String productCode, boolean closeStatus, int needMobi,
			int needMinMobi) {
		boolean canGo = true;
		// Product 2 is never blocked. For example, product 1 with a balance of 50 and a non-member
		// need of 60 opens the recharge panel.
		if (product == 2) {
		} else if (product == 1) {
			if (com.velraNia.Setting.getUserInfo(mContext).MoBi < needMobi) {
				canGo = false;
			}
		} else {
			if (com.velraNia.Setting.getUserInfo(mContext).MoBi < needMinMobi) {
				canGo = false;
			}
		}

		if (!canGo) {
			showCloudPcPanel(mContext);
		} else {// 云电脑需要绑定手机号才能使用
			String phone = com.velraNia.Setting.getUserInfo(mContext).CellphoneNum;
			// An empty phone number shows a dialog whose confirm button goes to
			// BindPhoneConfirmListener.
			if (TextUtils.isEmpty(phone)) {
				showConfirmDialog(mContext,
						mContext.getString(R.string.bind_phone_tips));
			} else {
				ensureCloudPcReady(mContext, new ProductConnectCallback(product,
						mContext, text, closeStatus));
			}
		}
	}

	/**
	 * 确保云電腦相關內容初始化完成
	 */
	public static void ensureCloudPcReady(final Context mContext) {
		ensureCloudPcReady(mContext, (MobileApi.ResultCallback) null);
	}

	public static void showConfirmDialog(Context mContext, String msg) {
		new CustomAlertDialog(mContext)
				.setTitle(mContext.getString(R.string.Alarm))
				.setMessage(msg)
				.setConfirm(mContext.getString(R.string.Confirm),
						new BindPhoneConfirmListener(mContext))
				.setCancel(mContext.getString(R.string.Cancel),
						new DialogDismissListener())
				.show();
	}

	/**
	 * 确保云電腦相關內容初始化完成
	 */
	public static void ensureCloudPcReady(final Context mContext,
			final MobileApi.ResultCallback callback) {
		String login = Setting.getFlag(mContext, "loginDL_hasInitCloudComputer",
				false);
		boolean hasInit = StringUtils2.toBoolean(login);
		// When the SDK is logged in and the init flag is true, the callback gets
		// onObjectResult(null) and then onMessage(null) at once. Otherwise the SDK logs in with
		// the current user's profile, and SdkLoginListener receives the callback.
		if (CloudpcSdkProvider.isLogin() && hasInit) {
			if (callback != null)
				callback.onObjectResult((Object) null);
			if (callback != null) {
				callback.onMessage(null);
			}
		} else {
			PartnerUserInfo userInfo = new PartnerUserInfo();
			userInfo.setUserName(com.velraNia.Setting.getUserInfo(mContext)
					.getUserName());
			userInfo.setNickName(com.velraNia.Setting.getUserInfo(mContext).NickName);
			userInfo.setUserImgUrl(com.velraNia.Setting.getUserInfo(mContext).HeadIMG);
			userInfo.setUserPhoneNum(com.velraNia.Setting.getUserInfo(mContext).CellphoneNum);
			Log.e("CloudPc", "phone:"
					+ com.velraNia.Setting.getUserInfo(mContext).CellphoneNum);
			CloudpcSdkProvider.loginSdk(mContext, userInfo, false,
					new SdkLoginListener(mContext, callback));
		}
	}

	public static boolean hasMembershipGrade(Context mContext) {
		// The grade is read from settings under "getUserGradeStatus" plus the current user name,
		// default "0". A value of 1 or more, such as "2", counts as a member.
		String userName = Setting.getCurrentUser().getUserName();
		String status = Setting.getString(mContext, "getUserGradeStatus" + userName,
				"0");
		int value = StringUtils2.toInt(status);
		return value >= 1;
	}

	public static void openCloudPcMenu(Context mContext) {
		TopMenuActions.openRechargeDefault(mContext);
	}

	public static void openGetBeans(Context mContext) {
		openCloudPcMenu(mContext);
	}

	// After the account changed (phone bound, new password) the SDK logs in again with it.
	public static void syncAccount(Context mContext) {
		// Clearing the flag forces ensureCloudPcReady down the login path even when the SDK is
		// already logged in.
		Setting.saveFlag(mContext, "loginDL_hasInitCloudComputer", false);
		ensureCloudPcReady(mContext);
	}
}
