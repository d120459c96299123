/*
 * Shows a membership upgrade page with four images sized to the window width and a button whose
 * text and style depend on whether the user already holds a membership grade. Tapping the button
 * calls showUpgradeDialog. That method checks the user's coin balances, then either warns, reports
 * too few coins, or asks for confirmation before opening the membership. resizeWindow reapplies
 * the image sizes for the new width.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.newmobiletool.CloudPcHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;

public class UpgradeDLWindow extends BaseTileView {

    private Context context;
    @Bind(R.id.tv_go)
    TextView tvGo;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(R.id.iv_2)
    ImageView iv2;
    @Bind(R.id.iv_3)
    ImageView iv3;
    @Bind(R.id.iv_4)
    ImageView iv4;
    private View rootView;
    private AbsoluteLayout.LayoutParams layoutParams;

    @Override
    public void resizeWindow(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        this.layoutParams = layoutParams;
        this.windowParams = Setting.copyLayoutParams(layoutParams);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
        layoutImages();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * inflateView reads layoutParams, so the field is stored first.
     */
    public UpgradeDLWindow(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        setLayoutParams(layoutParams);
        inflateView();
    }

    private void inflateView() {
        rootView = View.inflate(context, R.layout.upgradedl, null);
        addView(rootView);
        // Binding must follow inflation, because layoutImages and refreshButton then use the bound
        // views.
        ButterKnife.bind(this, rootView);
        layoutImages();
        refreshButton();
    }

    private void layoutImages() {
        // Each image height is a fixed fraction of the width, using integer division. At width
        // 720, the first image is 720*327/1080 = 218 and the other three are 720*336/1080 = 224.
        JsonParser.setViewSize(iv1, layoutParams.width, layoutParams.width * 327 / 1080);
        JsonParser.setViewSize(iv2, layoutParams.width, layoutParams.width * 336 / 1080);
        JsonParser.setViewSize(iv3, layoutParams.width, layoutParams.width * 336 / 1080);
        JsonParser.setViewSize(iv4, layoutParams.width, layoutParams.width * 336 / 1080);
    }

    /**
     * Reads CloudPcHelper.hasMembershipGrade on each call. Members get a grey background and
     * hidden tips; non-members get the selector background and visible tips.
     */
    public void refreshButton() {
        if (CloudPcHelper.hasMembershipGrade(context)) {
            tvGo.setText("您已开通网咖会员");
            tvGo.setBackgroundColor(0xffc2c2c2);
            // INVISIBLE keeps the tips' space in the layout, unlike GONE.
            tv_tips.setVisibility(INVISIBLE);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
            tvGo.setText("立即开通");
            tvGo.setBackgroundResource(R.drawable.bg_upgrade_selector);
        }
    }

    @OnClick(R.id.tv_go)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                // The UpgradeFinishCallback, which holds this window, is passed through to the
                // confirm listener of the dialog.
                showUpgradeDialog(context, new UpgradeFinishCallback(this));
                break;
        }
    }

    /**
     * Returns without showing anything when the user already holds a membership grade.
     */
    public static void showUpgradeDialog(Context context, ResultCallback2 callback) {
        if (CloudPcHelper.hasMembershipGrade(context)) {
            return;
        }
        // The usable coins are MoBi minus GameMoBi. MoBi 600 with GameMoBi 200 leaves 400: the
        // total reaches 500 but the usable amount does not, so the first alert shows. MoBi 300
        // fails both tests and shows the not-enough dialog. MoBi 800 with GameMoBi 100 leaves 700
        // and reaches the confirmation.
        if (Setting.getCurrentUser().MoBi >= 500 && Setting.getCurrentUser().MoBi - Setting.getCurrentUser().GameMoBi < 500) {
            CloudPcHelper.showAlertDialog(context, "老版本魔币自动兑换的魔币不能用于开通会员，请充值后继续");
            return;
        } else if (Setting.getCurrentUser().MoBi - Setting.getCurrentUser().GameMoBi < 500) {
            CloudPcHelper.showNotEnoughDialog(context);
            return;
        }
        String warrning = context.getString(R.string.Alarm);
        // The message contains HTML tags. Confirming hands the context and callback to
        // VipOpenDialogClickListener, and cancelling goes to CancelDialogClickListener.
        new CustomAlertDialog(context)
                .setTitle(warrning)
                .setMessage("确定开通<font color= '#ff0000' size='20'>「网咖会员」</font>？<br>" +
                        "开通后您将有500魔币只能在电脑游戏内使用")
                .setConfirm(context.getString(R.string.Confirm), new VipOpenDialogClickListener(context, callback))
                .setCancel(context.getString(R.string.Cancel), new CancelDialogClickListener())
                .show();
    }
}
