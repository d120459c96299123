/*
 * Adapts a list of chat messages into rows of a ListView, choosing one of ten row layouts per
 * message: plain or clickable text, left/right/centred bubbles, shared posts, red-bag cards, file
 * cards and inline video players. getItemViewType classifies each message from its sender, type
 * code, content and extra fields, and getView sends it to the matching bind method, which inflates
 * the layout on first use and then reuses its cached view holder. updateMessages replaces the list
 * and decides which rows show a timestamp. Voice animation runs on a Timer and video playback
 * state sits in shared fields. release clears these and drops the list.
 */
package com.velraNia.launcher.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.QQBaseInfo;
import com.velraNia.QQGroupListInfo;
import com.velraNia.QQUserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.NinePatchChunkEncoder;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.MaxLengthFilter;
import com.miraria.control.MyImageView;
import com.miraria.jcvideoplayer.JCVideoPlayer;
import com.miraria.jcvideoplayer.JCVideoPlayerStandard;
import com.miraria.jcvideoplayer.VideoPlayerManager;
import com.miraria.mobiletool.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ChatMsgAdapter extends BaseListAdapter {
	/**
	 * The adapter's own copy of the messages; callers' lists are copied in, so changing them later
	 * has no effect until updateMessages is called. release sets it to null.
	 */
	private List<QQMsg> msgs = new ArrayList<QQMsg>();
	private LayoutInflater inflater;
	/**
	 * Fixed for the adapter's lifetime; when true every message uses the other-party layouts,
	 * avatars are hidden and times are shown raw instead of formatted.
	 */
	private boolean isMine;
	QQBaseInfo baseInfo;
	/**
	 * Captured once at construction; used as the text size for plain messages and as the fallback
	 * when a font tag's size cannot be parsed.
	 */
	private float baseTextSize = Setting.getTextSize(10);
	int[] voiceIcons = new int[] { R.drawable.voice1, R.drawable.voice2,
			R.drawable.voice3 };
	int voiceFrame = 0;
	BaseTileView callback;
	Context context;
	Timer timer;
	/**
	 * Formats epoch milliseconds as 24-hour hour:minute in formatTime, using the default locale
	 * and time zone.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Width in pixels for inline video players: 70% of the screen width, e.g. 1080 px gives 756
	 * px.
	 */
	private int videoWidth;

	/**
	 * A null list leaves the adapter empty. The context is cast to Activity when video rows are
	 * bound, so it must be an Activity if video messages can appear.
	 */
	public ChatMsgAdapter(BaseTileView callback, Context context,
			List<QQMsg> list, QQBaseInfo baseInfo, boolean isMine) {
		this.callback = callback;
		if (list != null) {
			this.msgs.clear();
			this.msgs.addAll(list);
		}

		this.isMine = isMine;
		this.baseInfo = baseInfo;
		this.context = context;
		inflater = LayoutInflater.from(context);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Example: a 720 px wide display gives (int)(720 * 0.7f) = 504; the player height later
		// becomes 504 * 9 / 16 = 283.
		videoWidth = (int) (outMetrics.widthPixels * 0.7f);
	}

	/**
	 * Tears down everything the adapter started. Afterwards msgs is null, so getCount reports 0
	 * and getView returns null.
	 */
	public void release() {
		this.callback = null;
		this.voiceIcons = null;
		// Cancels the tasks of the shared BackgroundExecutor instance, not just ones this adapter
		// queued.
		BackgroundExecutor.getInstance().cancelAll();
		if (this.msgs != null) {
			this.msgs.clear();
			this.msgs = null;
		}
		// Message 1002 is removed from the queue before the handler is dropped, so a pending one
		// is not delivered after release.
		if (handler != null) {
			handler.removeMessages(1002);
			handler = null;
		}

		stopVoiceAnim();
		stopPlayback();
		if (VideoPlayerManager.getInstance() != null) {
			VideoPlayerManager.getInstance().release();
		}

	}

	/**
	 * Swaps the conversation header info used for nicknames before rebinding, so rows rebuilt by
	 * the refresh already see the new info.
	 */
	public void setMessages(List<QQMsg> newMsgs, QQBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
		updateMessages(newMsgs);
	}

	/**
	 * A null list keeps the current messages but still recomputes the time flags and refreshes the
	 * list.
	 */
	public void updateMessages(List<QQMsg> newMsgs) {
		if (newMsgs != null) {
			this.msgs.clear();
			this.msgs.addAll(newMsgs);
		}
		// Each message is compared with the one directly before it, not with the last one that
		// showed a time. So a run of messages each within 1 of its predecessor shows only the
		// first time, even when the run spans much longer. The first message always shows its
		// time.
		String lastDate = null;
		if (msgs != null)
			for (QQMsg msg : msgs) {
				if (lastDate != null
						&& JsonParser.timeDiff(lastDate, msg.getTime()) <= 1) {
					msg.setShowTime(false);
				} else {
					msg.setShowTime(true);
				}
				lastDate = msg.getTime();
			}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// After release the list is null, so the ListView sees zero rows.
		return msgs == null ? 0 : msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs == null ? null : msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns a layout code from 0 to 9: 0 plain, 1 share, 2 left bubble, 3 right bubble, 4 left
	 * video, 5 right video, 6 centred text, 7 left red bag, 8 right red bag, 9 file. The
	 * "ChatViewType" preference is read on every call, defaulting to "1".
	 */
	@Override
	public int getItemViewType(int position) {
		QQMsg msg = msgs.get(position);
		String chatViewType = Setting.getPreference(context, "ChatViewType", "1");
		String un = Setting.toSafeString(msg.getContent());
		// True when the message is not from the current user, or when isMine is set. A null sender
		// counts as another user. A sender containing "_" is matched by its "<myUserId>_" prefix,
		// otherwise by exact equality. Example: myUserId "42" and sender "42_7" fall to the else
		// branch.
		if (isMine
				|| (msg.getFrom() == null ? true
						: (msg.getFrom().contains("_") ? !msg.getFrom().startsWith(
								Setting.myUserId + "_") : !msg.getFrom().equals(
								Setting.myUserId)))) {
			// System-style types 2, 3 and 6 become centred text. This check runs before every
			// content test, so their content is never read as media.
			if (msg.getType() == 2 || msg.getType() == 3 || msg.getType() == 6)
				return 6;
			if (msg.getType() == 12) {
				return 9;
			}

			// Incoming video: an http link with a video extension, or a type-11 message on the
			// download server.
			if ((!TextUtils.isEmpty(un) && un.startsWith("http") && (un
					.endsWith(".mp4") || un.endsWith(".3gp") || un.endsWith(".rmvb")))
					|| (msg.getType() == 11 && isDownloadServerUrl(un))) {
				return 4;
			}

			// A non-empty extra field starting with http marks a shared post. This comes before
			// the single-column preference, so shares keep their own layout in both modes.
			if (!TextUtils.isEmpty(msg.getExtra())
					&& msg.getExtra().startsWith("http")) {
				return 1;
			}
			// 无左右双排显示方式
			if (chatViewType.equals("0"))
				return 0;
			// Type 7 gets the red-bag card only in two-column mode; with preference "0" it has
			// already returned 0.
			if (msg.getType() == 7)
				return 7;
			else
				return 2;
		} else {
			// Own messages count as video by extension alone, with no http or host check, or by
			// type 11.
			if (un.endsWith(".mp4") || un.endsWith(".3gp")
					|| un.endsWith(".rmvb") || (msg.getType() == 11)) {
				return 5;
			}
			// The file type 12 is only recognised for incoming messages; an own type-12 message
			// falls through to here and becomes a red bag or right bubble.
			if (msg.getType() == 7)
				return 8;
			// 其它自己发的消息显示到右边
			return 3;

		}
	}

	@Override
	public int getViewTypeCount() {
		// Must stay larger than the highest code returned by getItemViewType (9), or the
		// ListView's recycler would reject the type.
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Guards rows requested after release has nulled the list.
		if (msgs == null)
			return null;
		QQMsg msg = msgs.get(position);
		// Every code from 0 to 9 has a branch, so convertView is always bound. Recycled views
		// arrive only for the same type, so each bind method can cast the tag to its own holder
		// class.
		if (getItemViewType(position) == 4) {// 可播放的视频
			convertView = bindVideoMessage(convertView, msg, position, true);
		} else if (getItemViewType(position) == 5) {// 可播放的视频
			convertView = bindVideoMessage(convertView, msg, position, false);
		} else if (getItemViewType(position) == 0) {// 无左右双排显示方式
			convertView = bindDefaultMessage(convertView, msg);
		} else if (getItemViewType(position) == 1) {// 分享消息显示方式
			convertView = bindShareMessage(convertView, msg);
		} else if (getItemViewType(position) == 2) {// 消息显示方式：双排左边显示方式
			convertView = bindLeftMessage(convertView, msg);
		} else if (getItemViewType(position) == 3) {// 消息显示方式：双排右边显示方式
			convertView = bindRightMessage(convertView, msg);
		} else if (getItemViewType(position) == 6) {// 文本显示方式
			convertView = bindTextMessage(convertView, msg);
		} else if (getItemViewType(position) == 7) {// 左边的红包样式
			convertView = bindRedBagMessage(convertView, msg, true);
		} else if (getItemViewType(position) == 8) {// 右边的红包样式
			convertView = bindRedBagMessage(convertView, msg, false);
		} else if (getItemViewType(position) == 9) {// 文件样式
			convertView = bindFileMessage(convertView, msg);
		}
		return convertView;
	}

	/**
	 * Shows the whole content in one TextView. When a nickname is known, that nickname inside the
	 * content becomes a clickable link to the sender.
	 */
	private View bindTextMessage(View view, QQMsg msg) {
		CommonViewHolder holder;
		if (view == null) {
			holder = new CommonViewHolder();
			view = inflater.inflate(R.layout.layout_textview, null);
			holder.nickname = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			holder = (CommonViewHolder) view.getTag();
		}
		if (TextUtils.isEmpty(msg.getNickname())) {
			holder.nickname.setText(msg.getContent());
		} else {
			SpannableString ss = new SpannableString(msg.getContent());
			// Only the first occurrence is linked. If the nickname is missing from the content the
			// span starts at 0 and covers as many characters as the nickname has.
			int start = msg.getContent().indexOf(msg.getNickname());
			if (start < 0)
				start = 0;
			// LinkMovementMethod and setClickable below are needed for the span to receive taps
			// inside the TextView.
			JsonParser.setClickableSpan(context, ss, start, start
					+ msg.getNickname().length(), msg.getFrom(), new TextLinkClickListener(this));
			holder.nickname.setText(ss);
			holder.nickname.setTextSize(Setting.getTextSize(10));
			holder.nickname.setMovementMethod(LinkMovementMethod
					.getInstance());
			holder.nickname.setClickable(true);
		}
		return view;
	}

	private View bindDefaultMessage(View view, QQMsg msg) {
		return bindMessage(view, msg, 0);
	}

	private View bindRightMessage(View view, QQMsg msg) {
		return bindMessage(view, msg, 3);
	}

	private View bindLeftMessage(View view, QQMsg msg) {
		return bindMessage(view, msg, 2);
	}

	/**
	 * Renders a red-bag card. The isRight flag set to true inflates the qqmsg_redbag_left layout
	 * and false the right one, as getView passes true for code 7 and false for code 8.
	 */
	private View bindRedBagMessage(View view, QQMsg msg, boolean isRight) {
		RedBagViewHolder holder;
		if (view == null) {
			holder = new RedBagViewHolder();
			if (isRight) {
				view = inflater.inflate(R.layout.qqmsg_redbag_left, null);
			} else {
				view = inflater.inflate(R.layout.qqmsg_redbag_right, null);
			}
			holder.message = (TextView) view.findViewById(R.id.tv_message);
			holder.avatar = (MyImageView) view.findViewById(R.id.iv_userhead);
			holder.nickname = (TextView) view.findViewById(R.id.qq_user);
			holder.date = (TextView) view.findViewById(R.id.qq_date);
			holder.mainLayout = (LinearLayout) view
					.findViewById(R.id.main_layout);

			RelativeLayout rl_user=(RelativeLayout) view
					.findViewById(R.id.rl_user);
			ViewGroup.LayoutParams lp=rl_user.getLayoutParams();
			// Only LinearLayout params carry a topMargin here. Other parent types keep the
			// layout's default spacing.
			if (lp!=null&&lp instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams)lp).topMargin=Setting.userTopMargin;
				rl_user.setLayoutParams(lp);
			}

			holder.message.setTextSize(Setting.getTextSize(10));
			holder.nickname.setTextSize(Setting.getTextSize(10));
			holder.date.setTextSize(Setting.getTextSize(10));
			holder.message.setPadding(Setting.smallPadding, 0, 0, 0);

			ImageView iv_red_bag = (ImageView) view
					.findViewById(R.id.iv_red_bag);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_red_bag
					.getLayoutParams();
			params.width = Setting.iconWidth;
			params.height = Setting.iconHeight;
			params.leftMargin = Setting.smallPadding;
			iv_red_bag.setLayoutParams(params);

			TextView tv_get = (TextView) view.findViewById(R.id.tv_get);
			tv_get.setTextSize(Setting.getTextSize(10));
			tv_get.setPadding(Setting.smallPadding, 0, 0, 0);

			View qq_msg_layout = view
					.findViewById(R.id.qq_msg_layout);
			ViewGroup.LayoutParams layoutParams = qq_msg_layout.getLayoutParams();
			layoutParams.width = Setting.redBagLayoutWidth;
			qq_msg_layout.setLayoutParams(layoutParams);
			qq_msg_layout.setPadding(Setting.mediumPadding, Setting.smallPadding,
					Setting.mediumPadding, Setting.smallPadding);
			view.setTag(holder);
		} else {
			holder = (RedBagViewHolder) view.getTag();
		}

		// Since isMine never changes, a hidden avatar never needs to be made visible again on a
		// recycled view.
		if (isMine) {
			holder.avatar.setVisibility(View.GONE);
			holder.mainLayout.setPadding(Setting.iconWidth, 0, Setting.layoutPadding,
					Setting.layoutPadding);
		}

		// The content is three fields joined by the literal separator ^@^: field 1 is the red-bag
		// id and field 2 the message, both passed through StringUtils2.decode. Example:
		// "x^@^abc^@^hello" gives id decode("abc") and message decode("hello"). Any other field
		// count leaves both empty.
		String[] data = msg.getContent().split("\\^@\\^");
		String message = "";
		String id = "";
		holder.message.setFilters(new InputFilter[] { new MaxLengthFilter(
				20) });
		// The length filter is replaced on every bind and limits the shown text to 20 characters
		// via MaxLengthFilter.
		if (data != null && data.length == 3) {
			message = StringUtils2.decode(data[2]);
			id = StringUtils2.decode(data[1]);
		}
		holder.message.setText(message);

		String status = "";
		if (!TextUtils.isEmpty(msg.getNickname())) {
			status = msg.getNickname();
		} else {
			status = msg.getFrom();
		}
		holder.nickname.setText(status);

		// Raw time strings are shown as-is when isMine, otherwise they are treated as epoch
		// milliseconds and shown as hour:minute.
		if (isMine) {
			holder.date.setText(msg.getTime());
		} else {
			holder.date.setText(formatTime(msg.getTime()));
		}

		GlideUtils.loadImageOptionalGray(context, msg.getHeadImg(),
				R.drawable.icon, false, holder.avatar);

		// A new listener on each bind replaces the one from the view's previous row, so taps
		// always carry this message's id.
		view.setOnClickListener(new RedBagClickListener(this, id));

		return view;
	}

	/**
	 * 文件消息的样式
	 */
	private View bindFileMessage(View view, QQMsg msg) {
		// FileViewHolder caches the file card's views; the view is inflated through the static
		// View.inflate inherited by RelativeLayout.
		FileViewHolder holder;
		if (view == null) {
			view = RelativeLayout.inflate(context,
					R.layout.message_record_file, null);
			holder = new FileViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.iv_file_icon);
			holder.fileName = (TextView) view.findViewById(R.id.tv_file_name);
			holder.nickname = (TextView) view.findViewById(R.id.tv_file_nickname);
			holder.date = (TextView) view.findViewById(R.id.tv_file_date);
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progressbar);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder) view.getTag();
		}
		String url = msg.getContent();

		holder.fileName.setText(msg.getFileName());
		holder.nickname.setText(msg.getNickname());
		holder.date.setText(msg.getTime());
		// Local files under the app's storage root get an icon from the file itself. Links on the
		// download server get a type icon chosen from the last 15 characters of the URL, which is
		// enough to contain the extension.
		if (!TextUtils.isEmpty(url) && url.startsWith(Setting.sdcardPath)
				&& (!url.endsWith("amr") || !url.endsWith(".jpg") || !url.endsWith(".png"))) {
			holder.icon.setImageBitmap(Setting.getLocalFileIcon(context, url));
		} else if (!TextUtils.isEmpty(url) && url.startsWith("http")
				&& (!url.endsWith("amr") || !url.endsWith(".jpg") || !url.endsWith(".png")) && isDownloadServerUrl(url)) {
			holder.icon.setImageBitmap(Setting.getFileTypeIcon(context, url.substring(url.length() - 15, url.length())));
		}

		return view;
	}

	/**
	 * 视频消息的样式
	 */
	private View bindVideoMessage(View view, QQMsg msg, int position,
			boolean isLeft) {
		// VideoViewHolder holds the avatar, name, date and player of one video row. isLeft selects
		// the incoming layout and the sender's name; the outgoing side shows the current user's
		// name.
		VideoViewHolder holder;
		if (view == null) {
			holder = new VideoViewHolder();
			if (isLeft) {
				view = inflater.inflate(R.layout.qqmsg_item_video_left, null);
			} else {
				view = inflater.inflate(R.layout.qqmsg_item_video_right, null);
			}
			holder.nickname = (TextView) view.findViewById(R.id.qq_user1);
			holder.date = (TextView) view.findViewById(R.id.qq_date1);
			holder.avatar = (MyImageView) view.findViewById(R.id.iv_userhead1);
			holder.videoPlayer = (JCVideoPlayerStandard) view
					.findViewById(R.id.videoplayer);
			ViewGroup.LayoutParams lp = holder.videoPlayer.getLayoutParams();
			lp.width = videoWidth;
			// Sets a 16:9 box from videoWidth, e.g. 756 px wide gives 756 * 9 / 16 = 425 px high,
			// rounded down by integer division.
			lp.height = videoWidth * 9 / 16;
			holder.videoPlayer.setLayoutParams(lp);

			holder.nickname.setTextSize(Setting.getTextSize(10));
			holder.date.setTextSize(Setting.getTextSize(10));
			view.setTag(holder);
		} else {
			holder = (VideoViewHolder) view.getTag();
		}

		if (isMine) {
			holder.avatar.setVisibility(View.GONE);
		}

		if (isLeft) {
			if (!TextUtils.isEmpty(msg.getNickname())) {
				holder.nickname.setText(Setting.formatName(msg.getNickname()));
			} else {
				holder.nickname.setText(Setting.formatName(msg.getFrom()));
			}
		} else {
			holder.nickname.setText(Setting.formatName(Setting.myNickname));
		}

		if (isMine) {
			holder.date.setText(msg.getTime());
		} else {
			holder.date.setText(formatTime(msg.getTime()));
		}
		// The extra field holds '|'-separated values; field 0 is used as the avatar image. Split
		// always yields at least one element, so field 0 exists even for an empty extra.
		String[] result = Setting.toSafeString(msg.getExtra()).split("\\|");
		if (result.length > 0) {
			GlideUtils.loadImageOptionalGray(context, result[0],
					R.drawable.icon, false, holder.avatar);
		}

		// Incoming previews load the image at the content URL with ".mp4" replaced by ".jpg".
		// Outgoing previews load the local file itself. Both casts require the adapter's context
		// to be an Activity.
		if (isLeft) {
			String previewUrl = msg.getContent().replace(".mp4", ".jpg");
			GlideUtils.loadImageForActivity((Activity) context, previewUrl,
					holder.videoPlayer.aa);
		} else {
			GlideUtils.loadFileImage((Activity) context, msg.getContent(),
					holder.videoPlayer.aa);
		}
		String url = Setting.toSafeString(msg.getContent());
		holder.videoPlayer.a(url, "");
		// The listener receives the row position so playback state in playingPosition/playing can
		// be tied to this row.
		holder.videoPlayer.a(new VideoPlayListener(this, position));
		return view;
	}

	/**
	 * Resets the shared playback flags only if something was marked playing, then always releases
	 * the player manager, so calling it when idle has no further effect.
	 */
	public void stopPlayback() {
		if (playing) {
			playingPosition = -1;
			playing = false;
			JCVideoPlayer.q();
		}
		if (VideoPlayerManager.getInstance() != null) {
			VideoPlayerManager.getInstance().release();
		}
	}
	
	/**
	 * 分享消息显示方式
	 */
	private View bindShareMessage(View view, QQMsg msg) {
		// A CommonViewHolder caches the share card's views. The extra field is known to be
		// non-null here, because getItemViewType returns 1 only when it starts with http.
		CommonViewHolder holder;
		if (view == null) {
			holder = new CommonViewHolder();
			view = inflater.inflate(R.layout.qqmsg_item_mm, null);
			holder.nickname = (TextView) view.findViewById(R.id.qq_user1);
			holder.date = (TextView) view.findViewById(R.id.qq_date1);
			holder.seeCount = (TextView) view.findViewById(R.id.tv_see_count);
			holder.avatar = (MyImageView) view.findViewById(R.id.iv_userhead1);
			holder.contentIcon = (MyImageView) view
					.findViewById(R.id.iv_content_icon);
			view.setTag(holder);
		} else {
			holder = (CommonViewHolder) view.getTag();
		}

		holder.nickname.setText(msg.getNickname());
		holder.date.setText(formatTime(msg.getTime()));
		// Fields of the extra: 0 is an image URL used for both the avatar and the content icon, 1
		// is a view count shown with the see_num suffix. Example: "u|15" shows 15 followed by that
		// string.
		String[] result = msg.getExtra().split("\\|");
		// 显示头像
		if (result.length > 0) {
			GlideUtils.loadImageOptionalGray(context, result[0],
					R.drawable.icon, false, holder.avatar);
		}

		if (result.length > 1) {
			holder.seeCount.setText(result[1]
					+ context.getString(R.string.see_num));
		}

		// 内容第一个图标
		if (result.length > 0) {
			GlideUtils.loadImageOptionalGray(context, result[0],
					R.color.bg_line, false, holder.contentIcon);
		}

		view.setOnClickListener(new ShareClickListener(this, msg));

		return view;
	}

	/**
	 * @param type
	 *            0：默认显示方式（中间）;2：双排左边显示方式;3：双排右边显示方式;
	 */
	private View bindMessage(View view, QQMsg msg, int type) {
		// Shared binder for the plain, left and right layouts. It sets up sizes once per inflated
		// view, then on every bind applies the bubble skin, nickname, avatar and date. It then
		// shows exactly one content area (news, voice, image, file or text bubble) by hiding the
		// others, and finally reflects the send status.
		String un = Setting.toSafeString(msg.getContent());
		// result[0] is the sender id before any "_". It is used both for click targets and for
		// detecting the current user. A null sender is treated as an empty id.
		String result[] = Setting.toSafeString(msg.getFrom()).split("_");
		MessageViewHolder holder;
		if (view == null) {
			holder = new MessageViewHolder();
			// Only types 0, 2 and 3 reach here, so one of the three layouts is always inflated.
			if (type == 0) {
				view = inflater.inflate(R.layout.qqmsg_tem, null);
			} else if (type == 2) {
				view = inflater.inflate(R.layout.qqmsg_item_left, null);
			} else if (type == 3) {
				view = inflater.inflate(R.layout.qqmsg_item_right, null);
			}
			holder.avatar = (MyImageView) view.findViewById(R.id.iv_userhead);
			holder.nickname = (TextView) view.findViewById(R.id.qq_user);
			holder.date = (TextView) view.findViewById(R.id.qq_date);
			holder.messageText = (MyTextViewEx) view.findViewById(R.id.qq_msg);
			holder.bubbleLayout = (LinearLayout) view
					.findViewById(R.id.qq_msg_layout);
			holder.statusIcon = (MyImageView) view.findViewById(R.id.qq_msg_status);// 是否成功发送图标
			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progressbar);
			holder.hint = (TextView) view.findViewById(R.id.qq_hint);
			holder.voiceLength = view.findViewById(R.id.length);
			holder.voiceAnim = (MyTextViewEx) view
					.findViewById(R.id.recorder_anim);

			holder.imageView = (MyImageView) view
					.findViewById(R.id.send_imageView);
			holder.imageLayout = (LinearLayout) view
					.findViewById(R.id.send_imageView_layout);
			holder.fileLayout = (LinearLayout) view
					.findViewById(R.id.file_linearlayout);

			holder.fileIcon = (MyImageView) view.findViewById(R.id.file_name);
			holder.fileDownload = (TextView) view
					.findViewById(R.id.file_download);
			holder.newsLayout = (LinearLayout) view
					.findViewById(R.id.news_layout);
			holder.newsDetail = (LinearLayout) view
					.findViewById(R.id.news_detail);
			holder.newsDesc = (TextView) view.findViewById(R.id.news_desc);
			holder.newsTitle = (TextView) view.findViewById(R.id.news_title);
			holder.newsIcon = (MyImageView) view.findViewById(R.id.news_icon);
			holder.newsShare = (TextView) view.findViewById(R.id.news_share);

			holder.emailPanel = (RelativeLayout) view
					.findViewById(R.id.qq_email_panel);
			holder.emailImage = (ImageView) view
					.findViewById(R.id.qq_email_img);
			holder.emailText = (TextView) view.findViewById(R.id.qq_email);
			holder.mainLayout = (LinearLayout) view
					.findViewById(R.id.main_layout);

			view.setTag(holder);
			// Each lookup is null-checked because a layout may lack that view; sizes are applied
			// only when the holder is first built, not on each bind.
			if (holder.imageView != null) {
				ViewGroup.LayoutParams sendParams = holder.imageView.getLayoutParams();
				sendParams.width = Setting.chatImageSize;
				sendParams.height = Setting.chatImageSize;
				holder.imageView.setLayoutParams(sendParams);
			}

			if (holder.nickname != null) {
				holder.nickname.setTextSize(Setting.getTextSize(10));
			}
			if (holder.messageText != null) {
				holder.messageText.setTextSize(Setting.getTextSize(10));
			}
			if (holder.hint != null) {
				holder.hint.setTextSize(Setting.getTextSize(10));
			}
			if (holder.voiceAnim != null) {
				holder.voiceAnim.setTextSize(Setting.getTextSize(10));
			}
			if (holder.fileDownload != null) {
				holder.fileDownload.setTextSize(Setting.getTextSize(8));
			}

			if (holder.newsDesc != null) {
				holder.newsDesc.setTextSize(Setting.getTextSize(11));
			}
			if (holder.newsTitle != null) {
				holder.newsTitle.setTextSize(Setting.getTextSize(10));
			}
			if (holder.newsShare != null) {
				holder.newsShare.setTextSize(Setting.getTextSize(10));
			}
			if (holder.emailText != null) {
				holder.emailText.setTextSize(Setting.getTextSize(10));
			}
			if (holder.date != null) {
				holder.date.setTextSize(Setting.getTextSize(10));
			}


			// 适配消息气泡边距
			if (type == 2) {
				// Left bubbles get the wide padding on the side facing the sender, right bubbles
				// on the opposite side, and the plain layout uses its own default.
				holder.bubbleLayout.setPadding(Setting.bubbleSidePadding, 0,
						Setting.smallPadding, 0);
			} else if (type == 3) {
				holder.bubbleLayout.setPadding(Setting.smallPadding, 0,
						Setting.bubbleSidePadding, 0);
			} else {// 默认情况
				holder.bubbleLayout.setPadding(Setting.bubblePaddingDefault, 0,
						Setting.smallPadding, 0);
			}

			// Forces the bubble and its text to wrap their content, overriding the sizes in the
			// layout XML.
			ViewGroup.LayoutParams bubbleLayoutParams = holder.bubbleLayout
					.getLayoutParams();
			bubbleLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			bubbleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.bubbleLayout.setLayoutParams(bubbleLayoutParams);

			LinearLayout.LayoutParams bubbleTextParams = (LinearLayout.LayoutParams) holder.messageText
					.getLayoutParams();
			bubbleTextParams.gravity = Gravity.CENTER;
			holder.messageText.setLayoutParams(bubbleTextParams);
		} else {
			holder = (MessageViewHolder) view.getTag();
		}

		// Applied before the other fields on every bind, since the skin depends on each message's
		// own bubble value.
		setBubbleBackground(msg, type, holder);

		// 适配我发出的消息
		if (isMine) {
			// Replaces the nickname's layout params with a plain left margin, since the avatar it
			// sat beside is gone.
			holder.avatar.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(Setting.smallPadding, 0, 0, 0);
			holder.nickname.setLayoutParams(params);

			holder.mainLayout.setPadding(Setting.iconWidth, 0, Setting.layoutPadding,
					Setting.layoutPadding);
		}

		// Listeners get the sender id split on "_", so they can act on the part before the
		// underscore; no avatar tap is wired when isMine.
		if (holder.avatar != null && !isMine)
			holder.avatar.setOnClickListener(new AvatarClickListener(this, result));
		holder.nickname.setOnClickListener(new NicknameClickListener(this, result));

		// Concatenating with "" turns a null extra into the text "null", which never matches the
		// suffix, so the panel stays hidden.
		String email = msg.getExtra() + "";
		holder.emailPanel.setVisibility(View.GONE);
		// The panel is hidden first on every bind so a recycled view never keeps the previous
		// row's panel. It is shown only when the extra ends with the fixed mail suffix.
		if (email.endsWith("@qq.com")) {
			holder.emailPanel.setVisibility(View.VISIBLE);
			holder.emailPanel.setOnClickListener(new EmailClickListener(this, email));
		}

		// Either the part before "_" or the whole sender may equal myUserId. Such rows always show
		// the current user's own formatted nickname in teal.
		if ((result[0].equals(Setting.myUserId)) || Setting.toSafeString(msg.getFrom()).equals(Setting.myUserId)) {
			holder.nickname.setTextColor(Color.parseColor("#008080"));
			holder.nickname.setText(Setting.formatName(Setting.myNickname));
		} else {
			// isMine rows take the message's own nickname or sender and keep the text colour they
			// already had.
			if (isMine) {
				if (!TextUtils.isEmpty(msg.getNickname())) {
					holder.nickname.setText(msg.getNickname());
				} else {
					holder.nickname.setText(msg.getFrom());
				}
			} else {
				holder.nickname.setTextColor(Color.BLUE);
				// In a one-to-one chat the header user's name wins over the message's. An empty
				// name falls back to a search of group members, then to the raw user id.
				if (baseInfo instanceof QQUserInfo) {
					if (!TextUtils.isEmpty(((QQUserInfo) baseInfo).getNickname())) {
						holder.nickname.setText(Setting
								.formatName(((QQUserInfo) baseInfo).getNickname()));
					} else {

						// Walks every loaded group's member list, so cost grows with groups times
						// members; an empty result means no match.
						String nickname = lookupNickname(context,
								((QQUserInfo) baseInfo).getUserId());
						if (!TextUtils.isEmpty(nickname)) {
							holder.nickname.setText(Setting.formatName(nickname));
						} else {
							holder.nickname.setText(Setting
									.formatName(((QQUserInfo) baseInfo).getUserId()));
						}
					}
				} else {
					if (!TextUtils.isEmpty(msg.getNickname())) {
						holder.nickname.setText(Setting.formatName(msg.getNickname()));
					} else {
						holder.nickname.setText(Setting.formatName(msg.getFrom()));
					}
				}
			}
		}

		// Plain rows show no avatar. Right rows use the current user's stored head image and left
		// rows the message's.
		if (type != 0) {
			if (type == 3) {
				GlideUtils.loadImageOptionalGray(context,
						Setting.getUserInfo(context).HeadIMG, R.drawable.icon,
						false, holder.avatar);
			} else {
				String headIMgUrl = msg.getHeadImg();
				GlideUtils.loadImageOptionalGray(context, headIMgUrl,
						R.drawable.icon, false, holder.avatar);
			}
		}

		if (isMine) {
			holder.date.setText(msg.getTime());
		} else {
			holder.date.setText(formatTime(msg.getTime()));
		}
		// 最近新闻
		if (isNewsMessage(un)) {
			// News messages hide every other content area, including the bubble, status and
			// progress views.
			holder.hint.setVisibility(View.GONE);
			holder.voiceLength.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.fileDownload.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.GONE);
			holder.bubbleLayout.setVisibility(View.GONE);
			holder.voiceAnim.setVisibility(View.GONE);

			holder.fileIcon.setVisibility(View.GONE);
			holder.fileDownload.setVisibility(View.GONE);
			holder.newsLayout.setVisibility(View.VISIBLE);

			// isNewsMessage has already checked that this split yields four fields: title,
			// description, image URL and a fourth http field; both listeners get all four.
			String[] itemObject = un.split("\\^_\\^");
			holder.newsDesc.setText(itemObject[1]);
			holder.newsTitle.setText(itemObject[0]);

			GlideUtils.loadImageOptionalGray(context, itemObject[2],
					R.drawable.default_qqimage_icon, false, holder.newsIcon);
			holder.newsShare.setOnClickListener(new NewsShareClickListener(this, itemObject));
			holder.newsDetail.setOnClickListener(new NewsDetailClickListener(this, itemObject));

		} else if (!TextUtils.isEmpty(un) && un.endsWith("amr")) {// 语音
			// Content ending in "amr" is treated as voice. The listener gets the holder so it can
			// drive the row's voiceAnim view.
			holder.bubbleLayout.setVisibility(View.GONE);
			holder.voiceLength.setVisibility(View.VISIBLE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.newsLayout.setVisibility(View.GONE);
			holder.voiceLength.setOnClickListener(new VoiceClickListener(this, un, msg,
					holder));
		} else if (msg.getType() == 1
				&& !TextUtils.isEmpty(un)
				&& (un.endsWith(".jpg") || !TextUtils.isEmpty(un)
						&& un.endsWith(".gif") || !TextUtils.isEmpty(un)
						&& un.endsWith(".png") || !TextUtils.isEmpty(un)
						&& un.endsWith(".jpeg"))) {
			// 本地图片
			holder.bubbleLayout.setVisibility(View.GONE);
			// Reached only for type 1 with an image extension. The location is not checked, so
			// remote images of type 1 also take this branch rather than the network-image one
			// below.
			holder.voiceLength.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.newsLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);

			holder.imageView.setOnClickListener(new LocalImageClickListener(this, un));

			// Loads the picture with corners rounded by bubbleSidePadding and the default image as
			// placeholder.
			GlideUtils.loadRoundedImageWithRadius(context, un,
					R.drawable.default_qqimage_icon, Setting.bubbleSidePadding, holder.imageView);
		} else if (!TextUtils.isEmpty(un)
				&& (un.endsWith(".jpg") || !TextUtils.isEmpty(un)
						&& un.endsWith(".gif") || !TextUtils.isEmpty(un)
						&& un.endsWith(".png") || !TextUtils.isEmpty(un)
						&& un.endsWith(".jpeg")) && isDownloadServerUrl(un)) {
			// 网络图片
			holder.bubbleLayout.setVisibility(View.GONE);
			holder.voiceLength.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.newsLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.VISIBLE);

			// Network images of other types, which must be on the download server.
			holder.imageView.setOnClickListener(new NetworkImageClickListener(this, un));

			// Both branches make the same call, so http and other addresses load identically.
			if (un.startsWith("http")) {
				GlideUtils.loadRoundedImageWithRadius(context, un,
						R.drawable.default_qqimage_icon, Setting.bubbleSidePadding,
						holder.imageView);
			} else {
				GlideUtils.loadRoundedImageWithRadius(context, un,
						R.drawable.default_qqimage_icon, Setting.bubbleSidePadding,
						holder.imageView);
			}
		} else if (msg.getType() == 1
				&& !TextUtils.isEmpty(un)
				&& un.startsWith(Setting.sdcardPath)
				&& (!un.endsWith("amr") || !un.endsWith(".jpg") || !un.endsWith(".png"))) {
			// 本地文件
			holder.bubbleLayout.setVisibility(View.GONE);
			// Local files of type 1 under the storage root show an icon read from the file and
			// open on icon tap; the download label is hidden.
			holder.voiceLength.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.newsLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.VISIBLE);

			holder.fileDownload.setVisibility(View.GONE);
			holder.fileIcon.setVisibility(View.VISIBLE);
			holder.fileIcon.setImageBitmap(Setting.getLocalFileIcon(context, un));

			holder.fileIcon.setOnClickListener(new LocalFileClickListener(this, un));
		} else if (!TextUtils.isEmpty(un) && un.startsWith("http")
				&& (!un.endsWith("amr") || !un.endsWith(".jpg") || !un.endsWith(".png")) && isDownloadServerUrl(un)) {
			// 下载文件
			final String dir = Setting.sdcardPath + "mobilewindow/files";
			// fileTemp keeps the leading '/', so dir + fileTemp is a full path. Example: a URL
			// ending in /a.zip gives "<sdcard>mobilewindow/files/a.zip". The label reads open if
			// that file already exists, download otherwise.
			String fileTemp = un.substring(un.lastIndexOf("/"));
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// The folder is created before the check so the listener can save into it later.
			File file = new File(dir + fileTemp);
			if (file.exists()) {
				holder.fileDownload.setText(context
						.getString(R.string.click_open_file));
			} else {
				holder.fileDownload.setText(context
						.getString(R.string.click_download));
			}

			holder.bubbleLayout.setVisibility(View.GONE);
			holder.voiceLength.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.newsLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.VISIBLE);
			holder.fileDownload.setVisibility(View.VISIBLE);
			holder.fileIcon.setVisibility(View.VISIBLE);

			// The last 15 characters of the URL pick the type icon, the same rule as in
			// bindFileMessage.
			String fileName = un
					.substring(un.length() - 15, un.length());
			holder.fileIcon.setImageBitmap(Setting.getFileTypeIcon(context,
					fileName));
			holder.fileDownload.setOnClickListener(new FileDownloadClickListener(this, dir,
					fileTemp, holder, un));
		} else if (!TextUtils.isEmpty(un) && un.startsWith("http")
				&& (un.endsWith(".mp4") || un.endsWith(".3gp") || un.endsWith(".rmvb")) && (isDownloadServerUrl(un))) {
			// 网络视频，下载后可播放
			final String dir = Setting.sdcardPath + "mobilewindow/files";
			// Same folder, label and icon steps as the file branch above, with the video download
			// listener attached instead.
			String fileTemp = un.substring(un.lastIndexOf("/"));
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file = new File(dir + fileTemp);
			if (file.exists()) {
				holder.fileDownload.setText(context
						.getString(R.string.click_open_file));
			} else {
				holder.fileDownload.setText(context
						.getString(R.string.click_download));
			}

			holder.bubbleLayout.setVisibility(View.GONE);
			holder.voiceLength.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
			holder.newsLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.VISIBLE);
			holder.fileDownload.setVisibility(View.VISIBLE);
			holder.fileIcon.setVisibility(View.VISIBLE);

			String fileName = un
					.substring(un.length() - 15, un.length());
			holder.fileIcon.setImageBitmap(Setting.getFileTypeIcon(context,
					fileName));
			holder.fileDownload.setOnClickListener(new VideoDownloadClickListener(this, dir,
					fileTemp, holder, un));
		} else {
			// 处理普通文本消息
			String contentUrl = Html.fromHtml(Setting.toSafeString(un)) + "";
			// Html.fromHtml strips markup first, so a path wrapped in tags is still recognised. A
			// .jpg or .png under the storage root shows as an image only if the file exists;
			// otherwise the raw text appears in the bubble.
			if (!TextUtils.isEmpty(un) && contentUrl.startsWith(Setting.sdcardPath)
					&& (contentUrl.endsWith(".jpg") || contentUrl.endsWith(".png"))) {
				if (new File(contentUrl.trim()).exists()) {
					holder.bubbleLayout.setVisibility(View.GONE);
					holder.voiceLength.setVisibility(View.GONE);
					holder.fileLayout.setVisibility(View.GONE);
					holder.newsLayout.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.VISIBLE);

					GlideUtils.loadRoundedImageWithRadius(context, un,
							R.drawable.default_qqimage_icon, Setting.bubbleSidePadding,
							holder.imageView);
					holder.imageView.setOnClickListener(new CachedImageClickListener(this, un));
				} else {
					holder.bubbleLayout.setVisibility(View.VISIBLE);
					holder.voiceLength.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
					holder.fileLayout.setVisibility(View.GONE);
					holder.newsLayout.setVisibility(View.GONE);
					holder.messageText.setContentText(Setting.toSafeString(un));
				}
			} else if (!TextUtils.isEmpty(un)
					&& contentUrl.startsWith(Setting.sdcardPath)) {
				// Any other existing file under the storage root shows as a file icon with no
				// download label. A missing one falls back to text.
				if (new File(contentUrl).exists()) {
					holder.bubbleLayout.setVisibility(View.GONE);
					holder.voiceLength.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
					holder.fileLayout.setVisibility(View.VISIBLE);
					holder.fileDownload.setVisibility(View.GONE);
					holder.newsLayout.setVisibility(View.GONE);

					holder.fileIcon.setVisibility(View.VISIBLE);
					holder.fileIcon.setImageBitmap(Setting
							.getLocalFileIcon(context, un));
				} else {
					holder.bubbleLayout.setVisibility(View.VISIBLE);
					holder.voiceLength.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
					holder.fileLayout.setVisibility(View.GONE);
					holder.newsLayout.setVisibility(View.GONE);
					holder.messageText.setContentText(un);
				}
			} else {
				holder.bubbleLayout.setVisibility(View.VISIBLE);
				holder.voiceLength.setVisibility(View.GONE);
				holder.imageLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.newsLayout.setVisibility(View.GONE);

				// The shake text is compared with a string resource. For another user it is
				// rewritten with their name from the qq_shake_text template, using the header user
				// or the message's nickname or sender.
				if (!TextUtils.isEmpty(un)
						&& un
								.equals(context.getString(R.string.qq_shake))) {
					if (result[0].equals(Setting.myUserId)) {
						holder.messageText.setContentText(un);
					} else {
						String userNickname = "";
						if (baseInfo instanceof QQUserInfo) {
							if (!TextUtils.isEmpty(((QQUserInfo) baseInfo)
									.getNickname())) {
								userNickname = ((QQUserInfo) baseInfo)
										.getNickname();
							} else {
								userNickname = ((QQUserInfo) baseInfo)
										.getUserId();
							}
						} else {
							if (!TextUtils.isEmpty(msg.getNickname())) {
								userNickname = msg.getNickname();
							} else {
								userNickname = msg.getFrom();
							}
						}
						holder.messageText.setContentText(String
								.format(context
										.getString(R.string.qq_shake_text),
										userNickname));
					}
				} else {
					holder.newsLayout.setVisibility(View.GONE);
					// Font tags may set a size. Example: <font size="12">hi</font> gives start
					// after the '=' and end at the first '>', so the substring is "12" with
					// quotes, then 12 after stripping and trimming.
					if (un.toLowerCase(Locale.getDefault()).contains(
							"<font")) {
						int start = un.lastIndexOf("=") + 1;
						int end = un.indexOf(">");
						if (end > start) {
							String size = un.substring(start, end)
									.replaceAll("\"", "").trim();
							float textSize = baseTextSize;
							if (!TextUtils.isEmpty(size)) {
								// A size that Setting.parseTextSize rejects falls back to
								// baseTextSize rather than failing the row.
								try {
									textSize = Setting
											.parseTextSize(size);
								} catch (Exception e) {
									textSize = baseTextSize;
								}
								holder.messageText.setTextSize(textSize);
							}
						}
					} else {
						holder.messageText
								.setTextSize(baseTextSize);
					}
					holder.messageText.setContentText(un);
				}
			}
		}
		// Status 1 shows the progress spinner, 2 shows the error icon and failure hint, and 3 or
		// any other value hides all three.
		switch (msg.getSendStatus()) {
		case 1:
			holder.statusIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.hint.setVisibility(View.GONE);
			break;
		case 2:
			holder.statusIcon.setImageResource(R.drawable.send_msg_error);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			holder.hint.setText(R.string.msg_fail_hint);
			holder.hint.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.statusIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.hint.setVisibility(View.GONE);
			break;
		default:
			holder.statusIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			holder.hint.setVisibility(View.GONE);
			break;
		}
		return view;
	}

	/**
	 * Caches every view of the bubble layouts once per inflated row, so binds skip repeated
	 * findViewById calls.
	 */
	class MessageViewHolder {
		MyImageView avatar;
		public TextView nickname;
		public TextView date;
		public MyTextViewEx messageText;
		public TextView hint;
		public MyImageView statusIcon;
		public ProgressBar progressBar;
		public View voiceLength;
		LinearLayout imageLayout;
		LinearLayout bubbleLayout;
		public MyTextViewEx voiceAnim;
		public MyImageView imageView;
		public LinearLayout fileLayout;
		public MyImageView fileIcon;
		public TextView fileDownload;
		public TextView newsTitle;
		public TextView newsDesc;
		public TextView newsShare;
		public MyImageView newsIcon;
		public LinearLayout newsLayout;
		public LinearLayout newsDetail;
		public RelativeLayout emailPanel;
		public ImageView emailImage;
		public TextView emailText;
		public LinearLayout mainLayout;

		private MessageViewHolder() {
		}
	}

	/**
	 * 文件信息
	 *
	 */
	static class FileViewHolder {
		public ImageView icon;
		public TextView nickname;//发送者昵称
		public TextView fileName;
		public TextView date;
		public ProgressBar progressBar;
	}
	/**
	 * Converts a bubble bitmap into a stretchable drawable. It uses the bitmap's own nine-patch
	 * chunk when present, otherwise one built by NinePatchChunkEncoder.
	 */
	Drawable toNinePatchDrawable(Bitmap bitmap, Context context) {
		if (bitmap == null) {
			return null;
		}
		Drawable result = null;
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk == null) {
			try {
				chunk = NinePatchChunkEncoder.getNinePatchChunk(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// The padding rect gives the text inside the bubble smallPadding of space on the left and
		// top.
		if (NinePatch.isNinePatchChunk(chunk)) {
			result = new NinePatchDrawable(context.getResources(), bitmap,
					chunk, new Rect(0, 0, Setting.smallPadding, Setting.smallPadding), null);
		}
		// When no valid chunk results, including when encoding threw, the bitmap is drawn
		// unstretched as a BitmapDrawable.
		if (result == null) {
			result = new BitmapDrawable(bitmap);
		}
		return result;
	}

	private class VideoViewHolder {
		public MyImageView avatar;
		public TextView nickname;
		public TextView date;
		public JCVideoPlayerStandard videoPlayer;
	}

	/**
	 * Message handler bound to this adapter; release removes pending message 1002 and drops it.
	 */
	Handler handler = new ChatHandler(this);

	private class RedBagViewHolder {
		public MyImageView avatar;
		public TextView nickname;
		public TextView date;
		public TextView message;
		public LinearLayout mainLayout;
	}

	/**
	 * Shared with stopPlayback: playingPosition is the row whose video is marked playing, -1 when
	 * none.
	 */
	int playingPosition = -1;
	public boolean playing = false;

	/**
	 * 判断消息是否为新闻消息
	 */
	private boolean isNewsMessage(String content) {
		boolean isNewsMessage = false;
		if (content != null && content.contains("^_^") && content.contains("http://")) {
			String[] itemObject = content.split("\\^_\\^");
			if (itemObject.length == 4
					&& itemObject[2].toLowerCase(Locale.getDefault())
							.startsWith("http://")
					&& itemObject[3].toLowerCase(Locale.getDefault())
							.startsWith("http://")) {
				isNewsMessage = true;
			}
		}

		return isNewsMessage;
	}

	/**
	 * Used by both the centred text rows and the share cards; only the share layout fills date,
	 * seeCount, avatar and contentIcon.
	 */
	private class CommonViewHolder {
		public TextView nickname;
		public TextView date;
		public TextView seeCount;
		MyImageView avatar;
		public MyImageView contentIcon;
	}

	/**
	 * Only one voice animation runs at a time: any earlier timer is cancelled before a new
	 * VoiceAnimTask is scheduled to run immediately and then every 500 ms on the Timer's own
	 * thread.
	 */
	public void startVoiceAnim(MyTextViewEx anim) {
		if (timer != null) {
			stopVoiceAnim();
		}
		timerTask = new VoiceAnimTask(this, anim);
		timer = new Timer();
		timer.schedule(timerTask, 0, 500);
	}

	TimerTask timerTask;

	/**
	 * Cancels the task before the timer; both are nulled so startVoiceAnim knows nothing is
	 * running, and calling this when idle does nothing.
	 */
	public void stopVoiceAnim() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Only left (2) and right (3) bubbles are skinned. Plain rows, or an empty bubble value, keep
	 * the background the view already has.
	 */
	private void setBubbleBackground(QQMsg msg, int type,
			final MessageViewHolder holder) {
		String bubble = msg.getBubble();
		if (!TextUtils.isEmpty(bubble)) {
			// Keeps the text after the last "cmd:". Example: "cmd:red" splits into "" and "red",
			// leaving "red".
			if (bubble.startsWith("cmd:")) {
				String[] strs = bubble.split("cmd:");
				bubble = strs[strs.length - 1];
			}
			// A value containing "default" uses the built-in grey drawable; any other value is
			// loaded as an image named by appending "_left.9.png" and set through
			// LeftBubbleTarget.
			if (type == 2) {
				if (bubble.contains("default")) {
					holder.bubbleLayout.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.bg_chat_msg_grey));
				} else {
					bubble += "_left.9.png";
					com.bumptech.glide.Glide
							.with(context)
							.load(bubble)
							.asBitmap()
							.placeholder(R.drawable.bg_chat_msg_grey)
							.into(new LeftBubbleTarget(this,
									holder));
				}

			} else if (type == 3) {
				// Right side mirrors the left with the blue drawable and "_right.9.png". Unlike
				// the left, no placeholder is set while the image loads.
				if (bubble.contains("default")) {
					holder.bubbleLayout.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.bg_chat_msg_blue));
				} else {
					bubble += "_right.9.png";
					com.bumptech.glide.Glide
							.with(context)
							.load(bubble)
							.asBitmap()
							.into(new RightBubbleTarget(this,
									holder));
				}
			}
		}
	}

	/**
	 * Returns the nickname of the first group member whose user id equals id, or "" when there is
	 * no launcher, no groups or no match. Each member is cast to QQUserInfo.
	 */
	private String lookupNickname(Context context, String id) {
		if (Launcher.getInstance(context) != null) {
			List<QQGroupListInfo> qqGroups = Launcher.getInstance(context)
					.getQQGroups();
			if (qqGroups != null) {
				for (int i = 0; i < qqGroups.size(); i++) {
					QQGroupListInfo qqGroup = qqGroups.get(i);
					if (qqGroup != null && qqGroup.getMembers() != null
							&& qqGroup.getMembers().size() > 0) {
						for (int j = 0; j < qqGroup.getMembers().size(); j++) {
							QQUserInfo userInfo = (QQUserInfo) qqGroup
									.getMembers().get(j);
							if (userInfo != null
									&& id.equals(userInfo.getUserId())) {
								return userInfo.getNickname();
							}
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * 格式化时间
	 */
	private String formatTime(String date) {
		// The time string is read as epoch milliseconds through StringUtils2.toLong and shown as
		// hour:minute, e.g. a value at 14:05 local time gives "14:05".
		Date realDate = new Date(StringUtils2.toLong(date));
		return timeFormat.format(realDate);
	}

	private boolean isDownloadServerUrl(String downloadUrl) {
		// Only the given URL is lowercased before the prefix test against Setting.hostOf; the
		// argument must be non-null.
		return downloadUrl.toLowerCase(Locale.getDefault()).startsWith(
				Setting.hostOf("http://download.example/"));
	}
}
