/*
 * A minimal view contract giving callers a Context and a way to show a toast.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.basemvp;

import android.content.Context;

public interface BaseView {
    Context getContext();

    void showToast(String msg);
}
