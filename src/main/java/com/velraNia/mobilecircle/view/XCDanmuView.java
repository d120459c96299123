/*
 * Shows items inflated from view_item_danmu, each with a name and a coin amount, across a
 * RelativeLayout. setMessages adds one child per message and places it in one of three rows;
 * onLayout parks every child with no positive left margin just off screen on the side it enters
 * from. show fades the whole view in and, the first time only, sends handler message i after i
 * times interval milliseconds for each item; those messages are handled by XCDanmuHandler, which
 * holds this view. hide fades the view out and clears running.
 */
package com.velraNia.mobilecircle.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.Setting;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XCDanmuView extends RelativeLayout {//添加View的方式，弹幕方式，底层使用Handler机制

    public enum XCDirection {
        FROM_RIGHT_TO_LEFT, FORM_LEFT_TO_RIGHT
    }

    public enum XCAction {
        SHOW, HIDE
    }

    private boolean running = false;//标志动画是否继续执行

    private int maxCount = 15;

    int[] durations;//各条弹幕的动画时长

    int interval = 1000;//相邻弹幕开始的间隔

    private int itemHeight = Setting.dip2px(50);

    List<View> itemViews;

    int screenWidth;

    public XCDanmuView(Context context) {
        this(context, null);
    }

    public XCDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Three rows cycle by item index: with itemHeight 150 pixels the tops are 170, 330 and 490.
     */
    private int[] topMargins = new int[]{itemHeight+20,itemHeight*2+30,itemHeight*3+40};

    Random random;

    XCDirection direction = XCDirection.FROM_RIGHT_TO_LEFT;

    public XCDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        durations = new int[]{5000, 4000, 6000, 6000};
        init();

    }

    Handler handler = new XCDanmuHandler(this);

    ArrayList<String[]> messages;

    public void setMessages(ArrayList<String[]> messages) {
        this.messages = messages;
        // Message i becomes item i; each entry needs the name at [0] and the amount at [1], as
        // addItem reads them.
        for (int i = 0; i < messages.size(); i++) {
            addItem(i, messages.get(i), false);
        }
    }

    private void init() {
        screenWidth = getScreenWidth();
        itemViews = new ArrayList<View>();
        random = new Random();
        itemHeight = Setting.dip2px(50);
    }

    private Context context;

    @SuppressWarnings("deprecation")
    public void addItem(int id, String[] userInfo, boolean isSet) {
        // Inflated with no parent; addView then gives it RelativeLayout params, which the cast
        // below relies on.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.view_item_danmu, null);

        addView(itemView);
        if (isSet) {
            itemViews.set(id, itemView);
        }else {
            itemViews.add(id, itemView);
        }

        TextView txt_modou_member = (TextView) itemView.findViewById(R.id.tv_modou_member);
        CircleMenuView.applyStyle(txt_modou_member, 10, 45, 55, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        TextView txt_name = (TextView) itemView.findViewById(R.id.tv_name);
        CircleMenuView.applyStyle(txt_name, 8, 0, 0, new int[]{55, 10, 10, 10}, new int[]{0, 0, 0, 0});

        // userInfo needs at least two entries, or this throws ArrayIndexOutOfBoundsException.
        txt_modou_member.setText(userInfo[1] + "\n" + context.getString(R.string.gold_coin));
        txt_name.setText(userInfo[0] + context.getString(R.string.get_red));

        LayoutParams params = (LayoutParams) itemView.getLayoutParams();
        params.height = itemHeight;
        // id modulo 3 picks the row, so items 0, 3 and 6 share the first row.
        params.topMargin = topMargins[id%topMargins.length];
        itemView.setLayoutParams(params);
    }

    public void show() {
        animate(XCAction.SHOW);
        // Only the first show queues the items; later calls just fade the view in and set running.
        if (firstShow) {
            for (int i = 0; i < itemViews.size(); i++) {
                handler.sendEmptyMessageDelayed(i, interval * i);  //按序号依次延迟发出弹幕
            }
            firstShow = false;
        }
        running = true;
    }

    public void hide() {
        animate(XCAction.HIDE);
        running = false;
    }

    public void setItems(ArrayList<String[]> items) { setMessages(items); }
    public void start() { show(); }
    public void stop() { hide(); }

    boolean firstShow = true;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View animator = getChildAt(i);
            LayoutParams lp = (LayoutParams) animator.getLayoutParams();
            // Children with a positive left margin keep the place RelativeLayout gave them; the
            // rest are parked just outside the screen, right of screenWidth for right-to-left and
            // left of 0 otherwise.
            if (lp.leftMargin <= 0) {
                if (XCDirection.FORM_LEFT_TO_RIGHT == direction) {
                    animator.layout(-animator.getMeasuredWidth(), lp.topMargin,
                            0, lp.topMargin + animator.getMeasuredHeight());
                } else {
                    animator.layout(screenWidth, lp.topMargin,
                            screenWidth + animator.getMeasuredWidth(), lp.topMargin + animator.getMeasuredHeight());
                }
            }
        }
    }

    private void animate(final XCAction action) {
        AlphaAnimation animation = null;
        if (action == XCAction.HIDE) {
            animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(400);// 设置动画显示的时间
        } else {
            animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1000);// 设置动画显示的时间
        }
        startAnimation(animation);
        // The listener is set right after startAnimation but before the first animated frame is
        // drawn, so XCVisibilityListener still receives the start and end.
        animation.setAnimationListener(new XCVisibilityListener(this, action));
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width of the whole default display in pixels, not of this view, read once in init.
        return outMetrics.widthPixels;
    }

}
