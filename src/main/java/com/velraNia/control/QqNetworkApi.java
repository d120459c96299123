/*
 * Static client for the chat service's QQ tool endpoints. Each request method builds a parameter
 * map, usually the user name plus a FingerPrint from UserInfo.getFingerPrint over a concatenation
 * of key fields. It passes that map to NetworkUtils.request with a URL, the expected reply type
 * and a cache flag, and a small callback class turns the reply into ResultListener or
 * ResultCallback calls. Group and room lists take two steps: load* first replays XML cached in
 * preferences, then fetch* asks the server, and that reply rewrites the cache. Many requests read
 * the static Setting.userName, so it must be set before they are called.
 */
package com.velraNia.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.androidquery.util.XmlDom;
import com.velraNia.QQGroupListInfo;
import com.velraNia.QQUserInfo;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.ConfigPrefs;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QqNetworkApi {
    /**
     * Every URL helper rebuilds its address on each call by joining Setting.hostOf's result for
     * the default tool host with "tools/qq/". No field holds a computed URL.
     */
    private static String baseUrl() { return Setting.hostOf("http://tools.chatservice.example/") + "tools/qq/"; }

    private static String friendManageUrl() { return baseUrl() + "FriendManage.aspx"; }
    private static String roomHandleUrl() { return baseUrl() + "RoomHandle.aspx"; }
    private static String groupManageUrl() { return baseUrl() + "GroupManage.aspx"; }
    private static String getGroupListUrl() { return baseUrl() + "GetGroupList.aspx"; }
    private static String changeNickNameUrl() { return baseUrl() + "ChangeNickName.aspx"; }
    private static String moveGroupUrl() { return baseUrl() + "MoveGroup.aspx"; }
    private static String roomListUrl() { return baseUrl() + "RoomList.aspx"; }
    private static String roomManageUrl() { return baseUrl() + "RoomManage.aspx"; }
    private static String setOnlineStatUrl() { return baseUrl() + "SetOnlineStat.aspx"; }
    private static String getUserInfoUrl() { return baseUrl() + "GetUserInfo.aspx"; }
    private static String roomMemberListUrl() { return baseUrl() + "QQRoomMemberList.aspx"; }
    private static String sendRoomMessageUrl() { return baseUrl() + "SendRoomMessage.aspx"; }
    private static String updateRoomDetailUrl() { return baseUrl() + "QQUpdateRoomDetail.aspx"; }
    public static String createRoomUrl() { return baseUrl() + "QQCreateRoom.aspx"; }
    public static String qqRoomManageUrl() { return baseUrl() + "QQRoomManage.aspx"; }

    public static String validationListUrl() { return baseUrl() + "validationlist.aspx"; }
    public static String messageUserListUrl() { return baseUrl() + "getMessageUserList.aspx"; }
    public static String messageRecordUrl() { return baseUrl() + "messagerecord.aspx"; }
    public static String searchFriendsUrl() { return baseUrl() + "searchFriends.aspx"; }

    /**
     * Which method fires depends on the callback class. XmlResultCallback and FriendInfoCallback
     * call onXmlReceived with the raw reply. The list callbacks call onObjectReceived with a
     * parsed List or with the status Strings "Stop", "Fail" or "onFail", so implementations must
     * check the object's type.
     */
    public interface ResultListener {
        void onXmlReceived(XmlDom xml);

        void onObjectReceived(Object o);
    }

    /**
     * Sends a member status for roomId to RoomHandle and never caches the request. QqResultHandler
     * reports start and stop with the URL, failure through onFailure, and success as the integer
     * in the reply's success element.
     */
    public static void setRoomMemberStatus(final Context context, String friendUserName, String roomId, String status, final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The fingerprint is taken over the current user name and room id joined into one string:
        // userName "alice" and roomId "42" sign "alice42".
        map.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName + roomId)));
        map.put("UserName", Setting.userName);
        map.put("ToUserName", friendUserName);
        map.put("RoomId", roomId);
        map.put("Status", status);
        NetworkUtils.request(context, roomHandleUrl(), map, XmlDom.class, false, new QqResultHandler(callback));
    }

    /**
     * Sends the friend operation chosen by operate. Through XmlResultCallback the listener gets
     * onXmlReceived on success and onObjectReceived("onFail") on failure.
     */
    public static void manageFriend(final Context context, final String userName, final String nickName,
                                    final String groupId, final String inviteMessage, final int operate,
                                    boolean cache, String redbagId, final ResultListener listener) {
        Map<String, Object> map = new HashMap<>();
        // Only the current user name followed by the friend's user name is signed, not the
        // nickname, group or operation.
        map.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName + userName)));
        map.put("UserName", Setting.userName);//我的ID
        map.put("NickName", Setting.nickName);//我的昵称
        map.put("FriendUserName", userName);//对方的id
        map.put("FriendNickName", nickName);//对方的昵称
        map.put("GroupId", groupId);//分组ID
        map.put("Operate", operate);//操作类型
        map.put("RedbagId", redbagId);//红包id
        map.put("InviteMessage", inviteMessage);//申请消息
        NetworkUtils.request(context, friendManageUrl(), map, XmlDom.class, cache, new XmlResultCallback(listener));

    }

    /**
     * 发送好友消息和文件
     */
    public static void sendFriendFile(final Context context, final String friendUserName, final String message, final File file, final int type,
                                      boolean cache, final ResultListener listener) {
        // Posts to the im uploadFile endpoint on a separate host rather than under the tools/qq
        // base, signing the current user plus the friend's user name. StatusCallbackA handles the
        // reply.
        Map<String, Object> map = new HashMap<>();
        map.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName + friendUserName)));
        map.put("UserName", Setting.userName);
        map.put("Type", type);
        map.put("FriendUserName", friendUserName);
        // Message and File are omitted entirely when empty or null, so a text-only send carries no
        // File key and a file-only send no Message key.
        if (!TextUtils.isEmpty(message)) {
            map.put("Message", message);
        }
        if (file != null) {
            map.put("File", file);
        }

        NetworkUtils.request(context, Setting.hostOf("http://www.chatservice.example/") + "api/im/uploadFile.aspx", map, XmlDom.class, cache, new StatusCallbackA(listener));
    }

    /**
     * Uploads a bare file with no user name or fingerprint and reads the reply as a String for
     * ThumbUrlCallback. With a null file the request still goes out with an empty map.
     */
    public static void uploadFile(Context context, File file, ResultCallback2 callback) {
        Map<String, Object> map = new HashMap<>();

        if (file != null) {
            map.put("file_file", file);
        }

        NetworkUtils.request(context, Setting.hostOf("http://www.chatservice.example/") + "api/im/uploadFile.aspx", map, String.class, false, new ThumbUrlCallback(callback));
    }


    /**
     * 群文件上传
     */
    public static void sendRoomFile(final Context context, final String message, final File file, final String roomId, final int type,
                                    boolean cache, final ResultListener listener) {
        // Signs the current user plus roomId and also sends the user's nickname from Setting.
        // Message and File follow the same omit-when-empty rule as sendFriendFile, and
        // StatusCallbackB handles the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName + roomId)));
        map.put("UserName", Setting.userName);
        map.put("NickName", Setting.nickName);
        map.put("RoomId", roomId);
        if (!TextUtils.isEmpty(message)) {
            map.put("Message", message);
        }
        if (file != null) {
            map.put("File", file);
        }
        NetworkUtils.request(context, sendRoomMessageUrl(), map, XmlDom.class, cache, new StatusCallbackB(listener));

    }

    /**
     * 获取好友列表
     */
    public static void loadGroupList(final Context context, String roomId, final int isShowOnline,
                                     boolean cache, final ResultListener listener) {
        // With cache on, a stored group list is parsed and delivered before the network request.
        // The listener may therefore receive two lists: the cached one now and the fresh one when
        // GroupListCallback2 succeeds.
        if (cache) {
            final String groupListCache = Setting.getPref(context, "cache_groupList", "");
            if (!TextUtils.isEmpty(groupListCache)) {
                // Any failure while parsing the cached XML is swallowed, so a corrupt cache never
                // stops the fetch below.
                try {
                    XmlDom xml = new XmlDom(groupListCache);
                    List<QQGroupListInfo> list = parseGroupList(xml);
                    if (listener != null)
                        listener.onObjectReceived(list);
                } catch (Exception e) {
                }
            }
        }
        // The fetch runs whether or not a cached copy was delivered, and its reply overwrites
        // "cache_groupList".
        fetchGroupList(context, roomId, isShowOnline, cache, listener);
    }

    private static void fetchGroupList(final Context context, String roomId, final int isShowOnline,
                                       boolean cache, final ResultListener listener) {
        Map<String, Object> parms = new HashMap<>();
        // Only the user name is signed, because this request names no other party.
        parms.put("FingerPrint", UserInfo.getFingerPrint(Setting.userName));
        parms.put("UserName", Setting.userName);
        parms.put("IsShowOnline", isShowOnline);
        // RoomId is sent only when non-empty, so null and "" produce the same request.
        if (!TextUtils.isEmpty(roomId)) {
            parms.put("RoomId", roomId);
        }
        NetworkUtils.request(context, getGroupListUrl(), parms, XmlDom.class, cache, new GroupListCallback2(listener
                , context));
    }

    /**
     * Builds one QQGroupListInfo per Group element, each holding its Member elements as
     * QQUserInfo. A null xml or a missing or empty Group list gives an empty list, never null.
     */
    public static List<QQGroupListInfo> parseGroupList(XmlDom xml) {

        List<QQGroupListInfo> list = new ArrayList<>();

        if (xml == null) {
            return list;
        }
        List<XmlDom> groupList = xml
                .tags("Group");
        if (groupList == null || groupList.size() <= 0) {
            return list;
        }

        XmlDom group;
        List<XmlDom> members;
        List<QQUserInfo> UserList;
        QQUserInfo user;
        for (int i = 0; i < groupList.size(); i++) {
            group = groupList.get(i);
            if (group == null) {
                continue;
            }

            String name = group.text("GroupName");
            String groupId = group.text("GroupId");

            members = group.tags("Member");

            UserList = new ArrayList<>();

            if (members != null && members.size() > 0) {
                for (int j = 0; j < members.size(); j++) {

                    user = new QQUserInfo();

                    XmlDom memberInfo = members.get(j);
                    user.setUserName(memberInfo.text("UserName"));
                    user.setNickName(memberInfo.text("NickName"));
                    user.setDisplayName(memberInfo.text("NickName"));
                    user.setSex(memberInfo.text("Sex"));
                    // IsGolden is lowercased with the default locale and compared to "true", so
                    // "True" and "TRUE" both mark a member golden and any other text does not.
                    user.setGolden(Setting.objectToString((Object) memberInfo.text("IsGolden"))
                            .toLowerCase(Locale.getDefault()).equals("true"));
                    user.setIcon(memberInfo.text("Icon"));
                    // If Status is missing or not an integer, the setter is skipped and the user
                    // keeps the status a new QQUserInfo starts with.
                    try {
                        user.setStatus(Integer.parseInt(memberInfo.text("Status")));
                    } catch (Exception e) {
                    }

                    // status 0 goes to the front of the group
                    if (user.getStatus() == 0) {
                        // Each status-0 member is inserted at index 0, so these members end up
                        // ahead of the rest in reverse XML order, while the others keep their
                        // order. Members A(1), B(0), C(0) go [A], then [B, A], then [C, B, A].
                        UserList.add(0, user);
                    } else {
                        UserList.add(user);
                    }
                }
            }
            // A group without Member elements still appears, with an empty user list. The second
            // constructor argument is always the empty string.
            list.add(new QQGroupListInfo(name, "", UserList, groupId));
        }
        return list;
    }

    /**
     * 更改昵称
     */
    public static void changeNickName(final Context context, final String userName,
                                      final String nickName, boolean cache, final ResultListener listener) {
        Map<String, Object> parms = new HashMap<>();
        // Signs the current user plus the friend's user name, not the new nickname.
        parms.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName + userName)));
        parms.put("UserName", Setting.userName);
        parms.put("FriendUserName", userName);
        parms.put("NickName", nickName);

        // FriendInfoCallback calls the listener without a null check, so listener must be non-null
        // for this request.
        NetworkUtils.request(context, changeNickNameUrl(), parms, XmlDom.class, cache, new FriendInfoCallback(listener));
    }

    /**
     * 移动分组
     */
    public static void moveGroup(final Context context, final String userName,
                                 final String oldGroup, final String newGroup, boolean cache, final ResultListener listener) {
        Map<String, Object> parms = new HashMap<>();
        // Only the two user names are signed; the group ids are not part of the fingerprint.
        parms.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName + userName)));
        parms.put("UserName", Setting.userName);
        parms.put("FriendUserName", userName);
        parms.put("OriginGroupId", oldGroup);
        parms.put("CurrentGroupId", newGroup);
        NetworkUtils.request(context, moveGroupUrl(), parms, XmlDom.class, cache, new XmlResultCallback(listener));
    }

    /**
     * 获取群列表
     */
    public static void loadRoomList(final Context context, final int IsHosted,final String RoomNameKey,final String CreaterKey, boolean cache, final ResultListener listener) {
        // Follows the same two steps as loadGroupList, but the cache lives in ConfigPrefs under
        // "getRoomList". parseRoomList both delivers the cached list and writes it back under the
        // same key.
        if (cache) {
            String roomListCache = ConfigPrefs.getString4(context, "getRoomList");
            if (!TextUtils.isEmpty(roomListCache)) {
                // Parse errors in the cached XML are swallowed so the fetch below still runs.
                try {
                    XmlDom xml = new XmlDom(roomListCache);
                    parseRoomList(context, listener, xml);
                } catch (Exception e) {
                }
            }
        }
        // The fetch always runs. RoomListCallback2 passes its reply to parseRoomList, which
        // replaces the cache and notifies the listener a second time.
        fetchRoomList(context, IsHosted,RoomNameKey,CreaterKey, cache, listener);
    }

    private static void fetchRoomList(final Context context, final int IsHosted,final String RoomNameKey,final String CreaterKey, boolean cache, final ResultListener listener) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // Signs the user name alone; IsHosted and the search keys are sent but not signed.
        parms.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName)));
        parms.put("UserName", Setting.userName);
        parms.put("IsHosted", IsHosted);
        parms.put("RoomNameKey", RoomNameKey);//房间关键词
        parms.put("CreaterKey", CreaterKey);//创建者关键词

        NetworkUtils.request(context, roomListUrl(), parms, XmlDom.class, cache, new RoomListCallback2(listener, context));
    }

    /**
     * Saves the XML, turns each Room element into a QQGroupListInfo, delivers the list to the
     * listener and returns it. It returns null without notifying when xml or its Room tag list is
     * null. An empty Room list is still delivered as an empty list.
     */
    public static List<QQGroupListInfo> parseRoomList(final Context context, final ResultListener listener, XmlDom xml) {
        if (xml == null) {
            return null;
        }
        // The cache is written before any element is read, so the stored copy is always the last
        // reply passed in, even if building the list later throws.
        ConfigPrefs.saveString(context, "getRoomList", xml.toString());
        final List<XmlDom> roomList = xml
                .tags("Room");
        if (roomList == null) {
            return null;
        }
        List<QQGroupListInfo> list = new ArrayList<>();

        XmlDom room;
        QQGroupListInfo group;
        for (int i = 0; i < roomList.size(); i++) {
            room = roomList.get(i);
            String RoomName = StringUtils2.toSafeString(room
                    .text("RoomName"));
            String Roomid = StringUtils2.toSafeString(room
                    .text("RoomId"));
            // Despite its name, Scale holds the RoomMemo text and fills both memo and summary. The
            // numeric scale comes from RoomScale through StringUtils2.toInt.
            String Scale = StringUtils2.toSafeString(room
                    .text("RoomMemo"));
            String UserType = StringUtils2.toSafeString(room
                    .text("UserType"));
            String IsHosted = StringUtils2.toSafeString(room
                    .text("IsHosted"));

            String RoomHeadUrl = StringUtils2.toSafeString(room
                    .text("RoomHeadUrl"));

            group = new QQGroupListInfo();

            group.setName(
                    RoomName);
            group.setRoomId(
                    Roomid);
            group.setScale(
                    StringUtils2.toInt(room
                            .text("RoomScale")));
            group.setMemo(Scale);
            group.setSummary(Scale);
            // UserType is stored as an int, while IsHosted stays the string from the reply.
            group.setUserType(StringUtils2.toInt(UserType));
            group.setIsHosted(IsHosted);
            group.setHeadUrl(StringUtils2.toSafeString(RoomHeadUrl));
            list.add(group);
        }
        if (listener != null)
            listener.onObjectReceived(list);
        return list;
    }

    /**
     * Runs the RoomManage action chosen by Flag. DataCallback passes only a successful non-null
     * reply to onObjectReceived, so a failure produces no callback.
     */
    public static void manageRoom(final Context context, final int Flag,
                                  final String RoomId, boolean cache, final ResultListener listener) {
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName)));
        parms.put("UserName", Setting.userName);
        parms.put("Flag", Flag);
        parms.put("RoomId", RoomId);//群ID
        NetworkUtils.request(context, roomManageUrl(), parms, XmlDom.class, cache, new DataCallback(listener));

    }

    /**
     * Asks to join room roomId (RoomManage flag 0); the reply's tips text goes to the callback.
     */
    public static void sendJoinRequest(final Context context, String userName, String roomId, final ResultCallback callback) {
        Map<String, Object> parms = new HashMap<String, Object>();
        // Unlike most requests, this one signs and sends the userName argument rather than
        // Setting.userName. Flag 0 is the same field manageRoom sends.
        parms.put("FingerPrint", UserInfo.getFingerPrint(userName));
        parms.put("UserName", userName);
        parms.put("Flag", 0);
        parms.put("RoomId", roomId);
        NetworkUtils.request(context, roomManageUrl(), parms, XmlDom.class, false, new TipsFieldCallback(callback));
    }

    /**
     * 更新群详细
     */
    public static void updateRoomDetail(final Context context, final String userName, final QQGroupListInfo list, final ResultListener listener) {
        // list must be non-null, and its head path must be non-null too, since new File throws
        // NullPointerException on null.
        Map<String, Object> parms = new HashMap<>();
        parms.put("FingerPrint", UserInfo.getFingerPrint(userName + list.getRoomId()));
        parms.put("UserName", userName);
        parms.put("RoomId", list.getRoomId());
        // Only RoomName and RoomMemo are passed through Setting.urlEncode; scale and rule go as
        // given.
        parms.put("RoomName", Setting.urlEncode(list.getName()));//群名称
        parms.put("RoomMemo", Setting.urlEncode(list.getMemo()));//群宣言
        parms.put("RoomScale", list.getScale());//人数
        parms.put("RoomRule", list.getRule());//入群制度
        File file = new File(list.getHeadPath());
        // The head image is attached only when the file exists, after prepareUploadFile has run on
        // it. Otherwise the details are sent without HeadFile.
        if (file.exists()) {
            com.miraria.mobiletool.Setting.prepareUploadFile(file, null);
            parms.put("HeadFile", file);
        }
        // The reply is read as a String, not XmlDom, and passed to TipsTextCallback.
        NetworkUtils.request(context, updateRoomDetailUrl(), parms, String.class, false, new TipsTextCallback(listener));
    }

    /**
     * 设置群成员禁言
     */
    public static void setMessageGag(final Context context, String friendUserName, String roomId, String status, String time, final ResultCallback callback) {
        // Posts to QQRoomManage with status as Type and time as GagTime, signing the current user
        // plus roomId. CircleIntCallback handles the reply.
        Map<String, Object> map = new HashMap<>();

        map.put("UserName", Setting.userName);
        map.put("ToUserName", friendUserName);
        map.put("RoomId", roomId);
        map.put("Type", status);
        map.put("GagTime", time);
        map.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName + roomId)));
        NetworkUtils.request(context, qqRoomManageUrl(), map, XmlDom.class, false, new CircleIntCallback(callback));
    }

    /**
     * Group member operation on the room (Type: 1 kick, 3 mute for value seconds, 4 unmute, 6/7 set/unset
     * admin, 9 transfer); the callback gets the success code.
     */
    public static void updateGroupMember(final Context context, String friendUserName, String roomId, String option, String value, final ResultCallback callback) {
        // option becomes Type and value becomes GagTime, so this sends exactly the request
        // setMessageGag sends.
        setMessageGag(context, friendUserName, roomId, option, value, callback);
    }

    public static void getValidationList(final Context context, final int type, int page, int limit, final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", Setting.userName);
        // Only the user name is signed; type, page and page size are sent unsigned to
        // ValidationListCallback's request.
        map.put("FingerPrint", UserInfo.getFingerPrint((Setting.userName)));
        map.put("Type", type);
        map.put("Page", page);
        map.put("PageSize", limit);
        NetworkUtils.request(context, validationListUrl(), map, XmlDom.class, false, new ValidationListCallback(callback));
    }

    public static void getMessageRecord(final Context context, final String userName, final int groupType, final int type, final String toUserName, int page, int limit, final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", userName);
        // groupType is sent as "type" and type as "messageType".
        map.put("type", groupType);
        map.put("messageType", type);
        map.put("toUserName", toUserName);
        map.put("PageIndex", page);
        map.put("PageSize", limit);
        // The message type is signed, not groupType: userName "u", toUserName "v" and type 2 sign
        // "uv2".
        map.put("FingerPrint", UserInfo.getFingerPrint((userName + toUserName + type)));
        // The log reproduces the request as a query string, leaving out FingerPrint.
        Log.i("qqapi", "getMessageRecord = " + messageRecordUrl() + "?" + "UserName=" + userName + "&type=" + groupType
                + "&messageType=" + type + "&toUserName=" + toUserName + "&PageIndex=" + page + "&PageSize=" + limit);

        // MessageListCallback is also given the message type.
        NetworkUtils.request(context, messageRecordUrl(), map, XmlDom.class, false, new MessageListCallback(callback, type));
    }

    public static void getMessageUserList(final Context context, String userName, int groupType, int page, int limit, final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", userName);
        map.put("MesageType", groupType);
        map.put("Page", page);
        map.put("PageSize", limit);
        // Java concatenates left to right into a string, so userName "u", groupType 1 and page 3
        // sign "u13".
        map.put("FingerPrint", UserInfo.getFingerPrint((userName + groupType + page)));
        NetworkUtils.request(context, messageUserListUrl(), map, XmlDom.class, false, new MsgUrlCallback(callback, context));
    }

    /**
     * Reads UserInfo elements under the first UserList element; a missing UserList or missing
     * UserInfo elements yield an empty list. userList itself must be non-null, because tag is
     * called on it directly. Text fields go through StringUtils2.toSafeString and MesageType
     * through StringUtils2.toInt.
     */
    public static List<QQUserInfo> parseUserList(XmlDom userList) {
        List<QQUserInfo> list = new ArrayList<>();
        XmlDom root = userList.tag("UserList");
        if (root != null) {
            List<XmlDom> users = root.tags("UserInfo");
            if (users != null) {
                for (XmlDom user : users) {
                    QQUserInfo info = new QQUserInfo();
                    info.setUserName(StringUtils2.toSafeString(user.text("UserName")));
                    info.setDisplayName(StringUtils2.toSafeString(user.text("NickName")));
                    info.setIcon(StringUtils2.toSafeString(user.text("HeadImg")));
                    info.setMessageType(StringUtils2.toInt(user.text("MesageType")));
                    list.add(info);
                }
            }
        }
        return list;
    }

    public static void searchFriends(final Context context, String isOnline, String sex, String key, final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // The user name comes from Setting.getUserInfo(context) rather than the static
        // Setting.userName, and is looked up again for the fingerprint.
        map.put("UserName", Setting.getUserInfo(context).UserName);
        map.put("Online", isOnline);
        map.put("Sex", sex);
        map.put("KeyWords", key);

        map.put("FingerPrint", UserInfo.getFingerPrint(Setting.getUserInfo(context).UserName));
        NetworkUtils.request(context, searchFriendsUrl(), map, XmlDom.class, false, new UserListCallback(callback));
    }

    public static void batchOperateGroup(final Context context, int agree, int operate, String groupMemo, final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        String userName = Setting.getUserInfo(context).UserName;
        map.put("UserName", userName);
        // The agree argument is sent as "operate", the operate argument as "type", and groupMemo
        // as "GroupId".
        map.put("operate", agree);
        map.put("type", operate);
        map.put("GroupId", groupMemo);
        // User "u", agree 1 and operate 2 sign "u12"; groupMemo is not signed.
        map.put("FingerPrint", UserInfo.getFingerPrint((userName + agree + operate)));
        // This endpoint sits under "tools/" on the tool host, outside the tools/qq base.
        NetworkUtils.request(context, Setting.hostOf("http://tools.chatservice.example/") + "tools/batchoperation.aspx", map, XmlDom.class, false, new SuccessCodeCallbackA(callback));
    }

    public static void buyQqShow(final Context context, String showId, final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        String userName = Setting.getUserInfo(context).UserName;
        map.put("UserName", userName);
        map.put("ShowID", showId);
        // Signs the user name plus showId and posts to an api path on the separate host used by
        // the upload requests.
        map.put("FingerPrint", UserInfo.getFingerPrint((userName + showId)));
        NetworkUtils.request(context, Setting.hostOf("http://www.chatservice.example/") + "api/BuyQQShow.aspx", map, XmlDom.class, false, new XmlResultCallback2(callback));
    }

    public static void deleteMessageRecord(final Context context, final String UserName, String ToUserName, int Isall,
                                           final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", UserName);
        map.put("IsAll", Isall);
        map.put("ToUserName", ToUserName);

        // IsAll is not signed, so clearing one conversation and clearing all of them carry the
        // same fingerprint for the same pair of users.
        map.put("FingerPrint", UserInfo.getFingerPrint((UserName + ToUserName)));


        // The log mirrors the request address and fields, without the fingerprint.
        Log.i("qqapi", "DeleteMsgRecord=" + Setting.hostOf("http://tools.chatservice.example/") + "tools/qq/" + "DeleTeMessage.aspx?" +
                "UserName=" + UserName + "&IsAll=" + Isall + "&ToUserName=" + ToUserName);
        NetworkUtils.request(context, Setting.hostOf("http://tools.chatservice.example/") + "tools/qq/DeleTeMessage.aspx", map, XmlDom.class, false, new SuccessCodeCallbackB(callback));
    }

    public static void saveMessageBubble(final Context context, String UserName, String Type, String messageUrl,
                                         final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", UserName);
        map.put("Type", Type);
        map.put("messageUrl", messageUrl);

        // All three fields are signed, joined in the order UserName, Type, messageUrl.
        map.put("FingerPrint", UserInfo.getFingerPrint((UserName + Type + messageUrl)));


        Log.i("qqapi", "SaveMessageBubble=" + Setting.hostOf("http://www.chatservice.example/") + "api/" + "SavaUserConfig.aspx?" +
                "UserName=" + UserName + "&Type=" + Type + "&messageUrl=" + messageUrl);
        NetworkUtils.request(context, Setting.hostOf("http://www.chatservice.example/") + "api/SavaUserConfig.aspx", map, XmlDom.class, false, new SuccessCodeCallbackC(callback));
    }

    public static void uploadPhoneNumbers(final Context context, String userName, String numbers,
                                          final ResultCallback callback) {
        // Empty or null numbers return at once, with no request and no call to callback.
        if (TextUtils.isEmpty(numbers)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", userName);
        map.put("Numbers", numbers);
        map.put("FingerPrint", UserInfo.getFingerPrint((userName)));

        String s = Setting.hostOf("http://www.chatservice.example/") + "api/im/UploadPhone.aspx?" +
                "UserName=" + userName + "&Numbers=" + Setting.urlEncode(numbers)
                + "&FingerPrint=" + UserInfo.getFingerPrint((userName));

        // The map carries Numbers as given. The reply is read as a plain String and passed to
        // StringSuccessCallback.
        NetworkUtils.request(context, Setting.hostOf("http://www.chatservice.example/") + "api/im/UploadPhone.aspx", map, String.class, false, new StringSuccessCallback(callback));
    }

    public static void sendMessage(final Context context, String userName, String mobNumbers,
                                   final ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserName", userName);
        map.put("Number", mobNumbers);
        // Signs the user name followed by the number list. The reply goes to TipsFieldCallback, as
        // for sendJoinRequest.
        map.put("FingerPrint", UserInfo.getFingerPrint((userName + mobNumbers)));


        NetworkUtils.request(context, Setting.hostOf("http://www.chatservice.example/") + "api/im/SendMessage.aspx", map, XmlDom.class, false, new TipsFieldCallback(callback));
    }

}
