/*
 * Builds and drives the head of the mine page as a CircleItemView. show2() creates the views,
 * getView5() hands out the root, setLayoutParams2() resizes the cover, refresh() drops pending
 * handler work, and release() rebinds and fetches the coins again. Setting.memberExpireDate() is
 * the login check throughout: it decides whether the entries or the login button show, what
 * bindUser() writes, and whether the cover may be changed. A MSG_COINS message sent to the handler
 * redraws the user row on the main thread. The static methods open related windows or refresh
 * without a panel.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;

/**
 * Head of the "mine" page: the cover, the user's name and coins, and the entries of the user's own
 * circle (articles, fans, themes, money, red packets...). Entries that need an account ask to log in.
 */
public class MobileCirclePanel implements CircleItemView {
    /**
     * The only message the handler acts on.
     */
    private static final int MSG_COINS = 1144695;

    final Context context;
    final Handler handler;
    /**
     * The user row. It is null until show2, and bindUser treats null as nothing to draw.
     */
    View userView;
    View panel;
    ImageView coverImage;
    private LinearLayout rootView;
    private ImageView avatarView;
    private TextView nameText;
    private TextView coinsText;

    public MobileCirclePanel(Context context) {
        this.context = context;
        // Runs on the main looper, so bindUser, which touches views, can be triggered from any
        // thread by sending MSG_COINS. Returning true marks every message handled, including ones
        // it ignores.
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_COINS) {
                bindUser(userView);
            }
            return true;
        });
    }

    /** Opens the mine page of the mobile circle. */
    public static void show(Context context) {
        TopMenuActions.openMobileCircle(context, 1);
    }

    /** The logged-in user's own card. */
    public static void showUserMenu(Context context) {
        // Opens the card for the stored user's own name, the same window kind a tap on another
        // user opens.
        Launcher.getLauncher(context).openWindow(new MobileCircleCardView(context, Setting.getUserInfo(context).UserName,
                        Launcher.getLauncher(context).getWindowParams()), "FriendViewControl",
                context.getString(R.string.personal_homepage), "");
    }

    /** Fetches the user's coins again into the stored user, then tells the callback. */
    public static void refreshUserInfo(Context context, ResultCallback2 callback) {
        MobileApi.fetchMobiInfo(context, callback);
    }

    public static void refreshLoginState(Context context) {
        ToolHelper.refreshMobileCircle(context);
    }

    @Override
    public void show2() {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setOnClickListener(v -> askCover());
        rootView.addView(coverImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Setting.screenWidth * 2 / 5));

        LinearLayout user = new LinearLayout(context);
        user.setGravity(Gravity.CENTER_VERTICAL);
        avatarView = new ImageView(context);
        user.addView(avatarView, new LinearLayout.LayoutParams(Setting.dip(48), Setting.dip(48)));
        nameText = new TextView(context);
        nameText.setPadding(Setting.dip(8), 0, Setting.dip(8), 0);
        user.addView(nameText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        coinsText = new TextView(context);
        coinsText.setOnClickListener(new IncomeDetailDirectClickListener(this));
        user.addView(coinsText);
        TextView refresh = entry(R.string.MenuRefresh, new RefreshClickListener3(this));
        user.addView(refresh);
        // Taps on the row outside the coins and refresh views, which have their own listeners, go
        // to UserLoginClickListener.
        user.setOnClickListener(new UserLoginClickListener(this));
        userView = user;
        rootView.addView(user);

        int[] labels = {R.string.publish_dynamic, R.string.article_ofme, R.string.about_me, R.string.my_fans,
                R.string.magic_friend_ofme, R.string.my_friends, R.string.msg_center, R.string.theme_ofme,
                R.string.theme_make, R.string.send_red_packet, R.string.recharge_mobi, R.string.coin_income,
                R.string.exchang_gifts, R.string.groupsale_on, R.string.my_collage, R.string.UpgradeCenter,
                R.string.qq_redbag_rule, R.string.qq_add_group};
        // Labels and listeners are paired by index, so an entry added to one must go at the same
        // place in the other. A shorter listeners array throws ArrayIndexOutOfBoundsException in
        // the loop.
        View.OnClickListener[] listeners = {new PublishClickListener(this), new ArticleListClickListener(this),
                new AboutMeClickListener(this), new FansClickListener(this), new MagicFriendClickListener(this),
                new AddContactClickListener(this), new MessageCenterClickListener2(this),
                new ThemeCenterClickListener2(this), new TopMenuOpenClickListener(this),
                new SendRedPacketClickListener2(this), new PanelRechargeClickListener(this),
                new IncomeDetailClickListener(this), new GiftsClickListener(this), new GroupSaleClickListener(this),
                new TopMenuCountClickListener(this), new BuyMembersClickListener2(this), new ShareClickListener3(this),
                new AuthorityGroupClickListener2(this)};
        LinearLayout entries = new LinearLayout(context);
        entries.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // Three entries per row: i = 0, 3, 6 and so on start a new row, so the 18 entries make
            // 6 rows. row is never null, because i = 0 always starts one.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                entries.addView(row);
            }
            row.addView(entry(labels[i], listeners[i]), new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        panel = entries;
        rootView.addView(entries);

        TextView login = entry(R.string.WndUserLogin, new LoginClickListener(this));
        // The login button and the entries are opposites: logged in shows the entries and hides
        // login, and logged out the reverse.
        login.setVisibility(Setting.memberExpireDate() ? View.GONE : View.VISIBLE);
        rootView.addView(login);
        entries.setVisibility(Setting.memberExpireDate() ? View.VISIBLE : View.GONE);
        // Fills the row right away from the stored user.
        bindUser(userView);
    }

    /**
     * Every entry, including the refresh and login buttons, is a centered, padded TextView wired
     * to its listener.
     */
    private TextView entry(int label, View.OnClickListener listener) {
        TextView text = new TextView(context);
        text.setText(context.getString(label));
        text.setGravity(Gravity.CENTER);
        text.setPadding(Setting.dip(6), Setting.dip(10), Setting.dip(6), Setting.dip(10));
        text.setOnClickListener(listener);
        return text;
    }

    private void askCover() {
        // Logged-out users get the login tips instead of the dialog.
        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(context);
            return;
        }
        // Confirm hands over to AlbumOrCameraDialogListener and cancel to
        // EmptyDialogClickListener2, both built on this panel.
        new CustomAlertDialog(context).setTitle(context.getString(R.string.Tips))
                .setMessage(context.getString(R.string.set_cover2))
                .setConfirm(context.getString(R.string.Confirm), new AlbumOrCameraDialogListener(this))
                .setCancel(context.getString(R.string.Cancel), new EmptyDialogClickListener2(this)).show();
    }

    void showPanel(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Shows the current user's picture, name, coins and cover in the user row. */
    void bindUser(View view) {
        // Before show2 the views do not exist, so calls from the handler or refreshData then do
        // nothing.
        if (view == null || nameText == null) {
            return;
        }
        // Logged out: the row shows the unlogin text, no coins and the default picture, and the
        // cover is left as it is.
        if (!Setting.memberExpireDate()) {
            nameText.setText(context.getString(R.string.unlogin));
            coinsText.setText("");
            avatarView.setImageResource(R.drawable.ic_setting_user);
            return;
        }
        UserInfo user = Setting.getUserInfo(context);
        // The nickname is preferred; an empty one falls back to the user name.
        nameText.setText(TextUtils.isEmpty(user.NickName) ? user.UserName : user.NickName);
        // MoBiTips, when set, is rendered as HTML and shown instead of the plain MoBi number.
        coinsText.setText(TextUtils.isEmpty(user.MoBiTips) ? String.valueOf(user.MoBi) : Html.fromHtml(user.MoBiTips));
        GlideUtils.loadRoundedImage(context, user.HeadIMG, R.drawable.icon, avatarView);
        // sd_bg serves as the placeholder, as the error image, and as the cover when no cover URL
        // is stored.
        if (!TextUtils.isEmpty(user.CoverIMG)) {
            GlideUtils.loadImageWithSize(context, user.CoverIMG, R.drawable.sd_bg, R.drawable.sd_bg, coverImage);
        } else {
            coverImage.setImageResource(R.drawable.sd_bg);
        }
    }

    /** Asks the server for the user's coins; the user row shows them when they arrive. */
    void refreshUser() {
        // The answer goes to a StringResultCallback built on this panel.
        MobileApi.fetchMobiInfo(context, new StringResultCallback(this));
    }

    void refreshList() {
        ToolHelper.refreshMobileCircle(context);
    }

    /** Called when the mine page reloads: the coins are fetched again and the account's windows told. */
    public void refreshData() {
        bindUser(userView);
        // Only logged-in users fetch coins; otherwise the row keeps the logged-out state bindUser
        // just drew.
        if (Setting.memberExpireDate()) {
            MobileApi.fetchMobiInfo(context, new RefreshUserInfoCallback(this));
        }
    }

    @Override
    public View getView5() {
        // Null until show2 has run.
        return rootView;
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        // Null before show2. Once added, the cover has LinearLayout params, so for example a width
        // of 720 gives a height of 288.
        if (coverImage != null) {
            coverImage.getLayoutParams().height = params.width * 2 / 5;
            coverImage.requestLayout();
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void remove() {
    }

    /** Ends the panel: pending coin updates are dropped. */
    @Override
    public void refresh() {
        // A null token clears every pending callback and message, so no MSG_COINS redraw runs
        // after the panel ends.
        handler.removeCallbacksAndMessages(null);
    }

    /** Loads the user's data again. */
    @Override
    public void release() {
        // Redraws from the stored data at once, then asks the server for fresh coins.
        bindUser(userView);
        refreshUser();
    }
}
