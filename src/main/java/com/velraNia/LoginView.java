/*
 * Login screen: lays out a title bar above an inflated login form, checks a locally generated
 * verification code and the typed fields, and runs both password and third-party logins. Password
 * login runs attemptLogin, then MobileApi.loginWithPassword, then AccountLoginCallback, then
 * handleLoginResponse. Third-party login runs a platform button listener, then authorize, then the
 * ShareSDK callbacks onComplete, onCancel or onError. These post to LoginHandler, which calls
 * onAuthMessage, then fillUserFromPlatform, submitThirdPartyLogin and ThirdPartyLoginCallback,
 * ending in handleLoginResponse. The loading dialog, platform buttons, passwordInput, context and
 * returnTarget are package-visible so those helper classes can reach them.
 */
package com.velraNia;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.CircleXmlParser;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;
import com.velraNia.newmobiletool.TitleBarFactory;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView extends BaseTileView implements PlatformActionListener {
    /**
     * These hold the trimmed values from the most recent attemptLogin. handleLoginResponse passes
     * them to CircleXmlParser.loadUserInfo for both login kinds, so a third-party login gets
     * whatever was last typed, or empty strings if nothing was.
     */
    private String userName = "", password = "";
    /**
     * Platform code sent to the server: 2 Wechat, 3 QQ, 4 SinaWeibo, 5 Facebook, 6 Twitter, 7
     * GooglePlus. fillUserFromPlatform sets it and submitThirdPartyLogin reads it. It keeps its
     * previous value, initially 2, when the platform name matches none of these.
     */
    private int platformType = 2;
    /**
     * Built in the field initializer, so messages are handled on the looper of the thread that
     * constructs this view.
     */
    private Handler handler = new LoginHandler(this);
    /**
     * One dialog serves the password flow, the third-party flow and the callback classes;
     * whichever path needs it first creates it.
     */
    LoadingDialog2 loadingDialog;
    private TitleBarFactory loginPage;
    private LinearLayout topBar;
    private ViewGroup loginContainer;
    private EditText accountInput;
    EditText passwordInput;
    private LinearLayout rootLayout;
    private TextView rememberCheck, forgotPasswordLink;
    private EditText verifyInput;
    private CheckBox eyeCheckBox;
    private Button loginButton;
    private TextView registerLink;
    private TextView thirdLoginTip;
    private FrameLayout chineseLoginLayout;
    private FrameLayout abroadLoginLayout;
    TextView facebookButton, twitterButton, googleButton, qqButton,
            weiboButton, wechatButton;
    Context context;
    private UserInfo userInfo;
    private float density;
    /**
     * Destination after a successful login, and it is forwarded to the register screen. Empty
     * means open the mobile circle instead.
     */
    String returnTarget = "";

    public LoginView(Context context, AbsoluteLayout.LayoutParams layoutParams,
                     String pReturnTarget) {
        // Assigned after the main constructor has built the whole layout; nothing in that
        // constructor reads returnTarget.
        this(context, layoutParams);
        returnTarget = pReturnTarget;
    }

    public LoginView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        // A static flag on OneKeyShare makes ShareSDK initialize once per process, and the
        // application context is passed rather than this view's context.
        if (!OneKeyShare.sdkInitialized) {
            ShareSDK.initSDK(context.getApplicationContext());
            OneKeyShare.sdkInitialized = true;
        }
        MobclickAgent.onEvent(context, "Login");
        ToolHelper.clearShareSdkPrefs(context);
        setLayoutParams(layoutParams);
        userInfo = new UserInfo(context);
        this.density = Setting.density;

        loginPage = new TitleBarFactory(
                context);
        topBar = loginPage.createTitleBar();

        // The bar height is 22/72 of the base bar height, multiplied before the integer division.
        // For example, a base of 144 gives 144*22/72 = 44. It becomes 0 when the status bar is
        // hidden.
        int h = Setting.baseBarHeight * 22 / 72;
        if (!Setting.isStatusBarVisible()) {
            h = 0;
        }
        topBar.setLayoutParams(Setting.makeLayoutParams(0, 0, ViewGroup.LayoutParams.FILL_PARENT, h));

        addView(topBar);
        // The placed bar's bounds give the form its top (vb.bottom) and the height to subtract, so
        // bar and form together fill the given height. applyLayoutParams repeats the same
        // calculation.
        com.miraria.mobiletool.Setting.ViewBounds vb = Setting.getBounds(topBar);
        loginContainer = (ViewGroup) View.inflate(context, R.layout.mine_login,
                null);
        loginContainer.setLayoutParams(Setting.makeLayoutParams(0, vb.bottom, layoutParams.width,
                layoutParams.height - vb.height));
        addView(loginContainer);
        // 账号名称
        TextView accountTitle = (TextView) loginContainer
                .findViewById(R.id.tv_accountname);
        // 密码
        TextView pwdTitle = (TextView) loginContainer
                .findViewById(R.id.tv_password);
        // 验证码
        TextView verifyTitle = (TextView) loginContainer
                .findViewById(R.id.tv_checkRemeber_tips);
        accountTitle.setTextSize(Setting.scaledTextSize(14));
        pwdTitle.setTextSize(Setting.scaledTextSize(14));
        verifyTitle.setTextSize(Setting.scaledTextSize(14));
        accountInput = (EditText) loginContainer
                .findViewById(R.id.edit_accountname);
        passwordInput = (EditText) loginContainer
                .findViewById(R.id.edit_password);
        rootLayout = (LinearLayout) loginContainer
                .findViewById(R.id.root_layout);
        // The field starts masked. PasswordVisibilityListener switches between this and plain
        // text, and eyeCheckBox starts unchecked to match.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        accountInput.setTextSize(Setting.scaledTextSize(14));
        accountInput.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding,
                Setting.editPadding);
        passwordInput.setTextSize(Setting.scaledTextSize(14));
        passwordInput.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding,
                Setting.editPadding);

        // Despite its name, this TextView shows the generated verification code: refreshVerifyCode
        // writes it and attemptLogin compares the input against it.
        rememberCheck = (TextView) loginContainer
                .findViewById(R.id.tv_checkRemeber);

        forgotPasswordLink = (TextView) loginContainer
                .findViewById(R.id.tv_forgpwd);

        rememberCheck.setTextSize(Setting.scaledTextSize(14));
        forgotPasswordLink.setPadding(0, Setting.linkPadding, 0,
                Setting.linkPadding);
        forgotPasswordLink.setTextSize(Setting.scaledTextSize(14));
        // The form's click targets are wired to small listener classes that call back into this
        // view through package-visible members.
        forgotPasswordLink.setOnClickListener(new ForgotPasswordListener(this, context));

        verifyInput = (EditText) loginContainer
                .findViewById(R.id.edit_checkRemeber);
        verifyInput.setTextSize(Setting.scaledTextSize(14));
        verifyInput.setPadding(Setting.editPadding, Setting.editPadding, Setting.editPadding,
                Setting.editPadding);

        rememberCheck.setPadding(Setting.editPadding, Setting.smallPadding, Setting.editPadding,
                Setting.smallPadding);
        eyeCheckBox = (CheckBox) loginContainer
                .findViewById(R.id.cb_eye);
        eyeCheckBox.setChecked(false);
        eyeCheckBox
                .setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        loginButton = (Button) loginContainer
                .findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new LoginClickListener(this));

        loginButton.setTextSize(Setting.scaledTextSize(14));
        // Only the height from the inflated layout is replaced; width and the other XML parameters
        // stay.
        ViewGroup.LayoutParams lp_loginButton = loginButton.getLayoutParams();
        lp_loginButton.height = Setting.buttonHeight;
        loginButton.setLayoutParams(lp_loginButton);

        final LinearLayout accountLayout = (LinearLayout) loginContainer
                .findViewById(R.id.ll_accountname);

        final RelativeLayout passwordLayout = (RelativeLayout) loginContainer
                .findViewById(R.id.ll_password);

        final RelativeLayout verifyLayout = (RelativeLayout) loginContainer
                .findViewById(R.id.ll_checkRemeber);
        // All three input rows take the same Setting.rowHeight, so the account, password and code
        // rows line up.
        ViewGroup.LayoutParams lp_accountLayout = accountLayout.getLayoutParams();
        lp_accountLayout.height = Setting.rowHeight;
        accountLayout.setLayoutParams(lp_accountLayout);

        ViewGroup.LayoutParams lp_passwordLayout = passwordLayout.getLayoutParams();
        lp_passwordLayout.height = Setting.rowHeight;
        passwordLayout.setLayoutParams(lp_passwordLayout);
        ViewGroup.LayoutParams lp_verifyLayout = verifyLayout.getLayoutParams();
        lp_verifyLayout.height = Setting.rowHeight;
        verifyLayout.setLayoutParams(lp_verifyLayout);

        registerLink = (TextView) loginContainer
                .findViewById(R.id.tv_register);

        registerLink.setOnClickListener(new RegisterClickListener(this, context));

        registerLink.setTextSize(Setting.scaledTextSize(14));
        registerLink.setPadding(0, Setting.linkPadding, 0,
                Setting.linkPadding);

        // This must run after rememberCheck is looked up because it writes into it. It puts a code
        // on screen before the first attempt, since attemptLogin rejects an empty code.
        refreshVerifyCode();

        thirdLoginTip = (TextView) loginContainer
                .findViewById(R.id.thrid_login_tip);
        thirdLoginTip.setTextSize(Setting.scaledTextSize(14));

        // 三方登陆
        chineseLoginLayout = (FrameLayout) loginContainer
                .findViewById(R.id.fl_chinese_login);
        abroadLoginLayout = (FrameLayout) loginContainer
                .findViewById(R.id.fl_abroad_login);

        // 国外三方登陆
        facebookButton = (TextView) loginContainer
                .findViewById(R.id.imgfacebook);
        twitterButton = (TextView) loginContainer
                .findViewById(R.id.imgtwitter);
        googleButton = (TextView) loginContainer
                .findViewById(R.id.imggoogle);
        facebookButton.setTextSize(Setting.scaledTextSize(14));
        twitterButton.setTextSize(Setting.scaledTextSize(14));
        googleButton.setTextSize(Setting.scaledTextSize(14));

        // 国内三方登陆
        wechatButton = (TextView) loginContainer
                .findViewById(R.id.imgWechat);

        // The launcher's package type chooses the third-party group: "package_eng" shows the
        // abroad buttons, "package_normal" the domestic ones, and any other value hides both.
        // Without a Launcher instance the visibility from the inflated layout stays.
        if (Launcher.getInstance(context) != null) {
            String pack = Launcher.getInstance(context).getPackageType();
            if (pack.equals("package_eng")) {
                chineseLoginLayout.setVisibility(View.GONE);
                abroadLoginLayout.setVisibility(View.VISIBLE);
            } else if (pack.equals("package_normal")) {
                chineseLoginLayout.setVisibility(View.VISIBLE);
                abroadLoginLayout.setVisibility(View.GONE);
            } else {
                chineseLoginLayout.setVisibility(View.GONE);
                abroadLoginLayout.setVisibility(View.GONE);
            }
        }
        qqButton = (TextView) loginContainer
                .findViewById(R.id.imgQQ);
        weiboButton = (TextView) loginContainer
                .findViewById(R.id.imgWeibo);
        wechatButton.setTextSize(Setting.scaledTextSize(14));
        qqButton.setTextSize(Setting.scaledTextSize(14));
        weiboButton.setTextSize(Setting.scaledTextSize(14));

        facebookButton.setTextSize(Setting.scaledTextSize(14));
        twitterButton.setTextSize(Setting.scaledTextSize(14));
        googleButton.setTextSize(Setting.scaledTextSize(14));

        // Each platform icon is scaled to a rowHeight square and set as the top drawable (second
        // argument), so it sits above the button label.
        wechatButton.setCompoundDrawables(
                null,
                JsonParser.getScaledDrawable(
                        context, R.drawable.logo_wechat, Setting.rowHeight,
                        Setting.rowHeight), null, null);

        qqButton.setCompoundDrawables(
                null,
                JsonParser.getScaledDrawable(
                        context, R.drawable.logo_qq, Setting.rowHeight,
                        Setting.rowHeight), null, null);
        weiboButton.setCompoundDrawables(
                null,
                JsonParser.getScaledDrawable(
                        context, R.drawable.logo_sinaweibo, Setting.rowHeight,
                        Setting.rowHeight), null, null);
        facebookButton.setCompoundDrawables(null, JsonParser.getScaledDrawable(
                context, R.drawable.ssdk_oks_classic_facebook,
                Setting.rowHeight, Setting.rowHeight), null,
                null);
        twitterButton.setCompoundDrawables(
                null,
                JsonParser.getScaledDrawable(
                        context, R.drawable.ssdk_oks_classic_twitter,
                        Setting.rowHeight, Setting.rowHeight), null, null);
        googleButton.setCompoundDrawables(null, JsonParser.getScaledDrawable(
                context, R.drawable.ssdk_oks_classic_googleplus,
                Setting.rowHeight, Setting.rowHeight), null,
                null);
        wechatButton.setOnClickListener(new LoginLinkSpanWechat(this, context));
        qqButton.setOnClickListener(new LoginLinkSpanQq(this, context));

        weiboButton.setOnClickListener(new LoginLinkSpanWeibo(this));
        // The Facebook, Twitter and Google+ listeners each disable their own button before calling
        // authorize.
        facebookButton.setOnClickListener(new FacebookLoginListener(this));
        twitterButton.setOnClickListener(new TwitterLoginListener(this));
        googleButton.setOnClickListener(new GooglePlusLoginListener(this));

    }

    /**
     * 收到第三方登陆的回调
     */
    void onAuthMessage(Message msg) {
        // 收到第三方登录或授权的回调, 查看授权的用户信息
        try {
            // msg.obj is the array from onComplete. Only element 0, the platform name, is read;
            // the result map is not. Any exception, including a failed cast, is swallowed and the
            // login goes no further.
            Object[] objs = (Object[]) msg.obj;
            // 获取--用户平台名称
            String platName = (String) objs[0];
            fillUserFromPlatform(platName);
        } catch (Exception e) {
        }
    }

    /**
     * Turns the platform name into platformType, then copies gender, icon, name and id from the
     * platform's stored auth data into userInfo and submits it. Gender "m" maps to the boy string
     * and any other value maps to the girl string. It returns without submitting when userInfo,
     * context, the platform or its db is null. Exceptions are swallowed.
     */
    private void fillUserFromPlatform(String platName) {
        try {
            if (userInfo == null)
                return;

            if (context == null) {
                return;
            }

            Platform plat = ShareSDK.getPlatform(platName);
            if (platName.equals(Wechat.NAME)) {
                this.platformType = 2;
            } else if (platName.equals(QQ.NAME)) {
                this.platformType = 3;
            } else if (platName.equals(SinaWeibo.NAME)) {
                this.platformType = 4;
            } else if (platName.equals(Facebook.NAME)) {
                this.platformType = 5;
            } else if (platName.equals(Twitter.NAME)) {
                this.platformType = 6;
            } else if (platName.equals(GooglePlus.NAME)) {
                this.platformType = 7;
            }
            if (plat != null && plat.getDb() != null) {
                String xSex = "m".equals(plat.getDb().getUserGender()) ? context
                        .getString(R.string.tpl_boy) : context
                        .getString(R.string.tpl_girl);
                userInfo.Sex =xSex;
                userInfo.HeadIMG=plat.getDb().getUserIcon();
                userInfo.NickName=plat.getDb().getUserName();
                userInfo.ID =plat.getDb().getUserId();
                if (userInfo != null) {
                    // 提交服务器登陆
                    submitThirdPartyLogin(userInfo);
                }
            }

        } catch (Exception ex) {
        }
    }

    /**
     * 第三方提交服务器登陆
     */
    private void submitThirdPartyLogin(UserInfo userInfo) {
        // submitThirdPartyLogin sends the current platformType, so fillUserFromPlatform must set
        // that field before calling it. The reply goes to ThirdPartyLoginCallback, which passes a
        // success on to handleLoginResponse.
        if (userInfo == null) {
            return;
        }
        MobileApi.loginWithSso(context, userInfo, platformType,
                new ThirdPartyLoginCallback(this));

    }

    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        this.setLayoutParams(layoutParams);
        int h = Setting.baseBarHeight * 22 / 72;

        // 状态栏
        if (!Setting.isStatusBarVisible()) {
            h = 0;
        }

        topBar.setLayoutParams(Setting.makeLayoutParams(0, 0, ViewGroup.LayoutParams.FILL_PARENT, h));

        com.miraria.mobiletool.Setting.ViewBounds vb = Setting.getBounds(topBar);
        loginContainer.setLayoutParams(Setting.makeLayoutParams(0, vb.bottom, layoutParams.width,
                layoutParams.height - vb.height));
        loginContainer.requestLayout();
        topBar.requestLayout();
    }

    /**
     * Shows the loading dialog, sends this platform's callbacks to this view, and starts the
     * user-info request with showUser. onCancel, onComplete and onError act only on action 8, the
     * code the existing comment gives for getting user info.
     */
    void authorize(Platform plat) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2();
        }
        loadingDialog.show(context, true);
        // 指定授权平台回调
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // 获取用户信息（可获取用户ID，头像地址等用户信息）
        plat.showUser(null);

    }

    /**
     * Checks run in a fixed order: verification code, empty user name, empty password, special
     * characters in the user name, then in the password. The first failing check shows its tip and
     * stops. Only a code failure makes a new code. When every check passes it shows the dialog and
     * calls loginWithPassword. The code check ignores case and surrounding spaces: code "Ab3k" and
     * input " ab3K " both become "ab3k" and pass.
     */
    void attemptLogin(int tag) {

        // 验证验证码输入是否正确
        String verifyInputText = verifyInput.getText().toString().trim()
                .toLowerCase(Locale.getDefault());
        String verifyCodeTextViewText = rememberCheck.getText().toString()
                .trim().toLowerCase(Locale.getDefault());

        // These go into fields rather than locals because handleLoginResponse reads them when the
        // asynchronous reply arrives.
        userName = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // The empty check stops an empty input from matching an empty displayed code.
        if (!verifyInputText.equals(verifyCodeTextViewText)
                || verifyCodeTextViewText.equals("")) {
            Setting.showTip(context, context
                    .getString(R.string.VerifyIsNeed));
            refreshVerifyCode();
        } else {
            if (userName.equals("")) {
                Setting.showTip(context, context
                        .getString(R.string.UserNameIsNeed));
            } else {
                if (password.equals("")) {
                    Setting.showTip(context, context
                            .getString(R.string.PasswordIsNeed));
                } else {
                    if (Setting.hasSpecialChar(userName)) {
                        Setting.showTip(
                                context,
                                context
                                        .getString(R.string.UserNameHasSpecChar));
                    } else {
                        if (Setting.hasSpecialChar(password)) {
                            Setting.showTip(
                                    context,
                                    context
                                            .getString(R.string.PassswordHasSpecChar));
                        } else {
                            if (loadingDialog == null) {
                                loadingDialog = new LoadingDialog2();
                            }
                            loadingDialog.show(context, true);

                            MobileApi.loginWithPassword(context, userName,
                                    password, new AccountLoginCallback(this));

                        }

                    }
                }
            }

        }

    }

    /**
     * Replaces the displayed code with a fresh one from Setting.newVerifyCode. The typed code in
     * verifyInput is not cleared.
     */
    private void refreshVerifyCode() {
        String mVerifyCode = Setting.newVerifyCode();
        rememberCheck.setText(mVerifyCode);

    }

    /**
     * Handles only action 8. All six platform buttons become clickable again, not just the one
     * that was tapped, and code 2 is posted so LoginHandler can show a toast and dismiss the
     * dialog.
     */
    @Override
    public void onCancel(Platform plat, int action) {
        // 8: 获取用户信息的操作
        if (action == 8) {

            wechatButton.setClickable(true);
            qqButton.setClickable(true);
            weiboButton.setClickable(true);

            facebookButton.setClickable(true);
            twitterButton.setClickable(true);
            googleButton.setClickable(true);

            handler.sendEmptyMessage(2);

            // /取消授权
        }
    }

    /**
     * For action 8, the platform name and result map go to LoginHandler as code 4, and the login
     * continues in onAuthMessage. Buttons are not made clickable again here.
     */
    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        if (action == 8) {

            Message msg = new Message();
            msg.what = 4;
            msg.obj = new Object[]{plat.getName(), res};

            handler.sendMessage(msg);
        }

    }

    /**
     * Mirrors onCancel but posts code 3. The stack trace is printed for every action, not only
     * action 8.
     */
    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == 8) {

            wechatButton.setClickable(true);
            qqButton.setClickable(true);
            weiboButton.setClickable(true);

            facebookButton.setClickable(true);
            twitterButton.setClickable(true);
            googleButton.setClickable(true);
            handler.sendEmptyMessage(3);

        }
        t.printStackTrace();
    }

    /**
     * Both login kinds end here. Any non-empty server "Message" is shown whatever the outcome.
     * Only success == 1 continues, and optInt gives 0 when the key is absent. On success it builds
     * UserInfo from the raw response and the last typed credentials, saves it, makes it current,
     * notifies LoginGate and the launcher, and refreshes the task and recharge windows. It then
     * navigates and finally closes this view. Malformed JSON is only printed, and the view stays
     * open.
     */
    void handleLoginResponse(String xSharedString) {
        try {
            JSONObject jb = new JSONObject(xSharedString);
            int success = jb.optInt("success");
            String ErrorMessage = jb.optString("Message");

            if (!TextUtils.isEmpty(ErrorMessage)) {
                ToastUtils.showLong(ErrorMessage);
            }
            if (success == 1) {
                UserInfo userInfo = CircleXmlParser.loadUserInfo(context,
                        xSharedString,
                        userName, password,
                        true);
                com.miraria.mobiletool.Setting.saveUserInfo(context,
                        userInfo);
                com.miraria.mobiletool.Setting.setCurrentUser(userInfo);
                LoginGate.onLoggedIn(userInfo);
                // Called on getInstance only when a Launcher exists, like the branch below.
                if (Launcher.getInstance(context) != null) {
                    Launcher.getInstance(context).onUserLoggedIn();
                    Launcher.getInstance(context).refreshUserState();
                }
                ToolHelper.refreshTaskWindows(context);
                // 充值窗口，这里要更新下登陆名称及ID
                ToolHelper.refreshRechargeWindow(context);

                // With no returnTarget, the mobile circle opens, but only when a Launcher exists.
                // Otherwise ToolHelper.handleUrlAction handles the target.
                if (TextUtils.isEmpty(returnTarget)) {
                    if (Launcher.getInstance(context) != null) {
                        Launcher.getInstance(context).prepareCircleWindow();
                        TopMenuActions.openMobileCircle(
                                context, 0);
                    }
                } else {
                    ToolHelper.handleUrlAction(context, returnTarget);

                }

                // Closing comes after navigation starts, so this view goes away only on a
                // successful login.
                closeWindow();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
