/*
 * Slides a short message into view and hides it again with the close button or a swipe. show sets
 * the text, makes the view visible and plays the entry animation. dissmiss plays the exit
 * animation, whose end listener sets the view GONE, while a completed swipe hides it at once
 * through SwipeDismissTouchListener. The view starts GONE, so nothing appears until show is
 * called.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.swipe.SwipeDismissTouchListener;

public class NotificationMessageView extends LinearLayout {

    private Context context;
    private View rootView;
    private TextView messageText;
    private ImageView closeButton;

    private Animation inAnimation;
    private Animation outAnimation;
    private final Interpolator interpolator = new FastOutSlowInInterpolator();

    public NotificationMessageView(Context context) {
        this(context, null);
    }

    public NotificationMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as parent attaches the layout to it and returns this view, so
        // rootView and this are the same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.dl_layout_notifycation_message_view, this);
        bindViews(rootView);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });
        // Clickable, so touches on the message are consumed here rather than passed to views
        // underneath.
        setClickable(true);
        setOnTouchListener(new SwipeDismissTouchListener(this, null, new SwipeDismissTouchListener.DownloadEvents() {
            @Override
            public void onDismiss(View dismissView, Object token) {
                // A swipe hides the view without the exit animation. Because canDismiss always
                // returns true, every completed swipe hides the message.
                dismissView.setVisibility(GONE);
            }

            @Override
            public boolean canDismiss(Object token) {
                return true;
            }
        }));
        setVisibility(GONE);
    }

    private void bindViews(View rootView) {
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close_notification_msg);
        messageText = (TextView) rootView.findViewById(R.id.tv_notifycation_msg);
    }

    public void show(String str) {
        // Null or empty text is ignored and leaves the view as it was.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        messageText.setText(str);
        rootView.setVisibility(VISIBLE);
        showAnimated(rootView);
    }

    public void dissmiss() {
        hideAnimated(rootView);
    }

    private void showAnimated(View toShow) {
        // Loaded on first use and reused after that. The 290 ms duration replaces whatever the
        // animation resource sets.
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_notification_msg_top_in);
            inAnimation.setInterpolator(interpolator);
            inAnimation.setDuration(290);
        }
        toShow.startAnimation(inAnimation);
    }

    private void hideAnimated(final View toHide) {
        if (outAnimation == null) {
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_notification_msg_out);
            outAnimation.setInterpolator(interpolator);
            outAnimation.setDuration(290);
            // The listener is attached once, together with the animation, so later hides reuse it.
            // GONE is set only at the end, so the view stays visible while the exit animation
            // plays.
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    NotificationMessageView.this.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        toHide.startAnimation(outAnimation);
    }
}
