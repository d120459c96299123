/*
 * Builds a user panel with three buttons, wired to the login, register and user center listeners,
 * and text fields for name, level and status. Both hide and release call refreshUserInfo, which
 * switches the panel on Setting.memberExpireDate(). When the flag is true it loads UserInfo from
 * Setting and fills the avatar, name, level and status; when false it blanks those fields and
 * hides the avatar. The button backgrounds swap between two drawables on the same flag. refresh
 * only clears Glide's memory cache.
 */
package com.velraNia.mobilecircle.show;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.CircleItemView;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;

public class UserView implements CircleItemView {
    private View rootView;
    private TextView btnOne;
    private TextView btnTwo;
    private TextView btnThree;
    private TextView signText;
    private TextView userText;
    private TextView statusText;
    private TextView consoleText;
    private Context context;
    private ImageView headView;
    private AbsoluteLayout.LayoutParams layoutParams;

    /**
     * Only stores the params; unlike AppUsageListView, nothing is redrawn.
     */
    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        this.layoutParams = params;
    }

    public UserView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_taskmanager_user, null);
        btnOne = rootView.findViewById(R.id.tv_btn1);
        CircleMenuView.styleView(btnOne, 14, 0, 40, new int[]{}, new int[]{});
        btnTwo = rootView.findViewById(R.id.tv_btn2);
        CircleMenuView.styleView(btnTwo, 14, 0, 40, new int[]{}, new int[]{});
        btnThree = rootView.findViewById(R.id.tv_btn3);
        CircleMenuView.styleView(btnThree, 14, 0, 40, new int[]{}, new int[]{});
        consoleText = rootView.findViewById(R.id.tv_console);
        CircleMenuView.applyStyle(consoleText, 14, 60, 32, new int[]{}, new int[]{});
        statusText = rootView.findViewById(R.id.tv_status);
        CircleMenuView.applyStyle(statusText, 14, 60, 32, new int[]{}, new int[]{});
        signText = rootView.findViewById(R.id.tv_sign);
        CircleMenuView.applyStyle(signText, 14, 60, 32, new int[]{}, new int[]{});
        userText = rootView.findViewById(R.id.tv_user);
        CircleMenuView.applyStyle(userText, 14, 60, 32, new int[]{}, new int[]{});
        headView = rootView.findViewById(R.id.iv_head);
        CircleMenuView.applyStyle(headView, 0, 25, 25, new int[]{}, new int[]{});

        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_title1), 14, 60, 32, new int[]{}, new int[]{});
        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_title2), 14, 60, 32, new int[]{}, new int[]{});
        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_title3), 14, 60, 32, new int[]{}, new int[]{});
        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_title4), 14, 0, 32, new int[]{}, new int[]{});
        // Each listener gets this view and the context; the login and register listeners check
        // Setting themselves before opening a window.
        btnOne.setOnClickListener(new UserLoginClickListener(this, context));
        btnTwo.setOnClickListener(new UserRegClickListener(this, context));
        btnThree.setOnClickListener(new UserCenterClickListener(this, context));
    }

    @Override
    public void show2() {

    }

    @Override
    public View getView5() {
        return rootView;
    }

    @Override
    public void hide() {
        refreshUserInfo();
    }

    @Override
    public void remove() {

    }

    /**
     * Only clears Glide's memory cache; the displayed user info is left as is.
     */
    @Override
    public void refresh() {
        Glide.get(context).clearMemory();
    }

    @Override
    public void release() {
        refreshUserInfo();
    }

    /**
     * Rebuilds the panel from the current Setting state on every call; nothing is cached between
     * calls.
     */
    private void refreshUserInfo() {
        if (Setting.memberExpireDate()) {
            btnOne.setBackgroundResource(R.drawable.bg_btn_shape2);
            btnTwo.setBackgroundResource(R.drawable.bg_btn_shape2);
            btnThree.setBackgroundResource(R.drawable.bg_btn_shape1);
            btnOne.setTextColor(Color.BLACK);
            btnTwo.setTextColor(Color.BLACK);
            btnThree.setTextColor(Color.BLACK);
            headView.setVisibility(View.VISIBLE);
            // This branch expects getUserInfo to return a non-null UserInfo, since its fields are
            // read directly.
            UserInfo user = Setting.getUserInfo(context);
            // An empty HeadIMG skips the load, so headView keeps whatever image it had before.
            if (!TextUtils.isEmpty(user.HeadIMG))
                GlideUtils.loadImageWithSize(context, user.HeadIMG, R.drawable.icon, R.drawable.icon, headView);
            if (!StringUtils2.isEmpty(user.NickName))
                userText.setText(user.NickName);
            else
                userText.setText(user.UserName);
            // MemberType 0 and 1 both show level 1 with the iron string, and 2 to 5 map to levels
            // 2 to 5 with their strings. Any other value leaves signText and statusText as they
            // were, possibly set by an earlier call.
            switch (user.MemberType) {
                case 0:// 普通用户
                    signText.setText("1");
                    statusText.setText(context.getString(R.string.iron));
                    break;
                case 1:// 普通用户
                    signText.setText("1");
                    statusText.setText(context.getString(R.string.iron));
                    break;
                case 2:// 铜民
                    signText.setText("2");
                    statusText.setText(context.getString(R.string.copper));
                    break;
                case 3:// 银民
                    signText.setText("3");
                    statusText.setText(context.getString(R.string.silver));
                    break;
                case 4:// 金民
                    signText.setText("4");
                    statusText.setText(context.getString(R.string.gold));
                    break;
                case 5:// 宝石民
                    signText.setText("5");
                    statusText.setText(context.getString(R.string.diamonds));
                    break;
            }
            // Fixed label text, cleared again in the other branch.
            consoleText.setText("Console");
        } else {
            // When the flag is false, every text field is emptied and the avatar hidden, but the
            // ImageView keeps its drawable.
            btnOne.setBackgroundResource(R.drawable.bg_btn_shape1);
            btnTwo.setBackgroundResource(R.drawable.bg_btn_shape1);
            btnThree.setBackgroundResource(R.drawable.bg_btn_shape2);
            btnOne.setTextColor(Color.BLACK);
            btnTwo.setTextColor(Color.BLACK);
            btnThree.setTextColor(Color.BLACK);
            consoleText.setText("");
            statusText.setText("");
            signText.setText("");
            userText.setText("");
            headView.setVisibility(View.GONE);
        }
    }
}
