/*
 * Tile view that fills its whole area with an ArticleListPage, by default list type 5 for the
 * logged-in user's name. The page is refreshed each time the view is shown. onInit needs two calls
 * to close the view: the first shows a toast and sets selected, and a later call with selected set
 * calls notifyLauncher.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.miraria.mobiletool.ToastUtils;

public class UserCenterView extends BaseTileView {
    private View contentView;
    CircleItemView content;

    private Context context;

    public UserCenterView(Context context, AbsoluteLayout.LayoutParams p) {
        this(context, p, 5, Setting.getUserInfo(context).UserName);
    }

    public UserCenterView(Context context, AbsoluteLayout.LayoutParams p, int listType, String userName) {
        super(context);

        this.context = context;

        this.setLayoutParams(p);
        content = new ArticleListPage(context,
                listType, userName, p);
        // The page is shown and then hidden once before its view is taken and attached.
        content.show();
        content.hide();

        contentView = content.getView();
        addView(contentView, new AbsoluteLayout.LayoutParams(p.width, p.height, 0,
                0));

        setEnabledFlag(false);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams p) {
        // windowBounds is recomputed from the new params before the page view is resized to fill
        // them from the top-left corner.
        windowBounds = Setting.getBounds(p);
        contentView.setLayoutParams(Setting.newLayoutParams(0, 0, p.width, p.height));
    }

    @Override
    public void onShow() {
        super.onShow();

        refresh();
    }

    @Override
    public void refresh() {
        content.refresh();
    }

    @Override
    public void onInit() {
        // selected lives in the base class; once this method has set it, the next call closes the
        // view.
        if (selected) {
            notifyLauncher();
        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }
}
