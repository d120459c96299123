/*
 * Builds the profile header for one user: it inflates and styles the layout, wires the click
 * listeners and requests the profile from MobileApi. The reply reaches ProfileDataCallback, which
 * posts it to handler, so FriendProfileHandler fills the views on the handler's thread and stores
 * the result in userInfo. That shared userInfo and the package-visible view fields are read
 * directly by the listener and callback classes of this package. Unfollowing runs
 * showCancelAttentionDialog, then follow() on confirm, then CancelAttentionCallback, which updates
 * Relationship and reloads the profile.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;

public class FriendHeadView implements CircleItemView {

    TextView fansNumberText;

    TextView attentionNumberText;

    ImageView headImage;

    TextView nameText;

    TextView sexText;

    TextView signText;

    Context context;

    ImageView coverImage;

    private TextView sendMessageText;

    private View rootView;

    TextView levelText;

    private LinearLayout contentLayout;

    private RelativeLayout themeLayout;

    String userId;

    ImageView goldenMarkView;

    private TextView addFollowText;

    private TextView fansTitleText;

    private TextView attentionTitleText;

    /**
     * Created with Android's no-argument Handler constructor, so messages run on the looper of the
     * thread that builds this view; field initializers run before the constructor body, so it
     * exists before loadProfile is called.
     */
    Handler handler = new FriendProfileHandler(this);

    /**
     * Starts as an empty UserInfo for the context and is replaced wholesale by
     * FriendProfileHandler on each loaded profile, so listeners clicked before the first load see
     * the placeholder's values.
     */
    UserInfo userInfo;

    public FriendHeadView(Context context, String userId) {
        super();
        this.context = context;
        this.userId = userId;
        this.userInfo = new UserInfo(context);

        // Order matters: the views must be inflated and looked up in bindViews before
        // bindListeners attaches to them, and loadProfile comes last so the reply finds every
        // field set.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_friend_head, null);
        bindViews();
        bindListeners();
        loadProfile();
    }

    @Override
    public View getView5() {
        return rootView;
    }

    @Override
    public void release() {
        loadProfile();
    }

    private void bindViews() {
        // 当前界面
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_one);
        // 背景图片
        coverImage = (ImageView) rootView.findViewById(R.id.iv_background);

        CircleMenuView.applyStyle(coverImage, 0, 0, 250, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        // 头像图片
        headImage = (ImageView) rootView.findViewById(R.id.iv_head);

        CircleMenuView.applyStyle(headImage, 0, 70, 70, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        levelText = (TextView) rootView.findViewById(R.id.tv_head);
        // 设置等级图标
        CircleMenuView.applyStyle(levelText, 14, 0, 0, new int[]{10, 0, 10, 0}, new int[]{0, -12, 0, 0});
        // 设置名字
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        sexText = (TextView) rootView.findViewById(R.id.tv_sex);

        CircleMenuView.applyStyle(nameText, 16, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 0, 0, 0});
        // 设置性别
        CircleMenuView.applyStyle(sexText, 12, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 0, 0, 0});
        // 设置位置
        signText = (TextView) rootView.findViewById(R.id.tv_sign);

        CircleMenuView.applyStyle(signText, 12, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 0, 20, 0});

        // The height comes from Setting so every friend header is the same size.
        JsonParser.setViewSize(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, Setting.friendHeadHeight);

        // 设置图片的大小
        signText.setCompoundDrawables(JsonParser.getSizedDrawable(context, R.drawable.icon_location, Setting.smallIconSize, Setting.smallIconSize), null, null, null);

        // 发送信息
        sendMessageText = (TextView) rootView.findViewById(R.id.tv_send_message);

        sendMessageText.setCompoundDrawables(JsonParser.getSizedDrawable(context, R.drawable.send_message, Setting.messageIconSize, Setting.messageIconSize), null,
                null, null);

        CircleMenuView.applyStyle(sendMessageText, 15, 0, 0, new int[]{10, 5, 10, 5}, new int[]{0, 20, 20, 0});

        // 粉丝数量
        fansNumberText = (TextView) rootView.findViewById(R.id.tv_fans_number);
        // 粉丝标题
        fansTitleText = (TextView) rootView.findViewById(R.id.tv_fans_title);
        // 关注标题
        attentionTitleText = (TextView) rootView.findViewById(R.id.tv_attention_title);
        // 关注数量
        attentionTitleText.setTextSize(Setting.scaleTextSize(12));
        fansTitleText.setTextSize(Setting.scaleTextSize(12));
        fansNumberText.setTextSize(Setting.scaleTextSize(16));
        attentionNumberText = (TextView) rootView.findViewById(R.id.tv_attention_number);
        attentionNumberText.setTextSize(Setting.scaleTextSize(16));
        // 加关注－－－

        addFollowText = (TextView) rootView.findViewById(R.id.tv_add_fllow);
        // This red packet icon stays only until updateFollowButton sees a code from "1" to "4",
        // because both of that method's branches clear all compound drawables.
        addFollowText.setCompoundDrawables(null, null, JsonParser.getSizedDrawable(context, R.drawable.red_packets,
                Setting.smallIconSize, Setting.smallIconSize), null);

        CircleMenuView.applyStyle(addFollowText, 14, 0, 0, new int[]{10, 5, 10, 5}, new int[]{0, 0, 0, 0});
        // 主题
        themeLayout = (RelativeLayout) rootView.findViewById(R.id.re_more_theme);

        CircleMenuView.applyStyle(themeLayout, 0, 0, 0, new int[]{15, 15, 15, 15}, new int[]{0, 0, 0, 0});

        TextView text = (TextView) rootView.findViewById(R.id.tv_more_theme);

        CircleMenuView.applyStyle(text, 15, 0, 0, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        // Shows the local sd_bg image at once; FriendProfileHandler replaces it only when the
        // profile has a non-empty CoverIMG.
        GlideUtils.loadResource(context, R.drawable.sd_bg, coverImage);
        // 黄金
        goldenMarkView = (ImageView) rootView.findViewById(R.id.iv_active_windows);
    }

    /**
     * Returns at once; the result arrives through ProfileDataCallback and the handler. It is
     * called from the constructor, from release and after a successful unfollow.
     */
    final void loadProfile() {
        MobileApi.fetchUserInfo(context, userId, new ProfileDataCallback(this));
    }

    /**
     * Each listener keeps this header and reads its fields at click time, so it acts on the latest
     * userInfo and not on the value present when it was attached.
     */
    private void bindListeners() {
        // 发送信息
        sendMessageText.setOnClickListener(new OpenChatClickListener(this));

        // 查看大头像
        headImage.setOnClickListener(new HeadImageClickListener(this));

        // 查看大背景图片
        coverImage.setOnClickListener(new CoverImageClickListener(this));
        // 个人主题
        themeLayout.setOnClickListener(new ThemeCenterClickListener(this));
        // 添加关注的事件
        addFollowText.setOnClickListener(new FollowClickListener(this));

        // 查看位置
        signText.setOnClickListener(new MapMarkerClickListener(this));
    }

    /**
     * The display name falls back from NickName to UserName to an empty string, so the confirm
     * text is formatted even for a profile not yet loaded; Yes runs follow() through
     * CancelAttentionClickListener, and No only cancels the dialog.
     */
    protected void showCancelAttentionDialog() {
        String name = userInfo.NickName;
        if (TextUtils.isEmpty(name)) {
            name = userInfo.UserName;
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
        }
        String messages = StringUtils2.formatString(context, R.string.cancle_attention_ensure, name);
        new CustomAlertDialog(context).setTitle(context.getString(R.string.Tips)).setMessage(messages).setConfirm(
                context.getString(R.string.yes), new CancelAttentionClickListener(this)).setCancel(
                context.getString(R.string.no), new DialogCancelListener(this)).show();
    }

    // 操作类型 4：取消关注
    final void follow() {
        // The target is userInfo.UserName from the loaded profile, not the userId given at
        // construction, and the sender is the current user's UserName.
        MobileApi.manageFriend(context, Setting.getCurrentUser(context).UserName,
                userInfo.UserName, 4, new CancelAttentionCallback(this));
    }


    /**
     * Codes "1" and "3" show the cancel-attention text in green, and "2" and "4" show the
     * add-attention text in red; any other value, including null since equals is called on the
     * literals, leaves the button as it was.
     */
    void updateFollowButton(String relation) {
        if ("1".equals(relation) || "3".equals(relation)) {
            addFollowText.setText(context.getString(R.string.cancle_attention));
            addFollowText.setTextColor(Color.parseColor("#17bc1b"));
            addFollowText.setCompoundDrawables(null, null, null, null);

        } else if ("2".equals(relation) || "4".equals(relation)) { // 已经取消关注了
            addFollowText.setText(context.getString(R.string.attention_add));
            addFollowText.setTextColor(Color.parseColor("#ff5353"));
            addFollowText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The CircleItemView layout and visibility hooks below do nothing for this header, and refresh
     * leaves the data untouched; only release reloads the profile.
     */
    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        return;
    }

    @Override
    public void show2() {
        return;
    }

    @Override
    public void hide() {
        return;
    }

    @Override
    public void remove() {
        return;
    }

    @Override
    public void refresh() {

    }
}
