/*
 * Builds the ranking summary page with stars, circle and theme sections, each with a head image, a
 * rank label, a promote label, a list and a more link. The constructor inflates the layout, binds
 * views and adapters, requests rank data through MobileApi with a RankListCallback, and attaches
 * listeners. RankPageHandler later fills the adapters from rankData and calls refreshRankLabels
 * and loadHeadImages. The promote labels lead to showConfirmDialog or the login tips.
 * openStarsPage, openPublishPage and openThemeMakePage act only when Setting.memberExpireDate
 * returns true.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.RankAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RankListEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 排行榜的类
 */
public class RankPageView implements CircleItemView {

    Context context;// 上下文对象
    private UserInfo userInfo;// 用户的信息
    private String userName;// 用户名
    /**
     * Public and starting at 0. Its value picks which lifecycle call reloads the data: hide for 0,
     * release for 2.
     */
    public int tabState = 0;// 页面状态

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this page, and messages are handled there.
     */
    public Handler dataHandler = new RankPageHandler(this);// 结果加载handler
    private View rootView;// 显示的view
    PullToRefreshScrollView refreshView;// 下拉刷新扩展类
    private ImageView starsHead;// 明星头像
    private TextView starsRank;
    private TextView starsPromoteRank;
    private ListView starsList;

    private ImageView circleHead;// 月陀冠玉头像
    private TextView circleRank;
    private TextView circlePromoteRank;
    private ListView circleList;

    private ImageView themeHead;// 魔脸秀头像
    private TextView themeRank;
    private TextView themePromoteRank;
    private ListView themeList;

    private TextView themeMore;// 魔脸秀的更多
    private TextView circleMore;// 月陀冠玉的更多
    private TextView starsMore;// 月明星的更多

    RankAdapter starsAdapter;// 明星的适配器
    RankAdapter circleAdapter;// 月陀适配器
    RankAdapter themeAdapter;// 魔脸秀的适配器

    /**
     * Read by RankPageHandler on a success message. While it is null, a signed-in user sees the
     * my_rank text instead of numbers.
     */
    RankListEntity rankData;// 排行的数据


    public RankPageView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_rank, null);
        // Views and adapters are bound before the request starts and before listeners are
        // attached, since RankPageHandler and the listeners all use them.
        initViews();
        loadRankData(false);

        bindListeners();
    }

    @Override
    public View getView5() {
        return rootView;
    }


    @Override
    public void hide() {
        // This reload shows a progress dialog, unlike the first load started in the constructor.
        if (tabState == 0)
            loadRankData(true);
    }

    /**
     * 更新排名显示的数据
     */
    final void refreshRankLabels() {
        // Three outcomes: a user failing Setting.memberExpireDate sees unlogin in all three
        // labels. A passing user without rankData sees my_rank. Otherwise each label shows its
        // numeric rank from rankData.
        if (!Setting.memberExpireDate()) {// 判断用户是否登陆
            starsRank.setText(context.getString(R.string.unlogin));
            circleRank.setText(context.getString(R.string.unlogin));
            themeRank.setText(context.getString(R.string.unlogin));

        } else {// 用户已经登陆
            if (rankData == null) {// 判断排行数据是否为空
                starsRank.setText(context.getString(R.string.my_rank));
                circleRank.setText(context.getString(R.string.my_rank));
                themeRank.setText(context.getString(R.string.my_rank));
            } else {
                starsRank.setText(rankData.getStartRank() + "");//月明星排行显示
                circleRank.setText(rankData.getCircleRank() + "");//月陀冠玉排行显示
                themeRank.setText(rankData.getThemeRank() + "");//魔脸排行显示
            }
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.sv_content);

        starsHead = (ImageView) rootView.findViewById(R.id.iv_head_mobilestars);
        starsRank = (TextView) rootView.findViewById(R.id.tv_mobilestars_rank);
        starsPromoteRank = (TextView) rootView.findViewById(R.id.tv_mobilestars_promote_rank);
        starsList = (ListView) rootView.findViewById(R.id.lv_mobilestars);

        circleHead = (ImageView) rootView.findViewById(R.id.iv_head_mobilecircle);
        circleRank = (TextView) rootView.findViewById(R.id.tv_mobilecircle_rank);
        circlePromoteRank = (TextView) rootView.findViewById(R.id.tv_mobilecircle_promote_rank);
        circleList = (ListView) rootView.findViewById(R.id.lv_mobilecircle);

        themeHead = (ImageView) rootView.findViewById(R.id.iv_head_thememaster);
        themeRank = (TextView) rootView.findViewById(R.id.tv_thememaster_rank);
        themePromoteRank = (TextView) rootView.findViewById(R.id.tv_thememaster_promote_rank);
        themeList = (ListView) rootView.findViewById(R.id.lv_thememaster);

        themeMore = (TextView) rootView.findViewById(R.id.tv_more_thememaster);
        circleMore = (TextView) rootView.findViewById(R.id.tv_more_mobilecircle);
        starsMore = (TextView) rootView.findViewById(R.id.tv_more_mobilestars);

        // 进行初始化创建适配器对象：排行数据传0，前三名传1
        starsAdapter = new RankAdapter(context, 1, 0);
        circleAdapter = new RankAdapter(context, 2, 0);
        themeAdapter = new RankAdapter(context, 3, 0);

        // 适配
        starsList.setAdapter(starsAdapter);
        circleList.setAdapter(circleAdapter);
        themeList.setAdapter(themeAdapter);

        // 自适应局部大小
        starsRank.setTextSize(Setting.roundedTextSize(12));
        circleRank.setTextSize(Setting.roundedTextSize(12));
        themeRank.setTextSize(Setting.roundedTextSize(12));
        themePromoteRank.setTextSize(Setting.roundedTextSize(12));
        starsPromoteRank.setTextSize(Setting.roundedTextSize(12));
        circlePromoteRank.setTextSize(Setting.roundedTextSize(12));
        themeMore.setTextSize(Setting.roundedTextSize(12));
        circleMore.setTextSize(Setting.roundedTextSize(12));
        starsMore.setTextSize(Setting.roundedTextSize(12));
    }

    /**
     * 根据条件加载网络数据
     *
     * @param isShowDialog 是否显示进度对话框
     */
    void loadRankData(boolean isShowDialog) {
        // User info is read again on every load, so a later sign-in is picked up. When it is null,
        // userName keeps its earlier value, which is null before the first signed-in load, and
        // that value is sent with the request.
        userInfo = Setting.getUserInfo(context);
        if (userInfo != null)
            userName = userInfo.UserName;

        // The result goes to a RankListCallback built on this page; isShowDialog is passed through
        // unchanged.
        MobileApi.fetchRankList(context, userName, isShowDialog, new RankListCallback(this));
    }

    /**
     * 加载用户头像
     */
    final void loadHeadImages() {
        if (Setting.memberExpireDate()) {// 判断用户是否登陆，登陆了才进行头像显示
            // 头像动态加载
            String userHeadUrl = userInfo.HeadIMG;
            if (userHeadUrl != null) {
                GlideUtils.loadRoundedImage(context, userHeadUrl, R.drawable.icon, starsHead);
                GlideUtils.loadRoundedImage(context, userHeadUrl, R.drawable.icon, circleHead);
                GlideUtils.loadRoundedImage(context, userHeadUrl, R.drawable.icon, themeHead);
            }
        }
    }

    /**
     * 设置绑定事件
     */
    private void bindListeners() {
        // Pulling the scroll view runs RankRefreshListener. Each of the three lists and three more
        // links gets its own listener class bound to this page.
        refreshView.setOnRefreshListener(new RankRefreshListener(this));

        circleList.setOnItemClickListener(new CircleItemClickListener(this));

        starsList.setOnItemClickListener(new StarsItemClickListener(this));

        themeList.setOnItemClickListener(new ThemeItemClickListener(this));

        // 监听更多
        themeMore.setOnClickListener(new ThemeMoreClickListener(this));
        circleMore.setOnClickListener(new CircleMoreClickListener(this));
        starsMore.setOnClickListener(new StarsMoreClickListener(this));

        // 点击充值事件
        starsPromoteRank.setOnClickListener(new RechargeClickListener2(this));
        // 点击发表事件
        circlePromoteRank.setOnClickListener(new PublishClickListener4(this));
        // 点击魔脸秀事件
        themePromoteRank.setOnClickListener(new ThemePromoteClickListener(this));
    }

    /**
     * 对话框方法
     *
     * @param message
     * @param type
     */
    final void showConfirmDialog(String message, int type) {
        // The type is carried into ConfirmClickListener so one dialog serves both promote labels:
        // 0 from recharge, 1 from publish. The no button goes to RankCancelClickListener.
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle(context.getString(R.string.Tips)).setMessage(message)
                .setConfirm(context.getString(R.string.yes), new ConfirmClickListener(this, type))
                .setCancel(context.getString(R.string.no), new RankCancelClickListener(this)).show();
    }

    final void openStarsPage() {
        // Opens the recharge centre through ToolHelper when the check passes and the context is
        // non-null; otherwise the login tips are shown.
        if (Setting.memberExpireDate()) {
            if (context != null)
                ToolHelper.showRechargeCenter(context);
        } else
            ToolHelper.showLoginTips(context);
    }

    final void openPublishPage() {
        if (Setting.memberExpireDate()) {
            // The Launcher lookup guards the open, but the layout params come from the cast
            // context, so the context must also be a Launcher.
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).openWindow(
                        new PublishView(context, ((Launcher) context).getWindowLayoutParams(), false), "PublishViewControl",
                        context.getString(R.string.publish_dynamic), "");
        } else
            ToolHelper.showLoginTips(context);
    }

    final void openThemeMakePage() {
        // Unlike openPublishPage, the context is cast to Launcher directly with no lookup, and
        // WallpaperDiyView opens under the MakeTheme key.
        if (Setting.memberExpireDate()) {
            ((Launcher) context).openWindow(
                    new WallpaperDiyView(context, ((Launcher) context).getWindowLayoutParams()), "MakeTheme",
                    context.getString(R.string.theme_make), "");

        } else
            ToolHelper.showLoginTips(context);
    }

    @Override
    public void remove() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void release() {
        // This reload shows no progress dialog.
        if (2 == tabState)
            loadRankData(false);
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {

    }

    @Override
    public void show2() {

    }
}
