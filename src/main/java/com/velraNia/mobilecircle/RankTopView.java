/*
 * Shows one ranking type inside a launcher tile, as a podium of the top three users above a paged
 * list of the rest. The constructor shows a loading dialog, binds views and an adapter by
 * rankType, and requests page 0 with 10 users. UserListCallback stores each reply in loadedList
 * and posts to messageHandler, where PageLoadHandler2 splits it into topThreeUsers and allUsers
 * and calls refreshTopThree. RefreshListener2 sets requestMode and pageIndex before each pull.
 * onInit tears down views and lists on its second call, after which PageLoadHandler2 ignores late
 * replies.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.RankAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 前三排行页面
 */
public class RankTopView extends BaseTileView {

    // 图标
    private ImageView starsIcon;
    private ImageView secondHead;
    private ImageView firstHead;
    private ImageView thirdHead;
    private TextView secondName;
    private TextView firstName;
    private TextView thirdName;
    private TextView secondBean;
    private TextView firstBean;
    private TextView thirdBean;
    private ListView listView;

    // 上拉刷新扩展类
    PullToRefreshScrollView refreshView;

    // 显示的view
    private View rootView;
    // 上下文对象
    Context context;
    // 用户名
    private String userName;
    // 显示的数据
    ArrayList<UserEntity> allUsers = new ArrayList<UserEntity>();// 所有的有数据
    ArrayList<UserEntity> topThreeUsers = new ArrayList<UserEntity>();// 前三名数据
    /**
     * Replaced wholesale by each reply, never merged; PageLoadHandler2 copies from it into the
     * shown lists.
     */
    ArrayList<UserEntity> loadedList;// 异步加载的结果list
    RankAdapter adapter;// 适配器
    /**
     * A pull-up increments it and a failed request decrements it. PageLoadHandler2 treats 0 as a
     * full replace of both lists.
     */
    int pageIndex = 0;// 分页加载的页码
    /**
     * 201 marks a pull-down refresh and 202 a load-more, both set by RefreshListener2. It starts
     * at 202, yet the first page is still a full replace because pageIndex is 0.
     */
    int requestMode = 202;

    // 排行类型：上月明星（1），月驼冠玉（2），魔脸秀（3）
    private int rankType;

    // 加载结果处理
    public Handler messageHandler = new PageLoadHandler2(this);

    // 加载提示的dialog
    LoadingDialog2 loader;


    /**
     * 构造方法
     *
     * @param context
     * @param params
     * @param rankType
     */
    public RankTopView(Context context, AbsoluteLayout.LayoutParams params, int rankType) {
        super(context);
        this.context = context;
        // rankType is stored before initViews, whose switch picks the icon and adapter from it and
        // whose request sends it.
        this.rankType = rankType;

        // 设置初始化默认参数
        setEnabledFlag(true);
        setLayoutParams(params);
        // The lists are already built by their field initialisers, which run before this body.
        // Only loadedList starts null and gets an empty list here.
        if (allUsers == null)
            allUsers = new ArrayList<UserEntity>();
        if (topThreeUsers == null)
            topThreeUsers = new ArrayList<UserEntity>();
        if (loadedList == null)
            loadedList = new ArrayList<UserEntity>();

        // 加载提示框
        if (loader == null)
            loader = new LoadingDialog2();
        // The dialog stays up until UserListCallback.onMessage dismisses it and sets loader to
        // null, or onInit tears it down.
        loader.show(context, true);

        // initViews inflates rootView and starts the first request, so rootView exists before
        // addView. addView places it at the tile origin with the given width and height.
        initViews();
        addView(rootView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
    }

    /**
     * 设置排行的数据
     */
    protected void refreshTopThree() {
        // Needs all three podium users; with fewer, the podium keeps whatever it showed before.
        if (topThreeUsers != null && topThreeUsers.size() >= 3) {
            // 获取排行榜前三名
            UserEntity firstEntity = topThreeUsers.get(0);
            UserEntity secondEntity = topThreeUsers.get(1);
            UserEntity thirdEntity = topThreeUsers.get(2);
            // 分别根据排名类型进行显示值

            /**
             * 上月明星：type==1，金桃数：用户的bean个数
             *
             * 月陀冠玉：type==2，金帖子个数 用户发的帖子数
             *
             * 魔脸秀：type==3,罕见补丁球个数 设计的主题个数
             */
            if (rankType == 1) {
                // Each type shows its own icon beside all three counts. The bounds must be set
                // because setCompoundDrawables draws the drawable at the bounds it already has.
                Drawable beanImg = context.getResources().getDrawable(R.drawable.magic_bean_brown);// 设置显示的图片
                beanImg.setBounds(0, 0, beanImg.getMinimumWidth(), beanImg.getMinimumHeight());
                firstBean.setCompoundDrawables(beanImg, null, null, null);
                secondBean.setCompoundDrawables(beanImg, null, null, null);
                thirdBean.setCompoundDrawables(beanImg, null, null, null);

                firstBean.setText(firstEntity.getBeanNum() + "");
                secondBean.setText(secondEntity.getBeanNum() + "");
                thirdBean.setText(thirdEntity.getBeanNum() + "");
            } else if (rankType == 2) {
                Drawable beanImg = context.getResources().getDrawable(R.drawable.post_glod);// 设置显示的图片
                beanImg.setBounds(0, 0, beanImg.getMinimumWidth(), beanImg.getMinimumHeight());
                firstBean.setCompoundDrawables(beanImg, null, null, null);
                secondBean.setCompoundDrawables(beanImg, null, null, null);
                thirdBean.setCompoundDrawables(beanImg, null, null, null);

                firstBean.setText(firstEntity.getPostNum() + "");
                secondBean.setText(secondEntity.getPostNum() + "");
                thirdBean.setText(thirdEntity.getPostNum() + "");

            } else if (rankType == 3) {// 设置主题的数据
                Drawable beanImg = context.getResources().getDrawable(R.drawable.theme_glod);// 设置显示的图片
                beanImg.setBounds(0, 0, beanImg.getMinimumWidth(), beanImg.getMinimumHeight());
                firstBean.setCompoundDrawables(beanImg, null, null, null);
                secondBean.setCompoundDrawables(beanImg, null, null, null);
                thirdBean.setCompoundDrawables(beanImg, null, null, null);

                firstBean.setText(firstEntity.getThemeNum() + "");
                secondBean.setText(secondEntity.getThemeNum() + "");
                thirdBean.setText(thirdEntity.getThemeNum() + "");
            }

            // 图片加载
            if (!StringUtils2.isEmpty(firstEntity.getHeadUrl())) {// 头像地址不为空时加载
                GlideUtils.loadRoundedImage(context, firstEntity.getHeadUrl(), R.drawable.icon, firstHead);
            }
            if (!StringUtils2.isEmpty(secondEntity.getHeadUrl())) {// 头像地址不为空时加载
                GlideUtils.loadRoundedImage(context, secondEntity.getHeadUrl(), R.drawable.icon, secondHead);
            }
            if (!StringUtils2.isEmpty(thirdEntity.getHeadUrl())) {// 头像地址不为空时加载
                GlideUtils.loadRoundedImage(context, thirdEntity.getHeadUrl(), R.drawable.icon, thirdHead);
            }

            //名字显示
            if (StringUtils2.isEmpty(firstEntity.getNickName()))
                firstName.setText(firstEntity.getName());
            else
                firstName.setText(firstEntity.getNickName());

            // Each name shows the nickname when it is non-empty and otherwise falls back to the
            // account name, as for first place above.
            if (StringUtils2.isEmpty(secondEntity.getNickName()))
                secondName.setText(secondEntity.getName());
            else
                secondName.setText(secondEntity.getNickName());

            if (StringUtils2.isEmpty(thirdEntity.getNickName()))
                thirdName.setText(thirdEntity.getName());
            else
                thirdName.setText(thirdEntity.getNickName());
        }
    }


    /**
     * 初始化view
     */
    private void initViews() {
        // Inflated with a null parent, so the layout is not attached; the constructor adds it to
        // this tile afterwards.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_rank_second, null);

        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.sv_content);

        starsIcon = (ImageView) rootView.findViewById(R.id.iv_mobile_stars);
        secondHead = (ImageView) rootView.findViewById(R.id.iv_head_second);
        secondName = (TextView) rootView.findViewById(R.id.tv_name_second);
        secondBean = (TextView) rootView.findViewById(R.id.tv_beannumber_second);

        firstHead = (ImageView) rootView.findViewById(R.id.iv_head_frist);
        firstName = (TextView) rootView.findViewById(R.id.tv_name_frist);
        firstBean = (TextView) rootView.findViewById(R.id.tv_beannumber_frist);

        thirdHead = (ImageView) rootView.findViewById(R.id.iv_head_third);
        thirdName = (TextView) rootView.findViewById(R.id.tv_name_third);
        thirdBean = (TextView) rootView.findViewById(R.id.tv_beannumber_third);

        listView = (ListView) rootView.findViewById(R.id.lv_mobilestars);

        // 根据排行类型设置图标和适配器
        switch (rankType) {
            // Types 1 and 2 get their own icon and adapter type. Every other value, including 3,
            // takes the theme icon and adapter type 3.
            case 1:
                starsIcon.setImageResource(R.drawable.mobile_stars);
                adapter = new RankAdapter(context, 1, 1);
                break;
            case 2:
                starsIcon.setImageResource(R.drawable.mobilecircle_mastars);
                adapter = new RankAdapter(context, 2, 1);
                break;
            default:
                starsIcon.setImageResource(R.drawable.theme_master);
                adapter = new RankAdapter(context, 3, 1);
                break;
        }
        listView.setAdapter(adapter);

        // userName stays null when no user info exists, and that null is what loadPage sends.
        UserInfo userInfo = Setting.getUserInfo(context);
        if (userInfo != null) {
            userName = userInfo.UserName;
        }
        // The first request goes out here, during construction, with a progress dialog requested.
        loadFirstPage();

        bindListeners();
    }

    /**
     * 设置监听事件
     */
    private void bindListeners() {
        listView.setOnItemClickListener(new FriendItemClickListener2(this));
        // 刷新列表的listview
        refreshView.setOnRefreshListener(new RefreshListener2(this));
        // 设置点击事件
        secondHead.setOnClickListener(new SecondRankClickListener(this));
        firstHead.setOnClickListener(new FirstRankClickListener(this));
        thirdHead.setOnClickListener(new ThirdRankClickListener(this));
    }

    /**
     * 加载首页数据
     */
    private void loadFirstPage() {
        // Page 0 with size 10 and a dialog; RefreshListener2 later asks for the same size without
        // one.
        loadPage(0, 10, true);
    }

    /**
     * 加载网络数据
     *
     * @param pageIndex    页码
     * @param pageSize     页的大小
     * @param isShowDialog 是否显示对话框
     */
    final void loadPage(int pageIndex, int pageSize, boolean isShowDialog) {
        // Every page uses a UserListCallback that writes into loadedList. Whether a reply replaces
        // or appends is decided by requestMode and pageIndex when the reply is handled, not when
        // it is requested.
        MobileApi.fetchRankItemList(context, userName, rankType, pageIndex, pageSize, isShowDialog, new UserListCallback(this));
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        // windowParams is derived from the new params, and the root view is resized to fill the
        // tile from its origin.
        setLayoutParams(params);
        windowParams = Setting.toWindowParams(params);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
    }

    @Override
    public void onShow() {
        super.onShow();
        // onInit2 is empty in this class, so showing runs only the base behaviour.
        onInit2();
    }

    @Override
    public void onInit() {
        // When selected is false, this call only shows the press-back-again toast and sets it, so
        // the next call tears down. Teardown nulls allUsers, which PageLoadHandler2 checks so it
        // can drop replies that arrive afterwards.
        if (this.selected) {
            close();
            rootView = null;

            if (adapter != null)
                adapter = null;
            if (loadedList != null) {
                loadedList.clear();
                loadedList = null;
            }
            if (allUsers != null) {
                allUsers.clear();
                allUsers = null;
            }
            if (topThreeUsers != null) {
                topThreeUsers.clear();
                topThreeUsers = null;
            }
            starsIcon = null;
            secondHead = null;
            secondName = null;
            secondBean = null;
            firstHead = null;
            firstName = null;
            firstBean = null;
            thirdHead = null;
            thirdName = null;
            thirdBean = null;
            listView = null;
            refreshView = null;
            // The loader is dismissed here in case no reply has closed it yet.
            if (loader != null) {
                loader.dismiss();
                loader = null;
            }
        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            this.selected = true;
        }
    }

    @Override
    public void onInit2() {
    }
}
