/*
 * Activity base with a generic view type and a presenter bound to it; it adds nothing to
 * BaseActivity.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseActivity;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseView;

public abstract class BActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P> {
}
