/*
 * Fragment counterpart of BaseActivity. onCreate instantiates the presenter from the subclass's
 * second generic type argument and attaches this fragment as its view, and getContext returns the
 * context captured in onAttach.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<V extends BaseView,P extends BasePresenter<V>> extends Fragment implements BaseView {
    public P presenter;
    private Context context;
    /**
     * Same reflection as BaseActivity: type argument index 1 of the direct superclass, no-argument
     * constructor, and null with a log entry on any failure.
     */
    private P createPresenter() {
        try {
            Class className = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
            return (P) className.newInstance();
        } catch (Exception e) {
            Log.e("ming","BaseFragment获取presenter的实例失败！！！");
        }
        return null;
    }
    @Override
    public Context getContext() {
        // Null until onAttach has run.
        return context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if(presenter!=null){
            presenter.attachView((V) this);
        }
    }
}
