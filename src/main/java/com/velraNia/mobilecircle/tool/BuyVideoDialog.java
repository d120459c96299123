package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.VideoInfo;
import com.miraria.mobiletool.StringUtils2;

/**
 * Asks how to pay for a video wallpaper: WeChat, Alipay or magic beans. The download starts only
 * after the purchase is confirmed (buyListener, or the launcher once a payment's result arrives).
 */
public class BuyVideoDialog {

    /** Result of the last payment started here; cleared when a video's detail opens. */
    public static String payResult = "";
    /** The video whose payment is pending, downloaded by the launcher once the payment succeeds. */
    public static String videoUrl;

    final Context context;
    final VideoInfo.VideoBean video;
    final MobileApi.ResultCallback buyListener;
    String payMethod = "pay_weichat";
    private TextView[] rows;
    private final String[] methods = {"pay_weichat", "pay_alipay", "pay_modou"};

    public BuyVideoDialog(Context context, VideoInfo.VideoBean video, MobileApi.ResultCallback buyListener) {
        this.context = context;
        this.video = video;
        this.buyListener = buyListener;
    }

    public void showPayDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int[] labels = {R.string.pay_weichat, R.string.pay_alipay, R.string.pay_modou};
        rows = new TextView[labels.length];
        for (int i = 0; i < labels.length; i++) {
            rows[i] = new TextView(context);
            rows[i].setText(context.getString(labels[i]));
            rows[i].setGravity(Gravity.CENTER_VERTICAL);
            rows[i].setPadding(Setting.dip(12), Setting.dip(10), Setting.dip(12), Setting.dip(10));
            rows[i].setOnClickListener(i == 2 ? new ModouPayClickListener2(this)
                    : new PayMethodClickListener(null, this, methods[i]));
            layout.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        refreshPaymentSelection();
        new CustomAlertDialog(context).setTitle(context.getString(R.string.menu_buy) + " " + video.FavorablePrice)
                .setCustomView(layout)
                .setConfirm(context.getString(R.string.menu_buy), new PayOptionListener(this))
                .setCancel(context.getString(R.string.Cancel), new CancelPopupListener()).show();
    }

    void refreshPaymentSelection() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setBackgroundResource(methods[i].equals(payMethod) ? R.drawable.bg_pay_select
                    : R.drawable.bg_pay_normal);
        }
    }

    private void rememberPending() {
        videoUrl = video.getVideo();
        payResult = payMethod;
        Setting.lastImageUrl = "buywallvedio";
    }

    void startWxPrepay() {
        rememberPending();
        new WeChatPay(video.FavorablePrice, context.getString(R.string.wallpaper_vedio),
                StringUtils2.toInt(video.getID()), context).pay();
    }

    void startAlipayPay() {
        rememberPending();
        new AlipayPay(video.FavorablePrice, context.getString(R.string.wallpaper_vedio),
                StringUtils2.toInt(video.getID()), context).pay();
    }

    /** PayPal is never offered by this dialog, so there is nothing to open. */
    void openPaypalPage() {
    }
}
