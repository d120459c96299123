/*
 * Builds and drives a cloud-computer panel: a pull-to-refresh list of games under a header with
 * the user's avatar, name, grade, balance text, a promo video and a row of action icons. The
 * header is built lazily in hide(), which also registers this object on the EventBus, loads cached
 * game data, requests fresh data and refreshes the user. The network callbacks set gameData, store
 * it in DataCache under "GameDateList" and call refreshGames. refreshGames picks the standard or
 * senior list from the stored CloudComputer_config value. Click listeners in the same package
 * reach back into its package-private fields and methods.
 */
package com.velraNia.mobilecircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.GameAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.GameDateList;
import com.velraNia.mobilecircle.tool.DataCache;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.data.UserInfo;
import com.miraria.jcvideoplayer.JCVideoPlayer;
import com.miraria.jcvideoplayer.JCVideoPlayerStandard;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudComputerView implements CircleItemView {
    /**
     * Null until loadCache or a network callback fills it; refreshGames does nothing while it is
     * null.
     */
    public GameDateList gameData;//云电脑游戏数据
    /**
     * remove() and refresh() touch the player only while this is true, and reset it.
     */
    boolean playing = false;
    private LinearLayout headerLayout;
    /**
     * Set when the header is built on the first run ever; FirstRunAnimationTask flips it back.
     */
    boolean firstOpen = false;
    /**
     * Guards FirstRunAnimationTask so the collapse animation starts at most once.
     */
    boolean animationStarted = false;
    Context context;
    PullToRefreshListView listView;
    private GameAdapter adapter;
    private ImageView settingIcon;
    private ImageView helpIcon;
    private ImageView trialIcon;
    private ImageView taobaoIcon;
    private ImageView avatarView;
    private LinearLayout nameLayout;
    private TextView nameText;
    TextView gradeText;
    private RelativeLayout yunduoLayout;
    TextView cloudBeansText;
    private TextView findYundouText;
    private TextView incomDetailText;
    private TextView btn1Text;
    private TextView configText;//设置类型显示
    private Button changeButton;
    private TextView titleText;
    private TextView descText;
    ImageView overNightIcon;
    JCVideoPlayerStandard videoPlayer;
    ImageView rightVideoIcon;
    /**
     * Its width drives the video size in hide() and in the collapse animation.
     */
    AbsoluteLayout.LayoutParams layoutParams;
    private View rootView;

    public CloudComputerView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;
        // Only the root is inflated here; the header, list and adapter are created on the first
        // hide().
        rootView = View.inflate(context, R.layout.view_list, null);
    }

    /**
     * Needs the header views, so it runs only after hide() has built them. When logged in, it
     * fills the header from the stored user and starts two refreshes: cloud-PC readiness, and a
     * mobi info fetch whose UserInfoCallback rewrites the balance text. When logged out, it shows
     * the default avatar, the unlogin label and "VIP0".
     */
    private void refreshUser() {
        if (Setting.isLoggedIn()) {
            findYundouText.setVisibility(View.VISIBLE);
            UserInfo userInfo = Setting.getUserInfo(context);
            cloudBeansText.setText(Html.fromHtml(userInfo.MoBiTips));
            GlideUtils.loadRoundedImage(context, userInfo.HeadIMG,
                    R.drawable.icon, avatarView);
            // Falls back to the user name when the nickname is empty.
            if (!StringUtils2.isEmpty(userInfo.NickName)) {
                nameText.setText(userInfo.NickName);
            } else
                nameText.setText(userInfo.UserName);
            // The underlined tip text depends on whether the user has a membership grade.
            if (CloudPcHelper.hasMembershipGrade(context)) {
                findYundouText.setText(R.string.find_dlaccount_success_tip);
            } else {
                findYundouText.setText(R.string.find_dlaccount_tip);
            }
            CloudPcHelper.ensureCloudPcReady(context);
            MobileApi.fetchMobiInfo(context, new UserInfoCallback(this));
        } else {//如果没有登录就显示未登录
            GlideUtils.loadResourceWithSize(context, R.drawable.ic_setting_user, R.drawable.ic_setting_user,
                    R.drawable.ic_setting_user, avatarView);
            nameText.setText(context.getString(R.string.unlogin));
            cloudBeansText.setText(context.getString(R.string.yundou) + "");
            gradeText.setText("VIP0");
        }

    }


    /**
     * Sticky, so a string posted before registration is still delivered when hide() registers.
     * "UpdateDLYIcon" asks the SDK for partner user info only when both logins hold, and
     * UserGradeCallback then stores and shows the grade. "RERESHUSERINFO_SUCCESS" only rewrites
     * the balance text. hide() also calls this directly with "UpdateDLYIcon".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateDLUser(String msg) {
        if (msg.equals("UpdateDLYIcon")) {
            if (Setting.isLoggedIn() && CloudpcSdkProvider.isLogin()) {
                CloudpcSdkProvider.getPartnerUserInfo(context, false, new UserGradeCallback(this));
            }
        } else if ("RERESHUSERINFO_SUCCESS".equals(msg)) {
            UserInfo userInfo = Setting.getUserInfo(context);
            cloudBeansText.setText(Html.fromHtml(userInfo.MoBiTips));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(GameDateList gameData) {

        // A null event, an isOverNight other than 1, or a failed membership check hides the icon.
        if (gameData != null && gameData.getIsOverNight() == 1 &&
                CloudPcHelper.hasMembershipGrade(context)) {
            overNightIcon.setVisibility(View.VISIBLE);
        } else
            overNightIcon.setVisibility(View.GONE);


        // The event object goes to DataCache; the list redraw uses the gameData field as it
        // stands.
        DataCache.getInstance(context).put("GameDateList", gameData);
        refreshGames();
    }

    /**
     * Relies on the adapter and header views that hide() creates. Config 0, which is also the
     * default "0" when the value is unset, selects the standard tips, the violet button and the
     * standard games. Any other value, such as 1 from the senior menu item, selects the senior
     * set.
     */
    final void refreshGames() {
        if (gameData == null) return;
        String tips=null;
        if (StringUtils2.toLong(com.miraria.mobiletool.Setting.getString(context,  "CloudComputer_config", "0"))==0) {
            tips = gameData.getStandardTips();
            changeButton.setBackgroundResource(R.drawable.bg_comm_btn_violet);
            adapter.setGames(gameData.getStandardGame());
            configText.setText("");
            configText.setTextColor(Color.MAGENTA);
        } else {
            tips = gameData.getSeniorTips();
            changeButton.setBackgroundResource(R.drawable.bg_comm_btn_gold);
            adapter.setGames(gameData.getSeniorGame());
            configText.setText("");
            configText.setTextColor(Color.RED);
        }
        // The tips are split on '|': "Title|Desc" puts Title in titleText and Desc in descText, so
        // the string needs at least one '|'.
        String text[] = tips.split("\\|");
        titleText.setText(text[0]);
        descText.setText(text[1]);
    }

    @Override
    public void hide() {
        // All setup happens on the first call only, while headerLayout is null; later calls do
        // nothing.
        if (headerLayout == null) {

            headerLayout = (LinearLayout) View.inflate(context, R.layout.view_cloudcomputer_header, null);
            settingIcon = (ImageView) headerLayout.findViewById(R.id.iv_setting);
            helpIcon = (ImageView) headerLayout.findViewById(R.id.iv_help);
            trialIcon = (ImageView) headerLayout.findViewById(R.id.iv_tiyan);
            taobaoIcon = (ImageView) headerLayout.findViewById(R.id.iv_taobao);
            avatarView = (ImageView) headerLayout.findViewById(R.id.iv_header);
            nameLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_name);
            nameText = (TextView) headerLayout.findViewById(R.id.tv_name);
            gradeText = (TextView) headerLayout.findViewById(R.id.tv_Grade);
            yunduoLayout = (RelativeLayout) headerLayout.findViewById(R.id.rl_yunduo);
            cloudBeansText = (TextView) headerLayout.findViewById(R.id.tv_cloudbeans);
            findYundouText = (TextView) headerLayout.findViewById(R.id.tv_findyundou);
            incomDetailText = (TextView) headerLayout.findViewById(R.id.tv_incom_detail);
            btn1Text = (TextView) headerLayout.findViewById(R.id.tv_btn1);
            configText = (TextView) headerLayout.findViewById(R.id.tv_config);
            changeButton = (Button) headerLayout.findViewById(R.id.btn_change);
            titleText = (TextView) headerLayout.findViewById(R.id.tv_title);
            descText = (TextView) headerLayout.findViewById(R.id.tv_dec);
            videoPlayer = (JCVideoPlayerStandard) headerLayout.findViewById(R.id.videoplayer);
            overNightIcon=(ImageView) headerLayout.findViewById(R.id.iv_over_night);
            // The flag is read as a string and cleared at once, so the video starts expanded only
            // on the first run ever. A width of 1000 gives a 1000 x 562 player, and
            // FirstRunAnimationTask collapses it after 3000 ms. Later runs start with the height
            // at 0.
            if (com.miraria.mobiletool.Setting.getFlag(context, "isOpenCloudFirst", true).equals("true")) {
                com.miraria.mobiletool.Setting.putValue(context, "isOpenCloudFirst", false);
                JsonParser.setViewSize(videoPlayer, layoutParams.width, layoutParams.width * 281 / 500);
                firstOpen = true;
                Handler handler = new Handler();
                handler.postDelayed(new FirstRunAnimationTask(this), 3000);
            } else {
                JsonParser.setViewSize(videoPlayer, layoutParams.width, 0);
            }
            GlideUtils.loadImageForActivity((Activity) context, Setting.hostOf("http://down.vendor.example/") + "resource/videolist/shop_1.jpg", videoPlayer.aa);
            videoPlayer.a(Setting.hostOf("http://down.vendor.example/") + "resource/videolist/shop_1.mp4", context.getString(R.string.taobao_vedio_title));

            videoPlayer.a(new VideoPlayerStateListener(this));


            rightVideoIcon = (ImageView) headerLayout.findViewById(R.id.iv_right_video);
            rightVideoIcon.setOnClickListener(new ExpandToggleClickListener(this));

            listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_post);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The header becomes the list's first row, so it scrolls with the games.
            listView.getRefreshableView().addHeaderView(headerLayout);
            adapter = new GameAdapter(context);
            listView.setAdapter(adapter);
            listView.getRefreshableView().setDivider(ContextCompat.getDrawable(context, R.color.bg_line));
            listView.getRefreshableView().setDividerHeight(com.miraria.mobiletool.Setting.dividerHeight);


            findYundouText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            findYundouText.getPaint().setAntiAlias(true);//抗锯齿

            //查看收益
            incomDetailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            incomDetailText.getPaint().setAntiAlias(true);//抗锯齿


            changeButton.setOnClickListener(new MenuActionClickListener(this));
            avatarView.setOnClickListener(new AccountGuardClickListener(this));
            nameText.setOnClickListener(new AccountGuardSecondClickListener(this));
            btn1Text.setOnClickListener(new PanelClickDelegate(this));
            findYundouText.setOnClickListener(new UserCenterClickListener(this));
            incomDetailText.setOnClickListener(new VipClickListener(this));
            settingIcon.setOnClickListener(new SettingClickListener(this));
            helpIcon.setOnClickListener(new HelpClickListener(this));
            trialIcon.setOnClickListener(new TrialClickListener(this));
            taobaoIcon.setOnClickListener(new TaobaoClickListener(this));
            overNightIcon.setOnClickListener(new OverNightClickListener(this));

            listView.setOnRefreshListener(new RefreshListener());
            // Registration and the data loads come after every view and listener is set up, so
            // handlers and refreshGames find the header ready.
            EventBus.getDefault().register(this);//注册事件通知
            loadCache();//加载缓存数据
            fetchGameList();
            refreshUser();
            updateDLUser("UpdateDLYIcon");
        }
    }


    @Override
    public void remove() {
        if (playing) {
            playing = false;
            JCVideoPlayer.q();
        }
    }

    @Override
    public void show2() {
    }

    /**
     * This also unregisters from EventBus; hide() registers only during its first-run setup.
     */
    @Override
    public void refresh() {
        if (playing) {
            playing = false;
            JCVideoPlayer.q();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void release() {

    }

    @Override
    public View getView5() {
        return rootView;
    }

    /**
     * Keeps the params for later size math, but places the root at 0,0 with the same width and
     * height.
     */
    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        rootView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }


    /**
     * hide() enables only pull-from-start, so only the pull-down path does work. onRefreshComplete
     * is called from the game callbacks' onFailure and onMessage.
     */
    class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshUser();
            fetchGameList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    }

    /**
     * Both requests use the argument 1 and differ only in the callback: GameDataLoadCallback may
     * show the ad dialog, and OverNightDataCallback opens the over-night page.
     */
    public void fetchGameList() {
        MobileApi.fetchGameList(context, 1, new GameDataLoadCallback(this));
    }

    public void fetchOverNightData() {
        MobileApi.fetchGameList(context, 1, new OverNightDataCallback(this));
    }

    /**
     * The image is 620/1080 of the screen width, with its height set to 800/620 of that width; a
     * 1080 px screen gives 620 x 800. Back and outside taps cannot cancel the dialog, so the close
     * icon and the image listener are the ways to dismiss it.
     */
    void showAdDialog(GameDateList.Banner body) {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ad_layout, null);
        ImageView bitmap = (ImageView) view.findViewById(R.id.iv_image);
        JsonParser.setViewSize(bitmap, width * 620 / 1080, width * 620 / 1080 * 800 / 620);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);

        com.bumptech.glide.Glide.with(context)
                .load(body.getIconurl())
                .placeholder(R.color.color_eb)
                .into(bitmap);

        close.setOnClickListener(new DialogDismissListener(this, dialog));

        bitmap.setOnClickListener(new BannerClickListener3(this, dialog, body));
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Restores the last stored data so the list has content before the network reply arrives. A
     * missing entry leaves gameData null, and refreshGames returns early.
     */
    public void loadCache() {
        gameData = (GameDateList) DataCache.getInstance(context).get("GameDateList");
        refreshGames();
    }

    /**
     * The anchor goes into static Setting fields just under the view, shifted by menuOffset. For
     * example, a view at (100, 400) with height 50 and offset 10 gives X 110 and Y 440.
     * ConfigMenuListener receives the selected key. The panel is added only when a Launcher
     * instance exists, and any exception drops the menu.
     */
    public void showConfigMenu(View v, Context con) {
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        Setting.menuAnchorX = location[0] + Setting.menuOffset;
        Setting.menuAnchorY = location[1] + v.getHeight() - Setting.menuOffset;

        Object menu_settings[][] = {
                {con.getString(R.string.standard_config) + "-:" + "standard_config",
                        con.getString(R.string.senior_config) + ":" + "senior_config"
                }};
        PopupMenuPanel menuPanel;
        try {
            menuPanel = new PopupMenuPanel(con, menu_settings[0]);
            menuPanel.setTag("MenuPanel_1");
            EventPool menuListener = new EventPool();
            menuPanel.setListener(new ConfigMenuListener(this,menuListener, con));
            if (Launcher.getInstance(con) != null)
                Launcher.getInstance(con).overlayLayout.addView(menuPanel);
        } catch (Exception ex) {
        }
    }

}
