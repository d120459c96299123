/*
 * Handles the detail view's complete button by task sort and task code. A logged-out user only
 * sees the login tip. NewerTask codes open the matching window or center, and every NewerTask
 * click ends in reportTaskDone. DailyTask clicks either open the share-video window or ask for
 * confirmation through showCompleteDialog, and any other sort does nothing.
 */
package com.velraNia.mobilecircle;

import android.support.annotation.RequiresApi;
import android.view.View;

import com.velraNia.BindAlipayView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.newmobiletool.JsonParser;

class TaskActionClickListener implements View.OnClickListener {
    final TaskDetailView owner;

    TaskActionClickListener(TaskDetailView owner) {
        this.owner = owner;
    }

    /**
     * The annotation only tells lint that the method targets API 23; it adds no runtime check.
     */
    @Override
    @RequiresApi(api = 23)
    public void onClick(View v) {
        String taskSort = owner.task.getTaskSort();
        if (Setting.isLoggedIn()) {
            if ("NewerTask".equals(taskSort)) {
                // The window branches cast the context to Launcher, so the detail view must have
                // been created with the Launcher as its context.
                if ("new_VerificatioCode".equals(owner.task.getTaskCode())) {
                    ((Launcher) owner.context)
                            .openWindow(new InviteCodeView(owner.context, ((Launcher) owner.context).getWindowParams()),
                                    "MobileCommitInvite",
                                    owner.context.getString(R.string.Validation_code), "");
                    owner.notifyLauncher();
                } else if ("new_EnterTheAccount".equals(owner.task.getTaskCode())) {
                    ((Launcher) owner.context)
                            .openWindow(new BindAlipayView(owner.context, ((Launcher) owner.context).getWindowParams()), "MobileBindAlipay",
                                    owner.context.getString(R.string.binding_Alipay), "");
                    owner.notifyLauncher();
                } else if ("new_CompleteApprentice".equals(owner.task.getTaskCode())) {
                    ((Launcher) owner.context)
                            .openWindow(new InviteApprenticeView(owner.context, ((Launcher) owner.context).getWindowParams()), "InvitationApprenticeViewControl",
                                    owner.context.getString(R.string.Invite_apprentice), "");
                    owner.notifyLauncher();
                } else if ("new_FirstReading".equals(owner.task.getTaskCode())) {
                    JsonParser.openReading(owner.context);
                    owner.notifyLauncher();
                } else if ("new_FirstSearch".equals(owner.task.getTaskCode())) {
                    // Search and video wallpaper do not call notifyLauncher here; reportTaskDone
                    // below calls it for them.
                    ToolHelper.showSearchCenter(owner.context);
                } else if ("new_VideoWallpaper".equals(owner.task.getTaskCode())) {
                    TopMenuActions.openVideoWallpaperCenter(owner.context);
                } else if ("MakeTheme".equals(owner.task.getTaskCode())) {
                    ((Launcher) owner.context)
                            .openWindow(new WallpaperDiyView(owner.context, ((Launcher) owner.context).getWindowParams()),
                                    "MakeTheme", owner.context.getString(R.string.DeskThemeDiy), "");
                    owner.notifyLauncher();
                }else if ("MobileThemeCenter".equals(owner.task.getTaskCode())) {
                    TopMenuActions.openThemeCenter(owner.context);
                    owner.notifyLauncher();
                }else if ("MobileWallpaperCenter".equals(owner.task.getTaskCode())) {
                    TopMenuActions.openWallpaperCenter(owner.context);
                    owner.notifyLauncher();
                } else if ("MobileFontCenter".equals(owner.task.getTaskCode())) {
                    TopMenuActions.openFontCenter(owner.context);
                    owner.notifyLauncher();
                }
                // Runs for every NewerTask code, matched or not. It marks the task started and
                // shows the reward notice while the task's status is 0.
                owner.reportTaskDone();
            } else if ("DailyTask".equals(taskSort)) {
                if ("new_ShareVideo".equals(owner.task.getTaskCode())) {
                    // This branch neither marks the task nor calls notifyLauncher, and it reaches
                    // the launcher through getLauncher instead of a cast.
                    ShareVideoView view = new ShareVideoView(owner.context, ((Launcher) owner.context).getWindowParams());
                    Launcher.getLauncher(owner.context).openWindow(view, "ShareVideoCenter", owner.context.getString(R.string.share_video), "");
                } else {
                    String taskCode = owner.task.getTaskCode();
                    // Every other daily code needs confirmation, and showCompleteDialog builds the
                    // prompt from the code.
                    owner.showCompleteDialog(taskCode);
                }
            }
        } else {
            // Nothing task-related runs for a logged-out user.
            ToolHelper.showLoginTips(owner.context);
        }
    }
}
