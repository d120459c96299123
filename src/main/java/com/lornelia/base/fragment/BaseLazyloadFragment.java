/*
 * Abstract fragment base that inflates the layout id from getContentView, then calls findViews and
 * initViews, in that order, once the view exists. Visibility hints from setUserVisibleHint are
 * forwarded to setUserVisibleCompat, an empty hook for subclasses. A hint that arrives before the
 * fragment has an activity is stored and replayed from onActivityCreated. checkException picks a
 * string resource by throwable class.
 */
package com.lornelia.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseLazyloadFragment extends Fragment {

    /**
     * Set when a visibility hint arrives with no activity attached; mLastUserVisibleHint keeps the
     * latest such value, so if several arrive only the last one is replayed.
     */
    private boolean mNeedPendingUserVisibleHint;
    private boolean mLastUserVisibleHint;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mNeedPendingUserVisibleHint) {
            setUserVisibleCompat(mLastUserVisibleHint);
        }
    }

    protected void setUserVisibleCompat(boolean isVisibleToUser){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initViews(view);
    }

    protected abstract void findViews(View view);
    protected abstract void initViews(View view);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without an activity the hook is deferred, so this class only calls setUserVisibleCompat
        // while getActivity is non-null.
        if(getActivity() == null) {
            mNeedPendingUserVisibleHint = true;
            mLastUserVisibleHint = isVisibleToUser;
        }else {
            setUserVisibleCompat(isVisibleToUser);
        }
    }

    public void checkException(Throwable t) {
        // Branches are tested in order; ConnectException and UnknownHostException map to the same
        // net-error resource, and any other throwable, null included, falls through to the
        // unknown-error branch.
        if(t instanceof UnknownHostException) {
            //网络错误
            getString(R.string.dl_exception_msg_net_error);
        }else if(t instanceof JsonSyntaxException||t instanceof JsonParseException) {
            //数据解析错误
            getString(R.string.dl_exception_msg_data_parsing_error);
        } else if(t instanceof SocketTimeoutException){
            //网络连接超时
            getString(R.string.dl_exception_msg_time_out);
        }else if (t instanceof ConnectException){
            getString(R.string.dl_exception_msg_net_error);
        } else {
            //未知错误
            String message =getString(R.string.dl_exception_msg_unknow_error);
            // In develop mode the throwable's message is appended to the unknown-error text; this
            // step is skipped when the throwable or its message is null.
            if (AppInfo.isDevelopMode()) {
                if (t!=null) {
                    if (t.getMessage()!=null) {
                        message +=t.getMessage();
                    }
                }
            }
        }
    }

    protected abstract int getContentView();
}
