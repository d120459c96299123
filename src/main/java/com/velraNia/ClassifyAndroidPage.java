/*
 * Routes the base view's group operations to AppSortView's dialogs and keeps some page state on
 * top. currentSort records the group whose menu was last opened, and addApp copies it into key for
 * the app picker. refreshPage makes a newly created group (sortName) the selection, then uploads
 * and reloads. Smart sorting goes through requestSortedList, which installs a LoadingDoneCallback
 * and sends the request with a SmartSortCallback. Group menus and picker updates arrive through
 * EventPool listeners created here.
 */
package com.velraNia;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.NetworkUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import java.util.Map;

/**
 * App panel of the "ClassifyAndroid" mode: the grouped list of AppSortView, whose groups are made,
 * filled and smart-sorted through this page's own dialogs, picker and server callback.
 */
public class ClassifyAndroidPage extends AppSortView {
    /**
     * A single notification that a sort has finished; the page keeps the current one in its
     * callback field.
     */
    public interface SortCallback {
        void onComplete();
    }

    // Whether the page sits in the launcher's own app host, whose views follow group changes.
    static class State {
        boolean isChanged;
    }

    // Closes the smart-sort loading dialog once the server's grouping is handled.
    static class LoadingDoneCallback implements SortCallback {
        final ClassifyAndroidPage page;

        LoadingDoneCallback(ClassifyAndroidPage page) {
            this.page = page;
        }

        @Override
        public void onComplete() {
            if (page.loadingDialog != null) {
                page.loadingDialog.dismiss();
            }
        }
    }

    final State state = new State();
    /**
     * Stays null until requestSortedList runs, and each request replaces it.
     */
    SortCallback callback;
    // group whose menu is open
    String currentSort = "";
    // group the app picker edits
    String key = "";
    // group made by the create dialog, selected when the page refreshes
    String sortName = "";

    public ClassifyAndroidPage(Context context, Handler handler, AbsoluteLayout.LayoutParams layoutParams, InstalledAppsWnd appsWnd) {
        super(context, handler, layoutParams, appsWnd);
        // Copied once from the host window's hasTitleBar; nothing in this class updates it later.
        state.isChanged = appsWnd.hasTitleBar;
    }

    @Override
    void showGroupMenu(String groupName) {
        // Recorded before the menu opens, so that menu actions such as addApp know which group
        // they apply to.
        currentSort = groupName;
        super.showGroupMenu(groupName);
    }

    @Override
    EventPool.EventListener createGroupMenuListener() {
        // Each request for a menu listener builds a new SortEventHandler2 bound to this page, with
        // a fresh EventPool.
        return new SortEventHandler2(this, new EventPool());
    }

    @Override
    public void showCreateDialog() {
        // The base create dialog is replaced by createSort's own name prompt.
        createSort();
    }

    public void createSort() {
        EditText editText = new EditText(this.context);
        editText.setText("");
        editText.setBackgroundResource(R.drawable.bg_gray_edit);
        editText.setTextSize(14.0f);
        // The confirm listener gets the edit field so it can read the typed name; cancel goes to
        // CancelDialogListener2.
        CustomAlertDialog customDialog = new CustomAlertDialog(this.context).setIcon(R.drawable.icon_alert).setTitle(this.context.getString(R.string.InputTips)).setMessage(this.context.getString(R.string.CreateSortTips)).setConfirm(this.context.getString(R.string.confirm), new SortNameConfirmListener(this, editText)).setCancel(this.context.getString(R.string.cancel), new CancelDialogListener2(this));
        customDialog.setEditText(editText);
        // The dialog does not close on confirm; closing is left to the confirm listener.
        customDialog.setDismissOnConfirm(false);
        customDialog.show();
    }

    public void deleteSort(String groupName) {
        showDeleteDialog(groupName);
    }

    public void updateSort(String groupName) {
        showRenameDialog(groupName);
    }

    public void smartSort(boolean isFirstTime) {
        showAutoSortDialog(isFirstTime);
    }

    // Opens the app picker on the group whose menu is open.
    public void addApp() {
        // key keeps the picker's group even if another group menu opens later and changes
        // currentSort.
        key = currentSort;
        showAppPicker(key, new AppListUpdateListener(this, new EventPool()));
    }

    // false closes the app picker
    final void setBusy(boolean busy) {
        setInitialized(busy);
    }

    final void clearSelection() {
        // An empty name means no group is selected.
        selectedGroup = "";
    }

    final void selectCategory(String groupName) {
        selectedGroup = groupName;
        // Setting the field alone does not redraw anything; the list is reloaded with the current
        // search keyword.
        refreshList();
    }

    final void refreshList() {
        // Keeps the current searchKeyword, while refreshSorts reloads with an empty keyword; both
        // pass false.
        reloadAppsAsync(searchKeyword, false);
    }

    final void refreshSorts() {
        reloadAppsAsync("", false);
    }

    // Stores the changed groups on the server.
    final void updateView() {
        uploadSortedApps();
    }

    final void refreshPage() {
        // With an empty sortName the current selection stays. Otherwise the created group, for
        // example "Games", becomes selectedGroup before the reload.
        if (!TextUtils.isEmpty(sortName)) {
            selectedGroup = sortName;
        }
        // Both the upload and the reload are started here, in that order.
        uploadSortedApps();
        refreshList();
    }

    @Override
    void requestSortedList(Context context, String url, Map<String, Object> params, boolean forceRefresh, ResultCallback2 resultCallback) {
        // A new LoadingDoneCallback replaces any earlier one; it dismisses loadingDialog only when
        // that is non-null.
        callback = new LoadingDoneCallback(this);
        // The reply is requested as a String and handed to SmartSortCallback together with
        // forceRefresh and the caller's result callback.
        NetworkUtils.request(context, url, params, String.class, false, new SmartSortCallback(this, context, forceRefresh, resultCallback));
    }
}
