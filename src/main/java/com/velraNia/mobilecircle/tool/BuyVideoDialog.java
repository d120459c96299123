/*
 * Builds a vertical list of payment rows through PayDialog, marks the chosen method, and shows the
 * rows in a confirm dialog titled with the video's price. The row listeners and the confirm
 * listener are given this object, so they can reach its package-level state and methods. Before a
 * WeChat or Alipay payment starts, rememberPending writes the video link and the method into
 * static fields. Those fields outlive the dialog and are shared by every instance.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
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
    /**
     * Starts as the first entry of methods, so the WeChat row is marked when the dialog opens.
     */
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
        rows = PayDialog.addPayRows(context, layout, new PayMethodClickListener(null, this, methods[0]),
                new PayMethodClickListener(null, this, methods[1]), new ModouPayClickListener2(this));
        // Runs after addPayRows has filled rows, because markSelected works on those rows.
        refreshPaymentSelection();
        new CustomAlertDialog(context).setTitle(context.getString(R.string.menu_buy) + " " + video.FavorablePrice)
                .setCustomView(layout)
                .setConfirm(context.getString(R.string.menu_buy), new PayOptionListener(this))
                .setCancel(context.getString(R.string.Cancel), new CancelPopupListener()).show();
    }

    void refreshPaymentSelection() {
        PayDialog.markSelected(rows, methods, payMethod);
    }

    private void rememberPending() {
        // These fields are static, so a second dialog's payment overwrites the first one's pending
        // video and method.
        videoUrl = video.getVideo();
        payResult = payMethod;
        Setting.lastImageUrl = "buywallvedio";
    }

    void startWxPrepay() {
        rememberPending();
        // The video's id string is converted to an int for the order and sent with FavorablePrice
        // and a fixed title.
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
