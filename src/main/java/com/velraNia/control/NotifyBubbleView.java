/*
 * A draggable popup bubble that shows one notification inside notificationBox. The content is
 * either a notification's RemoteViews applied directly or a built layout made from the app's icon,
 * ticker text and time. The constructor inflates the frame and wires close, tap and drag handling.
 * applyBackground swaps in a downloaded bubble image when one has been chosen, and requests a
 * download when it is not yet on disk.
 */
package com.velraNia.control;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.AppIconInfo;
import com.miraria.control.MyImageView;

import java.io.File;

public class NotifyBubbleView extends AbsoluteLayout {
    Context context;
    private View popView;
    private MyImageView closeButton;
    private LinearLayout notificationBox;
    private LinearLayout backgroundLayout;
    private LinearLayout topLayout;
    View bubbleView;

    public NotifyBubbleView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        popView = View.inflate(context, R.layout.notification_pop_layout, null);
        addView(popView);
        closeButton = (MyImageView) popView.findViewById(R.id.iv_close);
        notificationBox = (LinearLayout) findViewById(R.id.ll_notification);
        backgroundLayout = (LinearLayout) findViewById(R.id.ll_bg);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        // The notification area is given a fixed size from dimension resources, whatever the
        // inflated layout declares.
        ViewGroup.LayoutParams lp = notificationBox.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.news_pop_width);
        lp.height = getResources().getDimensionPixelSize(R.dimen.cell_height);
        notificationBox.setLayoutParams(lp);
        closeButton.setOnClickListener(
            new BubbleCloseListener(this, context));
        notificationBox.setOnClickListener(new BubbleClickListener(this, context));
        // The drag listener moves bubbleView, which is this view itself.
        bubbleView = this;
        applyBackground();
        setOnTouchListener(dragListener);
    }

    public View.OnTouchListener dragListener = new BubbleDragListener(this);

    /**
     * Set to true before each walk by tintTextViews, and cleared as soon as any TextView with text
     * is found.
     */
    private boolean allEmpty;

    public void showRemoteViews(RemoteViews remoteViews) {
        try {
            // The RemoteViews are inflated with notificationBox as the parent. Any exception is
            // swallowed, and the bubble keeps what it showed before.
            View view = remoteViews.apply(context, notificationBox);
            allEmpty = true;
            tintTextViews(view);
            // A notification without any text is not shown; the bubble is closed instead
            if (allEmpty) {
                if (Launcher.getLauncher(context) != null)
                    Launcher.getLauncher(context).removePopup(this, 3);
                return;
            }
            notificationBox.removeAllViews();
            notificationBox.addView(view);
        } catch (Exception e) {
        }
    }

    /**
     * The image name comes from the launcher's notifyBubbleUrl, or from the "NotifyBubble"
     * preference when that is empty. An empty value, or one containing "default", leaves the
     * layout's own background.
     */
    public void applyBackground() {
        if (Launcher.getLauncher(context) == null)
            return;
        Launcher.getLauncher(context);
        String s = Launcher.notifyBubbleUrl;
        if (TextUtils.isEmpty(s))
            s = Setting.getPrefString(context, "NotifyBubble", "");
        if (TextUtils.isEmpty(s) || s.contains("default")) {
            return;
        } else {
            // Only the last path segment is used as the file name: a value ending in
            // "skins/blue.png" is looked up as notifyBubbleDir + "blue.png".
            String as[] = s.split("/");
            if ((new File((new StringBuilder()).append(Setting.notifyBubbleDir).append(as[as.length - 1]).toString())).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile((new StringBuilder())
                        .append(Setting.notifyBubbleDir).append(as[as.length - 1]).toString());
                backgroundLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                topLayout.setBackgroundDrawable(null);
                return;
            } else {
                // When the file is missing, a download is requested and the background stays
                // unchanged for this call.
                Launcher.getLauncher(context).downloadNotifyBubble(s);
                return;
            }
        }
    }

    /**
     * Shows a built view with the app icon, ticker text and time, and an open-app link that
     * launches packageName. If the ticker text is empty, nothing is shown, and the icon is set
     * only when one is found.
     */
    public void showNotification(String packageName, Notification notification) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_pop_layout2, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_icon);
        TextView textview = (TextView) view.findViewById(R.id.tv_title);
        TextView timeText = (TextView) view.findViewById(R.id.tv_time);
        TextView openAppText = (TextView) view.findViewById(R.id.tv_openapp);
        Drawable mDrawable = AppIconInfo.getIcon(context, packageName);
        if (mDrawable != null)
            imageview.setBackgroundDrawable(mDrawable);
        CharSequence cs = notification.tickerText;
        String time = Setting.formatTime(notification.when);
        if (!TextUtils.isEmpty(cs)) {
            textview.setText(cs);
            timeText.setText(time);
            openAppText.setOnClickListener(new SearchKeywordClickListener(this, packageName));
            try {
                notificationBox.removeAllViews();
                notificationBox.addView(view);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Recursively sets every TextView below the given view to gray and clears allEmpty if any has
     * text. Only children are checked, so a root that is itself a TextView is neither tinted nor
     * counted.
     */
    private void tintTextViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) view;
            int childCount = viewgroup.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = viewgroup.getChildAt(j);
                if (child instanceof ViewGroup) {
                    tintTextViews(child);
                } else if (child instanceof TextView) {
                    TextView textview = (TextView) child;
                    textview.setTextColor(Color.parseColor("#8a8a8a"));
                    if (!TextUtils.isEmpty(textview.getText().toString()))
                        allEmpty = false;
                }
            }

        }
    }
}
