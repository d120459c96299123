/*
 * Builds and lays out the main contacts window at fixed positions. The top holds a header with the
 * account avatar, status, signature editor, weather and window buttons. The bottom holds a
 * toolbar, and between the two sits a two-page tab view of friends and rooms. The constructor
 * creates each child view and places it from the bounds of the view before it; updateLayout
 * repeats that chain when the window is resized. Friend groups, rooms and a recent-conversation
 * list are kept in fields that the inner list panel's adapters read, so methods that change them
 * then notify the matching adapter. Network refresh, signature upload and theme callbacks are
 * handed to helper listener and runnable classes that receive this panel.
 */
package com.velraNia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.MenuController;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.launcher.QQMsgDao;
import com.velraNia.launcher.callback.RoomListAdapter;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.view.QQTabScrollView;
import com.velraNia.mobilecircle.tool.ResultCallback;
import com.ixrinix.Setting;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.AjaxLoader;
import com.miraria.control.EventPool;
import com.miraria.control.FontedEditText;
import com.miraria.control.FontedTextView;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.UrlEncoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QqMainPanel extends BaseTileView implements ResultCallback, com.velraNia.mobilecircle.tool.ResultCallback2 {

    /**
     * Static, so every instance of this panel shares one table for as long as the process lives.
     */
    public static NoSortHashtable noSortTable = new NoSortHashtable();
    /**
     * Whether room messages raise alerts. The constructor loads it from the "IsAlertGroupMessage"
     * preference, and it chooses the chat button's icon. Being static, the value read by the most
     * recently built panel applies to all of them.
     */
    static boolean alertGroupMessage = true;
    /**
     * Broadcast action strings for friend, room and group events. They are public and static so
     * that senders and receivers can match on the same values.
     */
    public static String addFriendTipAction = "android.action.addfriend_tip";
    public static String accessFriendTipAction = "android.action.accessfriend_tip";
    public static String refuseFriendTipAction = "android.action.refusefriend_tip";
    public static String deleteFriendTipAction = "android.action.deletefriend_tip";
    public static String updateNicknameAction = "android.action.updatenickname";
    public static String onlineAction = "android.action.online";
    public static String offlineAction = "android.action.offline";
    public static String addRoomFriendAction = "android.action.ADDROOM_FRIEND";
    public static String leaveRoomFriendAction = "android.action.LEAVEROOM_FRIEND";
    public static String roomMsgAction = "android.action.ACTION_ROOM_MSG";
    public static String updateRoomAction = "android.action.update_Room";
    public static String roomVerifyAction = "android.action.RoomVerify";
    /**
     * Holds the same value as MSG_GROUP_MESSAGE; per the note below, both denote room messages.
     */
    public static int unitSize = 8;
    // Room messages reach ChatPanel's handler with this what code (ChatBroadcastReceiver sends unitSize).
    public static final int MSG_GROUP_MESSAGE = 8;
    public static String groupChangedAction = "android.action.group_changed";
    private static int mainMenuId = 6;
    private static int subMenuId = 7;
    private static int stateOne = 1;
    private static int stateTwo = 2;
    public static int stateThree = 3;
    private static int stateFour = 4;
    private static int stateFive = 5;
    private static int msgTypeNine = 9;
    private static int msgTypeEleven = 11;
    private static int msgTypeTwelve = 12;
    /**
     * Default avatar bitmap, chosen in the constructor from the stored user's gender and
     * membership.
     */
    private Bitmap loginBitmap;
    /**
     * Full-size image behind the other children. It carries the window's touch listener, and
     * refreshBackground switches its content between a themed image, a theme-color drawable and
     * the default resource.
     */
    MyImageView backgroundView;
    private TextView mobileText;
    private TextView searchTipText;
    private ViewBounds searchTipBounds;
    /**
     * Bounds of the search bar. The search button and the friend-list container are placed from
     * it, so it must be recomputed before either of them.
     */
    private ViewBounds searchBounds;
    private ImageLabelView searchButton;
    private MyImageView logoView;
    /**
     * Captured once in the constructor. updateLayout and refreshUserInfo inset the avatar inside
     * this frame without re-reading it.
     */
    private ViewBounds logoBounds;
    private MyImageView avatarView;
    private MyImageView weatherIcon;
    private MyImageView statusIcon;
    private ImageLabelView statusDownButton;

    /**
     * Loader that sends the signature update; SignatureUpdateEvent, set as its listener in the
     * constructor, receives the result.
     */
    private AjaxLoader updateInfoTask;
    /**
     * One-line signature editor under the status icon. Focus changes go to SignatureFocusListener,
     * and refreshUserInfo overwrites the text only with a non-empty stored signature.
     */
    EditText signEdit;

    private MyImageView toolIcon;
    private MyImageView themeIcon;
    private TextView loginText;
    private ImageLabelView menuButton;
    ImageLabelView messageButton;
    ImageLabelView chatButton;
    private ImageLabelView helpButton;
    /**
     * Current window position and size. initFriendPanel reads its width, and updateLayout replaces
     * it.
     */
    AbsoluteLayout.LayoutParams layoutParams;
    private ViewBounds helpBounds;
    FontedTextView findFriendsText;
    private ViewBounds findFriendsBounds;
    private ImageLabelView closeButton;
    ImageLabelView maxButton;
    private ImageLabelView minButton;
    private ImageLabelView configButton;

    String qqThemePath;
    private View friendListContainer;
    private QqListPanel friendListPanel;
    /**
     * Friend groups, each holding members. It starts null until setGroupList or another writer
     * fills it; removeFriend and updateFriendNick search it and then notify groupListAdapter.
     */
    List<QQGroupListInfo> groupList;
    /**
     * Adapter for the expandable friends page. QqListPanel assigns it, so it is null until
     * initFriendPanel has run.
     */
    FriendListAdapter groupListAdapter;
    private ListView groupListView;
    private ListView friendListView;
    /**
     * Adapter for the rooms page, bound to roomList. refreshGroupList, and through it
     * RecentList.refresh, notifies this adapter.
     */
    RoomListAdapter groupAdapter;
    private List<QQMsg> pendingMsgs = new ArrayList<>();
    private List<QQMsg> pendingAlertMsgs = new ArrayList<>();
    /**
     * Room list that QqListPanel hands to groupAdapter. addRoom appends to this same object, so
     * the adapter sees the new row after the notify call.
     */
    public List<QQGroupListInfo> roomList = new ArrayList<>();
    /**
     * Backing list for RecentList, newest first. It mixes rooms and users, and moveToTop locates
     * entries with List.remove.
     */
    private ArrayList<QQBaseInfo> baseInfoList = new ArrayList<>();
    public final RecentList recentList = new RecentList();
    /**
     * Handler owned by this panel. requestNetworkRefresh posts the room loader here, and release
     * clears every pending callback and message.
     */
    Handler uiHandler = new QqMainHandler(this);
    private boolean hasRunOnce = false;
    /**
     * Guards against overlapping refreshes. requestNetworkRefresh sets it, and nothing in this
     * class resets it, so whatever finishes the load must clear it or every later request is
     * dropped.
     */
    boolean isRefreshing = false;
    /**
     * Public so that other views can share the same listener; the constructor attaches it to
     * backgroundView.
     */
    public OnTouchListener touchListener = new DragTouchListener(this);
    private Vibrator vibrator;
    private QQMsgDao mobileTool;
    /**
     * Copy of Setting.spacing taken at construction, passed as the login bitmap's margin and
     * reused as the header's default gap.
     */
    private int margin;

    public QqMainPanel(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);

        this.context = context;

        layoutParams = params;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        setLayoutParams(params);

        mobileTool = new QQMsgDao(context);
        margin = Setting.spacing;
        // Only the exact stored string "true" keeps group alerts on; a missing key defaults to
        // "true".
        alertGroupMessage = Setting.readString(context, "IsAlertGroupMessage", "true").equals("true");

        // A golden member gets a g_ image, and comparing the sex against the localized comm_man
        // string chooses the male or female variant. With no stored user, the plain login image is
        // used.
        UserInfo userInfo = com.ixrinix.Setting.getUserInfo(context);
        int default_face;
        if (userInfo != null) {
            boolean isSex = context.getString(R.string.comm_man).equals(userInfo.getSex());
            if (userInfo.isGoldenMember()) {
                default_face = isSex ? R.drawable.g_qq_login : R.drawable.g_qq_login_girl;
            } else {
                default_face = isSex ? R.drawable.qq_login : R.drawable.qq_login_girl;
            }
        } else {
            default_face = R.drawable.qq_login;
        }
        loginBitmap = Setting.createBitmap(context, default_face, margin, Setting.loginBitmapSize, Setting.loginBitmapSize);

        // Added first, so in drawing order it lies under every later child.
        backgroundView = Setting.addImageView(context, this, R.drawable.clearbg, 0, 0, params.width, params.height, ImageView.ScaleType.FIT_XY);
        backgroundView.setFocusable(true);
        backgroundView.setFocusableInTouchMode(true);
        backgroundView.setOnTouchListener(touchListener);


        mobileText = Setting.addTextView(context, this, context.getString(R.string.ex_qq_mobile), Setting.marginLeft, margin, params.width, Setting.lineHeight);
        mobileText.setTextColor(Color.WHITE);

        // setCompoundDrawables uses a drawable's own bounds, so they are set explicitly to an
        // iconSize square before the drawable is attached.
        Drawable drawble = context.getResources().getDrawable(R.drawable.qq_login);
        drawble.setBounds(0, 0, Setting.iconSize, Setting.iconSize);

        mobileText.setCompoundDrawables(drawble, null, null, null);
        mobileText.setCompoundDrawablePadding(Setting.drawablePadding);
        mobileText.setTextSize(Setting.fontSize(10));

        searchTipText = Setting.addTextView(context, this, "", 0, Setting.searchBarTop, params.width, Setting.searchBarHeight);
        searchTipText.setPadding(Setting.paddingMedium, 2, 2, 2);
        searchTipText.setText(context.getString(R.string.SearchQQTips));
        searchTipText.setTextColor(Color.WHITE);
        searchTipText.setBackgroundColor(Color.TRANSPARENT);
        searchTipText.setTextSize(Setting.fontSize(10));
        searchTipText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchTipText.setSingleLine();
        searchTipText.setFocusable(false);
        searchTipText.setFocusableInTouchMode(true);
        searchBounds = Setting.getBounds(searchTipText);

        // The search button sits inside the right end of the bar: its left edge is one bar height
        // in from the bar's right edge, and its top is one spacing below the bar's top.
        searchButton = new ImageLabelView(context, R.drawable.qqmainsearch, R.drawable.qqmainsearch, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, searchBounds.right - Setting.searchBarHeight, searchBounds.top + Setting.spacing));
        searchButton.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
        searchButton.setOnClickListener(new FindFriendsShowListener(this, context));
        // The magnifier and the hint text use different listeners, so tapping the text and tapping
        // the button can act differently.
        searchTipText.setOnClickListener(new SearchTipClickListener(this, context));
        addView(searchButton);

        // Avatar frame with the same size and spot as the full-size avatar. Its bounds are taken
        // before it is hidden, and it becomes visible only when an account with a head image is
        // shown.
        logoView = new MyImageView(context);
        logoView.setBackgroundResource(R.drawable.qq_logo_bottom);
        addView(logoView, new AbsoluteLayout.LayoutParams(Setting.avatarSize, Setting.avatarSize, Setting.marginLeft, Setting.iconSize + Setting.scale(30)));
        logoBounds = Setting.getBounds(logoView);
        logoView.setVisibility(View.INVISIBLE);

        avatarView = Setting.addBitmapView(context, this, loginBitmap, Setting.marginLeft, Setting.scale(30) + Setting.iconSize, Setting.avatarSize, Setting.avatarSize, ImageView.ScaleType.FIT_XY);
        avatarView.setOnClickListener(new AvatarClickListener(this, context));

        avatarView.setOnTouchListener(new TouchPositionListener2(this));
        ViewBounds avatarBounds = Setting.getBounds(avatarView);

        // The height keeps a 130:89 width-to-height ratio. Multiplying before dividing avoids
        // losing precision in integer division; for example, a width of 130 with scale as identity
        // gives 130*89/130 = 89. The icon sits flush with the right edge, marginLeft above the
        // avatar's top.
        weatherIcon = Setting.addIcon(context, this, R.drawable.weather_qing, params.width - Setting.weatherIconWidth, avatarBounds.top - Setting.marginLeft, Setting.weatherIconWidth, Setting.weatherIconWidth * Setting.scale(89) / Setting.scale(130));

        // The image is looked up by name from the lowercased weatherImage; getIdentifier returns 0
        // for an unknown name. refreshWeatherIcon, called later in the constructor, repeats this
        // lookup with a fallback image.
        weatherIcon.setImageBitmap(Setting.decodeBitmap(context, getResources().getIdentifier((context.getPackageName() + ":drawable/" + com.velraNia.Setting.weatherImage.toLowerCase(Locale.getDefault())), null, null)));

        // Placed one smallIconSize gap to the right of the avatar and level with its top; the down
        // arrow then sits flush against its right edge.
        statusIcon = Setting.addIcon(context, this, R.drawable.qqstatusonline, avatarBounds.right + Setting.smallIconSize, avatarBounds.top, Setting.smallIconSize, Setting.smallIconSize);
        ViewBounds statusBounds = Setting.getBounds(statusIcon);
        statusIcon.setOnClickListener(new EmptyClickListener(this));

        statusDownButton = new ImageLabelView(context, R.drawable.qqmaindown, R.drawable.qqmaindown, new AbsoluteLayout.LayoutParams(Setting.smallIconSize, Setting.smallIconSize, statusBounds.right, statusBounds.top));
        statusDownButton.setOnClickListener(new NoopClickListener(this));
        addView(statusDownButton);
        ViewBounds statusDownBounds = Setting.getBounds(statusDownButton);

        updateInfoTask = new AjaxLoader(context, context.getString(R.string.UpdateInfoTips));

        // A fresh EventPool is created for this listener, so no event state is shared with the
        // menus.
        updateInfoTask.setListener(new SignatureUpdateEvent(this, new EventPool(), context));
        signEdit = new FontedEditText(context);
        signEdit.setText(context.getString(R.string.no_sign));
        signEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        signEdit.setSingleLine();
        signEdit.setTextColor(Color.WHITE);
        signEdit.setTextSize(Setting.fontSize(10));
        signEdit.setBackgroundColor(Color.TRANSPARENT);
        signEdit.setOnFocusChangeListener(new SignatureFocusListener(this));
        signEdit.setPadding(0, 0, 0, 0);
        // The editor spans from the status icon's left edge to the panel's right edge, one spacing
        // below the icon.
        addView(signEdit, new AbsoluteLayout.LayoutParams(params.width - statusBounds.left, Setting.lineHeight, statusBounds.left, statusBounds.bottom + Setting.spacing));
        ViewBounds signBounds = Setting.getBounds(signEdit);

        toolIcon = Setting.addIcon(context, this, R.drawable.qqmaintool, Setting.marginLeft, signBounds.bottom + Setting.spacing, Setting.scale(174), Setting.smallIconSize);
        toolIcon.setOnClickListener(new TopMenuClickListener2(this, context));

        themeIcon = Setting.addIcon(context, this, R.drawable.icon_qqtheme, params.width - Setting.themeIconOffset, signBounds.bottom + Setting.offsetSmall, Setting.themeIconSize, Setting.themeIconSize);
        themeIcon.setOnClickListener(new QqMenuClickListener(this));

        // Sits right of the down arrow and offsetSmall higher. It shows loginName when logged in
        // and the anonymous label otherwise; refreshUserInfo applies the same rule later.
        loginText = Setting.addTextView(context, this, Setting.isLoggedIn() ? Setting.loginName : context.getString(R.string.AnoyLogin), statusDownBounds.right + Setting.spacing, statusDownBounds.top - Setting.offsetSmall, params.width - statusDownBounds.right, Setting.lineHeight);
        loginText.setTextColor(Color.WHITE);
        loginText.setTextSize(Setting.fontSize(12));
        // The four bottom buttons share one top, bottomBarOffset above the panel's bottom, and
        // each starts buttonGap past the previous right edge. With buttonGap 10 and iconSize 40,
        // the lefts are 10, 60, 110 and 160.
        menuButton = new ImageLabelView(context, R.drawable.qqmainmenu, R.drawable.qqmainmenu, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, Setting.buttonGap, params.height - Setting.bottomBarOffset));
        menuButton.setOnClickListener(new LauncherActionListener(this, context));
        addView(menuButton);
        ViewBounds menuBounds = Setting.getBounds(menuButton);
        //消息提示
        messageButton = new ImageLabelView(context, MenuController.playSound ? R.drawable.qqmainmessage : R.drawable.qqmainmessage1, MenuController.playSound ? R.drawable.qqmainmessage : R.drawable.qqmainmessage1, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, menuBounds.right + Setting.buttonGap, params.height - Setting.bottomBarOffset));
        messageButton.setOnClickListener(new SoundToggleListener(this, context));
        addView(messageButton);
        ViewBounds soundBounds = Setting.getBounds(messageButton);
        //聊天提示
        chatButton = new ImageLabelView(context, alertGroupMessage ? R.drawable.qqchatmes : R.drawable.qqchatmes1, alertGroupMessage ? R.drawable.qqchatmes : R.drawable.qqchatmes1, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, soundBounds.right + Setting.buttonGap, params.height - Setting.bottomBarOffset));
        chatButton.setOnClickListener(new GroupMessageToggleListener(this, context));
        addView(chatButton);
        ViewBounds groupBounds = Setting.getBounds(chatButton);

        helpButton = new ImageLabelView(context, R.drawable.qqhelp, R.drawable.qqhelp, new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, groupBounds.right + Setting.buttonGap, params.height - Setting.bottomBarOffset));
        helpButton.setOnClickListener(new HelpTipsListener(this, context));
        addView(helpButton);
        helpBounds = Setting.getBounds(helpButton);

        findFriendsText = new FontedTextView(context);
        Drawable drawbleFind = context.getResources().getDrawable(R.drawable.search_normal);
        drawbleFind.setBounds(0, 0, Setting.iconSize, Setting.iconSize);
        findFriendsText.setCompoundDrawables(drawbleFind, null, null, null);
        findFriendsText.setCompoundDrawablePadding(Setting.drawablePaddingSmall);
        // Placed right of the help button and one spacing above the chat button's top, so it
        // stands slightly above the row.
        findFriendsText.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(105), Setting.scale(32), helpBounds.right + Setting.buttonGap, groupBounds.top - Setting.spacing));
        findFriendsText.setTextColor(0xff444444);
        findFriendsText.setGravity(Gravity.CENTER_VERTICAL);
        findFriendsText.setText(R.string.BtnQQFindFriends);
        findFriendsText.setTextSize(Setting.fontSize(10));
        // Its top is the lower limit of the friend list, so these bounds must exist before
        // initFriendPanel runs.
        findFriendsBounds = Setting.getBounds(findFriendsText);
        addView(findFriendsText);

        findFriendsText.setOnClickListener(new FindFriendsListener(this, context));

        // The window buttons run right to left: close is marginRight in from the right edge, then
        // max, min and config are each 28 scaled units wide to the left. With a width of 400,
        // identity scale and marginRight 5, the lefts are 356, 328, 300 and 272.
        closeButton = new ImageLabelView(context, R.drawable.qqwndclose, R.drawable.qqwndclose_over, new AbsoluteLayout.LayoutParams(Setting.scale(39), Setting.scale(20), params.width - Setting.scale(39) - Setting.marginRight, Setting.paddingMedium));
        closeButton.setOnClickListener(new HideParentListener(this, context));
        addView(closeButton);
        ViewBounds closeBounds = Setting.getBounds(closeButton);

        maxButton = new ImageLabelView(context, R.drawable.qqwndmax, R.drawable.qqwndmax_over, new AbsoluteLayout.LayoutParams(Setting.scale(28), closeBounds.height, closeBounds.left - Setting.scale(28), closeBounds.top));
        maxButton.setOnClickListener(new ResizeListener(this));
        addView(maxButton);
        ViewBounds maxBounds = Setting.getBounds(maxButton);

        minButton = new ImageLabelView(context, R.drawable.qqwndmini, R.drawable.qqwndmini_over, new AbsoluteLayout.LayoutParams(Setting.scale(28), closeBounds.height, maxBounds.left - Setting.scale(28), closeBounds.top));
        minButton.setOnClickListener(new DismissParentListener(this, context));
        addView(minButton);
        ViewBounds minBounds = Setting.getBounds(minButton);

        configButton = new ImageLabelView(context, R.drawable.qqwndconfig, R.drawable.qqwndconfig_over, new AbsoluteLayout.LayoutParams(Setting.scale(28), minBounds.height, minBounds.left - Setting.scale(28), minBounds.top));
        configButton.setOnClickListener(new LauncherRefreshListener(this, context));
        configButton.setOnTouchListener(new TouchCoordListener(this));
        addView(configButton);

        setClickable(true);
        setFocusable(true);
        // Runs only after the search bar and find-friends bounds exist, because the list fills the
        // space between them.
        initFriendPanel();
        menuButton.setClickable(true);
        menuButton.setOnTouchListener(new TouchCoordListenerAlt(this));

        // Refreshes the header right away with the current login, signature and weather, because
        // the constructor filled it with defaults.
        refreshUserInfo();
        refreshWeatherIcon();

        loadReceiveSetting();
        // Registers this panel as the launcher's result callback; release unregisters it.
        Launcher.getInstance(context).setResultCallback(this);

        //换肤逻辑
        qqThemePath = Setting.readString(context, "QQ_theme_path", "");

        // With theming on, the background is applied through a callback posted to the launcher;
        // otherwise it is drawn now from the stored path or color.
        if (Setting.themeEnabled)
            Launcher.getInstance(context).postThemeCallback(new ThemeCallbackOwner(this, context));
        else {
            refreshBackground(context);
        }

        // Runs after qqThemePath has been read, so the lists take the translucent style when a
        // theme path is stored. The earlier call inside QqListPanel ran while the field was still
        // null, which TextUtils.isEmpty treats as empty.
        applyListStyle();
    }

    /**
     * Public entry point that only delegates to updateLayout.
     */
    public void setWindowParams(AbsoluteLayout.LayoutParams params) {
        updateLayout(params);
    }

    /**
     * INVISIBLE keeps the panel's place in its parent. onVisibilityChanged then receives a value
     * other than VISIBLE and does nothing.
     */
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        // Repeats the constructor's placement chain for the new window. Each view's bounds are
        // read right after its params change because the next view is placed from them, so
        // statement order matters.
        setLayoutParams(params);
        bounds = Setting.toBounds(params);
        this.layoutParams = params;

        backgroundView.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, params.height));
        mobileText.setLayoutParams(Setting.createLayoutParams(Setting.marginLeft, Setting.spacing, params.width, Setting.lineHeight));
        searchTipText.setLayoutParams(Setting.createLayoutParams(0, Setting.searchBarTop, params.width, Setting.searchBarHeight));
        searchBounds = Setting.getBounds(searchTipText);

        searchButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, searchBounds.right - Setting.searchBarHeight, searchBounds.top + Setting.spacing));

        logoView.setLayoutParams(Setting.createLayoutParams(Setting.marginLeft, Setting.scale(30) + Setting.iconSize, Setting.avatarSize, Setting.avatarSize));

        UserInfo account = Setting.getUserInfo(context);
        // With no account or an empty head URL, the avatar takes the full frame area and the frame
        // stays hidden. Otherwise the avatar shrinks to 64 scaled units, is inset by frameInset
        // within the frame, and the frame is brought to the front to draw over it.
        if (account == null || TextUtils.isEmpty(account.HeadIMG)) {
            logoView.setVisibility(View.INVISIBLE);
            avatarView.setLayoutParams(Setting.createLayoutParams(Setting.marginLeft, Setting.scale(30) + Setting.iconSize, Setting.avatarSize, Setting.avatarSize));
        } else {
            logoView.setVisibility(View.VISIBLE);
            avatarView.setLayoutParams(Setting.createLayoutParams(logoBounds.left + Setting.frameInset, logoBounds.top + Setting.frameInset, Setting.scale(64), Setting.scale(64)));
            logoView.bringToFront();
        }

        // The later header items follow logoView, which keeps the full-size avatar spot in both
        // cases, so the status, signature and login rows stay put whichever avatar form is shown.
        ViewBounds logoViewBounds = Setting.getBounds(logoView);
        weatherIcon.setLayoutParams(Setting.createLayoutParams(params.width - Setting.weatherIconWidth, logoViewBounds.top - Setting.marginLeft, Setting.weatherIconWidth, Setting.weatherIconWidth * Setting.scale(89) / Setting.scale(130)));

        statusIcon.setLayoutParams(Setting.createLayoutParams(logoViewBounds.right + Setting.smallIconSize, logoViewBounds.top, Setting.smallIconSize, Setting.smallIconSize));
        ViewBounds statusBounds = Setting.getBounds(statusIcon);

        statusDownButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.smallIconSize, Setting.smallIconSize, statusBounds.right, statusBounds.top));
        ViewBounds downIconBound = Setting.getBounds(statusDownButton);

        signEdit.setLayoutParams(Setting.createLayoutParams(statusBounds.left, statusBounds.bottom + Setting.spacing, params.width - statusBounds.left, Setting.lineHeight));
        ViewBounds signBounds = Setting.getBounds(signEdit);

        toolIcon.setLayoutParams(Setting.createLayoutParams(Setting.marginLeft, signBounds.bottom + Setting.spacing, Setting.scale(174), Setting.smallIconSize));

        themeIcon.setLayoutParams(Setting.createLayoutParams(params.width - Setting.themeIconOffset, signBounds.bottom + Setting.offsetSmall, Setting.iconSize, Setting.iconSize));

        loginText.setLayoutParams(Setting.createLayoutParams(downIconBound.right + Setting.spacing, downIconBound.top - Setting.offsetSmall, params.width - downIconBound.right, Setting.lineHeight));


        menuButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, Setting.buttonGap, params.height - Setting.bottomBarOffset));
        ViewBounds menuBounds = Setting.getBounds(menuButton);

        messageButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, menuBounds.right + Setting.buttonGap, params.height - Setting.bottomBarOffset));
        ViewBounds soundBounds = Setting.getBounds(messageButton);

        chatButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, soundBounds.right + Setting.buttonGap, params.height - Setting.bottomBarOffset));
        ViewBounds groupBounds = Setting.getBounds(chatButton);

        helpButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.iconSize, Setting.iconSize, groupBounds.right + Setting.buttonGap, params.height - Setting.bottomBarOffset));
        helpBounds = Setting.getBounds(helpButton);

        findFriendsText.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(94), Setting.scale(32), helpBounds.right + Setting.buttonGap, groupBounds.top - Setting.spacing));
        findFriendsBounds = Setting.getBounds(findFriendsText);

        closeButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(39), Setting.scale(20), params.width - Setting.scale(39) - Setting.marginRight, Setting.drawablePadding));
        ViewBounds closeBounds = Setting.getBounds(closeButton);

        maxButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(28), closeBounds.height, closeBounds.left - Setting.scale(28), closeBounds.top));
        ViewBounds maxBounds = Setting.getBounds(maxButton);

        minButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(28), closeBounds.height, maxBounds.left - Setting.scale(28), closeBounds.top));
        ViewBounds minBounds = Setting.getBounds(minButton);

        configButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.scale(28), minBounds.height, minBounds.left - Setting.scale(28), minBounds.top));

        searchTipBounds = Setting.getBounds(searchTipText);

        // The list fills the gap between the search bar and the find-friends text. For example, a
        // search bottom of 100 and a find-friends top of 500 give a height of 400 starting at y
        // 101. It is null only before initFriendPanel.
        if (friendListContainer != null) {
            friendListContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, findFriendsBounds.top - searchBounds.bottom, 0, searchBounds.bottom + 1));
        }

    }

    /**
     * Acts only when the panel becomes visible and isSystemFontEnabled is set. It marks the user
     * online in preferences, redraws the header and weather, and requests a refresh with
     * isAlertMsg false. Every change still reaches the superclass.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == View.VISIBLE && com.velraNia.Setting.isSystemFontEnabled) {
            Setting.writeFlag(context, "qqIsOnline", true);
            refreshUserInfo();
            refreshWeatherIcon();
            requestNetworkRefresh(false);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Chooses among three backgrounds. A stored theme path with theming on is loaded through
     * GlideUtils with rounded corners; otherwise a nonzero launcher theme color becomes a gradient
     * drawable; otherwise the default rounded resource is used.
     */
    public void refreshBackground(Context context) {
        qqThemePath = Setting.readString(context, "QQ_theme_path", "");
        if (!TextUtils.isEmpty(qqThemePath) && Setting.themeEnabled) {
            GlideUtils.loadRoundedImageWithRadius(context, qqThemePath, R.drawable.bg_qq_buttom_roundcorner, Setting.drawablePadding, backgroundView);
        } else {
            if (Launcher.getInstance(context).getThemeColor() != 0) {
                // Glide.clear cancels any pending theme image load for this view, so it cannot
                // overwrite the drawable set next.
                com.bumptech.glide.Glide.clear(backgroundView);
                int buttomColor = Launcher.getInstance(context).getThemeColor();
                int[] colors = new int[]{buttomColor};
                float[] color_Positions = {
                        Setting.spacing,
                        Setting.spacing,
                        Setting.spacing,
                        Setting.spacing,
                        Setting.spacing,
                        Setting.spacing,
                        Setting.spacing,
                        Setting.spacing
                };

                Drawable gradientDrawable = TextUtilsEx.createGradient(colors, color_Positions);
                backgroundView.setImageDrawable(gradientDrawable);
            } else {
                com.bumptech.glide.Glide.clear(backgroundView);

                backgroundView.setImageResource(R.drawable.bg_qq_buttom_roundcorner);
            }
        }
    }

    /**
     * Each entry joins a localized label and a fixed key with a colon. The popup is added to the
     * launcher's root layout, not to this panel, and nothing is shown when no launcher instance is
     * returned.
     */
    final void showThemeMenu() {
        Object[] menu = new Object[]{
                context.getString(R.string.qqmain_changetheme) + ":" + "qqmain_changetheme",
                context.getString(R.string.MenuRestoreToDefault) + ":" + "RestoreToDefault"
        };

        PopupMenuPanel menuPanel = new PopupMenuPanel(context, menu);
        menuPanel.setTag("MenuPanel_2");
        menuPanel.setListener(new QqEventListener(this, new EventPool()));
        if (Launcher.getInstance(context) != null)
            Launcher.getInstance(context).rootLayout.addView(menuPanel);
    }

    /**
     * Builds a GET URL from the stored account fields and the trimmed signature and hands it to
     * updateInfoTask. Each value goes through UrlEncoder, and the password first goes through
     * Base642.encode. An empty sex falls back to the localized Sir string and an empty birthday to
     * an empty value. With no stored account, it returns without sending anything.
     */
    protected void uploadSignature(Editable value) {
        UserInfo accountInfo = com.ixrinix.Setting.getUserInfo(context);
        if (accountInfo == null) {
            return;
        }
        String email = accountInfo.Email;
        String user = accountInfo.UserName;
        String nick = accountInfo.NickName;
        String sex = TextUtils.isEmpty(accountInfo.Sex) ? context.getString(R.string.Sir) : accountInfo.Sex;
        String birthday = TextUtils.isEmpty(accountInfo.Birthday) ? "" : accountInfo.Birthday;
        String url = Setting.serverUrl + "Tools/UpdateInfomation.aspx?mobile=" + UrlEncoder.encode(Setting.getMobile(context)) + "&email=" + UrlEncoder.encode(email) + "&user=" + UrlEncoder.encode(user) + "&pass=" + UrlEncoder.encode(Base642.encode(Setting.password.getBytes())) + "" + UrlEncoder.encode(sex) + "&nick=" + UrlEncoder.encode(nick) + "&birth=" + UrlEncoder.encode(birthday) + "&intro=" + UrlEncoder.encode(value.toString().trim()) + "&sysinfo=" + UrlEncoder.encode(Setting.getSystemInfo(context));
        updateInfoTask.fetchUrl(url);
    }

    /**
     * Copies the isReceiveQQWhenOffScreen preference, which defaults to false, into the static
     * flag and the LockScreenNoMsg flag. Only the exact string "true" turns it on.
     */
    public void loadReceiveSetting() {
        String isReceiverSetting = com.ixrinix.Setting.readSetting(context, "isReceiveQQWhenOffScreen", false);
        com.ixrinix.Setting.receiveQQWhenOffScreen = isReceiverSetting.equals("true");
        com.ixrinix.Setting.putFlag("LockScreenNoMsg", com.ixrinix.Setting.receiveQQWhenOffScreen);
    }

    /**
     * With no theme path, the lists get opaque backgrounds and the bg_line_qq divider. With a
     * theme image, they get backgrounds with 0xaa alpha and the _80 divider, so the background
     * image shows through. Either list may still be null when this runs before QqListPanel has
     * built it.
     */
    final void applyListStyle() {
        if (TextUtils.isEmpty(qqThemePath)) {
            if (friendListView != null) {
                friendListView.setBackgroundColor(0xffeaf4fd);
                Resources res = context.getResources();
                friendListView.setDivider(res.getDrawable(R.color.bg_line_qq));
                friendListView.setDividerHeight(1);
            }

            if (groupListView != null) {
                groupListView.setBackgroundColor(0xffeaf4fd);
                Resources res = context.getResources();
                groupListView.setDivider(res.getDrawable(R.color.bg_line_qq));
                groupListView.setDividerHeight(1);
            }
        } else {
            if (friendListView != null) {
                friendListView.setBackgroundColor(0xaaeaf4fd);
                Resources res = context.getResources();
                friendListView.setDivider(res.getDrawable(R.color.bg_line_qq_80));
                friendListView.setDividerHeight(1);
            }
            if (groupListView != null) {
                groupListView.setBackgroundColor(0xaaeaf4fd);
                Resources res = context.getResources();
                groupListView.setDivider(res.getDrawable(R.color.bg_line_qq_80));
                groupListView.setDividerHeight(1);
            }
        }
    }

    /**
     * Each toggle label offers the opposite of the current state: "open" when the room's reminder
     * or the global sound is off, "close" when it is on. The exit entry is blank for rooms of type
     * 2 and the detail entry is blank for room id 0, so those slots are passed as empty strings.
     */
    public void showRoomMenu(QQGroupListInfo roomInfo) {
        Object[] menu = new Object[]{
                String.format(context.getString(R.string.new_message_remind),
                        !roomInfo.isRemindOn() ? context.getString(R.string.new_message_open)
                                : context.getString(R.string.new_message_close)) + ":" + "MESSAGE_REMIND",
                String.format(context.getString(R.string.new_message_alert),
                        !MenuController.playSound ? context.getString(R.string.new_message_open)
                                : context.getString(R.string.new_message_close)) + ":" + "MESSAGE_ALERT",
                (roomInfo.getType() == 2 ? "" : context.getString(R.string.exit_room) + ":" + "EXIT_ROOM"),
                (roomInfo.getRoomId() == 0 ? "" : (context.getString(R.string.detail_room) + ":" + "DETAIL_ROOM"))
        };
        PopupMenuPanel menuPanel = new PopupMenuPanel(context, menu);
        menuPanel.setTag("MenuPanel_2");
        menuPanel.setListener(new GroupRoomEvent(this, new EventPool(), roomInfo));
        if (Launcher.getInstance(context) != null)
            Launcher.getInstance(context).rootLayout.addView(menuPanel);
    }

    /**
     * Does nothing until QqListPanel has created the rooms adapter.
     */
    public void refreshGroupList() {
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the list the rooms adapter already holds, then notifies it. If roomList was
     * replaced with null, a new list is created and bound to the adapter first.
     */
    public void addRoom(QQGroupListInfo roomInfo) {
        if (roomList == null) {
            roomList = new ArrayList<>();
            groupAdapter.setData(roomList);
        }
        roomList.add(roomInfo);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the login text, signature and avatar. The offline face is always qq_unlogin, and the
     * online face follows the same golden and gender choice as the constructor. Any exception ends
     * the update silently and skips the remaining steps.
     */
    public void refreshUserInfo() {
        try {
            loginText.setText(Setting.isLoggedIn() ? Setting.loginName : context.getString(R.string.AnoyLogin));
            UserInfo userInfo = com.ixrinix.Setting.getUserInfo(context);
            int default_face, default_face_online;

            default_face = R.drawable.qq_unlogin;
            if (userInfo != null) {
                boolean isSex = context.getString(R.string.comm_man).equals(userInfo.getSex());
                if (userInfo.isGoldenMember()) {
                    default_face_online = isSex ? R.drawable.g_qq_login : R.drawable.g_qq_login_girl;
                } else {
                    default_face_online = isSex ? R.drawable.qq_login : R.drawable.qq_login_girl;
                }
            } else {
                default_face_online = R.drawable.qq_login;
            }

            // An empty stored signature leaves whatever text the editor already shows.
            if (!TextUtils.isEmpty(userInfo.Signature)) {
                signEdit.setText(userInfo.Signature);
            }

            // The avatar is reloaded only when logged in. Without a head URL, it returns to the
            // full-size spot and shows the online or offline face according to isOnline. With a
            // URL, it is inset in the now visible frame and loaded remotely, with the login image
            // as placeholder.
            if (com.miraria.mobiletool.Setting.isLoggedIn()) {
                String url = com.ixrinix.Setting.getUserInfo(context).HeadIMG;
                if (TextUtils.isEmpty(url)) {
                    avatarView.setLayoutParams(Setting.createLayoutParams(Setting.marginLeft, Setting.scale(30) + Setting.iconSize, Setting.avatarSize, Setting.avatarSize));
                    GlideUtils.loadResourceImage(context, com.velraNia.Setting.isOnline(context) ? default_face_online : default_face, R.drawable.qq_login, avatarView);
                } else {
                    logoView.setVisibility(View.VISIBLE);
                    logoView.bringToFront();
                    avatarView.setLayoutParams(Setting.createLayoutParams(logoBounds.left + Setting.frameInset, logoBounds.top + Setting.frameInset, Setting.scale(64), Setting.scale(64)));
                    GlideUtils.loadImageWithCustomPlaceholder(context, url, avatarView, R.drawable.qq_login);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Searches each group's members for a QQUserInfo whose id equals uid. It removes only the
     * first match and returns at once, so a copy in another group stays and the loop never
     * continues over the shifted list.
     */
    public void removeFriend(String uid) {
        if (groupList != null && groupList.size() > 0) {
            for (int m = 0; m < groupList.size(); m++) {
                QQGroupListInfo item = groupList.get(m);
                if (item.getMembers() != null && item.getMembers().size() > 0) {
                    for (int n = 0; n < item.getMembers().size(); n++) {
                        QQBaseInfo baseInfo = (QQBaseInfo) item.getMembers().get(n);
                        if (baseInfo instanceof QQUserInfo) {
                            QQUserInfo userInfo = (QQUserInfo) baseInfo;
                            if (userInfo.getUserId().equals(uid)) {
                                item.getMembers().remove(n);
                                groupListAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * The load is posted rather than run inline, so it runs after the current call returns. While
     * a refresh is pending, later calls are ignored whatever their isAlertMsg value.
     */
    public void requestNetworkRefresh(boolean isAlertMsg) {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        uiHandler.post(new RoomLoadRunnable(this, isAlertMsg));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    /**
     * The list panel builds both adapters and lists as part of its construction. Its content view
     * is the panel itself, added with the same gap-filling params that updateLayout later
     * recomputes.
     */
    private void initFriendPanel() {
        searchTipBounds = Setting.getBounds(searchTipText);
        friendListPanel = new QqListPanel(context, new AbsoluteLayout.LayoutParams(layoutParams.width, findFriendsBounds.top - searchBounds.bottom, 0, searchBounds.bottom + 1));
        friendListContainer = friendListPanel.getContentView();
        addView(friendListContainer, new AbsoluteLayout.LayoutParams(layoutParams.width, findFriendsBounds.top - searchBounds.bottom, 0, searchBounds.bottom + 1));
        searchTipBounds = Setting.getBounds(friendListContainer);
    }

    /**
     * The weather_qing image is used only when the lookup or decode throws; for example, a null
     * weatherImage makes toLowerCase throw.
     */
    private void refreshWeatherIcon() {
        try {
            int resID = getResources().getIdentifier((context.getPackageName() + ":drawable/" + com.velraNia.Setting.weatherImage.toLowerCase(Locale.getDefault())), null, null);
            weatherIcon.setImageBitmap(Setting.decodeBitmap(context, resID));
        } catch (Exception e) {
            weatherIcon.setImageBitmap(Setting.decodeBitmap(context, R.drawable.weather_qing));
        }
    }

    public List<QQGroupListInfo> getGroupList() {
        return groupList;
    }

    public List<QQGroupListInfo> getRoomList() {
        return roomList;
    }

    /**
     * Stores only the reference; no adapter is notified here.
     */
    public void setGroupList(List<QQGroupListInfo> groupList) {
        this.groupList = groupList;
    }

    /**
     * Matches by user id across all groups and copies only the nickname into the first match, then
     * notifies the friends adapter and stops.
     */
    public void updateFriendNick(QQUserInfo userInfo) {
        if (groupList != null && groupList.size() > 0) {
            for (int m = 0; m < groupList.size(); m++) {
                QQGroupListInfo item = groupList.get(m);
                if (item.getMembers() != null && item.getMembers().size() > 0) {
                    for (int n = 0; n < item.getMembers().size(); n++) {
                        QQBaseInfo baseInfo = (QQBaseInfo) item.getMembers().get(n);
                        if (baseInfo instanceof QQUserInfo) {
                            QQUserInfo friend = (QQUserInfo) baseInfo;
                            if (friend.getUserId().equals(userInfo.getUserId())) {
                                friend.setNickName(userInfo.getNickName());
                                groupListAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void release() {
        try {
            Launcher.getInstance(context).setResultCallback(null);
            uiHandler.removeCallbacksAndMessages(null);
            if (friendListPanel != null) {
                friendListPanel.release();
                friendListPanel = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to the tab view; it depends on friendListPanel, which release sets to null.
     */
    public void selectPanelItem(int index) {
        friendListPanel.selectItem(index);
    }

    @Override
    public void onResult(Object r) {
    }

    public void onShow() {
    }
    public void onHide() {
    }

    /** Recent conversations, newest first, each with its last message. */
    public class RecentList {
        /**
         * Returns the field itself rather than a copy, so changes made by the caller show up in
         * the recent list.
         */
        public ArrayList<QQBaseInfo> getItems() {
            return baseInfoList;
        }

        /**
         * Finds the room whose id equals the message's group id. A message for a room not in
         * roomList is dropped rather than added as a new entry.
         */
        public void addGroupMessage(QQMsg msg) {
            for (QQGroupListInfo room : roomList) {
                if (room.getId() != null && room.getId().equals(msg.getGroupId())) {
                    moveToTop(room, msg.getContent(), msg.getTime());
                    return;
                }
            }
        }

        /**
         * Reuses an existing user entry with the same id, so a conversation moves instead of being
         * duplicated; the scan keeps the last match. A new entry takes the given nickname and head
         * URL, while an existing one keeps its stored values.
         */
        public void addUserMessage(String id, String nickName, String content, String time, String headUrl) {
            QQBaseInfo user = null;
            for (QQBaseInfo info : baseInfoList) {
                if (info instanceof QQUserInfo && id.equals(info.getId())) user = info;
            }
            if (user == null) {
                user = new QQUserInfo();
                user.setUid(id);
                user.setNickName(nickName);
                user.setHeadUrl(headUrl);
            }
            moveToTop(user, content, time);
        }

        /**
         * Removing before inserting at index 0 keeps one entry per object: with [A,B,C], a message
         * for C gives [C,A,B], and a new D gives [D,A,B,C]. List.remove finds the entry with
         * equals.
         */
        void moveToTop(QQBaseInfo info, String content, String time) {
            baseInfoList.remove(info);
            info.setNearMessage(content);
            info.setTime(time);
            baseInfoList.add(0, info);
            refresh();
        }

        /**
         * Redraws through the rooms adapter, because refreshGroupList notifies only groupAdapter.
         */
        public void refresh() {
            refreshGroupList();
        }
    }

    /**
     * The friends and rooms pages of the panel, switched by the tab bar under them.
     */
    class QqListPanel extends QQTabScrollView {
        /**
         * Builds both pages: friends in an expandable list without the default group arrow, and
         * rooms in a plain list. One QqListItemListener handles friend adapter events and room
         * item clicks and long clicks. It assigns the outer panel's adapter and list fields, so
         * they stay null until initFriendPanel creates this panel.
         */
        QqListPanel(Context context, AbsoluteLayout.LayoutParams params) {
            super(context);
            setLayoutParams(params);
            QqListItemListener itemListener = new QqListItemListener(QqMainPanel.this);
            groupListAdapter = new FriendListAdapter(context, 14, 2);
            groupListAdapter.setListener(itemListener);
            ExpandableListView friends = new ExpandableListView(context);
            friends.setGroupIndicator(null);
            friends.setAdapter(groupListAdapter);
            friendListView = friends;
            groupAdapter = new RoomListAdapter(context);
            // Binds the outer roomList object itself, which is why addRoom's appends appear after
            // a notify.
            groupAdapter.setData(roomList);
            groupListView = new ListView(context);
            groupListView.setAdapter(groupAdapter);
            groupListView.setOnItemClickListener(itemListener);
            groupListView.setOnItemLongClickListener(itemListener);
            // Styles the lists as soon as they exist; the outer constructor styles them again
            // after it reads the theme path.
            applyListStyle();
            // The page order fixes the tab indexes that selectPanelItem uses: 0 for friends, 1 for
            // rooms.
            ArrayList<View> pages = new ArrayList<>();
            pages.add(friends);
            pages.add(groupListView);
            getPager().setAdapter(new MyPagerAdapter(pages));
            // Friends show the offline and online avatar, rooms the room icon.
            setIcons(new int[]{R.drawable.qq_unlogin, R.drawable.bg_group_default_icon},
                    new int[]{R.drawable.qq_login, R.drawable.bg_group_default_icon});
        }

        /**
         * Returns the panel itself, which the outer panel adds directly as its list container.
         */
        View getContentView() {
            return this;
        }

        void selectItem(int index) {
            selectTab(index);
        }

        /**
         * Clears only the tab listener; the adapters and lists stay referenced by the outer
         * panel's fields.
         */
        void release() {
            setOnTabChangeListener(null);
        }
    }
}
