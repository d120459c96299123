package com.velraNia.launcher;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.velraNia.BaseActivity;
import com.velraNia.R;
import com.velraNia.control.NotifyBubbleView;
import com.velraNia.download.DownLoadService;
import com.velraNia.launcher.callback.GroupAdapter;
import com.velraNia.launcher.callback.ImageCacheManager;

@TargetApi(8)
@SuppressLint("ServiceCast")
public final class Launcher extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener {

    private static final int DIALOG_RENAME_FOLDER = 2;
    private static final int DIALOG_SELECT_CHOOSE_GROUP = 3;
    private static final DesktopIconUtil cacheHolder = new DesktopIconUtil();
    private static int dialogRequestId = 2178;
    private static int folderDialogRequest = 1279;
    private static final Object dbLock = new Object();
    public Workspace workspace;
    DownLoadService downloadService;
    Notification notification;
    private NotifyBubbleView bubbleView;
    private BaseInfo dragState;
    private boolean dialogShowing;
    boolean allowOverlap = true;

    private class GroupChoiceListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        private GroupAdapter groupAdapter;

        /**
         * Marks a dialog as open before it is built. Cancel clears the flag again.
         */
        private Dialog buildGroupDialog() {// 构建挑选Group对话框
            dialogShowing = true;

            groupAdapter = new GroupAdapter(Launcher.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(Launcher.this);
            builder.setTitle(getString(R.string.AppGroupChoose));
            builder.setAdapter(groupAdapter, this);
            builder.setInverseBackgroundForced(true);
            AlertDialog dialog = builder.create();

            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
            dialog.setOnShowListener(this);

            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            dialogShowing = false;
            closeGroupDialog();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Every dismissal ends here, so the drag state paused in onShow is always restored.
            workspace.onDragStarted();
        }

        private void closeGroupDialog() {
            workspace.onDragStarted();
            dismissDialog(DIALOG_SELECT_CHOOSE_GROUP);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The dialog is closed first, but the adapter field is still set, so the chosen item
            // can be read after it.
            closeGroupDialog();

            GroupAdapter.GroupItem item = (GroupAdapter.GroupItem) groupAdapter
                    .getItem(i);
            int groupId = item.groupId;
            // -3 marks the "add group" entry
            if (groupId == -3) {
                showAddGroup();
            } else {
                // The selection is applied in memory, then saved, and only then is the change
                // handled.
                ImageCacheManager.getInstance().getGroupSelection().select(groupId);
                GestureSettings.saveSelectedGroup(Launcher.this, groupId);
                onGroupChanged();
            }
        }

        @Override
        public void onShow(DialogInterface dialogInterface) {
            // Paired with onDragStarted in onDismiss and closeGroupDialog, so drag handling is
            // suspended only while the dialog is visible.
            workspace.onDragEnded();
        }
    }

    class RenameFolderDialog {
        private EditText folderNameInput;

        private RenameFolderDialog() {
        }

        Dialog buildRenameDialog() {
            dialogShowing = true;

            View view = View.inflate(Launcher.this,
                    R.layout.rename_folder, null);
            folderNameInput = (EditText) view.findViewById(R.id.folder_name);

            AlertDialog.Builder builder = new AlertDialog.Builder(Launcher.this);
            builder.setIcon(0);
            builder.setTitle(getString(R.string.rename_folder_title));
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogCancelListener22(this));

            builder.setNegativeButton(getString(R.string.cancel_action),
                    new DialogCancelClickListener22(this));
            builder.setPositiveButton(getString(R.string.rename_action),
                    new DialogOkClickListener2(this));
            builder.setView(view);

            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener2(this));

            return dialog;
        }

        /**
         * dragState must be set before this runs, because its id is read without a null check. An
         * empty name changes nothing but still closes the dialog.
         */
        final void applyRename() {
            String s = folderNameInput.getText().toString();
            if (!TextUtils.isEmpty(s)) {
                // The item is looked up again by id. If it is no longer cached the result is null
                // and nothing is saved.
                dragState = cacheHolder.getItem(dragState.id);
                if (dragState != null) {
                    dragState.title = s;
                    DesktopIconUtil.updateItemInDb(Launcher.this, dragState);
                    // When overlap is allowed, the whole desktop is reloaded instead of
                    // relabelling a single view.
                    if (allowOverlap) {
                        cacheHolder.loadDesktop(false, Launcher.this, false, false);
                    } else {

                        FolderIcon mFolderIcon = (FolderIcon) workspace
                                .findViewByTag(dragState);
                        if (mFolderIcon != null) {
                            mFolderIcon.setText(s);
                            getWorkspace().requestLayout();
                        } else {
                            // If no view carries this tag, the code falls back to a full reload
                            // and sets the flag, so later renames reload too.
                            allowOverlap = true;
                            cacheHolder.loadDesktop(false,
                                    Launcher.this, false, false);
                        }
                    }
                }
            }
            closeRenameDialog();
        }

        final void closeRenameDialog() {
            workspace.onDragStarted();
            dismissDialog(DIALOG_RENAME_FOLDER);
            dialogShowing = false;
            // This clears the item, so a repeated applyRename needs a fresh dragState.
            dragState = null;
        }
    }

    private static class PendingItem {
        /**
         * -1 is never a zero-based cell index.
         */
        public int cellX = -1;
        public int cellY = -1;
        public String label;
    }

    private class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            // The Handler binds to the constructing thread's Looper, so onChange runs on that
            // thread. That thread must have a Looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean z) {
            refreshThemeIcons();
        }
    }

}
