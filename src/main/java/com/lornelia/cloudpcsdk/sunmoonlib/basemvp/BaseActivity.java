/*
 * Base FragmentActivity for the MVP layer. onCreate registers the activity with ActivityCollector,
 * builds the presenter named by the subclass's second type argument and attaches this activity to
 * it as the view; onDestroy unregisters it. Content views are wrapped in FitStatusBarLayout unless
 * setFitStatusBarFlag(false) is called before setContentView. Subclasses assign refreshView and
 * loadMoreView so stopRefresh and stopLoadMore can end those widgets from any thread.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityCollector;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DimenIds;
import com.lornelia.cloudpcsdk.sunmoonlib.util.StatusBarUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.FitStatusBarLayout;
import com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview.LoadMoreView;
import com.lornelia.cloudpcsdk.sunmoonlib.view.bounceview.RefreshView;

import java.lang.reflect.ParameterizedType;

/**
 * MVP模式的基类
 * 泛型参数
 * V 绑定的View
 * P 绑定的Presenter
 * mPresenter在启动时自动创建。
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends FragmentActivity implements BaseView{
    public final String ActName = getClass().getSimpleName();
    /**
     * Read only inside setContentView, so changing it later does not affect a view already set.
     */
    private boolean mFitStatusBarFlag = true;
    public P mPresenter;

    /**
     * Takes type argument index 1 (P) of the direct generic superclass and calls its no-argument
     * constructor. If the subclass does not extend BaseActivity with concrete arguments, or P
     * cannot be built that way, the exception is logged and null is returned.
     */
    private P getPresenter() {
        try {
            Class className = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            return (P) className.newInstance();
        } catch (Exception e) {
            Log.e("ming","BaseActivity获取presenter的实例失败！！！");
        }
        return null;
    }


    public int dimen(int id){
        return getResources().getDimensionPixelSize(id);
    }


    /**
     * 动态转换dpi 用于时适应各个分辨率
     * @param id  attr中的id
     * @return  合适的dpi
     */
    public int dp(int id){
        // id is an index into DimenIds.ids, not a resource id; the resource found there is
        // converted to pixels.
        return getResources().getDimensionPixelSize(DimenIds.ids[id]);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public int getcolor(int id){
        return getResources().getColor(id);
    }
    public String getstring(int id){
        return getResources().getString(id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityCollector.getInstance().addActivity(this);//把当前activity加入堆栈管理

        // A null result leaves mPresenter null for the activity's whole life, so subclasses must
        // check it before use.
        mPresenter = getPresenter();
        if(mPresenter!=null){
            mPresenter.attachView((V) this);
        }

    }


    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Goes through setContentView(View) so layouts given by resource id get the same status
        // bar wrapping.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (mFitStatusBarFlag) {
            FitStatusBarLayout fsbView = new FitStatusBarLayout(this, view);
            super.setContentView(fsbView);
            StatusBarUtil.setStatusBarColor(this, 0);
        } else {
            super.setContentView(view);
        }
    }

    public void setFitStatusBarFlag(boolean flag) {
        mFitStatusBarFlag = flag;
    }


    @Override
    public void showToast(String msg) {
        if(TextUtils.isEmpty(msg))
            return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    ///////////////////////////////////////////////加载和刷新控件的回调//////////////////////////////////////////

    protected RefreshView refreshView;
    protected LoadMoreView loadMoreView;
    /**
     * Posted to the UI thread so background callbacks may call it. The load-more view is always
     * stopped with true whatever b is; only the refresh view receives b.
     */
    public void stopRefresh(final boolean b) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadMoreView != null) {
                    loadMoreView.stopLoadMore(true);
                }
                if (refreshView != null) {
                    refreshView.stopRefresh(b);
                }
            }
        });
    }

    public void stopLoadMore(final Boolean b) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadMoreView != null) {
                    loadMoreView.stopLoadMore(b);
                }
            }
        });
    }



}
