/*
 * Static helpers for the launcher's mobile circle screens. They show login and purchase prompts,
 * find open launcher windows by key and tell their content views to reload, download or apply
 * theme and font packages, build share requests, format relative times, decode QR codes from
 * bitmaps and collect device, memory and storage text. Most window helpers call
 * Launcher.getInstance(context) or TopMenuActions.getWindow and cast the window's content to an
 * expected view class, so a window with other content under that key throws ClassCastException.
 * Purchase paths check login first, then cost against balance, before a confirm dialog or the
 * recharge window. The pending payment held in PayDialog.payInfo is shared state that
 * clearPendingSelection resets.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.twitter.Twitter;

import com.androidquery.util.XmlDom;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseWindow;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.download.DownloadHelper;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.NewSearchCenter;
import com.velraNia.mobilecircle.RechargeMBWindow;
import com.velraNia.mobilecircle.CircleContentView;
import com.velraNia.mobilecircle.api.MobileApi.ResultCallback;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.HtmlAdInfo;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.FriendsFansView;
import com.velraNia.mobilecircle.ThemeListView;
import com.velraNia.mobilecircle.TaskDetailView;
import com.velraNia.mobilecircle.TaskListView;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.CenterDataParser.ThemeDetail;
import com.ixrinix.CenterDataParser.ThemeInfo;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stateless except for the public static pendingFlag. Every method is static and runs on the
 * caller's thread, mostly with a Context that the launcher and views accept.
 */
public class ToolHelper {

	public static boolean pendingFlag = false;

	/**
	 * Every login-prompt alias below ends here, and this passes an empty tag to the two-argument
	 * showLoginDialog.
	 */
	public static void showLoginTips(Context context) {
		showLoginDialog(context, "");
	}

	/**
	 * This overload, showLoginTip, promptLogin and requestLogin have no logic of their own. Each
	 * forwards to showLoginTips, so changing the prompt means changing only
	 * showLoginDialog(Context, String).
	 */
	public static void showLoginDialog(Context context) {
		showLoginTips(context);
	}

	public static void showLoginTip(Context context) {
		showLoginTips(context);
	}

	public static void promptLogin(Context context) {
		showLoginTips(context);
	}

	public static void requestLogin(Context context) {
		showLoginTips(context);
	}

	/**
	 * Builds the yes/no dialog. The tag goes only to LoginClickListener, which acts on the yes
	 * button, and the no button gets a CancelDialogListener2.
	 */
	public static void showLoginDialog(Context context, String tag) {
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		dialog.setTitle(context.getString(R.string.Tips))
				.setMessage(context.getString(R.string.tip_to_login))
				.setConfirm(context.getString(R.string.yes), new LoginClickListener(context, tag))
				.setCancel(context.getString(R.string.no), new CancelDialogListener2())
				.show();
	}

	/**
	 * Returns null when no Launcher instance exists or when no window is registered under the id.
	 * Otherwise it casts the launcher's AbsoluteLayout to BaseWindow.
	 */
	public static BaseWindow findWindow(Context context, String uniqueID) {
		if (Launcher.getInstance(context) != null) {
			// The empty-string concatenation turns a null id into the text "null" instead of
			// passing null to the launcher lookup.
			uniqueID = "" + uniqueID;
			AbsoluteLayout newWnd = Launcher.getInstance(context).findWindow(uniqueID);
			if (newWnd != null)
				return (BaseWindow) newWnd;
		}
		return null;
	}

	/**
	 * Goes through TopMenuActions.getWindow rather than findWindow. It does nothing when the theme
	 * center is closed or has no content, and asks for a refresh with false.
	 */
	public static void refreshThemeCenter(Context context) {
		BaseWindow themeCenter = TopMenuActions.getWindow(context, "MobileThemeCenter");
		ThemeListView themeListView = null;
		if (themeCenter != null) {
			themeListView = (ThemeListView) themeCenter.getContent();
		}
		if (themeListView != null) {
			themeListView.refresh(false);
		}
	}

	/**
	 * Reloads the circle menu only when the "MobileCircle" window is open and has content.
	 */
	public static void refreshMobileCircle(Context context) {
		BaseWindow mobileCircle = findWindow(context, "MobileCircle");
		if (mobileCircle != null) {
			CircleMenuView circleMenu = (CircleMenuView) mobileCircle.getContent();
			if (circleMenu != null) {
				circleMenu.reload();
			}
		}
	}

	public static void refreshTaskWindows(Context context) {
		// One try covers both refreshes, so an exception from the detail view's bindTask also
		// skips the task list reload. Any exception is swallowed.
		try {
			BaseWindow taskDetailMt = TopMenuActions.getWindow(context, "TaskDetail");
			TaskDetailView taskDetailView = null;
			if (taskDetailMt != null) {
				taskDetailView = (TaskDetailView) taskDetailMt.getContent();
			}
			if (taskDetailView != null) {
				taskDetailView.bindTask();
			}
			BaseWindow taskCenter = TopMenuActions.getWindow(context, "BeginnerTask");
			TaskListView taskListView = null;
			if (taskCenter != null) {
				taskListView = (TaskListView) taskCenter.getContent();
			}
			if (taskListView != null) {
				taskListView.loadTasks();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reloads the friends/fans view when it is open, then asks the open circle menu to refresh its
	 * page 3.
	 */
	public static void refreshFriendsAndFans(Context context) {
		BaseWindow friendWnd = TopMenuActions.getWindow(context, "FriendsAndFans");
		FriendsFansView friendsfanView = null;
		if (friendWnd != null) {
			friendsfanView = (FriendsFansView) friendWnd.getContent();
		}
		if (friendsfanView != null) {
			friendsfanView.reload();
		}
		BaseWindow circleWnd = findWindow(context, "MobileCircle");
		if (circleWnd != null) {
			((CircleMenuView) circleWnd.getContent()).refreshPage(3);
		}
	}

	/**
	 * Binds the article into the open circle menu's content. This method opens no recharge window,
	 * and it does nothing when the circle window or its content is missing.
	 */
	public static void showRechargeWindowOrRefresh(Context context,
	                                               ArticleEntity article) {
		BaseWindow mobileCircle = findWindow(context, "MobileCircle");
		if (mobileCircle != null) {
			CircleMenuView mMenuView = (CircleMenuView) mobileCircle.getContent();
			if (mMenuView != null) {
				mMenuView.bindArticle(article);
			}
		}
	}

	/**
	 * Reloads the recharge view only when a "RechargeWindow" window exists and its content is
	 * present.
	 */
	public static void refreshRechargeWindow(Context context) {
		BaseWindow rechargeWindow = TopMenuActions.getWindow(context,
				"RechargeWindow");
		RechargeMBWindow rechargeWindowView = null;
		if (rechargeWindow != null) {
			rechargeWindowView = (RechargeMBWindow) rechargeWindow
					.getContent();
		}
		if (rechargeWindowView != null) {
			rechargeWindowView.reload();
		}
	}

	/**
	 * Refreshes the reply-detail content when that window is open. It does the same work as
	 * updateReplyDetail further down.
	 */
	public static void refreshReplyDetail(Context context) {
		BaseWindow replyDetailMt = TopMenuActions.getWindow(context,
				"MobilCircleReplyDetail");
		CircleContentView circleContentView = null;
		if (replyDetailMt != null) {
			circleContentView = (CircleContentView) replyDetailMt.getContent();
		}
		if (circleContentView != null) {
			circleContentView.refreshContent();
		}
	}

	/**
	 * Charges themeInfo.favorableMobi under the theme id with flag 1. The RefreshCallback receives
	 * the purchase result.
	 */
	public static void showStyleBuyPrompt(Context context, ThemeInfo themeInfo,
	                                      String themefile) {
		showMagicBeanPurchase(context, themeInfo.favorableMobi, themeInfo.id,
				1, R.string.ex_style_need_buy,
				new RefreshCallback(context, themeInfo));
	}

	/**
	 * Checks login first; a logged-out user gets the login prompt. When the cost is above the
	 * user's MoBi balance, the recharge window opens only if a launcher exists, but the analytics
	 * event is logged either way. The comparison is strict: cost 50 with balance 30 opens
	 * recharge, while cost 30 with balance 30 shows the confirm dialog. The message resource is
	 * formatted with the cost as text, and the confirm listener carries id, flag and callback to
	 * do the purchase.
	 */
	public static void showMagicBeanPurchase(Context context, int mobi,
	                                         String id, int flag, int messageResId, ResultCallback callback) {
		if (Setting.isLoggedIn(context)) {
			if (mobi > Setting.getUserInfo(context).MoBi) {
				if (Launcher.getInstance(context) != null) {
					TopMenuActions.openRechargeWindow(context, true);
				}
				MobclickAgent.onEvent(context, "buy_magicbean_notenough");
			} else {
				try {
					CustomAlertDialog dialog = new CustomAlertDialog(context);

					dialog.setTitle(context.getString(R.string.Tips))
							.setMessage(
									context.getString(messageResId, String.valueOf(mobi)))
							.setIcon(R.drawable.icon_question)
							.setConfirm(context.getString(R.string.Confirm),
									new BuyResourceClickListener(context, id,
											flag, callback))
							.setCancel(context.getString(R.string.Cancel),
									new CancelClickListener()).show();
				} catch (Exception e) {
				}
			}
		} else {
			showLoginTips(context);
		}
	}

	/**
	 * Unlike showStyleBuyPrompt, this passes the theme title, not its id, as the purchase key and
	 * uses flag 3. ResetConfigCallback receives the result.
	 */
	public static void showFontStylePurchase(Context context,
	                                         ThemeItem themeItem) {
		ThemeInfo themeInfo = new ThemeInfo(themeItem);
		showMagicBeanPurchase(context, themeInfo.favorableMobi, themeInfo.title,
				3, R.string.ex_font_style_need_buy,
				new ResetConfigCallback(themeItem, context));
	}

	/**
	 * Builds serverUrl + "themefile/<package>/<package>.zip". For example, a package name "blue"
	 * gives ".../themefile/blue/blue.zip". The third startDownload argument is the negation of
	 * isOnlyDown, so true here passes false.
	 */
	public static void downloadFile(Context context, ThemeInfo theme,
	                                boolean isOnlyDown, String message) {
		String url = Setting.serverUrl + "themefile/" + theme.packageName + "/" + theme.packageName + ".zip";
		DownloadHelper.startDownload(url, "theme", !isOnlyDown, context);
	}

	/**
	 * Parses createTime as "yyyy/MM/dd HH:mm:ss" in the default time zone and measures the age in
	 * whole seconds. For 7,500 seconds the hours branch prints 7500/3600 = 2. A month counts as 30
	 * days (2,592,000 s), and the upper limit is twelve of those (31,104,000 s). Anything that
	 * old, or text that fails to parse, returns the empty string. A future time gives a negative
	 * interval and so the "now" text.
	 */
	public static String formatTimeAgo(Context context, String createTime) {
		String formattedTime = "";

		Calendar targetTimeInMillis = Calendar.getInstance();
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			targetTimeInMillis.setTime(dateformat.parse(createTime));
			long interval = (System.currentTimeMillis() - targetTimeInMillis.getTimeInMillis()) / 1000;
			if (interval < 60) {
				formattedTime = context.getString(R.string.now);
			} else if (interval < 3600) {
				formattedTime = String.format(
						context.getString(R.string.minutes_ago),
						interval / 60l);
			} else if (interval < 86400) {
				formattedTime = String.format(context.getString(R.string.houer_ago), interval / 3600l);
			} else if (interval < 2592000) {
				formattedTime = String.format(context.getString(R.string.day_ago), interval / 86400l);
			} else if (interval < 31104000) {
				formattedTime = String.format(context.getString(R.string.month_ago),
						interval / 2592000l);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return formattedTime;
	}

	/**
	 * The drawable is cast straight to BitmapDrawable, so any other drawable type throws
	 * ClassCastException. A null view or drawable returns null.
	 */
	public static String decodeQrFromView(Context context, ImageView imgIcon) {

		if (imgIcon != null && imgIcon.getDrawable() != null) {
			BitmapDrawable d = (BitmapDrawable) imgIcon.getDrawable();
			Bitmap bm = d.getBitmap();
			String result = decodeQrCode(bm);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	@Nullable
	public static String decodeQrCode(Bitmap bm) {
		BitmapLuminanceSource luminanceSource = new BitmapLuminanceSource(bm);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
		QRCodeReader reader = new QRCodeReader();
		try {
			Result result = reader.decode(bitmap);
			return result.getText();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Changes info: the author name gets the author label in front and a newline plus the category
	 * label after it. The contains check stops a second call from adding the labels twice. The
	 * message then reads book name, newline, labelled author, category, newline, introduction.
	 */
	public static void bindBookInfo(Context context, TextView tvMessageBody, HtmlAdInfo info) {
		String authorText = context.getResources().getString(R.string.auth) + ": ";
		String cateText = context.getResources().getString(R.string.cate) + ": ";
		if (!info.getAuthorname().contains(authorText)) {
			info.setAuthorname(authorText + info.getAuthorname() + "\n" + cateText);
		}
		String messageText = info.getBookname() + "\n" + info.getAuthorname() + info.getCategoryname() + "\n" +
				info.getIntrouction();
		SpannableString htmlMessage = new SpannableString(messageText);
		int titleSize = Setting.roundedTextSize(32);
		int textSize = Setting.roundedTextSize(24);
		// Span bounds come from the prefix lengths of the same concatenation. With book "Tale" the
		// title covers [0,5), including its newline. If the labelled author is 20 characters, gray
		// covers [5,25). A category "Sci" then makes [25,29) clickable, and gray runs from 29 to
		// the end.
		setSpanStyle(context, htmlMessage, null, 0, (info.getBookname() + "\n").length(),
				Color.DKGRAY, titleSize);
		setSpanStyle(context, htmlMessage, null, (info.getBookname() + "\n").length(),
				(info.getBookname() + "\n" + info.getAuthorname()).length(),
				0xFF999999, textSize);
		setSpanStyle(context, htmlMessage, new HtmlAdOpenListener(context, info),
				(info.getBookname() + "\n" + info.getAuthorname()).length(),
				(info.getBookname() + "\n" + info.getAuthorname() + info.getCategoryname() + "\n").length(),
				0, textSize);
		setSpanStyle(context, htmlMessage, null,
				(info.getBookname() + "\n" + info.getAuthorname() + info.getCategoryname() + "\n").length(),
				messageText.length(),
				0xFF999999, textSize);
		// LinkMovementMethod is required for the ClickableSpan on the category to get taps. The
		// view-level click listener set below handles taps on the rest of the text.
		tvMessageBody.setMovementMethod(LinkMovementMethod.getInstance());
		tvMessageBody.setClickable(true);
		tvMessageBody.setText(htmlMessage);
		tvMessageBody.setOnClickListener(new HtmlAdLinkClickListener(context, info));
	}

	/**
	 * With a listener, the range gets a clickable span and a NoUnderlineSpan in the bg_titlebar
	 * color, and the color argument is ignored. Without one, a plain foreground color span is
	 * used. The absolute size span is applied in both cases.
	 */
	private static void setSpanStyle(Context context, SpannableString msg, View.OnClickListener listener,
	                                 int start, int end,
	                                 int color,
	                                 int size) {
		if (listener != null) {
			ListenerClickableSpan clickableSpan = new ListenerClickableSpan(listener);
			msg.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			msg.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.bg_titlebar)),
					start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			msg.setSpan(new ForegroundColorSpan(color), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		msg.setSpan(new AbsoluteSizeSpan(size), start, end,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	}

	/**
	 * If the search window already has content, it is brought to front and made visible. Otherwise
	 * a new window is created only when a launcher exists. Creating it casts context to Launcher,
	 * so the context must be the launcher activity.
	 */
	public static void showSearchCenter(Context context) {
		BaseWindow searchWindow = TopMenuActions.getWindow(context, "NewSearchCenter");
		NewSearchCenter content = null;
		if (searchWindow != null) {
			content = (NewSearchCenter) searchWindow.getContent();
		}
		if (content != null) {
			searchWindow.bringToFront();
			searchWindow.setVisibility(View.VISIBLE);
		} else {
			if (Launcher.getInstance(context) != null) {
				NewSearchCenter window = new NewSearchCenter(
						context, ((Launcher) context).getWindowParams());
				Launcher.getInstance(context).addWindow(window,
						"NewSearchCenter", context.getString(R.string.search), "");
			}
		}
	}

	/**
	 * Closes launcher menus, makes sure shareDir exists, and writes the app icon there as
	 * shareicon.png before OneKeyShare reads that path. The platform choice depends on package
	 * type: "package_eng" forces Twitter, "package_normal" uses shareMenu only when it is
	 * non-empty, and other types leave the platform unset.
	 */
	public static void shareApp(Context context, String shareMenu) {

		if (Launcher.getInstance(context) != null) {
			Launcher.getInstance(context).closeMenus();
		}

		String sShareIcon = Setting.appDataPath + "shareDir/";
		File file = new File(sShareIcon);
		if (!file.exists()) {
			file.mkdirs();
		}

		Setting.saveIconFile(context, R.drawable.icon, sShareIcon
				+ "shareicon.png");
		OneKeyShare oks = new OneKeyShare();
		oks.prepare();
		oks.setTitle(context.getString(R.string.share_title));
		oks.setTitleUrl(Setting.hostOf("http://www.moban.com/") + "share_windows.htm");
		oks.setText(context.getString(R.string.share_text));
		oks.setImagePath(sShareIcon + "shareicon.png");
		oks.setUrl(Setting.hostOf("http://www.moban.com/") + "share_windows.htm");
		oks.setComment(context.getString(R.string.share_text));
		oks.setSite(context.getString(R.string.share_app));
		// 是否是通用版或国际版
		String packageType = Launcher.getInstance(context).getPackageType();

		if (packageType.equals("package_eng")) {
			oks.setPlatform(Twitter.NAME);
		} else if (packageType.equals("package_normal")) {
			if (!TextUtils.isEmpty(shareMenu))
				oks.setPlatform(shareMenu);
		}
		oks.setSiteUrl(Setting.hostOf("http://www.moban.com/") + "share_windows.htm");
		// Only this share path sets a content customizer. The callback wraps no result callback.
		oks.setContentCustomizer(new ShareTitleProvider(context));
		oks.setCallback(new ShareListener(null));
		oks.show(context);

	}

	/**
	 * Same setup as shareApp, but with caller text cut to its first 100 characters, and the cut
	 * text is also used as the comment. Only the "package_eng" type pins a platform, and shareMenu
	 * is not consulted.
	 */
	public static void shareText(Context context, String title, String text) {

		if (Launcher.getInstance(context) != null) {
			Launcher.getInstance(context).closeMenus();
		}

		String sShareIcon = Setting.appDataPath + "shareDir/";
		File file = new File(sShareIcon);
		if (!file.exists()) {
			file.mkdirs();
		}

		Setting.saveIconFile(context, R.drawable.icon, sShareIcon
				+ "shareicon.png");
		OneKeyShare oks = new OneKeyShare();
		oks.prepare();
		oks.setTitle(title);
		oks.setTitleUrl(Setting.hostOf("http://www.moban.com/") + "share_windows.htm");
		if (text.length() > 100) {
			text = text.substring(0, 100);
		}
		oks.setText(text);
		oks.setImagePath(sShareIcon + "shareicon.png");
		oks.setUrl(Setting.hostOf("http://www.moban.com/") + "share_windows.htm");
		oks.setComment(text);
		oks.setSite(context.getString(R.string.share_app));
		if (Launcher.getInstance(context).getPackageType().equals("package_eng")) {
			oks.setPlatform(Twitter.NAME);
		}
		oks.setSiteUrl(Setting.hostOf("http://www.moban.com/") + "share_windows.htm");
		oks.setCallback(new ShareListener(null));
		oks.show(context);

	}

	/**
	 * Passes a null image URL, so the share falls back to the local shareicon.png.
	 */
	public static void shareContent(Context context, String url, String title,
									String text, String shareMenu, ResultCallback2 callback) {
		shareContent(context, url, title, text, shareMenu, callback, null);
	}

	/**
	 * The caller's url serves as title URL, link and site URL. A non-empty imgurl is shared as a
	 * remote image; otherwise the saved local icon is used. The callback reaches the result
	 * through ShareListener, and text is cut to 100 characters as in shareText.
	 */
	public static void shareContent(Context context, String url, String title,
									String text, String shareMenu, ResultCallback2 callback, String imgurl) {

		if (Launcher.getInstance(context) != null) {
			Launcher.getInstance(context).closeMenus();
		}

		String sShareIcon = Setting.appDataPath + "shareDir/";
		File file = new File(sShareIcon);
		if (!file.exists()) {
			file.mkdirs();
		}

		Setting.saveIconFile(context, R.drawable.icon, sShareIcon
				+ "shareicon.png");
		OneKeyShare oks = new OneKeyShare();
		oks.prepare();
		oks.setTitle(title);
		oks.setTitleUrl(url);
		if (text.length() > 100) {
			text = text.substring(0, 100);
		}
		oks.setText(text);
		if (TextUtils.isEmpty(imgurl)) {
			oks.setImagePath(sShareIcon + "shareicon.png");
		} else {
			oks.setImageUrl(imgurl);
		}
		oks.setUrl(url);
		oks.setComment(text);
		oks.setSite(context.getString(R.string.share_app));
		// 是否是通用版或国际版
		String packageType = Launcher.getInstance(context).getPackageType();
		if (packageType.equals("package_eng")) {
			oks.setPlatform(Twitter.NAME);
		} else if (packageType.equals("package_normal")) {
			if (!TextUtils.isEmpty(shareMenu))
				oks.setPlatform(shareMenu);
		}

		oks.setSiteUrl(url);
		oks.setCallback(new ShareListener(callback));
		oks.show(context);
	}

	/**
	 * Scans /proc/cpuinfo for the first line whose text before the first colon trims to
	 * "Hardware". It returns what follows that colon untrimmed: "Hardware\t: X" gives " X".
	 * Returns null when no such line exists or reading fails.
	 */
	public static String readCpuHardware() {
		String hw = null;
		try {

			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String line = "";
			while ((line = br.readLine()) != null) {
				String[] array = line.split(":");
				if (array[0].trim().equals("Hardware")) {
					hw = array[1];
					break;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return hw;
	}

	/**
	 * Total size of external storage, computed as block size times block count and formatted for
	 * display.
	 */
	public static String getTotalStorageSize(Context context) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(context, blockSize * totalBlocks);
	}

	/**
	 * Reads free space from the fixed path "/mnt/sdcard" rather than from Environment, as
	 * available blocks times block size.
	 */
	public static String getAvailableSdcardSize(Context context) {
		StatFs stat = new StatFs("/mnt/sdcard");
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(context,
				blockSize * availableBlocks);
	}

	/**
	 * Total size of the internal data partition, as block size times block count.
	 */
	public static String getTotalDataSize(Context context) {
		File data = Environment.getDataDirectory();
		StatFs statFs = new StatFs(data.getPath());
		long blockSize = statFs.getBlockSize();
		long totalBlocks = statFs.getBlockCount();

		return Formatter.formatFileSize(context, blockSize * totalBlocks);

	}

	/**
	 * Free space on the internal data partition, computed from available blocks.
	 */
	public static String getAvailableDataSize(Context context) {
		File data = Environment.getDataDirectory();

		StatFs statFs = new StatFs(data.getPath());
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();
		return Formatter.formatFileSize(context, blockSize * availableBlocks);

	}

	/**
	 * Reads only the first line of /proc/meminfo and takes the text from "MemTotal:" onward. The
	 * parsed number is treated as kilobytes and multiplied by 1024 before formatting. Only
	 * IOException is caught, and it gives the empty string.
	 */
	public static String getTotalMemoryText(Context context) {

		String dir = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(dir);
			BufferedReader br = new BufferedReader(fr, 2048);
			String memoryLine = br.readLine();
			String subMemoryLine = memoryLine.substring(memoryLine
					.indexOf("MemTotal:"));
			br.close();
			long totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll(
					"", "")) * 1024L;
			return Formatter.formatFileSize(context, totalMemorySize);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Same read as getTotalMemoryText, but the parsed kilobyte value is divided by 1024 into whole
	 * megabytes: 3,900,000 becomes 3,808. Returns 0 on IOException.
	 */
	public static int getTotalMemoryMb(Context context) {

		String dir = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(dir);
			BufferedReader br = new BufferedReader(fr, 2048);
			String memoryLine = br.readLine();
			String subMemoryLine = memoryLine.substring(memoryLine
					.indexOf("MemTotal:"));
			br.close();
			int totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll(
					"", ""));
			return totalMemorySize / 1024;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Available memory as reported by ActivityManager, formatted from bytes.
	 */
	public static String getAvailableMemoryText(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(context, mi.availMem);
	}

	/**
	 * Integer division by 1,048,576: 1,610,612,736 bytes of available memory gives 1,536 MB.
	 */
	public static long getAvailableMemoryMb(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem / (1024 * 1024L);
	}

	/**
	 * 获取屏幕分辨率
	 */
	public static String getScreenSize(Context context) {
		// Casts context to Activity, so a non-Activity context throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height are joined with no separator: 1080 by 1920 gives "10801920".
		return dm.widthPixels + "" + dm.heightPixels;

	}

	/**
	 * Newline-separated lines: brand, manufacturer, model, the literal "Android", SDK level,
	 * release name and build user.
	 */
	public static String getDeviceInfo(Context context) {
		String version = "";
		version += Build.BRAND;
		version += "\n";
		version += Build.MANUFACTURER;
		version += "\n";
		version += Build.MODEL;
		version += "\n";
		version += "Android";
		version += "\n";
		version += Build.VERSION.SDK;
		version += "\n";
		version += Build.VERSION.RELEASE;
		version += "\n";
		version += Build.USER;

		return version;
	}

	/**
	 * Order: total RAM tagged " (RAM)", available RAM, then the data total joined directly to data
	 * free space with no separator. External total and free lines are added only when external
	 * storage is mounted.
	 */
	public static String getMemoryAndStorageInfo(Context context) {
		String version = "";
		version += getTotalMemoryText(context);
		version += " (RAM)";
		version += "\n";
		version += getAvailableMemoryText(context);
		version += "\n";
		version += getTotalDataSize(context);
		version += "";
		version += getAvailableDataSize(context);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			version += "\n";
			version += getTotalStorageSize(context);
			version += "\n";
			version += getAvailableSdcardSize(context);
		}
		return version;
	}

	/**
	 * A missing cpuinfo Hardware line is appended as the text "null". getScreenSize here also
	 * needs an Activity context.
	 */
	public static String getHardwareInfo(Context context) {
		String version = "";
		version += Build.CPU_ABI;
		version += "\n";
		version += readCpuHardware();
		version += "\n";
		version += Build.DEVICE;
		version += "\n";
		version += Build.DISPLAY;
		version += "\n";
		version += getScreenSize(context);
		version += "\n";
		version += Build.BOARD;

		return version;
	}

	public static String getShortHardwareInfo(Context context) {
		// each value is cut to the nine characters before its last one when longer than 10
		String cpuAbi = Build.CPU_ABI;
		// For example, "armeabi-v7a" has 11 characters, so substring(1,10) keeps "rmeabi-v7". A
		// value of exactly 10 characters is kept whole.
		String shortCpuAbi = cpuAbi != null && cpuAbi.length() > 10
				? cpuAbi.substring(cpuAbi.length() - 10, cpuAbi.length() - 1) : cpuAbi;
		String hardware = readCpuHardware();
		String shortHardware = hardware != null && hardware.length() > 10
				? hardware.substring(hardware.length() - 10, hardware.length() - 1) : hardware;
		String device = Build.DEVICE;
		String shortDevice = device != null && device.length() > 10
				? device.substring(device.length() - 10, device.length() - 1) : device;
		String display = Build.DISPLAY;
		String shortDisplay = display != null && display.length() > 10
				? display.substring(display.length() - 10, display.length() - 1) : display;
		String screenSize = getScreenSize(context);
		String shortScreenSize = screenSize != null && screenSize.length() > 10
				? screenSize.substring(screenSize.length() - 10, screenSize.length() - 1) : screenSize;
		String board = Build.BOARD;
		String shortBoard = board != null && board.length() > 10
				? board.substring(board.length() - 10, board.length() - 1) : board;

		String version = "";
		version += shortCpuAbi;
		version += "\n";
		version += shortHardware;
		version += "\n";
		version += shortDevice;
		version += "\n";
		version += shortDisplay;
		version += "\n";
		version += shortScreenSize;
		version += "\n";
		version += shortBoard;

		return version;
	}

	/**
	 * Opens the recharge window only when a launcher exists.
	 */
	public static void showRechargeCenter(Context context) {
		if (Launcher.getInstance(context) != null) {
			TopMenuActions.openRechargeWindow(context);
		}
	}

	/**
	 * Each menu item is a label, and the last two carry a ":tetris" or ":2048" suffix. The panel
	 * is tagged "MenuPanel_1" and added to the launcher's content layout only when a launcher
	 * exists. Any exception, including a failed string lookup, is swallowed.
	 */
	public static void showMenuPanel(Context context) {

		try {
			Object[] items = new Object[]{
					(context.getString(R.string.wnd_saolei) + ""),
					(context.getString(R.string.wnd_tetris) + ":tetris"),
					(context.getString(R.string.header) + ":2048")};
			PopupMenuPanel menuPanel = new PopupMenuPanel(context, items);
			menuPanel.setTag("MenuPanel_1");
			menuPanel.setListener(new GameLauncherListener(new EventPool(), context));
			if (Launcher.getInstance(context) != null) {
				Launcher.getInstance(context).contentLayout.addView(menuPanel);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Clears every key in that named preferences file, and commit writes it synchronously.
	 */
	public static void clearShareSdkPrefs(Context context) {

		SharedPreferences sp = context.getSharedPreferences("cn_sharesdk_weibodb_QQ_2", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Same lookup and refresh as refreshReplyDetail.
	 */
	public static void updateReplyDetail(Context context) {
		BaseWindow replyDetailMt = TopMenuActions.getWindow(context,
				"MobilCircleReplyDetail");
		CircleContentView circleContentView = null;
		if (replyDetailMt != null) {
			circleContentView = (CircleContentView) replyDetailMt.getContent();
		}
		if (circleContentView != null) {
			circleContentView.refreshContent();
		}

	}

	/**
	 * Each counter is divided by 1024 before the sum, so the remainders are lost separately. 1,800
	 * received plus 1,800 sent gives 1 + 1 = 2 KB, not 3,600/1024 = 3.
	 */
	public static long getTotalTrafficKb() {
		return (TrafficStats.getTotalRxBytes() / 1024)
				+ (TrafficStats.getTotalTxBytes() / 1024);
	}

	/**
	 * Runs "top -n 1" and reads only the first non-blank line. It takes the text before the first
	 * '%', splits it on "User" and returns what follows, trimmed: "User 12%, System 3%" gives
	 * "12". Any exception, including a line without "User", returns the empty string.
	 */
	public static String getCpuUsage(Context context) {
		try {
			Process p = Runtime.getRuntime().exec("top -n 1");

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			StringBuffer sb_cpu = new StringBuffer();

			String line = null;

			while ((line = reader.readLine()) != null) {
				if (line.trim().length() < 1) {
					continue;
				}
				String[] CPUusr = line.split("%");
				String[] CPUusage = CPUusr[0].split("User");
				sb_cpu.append(CPUusage[1].trim());
				break;

			}
			return sb_cpu.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Derives the local save path from the same zip URL that downloadFile requests. If the file is
	 * there, it is unzipped, installed and applied by title in that order. Otherwise it is
	 * downloaded with isOnlyDown true.
	 */
	public static void applyThemeBook(Context context, ThemeDetail theme) {
		String path = Setting.serverUrl + "themefile/" + theme.packageName + "/"
				+ theme.packageName + ".zip";
		String unzipPath = DownloadHelper.buildSavePath(context, path, "theme");
		File unzip = new File(unzipPath);
		if (unzip.exists()) {
			TextUtilsEx.unzipFile(unzip.getAbsolutePath());
			TextUtilsEx.installThemeFile(unzip.getAbsolutePath());
			TextUtilsEx.applyTheme(context, theme.title);
		} else {
			ThemeInfo info = new ThemeInfo(theme);
			downloadFile(context, info, true, theme.title);
		}
	}

	/**
	 * Same flow as applyThemeBook for a ThemeItem: unzip, install and apply when the zip is saved,
	 * else download it.
	 */
	public static void applyThemeItem(Context context, ThemeItem theme) {
		String path = Setting.serverUrl + "themefile/" + theme.packageName + "/"
				+ theme.packageName + ".zip";
		String unzipPath = DownloadHelper.buildSavePath(context, path, "theme");
		File unzip = new File(unzipPath);
		if (unzip.exists()) {
			TextUtilsEx.unzipFile(unzip.getAbsolutePath());
			TextUtilsEx.installThemeFile(unzip.getAbsolutePath());
			TextUtilsEx.applyTheme(context, theme.title);
		} else {
			ThemeInfo info = new ThemeInfo(theme);
			downloadFile(context, info, true, theme.title);
		}
	}

	/**
	 * A pending ThemeItem or ThemeDetail has price set to "0" and mobi set to 0 before the
	 * reference is dropped. A payInfo of any other type is only cleared.
	 */
	public static void clearPendingSelection() {
		if (PayDialog.payInfo != null) {
			if (PayDialog.payInfo instanceof ThemeItem) {
				ThemeItem pendingItem = ((ThemeItem) PayDialog.payInfo);
				pendingItem.price = "0";
				pendingItem.mobi = 0;
			} else if (PayDialog.payInfo instanceof ThemeDetail) {
				ThemeDetail pendingDetail = ((ThemeDetail) PayDialog.payInfo);
				pendingDetail.price = "0";
				pendingDetail.mobi = 0;
			}
			PayDialog.payInfo = null;
		}
	}

	/**
	 * Login here is checked through com.ixrinix.Setting, not this package's Setting. A PayDialog
	 * opens when both the parsed price and favorable price are non-zero and the status is null or
	 * neither "buy" nor "make". Price "12" with favorable "8" and null status shows the dialog;
	 * status "buy" applies the theme directly. The VIP toast appears only when the favorable price
	 * is 0 and MemberType is 5.
	 */
	public static void downloadThemeItem(Context context, ThemeItem item) {
		if (com.ixrinix.Setting.isLoggedIn()) {
			float price = StringUtils2.toFloat(item.price);
			float mobi = StringUtils2.toFloat(item.favorablePrice);
			if (mobi != 0 && price != 0
					&& (item.status == null || !item.status.equals("buy")
					&& !item.status.equals("make"))) {
				new PayDialog(context, item).showDialog();

			} else {
				if (mobi == 0
						&& Setting.getUserInfo(context).MemberType == 5) {
					ToastUtils.showLong(context,
							context.getString(R.string.vip_download_tips));
				}
				applyThemeItem(context, item);
			}
		} else {
			ToolHelper.showLoginTips(context);
		}
	}

	/**
	 * Unlike the ThemeItem overload, golden members skip the PayDialog. The VIP toast is shown
	 * whenever the favorable price is 0, whatever the member type.
	 */
	public static void downloadThemeItem(Context context, ThemeDetail item) {
		if (com.ixrinix.Setting.isLoggedIn()) {
			float price = StringUtils2.toFloat(item.price);
			float mobi = StringUtils2.toFloat(item.favorablePrice);
			if (mobi != 0 && price != 0
					&& (item.status == null || !item.status.equals("buy")
					&& !item.status.equals("make"))
					&& !Setting.getUserInfo(context).isGoldenMember()) {
				new PayDialog(context, item).showDialog();

			} else {
				if (mobi == 0) {
					ToastUtils.showLong(context,
							context.getString(R.string.vip_download_tips));
				}
				applyThemeBook(context, item);
			}
		} else {
			ToolHelper.showLoginTips(context);
		}
	}

	/**
	 * True only for the exact text "font_flag"; null gives false.
	 */
	public static boolean isFontFlag(String packName) {
		if (packName != null && packName.equals("font_flag")) {
			return true;
		} else {
			return false;

		}
	}

	/**
	 * The font URL is that server URL plus "Resource/fonts/" and the encoded title, with every '+'
	 * turned into "%20". The "font|title|package" pack name picks the save path. A saved font gets
	 * an apply prompt. Otherwise payment is offered only when price, mobi, favorable price and
	 * favorable mobi are all non-zero and the user is not a golden member. Any other case offers a
	 * free download through FontCenterListener.
	 */
	public static void showFontDownload(Context context, ThemeItem item) {
		if (com.ixrinix.Setting.isLoggedIn()) {

			float price = StringUtils2.toFloat(item.price);
			String fontUrl = com.miraria.mobiletool.Setting.serverUrl
					+ "Resource/fonts/"
					+ com.miraria.mobiletool.Setting.encodeName(item.title)
					.replace("+", "%20") + "";
			String packName = "font|" + item.title + "|"
					+ item.packageName;
			String fontPath = DownloadHelper.buildSavePath(context, fontUrl, packName);
			File font = new File(fontPath);
			if (font.exists()) {
				CustomAlertDialog dialog = new CustomAlertDialog(context);
				dialog.setTitle(context.getString(R.string.Alarm))
						.setMessage(context.getString(R.string.ex_font_set))
						.setIcon(R.drawable.icon_question)
						.setConfirm(context.getString(R.string.yes),
								new FontApplyListener(context, fontPath))
						.setCancel(context.getString(R.string.no),
								new CancelPopupListener()).show();
			} else if (price != 0
					&& item.mobi != 0
					&& StringUtils2.toFloat(item.favorablePrice) != 0
					&& item.favorableMobi != 0
					&& !Setting.getUserInfo(context).isGoldenMember()) {
				new PayDialog(context, item).showDialog();
				MobclickAgent.onEvent(context, "Buy_Fonts");
			} else {
				CustomAlertDialog dialog = new CustomAlertDialog(context);
				dialog.setTitle(context.getString(R.string.Alarm))
						.setMessage(context.getString(R.string.ex_font_downloading1))
						.setIcon(R.drawable.icon_question)
						.setConfirm(context.getString(R.string.yes),
								new FontCenterListener(context, packName, fontUrl))
						.setCancel(context.getString(R.string.no),
								new CancelMessageListener()).show();
			}

		} else {
			ToolHelper.showLoginTips(context);
		}

	}

	/**
	 * Requests the banner endpoint only while the "showFristStartBanner" preference does not parse
	 * as true, and its default is "false". NetworkCallback receives the parsed XmlDom.
	 */
	public static void showStartBanner(Context context) {
		if (!StringUtils2
				.toBoolean(Setting.getPref(context, "showFristStartBanner", "false"))) {
			String url = Setting.serverUrl
					+ "api/makemoney/GetFristStartBanner.aspx";
			NetworkUtils.request(context, url, null, XmlDom.class, false,
					new NetworkCallback(context));
		}
	}

	/**
	 * Not cancelable, so back does nothing. The dialog closes only through the close button or a
	 * tap on the image, and the image tap also gets the url. It is centered, sized to content with
	 * zero decor padding, dims the screen behind it by 0.3, and the image is loaded with a
	 * placeholder.
	 */
	public static void showBannerDialog(final Context context, final String url, String imgUrl) {

		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_banner, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		params.windowAnimations = 1;
		window.getDecorView().setPadding(0, 0, 0, 0);
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.dimAmount = 0.3f;
		window.setAttributes(params);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
		GlideUtils.loadImageWithPlaceholder(context,imgUrl,ivIcon);
		ivClose.setOnClickListener(new DismissClickListener(dialog));
		ivIcon.setOnClickListener(new DismissAndSendListener(dialog, context, url));
		dialog.show();
	}

	/** Opens the page a login or registration was started for. */
	public static void openPage(Context context, String target) {
		handleUrlAction(context, target);
	}

	/**
	 * Passes the target through handleUrlAction, the same as openPage; no share sheet is built
	 * here.
	 */
	public static void openShare(Context context, String target) {
		handleUrlAction(context, target);
	}

	/**
	 * The platform becomes shareApp's shareMenu, which is honored only for the "package_normal"
	 * package type.
	 */
	public static void showShare(Context context, String platform) {
		shareApp(context, platform);
	}

	public static void refreshUserData(Context context) {
		refreshMobileCircle(context);
	}

	/**
	 * Reloads the task windows first, then the recharge window.
	 */
	public static void refreshLoginData(Context context) {
		refreshTaskWindows(context);
		refreshRechargeWindow(context);
	}

	public static void sendArticleToCircle(Context context, ArticleEntity article) {
		showRechargeWindowOrRefresh(context, article);
	}

	public static void handleUrlAction(Context context, String url) {

		if (url.contains("http://")) {
			JsonParser.openUrl(context, url);
		} else  if ("UpgradeVIP".equals(url)) {
			Launcher.getInstance(context).openUpgradeCenter(true, context.getString(R.string.UpgradeCenter));
		}else if ("MakeMoney".equals(url)) {
			// Opens the mobile circle window with page argument 4.
			TopMenuActions.openMobileCircle(context, 4);
		}
	}
}
