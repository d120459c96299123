/*
 * Binds a WeChat identity and a real name to the logged-in user. The constructor takes any
 * identity already known, starts ShareSDK only while OneKeyShare's shared flag is unset, and
 * inflates the form. Tapping the WeChat row shows a loading dialog and asks ShareSDK for the
 * user's profile, with this view as listener. The callbacks forward the outcome as handler
 * messages, and onShareMessage then reads openId, nickname and head image from the platform's
 * stored data. The confirm button requires an openId and a non-blank name before it sends the bind
 * request.
 */
package com.velraNia;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class MobileBindWeiChat extends BaseTileView implements PlatformActionListener{

    private View contentView;
    Context context;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_weichat_name)
    FontedTextView tvWeichatName;
    @Bind(R.id.img_user_head)
    ImageView img_user_head;

    /**
     * These start empty and are replaced first by the constructor's arguments, then by WeChat
     * authorization; openId is the value the confirm check requires.
     */
    private String openId = "";
    private String nickName = "";
    private String headUrl = "";
    private String realName = "";

    LoadingDialog2 loadingDialog;

    private AbsoluteLayout.LayoutParams layoutParams;
    private com.miraria.mobiletool.Setting.ViewBounds windowParams;


    public MobileBindWeiChat(Context context,
                             AbsoluteLayout.LayoutParams layoutParams, String openId, String nickName, String headUrl, String realName) {
        super(context);
        this.context = context;

        this.layoutParams = layoutParams;

        this.openId = openId;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.realName = realName;

        // Because the flag is shared, only the first of these views to be built initializes
        // ShareSDK, and it uses the application context to do so.
        if(!OneKeyShare.sdkInitialized) {
            ShareSDK.initSDK(context.getApplicationContext());
            OneKeyShare.sdkInitialized = true;
        }
        setLayoutParams(layoutParams);
        initView();
    }

    private Handler handler = new BindWeChatHandler(this);

    protected void onShareMessage(Message msg) {
        if (msg != null) {
            // msg.obj must be the two-element array built in onComplete, whose first entry is the
            // platform name.
            Object[] result = (Object[])msg.obj;
            loadWeChatUser((String)result[0]);
        }
    }

    private void loadWeChatUser(String platName) {
        Platform wechat = ShareSDK.getPlatform(platName);
        // A missing platform leaves the stored identity and the displayed name unchanged.
        if(wechat != null) {
            openId = wechat.getDb().getUserId();
            headUrl = wechat.getDb().getUserIcon();
            nickName = wechat.getDb().getUserName();
            tvWeichatName.setText(nickName);
            GlideUtils.loadImageWithCustomPlaceholder(context,headUrl, img_user_head, R.drawable.ic_setting_user);
        }
    }

    @Override
    public void setWindowLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        windowParams = Setting.toWindowParams(layoutParams);
        contentView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    @Override
    public void release() {
        super.release();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.layout_bind_weichat, null);
        addView(contentView);

        // Fields are bound from contentView, so they can be read only after this call.
        ButterKnife.bind(this, contentView);

        // Each preset value is shown only when non-empty; otherwise the layout's defaults remain.
        if(!TextUtils.isEmpty(nickName)){
            tvWeichatName.setText(nickName);
        }
        if (!TextUtils.isEmpty(realName)){
            etName.setText(realName);
        }
        if(!TextUtils.isEmpty(headUrl)) {
            GlideUtils.loadImageWithCustomPlaceholder(context, headUrl, img_user_head, R.drawable.ic_setting_user);
        }
    }

    @OnClick({R.id.rl_wechat, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                // The dialog is created once and reused by both authorization and binding.
                if(loadingDialog == null){
                    loadingDialog = new LoadingDialog2();
                }
                loadingDialog.show(context,true);
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.tv_ensure:
                 if(TextUtils.isEmpty(openId)){
                     ToastUtils.showLong(context,"请先微信授权登录");
                     return;
                }
                // The blank check trims, but the stored name keeps its spaces: " x " passes and is
                // sent as " x ", while "   " is rejected.
                if(TextUtils.isEmpty(etName.getText().toString().trim())){
                    ToastUtils.showLong(context,"真实姓名不能为空");
                    return;
                }
                realName = etName.getText().toString();
                bindWeChat();
                break;
        }
    }

    private void authorize(Platform plat) {
        // Registers this view for the profile result, which comes back through the callbacks
        // below; they act only on ACTION_USER_INFOR.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);

        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if(action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> hashMap) {

        if(action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = new Object[] {platform.getName(), hashMap};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform ex, int action, Throwable throwable) {
        if(action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(3);
        }
        // The stack trace is printed for every failed action, not only for profile requests.
        throwable.printStackTrace();
    }

    private void bindWeChat() {
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog2();
        }
        loadingDialog.show(context,true);
        String userName = Setting.getUserInfo(context).getUserName();
        // The fingerprint covers the user name, openId and head URL, joined in that order before
        // encoding.
        String fingerPrint = UserInfo.getFingerPrint(userName + openId + headUrl);
        // Each value is URL-encoded separately, so a nickname like "a b" travels as a+b and a null
        // value as an empty parameter.
        String url = Setting.hostOf("http://www.desktop-api.example/") + "api/makemoney/BindWechatPay.aspx?UserName=" + encodeParam(userName) + "&OpenId=" + encodeParam(openId) + "&RealName=" + encodeParam(realName) + "&NickName=" + encodeParam(nickName) + "&headPath=" + encodeParam(headUrl) + "&FingerPrint="+encodeParam(fingerPrint);
        Log.e("BindWechat","bindurl:"+url);
        NetworkUtils.requestJsonEx(context, url, null, String.class, false,true, new BindWeChatResultCallback(this));
    }

    /**
     * UTF-8 is always supported by Java, so the checked exception cannot arise; it is rethrown
     * unchecked.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
