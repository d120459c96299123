/*
 * Shows a swipe-to-refresh list of circle posts and wires each row's taps to reply, praise, share,
 * follow and menu actions. The page is built on the first hide() call, while refreshLayout is
 * still null. That build picks a header page by listType, attaches ArticleAdapter and starts
 * loadArticles, which maps listType to a relationship code for MobileApi.fetchArticleList.
 * ArticleAdapter turns each post's info type into a row layout and holder, then binds text,
 * images, video, voice, ads and app entries. targetArticle, replyToName and the lazily built reply
 * dialog carry state from openReplyDialog to sendReply. show2 should run before rows bind, because
 * reply padding comes from the sizes it loads; refresh() tears everything down and leaves the main
 * views null.
 */
package com.velraNia.mobilecircle;

import com.ixrinix.onekeyshare.OneKeyShare;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.twitter.Twitter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.download.DownloadHelper;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.chatface.ChatFaceRelativeLayout;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.entity.Article2praisedEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.HtmlAdInfo;
import com.velraNia.mobilecircle.entity.Range;
import com.velraNia.mobilecircle.entity.WebsiteInfo;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ListenerClickableSpan;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.view.LongClickableSpan;
import com.velraNia.mobilecircle.view.MyEditTextEx;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.velraNia.mobilecircle.view.TimedLinkMovementMethod;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.MaxLengthFilter;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.data.UserInfo;
import com.miraria.jcvideoplayer.JCVideoPlayer;
import com.miraria.jcvideoplayer.JCVideoPlayerStandard;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Implements CircleItemView so a host can drive the page through show2, hide, remove, refresh and
 * release; apart from setLayoutParams2, no list view or adapter exists until hide() has run once.
 */
public class ArticleListPage implements CircleItemView {

	SwipeRefreshLayout refreshLayout;
	/**
	 * Read by hide(): while it is 0, list types 2 and 8 get an extra loadArticles call during the
	 * first build.
	 */
	public int hasLoaded = 0;
	ListView listView;
	ArticleAdapter adapter;
	ArticleEntity targetArticle;
	/**
	 * Set to false together with playingPosition in remove() and refresh(), so no row is still
	 * treated as playing once the page leaves the screen.
	 */
	boolean videoPlaying = false;
	TextView noDataText;
	/**
	 * Adapter position of the row whose video is playing; -1 means none, which is the value both
	 * remove() and refresh() restore.
	 */
	int playingPosition = -1;

	/**
	 * Inflated once by showReplyInput and reused for every reply; it holds the edit box and send
	 * button below.
	 */
	ChatFaceRelativeLayout chatFaceLayout;
	MyEditTextEx sendEditText;
	private Button sendButton;
	/**
	 * Created once by openReplyDialog and reused; sendReply dismisses it after sending, and
	 * refresh() dismisses it if it is showing.
	 */
	Dialog replyDialog;

	/**
	 * Used for resources, layout inflation and every MobileApi call. shareArticle and
	 * loadImageForActivity cast it to Activity, so video rows and sharing expect an Activity
	 * context.
	 */
	Context context;
	/**
	 * Account whose posts are fetched; when empty, hide() and release() fall back to the logged-in
	 * user's name.
	 */
	String userName = "";
	/**
	 * Account name that the next reply is addressed to; openReplyDialog sets it and sendReply
	 * sends it as the target of operation 2.
	 */
	String replyToName = "";
	/**
	 * Stored by openReplyDialog next to replyToName; the input hint is built from the nickName
	 * argument directly.
	 */
	String replyToNick = "";

	/**
	 * Page number sent to fetchArticleList; pull-to-refresh and release() set it back to 0 before
	 * reloading.
	 */
	int pageIndex = 0;
	/**
	 * Number of posts requested per page in loadArticles.
	 */
	int pageSize = 20;
	boolean isLoading = false;
	int sortMode = 0;
	/**
	 * Selects the header page (2, 3, 7), the relationship code in loadArticles (1, 2/8, 3/5, 4),
	 * the divider height (7) and whether the attention label shows (3).
	 */
	int listType;
	int[] voiceIcons = new int[] { R.drawable.voice1, R.drawable.voice2,
			R.drawable.voice3 };
	/**
	 * Created once in show2; refresh() removes all its callbacks and messages before dropping it,
	 * so nothing it queued runs after teardown.
	 */
	Handler refreshHandler;
	/**
	 * The page's own copy of the posts, searched by removeArticle and handed to the adapter;
	 * refresh() clears and nulls it.
	 */
	List<ArticleEntity> articleList = new ArrayList<ArticleEntity>();
	List<ArticleEntity> cachedArticles;
	/**
	 * Timer and task that drive TextBlinkTask every 500 ms; startTimer and stopTimer keep at most
	 * one pair alive.
	 */
	Timer timer;
	TimerTask timerTask;
	boolean isRefreshed = false;

	/**
	 * Header page chosen by listType in hide() and added as the list header; refresh and release
	 * are forwarded to it, and pull-to-refresh reloads it for types 2 and 3.
	 */
	public CircleItemView contentPage;

	/**
	 * Horizontal padding of the reply block, in pixels, loaded from padding_10 in show2; stays 0
	 * if show2 has not run.
	 */
	private int padding;
	/**
	 * Vertical padding of the reply block, loaded in show2; showReplies uses it as top padding
	 * only when the post has no praise line.
	 */
	private int imagePadding;
	private View headerView;
	/**
	 * Group-sale strip shown for list type 7 only; hide() resumes its scroll, remove() pauses it
	 * and refresh() destroys it.
	 */
	private GroupSaleView extraPanel;
	private int tempOffset = 0;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Width source for row sizing: video players, image grids, novel covers and banner images are
	 * all computed from layoutParams.width.
	 */
	private AbsoluteLayout.LayoutParams layoutParams;
	private FrameLayout rootView;
	/**
	 * Created and shown only for list type 1, on the first build in hide().
	 */
	com.velraNia.mobilecircle.tool.LoadingDialog2 audioHelper;

	/**
	 * Inflates the root layout immediately, but looks up no child views; the swipe layout, list
	 * and empty-text views are found in hide().
	 */
	public ArticleListPage(Context context, int pos, String userName,
			AbsoluteLayout.LayoutParams layoutParams) {
		this.context = context;
		this.listType = pos;
		this.userName = userName;
		this.layoutParams = layoutParams;
		rootView = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.new_view_list, null);
	}

	@Override
	public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {
		// Rows rebind after this, so sizes computed while binding (image grid, novel cover) follow
		// the new width; video players and banners were sized when their holder was created and
		// keep their old size.
		this.layoutParams = layoutParams;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Matches by ID rather than by identity, so an entity copy from another screen still removes
	 * the right row; only the first match is removed.
	 */
	public void removeArticle(ArticleEntity article) {
		if (articleList == null) {
			return;
		}
		ArticleEntity removeA = null;
		for (int i = 0; i < articleList.size(); i++) {
			final ArticleEntity item = articleList.get(i);
			if (item.getmID().equals(article.getmID())) {
				removeA = item;
				break;
			}
		}
		if (removeA != null) {
			articleList.remove(removeA);
			// setArticles calls notifyDataSetChanged, so the removed row disappears at once.
			adapter.setArticles(articleList);
		}
	}

	/**
	 * Builds the praise line from the liked-by list, caches the joined nicknames on the entity
	 * with setStrPraised, then makes each nickname open that user's home page.
	 */
	public void showPraisedNames(TextView likersText,
			ArticleEntity articleEntity) {
		List<Article2praisedEntity> praisedList = articleEntity
				.getmPraisedList();
		String strPraised = articleEntity.getStrPraised();
		// Nicknames are joined with an empty separator, so "Ann" and "Bo" give "AnnBo"; the result
		// is cached and reused on later binds of the same entity.
		if (TextUtils.isEmpty(strPraised)) {
			for (Article2praisedEntity praised : praisedList) {
				if (!TextUtils.isEmpty(strPraised)) {
					strPraised += "" + praised.getmUserNick();
				} else {
					strPraised = praised.getmUserNick();
				}
			}
			articleEntity.setStrPraised(strPraised);
		}
		// When the server count is larger than the loaded list, a formatted count tip is appended
		// after the names; that tail gets no click span.
		if (articleEntity.getPraisedCount() > praisedList.size()) {
			strPraised += ""
					+ String.format(
							context.getString(R.string.praised_count_tips), ""
									+ articleEntity.getPraisedCount());
		} else {
			strPraised = "" + strPraised;
		}
		SpannableString spannableString = new SpannableString(strPraised);
		int startPos = 0;
		int endPos = 0;
		String praiseString = "";
		// Walks the list again and rebuilds the same joined text to find each name's offsets; for
		// "Ann","Bo" the spans are 0..3 and 3..5.
		for (Article2praisedEntity praised : praisedList) {
			if (TextUtils.isEmpty(praiseString) || "? ".equals(praiseString)) {
				praiseString += praised.getmUserNick();
				startPos = 0;
				endPos = praiseString.length();
			} else {
				praiseString += "" + praised.getmUserNick();
				startPos = praiseString.length()
						- praised.getmUserNick().length();
				endPos = praiseString.length();
			}
			// Skips spans that would run past the text, which can happen when a cached strPraised
			// is shorter than the list implies.
			if (startPos >= 0 && endPos <= strPraised.length()) {
				JsonParser.setUserNameSpan(context, spannableString, startPos, endPos,
						praised.getmUserName(), new HomepageSelectCallback(this));
			}
		}
		// The text is built first and the view is hidden afterwards when the list is null or
		// empty, so an empty list never shows a stale line on a recycled row.
		if (articleEntity.getmPraisedList() == null
				|| articleEntity.getmPraisedList().size() == 0) {
			likersText.setVisibility(View.GONE);
			return;
		}
		likersText.setText(spannableString);
		// LinkMovementMethod is required for the name spans to receive clicks.
		likersText.setMovementMethod(LinkMovementMethod.getInstance());
		likersText.setClickable(true);
		likersText.setVisibility(View.VISIBLE);
	}

	@Override
	public View getView5() {
		return rootView;
	}

	@Override
	public void show2() {
		// Pixel sizes used later by showReplies; loading them here means show2 must run before
		// rows with replies bind.
		padding = context.getResources().getDimensionPixelSize(
				R.dimen.padding_10);
		imagePadding = context.getResources().getDimensionPixelSize(
				R.dimen.mobile_circle_imageview_padding_13);
		// Only one handler is created even if show2 is called again.
		if (refreshHandler == null) {
			refreshHandler = new ArticleListHandler(this);
		}
	}

	/**
	 * On the first call (refreshLayout still null) builds the whole page and starts loading; later
	 * calls only resume the group-sale scroll.
	 */
	@Override
	public void hide(){
		if (extraPanel != null) {
			extraPanel.resumeScroll();
		}
		if (refreshLayout == null) {
			// Header page by type: 2 uses MobileCirclePanel, 3 a FriendHeadView for userName, 7 a
			// ChannelSquareView; other types get no header.
			switch (listType) {
			case 2:
				contentPage = new MobileCirclePanel(context);
				contentPage.show2();
				break;
			case 3:
				contentPage = new FriendHeadView(context, userName);
				contentPage.show2();
				break;
			case 7:
				contentPage = new ChannelSquareView(context, layoutParams);
				contentPage.show2();
				// isLoggedIn is checked first, so getCurrentUser is not read when logged out.
				// Example: MoBi 600 and GameMoBi 200 leave 400, below 500, so the group-sale strip
				// is created.
				if (!Setting.isLoggedIn(context)
						|| Setting.getCurrentUser().MoBi
								- Setting.getCurrentUser().GameMoBi < 500) {
					extraPanel = new GroupSaleView(
							context,
							((ChannelSquareView) contentPage)
									.getScrollGroup());
				}
				break;
			default:
				break;
			}
			refreshLayout = (SwipeRefreshLayout) rootView
					.findViewById(R.id.swipe_layout);
			refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			listView = (ListView) rootView.findViewById(R.id.listview);
			noDataText = (TextView) rootView.findViewById(R.id.text_nodata);

			// The header is added before setAdapter, which older ListView versions require for
			// headers.
			if (contentPage != null) {
				headerView = contentPage.getView5();
				listView.addHeaderView(headerView);
			}
			listView.setSelector(R.color.transparent);
			// The divider drawable depends on the Setting.isOppoRom flag; the height below depends
			// on listType.
			if (Setting.isOppoRom){
				listView.setDivider(context.getResources()
						.getDrawable(R.drawable.line_backgroud_home_theme));
			}else{
				listView.setDivider(context.getResources()
						.getDrawable(R.drawable.line_backgroud_home));
			}

			if (listType == 7) {
				listView.setDividerHeight(context.getResources()
						.getDimensionPixelSize(R.dimen.dp_1));

			} else {
				listView.setDividerHeight(context.getResources()
						.getDimensionPixelSize(R.dimen.decor_padding));
			}

			// The adapter starts empty; posts arrive through the load callback.
			adapter = new ArticleAdapter(context);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new ArticleListScrollListener(this));
			refreshLayout.setOnRefreshListener(new ArticleRefreshListener());

			// Must run before loadArticles, because the fetch sends userName as the account whose
			// posts are listed.
			if (TextUtils.isEmpty(userName)) {
				userName = Setting.getUserInfo(context).UserName;
			}
			if (listType == 1 && audioHelper == null) {
				audioHelper = new com.velraNia.mobilecircle.tool.LoadingDialog2();
				audioHelper.show(context, true);
			}
			// Types 3 and 4 load without loadAll; every other type except 2 loads with it. Type 2
			// loads only through the hasLoaded check below, and type 8 passes both checks on a
			// first build.
			if (listType == 3 || listType == 4) {
				loadArticles(pageIndex, false);
			} else if (listType != 2) {
				loadArticles(pageIndex, true);
			}
			if (hasLoaded == 0) {
				if (listType == 2 || listType == 8) {
					loadArticles(pageIndex, true);
				}

			}
		}
	}

	@Override
	public void remove() {
		if (videoPlaying) {
			playingPosition = -1;
			videoPlaying = false;
			JCVideoPlayer.q();
		}
		if (extraPanel != null) {
			extraPanel.pauseScroll();
		}
	}

	@Override
	public void refresh() {
		stopTimer();
		// Errors from releasing players or the dialog are swallowed, so the rest of the teardown
		// still runs.
		try {
			if (videoPlaying) {
				playingPosition = -1;
				videoPlaying = false;
				JCVideoPlayer.q();
			}
			if (com.miraria.jcvideoplayer.VideoPlayerManager.getInstance() != null) {
				com.miraria.jcvideoplayer.VideoPlayerManager.getInstance().release();
			}
			com.velraNia.control.MusicPlayer.release();
			if (replyDialog != null && replyDialog.isShowing()) {
				replyDialog.dismiss();
			}
		} catch (Exception e2) {
		}
		if (refreshHandler != null) {
			// Removes every pending callback and message before the reference is dropped, so
			// queued work cannot touch views that are being cleared.
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		if (contentPage != null) {
			// The header page is torn down through its own refresh() before being dropped.
			contentPage.refresh();
			contentPage = null;
		}

		if (extraPanel != null) {
			extraPanel.destroy();
			extraPanel = null;
		}
		refreshLayout = null;
		if (articleList != null) {
			articleList.clear();
			articleList=null;
		}
		if (refreshLayout != null) {
			refreshLayout.removeAllViews();
			refreshLayout = null;
		}
		if (adapter != null) {
			if (adapter.getArticles() != null) {
				adapter.getArticles().clear();
			}
			adapter = null;
		}

		if (rootView != null) {
			rootView.removeAllViews();
			rootView = null;
		}

	}

	@Override
	public void release() {
		if (refreshLayout != null) {
			if (contentPage != null) {
				contentPage.release();
			}
			pageIndex = 0;
			loadArticles(pageIndex, false);
			if (TextUtils.isEmpty(userName)) {
				userName = Setting.getUserInfo(context).UserName;
			}
		}
	}

	/**
	 * Stops the swipe spinner; refreshLayout must already exist, so this can only be called after
	 * the build in hide().
	 */
	void hideRefresh(Boolean noData) {
		refreshLayout.setRefreshing(false);
	}

	/**
	 * The pageIndex parameter shadows the field. listType is mapped to a relationship code: 1
	 * gives 0, 2 and 8 give 1, 3 and 5 give 2, 4 gives 3, and any other type (such as 7) keeps 0.
	 */
	void loadArticles(int pageIndex, boolean loadAll) {
		int relationship = 0;
		if (listType == 1) {
			relationship = 0;
		} else if (listType == 2 || listType == 8) {
			relationship = 1;
		} else if (listType == 3 || listType == 5) {
			relationship = 2;
		} else if (listType == 4) {
			relationship = 3;
		}
		// The requested page index is passed to the callback together with the page, so the result
		// can be tied to the page that was asked for.
		MobileApi.fetchArticleList(context, userName, relationship, pageIndex,
				pageSize, loadAll, "", new ArticleListLoadCallback(this,
						pageIndex));
	}

	/**
	 * Adapter that picks a row layout from each post's info type and binds it; page and outer both
	 * point to the enclosing ArticleListPage.
	 */
	class ArticleAdapter extends BaseListAdapter {
		final ArticleListPage page = ArticleListPage.this;
		final ArticleListPage outer = ArticleListPage.this;
		private List<ArticleEntity> articles;

		LayoutInflater inflater;

		/**
		 * Starts with an empty list so getCount returns 0 until setArticles is called.
		 */
		public ArticleAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			if (articles == null) {
				articles = new ArrayList<ArticleEntity>();
			}
		}

		/**
		 * Stores the caller's list itself, so later changes to that list show up after the next
		 * notifyDataSetChanged.
		 */
		public void setArticles(List<ArticleEntity> articles) {
			this.articles = articles;
			if (articles == null) {
				articles = new ArrayList<ArticleEntity>();
			}
			notifyDataSetChanged();
		}

		public List<ArticleEntity> getArticles() {
			return articles;
		}

		@Override
		public int getCount() {
			return articles == null ? 0 : articles.size();
		}

		@Override
		public Object getItem(int position) {
			return articles == null ? null : articles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * ListView keeps one recycle pool per type, so the parsed info types returned below must
		 * stay in 0..11 to match this count.
		 */
		@Override
		public int getViewTypeCount() {
			return 12;
		}

		/**
		 * The post's info type string, parsed to int, is the view type; ListView only passes back
		 * a convertView made for the same type, which keeps the holder casts in getView valid.
		 */
		@Override
		public int getItemViewType(int position) {
			if (articles == null) {
				return 0;
			}
			return StringUtils2.toInt(articles.get(position).getmInfoType());
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 1
					|| getItemViewType(position) == 2) {
				ImageViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.view_listitem_article_img, null);

					holder = new ImageViewHolder();
					// Holder views are looked up and styled once, when the row is inflated;
					// recycled rows reuse the holder stored in the tag.
					initViewHolder(getItemViewType(position), holder,
							convertView);
					convertView.setTag(holder);
				} else {
					holder = (ImageViewHolder) convertView.getTag();
				}
				bindArticleView(holder, position);
			} else if (getItemViewType(position) == 5) {
				ArticleViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.view_listitem_article_word, null);

					holder = new ArticleViewHolder();
					initViewHolder(getItemViewType(position), holder,
							convertView);
					convertView.setTag(holder);
				} else {
					holder = (ArticleViewHolder) convertView.getTag();
				}
				bindArticleView(holder, position);
			} else if (getItemViewType(position) == 3
					|| getItemViewType(position) == 6) {
				VideoViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.view_listitem_article_video, null);

					holder = new VideoViewHolder();
					initViewHolder(getItemViewType(position), holder,
							convertView);
					convertView.setTag(holder);
				} else {
					holder = (VideoViewHolder) convertView.getTag();
				}
				bindArticleView(holder, position);
			} else if (getItemViewType(position) == 4) {
				VoiceViewHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.view_listitem_article_voice, null);

					holder = new VoiceViewHolder();
					initViewHolder(getItemViewType(position), holder,
							convertView);
					convertView.setTag(holder);
				} else {
					holder = (VoiceViewHolder) convertView.getTag();
				}
				bindArticleView(holder, position);
			} else if (getItemViewType(position) == 7) {
				return bindNovelView(convertView, articles.get(position));
			} else if (getItemViewType(position) == 8) {
				return bindWebsiteBanner(convertView, articles.get(position));
			} else if (getItemViewType(position) == 9) {
				return bindAppListView(convertView, articles.get(position));
			} else if (getItemViewType(position) == 10) {
				return bindAppDetailView(convertView, articles.get(position));
			} else if (getItemViewType(position) == 11) {
				return bindAdView(convertView, articles.get(position));
			}
			return convertView != null ? convertView : new View(context);
		}

		/**
		 * Binds a download ad row; the content is filled only while Setting.favoriteArticles is
		 * non-empty, otherwise the inflated or recycled view is returned as it is.
		 */
		private View bindAdView(View convertView, ArticleEntity articleEntity) {
			AdViewHolder holder;
			View view = convertView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_download_ad,null);
				holder = new AdViewHolder();
				holder.headImage = convertView
						.findViewById(R.id.iv_head);
				holder.iconImage = convertView
						.findViewById(R.id.iv_icon);
				holder.titleText = convertView
						.findViewById(R.id.tv_title);
				holder.downloadButton = convertView
						.findViewById(R.id.btn_download);
				holder.downloadIcon = convertView
						.findViewById(R.id.iv_download);

				CircleMenuView.applyStyle(holder.headImage,
						0, 50, 50, new int[] {}, new int[] {});
				CircleMenuView.applyStyle(holder.titleText,
						14, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.applyStyle(holder.downloadButton,
						10, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.applyStyle(holder.downloadIcon,
						0, 0, 0, new int[] {}, new int[] {});
				convertView.setTag(holder);
			} else {
				holder = (AdViewHolder) convertView.getTag();
				convertView = view;
			}

			if (Setting.favoriteArticles != null && Setting.favoriteArticles.size() > 0){
				WebsiteInfo websiteInfo = articleEntity.getWebsiteInfo();
				// If the advertised package is already installed, the entry is removed from
				// Setting.favoriteArticles and this row is not refilled.
				if(!TextUtils.isEmpty(websiteInfo.getPkg())
						&&JsonParser.isAppInstalled(context,websiteInfo.getPkg())){
					Setting.favoriteArticles.remove(articleEntity);
				}else{
					GlideUtils.loadGrayImage(context, websiteInfo.getImageUrl(),R.color.bg_line,holder.headImage);
					GlideUtils.loadImageWithPlaceholder(context,websiteInfo.getBanner(), holder.iconImage);

					String tips = websiteInfo.getTips();
					// Tips longer than 40 characters are cut to 40 and get "..." added, so 55
					// characters become 43.
					if(tips != null && tips.length() > 40){
						tips = tips.substring(0,40) + "...";
					}
					// Without a download image the text button shows either "+coins" and the
					// gold-coin label or the to-see label; with one, the image replaces the
					// button.
					if(TextUtils.isEmpty(websiteInfo.getDownloadImgUrl())){
						holder.downloadButton.setVisibility(View.VISIBLE);
						if(StringUtils2.toInt(websiteInfo.getCoins()) != 0){
							holder.downloadButton.setText("+"+websiteInfo.getCoins()+context.getString(R.string.gold_coin));
						}else{
							holder.downloadButton.setText(context.getString(R.string.to_see));
						}
						holder.downloadIcon.setVisibility(View.GONE);
					}else{
						holder.downloadButton.setVisibility(View.GONE);
						holder.downloadIcon.setVisibility(View.VISIBLE);
						// GIFs are loaded with asGif and the SOURCE disk cache strategy, which
						// keeps the original bytes so the animation survives caching.
						if(websiteInfo.getDownloadImgUrl().endsWith(".gif")){
							com.bumptech.glide.Glide.with(context)
									.load(websiteInfo.getDownloadImgUrl())
									.asGif()
									.diskCacheStrategy(DiskCacheStrategy.SOURCE)
									.into(holder.downloadIcon);
						}else{
							GlideUtils.loadImageWithPlaceholder(context,websiteInfo.getDownloadImgUrl(), holder.downloadIcon);
						}

					}

					// The span starts at the title's length, which is the newline, so for title
					// "Go" and tips "Fast" the grey smaller style covers 2..7 of "Go\nFast".
					String title = websiteInfo.getTitle() +"\n" + tips;
					SpannableString spannableString= new SpannableString(title);
					spannableString.setSpan(new NoUnderlineSpan(0xff999999),websiteInfo.getTitle().length(),title.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					spannableString.setSpan(new AbsoluteSizeSpan(Setting.roundedTextSize(26)), websiteInfo.getTitle().length(),title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					holder.titleText.setText(spannableString);

					ViewGroup.LayoutParams lp = holder.iconImage.getLayoutParams();
					// The banner spans the screen minus padding on both sides, with height
					// screenWidth*22/72; a 1080 px screen gives 330 px.
					lp.width = Setting.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.padding_10) *2;
					lp.height = Setting.screenWidth * 22 / 72;
					holder.iconImage.setLayoutParams(lp);

					holder.downloadButton.setOnClickListener(new WebsiteUrlPkgClickListener(this, websiteInfo));
					holder.iconImage.setOnClickListener(new WebsiteDetailClickListener2(this, websiteInfo));
					holder.downloadIcon.setOnTouchListener(new WebsiteTouchListener(this, websiteInfo));
				}
			}
			return convertView;
		}

		/**
		 * Binds a novel row from the entity's HtmlAdInfo, sizing the cover to a quarter of the
		 * page width at the image's aspect ratio.
		 */
		private View bindNovelView(View convertView, ArticleEntity articleEntity) {
			NovelViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_listitem_novel, null);
				holder = new NovelViewHolder();
				holder.coverImage = convertView.findViewById(R.id.iv_picture);
				CircleMenuView.applyStyle(holder.coverImage, 0, 100, 146, new int[] {}, new int[] {});
				holder.topicText = convertView.findViewById(R.id.tv_topic);
				CircleMenuView.applyStyle(holder.topicText, 12, 0, 0, new int[] {}, new int[] {});
				holder.typeText = convertView.findViewById(R.id.tv_type);
				CircleMenuView.applyStyle(holder.typeText, 12, 0, 0, new int[] {}, new int[] {});
				convertView.setTag(holder);
			} else {
				holder = (NovelViewHolder) convertView.getTag();
			}
			HtmlAdInfo htmlAdInfo = articleEntity.getHtmlAdInfo();
			holder.typeText.setText(htmlAdInfo.getInfotype());
			ToolHelper.bindBookInfo(context,holder.topicText,htmlAdInfo);

			ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
			lp.width = layoutParams.width / 4;
			// Integer math in this order: width 1080 gives 270, then 270*438/300 = 394 for a
			// 300x438 image; getImagewidth must not be 0, because integer division by zero throws.
			lp.height = layoutParams.width / 4 * htmlAdInfo.getImageheight() / htmlAdInfo.getImagewidth();
			holder.coverImage.setLayoutParams(lp);
			GlideUtils.loadImageWithSize(context, htmlAdInfo.getImgurl(), R.color.bg_line, R.drawable.icon_picture_fail, holder.coverImage);

			holder.coverImage.setOnClickListener(new HtmlAdLinkClickListener(this, articleEntity));
			holder.typeText.setOnClickListener(new HtmlAdCategoryClickListener(this, articleEntity));
			return convertView;
		}

		/**
		 * Builds the banner row in code, not from XML: one ImageView at page width and a 115:353
		 * height ratio, so 1080 gives 351.
		 */
		private View bindWebsiteBanner(View convertView, ArticleEntity entity) {
			AppDetailViewHolder holder;
			LinearLayout layout;
			if (convertView == null) {
				holder = new AppDetailViewHolder();
				layout = new LinearLayout(context);
				holder.iconView = new ImageView(context);
				layout.addView(holder.iconView);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutParams.width,(int)(layoutParams.width * 115f / 353f));
				lp.gravity = Gravity.CENTER;
				holder.iconView.setLayoutParams(lp);
				holder.view = convertView;
				layout.setTag(holder);
				convertView = layout;
			} else {
				holder = (AppDetailViewHolder) convertView.getTag();
			}

			WebsiteInfo mWebsiteInfo = entity.getWebsiteInfo();
			String imageUrl = mWebsiteInfo.getBanner();
			// An empty banner URL leaves whatever image the recycled row already shows.
			if (!TextUtils.isEmpty(imageUrl)) {
				GlideUtils.loadImageWithSize(context, imageUrl, R.color.bg_line, R.drawable.icon_picture_fail, holder.iconView);
			}

			// The whole row is the click target and opens the site detail.
			convertView.setOnClickListener(new WebsiteDetailClickListener2(this, mWebsiteInfo));
			return convertView;
		}

		/**
		 * Binds one app entry with title, download count, size and tips, plus an action label that
		 * depends on install status.
		 */
		private View bindAppDetailView(View convertView, ArticleEntity entity) {
			AppDetailViewHolder holder;
			View view = convertView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_appdetail_item, null, false);
				holder = new AppDetailViewHolder();
				holder.view = convertView;
				holder.titleText = convertView.findViewById(R.id.tv_topic);
				holder.actionText = convertView.findViewById(R.id.tv_download);
				holder.iconView = convertView.findViewById(R.id.iv);

				CircleMenuView.applyStyle(holder.titleText, 12, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.applyStyle(holder.actionText, 12, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.applyStyle(holder.iconView, 0, 60, 60, new int[] {}, new int[] {});

				convertView.setTag(holder);
			} else {
				holder = (AppDetailViewHolder) convertView.getTag();
				convertView = view;
			}
			// A recycled row whose tag holds no holder, or a null entity, is returned without
			// being filled.
			if (entity == null || holder == null) {
				return convertView;
			}
			final WebsiteInfo mWebsiteInfo = entity.getWebsiteInfo();
			if (mWebsiteInfo != null) {
				holder.actionText.setOnClickListener(new WebsiteUrlClickListener(this, mWebsiteInfo));
				holder.view.setOnClickListener(new WebsiteDetailNoPkgClickListener(this, mWebsiteInfo));

				String firstString = mWebsiteInfo.getTitle() +"\n"+ mWebsiteInfo.getDowncount() + "   " + mWebsiteInfo.getSize() + "\n" + mWebsiteInfo.getTips();
				SpannableString spannableString= new SpannableString(firstString);
				int size = Setting.roundedTextSize(32);
				// Everything after the title line, i.e. count, size and tips, gets the grey colour
				// and the smaller size; no click span, because the listener argument is null.
				setSpanStyle(spannableString, null, (mWebsiteInfo.getTitle()+"\n").length(), firstString.length(),0xff999999, size);
				holder.titleText.setText(spannableString);

				// Status 0 shows the download label when getBean parses to 0, otherwise "+coins";
				// status 1 shows install-and-run; any other status shows install.
				if (mWebsiteInfo.getInstallStatus() == 0) {
					if(StringUtils2.toInt(mWebsiteInfo.getBean()) == 0){
						holder.actionText.setText(context.getString(R.string.download));
					}else{
						holder.actionText.setText("+"+mWebsiteInfo.getCoins()+context.getString(R.string.gold_coin));
					}
				} else if (mWebsiteInfo.getInstallStatus() == 1) {
					holder.actionText.setText(R.string.com_install_run);
				} else {
					holder.actionText.setText(R.string.com_install);
				}

				String iconUrl = mWebsiteInfo.getImageUrl();
				if (!TextUtils.isEmpty(iconUrl)) {
					GlideUtils.loadImageWithSize(context, iconUrl, R.color.bg_line, R.drawable.icon_picture_fail, holder.iconView);
				}

				convertView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Binds up to four app slots from getWebsiteInfos; slot n is shown only when the list has
		 * more than n-1 entries.
		 */
		private View bindAppListView(View convertView, ArticleEntity entity) {
			AppListViewHolder holder;
			View view = convertView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.layout_applistl_item, null, false);
				holder = new AppListViewHolder();
				holder.itemView = convertView;
				holder.layout1 = convertView.findViewById(R.id.layout_1);
				holder.layout2 = convertView.findViewById(R.id.layout_2);
				holder.layout3 = convertView.findViewById(R.id.layout_3);
				holder.layout4 = convertView.findViewById(R.id.layout_4);

				holder.image1 = holder.layout1.findViewById(R.id.iv);
				holder.image2 = holder.layout2.findViewById(R.id.iv);
				holder.image3 = holder.layout3.findViewById(R.id.iv);
				holder.image4 = holder.layout4.findViewById(R.id.iv);

				CircleMenuView.styleView(holder.image1, 0, 50, 50, new int[] {}, new int[] {});
				CircleMenuView.styleView(holder.image2, 0, 50, 50, new int[] {}, new int[] {});
				CircleMenuView.styleView(holder.image3, 0, 50, 50, new int[] {}, new int[] {});
				CircleMenuView.styleView(holder.image4, 0, 50, 50, new int[] {}, new int[] {});

				holder.download1Text = holder.layout1.findViewById(R.id.tv_download);
				holder.download2Text = holder.layout2.findViewById(R.id.tv_download);
				holder.download3Text = holder.layout3.findViewById(R.id.tv_download);
				holder.download4Text = holder.layout4.findViewById(R.id.tv_download);

				CircleMenuView.styleView( holder.download1Text, 12, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.styleView( holder.download2Text, 12, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.styleView( holder.download3Text, 12, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.styleView( holder.download4Text, 12, 0, 0, new int[] {}, new int[] {});

				holder.topic1Text = holder.layout1.findViewById(R.id.tv_topic);
				holder.topic2Text = holder.layout2.findViewById(R.id.tv_topic);
				holder.topic3Text = holder.layout3.findViewById(R.id.tv_topic);
				holder.topic4Text = holder.layout4.findViewById(R.id.tv_topic);

				CircleMenuView.styleView(holder.topic1Text, 16, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.styleView(holder.topic2Text, 16, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.styleView(holder.topic3Text, 16, 0, 0, new int[] {}, new int[] {});
				CircleMenuView.styleView(holder.topic4Text, 16, 0, 0, new int[] {}, new int[] {});

				convertView.setTag(holder);
			} else {
				holder = (AppListViewHolder) convertView.getTag();
				convertView = view;
			}
			if (entity == null || holder == null) {
				return convertView;
			}
			List<WebsiteInfo> websiteInfos = entity.getWebsiteInfos();

			// Slot 1 is only ever made visible here; an empty or null list leaves it as the
			// recycled row had it.
			if (websiteInfos != null && websiteInfos.size() > 0) {
				holder.layout1.setVisibility(View.VISIBLE);
				bindAppItem(holder.image1, holder.topic1Text, holder.download1Text, websiteInfos.get(0));
			}

			// Fewer than two entries hides slots 2 to 4 together; for example, two entries show
			// slots 1 and 2 and hide 3 and 4.
			if (websiteInfos != null && websiteInfos.size() > 1) {
				holder.layout2.setVisibility(View.VISIBLE);
				bindAppItem(holder.image2, holder.topic2Text, holder.download2Text, websiteInfos.get(1));
			} else {
				holder.layout2.setVisibility(View.GONE);
				holder.layout3.setVisibility(View.GONE);
				holder.layout4.setVisibility(View.GONE);
			}

			if (websiteInfos != null && websiteInfos.size() > 2) {
				holder.layout3.setVisibility(View.VISIBLE);
				bindAppItem(holder.image3, holder.topic3Text, holder.download3Text, websiteInfos.get(2));
			} else {
				holder.layout3.setVisibility(View.GONE);
				holder.layout4.setVisibility(View.GONE);
			}

			if (websiteInfos != null && websiteInfos.size() > 3) {
				holder.layout4.setVisibility(View.VISIBLE);
				bindAppItem(holder.image4, holder.topic4Text, holder.download4Text, websiteInfos.get(3));
			} else {
				holder.layout4.setVisibility(View.GONE);
			}
			convertView.setVisibility(View.VISIBLE);
			return convertView;
		}

		/**
		 * Shared by the four app-list slots; it uses the same install-status labels as
		 * bindAppDetailView, and image, title and action each get their own listener.
		 */
		private void bindAppItem(ImageView imageView, TextView topicView, TextView actionView, WebsiteInfo websiteInfo) {
			if (!TextUtils.isEmpty(websiteInfo.getImageUrl())) {
				GlideUtils.loadImageWithSize(context, websiteInfo.getImageUrl(), R.color.bg_line, R.drawable.icon_picture_fail, imageView);
			}
			topicView.setText(websiteInfo.getTitle());
			if (websiteInfo.getInstallStatus() == 0) {
				if(StringUtils2.toInt(websiteInfo.getBean()) == 0){
					actionView.setText(context.getString(R.string.download));
				}else{
					actionView.setText("+"+websiteInfo.getCoins()+context.getString(R.string.gold_coin));
				}
			} else if (websiteInfo.getInstallStatus() == 1) {
				actionView.setText(R.string.com_install_run);
			} else {
				actionView.setText(R.string.com_install);
			}
			actionView.setOnClickListener(new WebsiteUrlPkgClickListener(this, websiteInfo));
			imageView.setOnClickListener(new WebsiteDetailClickListener(this, websiteInfo));
			topicView.setOnClickListener(new WebsiteDetailViewListener(this, websiteInfo));
		}

		/**
		 * URLs ending in ".apk" launch the package when it is given and installed, and otherwise
		 * show the download dialog; any other URL opens as a web page with "nobar".
		 */
		void openLink(String url,String pkg) {
			if (url != null && url.endsWith(".apk")) {
				if(pkg != null && JsonParser.isAppInstalled(context, pkg)){
					JsonParser.launchApp(context, pkg);
				}else{
					DownloadHelper.showDownloadDialog(url, context);
				}

			} else {
				JsonParser.openWebPage(context, url, "nobar");
			}
		}

		/**
		 * With a listener the range becomes a clickable, underline-free span in the title-bar
		 * colour; without one it just gets the given colour. Size is applied in both cases.
		 */
		private void setSpanStyle(SpannableString spannableString,
				View.OnClickListener onclickListener, int start, int end, int color, int size){
			if(onclickListener != null){
				spannableString.setSpan(new ListenerClickableSpan(onclickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.bg_titlebar)),start,end,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}else{
				spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// INCLUSIVE_EXCLUSIVE lets text inserted at the start of the range take the size, but
			// not text appended at its end.
			spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		/**
		 * Looks up and styles the views shared by all post rows, then the views specific to the
		 * holder subclass; the casts rely on getView creating the matching subclass for each type.
		 */
		private void initViewHolder(int viewType, ArticleViewHolder holder,
				View convertView) {
			if (viewType == 7) {
				holder.icon = convertView.findViewById(R.id.iv_picture);
				holder.nameText = convertView.findViewById(R.id.tv_topic);
			} else {
				holder.icon = convertView.findViewById(R.id.iv_icon);
				CircleMenuView.applyStyle(holder.icon, 0, 60, 60,
						new int[] {}, new int[] {});
				holder.nameText = convertView.findViewById(R.id.tv_name);
				CircleMenuView.applyStyle(holder.nameText, 16, 0, 0,
						new int[] {}, new int[] {});
				holder.subNameText = convertView.findViewById(R.id.tv_name2);
				CircleMenuView.applyStyle(holder.subNameText, 12, 0, 0,
						new int[] {}, new int[] {});
				holder.rangeIcon = convertView.findViewById(R.id.iv_range);
				CircleMenuView.applyStyle(holder.rangeIcon, 0, 30, 30,
						new int[] {}, new int[] {});
				holder.visitCountText = convertView
						.findViewById(R.id.tv_visitcount);
				CircleMenuView.styleView(holder.visitCountText, 14, 0, 0,
						new int[] {}, new int[] {});
				holder.attentionText = convertView
						.findViewById(R.id.tv_attention);
				CircleMenuView.applyStyle(holder.attentionText, 0, 0, 0,
						new int[] {}, new int[] {});
				holder.contentText = convertView.findViewById(R.id.tv_content);
				CircleMenuView.styleView(holder.contentText, 16, 0, 0,
						new int[] {}, new int[] {});
				holder.shareIcon = convertView.findViewById(R.id.iv_share);
				CircleMenuView.styleView(holder.shareIcon, 0, 32, 32,
						new int[] {}, new int[] {});
				holder.replyIcon = convertView.findViewById(R.id.iv_reply);
				CircleMenuView.styleView(holder.replyIcon, 0, 32, 32,
						new int[] {}, new int[] {});
				holder.goodIcon = convertView.findViewById(R.id.iv_good);
				CircleMenuView.styleView(holder.goodIcon, 0, 32, 32,
						new int[] {}, new int[] {});
				holder.likersText = convertView
						.findViewById(R.id.tv_click_likers);
				CircleMenuView.styleView(holder.likersText, 13, 0, 0,
						new int[] {}, new int[] {});
				holder.replyContainer = convertView.findViewById(R.id.ll_reply);
				CircleMenuView.styleView(holder.replyContainer, 13, 0, 0,
						new int[] {}, new int[] {});

				holder.locationText = convertView.findViewById(R.id.tv_location);

				CircleMenuView.styleView(holder.locationText, 12, 0, 0,
						new int[] {}, new int[] {});

				// The share icon is hidden for the "package_special" package type; it is set once,
				// when the holder is created.
				if(Launcher.getInstance(context).getPackageType().equals("package_special")){
					holder.shareIcon.setVisibility(View.GONE);
				}

				if (viewType == 1 || viewType == 2) {
					((ImageViewHolder) holder).imageContainer = convertView
							.findViewById(R.id.rl_imageviews);
				} else if (viewType == 3 || viewType == 6) {
					((VideoViewHolder) holder).videoPlayer = convertView
							.findViewById(R.id.videoplayer);
					// Video players get page width at 16:9, so a 1080 px width gives 607 px; this
					// happens only when the holder is created.
					int width = layoutParams.width;
					int height = layoutParams.width * 9 /16;
					((VideoViewHolder) holder).videoPlayer
							.setLayoutParams(new LinearLayout.LayoutParams(
									width, height));
				} else if (viewType == 4) {
					((VoiceViewHolder) holder).voiceLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_voice);
					((VoiceViewHolder) holder).recorderAnimText = (TextView) convertView
							.findViewById(R.id.recorder_anim);
					((VoiceViewHolder) holder).voiceTimeText = (TextView) convertView
							.findViewById(R.id.tv_voice_time);
				}
			}
		}

		/**
		 * Shows the post text. When getAdStr is set, it is split at "|" into ad text and target,
		 * the ad text is appended, and only that appended part is clickable.
		 */
		public void showContent(final MyTextViewEx contentTextView,
				final ArticleEntity articleEntity) {
			String adStr = articleEntity.getAdStr();
			if (TextUtils.isEmpty(adStr)) {
				contentTextView.setFaceText(articleEntity.getmContent());
			} else {
				String ad = adStr;
				String url = "";

				// "Promo|target" gives ad "Promo" and url "target"; without a "|" the whole string
				// is the ad text and the target stays empty.
				String[] datas = adStr.split("\\|");
				if (datas.length > 0) {
					ad = datas[0];
				}
				if (datas.length > 1) {
					url = datas[1];
				}

				String content = articleEntity.getmContent() + ad;

				SpannableString spannableString = contentTextView
						.toFaceSpannable(articleEntity.getmContent() + ad);

				int start = 0;
				int end = 0;
				// The clickable range starts where the post text ends: content "Hi" plus "Promo"
				// makes the span 2..7.
				start = articleEntity.getmContent().length();
				end = content.length();
				if (start >= 0 && end >= 0 && end <= content.length()) {
					VideoListClickListener2 clickListener = new VideoListClickListener2(
							this, url);
					spannableString.setSpan(
							new ListenerClickableSpan(clickListener), start,
							end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString
							.setSpan(
									new NoUnderlineSpan(
											context.getResources()
													.getColor(
															R.color.text_color_username)),
									start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}

				contentTextView.setMovementMethod(LinkMovementMethod
						.getInstance());
				contentTextView.setClickable(true);
				contentTextView.setText(spannableString);
				// Linkify then marks URL-like text found by the pattern; any exception here is
				// swallowed, so the row still shows its text.
				try {
					Pattern phone = Pattern
							.compile("[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.][&][%]]*");

					String uid = "uid";

					String scheme = String
							.format("",
									"com.velraNia.content://message_private_url",
									uid);
					Linkify.addLinks(contentTextView, phone, scheme);
				} catch (Exception e2) {
				}
			}
			// Long-press and tap listeners are set on every bind, with or without an ad, so a
			// recycled row never keeps the previous post's handlers.
			contentTextView
					.setOnLongClickListener(new ArticleCopyLongClickListener(
							this, articleEntity));
			contentTextView
					.setOnClickListener(new ArticleOpenClickListener(
							this, articleEntity));
		}

		/**
		 * Binds the parts shared by all post rows, then the type-specific media, replies and click
		 * handlers; every view is reset because rows are recycled.
		 */
		private void bindArticleView(ArticleViewHolder holder, int position) {
			int viewType = getItemViewType(position);
			ArticleEntity articleEntity = articles.get(position);

			// Labels appear only on public posts: range type "2" shows the top label, "1" the hot
			// label, anything else none.
			if (!"1".equals(articleEntity.getIsPublic())) {
				holder.rangeIcon.setVisibility(View.GONE);

			} else {

				if ("2".equals(articleEntity.getRangeType())) {
					holder.rangeIcon.setVisibility(View.VISIBLE);
					holder.rangeIcon.setImageResource(R.drawable.label_top);
				} else {
					if ("1".equals(articleEntity.getRangeType())) {
						holder.rangeIcon.setVisibility(View.VISIBLE);
						holder.rangeIcon.setImageResource(R.drawable.label_hot);
					} else {
						holder.rangeIcon.setVisibility(View.GONE);
					}
				}
			}
			if (!TextUtils.isEmpty(articleEntity.getmHeadImg())) {
				GlideUtils.loadRoundedImage(context,
						articleEntity.getmHeadImg(), R.drawable.icon,
						holder.icon);
			} else {
				GlideUtils.loadResource(context, R.drawable.icon, holder.icon);
			}

			// Uses the nickname unless it is blank, otherwise the user name; names longer than 20
			// characters are cut to 19, so a 25-character name shows 19 and a 20-character name
			// stays whole.
			String displayName = !StringUtils2.isBlank(articleEntity.getmNickName()) ? articleEntity
					.getmNickName() : articleEntity.getmUserName();

			if(displayName.length() > 20){
				displayName = displayName.substring(0,19);
			}
			// Location shows only when latitude, longitude and location text are all set and the
			// text does not contain "nullnull".
			if(!TextUtils.isEmpty(articleEntity.getLatitude()) &&
					!TextUtils.isEmpty(articleEntity.getLongitude()) &&
					!TextUtils.isEmpty(articleEntity.getLocation()) &&
					!articleEntity.getLocation().contains("nullnull")){
				holder.locationText.setVisibility(View.VISIBLE);
				holder.locationText.setText(articleEntity.getLocation());
				holder.locationText.setOnClickListener(new ArticleLocationClickListener(this, articleEntity));
			}else{
				holder.locationText.setVisibility(View.GONE);
			}

			String memberType = articleEntity.getmMemberType();

			Drawable drawable = null;

			holder.nameText.setText(displayName);
			holder.subNameText.setText(articleEntity.getmPublishTime());
			// Member type "4" gives red text with the gold icon, "5" magenta with the diamonds
			// icon, anything else dark grey without an icon.
			if (memberType.equals("4")) {
				holder.nameText.setTextColor(Color.RED);
				drawable = context.getResources().getDrawable(R.drawable.gold);
				// setCompoundDrawables draws with the drawable's own bounds, so they must be set
				// first or the icon does not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
			} else if (memberType.equals("5")) {
				holder.nameText.setTextColor(Color.MAGENTA);
				drawable = context.getResources()
						.getDrawable(R.drawable.diamonds);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
			} else {
				holder.nameText.setTextColor(Color.DKGRAY);
			}
			// A null drawable also clears an icon left on a recycled row.
			holder.nameText.setCompoundDrawables(null, null, drawable, null);

			updateCommentVisibility(holder, articleEntity);

			// Any non-empty value other than "0" counts as already praised.
			if (!TextUtils.isEmpty(articleEntity.getmIsPraised())
					&& !"0".equals(articleEntity.getmIsPraised())) {
				holder.goodIcon.setImageResource(R.drawable.good_pressed);
			} else {
				holder.goodIcon.setImageResource(R.drawable.good_normal);
			}
			if (TextUtils.isEmpty(articleEntity.getmContent())) {
				holder.contentText.setVisibility(View.GONE);
			} else {
				showContent(holder.contentText, articleEntity);

				holder.contentText.setVisibility(View.VISIBLE);
			}

			holder.visitCountText.setText(String
					.format(context.getResources().getString(
							R.string.visit_count), articleEntity
							.getmVisitCount()));
			showPraisedNames(holder.likersText, articleEntity);

			// Type 1 lays out a taller grid and opens the post detail from the whole grid; type 2
			// gives each thumbnail its own preview listener over the full file list.
			if (viewType == 1) {
				List<Article2FileEntity> fils = articleEntity.getmFileList();
				ImageViewHolder imageHolder = (ImageViewHolder) holder;
				layoutImages(imageHolder.imageContainer, fils,
						StringUtils2.toInt(articleEntity
								.getmInfoType()));

				imageHolder.imageContainer
						.setOnClickListener(new ArticleDecorDetailClickListener(this, articleEntity));
			} else if (viewType == 2) {
				List<Article2FileEntity> fils = articleEntity.getmFileList();
				ImageViewHolder imageHolder = (ImageViewHolder) holder;
				layoutImages(imageHolder.imageContainer, fils,
						StringUtils2.toInt(articleEntity
								.getmInfoType()));

				for (int i = 0; i < imageHolder.imageContainer.getChildCount(); i++) {
					ImageView iv = (ImageView) imageHolder.imageContainer
							.getChildAt(i);
					iv.setOnClickListener(new ImagePreviewClickListener(this, fils, iv));
				}
			} else if (viewType == 3 || viewType == 6) {

				List<Article2FileEntity> fileList = articleEntity
						.getmFileList();
				// Video rows need at least two files. The first is used as the picture when it
				// contains ".jpg" or, lower-cased, ".jpeg"; otherwise the second is.
				if (fileList != null && fileList.size() > 1) {
					String firstUrl = fileList.get(0).getmUrl();
					String secondUrl = fileList.get(1).getmUrl();
					String picUrl = firstUrl != null
							&& (firstUrl.contains(".jpg") || firstUrl.toLowerCase()
									.contains(".jpeg")) ? firstUrl : secondUrl;
					String videoUrl = firstUrl != null && firstUrl.contains("") ? firstUrl
							: secondUrl;

					// The cast needs the page's context to be an Activity.
					GlideUtils.loadImageForActivity((Activity) context, picUrl,
							((VideoViewHolder) holder).videoPlayer.aa);

					((VideoViewHolder) holder).videoPlayer.a(videoUrl, "");
					((VideoViewHolder) holder).videoPlayer
							.a(new VideoPlayStateListener(this, position));
				}
			} else if (viewType == 4) {
				// The first file is the audio. Its ext field is parsed as a float and shown
				// truncated, so "12.7" shows 12; a non-numeric value makes Float.valueOf throw.
				if (articleEntity.getmFileList() != null
						&& articleEntity.getmFileList().size() > 0) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((VoiceViewHolder) holder).voiceLayout
							.getLayoutParams();
					Article2FileEntity audio = articleEntity.getmFileList().get(
							0);
					float aTime = Float.valueOf(audio.getmExt());
					layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
					((VoiceViewHolder) holder).voiceLayout
							.setLayoutParams(layoutParams);
					((VoiceViewHolder) holder).voiceLayout.setPadding(
							Setting.voicePaddingLeft, 0, 0, 0);
					((VoiceViewHolder) holder).voiceTimeText
							.setText(context
									.getString(R.string.qq_play_audio)
									+ " " + (int) aTime + "");

					((VoiceViewHolder) holder).voiceLayout
							.setOnClickListener(new VoicePlayClickListener2(
									this, articleEntity, audio, holder));

				}
			}


			List<Article2ReplyEntity> relayList = articleEntity
					.getmReplyList();

			// The reply block shows only when replies exist; whether a praise line exists decides
			// its top padding in showReplies.
			if (relayList != null && relayList.size() > 0) {
				boolean hasPraised = articleEntity.getmPraisedList() != null && articleEntity.getmPraisedList().size() != 0;
				showReplies(holder.replyContainer, articleEntity, hasPraised);
			} else {
				holder.replyContainer.setVisibility(View.GONE);
			}
			holder.nameText.setOnClickListener(new ArticleAuthorClickListener(
					this, articleEntity));

			holder.icon.setOnClickListener(new ArticleAuthorHomeClickListener(
					this, articleEntity));
			holder.attentionText
					.setOnClickListener(new ArticleActionClickListener2(
							this, articleEntity));
			holder.shareIcon.setOnClickListener(new ArticleDetailClickListener(
					this, articleEntity));
			holder.replyIcon.setOnClickListener(new ArticleReplyClickListener(
					this, articleEntity, holder));
			holder.goodIcon.setOnClickListener(new ArticlePraiseClickListener(
					this, articleEntity, holder));

		}

		/**
		 * Only list type 3 hides the attention label; every other type shows it.
		 */
		private void updateCommentVisibility(ArticleViewHolder holder,
				ArticleEntity articleEntity) {
			if (listType == 3) {
				holder.attentionText.setVisibility(View.GONE);
			} else {
				holder.attentionText.setVisibility(View.VISIBLE);
			}
		}

        /**
         * Makes the container hold one ImageView per file, then places them in a three-column grid
         * of up to three rows.
         */
        private void layoutImages(RelativeLayout container,
                                  List<Article2FileEntity> fileList, int infoType) {
            int diff = container.getChildCount()
                    - (fileList == null ? 0 : fileList.size());
            // Extra children are removed from the front and missing ones are appended: 5 children
            // and 3 files remove the first 2, while 1 child and 4 files add 3. A null list removes
            // them all.
            if (diff > 0) {
                container.removeViews(0, diff);
            } else {
                for (int i = 0; i < Math.abs(diff); i++) {
                    ImageView image = new ImageView(context);
                    container.addView(image);
                }
            }

            Resources resources = context.getResources();

            int imagePadding = resources
                    .getDimensionPixelSize(R.dimen.mobile_circle_imageview_padding);
            // With width 1080 and padding 30: 360 - 30 - 6 = 324 px per square cell.
            int width = (layoutParams.width / 3) - imagePadding
					- imagePadding / 5;
            int height = width;

            // Info type 1 uses tall cells: (360*1.7 + 0.5) truncates to 612 px for a 1080 px
            // width.
            if (infoType == 1) {
                height = (int) ((layoutParams.width / 3) * 1.7 + 0.5);
            }
            for (int i = 1; i <= container.getChildCount(); i++) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        width, height);
                ImageView child = (ImageView) container.getChildAt(i - 1);
                // Children get IDs 1 to 9 so that rows two and three can sit BELOW the cell three
                // places earlier; cells past 9 get no rule and fall to the top left.
                child.setId(i);
                switch (i) {
                    case 1:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case 2:
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        break;
                    case 3:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case 4:
                        layoutParams.addRule(
                                RelativeLayout.BELOW,
                                1);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.topMargin = imagePadding / 2;
                        break;
                    case 5:
                        layoutParams.addRule(
                                RelativeLayout.BELOW,
                                2);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.topMargin = imagePadding / 2;
                        break;
                    case 6:
                        layoutParams.addRule(
                                RelativeLayout.BELOW,
                                3);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.topMargin = imagePadding / 2;
                        break;
                    case 7:
                        layoutParams.addRule(
                                RelativeLayout.BELOW,
                                4);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.topMargin = imagePadding / 2;
                        break;
                    case 8:
                        layoutParams.addRule(
                                RelativeLayout.BELOW,
                                5);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.topMargin = imagePadding / 2;
                        break;
                    case 9:
                        layoutParams.addRule(
                                RelativeLayout.BELOW,
                                6);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.topMargin = imagePadding / 2;
                        break;
                }
                child.setLayoutParams(layoutParams);
                // fileList must be non-null and at least as long as the child count, which the
                // reconcile step above ensures.
                GlideUtils.loadImageWithSize(context,fileList.get(i - 1).getmSmallUrl(), R.color.bg_line, R.drawable.icon_picture_fail, child);
            }
        }

		/**
		 * Builds the reply block text (or reuses getStrReply), then adds clickable spans for the
		 * author name, the target name, the reply body and the "more" link.
		 */
		public void showReplies(final MyTextViewEx contentView,
				final ArticleEntity articleEntity, final boolean hasPraised) {
			String strReplies = "";
			List<Article2ReplyEntity> replyList = articleEntity
					.getmReplyList();

			strReplies = StringUtils2.safeString(articleEntity.getStrReply());

			// The built text is "nick: content", or "nick" + reply label + "toNick: content", one
			// line each; unlike the praise line it is not cached back onto the entity.
			if (TextUtils.isEmpty(strReplies) && replyList != null
					&& replyList.size() > 0) {
				int index = 0;
				for (Article2ReplyEntity replyEntity : replyList) {
					index++;
					String replyNick = replyEntity.getmUserNick();
					String toNick = replyEntity.getToUserNick();
					String content = replyEntity.getmContent();
					String splitter = context.getString(R.string.reply);

					String reply = "";
					if (TextUtils.isEmpty(toNick)) {
						reply = replyNick + ": " + content;
					} else {
						reply = replyNick + splitter + toNick + ": " + content;
					}
					if (index < replyList.size()) {
						reply += "\n";
					}
					strReplies += reply;
				}
				// When fewer replies are loaded than getReplyCount, a "more>>>" line is appended;
				// it is made clickable further down.
				if (replyList.size() < articleEntity.getReplyCount()) {
					String more = context.getString(R.string.more) + ">>>";
					strReplies += "\n" + more;
				}
			}

			if (TextUtils.isEmpty(strReplies)) {
				return;
			}
			SpannableString spannableString = contentView.toFaceSpannable(strReplies);
			// Recomputes each reply's offsets by rebuilding the same text piece by piece; a single
			// reply "Al: hey" gives the author span 0..2 and the body span 2..7.
			if (replyList != null && replyList.size() > 0) {
				int index = 0;
				String reply = "";
				for (Article2ReplyEntity replyEntity : replyList) {
					index++;
					String replyNick = replyEntity.getmUserNick();
					String toNick = replyEntity.getToUserNick();
					String content = replyEntity.getmContent();
					String splitter = context.getString(R.string.reply);

					int start1 = -1;
					int end1 = -1;

					int start2 = -1;
					int end2 = -1;

					int start3 = -1;
					int end3 = -1;

					if (TextUtils.isEmpty(toNick)) {
						start1 = (reply + replyNick).length()
								- replyNick.length();
						end1 = (reply + replyNick).length();
						reply += replyNick + ": " + content;
					} else {
						start1 = reply.length();
						end1 = (reply + replyNick).length();

						// The target span ends after toNick, which follows the nick and the reply
						// label, so its start is that total length minus toNick's length.
						start2 = (reply + replyNick + splitter + toNick)
								.length() - toNick.length();
						end2 = (reply + replyNick + splitter + toNick).length();

						reply += replyNick + splitter + toNick + ": " + content;
					}
					if (index < replyList.size()) {
						reply += "\n";
					}

					start3 = reply.length() - (": " + content).length();
					end3 = reply.length();

					// Each span is added only when it lies inside the final text, which keeps a
					// cached getStrReply that differs from the list from causing out-of-range
					// spans.
					if (start1 >= 0 && end1 >= 0
							&& end1 <= strReplies.length()) {
						ReplyAuthorClickListener2 authorClickListener = new ReplyAuthorClickListener2(
								this, replyEntity);
						spannableString
								.setSpan(
										new ListenerClickableSpan(
												authorClickListener),
										start1, end1,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString
								.setSpan(
										new NoUnderlineSpan(
												context.getResources()
														.getColor(
																R.color.text_color_username)),
										start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}

					if (start2 >= 0 && end2 >= 0
							&& end2 <= strReplies.length()) {
						ReplyTargetClickListener targetClickListener = new ReplyTargetClickListener(
								this, replyEntity);
						spannableString
								.setSpan(
										new ListenerClickableSpan(
												targetClickListener), start2,
										end2,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(
								new NoUnderlineSpan(context.getResources()
										.getColor(R.color.text_color_username)),
								start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}

					if (start3 >= 0 && end3 >= 0
							&& end3 <= strReplies.length()) {
						new ReplyUserClickListener3(this,
								replyEntity, articleEntity, contentView,
								replyNick);
						// The body span is a ReplyClickSpan: a tap replies to that reply's author
						// and a long press may open the reply menu.
						spannableString
								.setSpan(
										new ReplyClickSpan(contentView,
												articleEntity, replyEntity,
												hasPraised), start3, end3,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString
								.setSpan(
										new NoUnderlineSpan(
												context.getResources()
														.getColor(
																R.color.text_color_666)),
										start3, end3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
			}
			if (strReplies != null) {
				if (replyList != null
						&& replyList.size() < articleEntity.getReplyCount()) {
					String more = context.getString(R.string.more) + ">>>";
					// The "more" text is always the tail of the string, so its span is the last
					// more.length() characters.
					int start = strReplies.length() - more.length();
					int end = strReplies.length();
					if (start >= 0 && end >= 0 && end <= strReplies.length()) {
						ArticleClickListener3 clickListener = new ArticleClickListener3(
								this, articleEntity);
						spannableString.setSpan(new ListenerClickableSpan(
								clickListener), start, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString
								.setSpan(
										new NoUnderlineSpan(
												context.getResources()
														.getColor(
																R.color.text_color_username)),
										start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					}
				}
				contentView
						.setMovementMethod(new TimedLinkMovementMethod());
				contentView.setClickable(true);
				contentView.setText(spannableString);
				// With no praise line the block gets top padding; with one, top padding is 0 so it
				// sits directly under the likers line.
				if (!hasPraised) {
					contentView.setPadding(padding, imagePadding, padding,
							imagePadding);
				} else {
					contentView.setPadding(padding, 0, padding, imagePadding);
				}
				contentView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Views shared by every post row; the image, video and voice holders add their own views
		 * and are created only through getView.
		 */
		class ArticleViewHolder {
			protected ImageView icon;
			protected TextView nameText;
			protected TextView subNameText;

			protected TextView attentionText;
			protected MyTextViewEx contentText;

			protected TextView visitCountText;
			protected ImageView shareIcon;
			protected ImageView replyIcon;
			protected ImageView goodIcon;
			protected TextView likersText;
			protected MyTextViewEx replyContainer;
			protected ImageView rangeIcon;
			protected TextView locationText;

			private ArticleViewHolder() {
			}
		}

		/**
		 * Views of a download-ad row, filled by bindAdView.
		 */
		class AdViewHolder{
			ImageView headImage;
			ImageView iconImage;
			TextView titleText;
			Button downloadButton;
			ImageView downloadIcon;
		}

		class NovelViewHolder{
			public ImageView coverImage;
			public TextView topicText;
			public TextView typeText;
		}

		/**
		 * Shared by banner rows and app-detail rows; banner rows use only iconView.
		 */
		class AppDetailViewHolder{
			public View view;
			public TextView titleText;
			public TextView actionText;
			public ImageView iconView;
		}

		/**
		 * Container, icon, action label and title for each of the four app-list slots.
		 */
		class AppListViewHolder{
			public View itemView;
			public View layout1;
			public ImageView image1;
			public TextView download1Text;
			public TextView topic1Text;

			public View layout2;
			public ImageView image2;
			public TextView download2Text;
			public TextView topic2Text;

			public View layout3;
			public ImageView image3;
			public TextView download3Text;
			public TextView topic3Text;

			public View layout4;
			public ImageView image4;
			public TextView download4Text;
			public TextView topic4Text;
		}

		class VoiceViewHolder extends ArticleViewHolder {
			LinearLayout voiceLayout;
			TextView recorderAnimText;
			TextView voiceTimeText;

			private VoiceViewHolder() {
				super();
			}
		}

		private class VideoViewHolder extends ArticleViewHolder {
			JCVideoPlayerStandard videoPlayer;

			private VideoViewHolder() {
				super();
			}
		}

		private class ImageViewHolder extends ArticleViewHolder {
			protected RelativeLayout imageContainer;

			private ImageViewHolder() {
				super();
			}
		}
	}

	/**
	 * Cancels any running blink first, so only one task updates a voice label; the task runs at
	 * once and then every 500 ms on the Timer's own thread, not the UI thread.
	 */
	public void startTimer(TextView voiceText) {
		if (timer != null) {
			stopTimer();
		}
		timerTask = new TextBlinkTask(this, voiceText);
		timer = new Timer();
		timer.schedule(timerTask, 0, 500);
	}

	/**
	 * Cancels and clears both task and timer; on an already stopped page it does nothing.
	 */
	public void stopTimer() {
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
	 * Pull-to-refresh: reloads the header (release for type 3, refreshData for type 2), then page
	 * 0 without loadAll, and the group sales when that strip exists.
	 */
	class ArticleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			if (contentPage != null) {
				if (listType == 3) {
					contentPage.release();
				}
				if (listType == 2) {
					((MobileCirclePanel) contentPage).refreshData();
				}
			}

			pageIndex = 0;
			loadArticles(pageIndex, false);

			if (extraPanel != null) {
				extraPanel.loadGroupSales();
			}
		}
	}

	/**
	 * Inflates the emoji input once, then points the send button at the given text view on every
	 * call, so a sent reply updates the row that opened the dialog.
	 */
	private void showReplyInput(MyTextViewEx textView) {

		if (chatFaceLayout == null) {
			chatFaceLayout = (ChatFaceRelativeLayout) LayoutInflater
					.from(context).inflate(
							R.layout.mobilecircle_chat_custom_facerelativelayout,
							null);

			sendEditText = (MyEditTextEx) chatFaceLayout
					.findViewById(R.id.et_sendmessage);
			sendButton = (Button) chatFaceLayout.findViewById(R.id.btn_send);

			chatFaceLayout.setStateListener(new ChatFaceKeyboardHider(this));
		}

		sendButton.setOnClickListener(new ArticleTextClickListener(this, textView));
	}

	/**
	 * Sends the trimmed text as operation 2 on targetArticle addressed to replyToName; empty text
	 * shows a toast and keeps the dialog open.
	 */
	void sendReply(MyTextViewEx textView) {
		String loginName = Setting.getUserInfo(context).UserName;
		String content = sendEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showLong(context.getString(R.string.publish_content_null));
			return;
		}
		// targetArticle and replyDialog must have been set up by openReplyDialog before this runs.
		MobileApi.operateArticle(context, loginName, targetArticle.getmID(), 2,
				replyToName, content, new ReplySubmitListener(this, content, textView));
		// The dialog closes as soon as the request is issued, not when the server answers.
		if (replyDialog.isShowing()) {
			replyDialog.dismiss();
		}
	}

	/**
	 * Stops with login tips when Setting.memberExpireDate() is false; otherwise it records the
	 * reply target, resets the input and shows the bottom dialog.
	 */
	void openReplyDialog(ArticleEntity article,
			MyTextViewEx replyTextView, String userName, String nickName) {
		if (!Setting.memberExpireDate()) {
			ToolHelper.showLoginTips(context);
			return;
		}
		targetArticle = article;
		replyToName = userName;
		replyToNick = nickName;
		showReplyInput(replyTextView);
		chatFaceLayout.hideFaceView();
		sendEditText.setFocusable(true);
		sendEditText.setFocusableInTouchMode(true);
		sendEditText.setText("");
		// Replies are limited to 400 characters, and the IME action is send, which goes through
		// EditorSendListener.
		sendEditText.setFilters(new InputFilter[] { new MaxLengthFilter(400) });
		sendEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
		sendEditText.setOnEditorActionListener(new EditorSendListener(this, replyTextView));

		// Replying to a user puts the reply label and their nickname in the hint; replying to the
		// post clears it.
		if (!TextUtils.isEmpty(userName)) {
			sendEditText.setHint(context.getString(R.string.reply) + ":"
					+ nickName);
		} else {
			sendEditText.setHint("");
		}
		// Built only once: the focus listener, requestFocus and window layout (full width, bottom
		// left) are applied at creation only.
		if (replyDialog == null) {
			replyDialog = new Dialog(context, R.style.dialog);
			replyDialog.setCancelable(true);
			replyDialog.setCanceledOnTouchOutside(false);
			replyDialog.closeOptionsMenu();
			sendEditText.setOnFocusChangeListener(new SoftInputFocusListener(this));
			sendEditText.requestFocus();
			replyDialog.setContentView(chatFaceLayout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			replyDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			replyDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
		}
		if (!replyDialog.isShowing()) {
			replyDialog.show();
		}
	}

	/**
	 * The context parameter shadows the field; this.context is used for the icon fallback and the
	 * package check.
	 */
	public void shareArticle(Activity context, ArticleEntity articleEntity) {
		String url = "";
		String text = "";
		String imageurl = "";
		// The share URL is the post ID followed by "&isFromThemeCenter=false".
		String pageUrl = articleEntity.getmID();
		url += pageUrl;
		url += "&isFromThemeCenter=false";

		OneKeyShare oks = new OneKeyShare();
		oks.prepare();
		oks.setTitle(context.getString(R.string.ProductName));
		oks.setTitleUrl(url);

		// Text and image per info type: 1 uses the theme text and first file; 2 the image text cut
		// to 100 characters plus the first file; 3 and 6 the video text and picture file; 4 the
		// voice text; others "nick:content".
		switch (StringUtils2.toInt(articleEntity.getmInfoType())) {
		case 1:
			text = context.getString(R.string.theme_share_content);
			// Types 1 and 2 read the first file directly, so they need a non-empty file list.
			List<Article2FileEntity> fils = articleEntity.getmFileList();
			imageurl = fils.get(0).getmUrl();

			break;
		case 2:
			text = context.getString(R.string.image_share_content,
					articleEntity.getmContent());
			if (text.length() > 100) {
				text = text.substring(0, 100);
			}
			List<Article2FileEntity> files = articleEntity.getmFileList();
			imageurl = files.get(0).getmUrl();

			break;
		case 3:
		case 6:
			text = context.getString(R.string.video_share_content,
					articleEntity.getmNickName());
			List<Article2FileEntity> fileList = articleEntity.getmFileList();
			if (fileList != null && fileList.size() > 1) {
				String firstUrl = fileList.get(0).getmUrl();
				String secondUrl = fileList.get(1).getmUrl();
				imageurl = firstUrl != null
						&& (firstUrl.contains(".jpg") || firstUrl.toLowerCase()
								.contains(".jpeg")) ? firstUrl : secondUrl;
			}

			break;
		case 4:
			text = context.getString(R.string.voice_share_content,
					articleEntity.getmNickName());

			break;
		case 5:
			text = articleEntity.getmNickName() + ":" + articleEntity.getmContent();
			break;
		default:
			text = articleEntity.getmNickName() + ":" + articleEntity.getmContent();

			break;
		}
		oks.setText(text);

		// Without an image URL, the app icon is saved under the shareDir folder in storage and
		// shared as a local file.
		if (TextUtils.isEmpty(imageurl)) {
			String dir = Setting.storagePath + "shareDir/";
			File filelist = new File(dir);
			if (!filelist.exists()) {
				filelist.mkdirs();
			}
			Setting.saveResourceImage(this.context, Integer.valueOf(R.drawable.icon), dir+ "shareicon.png");
			oks.setImagePath(dir + "shareicon.png");
		} else {
			oks.setImageUrl(imageurl);
		}

		oks.setUrl(url);
		oks.setComment(text);
		oks.setSite(context.getString(R.string.ProductName));
		// For the "package_eng" package type the share goes to Twitter directly.
		if (Launcher.getInstance(this.context).getPackageType().equals("package_eng")) {
			oks.setPlatform(Twitter.NAME);
		}

		oks.setSiteUrl(url);

		oks.setCustomizeCallback(new ShareParamsSetter(this, text,
				url, context));

		oks.show(context);

	}

	/**
	 * Asks for the current relationship with the post's author; RelationshipMarkCallback receives
	 * the answer.
	 */
	public void followUser(ArticleEntity articleEntity) {
		JsonParser.queryRelationship(context, articleEntity.getmUserName(),
				new RelationshipMarkCallback(this, articleEntity));
	}

	/**
	 * Shows a yes/no dialog whose message is formatted with the nickname, falling back to the user
	 * name and then to an empty name.
	 */
	protected void confirmUnfollow(ArticleEntity articleEntity) {
		String nickName = articleEntity.getmNickName();
		if (TextUtils.isEmpty(nickName)) {
			nickName = articleEntity.getmUserName();
			if (TextUtils.isEmpty(nickName)) {
				nickName = "";
			}
		}
		String content = StringUtils2.formatString(context, R.string.cancle_attention_ensure,
				nickName);
		new CustomAlertDialog(context)
				.setTitle(context.getString(R.string.Tips))
				.setMessage(content)
				.setConfirm(context.getString(R.string.yes),
						new DeleteArticleDialogListener(this, articleEntity))
				.setCancel(context.getString(R.string.no),
						new CancelDialogListener(this)).show();
	}

	/**
	 * Sends manageFriend operation 4 between the logged-in user and the post's author;
	 * CancelAttentionCallback3 handles the result.
	 */
	final void deleteArticle(final ArticleEntity articleEntity) {
		MobileApi.manageFriend(context,
				Setting.getUserInfo(context).UserName,
				articleEntity.getmUserName(), 4, new CancelAttentionCallback3(
						this, articleEntity));
	}

	/**
	 * Menu entries are "label:Key" strings; entries whose condition fails become empty strings.
	 * The array is wrapped in an Object[] and unwrapped again when the panel is built.
	 */
	final void showArticleMenu(final ArticleEntity articleEntity) {
		final Object[] DevToolMenu = { "" };

		// The attention label appears when the relationship is "4" or "2", otherwise the
		// cancel-attention label; the wallpaper entry appears only for video types 3 and 6.
		DevToolMenu[0] = new Object[] {
				(articleEntity.getmRelationship().equals("4") || articleEntity
						.getmRelationship().equals("2")) ? context
						.getString(R.string.attention)
						+ ":Attention"
						: context.getString(R.string.cancle_attention)
								+ ":Attention",
				context.getString(R.string.send_message) + ":Message",
				Setting.getUserInfo(context).UserName.equals("") ? context
						.getString(R.string.MenuDeleteFile) + ":DeleteArticle"
						: "",
				Setting.getUserInfo(context).UserName.equals("")
						&& "1".equals(articleEntity.getIsPublic())
						&& JsonParser.isNotExpired(articleEntity
								.getExpireTime()) ? context
						.getString(R.string.cancel_top) + ":CANCELTOP" : "",
				StringUtils2
						.toInt(articleEntity.getmInfoType()) == 3
						|| StringUtils2
								.toInt(articleEntity.getmInfoType()) == 6 ? context
						.getString(R.string.wallpaper_instructions)
						+ ":wallpaper_instructions" : "" };

		// The panel is added to the launcher's main layout when a launcher instance exists;
		// exceptions while building it are swallowed.
		try {
			PopupMenuPanel m = new PopupMenuPanel(context, (Object[]) DevToolMenu[0]);
			m.setTag("MenuPanel_1");
			m.setListener(new ArticleEventHandler(this, new EventPool(),
					articleEntity));
			if (Launcher.getInstance(context) != null) {
				Launcher.getInstance(context).mainLayout.addView(m);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * A video already saved at its computed path is applied as a video wallpaper; otherwise a
	 * download is started under the "wall_vedio" category.
	 */
	void openVideo(String videoUrl) {
		String savePath = DownloadHelper.buildSavePath(context, videoUrl,
				"wall_vedio");
		File file = new File(savePath);
		if (file.exists()) {
			VideoWallpaperUtils.applyVideoWallpaper(context,
					file.getAbsolutePath());
		} else {
			DownloadHelper.startDownload(videoUrl, "wall_vedio", true, context);
		}
	}

	/**
	 * Builds the delete or top-range menu; each range entry reads "content(beans + bean
	 * label):SetRange" followed by the range type. It returns at once when Setting.rangeList is
	 * null.
	 */
	final void showRangeMenu(final ArticleEntity articleEntity) {
		if (Setting.rangeList == null) {
			return;
		}
		Object[] DevToolMenu = { "" };

		// Non-public post: slot 0 is delete, and slots 1..n-1 take ranges 1..n-1, so range 0 never
		// appears; 4 ranges give delete plus ranges 1 to 3.
		if (!"1".equals(articleEntity.getIsPublic())) {
			DevToolMenu = new Object[Math.max(Setting.rangeList.size(), 1)];
			DevToolMenu[0] = context.getString(R.string.MenuDeleteFile)
					+ ":DeleteArticle";
			if (Setting.rangeList != null && Setting.rangeList.size() > 0) {

				for (int i = 1; i < Setting.rangeList.size(); i++) {
					Range rangeItem = Setting.rangeList.get(i);
					DevToolMenu[i] = rangeItem.getRangeContent() + "("
							+ rangeItem.getBeanNumber()
							+ context.getString(R.string.magicbean)
							+ "):SetRange" + rangeItem.getRangeType();
				}

			}
		} else {
			// Public post whose top is still active: only delete and cancel-top.
			if (JsonParser.isNotExpired(articleEntity.getExpireTime())) {
				DevToolMenu = new Object[] {
						context.getString(R.string.MenuDeleteFile)
								+ ":DeleteArticle",
						context.getString(R.string.cancel_top) + ":CANCELTOP" };
			} else {
				// Public post whose top has expired: n-1 slots, delete then ranges 2..n-1; 4
				// ranges give delete, range 2 and range 3.
				DevToolMenu = new Object[Math.max(Setting.rangeList.size() - 1, 1)];
				DevToolMenu[0] = context.getString(R.string.MenuDeleteFile)
						+ ":DeleteArticle";
				if (Setting.rangeList != null && Setting.rangeList.size() > 0) {

					for (int i = 2; i < Setting.rangeList.size(); i++) {
						Range rangeItem = Setting.rangeList.get(i);
						DevToolMenu[i - 1] = rangeItem.getRangeContent() + "("
								+ rangeItem.getBeanNumber()
								+ context.getString(R.string.magicbean)
								+ "):SetRange" + rangeItem.getRangeType();
					}

				}
			}

		}

		try {

			PopupMenuPanel m = new PopupMenuPanel(context, DevToolMenu);
			m.setTag("MenuPanel_1");
			m.setListener(new ArticleTopEventHandler(this, new EventPool(),
					articleEntity));
			if (Launcher.getInstance(context) != null) {
				Launcher.getInstance(context).mainLayout.addView(m);
			}
		} catch (Exception ex) {
		}
	}

	final void confirmDelete(final ArticleEntity articleEntity) {
		new CustomAlertDialog(context)
				.setTitle(context.getString(R.string.Alarm))
				.setMessage(context.getString(R.string.delete_msg_tips))
				.setIcon(R.drawable.icon_question)
				.setConfirm(context.getString(R.string.yes),
						new DeleteArticleConfirmListener(this, articleEntity))
				.setCancel(context.getString(R.string.no),
						new DismissDialogListener(this)).show();
	}

	/**
	 * Range 7 sends operation 5 with an empty bean field; any other index sends operation 4 with
	 * the index as text, so range 3 sends "3".
	 */
	void buyRange(final ArticleEntity articleEntity,
			final int rangeItem) {
		final UserInfo user = Setting.getUserInfo(context);

		String beanNum = rangeItem + "";
		int operateType = 4;
		if (rangeItem == 7) {
			operateType = 5;
			beanNum = "";
		} else {
			// When the range costs more beans than the user's MoBi, the recharge dialog is shown;
			// the request below is sent either way.
			if (Setting.rangeList.get(rangeItem).getBeanNumber() > Setting
					.getUserInfo(context).MoBi) {
				if (Launcher.getInstance(context) != null) {
					Launcher.getInstance(context).showRechargeDialog();
				}
			}
		}

		MobileApi.operateArticle(context, user.UserName,
				articleEntity.getmID(), operateType, beanNum, "",
				new TopArticleCallback(this, rangeItem, articleEntity, user));
	}

	/**
	 * Stores a popup anchor just below the view: a view at (100, 400) that is 50 px tall, with
	 * zero offsets, gives (100, 450).
	 */
	void storeViewLocation(View view) {
		int[] coord = new int[2];
		view.getLocationOnScreen(coord);

		Setting.menuAnchorX = coord[0] + Setting.popupOffsetX;
		Setting.menuAnchorY = coord[1] + view.getHeight() + Setting.popupOffsetY;
	}

	/**
	 * Offers Delete and Reply for one reply; ReplyEventHandler gets the post, the reply, the text
	 * view and the praise flag.
	 */
	public void showReplyMenu(final MyTextViewEx contentTextView,
			final ArticleEntity articleEntity,
			final Article2ReplyEntity replyEntity, final boolean hasLike) {
		Object[] DevToolMenu = new Object[] { new Object[] {
				context.getString(R.string.delete_reply) + ":Delete",
				context.getString(R.string.reply_reply) + ":Reply" } };
		try {

			PopupMenuPanel m = new PopupMenuPanel(context, (Object[]) DevToolMenu[0]);
			m.setTag("MenuPanel_1");
			m.setListener(new ReplyEventHandler(this, new EventPool(),
					articleEntity, replyEntity, contentTextView, hasLike));
			if (Launcher.getInstance(context) != null) {
				Launcher.getInstance(context).mainLayout.addView(m);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Click span over a reply body: a tap replies to that reply's author, and a long press opens
	 * the reply menu for the right users.
	 */
	public class ReplyClickSpan extends LongClickableSpan {

		private MyTextViewEx textView;
		private ArticleEntity article;
		private Article2ReplyEntity reply;
		/**
		 * Holds the hasPraised value that showReplies passes in, which is forwarded to the reply
		 * menu.
		 */
		private boolean showMenu;

		public ReplyClickSpan(MyTextViewEx textView,
				ArticleEntity article, Article2ReplyEntity reply,
				boolean showMenu) {
			this.textView = textView;
			this.article = article;
			this.reply = reply;
			this.showMenu = showMenu;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
		}

		@Override
		public void onClick(View widget) {
			// Only replies with an author name open the dialog, addressed to that author and
			// nickname.
			if (!TextUtils.isEmpty(reply.getmUserName())) {
				openReplyDialog(article, textView, reply.getmUserName(),
						reply.getmUserNick());
			}
			// Clears any tag left on the text view after the tap.
			if (widget.getTag() != null) {
				widget.setTag(null);
			}
		}

		@Override
		public void onLongClick(View view) {
			String loginName = Setting.getUserInfo(context).UserName;
			// The menu opens for the reply's author, for the post's author, or when the logged-in
			// user name is empty.
			if (loginName.equals(reply.getmUserName())
					|| loginName.equals(article.getmUserName())
					|| loginName.equals("")) {
				showReplyMenu(textView, article, reply, showMenu);
			}
		}

	}

}
