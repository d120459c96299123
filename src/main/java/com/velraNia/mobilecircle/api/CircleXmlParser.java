/*
 * Turns server responses into the app's entity objects: one JSON user record, plus XML parsed
 * through XmlDom for articles and their replies, rankings, user lists, tasks, goods, red bags,
 * reply notices, bottles, ranges and ads. Every method is static, and all but the ad methods only
 * read their input and return new objects. The ad methods keep state instead: applyAdConfig fills
 * the static Setting lists and clearAdConfig empties them. Article, reply-page and notice parsing
 * all build the same display text of replies joined by newlines, and parseArticleReplies depends
 * on the "more>>>" tail that parseArticleList adds.
 */
package com.velraNia.mobilecircle.api;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.AboutMe;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.entity.Article2praisedEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.AttentationResultEntity;
import com.velraNia.mobilecircle.entity.Bottle;
import com.velraNia.mobilecircle.entity.GoodsEntity;
import com.velraNia.mobilecircle.entity.HtmlAdInfo;
import com.velraNia.mobilecircle.entity.Range;
import com.velraNia.mobilecircle.entity.RankListEntity;
import com.velraNia.mobilecircle.entity.RedBagDetail;
import com.velraNia.mobilecircle.entity.RedBagEntity;
import com.velraNia.mobilecircle.entity.TaskEntity;
import com.velraNia.mobilecircle.entity.TaskListEntity;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主要用于分析请求后的返回数据
 *
 */
public class CircleXmlParser {

	/**
	 * 从JSON加载用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static UserInfo loadUserInfo(Context context, String strJson,String userName,String password, boolean remember) {

		// A null JSON string yields null before any parsing is tried.
		if (strJson == null){
			return null;
		}

		// Values passed by the caller are applied on top of this parsed record, so the order of
		// the steps below decides which value wins.
		UserInfo userInfo = JsonParser.fromJson(UserInfo.class, strJson);

		// 传入密码时覆盖
		if(!TextUtils.isEmpty(password)){
			// Any non-empty password passed in replaces the parsed one, even when the JSON already
			// carried a password.
			userInfo.Password = password;
		}
		// 用户名为空时使用传入的用户名
		if(!TextUtils.isEmpty(userName)){
			// The passed user name is only a fallback: it is used when the parsed UserName is
			// empty, and a parsed name always wins.
			if(TextUtils.isEmpty(userInfo.UserName)){
				userInfo.UserName = userName;
			}
		}

		// TextUtils.isEmpty is true for both null and "", so from here on Password is never null
		// and callers can use it without a null check.
		if (TextUtils.isEmpty(userInfo.Password)){
			userInfo.Password = "";
		}

		return userInfo;
	}

	/**
	 * 检查指纹
	 * 
	 * @param xmlDom
	 * @param fingerPrint
	 * @return
	 */
	public static int parseFingerPrintResult(XmlDom xmlDom, String fingerPrint) {
		// Returns 0 when either argument is null or when the response's FingerPrint differs from
		// the expected one. Only a matching fingerprint lets the "success" value through,
		// converted by StringUtils2.toInt.
		if (xmlDom != null && fingerPrint != null) {
			String xmlFingerPrint = StringUtils2.safeString(xmlDom.text("FingerPrint"));
			if (fingerPrint.equals(xmlFingerPrint)) {
				return StringUtils2.toInt(xmlDom.text("success"));
			} else
				return 0;
		}
		return 0;
	}

	/**
	 * 解析帖子列表
	 * 
	 * @param context
	 * @param xmlDom
	 * @return
	 */
	public static List<ArticleEntity> parseArticleList(Context context, XmlDom xmlDom) {
		// A null DOM, a missing ArticleList tag or a null list of Article tags all return null,
		// not an empty list. An ArticleList with no Article children returns an empty list.
		if (xmlDom == null)
			return null;

		List<ArticleEntity> list = new ArrayList<ArticleEntity>();
		final XmlDom tagArticle = xmlDom.tag("ArticleList");
		if (tagArticle == null)
			return null;

		List<XmlDom> tagArticles = tagArticle.tags("Article");
		if (tagArticles == null)
			return null;

		for (XmlDom articleTag : tagArticles) {
			ArticleEntity articleEntity = new ArticleEntity();
			articleEntity.setmID(StringUtils2.safeString(articleTag.text("ID")));
			articleEntity.setmInfoID(StringUtils2.safeString(articleTag.text("InfoID")));
			articleEntity.setmInfoType(StringUtils2.safeString(articleTag.text("InfoType")));
			articleEntity.setmUserName(StringUtils2.safeString(articleTag.text("UserName")));
			articleEntity.setmNickName(StringUtils2.safeString(articleTag.text("NickName")));
			articleEntity.setmHeadImg((StringUtils2.safeString(articleTag.text("HeadImg"))));
			articleEntity.setmPublishTime(StringUtils2.safeString(articleTag.text("PublishTime")));
			articleEntity.setmRelationship(StringUtils2.safeString(articleTag.text("Relationship")));
			articleEntity.setmContent(StringUtils2.safeString(articleTag.text("Content")));
			articleEntity.setAdStr(StringUtils2.safeString(articleTag.text("AdInfo")));
			articleEntity.setmVisitCount(StringUtils2.safeString(articleTag.text("VisitCount")));
			// Praise and reply counts go through toNumber while the other fields stay strings.
			// ReplyCount is compared below with the number of reply tags to decide whether the
			// "more" tail is shown.
			articleEntity.setPraisedCount(StringUtils2.toNumber(articleTag.text("PraisedCount")));
			articleEntity.setReplyCount(StringUtils2.toNumber(articleTag.text("ReplyCount")));
			articleEntity.setmMemberType(StringUtils2.safeString(articleTag.text("MemberType")));
			articleEntity.setRangeType(StringUtils2.safeString(articleTag.text("RangeType")));
			articleEntity.setLatitude(StringUtils2.safeString(articleTag.text("Latitude")));
			articleEntity.setLongitude(StringUtils2.safeString(articleTag.text("Longitude")));
			articleEntity.setLocation(StringUtils2.safeString(articleTag.text("Location")));
			// IsPraised from the server is kept only when Setting.memberExpireDate() returns true;
			// otherwise the flag is forced to "0".
			if (Setting.memberExpireDate()) {
				articleEntity.setmIsPraised(StringUtils2.safeString(articleTag.text("IsPraised")));
			} else {
				articleEntity.setmIsPraised("0");
			}

			// 是否收藏
			articleEntity.setmIsFavorite(StringUtils2.safeString(articleTag.text("IsFavorite")));
			// 公开、私密
			articleEntity.setIsPublic(StringUtils2.safeString(articleTag.text("IsPublic")));
			// 过期时间
			articleEntity.setExpireTime(StringUtils2.safeString(articleTag.text("ExpireTime")));

			// setmFileList is called only when at least one File tag exists, so an article without
			// files keeps whatever file list ArticleEntity starts with.
			List<Article2FileEntity> listFile = new ArrayList<Article2FileEntity>();
			XmlDom fileList = articleTag.tag("FileList");
			if (fileList != null) {
				List<XmlDom> files = fileList.tags("File");
				if (files != null && files.size() > 0) {
					for (XmlDom fileTag : files) {
						Article2FileEntity fileEntity = new Article2FileEntity();
						fileEntity.setmUrl(StringUtils2.safeString(fileTag.text("Url")));
						fileEntity.setmSmallUrl(StringUtils2.safeString(fileTag.text("SmallUrl")));
						fileEntity.setmFileSize(StringUtils2.safeString(fileTag.text("FileSize")));
						fileEntity.setmExt(StringUtils2.safeString(fileTag.text("Ext")));
						listFile.add(fileEntity);

					}
					articleEntity.setmFileList(listFile);
				}
			}

			// The praised list is always set, empty if there is no PraisedList. The joined
			// nickname text is set only when the Praised tags list is non-null.
			List<Article2praisedEntity> listPraised = new ArrayList<Article2praisedEntity>();
			XmlDom PraisedList = articleTag.tag("PraisedList");
			if (PraisedList != null) {
				List<XmlDom> Praises = PraisedList.tags("Praised");
				if (Praises != null) {
					// 点赞显示
					String showPraised = "";
					// 显示所有赞
					for (XmlDom praiseTag : Praises) {
						Article2praisedEntity praisedEntity = new Article2praisedEntity();
						praisedEntity.setmUserName(StringUtils2.safeString(praiseTag.text("UserName")));
						praisedEntity.setmUserNick(StringUtils2.safeString(praiseTag.text("UserNick")));
						listPraised.add(praisedEntity);
						// Nicknames are joined with "、": nicks A, B, C give "A、B、C". While the
						// text so far is still empty the next nick replaces it, so "", "B" gives
						// "B".
						if (!TextUtils.isEmpty(showPraised)) {
							showPraised += "、" + praisedEntity.getmUserNick();
						} else {
							showPraised = praisedEntity.getmUserNick();
						}
					}
					articleEntity.setStrPraised(showPraised);
				}
			}
			articleEntity.setmPraisedList(listPraised);

			// Each reply is shown as "nick: content", or "nick" + R.string.reply + "toNick:
			// content" when a target nick exists. The lines are joined with newlines.
			List<Article2ReplyEntity> listReply = new ArrayList<Article2ReplyEntity>();
			XmlDom ReplyList = articleTag.tag("ReplyList");
			if (ReplyList != null) {
				// 回复显示
				String showReply = "";

				List<XmlDom> Replies = ReplyList.tags("Reply");
				if (Replies != null) {
					// 显示所有回复
					int count = 0;
					for (XmlDom replyTag : Replies) {
						// count is the 1-based position of the reply, used to put "\n" after every
						// reply but the last. Three replies give "a: x\nb: y\nc: z".
						count++;

						// 回复内容
						Article2ReplyEntity replyEntity = new Article2ReplyEntity();
						replyEntity.setmID(StringUtils2.safeString(replyTag.text("ID")));
						replyEntity.setmUserName(StringUtils2.safeString(replyTag.text("UserName")));
						replyEntity.setmUserNick(StringUtils2.safeString(replyTag.text("UserNick")));
						replyEntity.setToUserName(StringUtils2.safeString(replyTag.text("ToUserName")));
						replyEntity.setToUserNick(StringUtils2.safeString(replyTag.text("ToUserNick")));
						replyEntity.setmContent(StringUtils2.safeString(replyTag.text("Content")));
						listReply.add(replyEntity);
						String showReplyElement = "";

						String userNick = replyEntity.getmUserNick();
						String toUserNick = replyEntity.getToUserNick();
						String content = replyEntity.getmContent();
						// The localized reply word is looked up on every pass. Example: UserNick
						// "Ann", ToUserNick "Bob", Content "hi" gives "Ann" + reply + "Bob: hi".
						String reply = context.getString(R.string.reply);
						if (TextUtils.isEmpty(toUserNick)) {
							showReplyElement = userNick + ": " + content;
						} else {
							showReplyElement = userNick + reply + toUserNick + ": " + content;
						}
						// 最后一条之前换行
						if (count < Replies.size()) {
							showReplyElement += "\n";
						}
						showReply += showReplyElement;
					}

					// When the response holds fewer reply tags than ReplyCount, "\n" +
					// R.string.more + ">>>" is appended. For example, 3 tags with ReplyCount 10
					// adds the tail. parseArticleReplies removes exactly this text when it appends
					// later pages.
					if (Replies.size() < articleEntity.getReplyCount()) {
						showReply += "\n" + context.getString(R.string.more) + ">>>";
					}
				}
				// The reply text is set only when a ReplyList tag exists. The reply list itself is
				// always set, possibly empty.
				articleEntity.setStrReply(showReply);
			}
			articleEntity.setmReplyList(listReply);

			list.add(articleEntity);
		}
		return list;
	}

	/**
	 * 设置帖子回复
	 * 
	 * @param context
	 * @param xmlDom
	 * @return
	 */
	public static ArticleEntity parseArticleReplies(Context context, XmlDom xmlDom, ArticleEntity article, int pageIndex) {
		// Returns null for a null DOM or a missing ReplyList. Otherwise it changes the passed
		// article in place and returns that same object, so article must be non-null.
		if (xmlDom == null)
			return null;

		if (xmlDom.tag("ReplyList") == null)
			return null;

		List<Article2ReplyEntity> listReply = new ArrayList<Article2ReplyEntity>();
		XmlDom ReplyList = xmlDom.tag("ReplyList");
		if (ReplyList != null) {
			// 回复显示
			String showReply = "";

			List<XmlDom> Replies = ReplyList.tags("Reply");
			if (Replies != null) {
				// 显示所有回复
				int count = 0;
				// This builds the page's text the same way parseArticleList does: "\n" between
				// replies, none after the last.
				for (XmlDom replyTag : Replies) {
					count++;

					// 回复内容
					Article2ReplyEntity replyEntity = new Article2ReplyEntity();
					replyEntity.setmID(StringUtils2.safeString(replyTag.text("ID")));
					replyEntity.setmUserName(StringUtils2.safeString(replyTag.text("UserName")));
					replyEntity.setmUserNick(StringUtils2.safeString(replyTag.text("UserNick")));
					replyEntity.setToUserName(StringUtils2.safeString(replyTag.text("ToUserName")));
					replyEntity.setToUserNick(StringUtils2.safeString(replyTag.text("ToUserNick")));
					replyEntity.setmContent(StringUtils2.safeString(replyTag.text("Content")));
					listReply.add(replyEntity);
					String showReplyElement = "";

					String userNick = replyEntity.getmUserNick();
					String toUserNick = replyEntity.getToUserNick();
					String content = replyEntity.getmContent();
					String reply = context.getString(R.string.reply);
					if (TextUtils.isEmpty(toUserNick)) {
						showReplyElement = userNick + ": " + content;
					} else {
						showReplyElement = userNick + reply + toUserNick + ": " + content;
					}
					// 最后一条之前换行
					if (count < Replies.size()) {
						showReplyElement += "\n";
					}
					showReply += showReplyElement;
				}
			}

			// 非首页时追加到已有的回复列表
			if (article.getmReplyList() != null && pageIndex != 0) {
				article.getmReplyList().addAll(listReply);
				// 除去"更多"
				showReply = article.getStrReply().replace(context.getString(R.string.more) + ">>>", "") + showReply;
			} else {
				// For page 0, or when the article has no list yet, the list and the text are
				// replaced by this page alone.
				article.setmReplyList(listReply);
			}

			// The check uses the accumulated list size against ReplyCount. With 20 loaded and
			// ReplyCount 25 the tail is added again; at 25 of 25 it is not.
			if (article.getmReplyList().size() < article.getReplyCount()) {
				showReply += "\n" + context.getString(R.string.more) + ">>>";
			}

			article.setStrReply(showReply);
		}

		return article;
	}

	/**
	 * 解析排行榜
	 * 
	 * @param context
	 * @param xmlDom
	 * @return
	 */
	public static RankListEntity parseRankList(Context context, XmlDom xmlDom) {
		// Reads three optional sections, StartList, CircleList and ThemeList. Each has its own
		// rank value and UserInfo children. A missing section leaves its rank unset and its list
		// empty.
		if (xmlDom == null)
			return null;

		RankListEntity rankListEntity = new RankListEntity();
		ArrayList<UserEntity> startList = new ArrayList<UserEntity>();
		ArrayList<UserEntity> circleList = new ArrayList<UserEntity>();
		ArrayList<UserEntity> themeList = new ArrayList<UserEntity>();

		XmlDom startListLable = xmlDom.tag("StartList");
		if (startListLable != null) {

			rankListEntity.setStartRank(StringUtils2.toInt(StringUtils2.safeString(startListLable.text("StartRank"))));
			List<XmlDom> userInfoList = startListLable.tags("UserInfo");

			if (userInfoList != null) {

				for (XmlDom userTag : userInfoList) {

					UserEntity userEntity = new UserEntity();
					userEntity.setHeadUrl(StringUtils2.safeString(userTag.text("HeadUrl")));
					userEntity.setUserId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("UserID"))));
					userEntity.setName(StringUtils2.safeString(userTag.text("UserName")));
					userEntity.setNickName(StringUtils2.safeString(userTag.text("NickName")));
					// The three sections map the same user fields and differ only in the count
					// they read: BeanNum here, PostNum for circles, ThemeNum for themes.
					userEntity.setBeanNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("BeanNum"))));
					userEntity.setFansNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("FansNum"))));
					userEntity.setRelationship(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Relationship"))));
					userEntity.setObtainBean(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Modou"))));
					userEntity.setRedPacketId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("RedbagId"))));
					userEntity.setSign(StringUtils2.safeString(userTag.text("Sign")));

					startList.add(userEntity);
				}
			}
		}
		XmlDom circleListLabel = xmlDom.tag("CircleList");
		if (circleListLabel != null) {

			rankListEntity.setCircleRank(StringUtils2.toInt(StringUtils2.safeString(circleListLabel.text("CircleRank"))));
			List<XmlDom> userInfoList = circleListLabel.tags("UserInfo");

			if (userInfoList != null) {

				for (XmlDom userTag : userInfoList) {

					UserEntity userEntity = new UserEntity();
					userEntity.setHeadUrl(StringUtils2.safeString(userTag.text("HeadUrl")));
					userEntity.setUserId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("UserID"))));
					userEntity.setName(StringUtils2.safeString(userTag.text("UserName")));
					userEntity.setNickName(StringUtils2.safeString(userTag.text("NickName")));
					userEntity.setPostNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("PostNum"))));
					userEntity.setFansNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("FansNum"))));
					userEntity.setRelationship(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Relationship"))));
					userEntity.setObtainBean(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Modou"))));
					userEntity.setRedPacketId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("RedbagId"))));
					userEntity.setSign(StringUtils2.safeString(userTag.text("Sign")));

					circleList.add(userEntity);
				}
			}
		}

		XmlDom themeListLabel = xmlDom.tag("ThemeList");
		if (themeListLabel != null) {

			rankListEntity.setThemeRank(StringUtils2.toInt(StringUtils2.safeString(themeListLabel.text("ThemeRank"))));

			List<XmlDom> userInfoList = themeListLabel.tags("UserInfo");

			if (userInfoList != null) {

				for (XmlDom userTag : userInfoList) {

					UserEntity userEntity = new UserEntity();
					userEntity.setHeadUrl(StringUtils2.safeString(userTag.text("HeadUrl")));
					userEntity.setUserId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("UserID"))));
					userEntity.setName(StringUtils2.safeString(userTag.text("UserName")));
					userEntity.setNickName(StringUtils2.safeString(userTag.text("NickName")));
					userEntity.setThemeNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("ThemeNum"))));
					userEntity.setFansNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("FansNum"))));
					userEntity.setRelationship(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Relationship"))));
					userEntity.setObtainBean(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Modou"))));
					userEntity.setRedPacketId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("RedbagId"))));
					userEntity.setSign(StringUtils2.safeString(userTag.text("Sign")));

					themeList.add(userEntity);
				}
			}
		}

		// All three lists are always set, even when empty, so callers get non-null lists whenever
		// the DOM was non-null.
		rankListEntity.setStartList(startList);
		rankListEntity.setCircleList(circleList);
		rankListEntity.setThemeList(themeList);

		return rankListEntity;
	}

	/**
	 * 解析用户列表
	 * 
	 * @return
	 */
	public static ArrayList<UserEntity> parseUserList(Context context, XmlDom xmlDom, int tabIndex) {
		// Only a null DOM returns null; a missing UserList or UserInfo list gives an empty list.
		if (xmlDom == null)
			return null;

		ArrayList<UserEntity> list = new ArrayList<UserEntity>();

		XmlDom userList = xmlDom.tag("UserList");
		if (userList != null) {

			List<XmlDom> userInfoList = userList.tags("UserInfo");
			if (userInfoList != null) {

				for (XmlDom userTag : userInfoList) {

					UserEntity userEntity = new UserEntity();
					userEntity.setUserId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("UserID"))));
					userEntity.setHeadUrl(StringUtils2.safeString(userTag.text("HeadUrl")));
					userEntity.setNickName(StringUtils2.safeString(userTag.text("NickName")));
					userEntity.setName(StringUtils2.safeString(userTag.text("UserName")));
					userEntity.setFansNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("FansNum"))));
					userEntity.setRelationship(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Relationship"))));
					// bean num
					if (tabIndex == 1) {
						userEntity.setBeanNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Num"))));
					}
					// post num
					else if (tabIndex == 2) {
						userEntity.setPostNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Num"))));
					}
					// theme num
					else if (tabIndex == 3) {
						userEntity.setThemeNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Num"))));
					}
					userEntity.setObtainBean(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Modou"))));
					userEntity.setRedPacketId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("RedbagId"))));
					userEntity.setSign(StringUtils2.safeString(userTag.text("Sign")));

					list.add(userEntity);

				}

			}

		}

		return list;
	}

	/**
	 * 解析用户列表(含与自己的关系)
	 * 
	 * @return
	 */
	public static ArrayList<UserEntity> parseUserInfoList(Context context, XmlDom xmlDom, int type) {
		// Same UserInfoList layout as parseSimpleUserInfoList, plus Modou, RedbagId and the
		// caller's type stamped unchanged on every entity.
		if (xmlDom == null)
			return null;

		ArrayList<UserEntity> list = new ArrayList<UserEntity>();

		XmlDom userInfoList = xmlDom.tag("UserInfoList");
		if (userInfoList != null) {
			List<XmlDom> userInfos = userInfoList.tags("UserInfo");
			if (userInfos != null) {
				for (XmlDom userTag : userInfos) {
					UserEntity userEntity = new UserEntity();
					userEntity.setUserId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("UserID"))));
					userEntity.setName(StringUtils2.safeString(userTag.text("UserName")));
					userEntity.setNickName(StringUtils2.safeString(userTag.text("NickName")));
					userEntity.setHeadUrl(StringUtils2.safeString(userTag.text("HeadUrl")));
					userEntity.setThemeNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("ThemeNum"))));
					userEntity.setFansNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("FansNum"))));
					userEntity.setRelationship(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Relationship"))));
					userEntity.setSign(StringUtils2.safeString(userTag.text("Sign")));
					userEntity.setObtainBean(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Modou"))));
					userEntity.setRedPacketId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("RedbagId"))));
					userEntity.setType(type);

					list.add(userEntity);
				}
			}
		}
		return list;
	}

	/**
	 * 解析用户列表(不含红包信息)
	 * 
	 * @return
	 */
	public static ArrayList<UserEntity> parseSimpleUserInfoList(Context context, XmlDom xmlDom) {
		// Reads the same UserInfoList/UserInfo tags as parseUserInfoList but leaves out Modou,
		// RedbagId and type.
		if (xmlDom == null)
			return null;

		ArrayList<UserEntity> list = new ArrayList<UserEntity>();

		XmlDom userInfoList = xmlDom.tag("UserInfoList");
		if (userInfoList != null) {
			List<XmlDom> userInfos = userInfoList.tags("UserInfo");
			if (userInfos != null) {
				for (XmlDom userTag : userInfos) {
					UserEntity userEntity = new UserEntity();
					userEntity.setUserId(StringUtils2.toInt(StringUtils2.safeString(userTag.text("UserID"))));
					userEntity.setName(StringUtils2.safeString(userTag.text("UserName")));
					userEntity.setNickName(StringUtils2.safeString(userTag.text("NickName")));
					userEntity.setHeadUrl(StringUtils2.safeString(userTag.text("HeadUrl")));
					userEntity.setThemeNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("ThemeNum"))));
					userEntity.setFansNum(StringUtils2.toInt(StringUtils2.safeString(userTag.text("FansNum"))));
					userEntity.setRelationship(StringUtils2.toInt(StringUtils2.safeString(userTag.text("Relationship"))));
					userEntity.setSign(StringUtils2.safeString(userTag.text("Sign")));
					list.add(userEntity);
				}
			}
		}

		return list;
	}

	/*
	 * 解析任务列表
	 */
	public static TaskListEntity parseTaskList(Context context, XmlDom xmlDom) {
		// Splits beginner tasks and today's tasks into completed and not-completed lists by
		// Status. It also reads the goods list and the current coins. Only a null DOM returns
		// null.
		if (xmlDom == null)
			return null;

		TaskListEntity taskListEntity = new TaskListEntity();
		ArrayList<TaskEntity> bnTaskConplete = new ArrayList<TaskEntity>();
		ArrayList<TaskEntity> bnTaskNotConplete = new ArrayList<TaskEntity>();
		ArrayList<TaskEntity> tdTaskConplete = new ArrayList<TaskEntity>();
		ArrayList<TaskEntity> tdTaskNotConplete = new ArrayList<TaskEntity>();

        // IsOtherDoTask and CurrentCoins are read from the response root, not from a task tag.
        taskListEntity.setIsOtherDoTask(StringUtils2.toInt(xmlDom.text("IsOtherDoTask")));

		// 解析新手任务列表
		XmlDom beginnerTaskList = xmlDom.tag("BeginnerTaskList");
		if (beginnerTaskList != null) {

			List<XmlDom> beginnerTask = beginnerTaskList.tags("BeginnerTask");
			if (beginnerTask != null) {

				for (XmlDom taskTag : beginnerTask) {

					TaskEntity taskEntity = new TaskEntity();
					taskEntity.setTaskId(StringUtils2.toInt(StringUtils2.safeString(taskTag.text("ID"))));
					taskEntity.setTaskName(StringUtils2.safeString(taskTag.text("Name")));
					taskEntity.setDetail(StringUtils2.safeString(taskTag.text("Detail")));
					taskEntity.setRewardBean(StringUtils2.toInt(StringUtils2.safeString(taskTag.text("Coins"))));
					taskEntity.setTaskCode(StringUtils2.safeString(taskTag.text("TaskCode")));
					taskEntity.setIconUrl(StringUtils2.safeString(taskTag.text("Icon")));
					taskEntity.setTaskSort(StringUtils2.safeString(taskTag.text("TaskSort")));
					int status = StringUtils2.toInt(StringUtils2.safeString(taskTag.text("Status")));

					taskEntity.setStatus(status);

					// Status 0 goes to the not-completed list and 1 to the completed list. A task
					// with any other status is parsed but added to neither list.
					if (status == 0) {
						bnTaskNotConplete.add(taskEntity);
					} else if (status == 1) {
						bnTaskConplete.add(taskEntity);
					}

				}
			}
		}

		// 解析日常任务列表
		XmlDom todayTaskList = xmlDom.tag("TodayTaskList");
		if (todayTaskList != null) {

			List<XmlDom> todayTask = todayTaskList.tags("TodayTask");
			if (todayTask != null) {

				for (XmlDom taskTag : todayTask) {

					TaskEntity taskEntity = new TaskEntity();
					taskEntity.setTaskId(StringUtils2.toInt(StringUtils2.safeString(taskTag.text("ID"))));
					taskEntity.setTaskName(StringUtils2.safeString(taskTag.text("Name")));
					taskEntity.setDetail(StringUtils2.safeString(taskTag.text("Detail")));
					taskEntity.setRewardBean(StringUtils2.toInt(StringUtils2.safeString(taskTag.text("Coins"))));
					taskEntity.setTaskCode(StringUtils2.safeString(taskTag.text("TaskCode")));
					taskEntity.setIconUrl(StringUtils2.safeString(taskTag.text("Icon")));
					taskEntity.setTaskSort(StringUtils2.safeString(taskTag.text("TaskSort")));
					int status = StringUtils2.toInt(StringUtils2.safeString(taskTag.text("Status")));

					taskEntity.setStatus(status);

					// Today's tasks follow the same status split as beginner tasks, into their own
					// pair of lists.
					if (status == 0) {
						tdTaskNotConplete.add(taskEntity);
					} else if (status == 1) {
						tdTaskConplete.add(taskEntity);
					}

				}
			}
		}

		// The four task lists are always set, even when empty.
		taskListEntity.setBnTaskConpleted(bnTaskConplete);
		taskListEntity.setBnTaskNotConpleted(bnTaskNotConplete);
		taskListEntity.setTdTaskConpleted(tdTaskConplete);
		taskListEntity.setTdTaskNotConpleted(tdTaskNotConplete);

		// 解析积分兑换商品
		XmlDom hotExchangeList = xmlDom.tag("HotExchangeList");
		// The HotExchangeList tag itself is passed to parseGoodsList, which reads its Goods tags.
		// When the tag is missing, setHotExchange is never called.
		if (hotExchangeList != null) {

			taskListEntity.setHotExchange(parseGoodsList(context, hotExchangeList));

		}

        String curCoins = StringUtils2.safeString(xmlDom.text("CurrentCoins"));
		taskListEntity.setCurCoins(curCoins);

		return taskListEntity;
	}

	/**
	 * 解析商品列表
	 */
	public static ArrayList<GoodsEntity> parseGoodsList(Context context, XmlDom xmlDom) {

		// Expects a container tag rather than the whole response; parseTaskList passes
		// HotExchangeList. Every goods field is kept as a string, with no conversion to numbers.
		if (xmlDom == null)
			return null;

		ArrayList<GoodsEntity> list = new ArrayList<GoodsEntity>();

		List<XmlDom> goodsList = xmlDom.tags("Goods");
		if (goodsList != null) {
            for (XmlDom goodsTag : goodsList) {
                GoodsEntity goodsEntity = new GoodsEntity();
                goodsEntity.setmId(StringUtils2.safeString(goodsTag.text("ID")));
                goodsEntity.setmSortCode(StringUtils2.safeString(goodsTag.text("SortCode")));
                goodsEntity.setmName(StringUtils2.safeString(goodsTag.text("Name")));
                goodsEntity.setmPreviewFile(StringUtils2.safeString(goodsTag.text("PreviewFile")));
                goodsEntity.setmMemo(StringUtils2.safeString(goodsTag.text("Memo")));
                goodsEntity.setmAddTime(StringUtils2.safeString(goodsTag.text("AddTime")));
                goodsEntity.setmRemainNum(StringUtils2.safeString(goodsTag.text("RemainNum")));
                goodsEntity.setmPrice(StringUtils2.safeString(goodsTag.text("Price")));
                goodsEntity.setmOrgPrice(StringUtils2.safeString(goodsTag.text("OrgPrice")));
                goodsEntity.setmChargCount(StringUtils2.safeString(goodsTag.text("ChargCount")));
                goodsEntity.setmValidTime(StringUtils2.safeString(goodsTag.text("ValidTime")));
                goodsEntity.setmShelveTime(StringUtils2.safeString(goodsTag.text("ShelveTime")));
                goodsEntity.setmType(StringUtils2.safeString(goodsTag.text("Type")));
                goodsEntity.setmEarnMoney(StringUtils2.safeString(goodsTag.text("EarnMoney")));

                list.add(goodsEntity);
            }
        }

		return list;
	}

	// 解析关注结果
	public static AttentationResultEntity parseAttentionResult(Context context, XmlDom xmlDom) {
		// Reads the lowercase "success" tag and the FingerPrint from the root. The fingerprint is
		// not compared here; parseFingerPrintResult does that check.
		if (xmlDom == null)
			return null;

		AttentationResultEntity resultEntity = new AttentationResultEntity();

		resultEntity.setSuccess(StringUtils2.toInt(xmlDom.text("success")));
		resultEntity.setFingerPrint(StringUtils2.safeString(xmlDom.text("FingerPrint")));

		return resultEntity;
	}

	// 解析红包数据
	public static RedBagEntity parseRedBag(Context context, XmlDom xmlDom) {
		// Root fields describe the red bag and the caller's share. XML tag names are
		// case-sensitive: here the tag is "Success", while parseAttentionResult reads "success".
		if (xmlDom == null)
			return null;
		RedBagEntity redBagEntity = new RedBagEntity();

		redBagEntity.setSuccess(StringUtils2.toInt(xmlDom.text("Success")));
		redBagEntity.setSendNickName(StringUtils2.safeString(xmlDom.text("SendNickName")));
		redBagEntity.setSendHeadUrl(StringUtils2.safeString(xmlDom.text("SendHeadUrl")));
		redBagEntity.setMessage(StringUtils2.safeString(xmlDom.text("Message")));
		// The caller's own share comes from BeanNum and is stored as a string, while the totals
		// and remaining values go through toInt.
		String myGetCoin = StringUtils2.safeString(xmlDom.text("BeanNum"));
		redBagEntity.setMyGetCoin(myGetCoin);

		int totalRedBag = StringUtils2.toInt(xmlDom.text("TotalRedBag"));
		redBagEntity.setTotalBagNum(totalRedBag);
		int surplusBag = StringUtils2.toInt(xmlDom.text("SurplusRedBag"));
		redBagEntity.setSurplusBagNum(surplusBag);
		int totalBean = StringUtils2.toInt(xmlDom.text("TotalBean"));
		redBagEntity.setTotalBean(totalBean);
		int surplusBean = StringUtils2.toInt(xmlDom.text("SurplusBean"));
		redBagEntity.setSurplusBean(surplusBean);
		redBagEntity.setSendUserName(StringUtils2.safeString(xmlDom.text("SendUserName")));

		// Each RedbagInfo/UserInfo becomes one draw record. The draw list is always set, empty
		// when there are no records.
		ArrayList<RedBagDetail> redBagInfo = new ArrayList<RedBagDetail>();
		XmlDom tag = xmlDom.tag("RedbagInfo");
		if (tag != null) {
			List<XmlDom> userInfos = tag.tags("UserInfo");
			if (userInfos != null && userInfos.size() > 0) {

				for (XmlDom userTag : userInfos) {

					RedBagDetail redBagDetail = new RedBagDetail();
					redBagDetail.setUserNickName(StringUtils2.safeString(userTag.text("UserNickName")));
					redBagDetail.setHeadUrl(StringUtils2.safeString(userTag.text("HeadUrl")));
					redBagDetail.setGetCoinNum(StringUtils2.safeString(userTag.text("GetBeanNum")));
					redBagDetail.setDrawTime(StringUtils2.safeString(userTag.text("DrawTime")));
					redBagDetail.setUserName(StringUtils2.safeString(userTag.text("UserName")));
					redBagInfo.add(redBagDetail);

				}

			}

		}
		redBagEntity.setDrawInfo(redBagInfo);

		return redBagEntity;
	}

	/*
	 * 解析与我相关的回复列表
	 */
	public static ArrayList<AboutMe> parseAboutMeList(Context context, XmlDom xmlDom) {
		// Builds reply-notice entries from ArticleList/Article tags. Each entry gets its reply
		// list and display text made like parseArticleList's, but without the "more" tail.
		if (xmlDom == null)
			return null;

		ArrayList<AboutMe> list = new ArrayList<AboutMe>();

		XmlDom articleList = xmlDom.tag("ArticleList");
		if (articleList != null) {

			List<XmlDom> articles = articleList.tags("Article");
			if (articles != null) {

				for (XmlDom articleTag : articles) {
					AboutMe aboutMe = new AboutMe();
					aboutMe.setReplyID(StringUtils2.safeString(articleTag.text("ReplyID")));
					aboutMe.setReplyContent(StringUtils2.safeString(articleTag.text("ReplyContent")));
					aboutMe.setReplyUserHeadImg(StringUtils2.safeString(articleTag.text("ReplyUserHeadImg")));
					aboutMe.setReplyUserName(StringUtils2.safeString(articleTag.text("ReplyUserName")));
					aboutMe.setReplyUserNick(StringUtils2.safeString(articleTag.text("ReplyUserNick")));
					aboutMe.setArticleContent(StringUtils2.safeString(articleTag.text("ArticleContent")));
					aboutMe.setArticleId(StringUtils2.safeString(articleTag.text("ArticleId")));
					aboutMe.setArticleImageUrl(StringUtils2.safeString(articleTag.text("ArticleImageUrl")));
					aboutMe.setArticType(StringUtils2.safeString(articleTag.text("ArticType")));
					aboutMe.setPublishTime(StringUtils2.safeString(articleTag.text("PublishTime")));
					aboutMe.setNickName(StringUtils2.safeString(articleTag.text("NickName")));
					aboutMe.setUserName(StringUtils2.safeString(articleTag.text("UserName")));
					aboutMe.setToNickName(StringUtils2.safeString(articleTag.text("ToNickName")));

					List<Article2ReplyEntity> listReply = new ArrayList<Article2ReplyEntity>();
					XmlDom replyList = articleTag.tag("ReplyList");

					// The text starts as "", so an entry with no ReplyList still gets "" as its
					// reply text rather than no value.
					String showReply = "";
					if (replyList != null) {
						// 回复显示
						List<XmlDom> replys = replyList.tags("Reply");
						if (replys != null) {
							int count = 0;
							for (XmlDom replyTag : replys) {
								count++;

								// 回复内容
								Article2ReplyEntity replyEntity = new Article2ReplyEntity();
								replyEntity.setmID(StringUtils2.safeString(replyTag.text("ID")));
								replyEntity.setmUserName(StringUtils2.safeString(replyTag.text("UserName")));
								replyEntity.setmUserNick(StringUtils2.safeString(replyTag.text("UserNick")));
								replyEntity.setToUserName(StringUtils2.safeString(replyTag.text("ToUserName")));
								replyEntity.setToUserNick(StringUtils2.safeString(replyTag.text("ToUserNick")));
								replyEntity.setmContent(StringUtils2.safeString(replyTag.text("Content")));
								listReply.add(replyEntity);

								// 显示所有回复
								String showReplyElement = "";

								String userNick = replyEntity.getmUserNick();
								String toUserNick = replyEntity.getToUserNick();
								String content = replyEntity.getmContent();
								String reply = context.getString(R.string.reply);
								if (TextUtils.isEmpty(toUserNick)) {
									showReplyElement = userNick + ": " + content;
								} else {
									showReplyElement = userNick + reply + toUserNick + ": " + content;
								}
								// 最后一条之前换行
								if (count < replys.size()) {
									showReplyElement += "\n";
								}
								showReply += showReplyElement;

							}
						}
					}
					aboutMe.setStrReply(showReply);
					aboutMe.setmReplyList(listReply);
					list.add(aboutMe);

				}

			}

		}

		return list;
	}

	/*
	 * 红包列表
	 */
	public static ArrayList<RedBagEntity> parseRedBagList(Context context, XmlDom xmlDom) {
		// Parses red bags the user sent. RecoveryBean is stored with setSurplusBean, and
		// canRecovery is read from a lowercase tag name.
		if (xmlDom == null)
			return null;

		ArrayList<RedBagEntity> list = new ArrayList<RedBagEntity>();

		XmlDom redbagList = xmlDom.tag("RedbagList");
		if (redbagList != null) {

			List<XmlDom> redbagInfo = redbagList.tags("RedbagInfo");
			if (redbagInfo != null && redbagInfo.size() > 0) {

				for (XmlDom redbagTag : redbagInfo) {

					RedBagEntity redBagEntity = new RedBagEntity();
					redBagEntity.setRedBagId(StringUtils2.toInt(redbagTag.text("RedbagId")));
					redBagEntity.setSurplusBean(StringUtils2.toInt(redbagTag.text("RecoveryBean")));
					redBagEntity.setRecievedBean(StringUtils2.toInt(redbagTag.text("ReceivedBean")));
					redBagEntity.setRedBagType(StringUtils2.toInt(redbagTag.text("RedbagType")));
					redBagEntity.setSendTime(StringUtils2.safeString(redbagTag.text("SendTime")));
					redBagEntity.setToWho(StringUtils2.safeString(redbagTag.text("ToWho")));
					int canRecovery = StringUtils2.toInt(redbagTag.text("canRecovery"));
					redBagEntity.setCanRecovery(canRecovery);
					list.add(redBagEntity);

				}

			}

		}

		return list;
	}

	/*
	 * 收到的红包列表
	 */
	public static ArrayList<RedBagEntity> parseReceivedRedBagList(Context context, XmlDom xmlDom) {
		// Parses red bags the user received, using the same entity type. ReceivedTime is stored
		// with setSendTime and ReceivedBeannum with setRecievedBean, so those fields carry receive
		// data here.
		if (xmlDom == null)
			return null;

		ArrayList<RedBagEntity> list = new ArrayList<RedBagEntity>();

		XmlDom redbagList = xmlDom.tag("RedbagList");
		if (redbagList != null) {

			List<XmlDom> redbagInfo = redbagList.tags("RedbagInfo");
			if (redbagInfo != null && redbagInfo.size() > 0) {

				for (XmlDom redbagTag : redbagInfo) {

					RedBagEntity redBagEntity = new RedBagEntity();
					redBagEntity.setRedBagId(StringUtils2.toInt(redbagTag.text("RedbagId")));
					redBagEntity.setMessage(StringUtils2.safeString(redbagTag.text("Message")));
					redBagEntity.setRedBagType(StringUtils2.toInt(redbagTag.text("RedbagType")));
					redBagEntity.setSendTime(StringUtils2.safeString(redbagTag.text("ReceivedTime")));
					redBagEntity.setSendNickName(StringUtils2.safeString(redbagTag.text("SendNickName")));
					redBagEntity.setRecievedBean(StringUtils2.toInt(redbagTag.text("ReceivedBeannum")));
					list.add(redBagEntity);
				}

			}

		}

		return list;
	}

	/**
	 * 记录广告列表信息
	 * 
	 * @param context
	 * @param adXmlText
	 *            广告配置的XML文本
	 */
	public static void applyAdConfig(Context context, String adXmlText) {

		// Empty or null text returns at once and leaves every Setting field as it was. Any
		// exception while parsing is caught and printed, so fields assigned before the failure
		// keep their new values.
		if (TextUtils.isEmpty(adXmlText)) {
			return;
		}
		try {
			XmlDom xmlDom = new XmlDom(adXmlText);

            // WapsGiveBean text is stored in the static Setting.lastShareText.
            Setting.lastShareText = StringUtils2.safeString(xmlDom.text("WapsGiveBean"));
			XmlDom bannerAds = xmlDom.tag("BannerAd");// 横幅
			// The variable signleAd reads the "ListAd" tag and singleAd reads "SigleAd"; the two
			// spellings point at different tags.
			XmlDom signleAd = xmlDom.tag("ListAd");
            XmlDom singleAd = xmlDom.tag("SigleAd");
            XmlDom htmlAds = xmlDom.tag("HtmlAd");// 小说封面
            XmlDom cacheAds = xmlDom.tag("SearchAd");

            // ContactUrl is persisted through the other Setting class,
            // com.miraria.mobiletool.Setting, under the key "authority_group".
            com.miraria.mobiletool.Setting.putString(context, "authority_group", StringUtils2.safeString(xmlDom.text("ContactUrl")));

			// parseHtmlAds always returns a new list, so Setting.articleList is non-null from here
			// on. The HTML ads get infoType "7" and become the list that all other ads are merged
			// into.
			Setting.articleList = parseHtmlAds(context, htmlAds, "7");

			// Ads get infoType "8" for banner, "9" for the combined ListAd entry, "10" for SigleAd
			// and "11" for SearchAd, which tells them apart after the shuffle.
			List<ArticleEntity> list = parseAppAds(context, bannerAds, "8");
			ArticleEntity articleEntity = parseSingleAd(context, signleAd, "9");
            // The SigleAd and SearchAd lists are also kept in their own static fields. The same
            // entity objects are then added to articleList, so each such entity is held by two
            // lists.
            Setting.cachedArticles = parseAppAds(context, singleAd, "10");
            Setting.favoriteArticles = parseAppAds(context, cacheAds, "11");


			if (Setting.articleList != null && list != null && list.size() > 0) {
				Setting.articleList.addAll(list);
			}
			// parseSingleAd returns null when fewer than three apps are left after skipping
			// installed ones, and then no combined entry is added.
			if (Setting.articleList != null && articleEntity != null) {
				Setting.articleList.add(articleEntity);
			}

            if (Setting.articleList != null && Setting.cachedArticles != null && Setting.cachedArticles.size() > 0) {
                Setting.articleList.addAll(Setting.cachedArticles);
            }

            if (Setting.articleList != null && Setting.favoriteArticles != null && Setting.favoriteArticles.size() > 0) {
                Setting.articleList.addAll(Setting.favoriteArticles);
            }

            if (Setting.articleList != null) {
				// The merged list is shuffled in place, so the ad order differs from call to call.
				Collections.shuffle(Setting.articleList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empties and nulls all three static ad lists. Calling clear() first also empties the list for
	 * any other code still holding a reference to it. After this, Setting.articleList stays null
	 * until applyAdConfig runs again.
	 */
	public static void clearAdConfig() {
		if (Setting.articleList != null) {
			Setting.articleList.clear();
			Setting.articleList = null;
		}
        if (Setting.cachedArticles != null) {
            Setting.cachedArticles.clear();
            Setting.cachedArticles = null;
        }
        if (Setting.favoriteArticles != null) {
            Setting.favoriteArticles.clear();
            Setting.favoriteArticles = null;
		}

	}

	/**
	 * 解析HTML广告
	 * 
	 * @param context
	 * @param xml
	 * @param infoType
	 * @return
	 * 
	 */
	public static List<ArticleEntity> parseHtmlAds(Context context, XmlDom xml, String infoType) {

		// Never returns null: a null tag or no "app" children give an empty list. Each app becomes
		// an ArticleEntity that carries an HtmlAdInfo and the given infoType.
		List<ArticleEntity> list = new ArrayList<ArticleEntity>();
		if (xml != null) {
			List<XmlDom> tags = xml.tags("app");
			if (tags != null && tags.size() > 0) {
				for (XmlDom tag : tags) {
					ArticleEntity entity = new ArticleEntity();
					HtmlAdInfo htmlAdInfo = new HtmlAdInfo();
					htmlAdInfo.setBookname(StringUtils2.safeString(tag.text("bookname")));
					htmlAdInfo.setIntrouction(StringUtils2.safeString(tag.text("introuction")));
					htmlAdInfo.setAuthorname(StringUtils2.safeString(tag.text("authorname")));
					htmlAdInfo.setCategoryname(StringUtils2.safeString(tag.text("categoryname")));
					htmlAdInfo.setCategoryurl(StringUtils2.safeString(tag.text("categoryurl")));
					htmlAdInfo.setLink(StringUtils2.safeString(tag.text("link")));
					htmlAdInfo.setImgurl(StringUtils2.safeString(tag.text("imgurl")));
					htmlAdInfo.setImagewidth(StringUtils2.toInt(tag.text("imagewidth")));
					htmlAdInfo.setImageheight(StringUtils2.toInt(tag.text("imageheight")));
					htmlAdInfo.setInfotype(StringUtils2.safeString(tag.text("infotype")));
					htmlAdInfo.setCoins(StringUtils2.safeString(tag.text("Coins")));
					entity.setHtmlAdInfo(htmlAdInfo);
					entity.setmInfoType(infoType);
					list.add(entity);
				}
			}
		}
		return list;

	}

	/**
	 * 解析应用广告，跳过已安装的应用
	 * 
	 * @param context
	 * @param xml
	 * @param infoType
	 * @return
	 * 
	 */
	public static List<ArticleEntity> parseAppAds(Context context, XmlDom xml, String infoType) {

		// Never returns null. An app whose non-empty package is already installed is skipped;
		// entries with an empty package are always kept.
		List<ArticleEntity> list = new ArrayList<ArticleEntity>();
		if (xml != null) {
			List<XmlDom> tags = xml.tags("app");
			if (tags != null && tags.size() > 0) {
				for (XmlDom tag : tags) {
					String pkg = StringUtils2.safeString(tag.text("package"));
					if (!TextUtils.isEmpty(pkg) && JsonParser.isAppInstalled(context, pkg)) {
						continue;
					}
					ArticleEntity entity = new ArticleEntity();

					WebsiteInfo websiteInfo = new WebsiteInfo();
					websiteInfo.setId(StringUtils2.safeString(tag.text("id")));
					websiteInfo.setBean(StringUtils2.safeString(tag.text("Bean")));
					websiteInfo.setBanner(StringUtils2.safeString(tag.text("banner")));
					websiteInfo.setDowncount(StringUtils2.safeString(tag.text("downcount")));
					websiteInfo.setImageUrl(StringUtils2.safeString(tag.text("icon")));
					websiteInfo.setPkg(pkg);
					// For a non-empty package this check runs only after the skip above has
					// passed.
					websiteInfo.setInstallStatus(JsonParser.isAppInstalled(context, websiteInfo.getPkg()) ? 1 : 0);
					websiteInfo.setSize(StringUtils2.safeString(tag.text("size")));
					websiteInfo.setUrl(StringUtils2.safeString(tag.text("url")));
					websiteInfo.setTips(StringUtils2.safeString(tag.text("tips")));
					websiteInfo.setTitle(StringUtils2.safeString(tag.text("name")));
					websiteInfo.setDetail(StringUtils2.safeString(tag.text("detail")));
					websiteInfo.setDownloadImgUrl(StringUtils2.safeString(tag.text("SpecialImg")));
					websiteInfo.setCoins(StringUtils2.safeString(tag.text("Coins")));
					entity.setWebsiteInfo(websiteInfo);
					entity.setmInfoType(infoType);
					list.add(entity);
				}
			}
		}
		return list;

	}

	/**
	 * 将多个应用广告合成一条，未安装的应用不足3个时返回null
	 * 
	 * @param context
	 * @param xml
	 * @param infoType
	 * @return
	 * 
	 */
	public static ArticleEntity parseSingleAd(Context context, XmlDom xml, String infoType) {

		// Collects the apps that are not installed into a single entity. Unlike parseAppAds it
		// does not read id, Bean or SpecialImg. A null tag also returns null.
		if (xml != null) {
			List<XmlDom> tags = xml.tags("app");

			ArticleEntity entity = new ArticleEntity();
			List<WebsiteInfo> list = new ArrayList<WebsiteInfo>();
			if (tags != null && tags.size() > 0) {
				for (XmlDom tag : tags) {
					String pkg = StringUtils2.safeString(tag.text("package"));
					if (!TextUtils.isEmpty(pkg) && JsonParser.isAppInstalled(context, pkg)) {
						continue;
					}

					WebsiteInfo websiteInfo = new WebsiteInfo();
					websiteInfo.setBanner(StringUtils2.safeString(tag.text("banner")));
					websiteInfo.setDowncount(StringUtils2.safeString(tag.text("downcount")));
					websiteInfo.setImageUrl(StringUtils2.safeString(tag.text("icon")));
					websiteInfo.setPkg(pkg);
					websiteInfo.setInstallStatus(JsonParser.isAppInstalled(context, pkg) ? 1 : 0);
					websiteInfo.setSize(StringUtils2.safeString(tag.text("size")));
					websiteInfo.setUrl(StringUtils2.safeString(tag.text("url")));
					websiteInfo.setTips(StringUtils2.safeString(tag.text("tips")));
					websiteInfo.setTitle(StringUtils2.safeString(tag.text("name")));
					websiteInfo.setDetail(StringUtils2.safeString(tag.text("detail")));
					websiteInfo.setCoins(StringUtils2.safeString(tag.text("Coins")));
					list.add(websiteInfo);

				}
			}

			// More than two means at least three apps are needed. For example, 5 apps with 3
			// installed leave 2, and the method returns null.
			if (list.size() > 2) {
				entity.setWebsiteInfos(list);
				entity.setmInfoType(infoType);

				return entity;
			}
		}
		return null;
	}

	/**
	 * 解析范围列表
	 * 
	 * @param xml
	 * @return
	 */
	public static List<Range> parseRangeList(Context context, XmlDom xml) {

		// Never returns null; a null tag or no RangeInfo children give an empty list.
		List<Range> list = new ArrayList<Range>();
		if (xml != null) {

			List<XmlDom> rangeInfo = xml.tags("RangeInfo");
			if (rangeInfo != null && rangeInfo.size() > 0) {

				for (XmlDom xmlDom : rangeInfo) {

					Range range = new Range();

					range.setRangeType(StringUtils2.toInt(xmlDom.text("RangeType")));
					range.setRangeContent(StringUtils2.safeString(xmlDom.text("RangeContent")));
					range.setBeanNumber(StringUtils2.toInt(xmlDom.text("BeanNumber")));
					range.setRangeTime(StringUtils2.safeString(xmlDom.text("RangeTime")));

					list.add(range);
				}

			}

		}

		return list;
	}

	/*
	 * 解析漂流瓶
	 */
	public static Bottle parseBottle(Context context, XmlDom xmlDom) {
		// Returns null for a null DOM or a missing Bottle tag. The single bottle does not read
		// Relationship, which parseBottleList does.
		if (xmlDom == null)
			return null;

		XmlDom bottleLabel = xmlDom.tag("Bottle");
		if (bottleLabel != null) {

			Bottle bottle = new Bottle();
			bottle.setID(StringUtils2.safeString(bottleLabel.text("ID")));
			bottle.setUserName(StringUtils2.safeString(bottleLabel.text("UserName")));
			bottle.setNickName(StringUtils2.safeString(bottleLabel.text("NickName")));
			bottle.setHeadImg(StringUtils2.safeString(bottleLabel.text("HeadImg")));
			bottle.setContent(StringUtils2.safeString(bottleLabel.text("Content")));
			bottle.setFile(StringUtils2.safeString(bottleLabel.text("File")));
			bottle.setPublishTime(StringUtils2.safeString(bottleLabel.text("PublishTime")));
			return bottle;

		}
		return null;
	}

	/*
	 * 解析漂流瓶列表
	 */
	public static ArrayList<Bottle> parseBottleList(Context context, XmlDom xmlDom) {
		// Same bottle fields as parseBottle plus Relationship converted with toInt. A missing
		// BottleList gives an empty list.
		if (xmlDom == null)
			return null;

		ArrayList<Bottle> list = new ArrayList<Bottle>();
		XmlDom bottleList = xmlDom.tag("BottleList");
		if (bottleList != null) {
			List<XmlDom> bottleTags = bottleList.tags("Bottle");
			if (bottleTags != null) {
				for (XmlDom bottleTag : bottleTags) {

					Bottle bottle = new Bottle();
					bottle.setID(StringUtils2.safeString(bottleTag.text("ID")));
					bottle.setUserName(StringUtils2.safeString(bottleTag.text("UserName")));
					bottle.setNickName(StringUtils2.safeString(bottleTag.text("NickName")));
					bottle.setHeadImg(StringUtils2.safeString(bottleTag.text("HeadImg")));
					bottle.setContent(StringUtils2.safeString(bottleTag.text("Content")));
					bottle.setFile(StringUtils2.safeString(bottleTag.text("File")));
					bottle.setPublishTime(StringUtils2.safeString(bottleTag.text("PublishTime")));
					bottle.setRelationship(StringUtils2.toInt(bottleTag.text("Relationship")));

					list.add(bottle);
				}
			}
		}
		return list;
	}

	/*
	 * 解析任务应用列表（昵称、金币）
	 */
	public static ArrayList<String[]> parseTaskApps(Context context, XmlDom xmlDom) {
		// Each Task tag becomes a two-element array: index 0 holds NickName and index 1 holds
		// Coins. Only a null DOM returns null.
		if (xmlDom == null)
			return null;

		ArrayList<String[]> list = new ArrayList<String[]>();
		XmlDom taskApp = xmlDom.tag("TaskApp");
		if (taskApp != null) {
			List<XmlDom> tasks = taskApp.tags("Task");
			if (tasks != null) {
				for (XmlDom taskTag : tasks) {
					String[] appInfo = new String[] {
							StringUtils2.safeString(taskTag.text("NickName")),
							StringUtils2.safeString(taskTag.text("Coins"))
					};

					list.add(appInfo);
				}
			}
		}

		return list;
	}

}
