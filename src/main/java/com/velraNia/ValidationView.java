/*
 * Shows friend and room validation entries in two tabs and lets the user agree to or reject them.
 * initViews gives each control a small listener object that holds this view and works on its
 * package-private fields directly. QqNetworkApi requests report to callbacks that write into
 * friendList or roomList, advance the page counters and hand the list to the shared adapter.
 * currentTab is 1 for friends, 2 for rooms and 0 before the first switchTab, and the listeners and
 * callbacks branch on it. release nulls these fields, so the view must not be used after close.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.Validation;
import com.ixrinix.Setting;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ValidationView extends BaseTileView implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Used by every listener and callback to resolve strings and to create dialogs and adapters.
     */
    Context context;
    /**
     * The text of agreeButton and rejectButton decides what their click listeners do, so the
     * labels act as mode state.
     */
    Button agreeButton;
    Button rejectButton;
    Button editButton;
    /**
     * LoadListCallback reads this button's label to decide whether newly loaded entries become
     * selectable.
     */
    Button cancelButton;

    Drawable normalTabDrawable;
    Drawable selectedTabDrawable;

    /**
     * Callbacks show and hide this bar and check it for null first, because release clears the
     * field.
     */
    ProgressBar progressBar;

    private RelativeLayout titleLayout;
    private RelativeLayout buttonLayout;
    private MyImageView titlePhoto;
    private TextView titleText;
    private MyImageView closeIcon;
    private MyImageView hideIcon;
    private TextView friendTab;
    private TextView roomTab;

    PullToRefreshListView listView;
    /**
     * Owned by this view and changed in place by the callbacks; each entry's status, checked and
     * showChecked values decide what the batch requests send.
     */
    ArrayList<Validation> friendList;
    ArrayList<Validation> roomList;

    /**
     * Shared by every callback; whoever changes a list passes it back through setData together
     * with the current tab.
     */
    ValidationListAdapter adapter;
    TextView emptyView;
    /**
     * Starts at 0 while the friend tab is already drawn as selected, so the first switchTab(1)
     * still runs fully and loads the friend list.
     */
    int currentTab = 0;
    /**
     * Next page to request for each tab: LoadListCallback increments the counter after storing a
     * page, and a pull-down resets it to 0.
     */
    int friendPage = 0;
    int roomPage = 0;
    private int pageSize = 10;

    boolean allChecked = false;

    private View rootView;

    /**
     * The layout is inflated before initViews runs, because initViews looks up every control
     * through rootView.
     */
    public ValidationView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        rootView = View.inflate(context, R.layout.qq_message_validation, this);
        setClickable(true); // 不允许响应事件传递到后面的视图
        setFocusable(true);
        this.rootView.setOnTouchListener(moveTouchListener);
        initViews();
    }

    private void initViews() {
        friendList = new ArrayList<Validation>();
        roomList = new ArrayList<Validation>();
        titlePhoto = (MyImageView) rootView.findViewById(R.id.iv_title_photo);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.rl_button);
        titleText = (TextView) rootView.findViewById(R.id.title);
        titleText.setTextSize(Setting.scaleTextSize(14));
        closeIcon = (MyImageView) rootView.findViewById(R.id.iv_close);
        hideIcon = (MyImageView) rootView.findViewById(R.id.iv_hide);
        friendTab = (TextView) rootView
                .findViewById(R.id.tab_friend_validation);
        roomTab = (TextView) rootView.findViewById(R.id.tab_room_validation);
        
        friendTab.setTextSize(Setting.scaleTextSize(14));
        roomTab.setTextSize(Setting.scaleTextSize(14));

        // Both tabs take Setting.barSize as width and Setting.tabHeight as height; the title bar's
        // height is also barSize.
        ViewGroup.LayoutParams friendTabParams = friendTab.getLayoutParams();
        friendTabParams.width = Setting.barSize;
        friendTabParams.height = Setting.tabHeight;

        friendTab.setLayoutParams(friendTabParams);
        
        ViewGroup.LayoutParams roomTabParams = roomTab.getLayoutParams();
        roomTabParams.width = Setting.barSize;
        roomTabParams.height = Setting.tabHeight;

        roomTab.setLayoutParams(roomTabParams);
        
        ViewGroup.LayoutParams titleParams = titleLayout.getLayoutParams();
        titleParams.height = Setting.barSize;
        titleLayout.setLayoutParams(titleParams);
        

		// Theme color 0 uses the packaged backgrounds; any other value builds them from that
		// color, with the title using the first four corner radii and the button bar the last
		// four.
		if (Launcher.getLauncher(context).getThemeColor() == 0) {
			titleLayout.setBackgroundResource(R.drawable.qqvalidationtop);
			buttonLayout.setBackgroundResource(R.drawable.add_friend_shape_bottom);

			normalTabDrawable = context.getResources().getDrawable(
					R.drawable.qqmaintab);
			selectedTabDrawable = context.getResources().getDrawable(
					R.drawable.qqmaintab_over);
		} else {
			int wallpaperColor = Launcher.getLauncher(context).getThemeColor();
			titleLayout.setBackgroundDrawable(TextUtilsEx.createRoundRectDrawable(
					new int[] { wallpaperColor }, new float[] {
							Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius,
							Setting.cornerRadius, 0, 0, 0, 0 }));
			buttonLayout.setBackgroundDrawable(TextUtilsEx.createRoundRectDrawable(
					new int[] { wallpaperColor }, new float[] {
							0, 0, 0, 0, Setting.cornerRadius,
							Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius}));
			normalTabDrawable = TextUtilsEx.createRoundRectDrawable(
					new int[] {}, new float[] {});
			// The selected tab fades from the theme color at the top to white at the bottom.
			selectedTabDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[]{wallpaperColor, Color.WHITE});
		}

		roomTab.setBackgroundDrawable(normalTabDrawable);
		friendTab.setBackgroundDrawable(selectedTabDrawable);

        
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_member);
        agreeButton = (Button) rootView.findViewById(R.id.btn_agree);
        rejectButton = (Button) rootView.findViewById(R.id.btn_reject);
        editButton = (Button) rootView.findViewById(R.id.btn_edit);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        
        agreeButton.setTextSize(Setting.scaleTextSize(12));
        rejectButton.setTextSize(Setting.scaleTextSize(12));
        editButton.setTextSize(Setting.scaleTextSize(12));
        cancelButton.setTextSize(Setting.scaleTextSize(12));
        
        buttonLayout.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding, Setting.verticalPadding);
        agreeButton.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding, Setting.verticalPadding);
        rejectButton.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding, Setting.verticalPadding);
        editButton.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding, Setting.verticalPadding);
        cancelButton.setPadding(Setting.horizontalPadding, Setting.verticalPadding, Setting.horizontalPadding, Setting.verticalPadding);

        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_ProgressBar);
        progressBar.setVisibility(View.GONE);

        // These default labels put the agree and reject buttons into their confirm-all mode.
        updateButtonTexts();
        allChecked = false;

        // Starts hidden with the loading tip; LoadListCallback swaps in the no-data text after an
        // empty page or a failure.
        emptyView = new TextView(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setText(R.string.DataLoadingTips);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(Setting.scaleTextSize(16));
        emptyView.setVisibility(View.GONE);
        listView.setEmptyView(emptyView);
        adapter = new ValidationListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) this);
        listView.setOnItemClickListener(new ValidationItemClickListener(this));

        closeIcon.setOnClickListener(new CloseClickListener2(this));
        hideIcon.setOnClickListener(new HideClickListener(this));

        friendTab.setOnClickListener(new FriendTabClickListener(this));
        roomTab.setOnClickListener(new RoomTabClickListener(this));

        agreeButton.setOnClickListener(new AgreeClickListener(this));
        rejectButton.setOnClickListener(new RejectClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        editButton.setOnClickListener(new EditClickListener(this));
    }

    private void updateButtonTexts() {
        agreeButton.setText(context.getString(R.string.agree_all));
        rejectButton.setText(context.getString(R.string.reject_all));
        editButton.setText(context.getString(R.string.favorite_btn_edit));
        cancelButton.setText(context.getString(R.string.ButtonClose));
    }

    /**
     * Sends one request that applies action to every entry of the current tab. On tab 1 it sends
     * the id of the first group in the launcher's group list; on tab 2, or with no launcher or no
     * groups, no group id is set. BatchStatusCallback updates the list when the reply reports
     * success.
     */
    void requestStatusChange(final int action) {
        String groupIds = "";
        if (Launcher.getLauncher(context) != null
                && Launcher.getLauncher(context).getGroupList() != null
                && !Launcher.getLauncher(context).getGroupList().isEmpty()
                && currentTab == 1) {
            groupIds = Launcher.getLauncher(context).getGroupList().get(0).getGroupId();
        }
        QqNetworkApi.batchOperateGroup(context, action, currentTab,
                groupIds, new BatchStatusCallback(this, action));
    }

    // 批量通过或拒绝群请求
    void batchUpdateRooms(final int action) {
        // Collects entries that have status 3 and are checked into two comma-terminated lists kept
        // in the same order, so the nth user and the nth group id belong to one entry. Example:
        // checked entries (u1, g1) and (u2, g2) give "u1,u2," and "g1,g2,".
        StringBuffer users = new StringBuffer();
        StringBuffer groupNames = new StringBuffer();
        Validation group = null;
        int i = 0;
        for (i = 0; i < roomList.size(); i++) {
			group = roomList.get(i);
			if (group.getStatus() == 3 && group.isChecked()) {
				String user = group.getUserName();
				String groupName = group.getGroupId();
				users.append(user).append(",");
				groupNames.append(groupName).append(",");
			}
		}
		// If nothing qualifies, both buffers stay empty, so the room failure toast is shown and no
		// request is made.
		if (TextUtils.isEmpty(users.toString())
				|| TextUtils.isEmpty(groupNames.toString())) {
			ToastUtils.showLongRes(R.string.batch_fail_room);
		} else {
			QqNetworkApi.setRoomMemberStatus(context, users.toString(),
					groupNames.toString(), action + "",
					new RejectAllCallback(this, action));
		}
	}

    // 批量通过或拒绝好友请求
    final void batchUpdateFriends(final int action) {
        // Without a launcher or a group list the method returns silently, with no toast and no
        // request.
        if (Launcher.getLauncher(context) != null
                && Launcher.getLauncher(context).getGroupList() != null) {
            Validation user = null;
            StringBuffer users = new StringBuffer();
            StringBuffer answers = new StringBuffer();
            StringBuffer corps = new StringBuffer();
            // Users and group ids are separated by commas but nicknames by '{'. Example: entries
            // (a, na, ga) and (b, nb, gb) give "a,b,", "na{nb{" and "ga,gb,".
            for (int i = 0; i < friendList.size(); i++) {
                user = friendList.get(i);
                if (user.getStatus() == 3 && user.isChecked()) {
                    String member = user.getUserName();
                    String answer = user.getNickName();
                    String corp = user.getGroupId();
                    users.append(member).append(",");
                    answers.append(answer).append("{");
                    corps.append(corp).append(",");
                }
            }
            // With no checked status 3 entry all three buffers are empty, so the friend failure
            // toast is shown and the bar is hidden instead of sending.
            if (TextUtils.isEmpty(users.toString())
                    || TextUtils.isEmpty(answers.toString())
                    || TextUtils.isEmpty(corps.toString())) {
                ToastUtils.showLongRes(R.string.batch_fail_friends);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return;
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            QqNetworkApi.manageFriend(context, users.toString(),
                    answers.toString(), corps.toString(), "", action, false,
                    "", new BatchFriendsCallback(this, action));
        }

    }

    /**
     * The page argument only tells LoadListCallback whether to clear the list; the page requested
     * is always the current tab's counter, and with currentTab 0 the room counter. thisTab is
     * captured so the callback can tell whether the tab changed before the reply.
     */
    public void loadPage(final int page) {
        final int thisTab = currentTab;
        QqNetworkApi.getValidationList(context, currentTab, currentTab == 1 ? friendPage : roomPage, pageSize,
                new LoadListCallback(this, thisTab, page));
    }

    /**
     * Removes this view from the launcher's content layout when a launcher is found, then releases
     * it either way.
     */
    public void close() {
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).contentLayout.removeView(this);
        }
        release();
    }

    /**
     * Choosing the tab already shown does nothing, and values other than 1 and 2 are ignored.
     * Otherwise both tabs are restyled and currentTab is set before setData, so the adapter draws
     * the list for the new tab. A request is made only when that tab's list is empty, so a list
     * loaded earlier is shown again without a network call.
     */
    public void switchTab(int tab) {
        switch (tab) {
        case 1:
            if (currentTab != 1) {
                friendTab.setTextColor(Color.WHITE);
                roomTab.setTextColor(Color.BLACK);
                friendTab.setBackgroundDrawable(selectedTabDrawable);
                roomTab.setBackgroundDrawable(normalTabDrawable);

                currentTab = 1;
                if (adapter == null) {
                    adapter = new ValidationListAdapter(context);
                }
                adapter.setData(friendList, currentTab);

                if (friendList.size() == 0) {
                    loadPage(friendPage);
                }
            }
            break;
        case 2:
            if (currentTab != 2) {
                friendTab.setTextColor(Color.BLACK);
                roomTab.setTextColor(Color.WHITE);
                friendTab.setBackgroundDrawable(normalTabDrawable);
                roomTab.setBackgroundDrawable(selectedTabDrawable);

                currentTab = 2;
                if (adapter == null) {
                    adapter = new ValidationListAdapter(context);
                }
                adapter.setData(roomList, currentTab);

                if (roomList.size() == 0) {
                    loadPage(roomPage);
                }
            }
            break;
        }
    }

    /**
     * Resets the current tab's counter to 0, so page 0 is requested and LoadListCallback clears
     * the list before adding the reply; tab 0 takes the room branch.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        emptyView.setText(R.string.DataLoadingTips);
        if (currentTab == 1) {
            friendPage = 0;
            loadPage(friendPage);
        } else {
            roomPage = 0;
            loadPage(roomPage);
        }

    }

    /**
     * Asks for the counter's page without resetting it, so the reply is appended and the counter
     * moves on.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        emptyView.setText(R.string.DataLoadingTips);
        if (currentTab == 1) {
            loadPage(friendPage);
        } else {
            loadPage(roomPage);
        }
    }

    /**
     * super.release runs first. The launcher is then told through onValidationChanged if the
     * adapter reports changes, which has to happen before the adapter is nulled at the end. The
     * lists are cleared and every field used by the listeners and callbacks is set to null.
     */
    @Override
    public void release() {

        super.release();

        if (adapter != null && adapter.hasChanged() && Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).onValidationChanged();
        }

        if (roomList != null) {
            roomList.clear();
        }
        if (friendList != null) {
            friendList.clear();
        }
        friendList = null;
        roomList = null;
        emptyView = null;
        agreeButton = null;
        rejectButton = null;
        editButton = null;
        cancelButton = null;

        titlePhoto = null;
        titleText = null;
        closeIcon = null;
        hideIcon = null;
        friendTab = null;
        roomTab = null;

        listView = null;

        progressBar = null;
        rootView = null;
        adapter = null;
    }

}
