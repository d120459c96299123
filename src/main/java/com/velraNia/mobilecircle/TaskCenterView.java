/*
 * Task center page. onCreate inflates the layout, puts a coin header first in the head area, sets
 * up the task RecyclerView, requests the user's tasks and only then attaches pull-to-refresh.
 * TaskLoadCallback stores the result in taskList, sets loadState, updates the coins and posts
 * message 100 to handler. TaskCenterHandler then rebuilds taskItems and shows or hides the
 * other-user tip. onShow reloads only while loadState is 0, and onRefresh reloads only once it is
 * 2. getView returns null until onCreate has run.
 */
package com.velraNia.mobilecircle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.TaskListAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.NewTaskCenterEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public class TaskCenterView implements CirclePage {
    // 0 before loading or after a failure, 2 once the task list has loaded
    public int loadState=0;

    /**
     * Used for inflation, string lookups and the task request.
     */
    Context context;
    private View rootView;
    /**
     * Head container. The coin header is placed at index 0, and the tip is later inserted at index
     * 0 above it.
     */
    LinearLayout sr;
    /**
     * Null until a load returns an entity; the handler checks for this.
     */
    TaskListEntity taskList;
    /**
     * Stays null if no user info is stored, and is still passed to the request.
     */
    private String userName;

    private RecyclerView recyclerView;
    TaskListAdapter taskAdapter;
    /**
     * Shared with TaskCenterHandler, which clears and refills it on each load.
     */
    ArrayList<NewTaskCenterEntity> taskItems = new ArrayList();
    UserHeadView coinHead;
    FontedTextView otherUserTip;
    /**
     * Uses the looper of the thread that builds this view, so TaskCenterHandler runs on that
     * thread.
     */
    Handler handler = new TaskCenterHandler(this);
    PullToRefreshScrollView refreshView;

    void showOtherUserTip() {

        // The tip is built and animated only while the reference is null. hideOtherUserTip removes
        // the view but keeps the reference, so a later show after a hide adds nothing.
        if (otherUserTip == null) {
            otherUserTip = new FontedTextView(context);
            otherUserTip.setTextColor(0xffff0000);
            otherUserTip.setText(R.string.OtherUserTips);
            otherUserTip.setGravity(Gravity.CENTER_VERTICAL);
            otherUserTip.setBackgroundColor(0xffe8e8e8);
            sr.addView(otherUserTip, 0);

            otherUserTip.setTextSize(Setting.roundedTextSize(10));
            otherUserTip.setPadding(Setting.smallPadding, 0, 0, 0);


            // Grows the tip from 0 to Setting.tipHeight over 400 ms; TaskAnimatorUpdateListener
            // applies each frame.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, Setting.tipHeight);
            valueAnimator.addUpdateListener(new TaskAnimatorUpdateListener(this));

            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(400);
            valueAnimator.start();
        }

    }

    void hideOtherUserTip() {
        if (otherUserTip != null) {
            sr.removeView(otherUserTip);
        }
    }

    public TaskCenterView(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onCreate() {

        // Inflated without a parent; getView hands out this root.
        rootView = LayoutInflater.from(context).inflate(R.layout.task_center_layout, null);
        initViews();
        loadUserTasks();
        bindListeners();
    }

    private void bindListeners() {
        // The second setOnRefreshListener call replaces the first, so only
        // TaskCenterScrollListener stays active; its pull down refreshes the page.
        refreshView.setOnRefreshListener(new TaskCenterRefreshListener(this));
        refreshView.setOnRefreshListener(new TaskCenterScrollListener(this));
    }

    private void loadUserTasks() {
        UserInfo userInfo = Setting.getUserInfo(context);
        if (userInfo != null) {
            userName = userInfo.UserName;
        }
        MobileApi.fetchTaskList(context, userName, true, new TaskLoadCallback(this));
    }

    private void initViews() {
        sr = (LinearLayout) rootView.findViewById(R.id.ll_task_head);
        coinHead = new UserHeadView(context, UserHeadView.TYPE_HEAD);
        sr.addView(coinHead.getHeadView(), 0);
        refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.ps_content);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        taskAdapter = new TaskListAdapter(context);
        recyclerView.setAdapter(taskAdapter);
    }

    @Override
    public void setPageLayout(AbsoluteLayout.LayoutParams layoutParams) {
    }

    @Override
    public void onShow() {
        pauseHead();
        // A value of 0 means nothing has loaded yet or the last request failed.
        if (loadState == 0) {
            loadUserTasks();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        if (coinHead != null) {
            coinHead.refresh();
        }
        // While a load is pending or after a failure, a pull refreshes only the coin header.
        if (2 == loadState) {
            loadUserTasks();
        }
    }

    /**
     * Makes the same coin-header refresh call that onRefresh makes.
     */
    public void pauseHead() {
        if (coinHead != null) {
            coinHead.refresh();
        }
    }

}
