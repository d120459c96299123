/*
 * Shows one task in a detail window: icon, name, description, reward and a complete button whose
 * look depends on the task's status. The constructor stores the context and the task before
 * initViews, because bindTask reads both. bindListeners wires the cancel button to
 * CloseClickListener and the complete button to TaskActionClickListener, and those call back into
 * notifyLauncher, reportTaskDone and showCompleteDialog. showCompleteDialog and onTaskAction
 * recognise the same task codes: the first builds a confirmation prompt, and the second opens the
 * screen or share flow for that code.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.InstalledAppDialog;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;

public class TaskDetailView extends BaseTileView {

    private View contentView;
    private ImageView iconView;
    private TextView describeText;
    private TextView contentText;
    private TextView rewardText;
    private Button completeButton, cancelButton;

    /**
     * Package-visible so the click listeners can cast it to Launcher and open windows.
     */
    Context context;
    /**
     * Read by bindTask and by the click listeners, whose actions depend on its sort and code.
     */
    TaskEntity task;

    public TaskDetailView(Context context, AbsoluteLayout.LayoutParams params,
                          TaskEntity task) {
        super(context);
        this.context = context;
        this.task = task;

        setEnabledFlag(true);
        setLayoutParams(params);

        initViews();

        // Added only after initViews has inflated and bound it.
        addView(contentView);
    }

    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams params) {
        // The window params are copied rather than kept, and the content fills the same width and
        // height from the view's origin.
        windowParams = Setting.copyLayoutParams(params);

        contentView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width,
                params.height));
    }

    private void initViews() {
        contentView = LinearLayout.inflate(context, R.layout.task_detail_layout, null);
        iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        describeText = (TextView) contentView.findViewById(R.id.tv_describe);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        rewardText = (TextView) contentView.findViewById(R.id.tv_reward_bean);
        completeButton = (Button) contentView.findViewById(R.id.btn_tocomplete);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        completeButton.setPadding(Setting.buttonPadding, Setting.smallPadding, Setting.buttonPadding, Setting.smallPadding);
        cancelButton.setPadding(Setting.buttonPadding, Setting.smallPadding, Setting.buttonPadding, Setting.smallPadding);
        describeText.setTextSize(Setting.scaleTextSize(14));
        contentText.setTextSize(Setting.scaleTextSize(14));
        rewardText.setTextSize(Setting.scaleTextSize(14));
        completeButton.setTextSize(Setting.scaleTextSize(14));
        cancelButton.setTextSize(Setting.scaleTextSize(14));

        // Binding runs before the listeners are set, so the button's state is ready before it can
        // be clicked.
        bindTask();

        bindListeners();
    }

    public void bindTask() {
        GlideUtils.loadRoundedImage(context, task.getIconUrl(), R.drawable.bind_phone_task, iconView);
        describeText.setText(task.getTaskName());
        contentText.setText(task.getDetail());
        // The reward text is a plus sign, the bean count and the coin label, so a reward of 50
        // shows +50 followed by the gold_coin string.
        rewardText.setText("+" + task.getRewardBean() + context.getString(R.string.gold_coin));
        // Status 0 gets a blue outline and the to_complete label. Status 1 gets a grey outline,
        // then a solid grey background, and the finished label. Any other status leaves the button
        // as the layout made it. The button stays enabled for both statuses, so
        // TaskActionClickListener also runs for finished tasks.
        int status = task.getStatus();
        if (status==0){
            int color = Color.parseColor("#01a8f0");
            // The cast needs the button's background to be a GradientDrawable, as the layout
            // defines it.
            GradientDrawable background = (GradientDrawable)(completeButton.getBackground());
            background.setStroke(2, color);
            completeButton.setClickable(true);
            completeButton.setEnabled(true);
            completeButton.setText(context.getString(R.string.to_complete));
        } else if (status==1){
            completeButton.setClickable(true);
            completeButton.setEnabled(true);
            int color = Color.parseColor("#808080");
            GradientDrawable background = (GradientDrawable)(completeButton.getBackground());
            background.setStroke(2, color);
            // setBackgroundColor swaps the outlined drawable for a solid grey one, and that is
            // what the finished state shows.
            completeButton.setBackgroundColor(color);
            completeButton.setText(context.getString(R.string.finished));
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new CloseClickListener(this));
        completeButton.setOnClickListener(new TaskActionClickListener(this));
    }

    /**
     * Formats the to_complete_task string with a label picked by the code; a code not listed
     * leaves the message blank, and the dialog still appears. The yes button hands the code to
     * TaskCompleteClickListener, and the no button goes to CancelDialogListener4.
     */
    protected void showCompleteDialog(String taskCode) {
        String msg = "";
        if ("PublishArticle".equals(taskCode))// 发表动态
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.publish_dynamic));
        } else if ("ThemeShare".equals(taskCode))// 上传主题
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.theme_center));
        } else if ("InviteFriend".equals(taskCode))// 邀请好友
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.invite_friends));
        } else if ("InstallApp".equals(taskCode))// 安装应用
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.install_app));
        } else if ("Search".equals(taskCode))// Mobile搜索
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.search));
        } else if ("AddFriend".equals(taskCode))// 添加朋友
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.MenuContactAdd));
        }else if ("new_Reading".equals(taskCode))// 新阅读
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.DeskIE));
        }else if ("new_CircleOfFriends".equals(taskCode))// 分享朋友圈
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.ssdk_wechatmoments));
        }else if ("new_WeixinGroup".equals(taskCode))// 分享微信群
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.ssdk_wechat));
        }else if ("new_ShareRevenue".equals(taskCode))// 收徒
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.share));
        } else if ("new_InstalledApp".equals(taskCode))// 安装应用
        {
            msg = StringUtils2.formatRes(context, R.string.to_complete_task,
                    context.getString(R.string.comm_btn_downloading_fail));
        }

        new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Tips))
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.yes),
                        new TaskCompleteClickListener(this, taskCode))
                .setNegativeButton(context.getString(R.string.no), new CancelDialogListener4(this))
                .show();
    }

    /**
     * The argument is compared with task codes, the same set that showCompleteDialog handles, and
     * an unknown code does nothing. PublishArticle, ThemeShare, InviteFriend, InstallApp and
     * AddFriend are recorded with Setting.markTaskStarted before acting; the other codes are not.
     */
    protected void onTaskAction(String taskSort) {
        if ("PublishArticle".equals(taskSort))// 发表动态
        {
            Setting.markTaskStarted("PublishArticle");
            // The publish window opens only when a Launcher is found, but notifyLauncher runs
            // either way.
            if (Launcher.getLauncher(context) != null) {
                PublishView publishView = new PublishView(context,
                        ((Launcher) context).getWindowParams(), false);
                Launcher.getLauncher(context).openWindow(publishView, "PublishViewControl",
                        context.getString(R.string.publish_dynamic), "");
            }
            notifyLauncher();

        } else if ("ThemeShare".equals(taskSort))// 上传主题
        {
            Setting.markTaskStarted("ThemeShare");
            TopMenuActions.openThemeCenter(context);
            notifyLauncher();
        } else if ("InviteFriend".equals(taskSort))// 邀请好友
        {
            Setting.markTaskStarted("InviteFriend");
            shareApp();
            notifyLauncher();
        } else if ("InstallApp".equals(taskSort))// 安装应用
        {
            Setting.markTaskStarted("InstallApp");

            // Opens the app detail page through the Launcher cast, so the context must be the
            // Launcher.
            String appId = "YOUR_APP_ID";
            ((Launcher)context).openAppDetail(appId, true);
            notifyLauncher();
        } else if ("Search".equals(taskSort))// Mobile搜索
        {
            ToolHelper.showSearchCenter(context);
            notifyLauncher();
        } else if ("AddFriend".equals(taskSort))// 添加朋友
        {
            Setting.markTaskStarted("AddFriend");
            ((Launcher) context)
                    .openWindow(new FriendsFansView(
                                    context,
                                    ((Launcher) context).getWindowParams(),
                                    3),
                            "FriendsAndFans",
                            context
                                    .getString(R.string.MenuContactAdd),
                            "");
            notifyLauncher();
        }else if ("new_Reading".equals(taskSort))// 新阅读
        {
            JsonParser.openReading(context);
            notifyLauncher();
        }else if ("new_CircleOfFriends".equals(taskSort))// 分享朋友圈
        {
            // Shares the help page, built from Setting.hostOf plus a fixed path and passed through
            // JsonParser.buildUrl, to the WeChat Moments platform, with NewCircleOfFriendsNotifier
            // passed as the callback.
            ToolHelper.shareContent(context, JsonParser.buildUrl(context,Setting.hostOf("http://www.vendor.example/") + "api/makemoney/help/index.aspx"),
                    context.getString(R.string.share_teacher_title),
                    context.getString(R.string.share_teacher_text),
                    WechatMoments.NAME, new NewCircleOfFriendsNotifier(this));
            notifyLauncher();
        }else if ("new_WeixinGroup".equals(taskSort))// 分享微信群
        {
            // Same page and texts as the branch above, but sent to the Wechat platform with
            // NewWeixinGroupNotifier.
            ToolHelper.shareContent(context, JsonParser.buildUrl(context,Setting.hostOf("http://www.vendor.example/") + "api/makemoney/help/index.aspx"),
                    context.getString(R.string.share_teacher_title),
                    context.getString(R.string.share_teacher_text),
                    Wechat.NAME, new NewWeixinGroupNotifier(this));
            notifyLauncher();
        }else if ("new_ShareRevenue".equals(taskSort))// 收徒
        {
            ((Launcher) context)
                    .openWindow(new InviteApprenticeView(context, ((Launcher) context).getWindowParams()), "InvitationApprenticeViewControl",
                            context.getString(R.string.Invite_apprentice), "");
        }else if ("new_InstalledApp".equals(taskSort))// 安装应用
        {
            // Unlike the other branches, neither new_ShareRevenue nor new_InstalledApp calls
            // notifyLauncher.
            new InstalledAppDialog().show(context);
        }
    }

    /**
     * Marks the task started under its own code and shows the launcher notice, built from the
     * name, reward and detail, only while the status is 0. notifyLauncher is then always called.
     */
    protected void reportTaskDone() {
        Setting.markTaskStarted(task.getTaskCode());
        if (Launcher.getLauncher(context) != null && task.getStatus()==0) {
            Launcher.getLauncher(context).showNotice(task.getTaskName()+"  完成可得"+task.getRewardBean()+context.getString(R.string.gold_coin), task.getDetail());
        }
        notifyLauncher();
    }

    @Override
    public void onInit()
    {
        // Uses the inherited selected flag as a back-press latch. The first call shows the
        // press-again toast and sets the flag, and a later call with the flag set calls
        // notifyLauncher.
        if (selected)
            notifyLauncher();
        else
        {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }

    public void shareApp()
    {
        // The launcher's prepareShare runs first, but only when a Launcher is found.
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).prepareShare();
        }
        // 调用快捷分享
        final String iconPath = Setting.dataPath + "shareDir/";
        // The share directory under Setting.dataPath is created when missing, so the icon can be
        // written into it.
        File tempFile = new File(iconPath);
        if (!tempFile.exists())
            tempFile.mkdirs();
        // The app icon is copied to a file because the share dialog below takes an image path.
        Setting.saveResourceToFile(context, R.drawable.icon, iconPath + "shareicon.png");

        OneKeyShare oks = new OneKeyShare();
        // 关闭sso授权
        oks.disableSso();
        // 标题
        oks.setTitle(context.getString(R.string.share_title));
        // 标题链接
        oks.setTitleUrl(Setting.hostOf("http://www.vendor.example/") + "share_windows.htm");
        // 分享文本
        oks.setText(context.getString(R.string.share_text));
        // 图片的本地路径
        oks.setImagePath(iconPath + "shareicon.png");
        // 链接
        oks.setUrl(Setting.hostOf("http://www.vendor.example/") + "share_windows.htm");
        // 评论
        oks.setComment(context.getString(R.string.share_text));
        // 网站名称
        oks.setSite(context.getString(R.string.share_app));
        // 网站地址
        oks.setSiteUrl(Setting.hostOf("http://www.vendor.example/") + "share_windows.htm");
        // ShareTitleSetter and ShareResultListener both receive this view.
        oks.setCustomizeCallback(new ShareTitleSetter(this));
        oks.setCallback(new ShareResultListener(this));
        // 启动分享GUI
        oks.show(context);
    }

    protected void inviteFriend() {
        // The server task runs only when MobileApi.isNewDay reports a new day for the InviteFriend
        // key.
        if (MobileApi.isNewDay(context, "InviteFriend")) {
            MobileApi.runTask(context, Setting.getUserInfo(context).UserName,
                    "InviteFriend");
        }
    }


}
