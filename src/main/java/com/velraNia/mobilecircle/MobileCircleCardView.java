/*
 * A launcher tile that hosts the view of an ArticleListPage presenter, placed at the tile's x with
 * a y of zero, and passes layout updates and reloads on to that presenter.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.ToastUtils;

public class MobileCircleCardView extends BaseTileView {
    CircleItemView presenter;
    private View headView;
    private Context context;

    public MobileCircleCardView(Context context, String appStyle, AbsoluteLayout.LayoutParams absParams) {
        super(context);
        this.context = context;
        this.setLayoutParams(absParams);

        presenter = new ArticleListPage(context,3,appStyle,absParams);

        presenter.show2();
        presenter.hide();
        headView = presenter.getView5();

        this.addView(headView, new AbsoluteLayout.LayoutParams(absParams.width, absParams.height, absParams.x, 0));

        this.setEnabledFlag(false);
    }

    @Override
    public void updateTileLayout(AbsoluteLayout.LayoutParams params) {

        this.tileLayoutParams = Setting.copyLayoutParams(params);

        // The header is placed again at the new x, width and height, but always at y 0 within the
        // tile.
        headView.setLayoutParams(Setting.createLayoutParams(params.x, 0, params.width, params.height));
    }

    @Override
    public void reload() {
        // reload lets the base tile run first and then refreshes the presenter through onInit2.
        super.reload();

        onInit2();
    }

    @Override
    public void onInit2() {
        presenter.refresh();
    }

    @Override
    public void onInit() {
        // Two-step exit unless the launcher blocks back: the first call shows the wnd_back_again
        // toast and sets selected, and the next call notifies the launcher.
        if (!Launcher.getLauncher(context).isBackBlocked()) {
            if (selected) {
                this.notifyLauncher();
                headView = null;
            } else {
                ToastUtils.showLongRes(R.string.wnd_back_again);
                selected = true;
            }
        }
    }

}
