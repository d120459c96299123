/*
 * Sends group-management requests to the IM service and posts default chat messages.
 * requestGroupManage shows a waiting dialog on the UI thread and builds a signed request URL. It
 * hands that URL to NetworkUtils with a GroupManageCallback, which later hides the dialog and, for
 * code 3, calls sendQQMessage.
 */
package com.velraNia.control;

import android.content.Context;
import android.util.Log;

import com.androidquery.util.XmlDom;
import com.velraNia.ChatPanel;
import com.velraNia.QQBaseInfo;
import com.velraNia.QQGroupListInfo;
import com.velraNia.QQUserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.Locale;

public class QQGroupHelper {
	public static void requestGroupManage(Context context, String userName,
			String friendUserName, String GroupId, String groupName, int code,
			ResultCallback2 callback) {
		LoadingDialog2 waitingDialog = new LoadingDialog2();
		Launcher.getLauncher(context).runOnUiThread(
				new ShowWaitingRunnable(waitingDialog, context));

		// The six placeholders are filled in order: user, friend, group id, group name, code (%d)
		// and fingerprint. Every value except the fingerprint is passed through Setting.encode.
		String url = Setting.hostOf("http://www.im-service.example/") + "api/im/GroupManage.aspx?UserName=%s&FriendUserName=%s&GroupId=%s&Name=%s&Code=%d&FingerPrint=%s";
		String Name = Setting.encode(groupName);

		// The fingerprint covers only the user name, group id and code, joined directly. For
		// example, user "a", group "7" and code 3 give the input "a73".
		String FingerPrint = UserInfo.getFingerPrint(userName + GroupId + code);

		url = String.format(Locale.ROOT, url, Setting.encode(userName),
				Setting.encode(friendUserName), Setting.encode(GroupId), Name, code,
				FingerPrint);
		Log.e("GroupManager", "GroupManager:" + code);

		GroupManageCallback manageCallback = new GroupManageCallback(context,
				waitingDialog, callback, code, friendUserName);
		NetworkUtils.request(context, url, null, XmlDom.class, false, manageCallback);

	}

	public static void sendQQMessage(String FriendUserName, Context context,
			boolean isGroup) {
		QQBaseInfo item;
		if (isGroup) {
			item = new QQGroupListInfo();
			((QQGroupListInfo) item).setGroupId(FriendUserName);
		} else {
			item = new QQUserInfo();
			((QQUserInfo) item).setUserName(FriendUserName);
		}

		String text = context.getString(R.string.default_message);
		QQMsg msg = new QQMsg();
		msg.setId(Setting.currentUser + "_" + FriendUserName);
		msg.setContent(text);
		msg.setTime("" + System.currentTimeMillis());
		// For a user target, the nickname is read from the QQUserInfo just built, which has only
		// its user name set.
		msg.setNickName(isGroup ? null : ((QQUserInfo) item).getNickName());
		msg.setType(0);
		msg.setBubble(Setting.getUserConfig(context).QQBubble);
		msg.setStatus(3);

		ChatPanel.addMessage(context, item, text, msg, isGroup);
	}
}
