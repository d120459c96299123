/*
 * Abstract base for panels shown inside the installed-apps window. The constructor stores the
 * context, handler, layout and owning window, takes the shared PinyinHelper instance, and then
 * calls initViews and initListeners.
 */
package com.velraNia;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;

public abstract class AppPanelBase {

    protected Context context;
    protected InstalledAppsWnd appsWnd;
    protected AbsoluteLayout.LayoutParams layoutParams;
    public Handler handler;
    protected PinyinHelper manager;

    /**
     * Starts false, and only setInitialized changes it here, so each subclass decides when its
     * panel counts as set up.
     */
    protected boolean initialized = false;

    public abstract View getView();

    public abstract void layout(AbsoluteLayout.LayoutParams layoutParams);

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void refreshTitle(String title);

    public abstract void release();

    public AppPanelBase(Context context, Handler handler, AbsoluteLayout.LayoutParams layoutParams,
            InstalledAppsWnd appsWnd) {
        this.context = context;
        this.handler = handler;
        this.layoutParams = layoutParams;
        this.appsWnd = appsWnd;
        manager = PinyinHelper.getInstance();
        // These overrides run from the base constructor, before the subclass's own field
        // initializers and constructor body, so they must not rely on subclass fields being set
        // yet.
        initViews();
        initListeners();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public InstalledAppsWnd getAppsWnd() {
        return appsWnd;
    }

}
