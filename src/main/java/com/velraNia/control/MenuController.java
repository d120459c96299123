/*
 * Drives the launcher's QQ icon and the message flow behind it. The view shows a logged-out,
 * online or has-messages image, and its listeners and resume() open either the chat of one pending
 * message or the recent-chat list. As the CloudManager message handler, it turns each incoming
 * direct or group payload into a QQMsg saved through QQMsgDao. It then moves the matching entry to
 * the front of the infos list, writes that list to a per-account file and posts a runnable to the
 * UI thread to queue and notify. Pending messages live in the static NewsQueue.messages table,
 * which resume() drains one entry per call.
 */
package com.velraNia.control;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.velraNia.CloudManager;
import com.velraNia.QQBaseInfo;
import com.velraNia.QQGroupListInfo;
import com.velraNia.QQUserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.WebQQWnd;
import com.velraNia.QQChatPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.launcher.QQMsgDao;
import com.velraNia.mobilecircle.SearchCache;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.NewsQueue;
import com.miraria.control.AjaxLoader;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.StringUtils2;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class MenuController extends AbsoluteLayout implements CloudManager.MessageHandler {

    /**
     * Read from the IsPlayQQSound preference on every construction. It gates the sound played by
     * the message runnables.
     */
    public static boolean playSound;

    MyImageView icon;

    /**
     * Static and shared by every instance. The runnables check its size together with
     * NewsQueue.messages before switching to the message icon.
     */
    static NoSortHashtable pendingMessages = new NoSortHashtable();

    /**
     * Mutes QQ messages; it is reloaded from the qqmsg_no preference at the end of the
     * constructor. When true, the runnables post no notification, icon change or sound.
     */
    public static boolean noMessage = false;

    /**
     * Stays true until the first unseen message plays its sound. resume() resets it, so the sound
     * plays at most once between two openings.
     */
    boolean firstNotify = true;

    /**
     * Counts messages that arrived while their chat was closed since the last resume(). It is
     * shown as the second number in the notification text.
     */
    int unreadCount = 0;

    Notification notification;

    /**
     * Holds the recent chats; updated entries move to index 0. saveList() persists it, and
     * loadInfos() or LoadListRunnable restore it.
     */
    private ArrayList<QQBaseInfo> infos = new ArrayList<QQBaseInfo>();

    /**
     * Built lazily as Setting.dataDir + ".qqmsg_list" + the current account, giving each account
     * its own file. loadInfos, openInfo and saveList all build it the same way.
     */
    private File listFile;

    Context context;

    private AjaxLoader loader;

    private ViewGroup parentView;

    /**
     * Preferences are read before the icon is built, and the controller registers as message
     * handler only after the loader is set up. If the AjaxLoader constructor throws, it returns
     * early. No friends listener is attached, the icon is not brought to front, this controller
     * does not register and noMessage keeps its previous value.
     */
    MenuController(Context context, LayoutParams lp, ViewGroup parentView) {
        super(context);
        this.parentView = parentView;
        this.context = context;
        this.setLayoutParams(lp);
        // Anything but the exact string "true" turns the sound off.
        playSound = (Setting.getPreference(context, "IsPlayQQSound", true)).equals("true");
        // The isQQOnline preference is loaded into this shared flag. resume() turns it on, and
        // updateIcon and onMessage check it.
        Setting.isSystemFontEnabled = (Setting.getPreference(context, "isQQOnline", true))
                .equals("true");
        icon = Setting.addImageView(context, this, -1, 0, 0, lp.width, lp.height);
        GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_unlogin, icon);
        this.setClickable(true);
        this.setOnTouchListener(new TouchPositionListener(this,context));
        icon.setOnClickListener(new QQClickListener(this, context));
        icon.setOnLongClickListener(new IconLongClickListener(this, context));
        this.setOnLongClickListener(new ParentLongClickListener(this, context, parentView));

        if (Setting.isLoggedIn()) {
            updateIcon();
        }
        try {
            loader = new AjaxLoader(context,
                    context.getString(R.string.QueryQQFriends));
        } catch (Exception e) {
            return;
        }
        loader.setListener(new FriendsQueryListener(this, Objects.requireNonNull(new EventPool()), context));
        icon.bringToFront();

        // Only the first controller to get here becomes the handler; later instances leave the
        // existing one in place.
        if (CloudManager.getInstance().getMessageHandler() == null) {
            CloudManager.getInstance().setMessageHandler(this);
        }
        noMessage = StringUtils2.toBoolean(Setting.getPreference(context, "qqmsg_no", false));

    }

    /**
     * Keeps the icon filling the controller: placed at 0,0 with the controller's new width and
     * height.
     */
    void updateLayout(LayoutParams lp) {
        this.setLayoutParams(lp);
        icon.setLayoutParams(Setting.createLayoutParams(0, 0, lp.width, lp.height));
    }

    /**
     * Stores the popup-menu anchor just below the view. For a view at screen 100,200 that is 50
     * high, with zero offsets, the anchor is 100,250.
     */
    void recordTouchPosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Setting.menuAnchorX = location[0] + Setting.popupOffsetX;
        Setting.menuAnchorY = location[1] + view.getHeight() + Setting.popupOffsetY;
    }

    // Opens the chat of one pending message, or the message list when nothing is pending.
    public void resume() {
        // Reset before any early return, so opening QQ always clears the unread count and re-arms
        // the first-message sound.
        unreadCount = 0;
        firstNotify = true;

        Launcher launcher = Launcher.getLauncher(context);
        if (launcher == null || !Setting.isLoggedIn())
            return;

        // If isSystemFontEnabled is off, turns it on, persists it under isQQOnline, shows the
        // qq_is_online toast and switches to the qq_login icon.
        if (!Setting.isSystemFontEnabled) {
            Setting.isSystemFontEnabled = true;
            Setting.setPreference(context, "isQQOnline",
                    Setting.isSystemFontEnabled);
            Setting.showToast(context, context.getString(R.string.qq_is_online));
            GlideUtils.loadResource(context.getApplicationContext(), R.drawable.qq_login, icon);
        }

        // When not connected, only the message list is opened and the QQ panel is not shown.
        if (!Setting.isQQConnected(context)) {
            if (Launcher.getLauncher(context) != null) {
                openInfo("", (QQBaseInfo) null);
                return;
            }
        } else {

            // Takes whichever key the enumeration yields first and removes it, so each call opens
            // one pending message and leaves the rest queued.
            Enumeration<String> en = NewsQueue.messages.keys();
            if (en.hasMoreElements()) {

                String key = en.nextElement();
                QQMsg msg = NewsQueue.messages.get(key);
                NewsQueue.messages.remove(key);

                // Types 8 and 9 open notice 1 and 2 respectively and show the QQ panel instead of
                // a chat.
                if (msg.getType() == 8 || msg.getType() == 9) {
                    launcher.openNotice(msg.getType() == 8 ? 1 : 2);
                    if (Launcher.getLauncher(context) != null) {
                        Launcher.getLauncher(context).showQQPanel(parentView);
                    }
                    return;
                }

                // An empty group id marks a direct message.
                if (TextUtils.isEmpty(msg.getGroupId())) {

                    // createMessage builds direct-message ids as sender + "_" + current account,
                    // so "alice_bob" yields the sender "alice".
                    String fromAccount = msg.getId().split("_")[0];
                    String userName = fromAccount;
                    if (!TextUtils.isEmpty(msg.getNickName())) {
                        userName = msg.getNickName();
                    } else {
                        if (Launcher.getLauncher(context) != null) {
                            List<QQGroupListInfo> qqGroupListInfos = Launcher.getLauncher(context).getFriendGroups();
                            if (qqGroupListInfos != null) {
                                for (int i = 0; i < qqGroupListInfos.size(); i++) {
                                    QQGroupListInfo qqGroupListInfo = qqGroupListInfos.get(i);
                                    List<? extends QQBaseInfo> qqBaseInfos = qqGroupListInfo.getMembers();
                                    for (int j = 0; j < qqBaseInfos.size(); j++) {
                                        QQBaseInfo qqBaseInfo = qqBaseInfos.get(j);
                                        QQUserInfo userInfo = (QQUserInfo) qqBaseInfo;
                                        if (userInfo.getAccount().equals(fromAccount)) {
                                            userName = userInfo.getNickName();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A fresh QQUserInfo is built from the message, so the chat opens even when
                    // the sender is in no friend group.
                    QQUserInfo qqUserInfo = new QQUserInfo();
                    qqUserInfo.setAccount(fromAccount);
                    qqUserInfo.setNickName(userName);
                    qqUserInfo.setName(userName);
                    qqUserInfo.setUid(fromAccount);
                    qqUserInfo.setHeadUrl(msg.getHeadUrl());

                    if (Launcher.getLauncher(context) != null) {
                        openInfo(Setting.currentAccount, qqUserInfo);
                    }
                    updateIcon();
                } else {
                    // Group chats are opened from the message's group id and name alone.
                    QQGroupListInfo qqGroupListInfo = new QQGroupListInfo();
                    qqGroupListInfo.setGroupId(msg.getGroupId());
                    qqGroupListInfo.setName(msg.getGroupName());
                    qqGroupListInfo.setUid(msg.getGroupId());
                    if (Launcher.getLauncher(context) != null) {
                        openInfo(Setting.currentAccount, qqGroupListInfo);
                    }
                    updateIcon();
                }
            } else {
                if (Launcher.getLauncher(context) != null) {
                    openInfo("", (QQBaseInfo) null);
                }
                return;
            }
        }
        // Shows the QQ panel after a chat has been opened from a pending message.
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).showQQPanel(parentView);
        }
        return;
    }

    /**
     * Reads the saved list synchronously, and only when infos is empty. A null result from the
     * cache keeps the current list.
     */
    final void loadInfos() {
        if (infos != null && infos.size() != 0)
            return;

        if (listFile == null)
            listFile = new File(Setting.dataDir + ".qqmsg_list" + Setting.currentAccount);

        if (listFile.exists()) {
            ArrayList<QQBaseInfo> _itemList = (ArrayList<QQBaseInfo>) SearchCache.readList(listFile);
            if (_itemList != null)
                infos = _itemList;
        }
    }

    // Empty arguments open the message list, otherwise the chat with the given entry.
    public void openInfo(String userID, QQBaseInfo info) {
        String myPackageLage = context.getPackageName();
        String markerFileName = myPackageLage;
        if (markerFileName.equals(myPackageLage)) {

            // With no user and no entry, the message list is shown. If the in-memory list is empty
            // and a saved file exists, it is read on BackgroundExecutor, so the list can appear
            // before loading finishes.
            if (TextUtils.isEmpty(userID) && info == null) {
                if (infos == null || infos.size() == 0) {
                    if (listFile == null)
                        listFile = new File(
                                Setting.dataDir + ".qqmsg_list" + Setting.currentAccount);
                    if (listFile.exists()) {
                        BackgroundExecutor.get().execute(
                                new LoadListRunnable(this));
                    }
                }
                Launcher.getLauncher(context).showMessageList();
            }
            // A chat opens only when both a user id and an entry are given; any other mix opens
            // neither, but the guide check below still runs.
            if (!TextUtils.isEmpty(userID) && info != null) {
                Launcher.getLauncher(context).openChatWnd(userID, info);
            }

            String isFirstOpenQQ = Setting.getStringPreference(context,"isFirstOpenQQ","true");
            // The guide shows while NotifiedOthersCount is under 5, the isFirstOpenQQ preference
            // is still "true" and the user is logged in.
            if(Setting.getUserInfo(context).NotifiedOthersCount < 5 && isFirstOpenQQ.equals("true") && Setting.isLoggedIn()){

                Launcher.getLauncher(context).showQQGuide();

            }
        } else {
            new CustomAlertDialog(context)
                    .setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getString(R.string.update_mobile))
                    .setConfirm(context.getString(R.string.yes),
                            new ConfirmUpdateListener(this))
                    .setCancel(context.getString(R.string.no),
                            new CancelUpdateListener(this)).show();
        }

    }

    /**
     * Chooses the icon through ordered checks. If the launcher is destroyed, the icon is
     * unchanged. If isSystemFontEnabled is false, it shows qq_login. If logged out, it calls
     * setOnline, which also persists the panel state. If showQQ is off, it is unchanged. If
     * connected with pending messages, it shows qq_login_msg. Otherwise, connected shows qq_login,
     * and disconnected shows qq_unlogin unless WebQQWnd.panelLoaded is true. It is synchronized on
     * the same monitor that onMessage holds.
     */
    public synchronized void updateIcon() {

        if (Launcher.isDestroyed) {
            return;
        }
        if (icon == null || !Setting.isSystemFontEnabled) {
            if (icon != null)
                GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_login, icon);
            return;
        }
        if (!Setting.isLoggedIn()) {
            setOnline(WebQQWnd.panelLoaded);
            return;
        }
        if (!Setting.showQQ)
            return;

        // gg records that the connected branch ran, so the final step shows the online image even
        // when panelLoaded is false.
        boolean gg = false;
        if (Setting.isQQConnected(context)) {
            if (NewsQueue.messages.size() > 0) {
                GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_login_msg, icon);
                return;
            }
            if (icon != null) {
                GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_login, icon);
            }
            gg = true;
        } else {
            if (icon != null) {
                GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_login, icon);
            }
        }

        if (!WebQQWnd.panelLoaded && !gg)
            GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_unlogin, icon);
        else
            GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_login, icon);
    }

    /**
     * Posts only when NewsQueue.messages holds entries. The text takes the number of queued
     * entries and unreadCount, for example 3 and 5. It always uses id 120, so a new post replaces
     * the previous one and QQClickListener cancels it by that id.
     */
    void showNotification(boolean playVoice) {

        if (NewsQueue.messages.size() > 0) {
            Notification.Builder builder = new Notification.Builder(context);
            Intent appMessageIntent = new Intent(context, Launcher.class);
            appMessageIntent.putExtra("isQQMessage", true);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // isQQMessage extra; a tap opens Launcher.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    1, appMessageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(context.getString(R.string.notify_qq_title))
                    .setContentText(
                            String.format(
                                    context.getString(R.string.notify_qq_content),
                                    NewsQueue.messages.size() + "", unreadCount + ""))
                    .setContentIntent(pendingIntent)
                    .setTicker(context.getString(R.string.notify_qq_title))
                            // 状态栏显示的通知文本提示
                    .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true).setSmallIcon(R.drawable.icon);

            // 8 is none of Notification's DEFAULT_ flags (DEFAULT_LIGHTS is 4); the single
            // zero-length vibrate pattern suppresses vibration.
            builder.setDefaults(8).setVibrate(new long[] { 0 });

            // Applied only from Lollipop (API 21), where setVisibility exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = builder.setVisibility(Notification.VISIBILITY_PUBLIC);
                builder = builder.setFullScreenIntent(null, true);
            }

            notification = builder.build();
            // Expects the launcher to exist when this runs.
            Launcher.getLauncher(context).notificationManager.notify(120, notification);

        }

    }

    /**
     * Writes the shared WebQQWnd.panelLoaded flag, which updateIcon reads. It persists the value
     * as qqIsOnline before switching the icon.
     */
    public void setOnline(boolean online) {
        if (Launcher.isDestroyed) {
            return;
        }
        WebQQWnd.panelLoaded = online;
        Setting.setPreference(context, "qqIsOnline", WebQQWnd.panelLoaded);
        if (online) {
            GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_login, icon);
        } else {
            GlideUtils.loadResource(context.getApplicationContext(),R.drawable.qq_unlogin, icon);
        }
    }

    /**
     * Pending entries are keyed per chat: the group id for group messages and the message id for
     * direct ones.
     */
    void addPendingMessage(String key, QQMsg msg) {
        if (!NewsQueue.messages.contains(key))
            NewsQueue.messages.put(key, msg);
    }

    /**
     * Returns true and refreshes the panel when the open chat panel's id equals chatId; callers
     * then skip unread counting. It relies on the launcher existing.
     */
    boolean refreshChatIfOpen(String chatId) {
        QQChatPanel p = Launcher.getLauncher(context).getChatPanel();
        if (p != null && chatId.equals(p.getChatId())) {
            p.refreshMessages();
            return true;
        }
        return false;
    }

    /**
     * Treats time as epoch milliseconds held in a string and formats it in the device's default
     * time zone.
     */
    private String formatTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(StringUtils2.toLong(time)));
    }

    /**
     * Replaces media file names and marked content with a localized label, tested in order: image
     * extensions, video extensions, names ending in amr, then content containing RedBag^@^. For
     * example, "clip.mp4" becomes the video label. Other content is kept.
     */
    private void setMessageLabel(QQBaseInfo info) {
        String content = info.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.endsWith(".jpg") || content.endsWith(".gif")
                || content.endsWith(".png") || content.endsWith(".jpeg")) {
            info.setContent(context.getString(R.string.msg_image));
        } else if (content.endsWith(".mp4") || content.endsWith(".3gp")
                || content.endsWith(".rmvb")) {
            info.setContent(context.getString(R.string.msg_vedio));
        } else if (content.endsWith("amr")) {
            info.setContent(context.getString(R.string.msg_voice));
        } else if (content.contains("RedBag^@^")) {
            info.setContent(context.getString(R.string.msg_regpak));
        }
    }

    /**
     * Finds the user entry whose id equals fromAccount, updates its content, head and nickname,
     * moves it to index 0, redraws and saves. The time is set only on new entries. A sender not
     * yet listed is appended at the end rather than at the front.
     */
    public void updateUser(String fromAccount, String user, String content, String time,
                  String headurl) {
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            QQBaseInfo info = infos.get(i);
            // Non-user entries and entries without an id are skipped.
            if (!(info instanceof QQUserInfo) || info == null || info.getId() == null
                    || !info.getId().equals(fromAccount))
                continue;
            QQUserInfo userInfo = (QQUserInfo) info;
            userInfo.setContent(content);
            userInfo.setHeadUrl(headurl);
            userInfo.setNickName(user);
            setMessageLabel(info);
            infos.remove(info);
            infos.add(0, info);
            refreshUi();
            saveList();
            return;
        }
        QQUserInfo info = new QQUserInfo();
        info.setAccount(fromAccount);
        info.setNickName(user);
        info.setHeadUrl(headurl);
        info.setContent(content);
        setMessageLabel(info);
        info.setName(!TextUtils.isEmpty(user) ? user : fromAccount);
        info.setTime(formatTime(time));
        infos.add(info);
        refreshUi();
        saveList();
    }

    /**
     * Works like updateUser for group entries matched by group id. An existing entry takes the
     * message's group name and content; a new one is appended with the formatted message time.
     */
    public void updateGroup(QQMsg msg) {
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            QQBaseInfo info = infos.get(i);
            if (!(info instanceof QQGroupListInfo) || info == null || info.getId() == null
                    || !info.getId().equals(msg.getGroupId()))
                continue;
            info.setName(msg.getGroupName());
            info.setContent(msg.getContent());
            setMessageLabel(info);
            infos.remove(info);
            infos.add(0, info);
            refreshUi();
            saveList();
            return;
        }
        QQGroupListInfo info = new QQGroupListInfo();
        info.setContent(msg.getContent());
        setMessageLabel(info);
        info.setGroupId(msg.getGroupId());
        info.setName(msg.getGroupName());
        info.setTime(formatTime(msg.getTime()));
        infos.add(info);
        refreshUi();
        saveList();
    }

    /**
     * Writes the whole list to the per-account file; updateUser and updateGroup call it after
     * every change.
     */
    public void saveList() {
        if (listFile == null)
            listFile = new File(Setting.dataDir + ".qqmsg_list" + Setting.currentAccount);
        SearchCache.saveList(listFile, infos);
    }

    /**
     * Posts RefreshListRunnable to the launcher's UI thread, so list changes made in the message
     * callbacks reach the views there; it needs a live launcher.
     */
    final void refreshUi() {
        Launcher.getLauncher(context).runOnUiThread(new RefreshListRunnable(this));
    }

    public ArrayList<QQBaseInfo> getInfos() {
        return infos;
    }

    /**
     * Alias of getInfos that returns the live list itself, not a copy.
     */
    public ArrayList<QQBaseInfo> getItems() {
        return getInfos();
    }

    /** Opens the pending chat or the message list. */
    public void show() {
        resume();
    }

    public void refreshBars() {
        updateIcon();
    }

    public void setBarsShown(boolean shown) {
        setOnline(shown);
    }

    @NonNull
    private QQMsg createMessage(String fromAccount, String account, String nickName, String messageBubble, String content, String headUrl) {
        QQMsg msg = new QQMsg();
        msg.setId(fromAccount + "_" + Setting.currentAccount);
        msg.setSender(msg.getId());
        msg.setTime(System.currentTimeMillis()+"");
        msg.setContent(content);
        if(content != null && content.startsWith("RedBag^@^"))
        {
            msg.setType(7);
        }
        else
        {
            msg.setType(0);
        }
        msg.setEmail(account);
        msg.setHeadUrl(headUrl);
        msg.setNickName(nickName);
        msg.setBubble(messageBubble);
        QQMsgDao dao = new QQMsgDao(context);
        dao.insert(msg);
        return msg;
    }

    @NonNull
    private QQMsg createGroupMessage(String gid, String account, String nickName, String messageBubble, String content, String headUrl, String groupId, String groupName) {
        QQMsg msg = new QQMsg();
        msg.setId(gid);
        msg.setTime(System.currentTimeMillis()+"");
        if(content != null && content.startsWith("RedBag^@^"))
        {
            msg.setType(7);
        }
        else
        {
            msg.setType(0);
        }
        msg.setContent(content);
        msg.setEmail(account);
        msg.setHeadUrl(headUrl);
        msg.setNickName(nickName);
        msg.setGroupId(groupId);
        msg.setGroupName(groupName);
        msg.setBubble(messageBubble);

        QQMsgDao dao = new QQMsgDao(context);
        dao.insert(msg);
        return msg;
    }

    @Override
    public void onAddFriend(String userId, boolean success) {

    }

    @Override
    public void onDeleteFriend(String userId, boolean success) {

    }

    @Override
    public void onCreateGroup(String groupId, boolean success) {

    }

    @Override
    public void onJoinGroup(String groupId, boolean success) {

    }

    @Override
    public void onQuitGroup(String groupId, boolean success) {

    }

    @Override
    public void onDismissGroup(String groupId, boolean success) {

    }

    @Override
    public void onUpdateGroup(String groupId, boolean success) {

    }

    @Override
    public void onGroupMessage(MIMCGroupMessage p2p_) {
        // The payload bytes are decoded with the platform default charset.
        String payload = new String(p2p_.getPayload());
        String account = p2p_.getFromAccount();
        String fromAccount = null;
        String name = null;
        String groupId = null;
        String nickName = null;
        String headUrl = null;
        String messageBubble = null;
        String email = null;
        // The fields sit in a JSON object under "msg". Its Content value is read into fromAccount
        // and passed on as the message content. A parse failure leaves the remaining fields null,
        // and the check below drops the message.
        try
        {
            JSONObject json = new JSONObject(payload);
            JSONObject api = json.getJSONObject("msg");
            email = api.optString("Email");
            nickName = api.optString("NickName");
            headUrl = api.optString("HeadUrl");
            messageBubble = api.optString("MessageBubble");
            fromAccount = api.optString("Content");
            name = api.optString("Name");
            groupId = api.optString("GroupId");
        }
        catch(Exception ex)
        {

        }
        // Drops the message unless content, the sending account and the group id are all
        // non-empty.
        if(TextUtils.isEmpty(fromAccount) || TextUtils.isEmpty(account) || TextUtils.isEmpty(groupId))
            return;
        // The MIMC sender account becomes the message id.
        final QQMsg qqMsg = createGroupMessage(account,email,nickName,messageBubble,fromAccount,headUrl,groupId,name);
        // Storing and the list update happen in this callback; only queueing and notification run
        // on the UI thread.
        updateGroup(qqMsg);
        Launcher.getLauncher(this.context).runOnUiThread(new GroupMessageRunnable(this, groupId, qqMsg));
    }

    @Override
    public void onGroupMessageTimeout(MIMCGroupMessage p2p_) {

    }

    @Override
    public void onMessageTimeout(MIMCMessage p) {

    }

    @Override
    public void onMessage(MIMCMessage p2p_) {
        // Direct messages are ignored while Setting.isSystemFontEnabled or Setting.showQQ is
        // false, and when they come from the current account itself.
        if (!Setting.isSystemFontEnabled || !Setting.showQQ)
            return;
        String payload = new String(p2p_.getPayload());
        final String fromAccount = p2p_.getFromAccount();
        if(Setting.currentAccount.equals(fromAccount))
            return;

        // Parsing, storing and the list update run under the same monitor as updateIcon, so direct
        // messages are handled one at a time.
        synchronized (this) {
            String email = null;
            String nickName = null;
            String messageBubble = null;
            String headUrl = null;
            String content = null;
            try
            {
                JSONObject json = new JSONObject(payload);
                JSONObject api = json.getJSONObject("msg");
                email = api.optString("Email");
                nickName = api.optString("NickName");
                messageBubble = api.optString("MessageBubble");
                headUrl = api.optString("HeadUrl");
                content = api.optString("Content");
            }
            catch(Exception ex)
            {

            }
            // Missing content or sender drops the message, including when the JSON could not be
            // parsed.
            if(TextUtils.isEmpty(content) || TextUtils.isEmpty(fromAccount))
                return;
            final QQMsg qqMsg = createMessage(fromAccount,email,nickName,messageBubble,content,headUrl);

            // Passes the message's own time string, which formatTime turns into the entry's time
            // when the sender is new.
            updateUser(fromAccount, nickName, content, qqMsg.getTime(), headUrl);
            Launcher.getLauncher(this.context).runOnUiThread(new MessageRunnable(this, fromAccount, qqMsg));
        }
    }

    @Override
    public void onServerAck(MIMCServerAck p) {

    }

    @Override
    public void onStatusChanged(int status) {

    }
}
