/*
 * Builds the account registration screen and drives two ways to sign up. On the form path,
 * register trims and validates the inputs, then calls MobileApi.register with a RegisterCallback.
 * On the third-party path, a platform click listener sets platformType and calls authorize. The
 * ShareSDK callbacks onCancel, onError and onComplete post codes 2, 3 and 4 to an AuthHandler,
 * whose code 4 calls handleAuthMessage; fillUserInfo then copies the platform profile into
 * userInfo, and submitUserInfo sends it to ThirdLoginApi. Shared state such as context20,
 * userInfo, platformType and the buttons is package-private so the helper listeners can read and
 * write it.
 */
package com.velraNia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.MaxLengthFilter;
import com.ixrinix.api.account.ThirdLoginApi;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Acts as the PlatformActionListener for every platform authorized here, so ShareSDK results
 * arrive in the three callback methods at the end of the class.
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class RegisterView extends com.velraNia.control.BaseTileView implements PlatformActionListener {

    // Copy of the latest layout params, refreshed in the constructor and in resize.
    com.miraria.mobiletool.Setting.ViewBounds currentParams;
	private LinearLayout titleBar;
	private ViewGroup registerLayout;
	private com.velraNia.newmobiletool.TitleBarFactory panelFactory;

	private EditText accountNameInput, nicknameInput, emailInput;
	EditText passwordInput;
	CheckBox manCheck, womanCheck;
	private CheckBox showPasswordCheck;

	private Button registerButton;
	private TextView goLoginText;
	private LinearLayout rootLayout;

	private String accountName = "", nickName = "", email = "";
	private String title = "", password = "";

	// True only when third-party login is enabled and not blocked in Setting.
	private boolean thirdPartyEnabled = false;
	// Platform family set by fillUserInfo. Wechat maps to WechatMoments, QQ maps to QZone, and
	// unknown names fall back to WechatMoments.
	private String platformName = WechatMoments.NAME;
	private View thirdLoginView;
	private TextView thirdLoginTip;
	private FrameLayout chineseLoginLayout;
	private FrameLayout abroadLoginLayout;
	// Sign-in buttons. Each listener makes its own button unclickable, and AuthHandler makes all
	// of them clickable again on cancel or error.
	TextView facebookButton, twitterButton,googlePlusButton, wechatButton, qqButton,weiboButton;

	// Receives the ThirdLoginApi result; on a failure with the network available, it resubmits
	// userInfo.
	private NetworkUtils.RequestCallback<String> userInfoCallback = new UserInfoCallback2(this);
	// Created lazily by AuthHandler on the first completed authorization.
	ProgressDialog progressDialog;

	// Context the view was built with; submitUserInfo casts it to Activity, so it must be one.
	Context context20;
	String returnPage;
	UserInfo userInfo;
	// Platform label set by the click listeners, for example Wechat or SinaWeibo. It starts empty,
	// so the equals checks in authorize never see null.
	String platformType;

	// Bound to the looper of the thread that builds the view, so SDK callbacks posted to it run on
	// that thread.
	private Handler handler = new AuthHandler(this);

	public RegisterView(Context context,final AbsoluteLayout.LayoutParams layoutParams) {

		super(context);

		context20=context;

		// A static flag makes SDK initialization happen once per process rather than once per
		// view.
		if(!OneKeyShare.sdkInitialized){
			ShareSDK.initSDK(context.getApplicationContext());
			OneKeyShare.sdkInitialized = true;
		}

		MobclickAgent.onEvent(context, "Register");
		ToolHelper.clearShareSdkPrefs(context);
		// Fresh UserInfo that fillUserInfo fills with the platform profile.
		userInfo = new UserInfo(context);

		setLayoutParams(layoutParams);
		platformName=WechatMoments.NAME;
		platformType="";
		currentParams = Setting.copyLayoutParams(layoutParams);

		thirdPartyEnabled = Setting.isThirdLoginEnabled() && !Setting.thirdLoginBlocked;

		panelFactory = new com.velraNia.newmobiletool.TitleBarFactory(context);

		titleBar = panelFactory.createTitleBar();
		int ddd = 0;
		// Title bar height is screenUnit * 22 / 72 with integer division, so 720 gives 220.
		// Without a title bar the height is 0, and the form starts at the top.
		if (Setting.showsTitleBar())
			ddd = Setting.screenUnit * 22 / 72;

		titleBar.setLayoutParams(Setting.createLayoutParams(0, 0, LayoutParams.MATCH_PARENT,ddd));

		addView(titleBar);
		// The title bar's bounds give the form its top offset and its height.
		com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getViewBounds(titleBar);

		registerLayout = (ViewGroup) inflate(context, R.layout.mine_reg, null);
		// The form sits directly under the title bar and takes the remaining height, so 1280 minus
		// 220 leaves 1060.
		registerLayout.setLayoutParams(Setting.createLayoutParams(0, bounds.bottom , layoutParams.width,layoutParams.height- bounds.height));
		addView(registerLayout);

		accountNameInput = (EditText) registerLayout.findViewById(R.id.edit_accountname);
		passwordInput = (EditText)registerLayout.findViewById(R.id.edit_password);
		nicknameInput = (EditText)registerLayout.findViewById(R.id.edit_nickname);
		emailInput = (EditText)registerLayout.findViewById(R.id.edit_email);

		TextView tvaccountname=(TextView)registerLayout.findViewById(R.id.tv_accountname);
		TextView tvpassword=(TextView)registerLayout.findViewById(R.id.tv_password);
		TextView tvnickname=(TextView)registerLayout.findViewById(R.id.tv_nickname);
		TextView tvemail=(TextView)registerLayout.findViewById(R.id.tv_email);
		TextView tvsex=(TextView)registerLayout.findViewById(R.id.tv_sex);

		tvaccountname.setTextSize(Setting.scaleTextSize(14));
		tvpassword.setTextSize(Setting.scaleTextSize(14));
		tvnickname.setTextSize(Setting.scaleTextSize(14));
		tvemail.setTextSize(Setting.scaleTextSize(14));
		tvsex.setTextSize(Setting.scaleTextSize(14));

		accountNameInput.setTextSize(Setting.scaleTextSize(14));
		accountNameInput.setPadding(Setting.inputPadding,Setting.inputPadding,Setting.inputPadding,Setting.inputPadding);
		passwordInput.setTextSize(Setting.scaleTextSize(14));
		passwordInput.setPadding(Setting.inputPadding,Setting.inputPadding,Setting.inputPadding,Setting.inputPadding);
		nicknameInput.setTextSize(Setting.scaleTextSize(14));
		nicknameInput.setPadding(Setting.inputPadding,Setting.inputPadding,Setting.inputPadding,Setting.inputPadding);
		emailInput.setTextSize(Setting.scaleTextSize(14));
		emailInput.setPadding(Setting.inputPadding,Setting.inputPadding,Setting.inputPadding,Setting.inputPadding);

		rootLayout = (LinearLayout) registerLayout.findViewById(R.id.root_layout);

		// Account name and nickname are capped at 20 by MaxLengthFilter; password and email have
		// no length filter.
		accountNameInput.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		nicknameInput.setFilters(new InputFilter[] { new MaxLengthFilter(20) });

		showPasswordCheck = (CheckBox)registerLayout.findViewById(R.id.cb_eye);
		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener2(this));
		// The unchecked box already reports false, so setChecked(false) fires no change; the next
		// line therefore sets the masked input type directly.
		showPasswordCheck.setChecked(false);
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

		manCheck = (CheckBox) registerLayout.findViewById(R.id.cb_man);
		womanCheck = (CheckBox) registerLayout.findViewById(R.id.cb_women);
		manCheck.setTextSize(Setting.scaleTextSize(12));
		womanCheck.setTextSize(Setting.scaleTextSize(12));

		// Man is checked before the listeners are attached, so this starting state triggers no
		// cross-toggling.
		manCheck.setChecked(true);
		womanCheck.setChecked(false);

		manCheck.setOnCheckedChangeListener(new ManCheckListener(this));
		womanCheck.setOnCheckedChangeListener(new WomanCheckListener(this));

		registerButton = (Button) registerLayout.findViewById(R.id.btn_reg);
		// Form submission goes through register, which validates every field before any network
		// call.
		registerButton.setOnClickListener(new AlipayClickListener(this));

		goLoginText = (TextView) registerLayout.findViewById(R.id.tv_gologin);

		ViewGroup.LayoutParams buttonParams = registerButton.getLayoutParams();
		buttonParams.height = Setting.buttonHeight;
		registerButton.setLayoutParams(buttonParams);

		goLoginText.setOnClickListener(new GoLoginClickListener(this, context));
		registerButton.setTextSize(Setting.scaleTextSize(14));
		registerButton.setPadding(0, Setting.buttonPadding,0, Setting.buttonPadding);
		goLoginText.setPadding(0, Setting.buttonPadding, 0, Setting.buttonPadding);
		goLoginText.setTextSize(Setting.scaleTextSize(14));
		// With attachToRoot true, inflate adds login_third to rootLayout and returns rootLayout,
		// so the later lookups search the whole root layout.
		if(thirdLoginView==null)
			thirdLoginView = Launcher.getInstance(context).getInflater().inflate(R.layout.login_third, rootLayout, true);
		// tips
		thirdLoginTip = (TextView) thirdLoginView.findViewById(R.id.thrid_login_tip);
		thirdLoginTip.setTextSize(Setting.scaleTextSize(14));
		//chinese login container
		chineseLoginLayout = (FrameLayout) thirdLoginView.findViewById(R.id.fl_chinese_login);
		//abroad login container
		abroadLoginLayout = (FrameLayout)thirdLoginView.findViewById(R.id.fl_abroad_login);
		//facebook button for abroad login
		facebookButton = (TextView) thirdLoginView.findViewById(R.id.imgfacebook);
		// twitter button for abroad login
		twitterButton = (TextView) thirdLoginView.findViewById(R.id.imgtwitter);
		//google plus button for abroad login
		googlePlusButton = (TextView) thirdLoginView.findViewById(R.id.imggoogle);
		//wechat login button ,common for chinese and abroad login
		wechatButton = (TextView) thirdLoginView.findViewById(R.id.imgWechat);
		// The package type chooses which sign-in group shows: package_eng shows the abroad
		// buttons, package_normal shows the Chinese buttons, and any other type shows neither.
		// With no launcher, both groups keep their layout visibility.
		if(Launcher.getInstance(context) != null){
			String pkgType=	Launcher.getInstance(context).getPackageType();
			if(pkgType.equals("package_eng")){
				chineseLoginLayout.setVisibility(View.GONE);
				abroadLoginLayout.setVisibility(View.VISIBLE);
			}else if(pkgType.equals("package_normal")){
				chineseLoginLayout.setVisibility(View.VISIBLE);
				abroadLoginLayout.setVisibility(View.GONE);
			} else{
				//other package show none
				chineseLoginLayout.setVisibility(View.GONE);
				abroadLoginLayout.setVisibility(View.GONE);
			}
		}

		// qq login button
		qqButton = (TextView) thirdLoginView.findViewById(R.id.imgQQ);

		// weibo login button
		weiboButton = (TextView) thirdLoginView.findViewById(R.id.imgWeibo);

		//drawable resized
		wechatButton.setCompoundDrawables(null,JsonParser.getScaledDrawable(context, R.drawable.logo_wechat, Setting.iconSize,Setting.iconSize),  null, null);
		qqButton.setCompoundDrawables(null,JsonParser.getScaledDrawable(context, R.drawable.logo_qq, Setting.iconSize,Setting.iconSize),  null, null);
		weiboButton.setCompoundDrawables(null,JsonParser.getScaledDrawable(context, R.drawable.logo_sinaweibo, Setting.iconSize,Setting.iconSize),  null, null);
		facebookButton.setCompoundDrawables(null,JsonParser.getScaledDrawable(context, R.drawable.ssdk_oks_classic_facebook, Setting.iconSize,Setting.iconSize),  null, null);
		twitterButton.setCompoundDrawables(null,JsonParser.getScaledDrawable(context, R.drawable.ssdk_oks_classic_twitter, Setting.iconSize,Setting.iconSize),  null, null);
		googlePlusButton.setCompoundDrawables(null,JsonParser.getScaledDrawable(context, R.drawable.ssdk_oks_classic_googleplus, Setting.iconSize,Setting.iconSize),  null, null);

		wechatButton.setTextSize(Setting.scaleTextSize(14));
		qqButton.setTextSize(Setting.scaleTextSize(14));
		weiboButton.setTextSize(Setting.scaleTextSize(14));
		facebookButton.setTextSize(Setting.scaleTextSize(14));
		twitterButton.setTextSize(Setting.scaleTextSize(14));
		googlePlusButton.setTextSize(Setting.scaleTextSize(14));

		// Each listener sets platformType and disables its own button before it calls authorize.
		wechatButton.setOnClickListener(new WechatClickListener(this));
		qqButton.setOnClickListener(new QqLoginClickListener(this));
		weiboButton.setOnClickListener(new SinaWeiboClickListener(this));
		facebookButton.setOnClickListener(new FacebookClickListener(this));
		twitterButton.setOnClickListener(new TwitterClickListener(this));
		googlePlusButton.setOnClickListener(new GooglePlusClickListener(this));
	}

	// Reads the platform name from slot 0 of the Object[] that onComplete stores in msg.obj. A
	// wrong shape is caught and printed, so nothing is submitted.
	void handleAuthMessage(Message msg) {
		try {
			String platFormName=(String)((Object[]) msg.obj)[0];
			fillUserInfo(platFormName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Does nothing when the context or userInfo is missing.
	void fillUserInfo(final String platFormName) {
		try {
			if(context20==null||userInfo==null)return ;
			Platform plat = ShareSDK.getPlatform(platFormName);
			// Collapses platform names into families: Wechat or WechatMoments give WechatMoments,
			// QQ or QZone give QZone, SinaWeibo stays as it is, and all others fall back to
			// WechatMoments.
			if (platFormName.equals(WechatMoments.NAME) || platFormName.equals(Wechat.NAME)) {
				platformName = WechatMoments.NAME;
			} else if (platFormName.equals(QZone.NAME)|| platFormName.equals(QQ.NAME)) {
				platformName = QZone.NAME;
			} else if (platFormName.equals(SinaWeibo.NAME)) {
				platformName = SinaWeibo.NAME;
			} else {
				platformName = WechatMoments.NAME;
			}

			try {
				// The profile is copied only when ShareSDK has the platform and its stored
				// database; otherwise nothing is submitted.
				if (plat != null && plat.getDb() != null) {
					// Gender "m" maps to the boy label; any other value, null included, maps to
					// the girl label.
					String sex = "m".equals(plat.getDb().getUserGender()) ? context20.getString(R.string.tpl_boy) : context20.getString(R.string.tpl_girl);
					userInfo.Sex=sex;
					userInfo.HeadIMG=plat.getDb().getUserIcon();
					userInfo.NickName=plat.getDb().getUserName();
					userInfo.ID=plat.getDb().getUserId();
					if(userInfo!=null)
						submitUserInfo(userInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void submitUserInfo(UserInfo info) {

		if (info != null) {
			// Sends the profile together with platformType. The result arrives in
			// userInfoCallback, whose failure path can call this method again.
			ThirdLoginApi tmp = new ThirdLoginApi((Activity)context20);
			tmp.login(info,userInfoCallback, platformType);
		}
	}

	// Repeats the constructor's geometry for new params: the title bar height comes from
	// screenUnit, then the form is placed below it with the leftover height. requestLayout makes
	// both children measure again.
	@Override
	public void resize(final AbsoluteLayout.LayoutParams layoutParams) {
		setLayoutParams(layoutParams);
		currentParams = Setting.copyLayoutParams(layoutParams);
		int ddd = 0;
		if (Setting.showsTitleBar())
			ddd = Setting.screenUnit * 22 / 72;
		titleBar.setLayoutParams(Setting.createLayoutParams(0, 0, LayoutParams.MATCH_PARENT,ddd));
		com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getViewBounds(titleBar);
		registerLayout.setLayoutParams(Setting.createLayoutParams(0, bounds.bottom , layoutParams.width,layoutParams.height- bounds.height));
		registerLayout.requestLayout();
		titleBar.requestLayout();

	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
	}

	// Registers this view for the platform's callbacks and turns on SSO only for QQ and SinaWeibo.
	// Then showUser(null) asks for the signed-in user's profile, which reports back with
	// ACTION_USER_INFOR.
	void authorize(Platform plat)
	{
		//设置使用SSO进行授权
		plat.setPlatformActionListener(this);
		if(platformType.equals("QQ")||platformType.equals("SinaWeibo")){
			plat.SSOSetting(true);
		}
		plat.showUser(null);
	}

	void register(String account) {
		accountName = accountNameInput.getText().toString().trim();
		accountNameInput.setText(accountName);

		nickName = nicknameInput.getText().toString().trim();
		nicknameInput.setText(nickName);

		email = emailInput.getText().toString().trim().replace(" ", "");
		emailInput.setText(email);

		// Title is Sir when the man box is checked, otherwise Miss.
		title = manCheck.isChecked() ? context20.getString(R.string.Sir) : context20.getString(R.string.Miss);

		password = passwordInput.getText().toString().trim();
		passwordInput.setText(password);

		// Checks run in order; the first failure shows its message and stops, so nothing is sent
		// until all checks pass.
		if (accountName.equals("")) {
			Setting.showMessage(context20, context20.getString(R.string.UsernameNeed));
			return;
		}
		if (!Setting.isValidUsername(accountName)) {
			Setting.showMessage(context20, context20.getString(R.string.Username_error));
			return;
		}

		if (password.equals("")) {
			Setting.showMessage(context20, context20.getString(R.string.PasswordNeed));
			return;
		}
		if (Setting.hasSpecialChar(password)) {
			Setting.showMessage(context20, context20.getString(R.string.PassswordHasSpecChar));
			return;
		}

		if (nickName.equals("")) {
			Setting.showMessage(context20, context20.getString(R.string.NickIsNeed));
			return;
		}
		if (Setting.hasSpecialChar(nickName)) {
			Setting.showMessage(context20, context20.getString(R.string.NickHasSpecChar));
			return;
		}
		if (!Setting.isValidEmail(email)) {
			Setting.showMessage(context20, context20.getString(R.string.EmailIsWrong));
			return;
		}

		// The waiting indicator stays until RegisterCallback finishes it on success or hides it on
		// a message.
		if(Launcher.getInstance(context20) != null)
			Launcher.getInstance(context20).showWaiting(context20.getString(R.string.CheckRegInfo));
		MobileApi.register(context20, accountName, password, nickName, email,title, true, new RegisterCallback(this));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action is reported. Code 2 makes AuthHandler re-enable the buttons
		// and show a cancel toast.
		if(action == Platform.ACTION_USER_INFOR){
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			// Packs the platform name and the result map, in that order, as an Object[] that
			// handleAuthMessage reads back by index.
			Message msg = new Message();
			msg.what = 4;
			msg.obj = new Object[] {plat.getName(), res};
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Code 3 re-enables the buttons and shows an error toast; the stack trace is printed for
		// every action.
		if(action == Platform.ACTION_USER_INFOR){
			handler.sendEmptyMessage(3);
		}
		t.printStackTrace();
	}

}
