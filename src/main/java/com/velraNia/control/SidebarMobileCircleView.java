/*
 * Sidebar card showing the logged-in user's avatar, name, grade badge and a once-a-day tip, or a
 * logged-out placeholder. The constructor fills it from the stored user info, and a left swipe
 * refills it so later logins show. A down swipe hides the tip and records today's date key, which
 * keeps shouldShowTip false until the date changes, then opens the mobile circle page.
 */
package com.velraNia.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.SwipeCallbacks;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

import java.util.Calendar;

public class SidebarMobileCircleView extends AbsoluteLayout implements SwipeCallbacks {
    private View rootView;
    private RelativeLayout containerLayout;
    private ImageView headView;
    private TextView popTipView;
    private ImageView gradeView;
    private TextView nameView;
    private ImageView indexView;
    private Context context;
    private AbsoluteLayout.LayoutParams layoutParams;

    public SidebarMobileCircleView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        this.layoutParams = layoutParams;
        this.setLayoutParams(layoutParams);
        initViews();
        // initViews must run first, since refreshUserInfo writes into the child views it looks up.
        refreshUserInfo();
        onSwipeRight();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_sidebar_mobilecircle, null);
        containerLayout = rootView.findViewById(R.id.rl_sidbar_mobilecircle);
        LinearLayout nameLayout = rootView.findViewById(R.id.ll_name);
        indexView = rootView.findViewById(R.id.iv_index);
        gradeView = rootView.findViewById(R.id.iv_grade);
        headView = rootView.findViewById(R.id.iv_head);
        popTipView = rootView.findViewById(R.id.tv_pop);
        popTipView.setTextSize(Setting.scaleTextSize(10)); // Adjust text size
        nameView = rootView.findViewById(R.id.tv_name);

        // Adjust grade icon size
        LinearLayout.LayoutParams gradeParams = (LinearLayout.LayoutParams) gradeView.getLayoutParams();
        // The cast just above assumes the grade icon's parent is a LinearLayout; any other parent
        // type throws ClassCastException.
        gradeParams.width = Setting.gradeIconSize;
        gradeParams.height = Setting.gradeIconSize;
        gradeView.setLayoutParams(gradeParams);

        // Style the views
        CircleMenuView.styleView(nameLayout, 0, 0, 15, new int[]{0, 0, 0, 0}, new int[]{2, 0, 2, 3});
        CircleMenuView.styleView(gradeView, 0, 8, 8, new int[]{0, 0, 0, 0}, new int[]{2, 0, 0, 0});
        CircleMenuView.styleView(nameView, 8, 0, 15, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        // Adjust index view size
        JsonParser.setViewSize(indexView, Setting.indexIconSize, Setting.indexIconSize);

        this.addView(rootView);
    }

    private void refreshUserInfo() {
        if (Setting.isLogin()) {
            // MemberType 0 and 1 share the iron badge, and 2 to 5 step through copper, silver,
            // gold and diamonds; any other value changes nothing, leaving the badge's earlier
            // visibility and image as they were.
            UserInfo userInfo = Setting.getUserInfo(context);

            // Set the grade icon based on the member type
            switch (userInfo.MemberType) {
                case 0:
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setBackgroundResource(R.drawable.iron);
                    break;
                case 1:
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setBackgroundResource(R.drawable.iron);
                    break;
                case 2:
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setBackgroundResource(R.drawable.copper);
                    break;
                case 3:
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setBackgroundResource(R.drawable.silver);
                    break;
                case 4:
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setBackgroundResource(R.drawable.gold);
                    break;
                case 5:
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setBackgroundResource(R.drawable.diamonds);
                    break;
            }

            // Load user head image
            if (!TextUtils.isEmpty(userInfo.HeadIMG)) {
                // An empty avatar URL falls back to the no-picture drawable; this path and the
                // logged-out branch cast context to Activity, so the view must be built with an
                // Activity.
                GlideUtils.loadImageWithSize(context, userInfo.HeadIMG, R.drawable.icon, R.drawable.icon, headView);
            } else {
                GlideUtils.loadResourceForActivity((Activity) context, R.drawable.album_nopic2, headView);
            }

            nameView.setTextColor(Color.parseColor("#ffffff"));

            // The nickname takes precedence; the account name appears only when the nickname is
            // null or empty.
            if (!TextUtils.isEmpty(userInfo.NickName)) {
                nameView.setText(userInfo.NickName);
            } else {
                nameView.setText(userInfo.UserName);
            }

            // The tip needs both nonempty text and shouldShowTip, so once a down swipe dismisses
            // it, it stays hidden until the next calendar day.
            if (!TextUtils.isEmpty(userInfo.ExTips) && shouldShowTip()) {
                popTipView.setVisibility(View.VISIBLE);
                popTipView.setText(userInfo.ExTips);
            } else {
                popTipView.setVisibility(View.GONE);
            }
        } else {
            // When logged out, grade and tip are hidden, and the placeholder avatar and unlogin
            // text replace whatever a previous login showed.
            popTipView.setVisibility(View.GONE);
            gradeView.setVisibility(View.GONE);
            GlideUtils.loadResourceForActivity((Activity) context, R.drawable.album_nopic2, headView);
            nameView.setText(context.getString(R.string.unlogin));
            nameView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onSwipeRight() {

    }

    @Override
    public void onSwipeLeft() {
        refreshUserInfo();
    }

    @Override
    public void onSwipeUp() {
        ToastUtils.showShort(context.getString(R.string.recycle_delete_icon));
    }

    @Override
    public void onSwipeDown() {
        if (Setting.isLogin()) {
            popTipView.setVisibility(View.GONE);
            // Saving today's key makes shouldShowTip false for the rest of the day; the leading
            // empty string turns the long into text for storage.
            ConfigPrefs.saveString(context, "TaskTipTimeNew", "" + getTodayDateKey());
        }
        // The mobile circle page opens whether or not the user is logged in; only the tip
        // bookkeeping depends on login.
        TopMenuActions.openMobileCircle(context, 0);
    }

    private boolean shouldShowTip() {
        // Comparing packed date keys as numbers works because yyyymmdd order matches calendar
        // order, so a tip dismissed on any earlier day gives a smaller key and shows again.
        long lastTipTime = StringUtils2.parseLong(ConfigPrefs.getString(context, "TaskTipTimeNew"));
        return lastTipTime < getTodayDateKey();
    }

    private long getTodayDateKey() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; with month index 2 and day 3 the key is
        // year*10000 + 303.
        return calendar.get(Calendar.YEAR) * 10000 +
                (calendar.get(Calendar.MONTH) + 1) * 100 +
                calendar.get(Calendar.DAY_OF_MONTH);
    }
}
