/*
 * Builds the server endpoint addresses and sends every request for the circle, task, red-packet,
 * note, backup, drift-bottle and login features. The URL helpers join Setting.siteUrl or
 * Setting.toolsUrl with a fixed path each time they are called. Each request method follows the
 * same steps: put the fields into a map or an xUtils RequestParams, add a FingerPrint made by
 * UserInfo.getFingerPrint from selected fields, and pass it to NetworkUtils.request or
 * HttpUtils.send with a callback object built for that endpoint. Several list fetchers first
 * replay an XML response cached in ConfigPrefs through the caller's callback, so that callback can
 * fire twice. Daily-task helpers keep flags and day stamps in preferences and share the static
 * randomTaskCounter. showCoinToast draws an animated overlay on the current activity.
 */
package com.velraNia.mobilecircle.api;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.util.XmlDom;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.mobilecircle.TaskListView;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.ChannelItem;
import com.velraNia.mobilecircle.entity.RankListEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.tool.StringUtils;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.view.BombView;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.DesUtil;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ZipUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Every member is static, so callers never create an instance. The only mutable state is
 * randomTaskCounter, which every caller shares.
 */
public class MobileApi {

	/**
	 * 注册
	 */
	public static String registerUrl() { return Setting.siteUrl + "api/register.aspx"; }

	/**
	 * 登陆
	 */
	public static String loginUrl() { return Setting.siteUrl + "api/login.aspx"; }

	/**
	 * 获取个人信息
	 */
	public static String userInfoUrl() { return Setting.siteUrl + "api/sso/getUserInfo.aspx"; }

	/**
	 * 好友圈范围列表
	 */
	public static String rangeListUrl() { return Setting.siteUrl + "api/GetRangeList.aspx"; }

	/**
	 * 发布动态
	 */
	public static String publishArticleUrl() { return Setting.siteUrl + "api/publishArticle.aspx"; }

	/**
	 * 发布视频壁纸
	 */
	public static String videoWallpaperPublishUrl() { return Setting.siteUrl + "api/VideoWallpaperPublish.aspx"; }

	/**
	 * 动态列表
	 */
	public static String articleListUrl() { return Setting.siteUrl + "api/getArticleList.aspx"; }

	/**
	 * 点赞，评论，删除等动态操作
	 */
	public static String articleOperateUrl() { return Setting.siteUrl + "api/articleOperate.aspx"; }

	/**
	 * 任务中心
	 */
	public static String taskCenterUrl() { return Setting.siteUrl + "api/makemoney/taskCenter.aspx"; }

	/**
	 * 排行榜
	 */
	public static String rankUrl() { return Setting.siteUrl + "api/rank.aspx"; }

	/**
	 * 排行榜每一条记录
	 */
	public static String rankListUrl() { return Setting.siteUrl + "api/ranklist.aspx"; }

	/**
	 * 我的关注&&粉丝列表
	 */
	public static String friendsAndFansUrl() { return Setting.siteUrl + "api/friendsAndFans.aspx"; }

	/**
	 * 发红包到群
	 */
	public static String redPacketToGroupUrl() { return Setting.siteUrl + "api/DaLong/redpackettogroup.aspx"; }

	/**
	 * 搜索好友
	 */
	public static String searchFriendsUrl() { return Setting.siteUrl + "api/searchfriends.aspx"; }

	/**
	 * 增加魔贝
	 */
	public static String addCoinsUrl() { return Setting.siteUrl + "api/makemoney/addcoins.aspx"; }

	/**
	 * 充值赠送会员
	 */
	public static String chargeGoldenMemberUrl() { return Setting.siteUrl + "api/ChargeGodenMember.aspx"; }

	/**
	 * 积分兑换
	 */
	public static String goodsListUrl() { return Setting.siteUrl + "api/GetGoodsList.aspx"; }

	/**
	 * 转账
	 */
	public static String changeUrl() { return Setting.siteUrl + "api/Change.aspx"; }

	/**
	 * 上传个人封面
	 */
	public static String setCoverUrl() { return Setting.siteUrl + "api/setCover.aspx"; }

	/**
	 * 查看好友圈使用规则
	 */
	public static String ruleUrl() { return Setting.siteUrl + "api/rule.aspx"; }

	/**
	 * 查看黄金会员常见问题
	 */
	public static String goldenMemberHelpUrl() { return Setting.siteUrl + "api/golden_member_help.aspx"; }

	/**
	 * 魔豆列表
	 */
	public static String modouListUrl() { return Setting.siteUrl + "api/GetModouList.aspx"; }

	/**
	 * 意见反馈
	 */
	public static String feedBackListUrl() { return Setting.siteUrl + "api/FeedBackList.aspx"; }

	/**
	 * 关注好友，关注，取消关注，删除好友
	 */
	public static String friendManageUrl() { return Setting.toolsUrl + "tools/qq/FriendManage.aspx"; }

	/**
	 * 领取红包
	 */
	public static String redPacketUrl() { return Setting.siteUrl + "api/DaLong/GetRedPacket.aspx"; }

	/**
	 * 评论列表
	 */
	public static String replyListUrl() { return Setting.siteUrl + "api/getReplyList.aspx"; }

	/**
	 * 发布动态规则
	 */
	public static String publishRuleUrl() { return Setting.siteUrl + "api/publish_rule.aspx"; }

	/**
	 * 与我相关 列表
	 */
	public static String aboutMeListUrl() { return Setting.siteUrl + "api/getAboutMeList.aspx"; }

	/**
	 * 查看动态详情
	 */
	public static String articleDetailUrl() { return Setting.siteUrl + "api/getArticleListDetail.aspx"; }

	/**
	 * 未领取的红包列表
	 */
	public static String recoveryListUrl() { return Setting.siteUrl + "api/RecoveryList.aspx"; }

	/**
	 * 已领取的红包列表
	 */
	public static String receivedListUrl() { return Setting.siteUrl + "api/RecievedList.aspx"; }

	/**
	 * 红包退回
	 */
	public static String recoveryRedBagUrl() { return Setting.siteUrl + "api/RecoveryRedBag.aspx"; }

	/**
	 * 应用列表（广告页面接口）
	 */
	public static String appListUrl() { return Setting.siteUrl + "api/GetAppList.aspx"; }

	/**
	 * 应用列表（新）
	 */
	public static String appListNewUrl() { return Setting.siteUrl + "api/GetAppList_New.aspx"; }

	/**
	 * 验证房间
	 */
	public static String verifyRoomUrl() { return Setting.siteUrl + "api/VerifyRoom6.aspx?uid="; }

	/**
	 * 获取各种聊天群
	 */
	public static String memeRoomListUrl() { return Setting.siteUrl + "api/getMemeRoomList.aspx"; }

	/**
	 * 获取搜索关键字列表
	 */
	public static String searchKeyListUrl() { return Setting.toolsUrl + "tools/GetSearchKeyList.aspx"; }

	/**
	 * 热点新闻接口
	 */
	public static String hotNewsUrl() { return Setting.siteUrl + "tools/GetSearchKeyList.aspx"; }

	/**
	 * 删除评论
	 */
	public static String deleteReplyUrl() { return Setting.siteUrl + "api/deleteReply.aspx"; }

	/**
	 * 获取充值信息（会员、魔豆）
	 */
	public static String memberChargeInfoUrl() { return Setting.siteUrl + "api/GetMemberChargeInfo.aspx"; }
	/**
	 * The member-charge address above and this one differ only in path. Like every URL helper
	 * here, it reads Setting.siteUrl on each call, so a changed site address takes effect on the
	 * next request.
	 */
	public static String modouChargeInfoUrl() { return Setting.siteUrl + "api/GetModouChargeInfo.aspx"; }

	/**
	 * 保存笔记
	 */
	public static String saveNoteUrl() { return Setting.toolsUrl + "tools/savenote.aspx"; }

	/**
	 * 获取笔记
	 */
	public static String getNoteUrl() { return Setting.toolsUrl + "tools/getnote.aspx"; }

	/**
	 * 删除笔记
	 */
	public static String deleteNoteUrl() { return Setting.toolsUrl + "tools/deletenote.aspx"; }

	/**
	 * 保存配置（导入导出）
	 */
	public static String saveConfigureUrl() { return Setting.toolsUrl + "tools/saveconfigure.aspx"; }

	/**
	 * 获取配置（导入导出）
	 */
	public static String getConfigureUrl() { return Setting.toolsUrl + "tools/getconfigure.aspx"; }

	/**
	 * 获取提现页面信息
	 */
	public static String withdrawalsInfoUrl() { return Setting.toolsUrl + "tools/getwithdrawalsinfo.aspx"; }

	/**
	 * 获取兑换记录
	 */
	public static String withdrawalsRecordUrl() { return Setting.toolsUrl + "tools/getwithdrawalsrecord.aspx"; }

	/**
	 * 验证邀请码
	 */
	public static String checkInviteCodeUrl() { return Setting.toolsUrl + "tools/checkinvitecode.aspx"; }

	/**
	 * 提现
	 */
	public static String withdrawalsUrl() { return Setting.toolsUrl + "tools/Withdrawals.aspx"; }

	/**
	 * 生成邀请码
	 */
	public static String createInviteCodeUrl() { return Setting.siteUrl + "api/CreateInviteCode.aspx"; }

	/**
	 * 获取赚钱任务
	 */
	public static String makeMoneyListUrl() { return Setting.siteUrl + "api/GetMakeMoneyList.aspx"; }

	/**
	 * 计算随机任务执行次数
	 */
	public static int randomTaskCounter = 0;

	/**
	 * 获取验证码
	 */
	public static String sendVerifyCodeUrl() { return Setting.siteUrl + "api/sso/SendVerifyCode.aspx"; }

	/**
	 * 验证验证码
	 */
	public static String verifyCodeUrl() { return Setting.siteUrl + "api/sso/VerifyCode.aspx"; }

	/**
	 * 手机注册
	 */
	public static String registByPhoneUrl() { return Setting.siteUrl + "api/sso/RegistByPhone.aspx"; }

	/**
	 * 重置密码
	 */
	public static String resetPasswordUrl() { return Setting.siteUrl + "api/sso/ResetPasswrod.aspx"; }

	/**
	 * 用户名密码登陆
	 */
	public static String ssoLoginUrl() { return Setting.siteUrl + "api/sso/login.aspx"; }

	/**
	 * 获取用户信息
	 */
	public static String ssoUserInfoUrl() { return Setting.siteUrl + "api/sso/getUserInfo.aspx"; }

	/**
	 * SSO登陆
	 */
	public static String ssoLoginExUrl() { return Setting.siteUrl + "api/sso/ssologin.aspx"; }

	/**
	 * 获取SSO列表
	 */
	public static String ssoLoginListUrl() { return Setting.siteUrl + "api/sso/GetSSOLoginList.aspx"; }

	/**
	 * 绑定SSO登陆
	 */
	public static String bindSsoLoginUrl() { return Setting.siteUrl + "api/sso/BindSSoLogin.aspx"; }

	/**
	 * 获取广告、软件、游戏列表
	 **/
	public static String adListUrl() { return Setting.siteUrl + "/API/GetAppForTheme.aspx"; }

	/**
	 * 获取游戏列表
	 **/
	public static String gameListUrl() { return Setting.siteUrl + "api/Game/GetGameListEx.aspx"; }
	/**
	 * 视频 签到 和 回调
	 */
	public static String videoShareSignInfoUrl() { return Setting.siteUrl + "api/GetVideoShareSignInfo.aspx"; }
	/**
	 * This is the sign-in address that pairs with the sign-info address above. It takes no query;
	 * callers add their own parameters.
	 */
	public static String videoShareSignUrl() { return Setting.siteUrl + "api/VideoShareSign.aspx"; }

	/**
	 * index 1, 2 and 3 choose the novel, bookmark and game types. Any other index keeps the bare
	 * GetUrl.aspx address, and the same '&'-joined user fields are appended to it. For example,
	 * index 3 gives "...GetUrl.aspx?type=game&username=...&sex=...".
	 */
	public static String buildShareUrl(Context context, int index) {
		String url = Setting.toolsUrl + "tools/GetUrl.aspx";

		// The current user's profile supplies every query value. The nickname falls back to the
		// user name when it is empty, so the nickname field is never blank for a user who has a
		// name.
		UserInfo userInfo = Setting.getCurrentUserInfo(context);
		String username = Setting.urlEncode(userInfo.UserName);
		String nickname = Setting.urlEncode(TextUtils.isEmpty(userInfo.NickName) ? userInfo.UserName
				: userInfo.NickName);
		// sexIndex is shifted by one before it is sent, so index 0 goes out as 1 and index 1 as 2.
		// The field is an int, so it is the only value that is not URL-encoded.
		int sex = Setting.sexIndex(userInfo.getSex()) + 1;
		String headimg = Setting.urlEncode(userInfo.HeadIMG);

		switch (index) {
			case 1:
				url = Setting.toolsUrl + "tools/GetUrl.aspx" + "?type=novel";
				break;
			case 2:
				url = Setting.toolsUrl + "tools/GetUrl.aspx" + "?type=bookmark";
				break;
			case 3:
				url = Setting.toolsUrl + "tools/GetUrl.aspx" + "?type=game";
				break;
		}

		// The user fields are appended last, after the switch has chosen the base address. This
		// puts them after any type parameter.
		url = url + "&username=" + username + "&nickname=" + nickname + "&headimg=" + headimg + "&sex=" + sex;

		return url;
	}

	/**
	 * 获取个人信息
	 */
	public static void fetchUserInfo(final Context context, final String UserName, final ResultCallback callback) {
		// UserName is the profile being looked up and UserNameEx is the user who is logged in.
		// They differ when one user views another user's page.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", UserName);
		params.put("UserNameEx", Setting.getCurrentUserInfo(context).getUserName());
		// The fingerprint covers only the looked-up name, not UserNameEx. The server can only
		// check the target field against it.
		params.put("FingerPrint", UserInfo.getFingerPrint(UserName));
		Log.e("devtrace", "getUserInfo==" + userInfoUrl() + "?UserName=" + UserName + "&UserNameEx="
				+ Setting.getCurrentUserInfo(context).getUserName() + "&FingerPrint=" + UserInfo.getFingerPrint(UserName));

		// The raw response comes back as a String. UserInfoCallback gets the looked-up name
		// together with the caller's callback, so it knows which profile the response is for.
		NetworkUtils.request(context, userInfoUrl(), params, String.class, false,
				new UserInfoCallback(callback, context, UserName));
	}

	/**
	 * 注册
	 */
	public static void register(Context context, String username, String password, String nickname, String email,
                                String sex, boolean hightLevel, final ResultCallback callback) {

		// register sends its fields in the query string: the map is turned into the URL by
		// NetworkUtils.buildUrl, and the request itself then carries null params.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", username);
		// Only the encrypted password is sent. The fingerprint below uses the plain password,
		// joined with the name and email.
		params.put("Password", DesUtil.encryptPassword(password));
		params.put("NickName", nickname);
		params.put("Email", email);
		// Sex is URL-encoded here before buildUrl sees it. The other text fields are handed over
		// as given.
		params.put("Sex", Setting.urlEncode(sex));
		params.put("FingerPrint", UserInfo.getFingerPrint(username + password + email));

		// buildUrl folds every map entry into the address. That is why the following request
		// passes null instead of the map.
		String url = NetworkUtils.buildUrl(context, registerUrl(), params);

		// RegisterCallback gets the plain user name and password together with the caller's
		// callback.
		NetworkUtils.request(context, url, null, String.class, false,
				new RegisterCallback(callback, context, username, password));
	}

	/**
	 * 发布动态
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public static void publishArticle(final Context context, final String userName, final int type,
                                      final String content, final String ext, List<String> files, int range, int shareType, int istoCircle,
                                      final String latitude, final String longitude, final String locationStr, final UploadCallback callback) {

		// xUtils RequestParams is used instead of a map because the body is multipart and carries
		// files next to the text fields.
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserName", userName);
		// The fingerprint joins userName, type and content. For example, "bob", 1 and "hi" give
		// getFingerPrint("bob1hi"). The same value is handed to PublishCallback.
		String fingerPrint = UserInfo.getFingerPrint(userName + type + content);
		params.addBodyParameter("FingerPrint", fingerPrint);
		params.addBodyParameter("Type", "" + type);
		params.addBodyParameter("Content", content);
		params.addBodyParameter("Ext", ext);
		params.addBodyParameter("ShareType", "" + shareType);
		params.addBodyParameter("IstoCircle", "" + istoCircle);
		params.addBodyParameter("Range", "" + range);
		params.addBodyParameter("Latitude", latitude);
		params.addBodyParameter("Longitude", longitude);
		params.addBodyParameter("version", com.miraria.mobiletool.Setting.versionName);
		params.addBodyParameter("package", com.miraria.mobiletool.Setting.packageName);
		params.addBodyParameter("Imei", Setting.imei);
		params.addBodyParameter("qudao", Setting.getChannel(context));

		// Location is sent only when a non-empty location string exists. Latitude and Longitude
		// are always added, even when they are null.
		if (!TextUtils.isEmpty(locationStr)) {
			params.addBodyParameter("Location", locationStr);
		}
		Log.i("devinfo", publishArticleUrl() + "?UserName=" + userName + "&FingerPrint=" + fingerPrint + "&Type=" + type
				+ "&Content=" + content + "&Ext=" + ext + "&ShareType=" + shareType + "&IstoCircle=" + istoCircle
				+ "&Rang=" + range + "&version=" + com.miraria.mobiletool.Setting.versionName);
		// Any exception while attaching files or making thumbnails is swallowed. The POST below is
		// still sent with whatever parts were added before the failure.
		try {
			// Each path becomes a part named by its index: file0, file1 and so on, in list order.
			for (int i = 0; i < files.size(); i++) {
				File file = new File(files.get(i));
				params.addBodyParameter("file" + i, file);

				// 视频：截取一帧作为封面一起上传
				if (type == 3) {
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(files.get(i));

					Bitmap bitmap;
					// getFrameAtTime with no argument returns a frame chosen by the platform. If
					// it returns null, compress throws and the outer catch swallows it, so no
					// thumbnail is attached.
					bitmap = retriever.getFrameAtTime();

					String sdCardPath = Setting.sdCardPath;
					// Thumbnails go in a ".qqimage/" folder under the SD card path. mkdir creates
					// only that last folder, so the parent path must already exist.
					String path = sdCardPath + ".qqimage/";
					File parent = new File(path);
					if (!parent.exists()) {
						parent.mkdir();
					}

					// The file name is the current time in milliseconds. Two thumbnails written in
					// the same millisecond would share a name.
					File temp = new File(path + System.currentTimeMillis() + ".jpg");
					try {
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(temp));
						// The frame is stored as a JPEG at quality 80. The stream is flushed and
						// closed inside the try, so it is not closed when compress throws.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The thumbnail is always added under the key "file1". This is the same key
					// that the loop gives the second entry of files.
					params.addBodyParameter("file1", temp);
				}
			}
		} catch (Exception e1) {

		}

		// HttpUtils.send runs asynchronously and returns at once. PublishCallback receives the
		// fingerprint and the context along with the caller's callback.
		new HttpUtils()
				.send(HttpRequest.HttpMethod.POST, publishArticleUrl(), params, new PublishCallback(callback, fingerPrint, context));
	}

	/**
	 * 发布视频壁纸
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public static void publishVideoWallpaper(final Context context, final String userName, final String title,
                                             String video, final UploadCallback callback) {

		// This works like publishArticle but for exactly one video file. There are no range,
		// location or channel fields.
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserName", userName);
		params.addBodyParameter("Title", title);
		// The fingerprint joins userName and title. For example, "bob" and "sea" give
		// getFingerPrint("bobsea").
		params.addBodyParameter("FingerPrint", UserInfo.getFingerPrint(userName + title));

		// A failure anywhere in this block is swallowed. The POST still goes out, possibly without
		// the video or the thumbnail part.
		try {
			File file = new File(video);
			// The video goes under "file" and the grabbed frame under "file1". The server receives
			// them as two separate parts.
			params.addBodyParameter("file", file);

			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(video);

			Bitmap bitmap;
			// A null frame makes compress throw below. The outer catch swallows that and leaves
			// out the thumbnail part.
			bitmap = retriever.getFrameAtTime();

			String sdCardPath = Setting.sdCardPath;
			// Uses the same ".qqimage/" thumbnail folder and millisecond naming as publishArticle.
			String path = sdCardPath + ".qqimage/";
			File parent = new File(path);
			if (!parent.exists()) {
				parent.mkdir();
			}

			// Each call writes a new JPEG named by the current time. Nothing in this method
			// deletes the file afterwards.
			File temp = new File(path + System.currentTimeMillis() + ".jpg");
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(temp));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
				bos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The thumbnail is added after the video, so the parts are in the order file, file1.
			params.addBodyParameter("file1", temp);
		} catch (Exception e) {

		}

		// UploadVideoCallback receives the caller's callback and the context. Unlike
		// PublishCallback, it gets no fingerprint.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, videoWallpaperPublishUrl(), params, new UploadVideoCallback(
				callback, context));
	}

	/**
	 * 上传个人封面
	 */
	public static void updateCover(Context context, final String userName, String cover, ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		// The fingerprint covers the user name only. It is also handed to UploadFileCallback.
		String fingerPrint = UserInfo.getFingerPrint(userName);
		params.put("FingerPrint", fingerPrint);

		File cover_image = new File(cover);
		// compressImage runs on the cover file before the file is put into the map. The upload
		// therefore sends the file as it is after that call.
		com.miraria.mobiletool.Setting.compressImage(cover_image, null);
		// A File value goes into the same map as the text fields. NetworkUtils.request takes care
		// of sending it.
		params.put("file", cover_image);

		NetworkUtils.request(context, setCoverUrl(), params, String.class, false, new UploadFileCallback(callback, fingerPrint, context));
	}

	/**
	 * 获取首页动态
	 */
	public static void fetchArticleList(final Context context, final String userName, final int position,
                                        final int page, final int pageSize, final boolean requestCache, final String isVideo, final ResultCallback callback) {

		// When requestCache is true, the cached page is delivered synchronously, before the
		// network call starts. The caller's callback may then receive two lists: the cached one
		// now and a fresh one later.
		if (requestCache) {
			// 获取缓存
			String xml;
			// Video and non-video feeds use separate cache keys, each ending in the position. For
			// example, position 0 with isVideo "1" reads "getArticleListIsVideo0"; any other
			// isVideo reads "getArticleList0".
			if ("1".equals(isVideo)) {
				xml = ConfigPrefs.getString4(context, "getArticleListIsVideo" + position);
			} else {
				xml = ConfigPrefs.getString4(context, "getArticleList" + position);
			}
			if (!TextUtils.isEmpty(xml)) {
				try {
					XmlDom xmlDom = new XmlDom(xml);
					List<ArticleEntity> list = CircleXmlParser.parseArticleList(context, xmlDom);
					// A cached list is passed on only when parsing succeeds and a callback exists.
					// A parse failure is printed and the method goes on to the network request.
					if (callback != null) {
						callback.onObjectResult(list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		params.put("Position", position);
		// The fingerprint joins userName, page and position in that order. For example, "bob",
		// page 2 and position 0 give getFingerPrint("bob20").
		params.put("FingerPrint", UserInfo.getFingerPrint(userName + page + position));
		params.put("IsVideo", isVideo);
		// Position 2 leaves out the isTop and gender filters. Every other position sends the
		// SHOWTOP and SHOWGIRLORBOY preference values.
		if (position != 2) {
			params.put("isTop", ConfigPrefs.getString4(context, "SHOWTOP"));
			params.put("gender", ConfigPrefs.getString4(context, "SHOWGIRLORBOY"));
		}

		String url = articleListUrl();
		params.put("Page", page);
		params.put("PageSize", pageSize);

		// ArticleListCallback gets the same isVideo and position that chose the cache key above,
		// along with requestCache.
		NetworkUtils.requestWithOptions(context, url, params, String.class, false, false, new ArticleListCallback(callback, requestCache,
				isVideo, context, position));
	}

	/**
	 * 好友圈范围列表
	 */
	public static void fetchRangeList(final Context context, final String userName, final ResultCallback callback) {
		// Sends only the user name and its fingerprint. RangeListCallback turns the response into
		// results for the caller.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		params.put("FingerPrint", UserInfo.getFingerPrint(userName));

		NetworkUtils.request(context, rangeListUrl(), params, String.class, false, new RangeListCallback(callback, context));
	}

	/**
	 * 评论列表
	 */
	public static void fetchArticleReplies(final Context context, final ArticleEntity articleEntity, final int page,
                                           final int pageSize, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The fingerprint is built from the article ID and the page number. PageSize is not part
		// of it.
		params.put("FingerPrint", UserInfo.getFingerPrint(articleEntity.getmID() + page));
		params.put("Page", page);
		params.put("ID", articleEntity.getmID());
		params.put("PageSize", pageSize);

		// ArticleRepliesCallback receives the article entity and the page, so it knows which
		// article and page the replies belong to.
		NetworkUtils.request(context, replyListUrl(), params, String.class, false, new ArticleRepliesCallback(callback, context,
				articleEntity, page));
	}

	/**
	 * 点赞，评论，删除动态，热门，取消置顶
	 */
	public static void operateArticle(final Context context, final String userName, final String articleID, int type,
                                      String value, String UserCode, final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		String Operate = "";
		// Types 1 to 5 choose Praise, Reply, DeleteArticle, Hot and CancelTOP. Any other type
		// leaves Operate as an empty string, and the request is still sent.
		if (type == 1) {
			Operate = "Praise";
		} else if (type == 2) {
			Operate = "Reply";
		} else if (type == 3) {
			Operate = "DeleteArticle";
		} else if (type == 4) {
			Operate = "Hot";
		} else if (type == 5) {
			Operate = "CancelTOP";
		}

		params.put("UserName", userName);
		// The fingerprint joins userName, articleID, Operate, value and UserCode as strings. A
		// null value or UserCode is joined as the text "null".
		String fingerPrint = UserInfo.getFingerPrint(userName + articleID + Operate + value + UserCode);
		params.put("FingerPrint", fingerPrint);
		params.put("Id", articleID);
		params.put("Operate", Operate);
		// Para1 and Para2 carry the value and the user code. Their meaning depends on the chosen
		// operation.
		params.put("Para1", value);
		params.put("Para2", UserCode);

		// The numeric type goes to ArticleOperateCallback, so one callback class serves all five
		// operations.
		NetworkUtils.request(context, articleOperateUrl(), params, String.class, false, new ArticleOperateCallback(callback,
				fingerPrint, type, context));
	}

	/**
	 * 获取任务列表
	 */
	public static void fetchTaskList(final Context context, String userName, boolean requestCache, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();

		// With a null userName the map stays empty, and the task list is requested without
		// identity fields.
		if (userName != null) {
			params.put("UserName", userName);
			params.put("FingerPrint", UserInfo.getFingerPrint(userName));
		}

		Log.d("devlog",
				"getTaskList = " + taskCenterUrl() + "?UserName=" + userName + "&FingerPrint="
						+ UserInfo.getFingerPrint(userName));


		// The cached task list is stored under the single key "getTaskList". Any parse failure is
		// ignored silently.
		if (requestCache) {
			// 获取缓存
			String xml = ConfigPrefs.getString4(context, "getTaskList");
			if (!TextUtils.isEmpty(xml)) {
				try {
					XmlDom xmlDom = new XmlDom(xml);
					TaskListEntity taskListEntity = CircleXmlParser.parseTaskList(context, xmlDom);
					if (callback != null) {
						callback.onObjectResult(taskListEntity);
					}
				} catch (Exception e) {

				}
			}
		}

		// This endpoint is asked for an XmlDom response instead of a String. TaskListCallback gets
		// the requestCache flag.
		NetworkUtils.request(context, taskCenterUrl(), params, XmlDom.class, false, new TaskListCallback(callback, requestCache, context));
	}

	/**
	 * 获取排行榜列表
	 */
	public static void fetchRankList(final Context context, String userName, boolean requestCache,
                                     final ResultCallback callback) {
		// Follows the same pattern as fetchTaskList: identity fields only when userName is
		// non-null, then an optional cached replay under "getRankList".
		Map<String, Object> params = new HashMap<String, Object>();

		if (userName != null) {
			params.put("UserName", userName);
			params.put("FingerPrint", UserInfo.getFingerPrint(userName));
		}

		if (requestCache) {
			// 获取缓存
			String xml = ConfigPrefs.getString4(context, "getRankList");
			if (!TextUtils.isEmpty(xml)) {
				try {
					XmlDom xmlDom = new XmlDom(xml);
					RankListEntity rankListEntity = CircleXmlParser.parseRankList(context, xmlDom);
					if (callback != null) {
						callback.onObjectResult(rankListEntity);
					}
				} catch (Exception e) {

				}
			}
		}

		// RankListCallback receives requestCache together with the caller's callback.
		NetworkUtils.request(context, rankUrl(), params, XmlDom.class, false, new RankListCallback(callback, requestCache, context));
	}

	/**
	 * 获取排行榜单每一条记录
	 */
	public static void fetchRankItemList(final Context context, String userName, final int type, final int page,
                                         final int pageSize, boolean requestCache, final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		// All paging fields are inside the null check. A null userName sends no Type, Page or
		// PageSize either.
		if (userName != null) {
			params.put("UserName", userName);
			params.put("Type", type);
			params.put("Page", page);
			params.put("PageSize", pageSize);
			// The fingerprint joins userName and page only. For example, "bob" and page 3 give
			// getFingerPrint("bob3").
			params.put("FingerPrint", UserInfo.getFingerPrint(userName + page));
		}

		if (requestCache) {
			// 获取缓存
			String xml = ConfigPrefs.getString4(context, "getRankItemList");
			if (!TextUtils.isEmpty(xml)) {
				try {
					XmlDom xmlDom = new XmlDom(xml);
					ArrayList<UserEntity> list = CircleXmlParser.parseUserList(context, xmlDom, type);
					if (callback != null) {
						callback.onObjectResult(list);
					}
				} catch (Exception e) {

				}
			}
		}

		// RankItemCallback receives the type, so it can parse the response the same way as the
		// cached copy.
		NetworkUtils.request(context, rankListUrl(), params, XmlDom.class, false, new RankItemCallback(callback, requestCache, context,
				type));
	}

	/**
	 * 获取关注和粉丝列表
	 */
	public static void fetchFriendsAndFans(final Context context, String userName, final int type, final int page,
                                           final int pageSize, boolean requestCache, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (userName != null) {
			params.put("UserName", userName);
			params.put("Type", type);
			params.put("Page", page);
			params.put("PageSize", pageSize);

			// The fingerprint joins userName and page. Type and PageSize are not part of it.
			params.put("FingerPrint", UserInfo.getFingerPrint(userName + page));
		}

		if (requestCache) {
			// 获取缓存
			String xml = ConfigPrefs.getString4(context, "getFriendsAndFans" + type);
			if (!TextUtils.isEmpty(xml)) {
				try {
					XmlDom xmlDom = new XmlDom(xml);
					// The list type used for parsing comes from the Type element inside the cached
					// XML, not from the type argument. It is converted with StringUtils2.toInt.
					String listType = xmlDom.text("Type");
					ArrayList<UserEntity> list = CircleXmlParser.parseUserInfoList(context, xmlDom,
							StringUtils2.toInt(listType));
					if (callback != null) {
						callback.onObjectResult(list);
					}
				} catch (Exception e) {

				}
			}
		}

		// FriendsCallback receives the type and requestCache.
		NetworkUtils.request(context, friendsAndFansUrl(), params, XmlDom.class, false, new FriendsCallback(callback, requestCache,
				context, type));
	}

	/**
	 * 发红包到群
	 */
	public static void sendRedPacketToGroup(final Context context, String userName, int packetNum, int beanNum,
                                            String message, int packetType, int purpose, String roomID, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// All packet fields are added only for a non-null userName. Otherwise an empty map is
		// sent.
		if (userName != null) {
			params.put("UserName", userName);
			params.put("packetNum", packetNum);
			params.put("beanNum", beanNum);
			params.put("message", message);
			params.put("packetType", packetType);
			params.put("purpose", purpose);
			params.put("RoomID", roomID);
			// The fingerprint joins userName, beanNum, message and packetType. packetNum, purpose
			// and RoomID are sent without being part of it.
			params.put("FingerPrint", UserInfo.getFingerPrint(userName + beanNum + message + packetType));
		}

		// RedPacketCallback gets only the caller's callback, with no context.
		NetworkUtils.request(context, redPacketToGroupUrl(), params, XmlDom.class, false, new RedPacketCallback(callback));
	}

	/**
	 * 搜索好友
	 */
	public static void searchFriends(Context context, String userName, String keywords, int pageIndex, int pageSize,
                                     final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (userName != null) {
			params.put("UserName", userName);
			params.put("Keywords", keywords);
			params.put("Page", pageIndex);
			params.put("PageSize", pageSize);
			// The fingerprint joins userName and keywords. The page values are not part of it.
			params.put("FingerPrint", UserInfo.getFingerPrint(userName + keywords));
		}

		NetworkUtils.request(context, searchFriendsUrl(), params, XmlDom.class, false, new SearchFriendsCallback(callback, context));
	}

	/**
	 * 为日常任务保存标记
	 */
	public static void markToday(Context context, String Id) {
		// Stores today's formatted day under Id. isNewDay compares against this value, so the pair
		// allows once-per-day checks.
		Setting.savePref(context, Id, StringUtils.formatDay(System.currentTimeMillis()));
	}

	/**
	 * 保存标记
	 */
	public static void setFlagOn(Context context, String Id) {
		// Stores the text "true". Any value other than "false" makes isFlagOff return false.
		Setting.savePref(context, Id, "true");
	}

	/**
	 * 判断标记是否为false
	 */
	public static boolean isFlagOff(Context context, String Id) {
		// A key that was never written reads as "false", so an unset flag counts as off.
		String tag = Setting.getPref(context, Id, "false");
		if ("false".equals(tag)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断今天是否为一个新的日期
	 */
	public static boolean isNewDay(Context context, String Id) {
		// A missing key reads as "0" and is compared with today's formatted day. The result stays
		// true until markToday stores today's string under the same Id.
		String tag = Setting.getPref(context, Id, "0");
		String now = StringUtils.formatDay(System.currentTimeMillis());
		if (!now.equals(tag)) {
			return true;
		}

		return false;
	}

	/**
	 * 显示收到的魔豆提示
	 */
	public static void showCoinToast(Context context, String title, String coins) {
		// context must be an Activity: the cast throws for any other Context, before anything is
		// drawn.
		final Activity activity = (Activity) context;
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		// The overlay is added to android.R.id.content, so it covers the app's content area and
		// not the status bar.
		ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
		final RelativeLayout layout = new RelativeLayout(context);
		// The transparent RelativeLayout is sized to the screen values from the mobiletool
		// Setting. The animation listener gets this layout so the overlay can be taken down again.
		contentView.addView(layout, com.miraria.mobiletool.Setting.screenWidth,
				com.miraria.mobiletool.Setting.screenHeight);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		FontedTextView titleTxt = new FontedTextView(context);
		titleTxt.setTextColor(Color.WHITE);
		titleTxt.setTextSize(Setting.textSizeOf(16));
		titleTxt.setText(title);
		titleTxt.setGravity(Gravity.CENTER_VERTICAL);
		ImageView beanView = new ImageView(context);
		beanView.setImageResource(R.drawable.icon_coin);
		FontedTextView coinTxt = new FontedTextView(context);
		coinTxt.setTextColor(0xffffed22);
		coinTxt.setTextSize(Setting.textSizeOf(18));
		coinTxt.setText("+" + coins);
		coinTxt.setGravity(Gravity.CENTER_VERTICAL);

		// One margin value spaces both the coin icon and the amount from the item before them.
		int margin = Setting.toastMargin;

		LinearLayout.LayoutParams coinParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		coinParams.leftMargin = margin;
		coinParams.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams beanParams = new LinearLayout.LayoutParams(Setting.toastIconSize,
				Setting.toastIconSize);
		beanParams.leftMargin = margin;
		beanParams.gravity = Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		linearLayout.addView(titleTxt, lp);
		linearLayout.addView(beanView, beanParams);
		linearLayout.addView(coinTxt, coinParams);
		linearLayout.setBackgroundResource(R.drawable.toast_tip_bg);
		linearLayout.setPadding(Setting.toastPadding, Setting.toastPadding,
				Setting.toastPadding, Setting.toastPadding);

		RelativeLayout.LayoutParams toastParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		toastParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The toast row is centred horizontally. Its top edge sits at half the screen height plus
		// topOffset; for example, a screen height of 1920 and an offset of 0 give 960.
		toastParams.topMargin = Setting.screenHeight / 2 + com.miraria.mobiletool.Setting.topOffset;

		layout.addView(linearLayout, toastParams);
		MediaPlayer player = null;
		// Sound plays only when the "coins_sound" preference is true, which is the default. When
		// it is off, player stays null.
		if (StringUtils2.parseBoolean(com.miraria.mobiletool.Setting.getPref(context, "coins_sound", true))) {
			player = MediaPlayer.create(context, R.raw.coins);
			player.start();
		}
		final MediaPlayer finalPlayer = player;
		// The twelve alpha keyframes split the 3000 ms animation into eleven steps of about 273
		// ms. The row fades in during the first step, stays fully visible, and fades out during
		// the last.
		float[] values = { 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0 };
		ObjectAnimator an = ObjectAnimator.ofFloat(linearLayout, "alpha", values);
		an.setDuration(3000);
		// CoinAnimationListener gets the overlay, its parent view and the player, which may be
		// null when sound is off.
		an.addListener(new CoinAnimationListener(layout, contentView, finalPlayer));
		an.start();

		BombView bombView = new BombView(context);
		layout.addView(bombView);
		// The height is read right after addView, before any layout pass, so it is the row's
		// height before it has been measured.
		bombView.start(linearLayout.getHeight());

	}

	/**
	 * 可能执行随机任务
	 */
	public static void maybeRunRandomTask(Context context) {
		// The counter goes up on every call, even on days when the gate below is closed.
		randomTaskCounter++;
		if (isNewDay(context, "RandomTask")) {
			// The divisor is drawn again on every call, so the trigger point changes. For example,
			// counter 16 with a draw of 16 fires, and so does counter 30 with a draw of 15.
			int max = Setting.randomRange(15, 20);
			if ((randomTaskCounter % max) == 0) {
				// The counter is reset before the report is sent, so a failed request does not
				// cause an immediate repeat.
				randomTaskCounter = 0;
				runTask(context, Setting.getCurrentUserInfo(context).UserName, "RandomTask");
			}
		}
	}

	/**
	 * 报告任务
	 */
	public static void runTask(Context context, String userName, String taskCode) {
		// -1 tells reportTask to leave out NewsPageCount.
		reportTask(context, userName, taskCode, -1);
	}

	/**
	 * completeTask, finishTask, upload and reportMenuItem all forward to runTask with the same
	 * arguments. They differ only in name.
	 */
	public static void completeTask(Context context, String userName, String taskCode) {
		runTask(context, userName, taskCode);
	}

	public static void finishTask(Context context, String userName, String taskCode) {
		runTask(context, userName, taskCode);
	}

	public static void upload(Context context, String userName, String taskCode) {
		runTask(context, userName, taskCode);
	}

	public static void reportMenuItem(Context context, String userName, String taskCode) {
		runTask(context, userName, taskCode);
	}

	/**
	 * hasTask, isTaskPending and needsUpload all return isFlagOff for the task code. They are true
	 * until setFlagOn stores "true" under that code.
	 */
	public static boolean hasTask(Context context, String taskCode) {
		return isFlagOff(context, taskCode);
	}

	public static boolean isTaskPending(Context context, String taskCode) {
		return isFlagOff(context, taskCode);
	}

	public static boolean needsUpload(Context context, String taskCode) {
		return isFlagOff(context, taskCode);
	}

	/**
	 * Each time the menu opens, the shared random-task counter moves forward by one.
	 */
	public static void onMenuOpened(Context context) {
		maybeRunRandomTask(context);
	}

	/**
	 * Favorites are loaded from the online IE URL backup via fetchIeUrls.
	 */
	public static void loadFavorites(Context context, ResultCallback callback) {
		fetchIeUrls(context, callback);
	}

	/**
	 * 报告任务
	 */
	public static void reportTask(Context context, String userName, String taskCode, int newsPageCount) {

		// When nobody is logged in, the method returns silently. No request is made and no
		// callback runs.
		if (!Setting.isLoggedIn()) {
			// 用户没有登陆
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// A null userName sends an empty map, without a task code or fingerprint.
		if (userName != null) {
			params.put("UserName", userName);
			params.put("TaskCode", taskCode);

			if (newsPageCount != -1) {
				params.put("NewsPageCount", newsPageCount);
			}

			// The fingerprint joins userName and taskCode. NewsPageCount and AppID are not part of
			// it.
			params.put("FingerPrint", UserInfo.getFingerPrint(userName + taskCode));
			// Only the "AppRedPackage" task sends AppID, and its value is Setting.lockWallpaper.
			if ("AppRedPackage".equals(taskCode)) {
				params.put("AppID", Setting.lockWallpaper);
			}
		}

		// TaskCompleteCallback receives only taskCode and context. Callers of reportTask get no
		// callback of their own.
		NetworkUtils.request(context, addCoinsUrl(), params, XmlDom.class, false, new TaskCompleteCallback(
				taskCode, context));
	}

	/**
	 * Reply details are refreshed first. Then the task is marked in the "BeginnerTask" window, if
	 * that window is open.
	 */
	protected static void completeBeginnerTask(final Context context, String taskCode) {
		ToolHelper.updateReplyDetail(context);
		BaseWindow window = ToolHelper.findWindow(context, "BeginnerTask");

		// The window's content is cast to TaskListView. Content of any other type would throw
		// here.
		if (window != null) {
			((TaskListView) window.getContent()).markTaskCompleted(taskCode);
		}
	}

	/**
	 * 添加，删除，关注，取消关注好友
	 */
	public static void manageFriend(final Context context, String userName, String friendName, final int type,
                                    final ResultCallback callback) {

		// This request goes to Setting.toolsUrl, not siteUrl. The numeric type is sent as Operate.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		params.put("FriendUserName", friendName);
		params.put("Operate", type);
		// The fingerprint joins userName and friendName. The operation type is not part of it.
		params.put("FingerPrint", UserInfo.getFingerPrint(userName + friendName));
		Log.e("mycancle", friendManageUrl() + "?UserName=" + userName + "&FriendUserName=" + friendName + "&Operate="
				+ type + "&FingerPrint=" + UserInfo.getFingerPrint(userName + friendName));

		NetworkUtils.request(context, friendManageUrl(), params, XmlDom.class, false, new FriendManageCallback(callback,
				context));
	}

	/**
	 * 领取红包
	 */
	public static void redeemRedPacket(Context context, final String userName, final String redPacketCode,
                                       final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		// The packet code is sent under the key RedBagId.
		params.put("RedBagId", redPacketCode);
		params.put("FingerPrint", UserInfo.getFingerPrint(userName + redPacketCode));

		NetworkUtils.request(context, redPacketUrl(), params, XmlDom.class, false, new RedBagCallback(callback, context));
	}

	/**
	 * 获取与我相关列表
	 */
	public static void fetchAboutMeList(final Context context, final String userName, int pageIndex, int pageSize,
                                        final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		params.put("Page", pageIndex);
		params.put("PageSize", pageSize);
		// The fingerprint covers the user name only, so it is the same for every page.
		params.put("FingerPrint", UserInfo.getFingerPrint(userName));

		NetworkUtils.request(context, aboutMeListUrl(), params, XmlDom.class, false, new AboutMeCallback(callback, context));
	}

	/**
	 * 获取动态详情
	 */
	public static void fetchArticleDetail(final Context context, String userName, final String articleId,
                                          final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		// The fingerprint joins userName and articleId, the two fields this lookup sends besides
		// itself.
		params.put("UserName", userName);
		params.put("ArticleID", articleId);
		params.put("FingerPrint", UserInfo.getFingerPrint(userName + articleId));

		NetworkUtils.request(context, articleDetailUrl(), params, XmlDom.class, false, new ArticleDetailCallback(callback, context));
	}

	/**
	 * 未领取的红包列表
	 */
	public static void fetchRecoveryList(final Context context, final String userName, int page, int pageSize,
                                         final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		params.put("Page", page);
		params.put("PageSize", pageSize);
		// The fingerprint is the same for every page of this list. The same holds for the received
		// list below.
		params.put("FingerPrint", UserInfo.getFingerPrint(userName));

		NetworkUtils.request(context, recoveryListUrl(), params, XmlDom.class, false, new RecoveryListCallback(callback, context));
	}

	/**
	 * 红包退回
	 */
	public static void recoverRedBag(final Context context, final String userName, String articleId,
                                     final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		// The articleId argument is sent under RedbagId, which is the red bag being returned.
		params.put("RedbagId", articleId);
		params.put("FingerPrint", UserInfo.getFingerPrint(userName + articleId));

		NetworkUtils.request(context, recoveryRedBagUrl(), params, XmlDom.class, false, new RecoverRedBagCallback(callback));
	}

	/**
	 * 获取已领取的红包列表
	 */
	public static void fetchReceivedList(final Context context, String userName, int page, int pageSize,
                                         final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", userName);
		params.put("Page", page);
		params.put("PageSize", pageSize);
		params.put("FingerPrint", UserInfo.getFingerPrint(userName));

		// Follows the same pattern as fetchRecoveryList, with a different endpoint and callback
		// class.
		NetworkUtils.request(context, receivedListUrl(), params, XmlDom.class, false, new ReceivedListCallback(callback, context));
	}

	/**
	 * 获取自定义广告列表
	 */
	public static void fetchCustomAdList(final Context context, final ResultCallback callback) {

		// 获取缓存
		String xml = ConfigPrefs.getString4(context, "getCustomAdLists");
		// Cached ad XML is applied through CircleXmlParser.applyAdConfig before the network
		// request. The caller's callback is not called with the cached data.
		if (!TextUtils.isEmpty(xml)) {
			CircleXmlParser.applyAdConfig(context, xml);
		}

		UserInfo userInfo = Setting.getCurrentUserInfo(context);
		String username = Setting.urlEncode(userInfo.UserName);
		String nickname = Setting.urlEncode(TextUtils.isEmpty(userInfo.NickName) ? userInfo.UserName
				: userInfo.NickName);
		int sex = Setting.sexIndex(userInfo.getSex()) + 1;
		String headimg = Setting.urlEncode(userInfo.HeadIMG);

		// The URL is built by hand from the same user fields as buildShareUrl, with the head image
		// sent as headurl.
		String url = appListUrl() + "?username=" + username + "&nickname=" + nickname + "&sex=" + sex + "&headurl="
				+ headimg;

		// The address built above already contains "?", so channel, package and version are always
		// joined with "&".
		if (url.contains("?")) {
			url = url + "&channel=" + Setting.getChannel(context) + "&package=" + context.getPackageName() + "&ver="
					+ Setting.getVersionName();
		} else {
			url = url + "?channel=" + Setting.getChannel(context) + "&package=" + context.getPackageName() + "&ver="
					+ Setting.getVersionName();
		}
		// The params argument is null because everything is already in the URL. This request
		// passes true for the flag that most requests here pass as false.
		NetworkUtils.request(context, url, null, String.class, true, new CustomAdCallback(callback, context));
	}

	/**
	 * 获取全部自定义广告列表
	 */
	public static void fetchAllCustomAdList(final Context context, final ResultCallback callback) {
		// 获取缓存
		String xml = ConfigPrefs.getString4(context, "getAllCustomAdLists");
		// Uses a separate cache key from fetchCustomAdList and applies it the same way.
		if (!TextUtils.isEmpty(xml)) {
			CircleXmlParser.applyAdConfig(context, xml);
		}

		UserInfo userInfo = Setting.getCurrentUserInfo(context);
		String username = Setting.urlEncode(userInfo.UserName);
		String nickname = Setting.urlEncode(TextUtils.isEmpty(userInfo.NickName) ? userInfo.UserName
				: userInfo.NickName);
		int sex = Setting.sexIndex(userInfo.getSex()) + 1;
		String headimg = Setting.urlEncode(userInfo.HeadIMG);

		String url = appListNewUrl() + "?username=" + username + "&nickname=" + nickname + "&sex=" + sex + "&headurl="
				+ headimg;

		// The channel, package and version fields are always appended with "&", because the URL
		// above already has a query.
		url = url + "&channel=" + Setting.getChannel(context) + "&package=" + context.getPackageName() + "&ver="
				+ Setting.getVersionName();

		Log.e("devlog", "getAllCustomAdLists = " + url);

		NetworkUtils.request(context, url, null, String.class, true, new AllCustomAdCallback(callback, context));
	}

	/**
	 * 获取搜索关键字列表
	 */
	public static void fetchSearchKeyList(final Context context, String pagesize, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Only pagesize is sent, with no user name or fingerprint.
		params.put("pagesize", pagesize);

		NetworkUtils.request(context, searchKeyListUrl(), params, String.class, false, new SearchKeyCallback(callback));
	}

	/**
	 * 删除评论
	 */
	public static void deleteReply(Context context, String articleID, String UserName, String replyID,
                                   final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ArticleId", articleID);
		params.put("UserName", UserName);
		params.put("ReplyID", replyID);
		// The fingerprint joins UserName, articleID and replyID in that order.
		params.put("FingerPrint", UserInfo.getFingerPrint(UserName + articleID + replyID));

		NetworkUtils.request(context, deleteReplyUrl(), params, XmlDom.class, false, new DeleteReplyCallback(callback));
	}

	/**
	 * 获取热点新闻
	 */
	public static void fetchHotNews(Context context, String qid, String pageSize, final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();
		// Sends qid and pageSize with no fingerprint. The address comes from hotNewsUrl on
		// Setting.siteUrl.
		params.put("qid", qid);
		params.put("pageSize", pageSize);

		Log.d("devlog", "getHotNews = " + hotNewsUrl() + "?qid=" + qid + "&pageSize=" + pageSize);

		NetworkUtils.request(context, hotNewsUrl(), params, String.class, false, new HotNewsCallback(callback));
	}

	/**
	 * 保存笔记
	 */
	public static void saveNote(Context context, String note, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The current user is read again for each field, so name and fingerprint come from the
		// same call sequence.
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("Note", note);
		// The fingerprint joins the user name and the note text.
		params.put("FingerPrint",
				UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + note));

		NetworkUtils.request(context, saveNoteUrl(), params, XmlDom.class, false, new SaveNoteCallback(callback));
	}

	/**
	 * 获取笔记
	 */
	public static void fetchNoteHistory(Context context, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("FingerPrint",
				UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName));
		Log.i("devinfo",
				"getNoteHistory==" + getNoteUrl() + "?UserName=" + Setting.getCurrentUserInfo(context).UserName
						+ "&FingerPrint="
						+ UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName));

		NetworkUtils.request(context, getNoteUrl(), params, XmlDom.class, false, new NoteHistoryCallback(callback));
	}

	/**
	 * 删除笔记
	 */
	public static void deleteNote(Context context, int isAll, String noteID, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("IsAll", isAll);
		params.put("NoteID", noteID);
		// The fingerprint joins the user name, isAll and noteID as text. For example, "bob", 1 and
		// "7" give getFingerPrint("bob17").
		params.put("FingerPrint", UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + isAll
				+ noteID));
		Log.i("devinfo",
				"deleteNote==" + deleteNoteUrl() + "?UserName=" + Setting.getCurrentUserInfo(context).UserName
						+ "&IsAll=" + isAll + "&NoteID=" + noteID + "&FingerPrint="
						+ UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + isAll + noteID));

		NetworkUtils.request(context, deleteNoteUrl(), params, XmlDom.class, false, new DeleteNoteCallback(callback));
	}

	/**
	 * 保存配置（导入导出）
	 */
	public static void uploadConfigure(Context context, String userName, String zipName, final UploadCallback callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserName", userName);
		params.addBodyParameter("FingerPrint", UserInfo.getFingerPrint(userName));

		// zipName is the path where the backup archive is written before it is uploaded.
		File file = new File(zipName);
		try {
			// getParentFile is null for a bare file name. The NullPointerException is then caught
			// below, and the upload goes out without a file.
			file.getParentFile().mkdirs();
			// The app's "files" and "databases" folders under dataDir are zipped into one archive
			// with an empty base name.
			ZipUtil
					.zipFiles(file, "", new File(context.getApplicationInfo().dataDir, "files"), new File(
							context.getApplicationInfo().dataDir, "databases"));
			// The file part is attached only after zipping succeeds. On failure the stack trace is
			// printed and the POST is still sent.
			params.addBodyParameter("file", file);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// UploadConfigureCallback receives the archive file along with the context.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, saveConfigureUrl(), params, new UploadConfigureCallback(
				callback, context, file));
	}

	/**
	 * 获取配置
	 */
	public static void fetchConfigure(Context context, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("FingerPrint",
				UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName));

		// The backup is fetched with only the current user's name and fingerprint.
		NetworkUtils.request(context, getConfigureUrl(), params, XmlDom.class, false, new ConfigureCallback(callback));
	}

	/**
	 * 保存ie地址（在线备份）
	 */
	public static void saveIeUrls(Context context, String UrlCollection, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		// UrlCollection is sent as one field. Its text is also part of the fingerprint.
		params.put("UrlCollection", UrlCollection);
		params.put("FingerPrint",
				UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + UrlCollection));

		NetworkUtils.request(context, Setting.siteUrl + "api/SaveieUrl.aspx", params, XmlDom.class, false,
				new SaveIeUrlsCallback(callback));
	}

	/**
	 * 清空ie地址（在线备份）
	 */
	public static void clearIeUrls(Context context, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		// The same SaveieUrl.aspx endpoint is used with an empty UrlCollection and flag "0". The
		// fingerprint equals the one saveIeUrls would compute for an empty collection.
		params.put("UrlCollection", "");
		params.put("flag", "0");
		params.put("FingerPrint",
				UserInfo.getFingerPrint("" + Setting.getCurrentUserInfo(context).UserName));

		NetworkUtils.request(context, Setting.siteUrl + "api/SaveieUrl.aspx", params, XmlDom.class, false,
				new ClearIeUrlsCallback(callback));
	}

	/**
	 * 获取ie地址列表（在线备份）
	 */
	public static void fetchIeUrls(Context context, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("FingerPrint",
				UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName));

		// Reads the backup from GetIEUrl.aspx. loadFavorites also goes through this method.
		NetworkUtils.request(context, Setting.siteUrl + "api/GetIEUrl.aspx", params, XmlDom.class, false,
				new IeUrlsCallback(callback));
	}

	/**
	 * 发布漂流瓶
	 */
	public static void publishDriftBottle(Context context, int type, String content, String bottlePath,
                                          final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The fingerprint joins the user name and the bottle type. Content is not part of it.
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + type);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("FingerPrint", fingerPrint);
		params.put("Type", type);
		params.put("Content", content);
		// FingerPrint is put a second time with the same value. The HashMap keeps one entry, so
		// the request is unchanged.
		params.put("FingerPrint", fingerPrint);

		// The file part is attached only when a non-empty path is given. Text-only bottles send no
		// file.
		if (!TextUtils.isEmpty(bottlePath)) {
			File file = new File(bottlePath);
			params.put("file", file);
		}

		NetworkUtils.request(context, Setting.siteUrl + "api/PublishDriftBottle.aspx", params, XmlDom.class, false,
				new PublishBottleCallback(callback));
	}

	/**
	 * 捡漂流瓶
	 */
	public static void findDriftBottle(final Context context, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("FingerPrint", fingerPrint);

		// FindBottleCallback receives the context as well as the caller's callback.
		NetworkUtils.request(context, Setting.siteUrl + "api/FindDriftBottle.aspx", params, XmlDom.class, false,
				new FindBottleCallback(callback, context));
	}

	/**
	 * 获取自己的漂流瓶
	 */
	public static void fetchMyDriftBottles(final Context context, int pageIndex, int pageSize,
                                           final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("FingerPrint", fingerPrint);
		// Paging goes out under the lowercase keys pageIndex and pageSize, not the Page and
		// PageSize used by other lists here.
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);

		NetworkUtils.request(context, Setting.siteUrl + "api/GetMyDriftBottle.aspx", params, XmlDom.class, false,
				new MyBottlesCallback(callback, context));
	}

	/**
	 * 扔漂流瓶
	 */
	public static void throwDriftBottle(Context context, String bottleID, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The fingerprint joins the current user name and the bottle ID.
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + bottleID);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("FingerPrint", fingerPrint);
		params.put("BottleId", bottleID);

		NetworkUtils.request(context, Setting.siteUrl + "api/ThrowDriftBottle.aspx", params, XmlDom.class, false,
				new ThrowBottleCallback(callback));
	}

	/**
	 * 获取快捷应用菜单
	 */
	public static void fetchShortcutMenu(Context context, String userName, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		String fingerPrint = UserInfo.getFingerPrint(userName);
		params.put("UserName", userName);
		params.put("FingerPrint", fingerPrint);
		// Setting.isEnglish is sent as IsEnglish, so the server can answer in the matching
		// language.
		params.put("IsEnglish", Setting.isEnglish);

		NetworkUtils.request(context, Setting.siteUrl + "api/getShortcutMenu.aspx", params, XmlDom.class, false,
				new ShortcutMenuCallback(callback));
	}

	/**
	 * 保存快捷应用菜单
	 */
	public static void saveShortcutMenu(Context context, List<ChannelItem> list, final ResultCallback callback) {
		// A null list or one with fewer than 7 items returns at once. No request is made and the
		// callback is never called.
		if (list == null || list.size() < 7) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		String selectedCode = "";
		// Joins the item codes with commas and puts no comma after the last one. For example,
		// codes A to G give "A,B,C,D,E,F,G".
		for (int i = 0; i < list.size(); ) {
			int position = i;
			if (position + 1 == list.size()) {
				selectedCode = selectedCode + list.get(position).getCode();
			} else {
				selectedCode = selectedCode + list.get(position).getCode() + ",";
			}
			i = position + 1;
		}
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName
				+ selectedCode);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("SelectedCode", selectedCode);
		// The fingerprint goes out under the lowercase key fingerPrint. The make-money, invite,
		// tribute, coin-rank and mobi requests below use the same key.
		params.put("fingerPrint", fingerPrint);

		NetworkUtils.request(context, Setting.siteUrl + "api/SaveShortcutMenu.aspx", params, XmlDom.class, false,
				new SaveShortcutCallback(callback));
	}

	/**
	 * 赚钱资讯
	 */
	public static void fetchMakeMoneyInfo(Context context, final ResultCallback callback) {
		// Cached data is handed on as a raw XmlDom, not parsed into entities. The callback is
		// called without a null check, so it must be non-null whenever a cache exists.
		String xml = ConfigPrefs.getString4(context, "GetMakeMoneyInfos");
		if (!TextUtils.isEmpty(xml)) {
			try {
				callback.onObjectResult(new XmlDom(xml));
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}

		Map<String, Object> params = new HashMap<String, Object>();
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("fingerPrint", fingerPrint);

		Log.i("devlog",
				" GetMakeMoneyInfos = " + Setting.siteUrl + "api/makemoney/GetMakeMoneyInfos.aspx?UserName="
						+ Setting.getCurrentUserInfo(context).UserName + "&FingerPrint=" + fingerPrint);

		// MakeMoneyCallback receives the context along with the caller's callback.
		NetworkUtils.request(context, Setting.siteUrl + "api/makemoney/GetMakeMoneyInfos.aspx", params,
				XmlDom.class, false, new MakeMoneyCallback(callback, context));
	}

	/**
	 * 获取邀请码以及规则
	 */
	public static void fetchInviteInfo(final Context context, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("fingerPrint", fingerPrint);

		// Sends only the user name and its fingerprint. InviteInfoCallback turns the response into
		// results for the caller.
		NetworkUtils.request(context, Setting.siteUrl + "api/makemoney/GetInviteInfo.aspx", params, XmlDom.class, false,
				new InviteInfoCallback(callback));
	}

	/**
	 * 获取每日贡献列表
	 */
	public static void fetchApprenticeTributes(final Context context, int dateType, int pageIndex, int pageSize,
                                               final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The fingerprint joins the user name, dateType and pageIndex. For example, "bob", 1 and 2
		// give getFingerPrint("bob12").
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + dateType
				+ pageIndex);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("fingerPrint", fingerPrint);
		params.put("Date", dateType);
		params.put("Page", pageIndex);
		params.put("PageSize", pageSize);

		NetworkUtils.request(context, Setting.siteUrl + "api/makemoney/GetApprenticeTributeInfos.aspx",
				params, XmlDom.class, false, new ApprenticeCallback(callback));
	}

	/**
	 * 魔贝排行榜
	 */
	public static void fetchCoinRank(final Context context, int range, int pageIndex, int pageSize,
                                     final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Like the tribute request, the fingerprint joins the user name, range and pageIndex.
		// PageSize is not part of it.
		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName + range
				+ pageIndex);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("fingerPrint", fingerPrint);
		params.put("Range", range);
		params.put("Page", pageIndex);
		params.put("PageSize", pageSize);

		NetworkUtils.request(context, Setting.siteUrl + "api/makemoney/GetCoinRankInfos.aspx", params, XmlDom.class, false,
				new CoinRankCallback(callback));
	}

	/**
	 * 视频下载量增加
	 */
	public static void countVideoDownload(Context context, int videoID) {
		// The video ID goes straight into the query string. No params, user name or fingerprint
		// are sent, and the caller gets no callback.
		NetworkUtils.request(context, Setting.siteUrl + "api/SetVideoDownCount.aspx?id=" + videoID,
				null, XmlDom.class, false, new VideoDownCountCallback());
	}

	/**
	 * 发送验证码
	 */
	public static void sendVerifyCode(Context context, String Phone, int VerifyType, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();

		// The fingerprint joins the phone number and VerifyType.
		String fingerPrint = UserInfo.getFingerPrint(Phone + VerifyType);
		params.put("Phone", Phone);
		params.put("VerifyType", VerifyType);
		params.put("FingerPrint", fingerPrint);

		String url = sendVerifyCodeUrl();
		Log.d("devlog", "sendVerifyCode = " + url + "?Phone=" + Phone + "&VerifyType=" + VerifyType
				+ "&fingerPrint=" + fingerPrint);

		NetworkUtils.request(context, url, params, String.class, false, new SendVerifyCallback(callback));
	}

	/**
	 * 验证验证码
	 */
	public static void verifyCode(Context context, String Phone, String Code, int VerifyType,
                                  final ResultCallback callback) {

		String UserName = Setting.getCurrentUserInfo(context).UserName;

		Map<String, Object> params = new HashMap<String, Object>();

		// The fingerprint joins Phone, Code and the current user name. VerifyType is sent without
		// being part of it.
		String fingerPrint = UserInfo.getFingerPrint(Phone + Code + UserName);
		params.put("Phone", Phone);
		params.put("Code", Code);
		params.put("VerifyType", VerifyType);
		params.put("UserName", UserName);
		params.put("FingerPrint", fingerPrint);

		String url = verifyCodeUrl();
		Log.d("devlog", "verifyCode = " + url + "?Phone=" + Phone + "&Code=" + Code + "&UserName=" + UserName
				+ "&VerifyType=" + VerifyType + "&fingerPrint=" + fingerPrint);

		NetworkUtils.request(context, url, params, String.class, false, new VerifyCodeCallback(callback));
	}

	/**
	 * 手机号注册（type为1），否则重置密码
	 */
	public static void registerByPhone(Context context, String Phone, String Password, int type, final ResultCallback callback) {

		Map<String, Object> params = new HashMap<String, Object>();

		String fingerPrint = UserInfo.getFingerPrint(Phone + Password);
		params.put("Phone", Phone);
		// The password is put as it was received. register and loginWithPassword pass theirs
		// through DesUtil.encryptPassword.
		params.put("Password", Password);
		params.put("FingerPrint", fingerPrint);

		// type 1 sends to the phone-registration endpoint. Any other value sends the same fields
		// to the password-reset endpoint.
		String url = type == 1 ? registByPhoneUrl() : resetPasswordUrl();
		Log.d("devlog", "verifyCode = " + url + "?Phone=" + Phone + "&Password=***" + "&FingerPrint="
				+ fingerPrint);

		NetworkUtils.request(context, url, params, String.class, false,
				new RegisterPhoneCallback(callback));
	}

	/**
	 * 绑定第三方登录（SSO）
	 */
	public static void bindSsoLogin(Context context, String openID, String password, int SSOType,
                                    final ResultCallback callback) {

		String userName = Setting.getCurrentUserInfo(context).UserName;

		Map<String, Object> params = new HashMap<String, Object>();

		// The fingerprint joins the current user name, the open ID and SSOType. The password is
		// not part of it.
		String fingerPrint = UserInfo.getFingerPrint(userName + openID + SSOType);
		params.put("UserName", userName);
		params.put("OpenId", openID);
		params.put("password", password);
		params.put("SSOType", SSOType);
		params.put("FingerPrint", fingerPrint);

		String url = bindSsoLoginUrl();
		Log.d("devlog", "bindSSoLogin = " + url + "?UserName=" + userName + "&OpenId=" + openID + "&Password=***"
				+ "&SSOType=" + SSOType + "&fingerPrint=" + fingerPrint);

		NetworkUtils.request(context, url, params, String.class, false, new BindSsoCallback(callback));
	}

	/**
	 * 用户名密码登陆
	 */
	public static void loginWithPassword(Context context, String userName, String password,
                                         final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();

		// The fingerprint uses the plain password, while only the encrypted form is sent as
		// Password.
		String fingerPrint = UserInfo.getFingerPrint(userName + password);
		params.put("UserName", userName);
		params.put("Password", DesUtil.encryptPassword(password));
		params.put("FingerPrint", fingerPrint);

		String url = ssoLoginUrl();
		Log.d("devlog", "loginNew = " + url + "?UserName=" + userName + "&Password=***"
				+ "&FingerPrint=" + fingerPrint);

		NetworkUtils.request(context, url, params, String.class, false, new LoginCallback(callback));

	}

	/**
	 * 第三方登陆
	 */
	public static void loginWithSso(Context context, UserInfo userInfo, int SSOType, final ResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The fingerprint covers only the third-party ID. No local user name is sent, because this
		// call logs in through the external account.
		String fingerPrint = UserInfo.getFingerPrint(userInfo.ID);

		params.put("OpenId", userInfo.ID);
		params.put("NickName", userInfo.NickName);
		params.put("headPath", userInfo.HeadIMG);
		params.put("Sex", userInfo.Sex);
		params.put("SSOType", SSOType);
		params.put("FingerPrint", fingerPrint);

		String url = ssoLoginExUrl();
		Log.d("devlog",
				"loginNew = " + url + "?OpenId=" + userInfo.ID + "&NickName=" + userInfo.NickName + "&headPath="
						+ userInfo.HeadIMG + "&Sex=" + userInfo.Sex + "&SSOType=" + SSOType + "&FingerPrint="
						+ fingerPrint);
		NetworkUtils.request(context, url, params, String.class, false, new SsoLoginCallback(callback));
	}

	/**
	 * 获取SSO登陆列表
	 */
	public static void fetchSsoLoginList(Context context, final ResultCallback callback) {
		String userName = Setting.getCurrentUserInfo(context).UserName;
		Map<String, Object> params = new HashMap<String, Object>();
		// Sends the current user name and its fingerprint. SsoLoginListCallback turns the response
		// into results for the caller.
		String fingerPrint = UserInfo.getFingerPrint(userName);

		params.put("UserName", userName);
		params.put("FingerPrint", fingerPrint);

		String url = ssoLoginListUrl();
		Log.d("devlog", "getSSOLoginList = " + url + "?UserName=" + userName + "&FingerPrint=" + fingerPrint);
		NetworkUtils.request(context, url, params, String.class, false, new SsoLoginListCallback(callback));
	}

	/**
	 * 获取广告，软件，游戏列表
	 */
	public static void fetchAdList(Context context, final ResultCallback callback) {
		String url = adListUrl();
		Log.d("devlog", "geAdListData = " + url);
		// No parameters or fingerprint are sent. The whole request is the fixed address.
		NetworkUtils.request(context, url, null, String.class, false, new AdListCallback(callback));
	}

	public static void fetchGameList(Context context, int pkgType, final ResultCallback callback) {
		// pkgType goes into the query as "from", and the URL is the whole request.
		String url = gameListUrl() + "?from=" + pkgType;
		Log.e("devtrace", "getGameList:" + url);
		NetworkUtils.request(context, url, null, String.class, false, new GameListCallback(callback));
	}

	/**
	 * 获取魔币信息
	 */
	public static void fetchMobiInfo(Context context, final ResultCallback2 callback) {
		// This is the only request here that takes a ResultCallback2 instead of a ResultCallback.
		Map<String, Object> params = new HashMap<String, Object>();

		String fingerPrint = UserInfo.getFingerPrint(Setting.getCurrentUserInfo(context).UserName);
		params.put("UserName", Setting.getCurrentUserInfo(context).UserName);
		params.put("fingerPrint", fingerPrint);

		String url = Setting.siteUrl + "api/sso/getMobiInfo.aspx";
		NetworkUtils.request(context, url, params, String.class, false, new MobiInfoCallback(callback));

	}

	/**
	 * 上传回调
	 */
	public interface UploadCallback {
		/**
		 * UploadCallback is the listener for the multipart HttpUtils posts: publishArticle,
		 * publishVideoWallpaper and uploadConfigure.
		 */
		void onProgress(double progress);

		void onObjectResult(Object result);

		void onResult(String result);

		void onFailure(String message);
	}

	/**
	 * 请求结果回调
	 */
	public interface ResultCallback {
		/**
		 * ResultCallback is the listener for every NetworkUtils request here. The cached-list
		 * fetchers call onObjectResult on it directly, with parsed entities or an XmlDom, before
		 * the network response arrives.
		 */
		void onObjectResult(Object result);

		void onResult(String result);

		void onMessage(String message);

		void onFailure(String message);
	}
}
