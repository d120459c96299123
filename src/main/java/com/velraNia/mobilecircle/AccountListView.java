/*
 * Shows two lists of linked accounts and links or unlinks a third-party sign-in account through
 * ShareSDK. The constructor starts ShareSDK, registers with EventBus, builds the views and fetches
 * the current links through MobileApi; a "bind_phone_success" event fetches them again.
 * loginWithPlatform shows a loading dialog and asks a platform for its user. handlePlatformMessage
 * takes a platform name from a message and passes it to handleAuthResult, which sets ssoType and,
 * depending on firstLoad, links or unlinks that platform's user id. onClose unregisters from
 * EventBus, which undoes the constructor's registration.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.PayWayAdapter;
import com.velraNia.mobilecircle.adapter.PayWayAdapter2;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.LoginDate;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.miraria.control.ListViewEX;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountListView extends BaseTileView {

    /**
     * Kept for ShareSDK, layout inflation and every server call made by this view.
     */
    Context mContext;
    private View rootView;
    private ListViewEX listView1,listView2;
    PayWayAdapter accountAdapter;
    PayWayAdapter2 loginAdapter;

    PullToRefreshScrollView refreshView;

    /**
     * Created on the first sign-in attempt and reused by later ones.
     */
    LoadingDialog2 shareHelper;
    /**
     * When true, a sign-in result links the account; when false, it unlinks it and this flag goes
     * back to true, so the next result links again.
     */
    boolean firstLoad =true;
    /**
     * Platform code sent by bindAccount. handleAuthResult sets it before linking, and the default
     * of 2 matches the WeChat code.
     */
    private int ssoType=2;
    List<LoginDate.LoginListBean> loginList=new ArrayList();
    List<LoginDate.PayListBean> payList=new ArrayList();

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        // Recomputes the cached bounds so they always match the layout params just applied.
        layoutBounds= Setting.toBounds(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String message) {
        // Only this exact string reloads the lists; every other string posted on the bus is
        // ignored. The MAIN thread mode keeps the reload on the UI thread.
        if(message.equals("bind_phone_success")){
            loadBindInfo();
        }
    }

    public AccountListView(Context context, AbsoluteLayout.LayoutParams lp) {
        super(context);
        this.setLayoutParams(lp);
        mContext = context;

        //注册
        ShareSDK.initSDK(mContext);
        // 注册订阅者
        EventBus.getDefault().register(this);

        // Inflated without a parent, so the next lines add it by hand at position 0,0 with the
        // size given to this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_accountlist, null);
        initViews();
        addView(rootView,new AbsoluteLayout.LayoutParams(lp.width,lp.height,0,0));
        // Runs after initViews, so the adapters already exist when the result comes back.
        loadBindInfo();
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onClose() {
        super.onClose();
        // The check lets onClose run more than once without unregistering twice.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // onInit2 has an empty body in this class.
        onInit2();
    }

    private void initViews() {
        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollView);
        // Pull-down refresh is handled by a listener that holds this view.
        refreshView.setOnRefreshListener(new PullDownRefreshListener(this));
        listView1 = (ListViewEX) rootView.findViewById(R.id.listview1);
        accountAdapter = new PayWayAdapter(mContext);
        listView1.setAdapter(accountAdapter);
        // Taps on the first list go to VideoDialog and taps on the second go to
        // PayListItemClickListener; both get this view as their owner.
        listView1.setOnItemClickListener(new VideoDialog(this));


        listView2 = (ListViewEX) rootView.findViewById(R.id.listview2);
        loginAdapter = new PayWayAdapter2(mContext,1);
        listView2.setAdapter(loginAdapter);
        listView2.setOnItemClickListener(new PayListItemClickListener(this));
    }

    void loginWithPlatform(String sharePlatform) {
        if (shareHelper == null) {
            shareHelper = new LoadingDialog2();
        }
        // The dialog is shown before the platform request starts; nothing in this method hides it
        // again.
        shareHelper.show(mContext, true);
        Platform platform = ShareSDK.getPlatform(mContext, sharePlatform);
        platform.setPlatformActionListener(new ShareActionListener(AccountListView.this));
        platform.SSOSetting(false);
        // Asks for the signed-in user, with null meaning the current account. The result goes to
        // the ShareActionListener set just above.
        platform.showUser(null);
    }

    Handler handler = new AuthResultHandler(this);

    void handlePlatformMessage(Message msg) {
        try {
            // msg.obj must be an Object array with the platform name at index 0. A bad cast or any
            // other exception is swallowed, so a malformed message does nothing.
            Object[] res = (Object[]) msg.obj;
            handleAuthResult((String) res[0]);

        } catch (Exception e) {
        }
    }

    void handleAuthResult(String platform) {
        try {
            Platform plat = ShareSDK.getPlatform(platform);
            // The unlink code starts at 1 and changes only for WeChat, QQ and Weibo. For example,
            // Facebook links with ssoType 5 but unlinks with 1. A platform not listed here leaves
            // ssoType at its previous value.
            int unbindSSOType=1;
            if (platform.equals(Wechat.NAME)) {
                ssoType = 2;
                unbindSSOType=2;
            } else if (platform.equals(QQ.NAME)) {
                ssoType = 3;
                unbindSSOType=3;
            } else if (platform.equals(SinaWeibo.NAME)) {
                ssoType = 4;
                unbindSSOType=4;
            } else if (platform.equals(Facebook.NAME)) {
                ssoType = 5;
            } else if (platform.equals(Twitter.NAME)) {
                ssoType = 6;
            } else if (platform.equals(GooglePlus.NAME)) {
                ssoType = 7;
            }

            // Without stored auth data nothing is sent, but ssoType may already have been changed
            // above.
            if (plat == null || plat.getDb() == null) {
                return;
            }

            if (firstLoad) {
                bindAccount(plat.getDb().getUserId());
            } else {
                firstLoad = true;
                unbindAccount(plat.getDb().getUserId(),unbindSSOType);
            }
        } catch (Exception e) {

        }
    }

    final void loadBindInfo() {
        // LoginDataCallback receives the returned list data for this view.
        MobileApi.fetchSsoLoginList(mContext, new LoginDataCallback(this));
    }

    //绑定账号
    private void bindAccount(String userId) {
        // The third argument is sent as an empty string. ssoType must already have been set by
        // handleAuthResult, because the field is read here.
        MobileApi.bindSsoLogin(mContext, userId, "", ssoType, new PublishCallback(this));
    }

    //解除绑定
    public void unbindAccount(String userId,int unbindSSOType) {
        final Map<String, Object> dataparams = new HashMap<>();
        // The fingerprint input is the plain string join of user name, open id and type. For
        // example, user "u", id "9" and type 3 give "u93".
        String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(mContext).UserName + userId + unbindSSOType);
        dataparams.put("UserName", Setting.getUserInfo(mContext).UserName);
        dataparams.put("OpenId", userId);
        dataparams.put("SSOType", unbindSSOType);
        dataparams.put("fingerPrint", fingerPrint);
        // Calls the DeBindSSoLogin endpoint under Setting.serverUrl and expects a String response.
        // UnbindPhoneCallback is told which type was unlinked.
        NetworkUtils.request(
                mContext,
                Setting.serverUrl + "/api/sso/DeBindSSoLogin.aspx",
                dataparams, String.class, false,
                new UnbindPhoneCallback(this, unbindSSOType));

    }

    @Override
    public void onInit2() {

    }
}
