/*
 * Builds the contacts screen: a list of groups and a list of the selected group's members, both
 * filled from XML fetched over HTTP. Each list is first painted from a copy cached in preferences
 * and then refreshed from the network, whose callbacks call back into applyGroupList and
 * applyMemberList. The fields page, hasMore, currentCode, currentGroupId and selectedIndex hold
 * the paging and selection state shared by the loaders, adapters and listener classes. Room lists
 * load on a background executor, and EventBus messages that start with getRoomList_ trigger that
 * reload while the view is attached.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.StringUtils;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.ConfigPrefs;
import com.ixrinix.MaxLengthFilter;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.data.RoomInfo;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xml.sax.SAXException;

/**
 * 群组界面
 */
public class GroupListView extends BaseTileView {
    private FrameLayout currentTitleLayout;
    private ListView memberList;
    /**
     * Group id last passed to loadGroupMembers. It is set before the request goes out, so it names
     * the group being loaded rather than the one whose reply has arrived.
     */
    String currentGroupId;
    /**
     * Set by applyGroupList when a group has the code "blacklist" and always appended as the last
     * row. It is never cleared, so it survives a later reply that lacks that group.
     */
    AppInfo2 blacklistGroup;
    AppInfo2 pendingGroup;
    SwipeRefreshLayout contactSwipeLayout;
    protected ListView contactList;
    MemberAdapter memberAdapter;
    GroupAdapter groupAdapter;
    FontedTextView currentTitleView;
    /**
     * Like blacklistGroup, this keeps the "mynotify" group across parses. applyGroupList puts it
     * at position 0 and uses its label and count for the title.
     */
    private AppInfo2 notifyGroup;
    private AppInfo2 fansGroup;
    /**
     * Next member page to request. Only network results advance it, in applyMemberList. A reply
     * for any other page is dropped there, which keeps late replies from a previous group or page
     * out of the list.
     */
    int page = 0;
    /**
     * A page with fewer members than this marks the end of paging through hasMore.
     */
    private int pageSize = 40;
    /**
     * NewNotifyCount from the latest group reply. A non-zero value shows the unread dot on the
     * "myfans" row.
     */
    int newNotifyCount = 0;
    boolean hasMore = true;
    /**
     * Position in groupAdapter that is drawn highlighted. It starts at 0, which after
     * applyGroupList is the mynotify row whenever that group exists.
     */
    int selectedIndex = 0;
    /**
     * Code of the selected group. It chooses the member row layout and the entries that
     * showMemberMenu offers.
     */
    String currentCode = "";
    SwipeRefreshLayout swipeLayout;
    TextView editButton;
    private View rootView;
    private String tag;

    public GroupListView(Context context, AbsoluteLayout.LayoutParams params) {
        this(context, params, null);
    }

    /**
     * The order matters. rootView must exist before initViews looks up its children, and initData
     * needs the lists that initViews found. initViews, initData, createContentView and onShown are
     * overridable and run inside this constructor, so an override runs before a subclass's own
     * fields are initialised.
     */
    public GroupListView(Context context, AbsoluteLayout.LayoutParams params, String tag) {
        super(context);
        this.tag = tag;
        this.context = context;
        setLayoutParams(params);
        rootView = createContentView();
        // The content fills this view exactly, at offset 0,0, with the size taken from the params.
        addView(rootView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
        initViews();
        initData();
        onShown();
        // Applies the same size again once the queued message runs, after the first layout pass.
        post(new LayoutRunnable(this, params));
        rootView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Sizes both this view and its content, because the content has its own absolute layout
     * params.
     */
    @Override
    public void resize(AbsoluteLayout.LayoutParams params) {
        JsonParser.setViewSize(this, params.width, params.height);
        rootView.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
    }

    public View getContentView() {
        return rootView;
    }

    public View createContentView() {
        return View.inflate(context, R.layout.wnd_ease_fragment_contact_list, null);
    }

    /**
     * Two refresh layouts are wired up. contactSwipeLayout refreshes the group list, and
     * swipeLayout refreshes the member list. A scroll listener on memberList handles loading
     * further pages.
     */
    protected void initViews() {
        contactList = (ListView) getContentView().findViewById(R.id.contact_list);
        contactSwipeLayout = (SwipeRefreshLayout) getContentView().findViewById(R.id.contact_swipe_layout);
        contactSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        memberList = (ListView) getContentView().findViewById(R.id.member_list);
        currentTitleView = (FontedTextView) getContentView().findViewById(R.id.tv_current_title);
        contactList.setDivider(context.getResources().getDrawable(R.color.bg_line));
        contactList.setDividerHeight(1);
        contactList.setSelector(R.color.translucent);
        editButton = (TextView) getContentView().findViewById(R.id.tv_edit);
        currentTitleLayout = (FrameLayout) getContentView().findViewById(R.id.fl_current_title);
        editButton.setOnClickListener(new ReloadClickListener(this));
        editButton.setTextSize(Setting.getFontSize(10));
        JsonParser.setViewSize(currentTitleLayout, -1, Setting.titleHeight);
        currentTitleView.setTextSize(Setting.getFontSize(10));
        // The edit button starts hidden but keeps its space in the layout.
        editButton.setVisibility(View.INVISIBLE);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(new ListRefreshListener(this));
        contactSwipeLayout.setOnRefreshListener(new GroupRefreshListener(this));
        memberList.setOnScrollListener(new ListScrollListener(this));
    }

    /**
     * Asks for a room name of at most 20 characters. Confirm does not close the dialog by itself;
     * closing is left to AddRoomMemberDialogListener.
     */
    final void showCreateRoomDialog() {
        EditText roomNameInput = new EditText(context);
        InputFilter[] profileInputFilters = {new MaxLengthFilter(20)};
        roomNameInput.setFilters(profileInputFilters);
        CustomAlertDialog caDialog = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.create_rooms))
                .setMessage(context.getString(R.string.room_input))
                .setConfirm(context.getString(R.string.confirm), new AddRoomMemberDialogListener(this, roomNameInput))
                .setCancel(context.getString(R.string.cancel), new DialogCancelListener2(this));
        caDialog.setEditText(roomNameInput);
        caDialog.setDismissOnConfirm(false);
        caDialog.show();
    }

    /**
     * The adapter is created only once, so calling this again keeps the same list object.
     * Selection resets to row 0 and the "mynotify" code. Members load for the fixed id "-2" at the
     * current page, and then the group list loads from the cache followed by the network.
     */
    protected void initData() {
        if (groupAdapter == null) {
            groupAdapter = new GroupAdapter(context);
            contactList.setAdapter(groupAdapter);
        }
        contactList.setOnItemClickListener(new ItemClickListener2(this));
        contactList.setOnItemLongClickListener(new ItemLongClickListener2(this));
        selectedIndex = 0;
        currentCode = "mynotify";
        loadGroupMembers("-2", page);
        loadGroupList(true);
    }

    /**
     * The fingerprint is computed over the user name alone. The member list URL adds the group
     * code and page to it.
     */
    private String buildGroupListUrl() {
        return Setting.hostOf("http://www.server.example/") + "api/im/GetGroupList.aspx?UserName=" + Setting.userName + "&FingerPrint="
                + UserInfo.getFingerPrint(Setting.userName);
    }

    /**
     * When isFromCache is true, any cached XML is shown first, and a copy that fails to parse is
     * skipped. The network request is always sent afterwards, and GroupListCallback caches its
     * reply and applies it with isFromCache false.
     */
    void loadGroupList(boolean isFromCache) {
        String url = buildGroupListUrl();
        String res;
        if (isFromCache) {
            res = ConfigPrefs.getStringOrDefault(context, "GetGroupList", "");
            if (!TextUtils.isEmpty(res)) {
                try {
                    XmlDom dom = new XmlDom(res);
                    applyGroupList(isFromCache, dom);
                } catch (SAXException e) {
                    e.printStackTrace();
                }
            }
        }
        NetworkUtils.request(context, url, null, XmlDom.class, false, true, new GroupListCallback(this));
    }

    /**
     * Rebuilds the group rows in a fixed order. For example, codes "", "phonelist", "mynotify",
     * "myfans", "blacklist" and "x", in that order, give: mynotify, phonelist, "", x,
     * create_group, myfans, the room row, blacklist.
     */
    void applyGroupList(boolean isFromCache, XmlDom dom) {
        if (dom == null) {
            return;
        }
        // Read from the root element before descending into GroupList, so the count is taken even
        // if no groups follow.
        newNotifyCount = StringUtils2.toInt(dom.text("NewNotifyCount"));
        // Accepts replies with or without a GroupList wrapper. Group elements are then looked up
        // under whichever element was found.
        XmlDom groupListXmlDom = dom.tag("GroupList");
        if (groupListXmlDom != null) {
            dom = groupListXmlDom;
        }
        if (dom != null) {
            List<XmlDom> groupDoms = dom.tags("Group");
            // With no Group elements the adapter keeps its old rows, but the title update and the
            // room reload below still run.
            if (groupDoms != null && groupDoms.size() > 0) {
                ArrayList<AppInfo2> groupList = new ArrayList<>();
                for (XmlDom groupDom : groupDoms) {
                    AppInfo2 groupItem = new AppInfo2();
                    // Mapping: name holds Id, label holds Name, path holds Number (shown as the
                    // row's count), and action holds Code. The code selects special handling here
                    // and in the adapters.
                    groupItem.name = StringUtils2.nullToEmpty(groupDom.text("Id"));
                    groupItem.label = StringUtils2.nullToEmpty(groupDom.text("Name"));
                    groupItem.path = StringUtils2.nullToEmpty(groupDom.text("Number"));
                    groupItem.action = StringUtils2.nullToEmpty(groupDom.text("Code"));

                    if (!TextUtils.isEmpty(groupItem.action)) {
                        if (groupItem.action.equals("blacklist")) {
                            blacklistGroup = groupItem;
                        } else if (groupItem.action.equals("myfans")) {
                            fansGroup = groupItem;
                        } else if (groupItem.action.equals("mynotify")) {
                            notifyGroup = groupItem;
                        } else if (groupItem.action.equals("phonelist")) {
                            // Phonelist goes to the front, but notifyGroup is inserted ahead of it
                            // afterwards.
                            groupList.add(0, groupItem);
                        } else {
                            groupList.add(groupItem);
                        }
                    } else {
                        groupList.add(groupItem);
                    }

                }
                if (notifyGroup != null) {
                    groupList.add(0, notifyGroup);
                }
                // A synthetic row with no label; GroupAdapter draws it as the add-group button
                // (view type 1).
                AppInfo2 createGroupItem = new AppInfo2();
                createGroupItem.action = "create_group";
                groupList.add(createGroupItem);
                if (fansGroup != null) {
                    groupList.add(fansGroup);
                }
                // A synthetic row with action "group" and count "0" that stands for the room list.
                // showMemberMenu excludes it from move targets.
                AppInfo2 roomGroupItem = new AppInfo2();
                roomGroupItem.path = "0";
                roomGroupItem.label = context.getString(R.string.room);
                roomGroupItem.action = "group";
                groupList.add(roomGroupItem);
                if (blacklistGroup != null) {
                    groupList.add(blacklistGroup);
                }
                // Passing true replaces the rows instead of appending to them.
                groupAdapter.setGroups(groupList, true);
            }
            // The title shows the mynotify label and count, for example "Notices  (3)", only while
            // that group is the selected one.
            if (currentCode != null && currentCode.equals("mynotify") && notifyGroup != null) {
                currentTitleView.setText(notifyGroup.label + "  (" + notifyGroup.path
                        + ")");
            }

            // Rooms reload only after network data, so painting from the cache does not trigger a
            // second background load.
            if (!isFromCache) {
                reloadRoomList();
            }
        }
    }

    /**
     * The page in the URL comes from the field page. The fingerprint covers user name, code and
     * page joined together; for example, user "u", code "-2" and page 0 sign the text "u-20".
     */
    private String buildMemberListUrl(String code) {
        return Setting.hostOf("http://www.server.example/") + "api/im/GetGroupMemberList.aspx?UserName=" + Setting.userName + "&GroupId="
                + code + "&page=" + page + "&PageSize=" + pageSize
                + "&FingerPrint=" + UserInfo.getFingerPrint(Setting.userName + code + page);
    }

    /**
     * RoomListLoader runs on BackgroundExecutor and not on the calling thread.
     */
    final void reloadRoomList() {
        BackgroundExecutor.getInstance().execute(new RoomListLoader(this));
    }

    /**
     * Records the group id first. Only page 0 is painted from the cache, which is stored per group
     * under "getGroupMemberListData" plus the code. The network request is always sent, whatever
     * the cache held.
     */
    void loadGroupMembers(final String code, final int memberPage) {
        currentGroupId = code;
        String url = buildMemberListUrl(code);
        String res;
        if (memberPage == 0) {
            res = ConfigPrefs.getStringOrDefault(context, "getGroupMemberListData" + code, "");
            if (!TextUtils.isEmpty(res)) {
                try {
                    XmlDom dom = new XmlDom(res);
                    applyMemberList(true, dom, memberPage);
                } catch (SAXException e) {
                    e.printStackTrace();
                }
            }
        }
        NetworkUtils.request(context, url, null, XmlDom.class, false, true, new GroupMembersCallback(this, code, memberPage));
    }

    /**
     * A result is used only when its page equals the current page field. A cached page 0 clears
     * the list and is then replaced by the network page 0, which also clears it; only the network
     * result moves page to 1. With pageSize 40, a network page of 40 members leaves hasMore true
     * and advances page, while 15 members sets hasMore false.
     */
    final void applyMemberList(boolean isFromCache, XmlDom dom, int selectedpage) {
        if (selectedpage != page || dom == null) {
            return;
        }
        List<XmlDom> itemDoms = dom.tags("Member");
        ArrayList<Object> items = new ArrayList<>();
        if (itemDoms != null && itemDoms.size() > 0) {
            for (XmlDom itemDom : itemDoms) {
                // Mapping: name holds Follow, address holds UserName, phone holds NickName,
                // description holds HeadUrl (the avatar), and remark holds Phone.
                ItemInfo item = new ItemInfo();
                item.name = StringUtils2.nullToEmpty(itemDom.text("Follow"));
                item.address = StringUtils2.nullToEmpty(itemDom.text("UserName"));
                item.phone = StringUtils2.nullToEmpty(itemDom.text("NickName"));
                item.description = StringUtils2.nullToEmpty(itemDom.text("HeadUrl"));
                item.remark = StringUtils2.nullToEmpty(itemDom.text("Phone"));
                items.add(item);
            }
            if (memberAdapter == null) {
                memberAdapter = new MemberAdapter(context);
                memberList.setAdapter(memberAdapter);
            }
            // Page 0 replaces the list and later pages append to it.
            memberAdapter.setItems(items, selectedpage == 0);
            if (items.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (!isFromCache) {
                page++;
            }
        } else {
            hasMore = false;
            if (memberAdapter == null) {
                memberAdapter = new MemberAdapter(context);
                memberList.setAdapter(memberAdapter);
            }
            memberAdapter.setItems(items, selectedpage == 0);
        }
    }

    /**
     * Runs the onShowRefresh hook after the base class's open handling.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        onShowRefresh();
    }

    /**
     * Each menu entry is "label:COMMAND", and an empty string stands for a missing entry. Delete
     * and rename are offered only for groups whose Code is empty, so the special groups can only
     * be added to. Any exception while building or showing the menu is swallowed. The menu is
     * shown only when a Launcher is found, on its windowLayer.
     */
    void showGroupMenu(final AppInfo2 item) {
        Object[] params = {
                context.getString(R.string.qq_add_group) + ":ADD_GROUP",
                TextUtils.isEmpty(item.action) ? (context.getString(R.string.qq_delete_group) + ":DELETE_GROUP") : "",
                TextUtils.isEmpty(item.action) ? (context.getString(R.string.qq_rename_group) + ":RENAME_GROUP") : ""
        };
        try {
            PopupMenuPanel menu = new PopupMenuPanel(context, params);
            menu.setTag("MenuPanel_1");
            menu.setListener(new GroupMenuListener(this, Objects.requireNonNull(new EventPool()), item));
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).windowLayer.addView(menu);
        } catch (Exception ex) {
        }
    }

    /**
     * Asks for a new group name of at most 20 characters. Confirm leaves the dialog open, and
     * closing is left to AddGroupConfirmListener.
     */
    final void showCreateGroupDialog() {
        EditText roomNameInput = new EditText(context);
        InputFilter[] profileInputFilters = {new MaxLengthFilter(20)};
        roomNameInput.setFilters(profileInputFilters);
        CustomAlertDialog caDialog = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.InputNewGroup))
                .setMessage(context.getString(R.string.InputNewShortcut))
                .setConfirm(context.getString(R.string.confirm), new AddGroupConfirmListener(this, roomNameInput))
                .setCancel(context.getString(R.string.cancel), new AddGroupCancelListener(this));
        caDialog.setEditText(roomNameInput);
        caDialog.setDismissOnConfirm(false);
        caDialog.show();
    }

    /**
     * Skips the cached copy and goes straight to the network.
     */
    final void refreshGroups() {
        loadGroupList(false);
    }

    /**
     * moveGroups has one slot per adapter row, so index i matches group position i. Slots for
     * special codes stay null, and in "myfans" every slot stays null. For example, rows [mynotify,
     * phonelist, Work with an empty code, create_group] give [null, null, "Work:", null].
     */
    void showMemberMenu(final ItemInfo item) {
        Object[] moveGroups = new Object[groupAdapter.getCount()];
        if (!currentCode.equals("myfans")) {
            for (int i = 0; i < groupAdapter.getCount(); i++) {
                AppInfo2 groupItem = (AppInfo2) groupAdapter.getItem(i);
                if (groupItem.action.equals("eachother") || groupItem.action.equals("phonelist")
                        || groupItem.action.equals("mynotify") || groupItem.action.equals("group") || groupItem.action.equals("blacklist")
                        || groupItem.action.equals("myfans") || groupItem.action.equals("create_group")) {
                    continue;
                }
                moveGroups[i] = groupItem.label + ":" + groupItem.action;
            }
        }
        // The move entry is dropped (an empty string) in myfans, mynotify and eachother. The
        // delete label reads as removing a fan in myfans and as cancelling a follow elsewhere,
        // with DELETE_FRIEND as the command in both cases.
        Object[] params = {
                currentCode.equals("myfans") || currentCode.equals("mynotify")
                        || currentCode.equals("eachother") ? "" : new Object[]{context.getString(R.string.qq_move_group) + ":MOVE_GROUP", moveGroups},
                context.getString(currentCode.equals("myfans") ? R.string.delete_fans : R.string.cancle_attention) + ":DELETE_FRIEND",
                context.getString(R.string.qq_rename_friend) + ":RENAME_FRIEND"};

        try {
            PopupMenuPanel menu = new PopupMenuPanel(context, params);
            menu.setTag("MenuPanel_1");
            menu.setListener(new FriendMenuListener(this, Objects.requireNonNull(new EventPool()), item, moveGroups));
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).windowLayer.addView(menu);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with register in onAttachedToWindow, so events reach this view only while it is
        // attached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky and on the main thread, so the last String posted before registration is delivered
     * when the view attaches. Only messages that start with getRoomList_ reload the rooms.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void message(String msg) {
        if (msg.startsWith("getRoomList_")) {
            reloadRoomList();
        }
    }

    /**
     * Static, so it needs no GroupListView. When garrage equals the current user name the menu
     * offers dissolving the room (DISS_ROOM); otherwise it offers leaving it (QUIT_ROOM). Adding
     * members is always offered, and exceptions are swallowed.
     */
    static void showRoomMenu(final Context context, final String garrage, final String roomName, final String id) {
        Object[] params = {
                (!Setting.userName.equals(garrage) ? context.getString(R.string.sign_out_room) +
                        ":QUIT_ROOM" : context.getString(R.string.dissolution_room) + ":DISS_ROOM"),
                context.getString(R.string.add_member_to_room) + ":add_member_to_room"
        };
        try {
            PopupMenuPanel menu = new PopupMenuPanel(context, params);
            menu.setTag("MenuPanel_1");
            menu.setListener(new RoomMenuListener(Objects.requireNonNull(new EventPool()), context, roomName, id));
            if (Launcher.getLauncher(context) != null)
                Launcher.getLauncher(context).windowLayer.addView(menu);
        } catch (Exception ex) {
        }
    }

    /**
     * Empty hook called from onOpen.
     */
    public void onShowRefresh() {
    }

    /**
     * Empty hook called from the constructor.
     */
    @Override
    public void onShown() {
    }

    /**
     * Holds the group rows in the order built by applyGroupList. Row positions double as indexes
     * for selectedIndex and showMemberMenu.
     */
    class GroupAdapter extends BaseAdapter {
        ArrayList<AppInfo2> groups = new ArrayList<>();
        private Context context;

        public GroupAdapter(Context context) {
            this.context = context;
        }

        /**
         * Redraws only when newGroups is non-null. Clearing with a null list empties the rows
         * without notifying the ListView.
         */
        public void setGroups(ArrayList<AppInfo2> newGroups, boolean isClear) {
            if (isClear) {
                groups.clear();
            }
            if (newGroups != null) {
                groups.addAll(newGroups);
                notifyDataSetChanged();
            }
        }

        /**
         * Updates the first row whose action equals code and redraws; an unmatched code changes
         * nothing. A group with an empty action matches an empty code.
         */
        public void updateGroupCount(String code, String number) {
            for (AppInfo2 group : groups) {
                if (group.action.equals(code)) {
                    group.path = number;
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        /**
         * The synthetic create_group row uses its own view type so it is never recycled as a
         * normal group row.
         */
        @Override
        public int getItemViewType(int position) {
            AppInfo2 item = (AppInfo2) getItem(position);
            if (item.action.equals("create_group")) {
                return 1;
            }

            return 0;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                return createGroupItemView(position, convertView);
            } else if (getItemViewType(position) == 1) {
                return createCreateGroupView(position, convertView);
            }
            return convertView;
        }

        /**
         * Builds a new centered button view every time and ignores convertView. This is cheap
         * because only one such row exists.
         */
        private View createCreateGroupView(final int position, View convertView) {
            FrameLayout root = new FrameLayout(context);

            FontedTextView textView = new FontedTextView(context);
            textView.setBackgroundResource(R.drawable.btn_gray_shape);
            textView.setPadding(Setting.paddingLarge, Setting.paddingMedium, Setting.paddingLarge, Setting.paddingMedium);
            textView.setText(R.string.qq_add_group);

            textView.setTextColor(0xff222222);
            textView.setTextSize(Setting.getFontSize(10));
            root.setPadding(0, Setting.paddingMedium, 0, Setting.paddingMedium);

            FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childParams.gravity = Gravity.CENTER;
            textView.setLayoutParams(childParams);
            root.addView(textView, childParams);
            return root;
        }

        /**
         * Reuses the holder from a recycled view. Colours, background, unread dot and text are all
         * reset on every bind, so no state carries over from the row's last use.
         */
        @NonNull
        private View createGroupItemView(int position, View convertView){
            AppInfo2 group = groups.get(position);
            GroupHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.contact_item_title, null);
                holder = new GroupHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
                holder.unreadDot = convertView.findViewById(R.id.unread_msg_number);
                holder.titleText.setTextSize(Setting.getFontSize(10));
                holder.countText.setTextSize(Setting.getFontSize(8));
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            convertView.setBackgroundResource(R.drawable.touch_bg);
            convertView.setPadding(0, Setting.paddingSmall, 0, Setting.paddingSmall);

            convertView.setLayoutParams(new ListView.LayoutParams(
                    ListView.LayoutParams.MATCH_PARENT, Setting.listItemHeight));
            holder.titleText.setTextSize(Setting.getFontSize(10));
            holder.countText.setTextSize(Setting.getFontSize(8));

            // The selected row gets orange text on a light gray background, and every other row
            // gets dark text on a transparent background.
            if (position == selectedIndex) {
                holder.titleText.setTextColor(0xffeb7350);
                holder.countText.setTextColor(0xffeb7350);
                convertView.setBackgroundColor(0xffebebeb);
            } else {
                holder.titleText.setTextColor(0xff222222);
                holder.countText.setTextColor(0xff666666);
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The unread dot appears only on the myfans row, and only while newNotifyCount is
            // non-zero.
            if (group.action.equals("myfans")) {
                if (newNotifyCount == 0) {
                    holder.unreadDot.setVisibility(View.GONE);
                } else {
                    holder.unreadDot.setVisibility(View.VISIBLE);
                }
            } else {
                holder.unreadDot.setVisibility(View.GONE);
            }
            holder.titleText.setText(group.label);
            holder.countText.setText(group.path);
            holder.titleText.setCompoundDrawables(group.icon, null, null, null);
            return convertView;
        }
    }

    private class GroupHolder {
        public View unreadDot;
        private TextView titleText;
        private TextView countText;
    }

    /**
     * Rows are either ItemInfo members or RoomInfo.DataBean rooms. getView picks the layout by the
     * runtime type of each item.
     */
    class MemberAdapter extends BaseAdapter {
        final GroupListView outer = GroupListView.this;
        List<Object> items = new ArrayList<>();
        Context context;

        public MemberAdapter(Context context) {
            this.context = context;
        }

        /**
         * Same contract as GroupAdapter.setGroups: a null list skips the redraw.
         */
        public void setItems(List<Object> newItems, boolean isClear) {
            if (isClear) {
                items.clear();
            }
            if (newItems != null) {
                items.addAll(newItems);
                notifyDataSetChanged();
            }
        }

        public void removeItem(Object item) {
            items.remove(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so every bind sets new click listeners and resets visibility for the
         * item's type.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MemberHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.ease_member_item,
                        null);
                holder = new MemberHolder();
                holder.titleText = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.moreText = (TextView) convertView.findViewById(R.id.tv_more);
                holder.followText = (TextView) convertView.findViewById(R.id.tv_follow);
                holder.titleText.setTextSize(Setting.getFontSize(10));
                holder.moreText.setTextSize(Setting.getFontSize(8));
                holder.followText.setTextSize(Setting.getFontSize(8));
                convertView.setLayoutParams(new ListView.LayoutParams(
                        ListView.LayoutParams.MATCH_PARENT, Setting.listItemHeight));
                convertView.setTag(holder);
            } else {
                holder = (MemberHolder) convertView.getTag();
            }

            Object item = items.get(position);
            if (item instanceof ItemInfo) {
                final ItemInfo imItem = (ItemInfo) item;
                // The avatar loads from HeadUrl, cached on disk and showing the default icon until
                // the image arrives.
                com.bumptech.glide.Glide.with(context)
                        .load(imItem.description).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.icon).into(holder.iconView);

                convertView.setOnClickListener(new QQUserShareListener(this, imItem));
                holder.moreText.setVisibility(View.VISIBLE);

                // In the phonelist group, a contact without a UserName gets an invite action. A
                // contact with one shows only its nickname, and its action is hidden but still
                // takes up space.
                if (currentCode.equals("phonelist")) {
                    if (TextUtils.isEmpty(imItem.address)) {
                        holder.titleText.setText(imItem.phone);
                        holder.followText.setVisibility(View.GONE);
                        holder.moreText.setText(R.string.invite_friends_coins);
                        holder.moreText.setVisibility(View.VISIBLE);
                        holder.moreText.setOnClickListener(new RoomJoinClickListener(this, imItem));
                    } else {
                        holder.followText.setVisibility(View.GONE);
                        holder.titleText.setText(imItem.phone);
                        holder.moreText.setVisibility(View.INVISIBLE);
                        holder.moreText.setOnClickListener(new NoOpClickListener(this));
                    }
                } else {
                    // The Follow value 0, 1 or 2 picks the follow label (not followed, followed,
                    // or mutual).
                    int code = StringUtils.parseInt(imItem.name);
                    if (code == 0) {
                        holder.followText.setText("未关注");
                    } else if (code == 1) {
                        holder.followText.setText("√已关注");
                    } else if (code == 2) {
                        holder.followText.setText("互相关注");
                    }

                    holder.followText.setVisibility(View.VISIBLE);
                    // Shows the NickName, or the UserName when the nickname is empty.
                    holder.titleText.setText(TextUtils.isEmpty(imItem.phone) ? imItem.address : imItem.phone);
                    holder.moreText.setText(R.string.more);
                    holder.moreText.setOnClickListener(new DataClickListener(this, imItem));
                }
            } else if (item instanceof RoomInfo.DataBean) {
                final RoomInfo.DataBean roomItem = (RoomInfo.DataBean) item;
                holder.titleText.setText(roomItem.getTopicName());
                holder.iconView.setImageResource(R.drawable.bg_group_default_icon);
                convertView.setOnClickListener(new QQGroupShareListener(this, roomItem));
                holder.moreText.setOnClickListener(new RoomJoinListener(this, roomItem));
                holder.followText.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private class MemberHolder {
        public TextView followText;
        private ImageView iconView;
        private TextView titleText;
        private TextView moreText;
    }
}
