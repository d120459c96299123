/*
 * Offers three ways to pay for one theme or font item and starts the chosen payment. A constructor
 * stores the item twice: in payInfo2, the ThemeDetail that the pay calls read, and in the static
 * payInfo, which every dialog shares. showDialog builds the three rows and a dialog whose confirm
 * button gets this instance through PayChoiceListener. Clicking a row only stores that row's key
 * in paymentMethod and repaints the highlights. The WeChat and Alipay starters first put payInfo2
 * into Setting, so the item can be found when the result comes back, and then launch the payment
 * with the item's price, title and numeric id.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.ixrinix.CenterDataParser.ThemeDetail;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.StringUtils2;

/**
 * Asks how to pay for a theme or font that is not free: WeChat, Alipay or magic beans. Nothing is
 * applied here; the item becomes free only once its payment is confirmed.
 */
public class PayDialog {

    /** The item being paid for (ThemeItem or ThemeDetail), read back when a payment is confirmed. */
    public static Object payInfo;

    final Context context;
    final ThemeDetail payInfo2;
    /**
     * The default matches methods[0], so the WeChat row is highlighted before any row is clicked.
     */
    String paymentMethod = "pay_weichat";
    /**
     * This is null until showDialog runs, so refreshCheckmarks must not be called before it.
     */
    private TextView[] rows;
    /**
     * The order must match the row labels in addPayRows and the listener order in showDialog,
     * because markSelected pairs rows and keys by index.
     */
    private final String[] methods = {"pay_weichat", "pay_alipay", "pay_modou"};

    public PayDialog(Context context, ThemeDetail detail) {
        this.context = context;
        this.payInfo2 = detail;
        // Each new dialog overwrites the static payInfo, so it always refers to the dialog
        // constructed last.
        payInfo = detail;
    }

    /** A font from the font center; it is paid for like a theme, marked as a font. */
    public PayDialog(Context context, ThemeItem item) {
        this.context = context;
        // The font's fields are copied into a fresh ThemeDetail so that the title, price and pay
        // calls work on one type, whichever constructor was used.
        ThemeDetail detail = new ThemeDetail();
        detail.title = item.title;
        detail.packageName = item.packageName;
        detail.id = item.id;
        detail.status = item.status;
        detail.resource = item.resource;
        detail.mobi = item.mobi;
        detail.price = item.price;
        detail.favorablePrice = item.favorablePrice;
        detail.favorableMobi = item.favorableMobi;
        this.payInfo2 = detail;
        // The static field keeps the original ThemeItem, not the copy, so code that reads payInfo
        // can tell a font from a theme by its class.
        payInfo = item;
    }

    public void showDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The listeners are passed in row order: WeChat, Alipay, then magic beans. Only the bean
        // row gets its own listener type.
        rows = addPayRows(context, layout, new PayMethodClickListener(this, null, methods[0]),
                new PayMethodClickListener(this, null, methods[1]), new ModouPayClickListener(this));
        // This must come after the rows exist, because it paints their backgrounds.
        refreshCheckmarks();
        // The title joins the item title and its price with a space, for example "Ocean 6".
        new CustomAlertDialog(context).setTitle(payInfo2.title + " " + payInfo2.price)
                .setCustomView(layout)
                .setConfirm(context.getString(R.string.theme_buy), new PayChoiceListener(this))
                .setCancel(context.getString(R.string.Cancel), new CancelPopupListener()).show();
    }

    void refreshCheckmarks() {
        markSelected(rows, methods, paymentMethod);
    }

    /** Builds the WeChat, Alipay and magic-bean rows of a pay dialog, each with its click listener. */
    static TextView[] addPayRows(Context context, LinearLayout layout, View.OnClickListener... listeners) {
        // Each row takes listeners[i], so a caller must pass at least three listeners. Fewer would
        // throw ArrayIndexOutOfBoundsException.
        int[] labels = {R.string.pay_weichat, R.string.pay_alipay, R.string.pay_modou};
        TextView[] rows = new TextView[labels.length];
        for (int i = 0; i < labels.length; i++) {
            rows[i] = new TextView(context);
            rows[i].setText(context.getString(labels[i]));
            rows[i].setGravity(Gravity.CENTER_VERTICAL);
            rows[i].setPadding(Setting.dip(12), Setting.dip(10), Setting.dip(12), Setting.dip(10));
            rows[i].setOnClickListener(listeners[i]);
            layout.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return rows;
    }

    /** Highlights the row of the chosen pay method. */
    static void markSelected(TextView[] rows, String[] methods, String selected) {
        for (int i = 0; i < rows.length; i++) {
            // Rows are matched to keys by position. With "pay_alipay" selected, only row 1 gets
            // bg_pay_select.
            rows[i].setBackgroundResource(methods[i].equals(selected) ? R.drawable.bg_pay_select
                    : R.drawable.bg_pay_normal);
        }
    }

    /** The launcher applies the item when the payment's result comes back (see Setting.themeConfig). */
    private void rememberPending() {
        // Both fields are set before pay() starts, so the result handler already finds the item
        // when the payment returns.
        Setting.themeConfig = payInfo2;
        Setting.pendingPayItem = payInfo2;
    }

    void startWeixinPay() {
        rememberPending();
        // The id string becomes an int through StringUtils2.toInt before it goes to the payment.
        new WeChatPay(payInfo2.price, payInfo2.title, StringUtils2.toInt(payInfo2.id), context).pay();
    }

    void startAlipay() {
        rememberPending();
        new AlipayPay(payInfo2.price, payInfo2.title, StringUtils2.toInt(payInfo2.id), context).pay();
    }

    /** PayPal is never offered by this dialog, so there is nothing to open. */
    void openPaypalWeb() {
    }
}
