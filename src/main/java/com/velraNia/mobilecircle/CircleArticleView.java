/*
 * Shows one article, or the article fetched for a user name, in a pull-to-refresh list whose
 * adapter picks an item layout from the article's info type and binds the avatar, name, text,
 * likes, replies and an image grid, video player or voice bar. Pulling down or up calls loadPage,
 * which asks MobileApi for a page of replies and hands the result to a callback object. Reply
 * input lives in a chat-face panel that is built once and shown in a bottom Dialog;
 * showReplyDialog must set replyArticle, replyTargetName and replyTargetNick before sendReply
 * reads them. Menus for the author, for the user's own article and for a reply are PopupMenuPanel
 * instances added to the Launcher root layout, and each item string ends with a colon and a tag
 * such as ":DeleteArticle". Playback state (playing, playingPosition), the play-time Timer and the
 * handler are shared with the listener classes created here, and refresh tears the dialog, player
 * and pending handler work down.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.SafeUnregisterAdapter;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.chatface.ChatFaceRelativeLayout;
import com.velraNia.mobilecircle.entity.Article2FileEntity;
import com.velraNia.mobilecircle.entity.Article2ReplyEntity;
import com.velraNia.mobilecircle.entity.Article2praisedEntity;
import com.velraNia.mobilecircle.entity.ArticleEntity;
import com.velraNia.mobilecircle.entity.Range;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ListenerClickableSpan;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.view.LongClickableSpan;
import com.velraNia.mobilecircle.view.MyEditTextEx;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.velraNia.mobilecircle.view.TimedLinkMovementMethod;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.MaxLengthFilter;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.data.UserInfo;
import com.miraria.jcvideoplayer.JCVideoPlayer;
import com.miraria.jcvideoplayer.JCVideoPlayerStandard;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Single-article detail page.
 *
 * <p>Renders an article with its pictures, video or voice, its likes and its replies.</p>
 */
public class CircleArticleView implements CircleItemView {

	/**
	 * Inflated once by initChatPanel and reused by every reply dialog; editText and sendButton are
	 * found inside it, so all three stay null until the first showReplyDialog.
	 */
	ChatFaceRelativeLayout chatFacePanel;
	MyEditTextEx editText;
	private Button sendButton;
	/**
	 * Created on the first showReplyDialog and kept afterwards. sendReply calls isShowing on it
	 * without a null check, so it relies on showReplyDialog having run first.
	 */
	Dialog replyDialog;


	/**
	 * loadPage returns at once when this is 1, so no replies are fetched in that mode.
	 */
	public int viewMode = 2;

	/**
	 * Only one timer runs at a time: startTimer stops any existing one before it schedules a new
	 * task.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * -1 means no row is playing; remove and refresh reset this together with playing before they
	 * stop the player.
	 */
	int playingPosition = -1;
	boolean playing = false;


	/**
	 * Empty when the reply goes to the article itself. sendReply passes the name to
	 * operateArticle, and showReplyDialog uses the nick only for the hint text.
	 */
	String replyTargetName ="";
	String replyTargetNick ="";
	ArticleEntity replyArticle;

	/**
	 * Starts at 1, but show2 and a pull-down set it to 0. A pull-up increments it before loading,
	 * so the first pull-up after a pull-down asks for page 1.
	 */
	int pageIndex = 1;
	private int pageSize = 50;
	

	
	int currentPosition=0;
	/**
	 * Three drawable frames, filled in by both constructors.
	 */
	int[] voiceIcons;
	
	/**
	 * The adapter is given this same list object, so changes to it appear after
	 * notifyDataSetChanged without another setArticles call.
	 */
	List<ArticleEntity> articles = new ArrayList<ArticleEntity>();
	PullToRefreshListView listView;
	ArticleAdapter adapter;
	ArticleEntity article;
	/**
	 * Read from resources in show2. bindReplies pads the reply text with padding10 and
	 * imagePadding, so these stay 0 if show2 has not run yet.
	 */
	private int padding10;
	private int padding7;
	private int imagePadding;

	/**
	 * Seeds the list with the given article and installs ListScrollListener. AutoPlayRunnable is
	 * queued with post, so it runs on the UI thread only after the current setup has finished and
	 * the view's queue reaches it.
	 */
	public CircleArticleView(final Context context, ArticleEntity article,AbsoluteLayout.LayoutParams layoutParams){

		voiceIcons = new int[]{R.drawable.voice1, R.drawable.voice2, R.drawable.voice3};
		handler = new ArticleMessageHandler(this);

		this.context = context;
		this.article = article;
		this.layoutParams = layoutParams;
		// Inflated without a parent, so the root gets no layout params here; the caller of
		// getView5 attaches it.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_list, null  );
		
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_post);
		
		// A transparent selector hides the pressed-row highlight.
		listView.getRefreshableView().setSelector(R.color.transparent);
		
		listView.getRefreshableView().setOnScrollListener(new ListScrollListener(CircleArticleView.this));
		adapter = new ArticleAdapter(context);
		listView.setAdapter(adapter);
		
		articles.add(article);
		adapter.setArticles(articles); 
		
		listView.setOnRefreshListener(new ArticleRefreshListener());
		listView.post(new AutoPlayRunnable(this));
	} 

	
	/**
	 * Starts with an empty list, uses VideoScrollListener instead, and fetches the article by user
	 * name. The article field is not set in this constructor, so loadPage passes null to
	 * fetchArticleReplies until something else assigns it.
	 */
	public CircleArticleView(final Context context,String userName,AbsoluteLayout.LayoutParams layoutParams){ 
		
		voiceIcons = new int[]{R.drawable.voice1, R.drawable.voice2, R.drawable.voice3};
		
		handler = new ArticleMessageHandler(this);

		this.context = context;
		
		this.layoutParams = layoutParams;
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_list, null  );
		
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_post);
		
		listView.getRefreshableView().setSelector(R.color.transparent);
		
		listView.getRefreshableView().setOnScrollListener(new VideoScrollListener(CircleArticleView.this));
		adapter = new ArticleAdapter(context);
		listView.setAdapter(adapter);
		
		adapter.setArticles(articles); 
		
		listView.setOnRefreshListener(new ArticleRefreshListener());
		
		loadArticle(userName); 
	} 
    
	 
	  

	/**
	 * Its width sets the video height (16:9) in initHolder and the image cell size in bindImages.
	 */
	private AbsoluteLayout.LayoutParams layoutParams;

	Context context;
	private ViewGroup rootView;


	/**
	 * Swaps in new layout params and rebinds every visible row. bindImages recomputes cell sizes
	 * on every bind, but a recycled video row keeps the player size from when its holder was
	 * built, because only initHolder sizes the player.
	 */
	@Override
	public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the logged-in user's name and the requested user name; ArticleLoadCallback handles the
	 * reply.
	 */
	private void loadArticle(String userName){

		MobileApi.fetchArticleDetail(context, Setting.getUserInfo(context).UserName, userName,
				new ArticleLoadCallback(CircleArticleView.this));

	}

	/**
	 * Builds the likers line: nicknames run together, plus a count tip when the server reports
	 * more likes than the list holds, and each nickname gets a clickable span that opens that
	 * user's home. Spans are placed by accumulating nickname lengths. For example, likers "Ann"
	 * and "Bo" give spans [0,3) and [3,5), which match the text only while the cached strPraised
	 * was built the same way.
	 */
	public void bindPraised(TextView praisedView,ArticleEntity article){
		List<Article2praisedEntity> praisedList = article.getmPraisedList();
		String strPraised = article.getStrPraised();
		// The text is built only when the article has no cached string. It is then stored with
		// setStrPraised, so later binds reuse it even if the liker list has changed.
		if (TextUtils.isEmpty(strPraised)) {
			for (Article2praisedEntity entity : praisedList) {
				if (!TextUtils.isEmpty(strPraised)) {
					strPraised+= (""+entity.getmUserNick());
				}else{
					strPraised = entity.getmUserNick();
				}
			}
			article.setStrPraised(strPraised);
		}
		String txt = praisedList.size() == 0 ? "" : "";
		int praisedCount2 = article.getPraisedCount();
		// For example, praisedCount 12 with 5 likers in the list appends the praised_count_tips
		// text formatted with "12".
		if (praisedCount2>praisedList.size()) {
			txt += strPraised + String.format(context.getString(R.string.praised_count_tips), praisedCount2+"");
		}else {
			txt+=strPraised;
		}

		SpannableString string = new SpannableString(txt);
		String nick ="";
		for (Article2praisedEntity entity : praisedList) {
			int index2 = 0;
			int index3 = 0;
			if (TextUtils.isEmpty(nick) || "".equals(nick)) {
				nick+=""+entity.getmUserNick();
				index3 = nick.length();
			}else {
				nick+= ""+entity.getmUserNick();
				index2 = nick.length() - entity.getmUserNick().length();
				index3 = nick.length();
			}

			// Skips a span that would run past the text, for instance when the cached string is
			// shorter than the current liker list.
			if (index2 < 0 || index3 > txt.length()) {
				continue;
			}
			JsonParser.addUserSpan(context, string, index2, index3, entity.getmUserName(), new PersonalHomeClickListener(CircleArticleView.this));
		}
		// The view is hidden whenever the liker list is empty, even if the praised count is above
		// zero.
		if (article.getmPraisedList() != null && article.getmPraisedList().size() != 0) {
			praisedView.setText(string);
			praisedView.setMovementMethod(LinkMovementMethod.getInstance());
			praisedView.setClickable(true);
			praisedView.setVisibility(View.VISIBLE);
		}else {
			praisedView.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView5() {
		return rootView;
	}

	@Override
	public void show2() {
		pageIndex =0;

		Resources resources = context.getResources();
		padding10 = resources.getDimensionPixelSize(R.dimen.padding_10);
		padding7 = resources.getDimensionPixelSize(R.dimen.padding_7);
		imagePadding = resources.getDimensionPixelSize(R.dimen.mobile_circle_imageview_padding_13);
	}
	
	
	
	@Override
	public void hide() {

	}

	@Override
	public void remove() {
		if (playing) {
			playingPosition = -1;
			playing = false;
			JCVideoPlayer.q();
		} 
		
		
	}

	@Override
	public void release() {

	}

	@Override
	public void refresh() {
		try {
			if (replyDialog != null && replyDialog.isShowing()) {
				replyDialog.dismiss();
			}
			if (playing) {
				playingPosition = -1;
				playing = false;
				JCVideoPlayer.q();
			}

			if (com.miraria.jcvideoplayer.VideoPlayerManager.getInstance() != null) {
				com.miraria.jcvideoplayer.VideoPlayerManager.getInstance().release();
			}
		} catch (Exception e) {
		}

		rootView.removeAllViews();
		// Passing null removes every pending message and runnable posted to this handler.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Load one page of replies
	 * @param pageIndex
	 */
	private void loadPage(int pageIndex){
       // Mode 1 does no reply paging.
       if (viewMode == 1) {
		return;
	   }

	   // Uses the current pageSize of 50 and the article field; ArticleCallback handles the
	   // response.
	   MobileApi.fetchArticleReplies(context, article, pageIndex, pageSize, new ArticleCallback(this));
}

	/**
	 * Pull-down reloads from page 0; pull-up moves on to the next page. Both share the outer
	 * pageIndex.
	 */
	class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> { 

		public ArticleRefreshListener() {
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex = 0;
			loadPage(pageIndex);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageIndex++;
			loadPage(pageIndex);
		} 
	}
	
	/**
	 * The panel is inflated only once, but the send button's listener is replaced on every call so
	 * that it always targets the latest reply text view.
	 */
	private void initChatPanel(final MyTextViewEx msgTextView){
		if(chatFacePanel == null ){
			chatFacePanel = (ChatFaceRelativeLayout) LayoutInflater.from(context).inflate(R.layout.mobilecircle_chat_custom_facerelativelayout, null);   
		    editText = (MyEditTextEx) chatFacePanel.findViewById(R.id.et_sendmessage);
		    
		    sendButton = (Button) chatFacePanel.findViewById(R.id.btn_send);
		    chatFacePanel.setInputHideListener(new InputHideListener(CircleArticleView.this));
		}
		
		sendButton.setOnClickListener(new ReplyTextClickListener(CircleArticleView.this, msgTextView));
		
	}
	/**
	 * Send  reply
	 * @param msgTextView		View used to display replies
	 */
	void sendReply(final MyTextViewEx msgTextView) {
		String userName = Setting.getUserInfo(context).UserName;
		String content = editText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, context.getString(R.string.publish_content_null), Toast.LENGTH_SHORT).show();
			return;
		}
		MobileApi.operateArticle(context, userName, replyArticle.getmID(),
				2, replyTargetName, content,
				new ReplySuccessCallback(CircleArticleView.this, content, msgTextView));
		if (replyDialog.isShowing()) {
			replyDialog.dismiss();
		}

	}
	
	
	/**
	 * Opens the bottom reply dialog for an article or for one reply's author. Users who fail the
	 * Setting.memberExpireDate check get the login tip instead. The target fields are stored first
	 * because sendReply reads them later.
	 */
	void showReplyDialog(ArticleEntity article, final MyTextViewEx msgTextView,String name,String nick) {
		if (!Setting.memberExpireDate()) {
			ToolHelper.showLoginTip(context);
			return;
		}
		this.replyArticle = article;
		this.replyTargetName = name;
		this.replyTargetNick = nick;

		initChatPanel(msgTextView);
		// The panel and input are reset on every open, so text from an earlier reply does not
		// carry over; input is capped at 400 characters by MaxLengthFilter.
		chatFacePanel.reset();
		editText.setFocusable(true);
	    editText.setFocusableInTouchMode(true);
		editText.setText("");
		editText.setFilters(new InputFilter[]{new MaxLengthFilter(400)});
		editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
		editText.setOnEditorActionListener(new ReplyEditorActionListener(CircleArticleView.this, msgTextView));
		// An empty name means the reply goes to the article, so no "reply: nick" hint is shown.
		if (!TextUtils.isEmpty(name)) {
			editText.setHint(context.getString(R.string.reply)+":"+nick);
		}else {
			editText.setHint("");
		}

		// Built once: it can be cancelled with Back but not by touching outside, and its window is
		// full width and anchored bottom-left.
		if (replyDialog == null) {
			replyDialog = new Dialog(context, R.style.dialog);
			replyDialog.setCancelable(true);
			replyDialog.setCanceledOnTouchOutside(false);

			replyDialog.closeOptionsMenu();

			// The focus listener and requestFocus run only on the first build; later opens keep
			// the listener already attached.
			editText.setOnFocusChangeListener(new InputFocusListener(CircleArticleView.this));
			editText.requestFocus();


			replyDialog.setContentView(chatFacePanel, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			replyDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);	
			replyDialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.LEFT);

		} 
		if (!replyDialog.isShowing()) {
			replyDialog.show();
		}
	}

	/**
	 * Share the article
	 * @param article
	 */
	public void shareArticle(Activity activity, ArticleEntity article) {

		String id = ""+article.getmID() ;
		String desc = "";
		String imgUrl = "";

		String showText = "";
		OneKeyShare oneKeyShare = new OneKeyShare(); 
		oneKeyShare.prepare();
		oneKeyShare.setTitle(activity.getString(R.string.ProductName));

		oneKeyShare.setTitleUrl(id);
		int type = StringUtils2.toInt(article.getmInfoType());
		switch (type) {
			case 2:
				desc = activity.getString(R.string.image_share_content,article.getmContent());
				showText = activity.getString(R.string.image_share_content,article.getmContent());
				imgUrl = article.getmFileList().get(0).getmUrl();
				break;
			case 4:
				desc = activity.getString(R.string.voice_share_content, article.getmNickName());
				showText =  activity.getString(R.string.voice_share_content, article.getmNickName());
				imgUrl = "";
				break;
			case 1:
				desc = activity.getString(R.string.theme_share_content);
				showText = activity.getString(R.string.theme_share_content);
				imgUrl = article.getmFileList().get(0).getmUrl();
				break;
			// For type 3 the image is the first file if its URL contains ".jpg" (case-sensitive)
			// or ".jpeg" (any case), otherwise the second. For example, files "a.mp4" and "b.jpg"
			// share "b.jpg"; with fewer than two files no image is sent.
			case 3:
				desc = activity.getString(R.string.video_share_content, article.getmNickName());
				showText = activity.getString(R.string.video_share_content, article.getmNickName());
				List<Article2FileEntity> files = article.getmFileList();
				if (files != null && files.size()>1) {
					Article2FileEntity firstFile = files.get(0);
					String firstUrl = firstFile.getmUrl();
					Article2FileEntity secondFile = files.get(1);
					String secondUrl = secondFile.getmUrl();
					String tempImgUrl ;
					if (firstUrl != null && (firstUrl.contains(".jpg") || firstUrl.toLowerCase().contains(".jpeg"))) {
						tempImgUrl = firstUrl;
					}else {
						tempImgUrl = secondUrl;
					}
					imgUrl = tempImgUrl;
				}else {
					imgUrl ="";
				}
				break;
			default:
				desc = article.getmNickName()+":"+ article.getmContent();
				showText = desc;
				imgUrl = "";
				break;
		}
		oneKeyShare.setText(showText);
		oneKeyShare.setImageUrl(imgUrl);

		oneKeyShare.setUrl(id);

		oneKeyShare.setComment(showText);
		oneKeyShare.setSite(activity.getString(R.string.ProductName));

		oneKeyShare.setSiteUrl(id);
		oneKeyShare.setCustomizeCallback(new SharePlatformActionListener(CircleArticleView.this, showText, id, activity));
		oneKeyShare.show(activity); 
	}
	
	/**
	 * Replaces any running timer and schedules BackgroundTimerTask at once and then every 500 ms.
	 * A TimerTask runs on the Timer's own worker thread, not the UI thread.
	 */
	public void startTimer(final TextView txtPlayTime){
		if (timer != null) {
			stopTimer() ;
		}
		 timerTask = new BackgroundTimerTask(CircleArticleView.this, txtPlayTime);
		 timer = new Timer(); 
		 timer.schedule(timerTask, 0, 500);
	}
	/**
	 * Cancels the task, then purges and cancels the timer. Both fields are null-checked and
	 * cleared, so calling it when nothing is running does nothing.
	 */
	public void stopTimer(){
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

	public void showUserHome(ArticleEntity item) {
		String userName = item.getmUserName();
		JsonParser.openUserHome(context, userName);
	}
	/**
	 * Confirm cancel attention dialog box
	 */
	protected void confirmCancelAttention(ArticleEntity item) {
		 
		String nick = item.getmNickName();
		if (TextUtils.isEmpty(nick)) {
			nick = item.getmUserName();
			if (TextUtils.isEmpty(nick)) {
				nick = "";
			}
		}

		String msg  =  StringUtils2.formatString(context, R.string.cancle_attention_ensure,nick);  

		new CustomAlertDialog(context).setTitle(context.getString(R.string.Tips))
		.setMessage(msg)
		.setConfirm(context.getString(R.string.yes), new ArticleConfirmClickListener(CircleArticleView.this, item))
		.setCancel(context.getString(R.string.no), new DialogCancelListener2(CircleArticleView.this)).show();

		
	}


	final void addAttention(ArticleEntity item) {
		// When the call completes, the lambda marks the article's relationship as "1" locally.
		JsonParser.addAttention(context, item.getmUserName(), result -> item.setmRelationship("1"));
	}

	/**
	 * Sends the friend operation with the constant 4 for the current user and the article's
	 * author; CancelAttentionCallback2 gets the article.
	 */
	final void manageFriendAction(ArticleEntity item){
		MobileApi.manageFriend(context,
				Setting.getUserInfo(context).UserName,
				item.getmUserName(),
				4,
				new CancelAttentionCallback2(CircleArticleView.this, item));
	}
	
	/**
	 * Display pop-up menu of the article's author
	 * @param item
	 */
	final void showArticleMenu(ArticleEntity item){

	    Object[] menuItems;

		if(item.getmRelationship().equals("4") || item.getmRelationship().equals("2")){
			menuItems = new Object[]{context.getString(R.string.attention)+":Attention",
					context.getString(R.string.send_message)+":Message",
					Setting.getUserInfo(context).UserName.equals("")?context.getString(R.string.MenuDeleteFile)+":DeleteArticle":"",
					Setting.getUserInfo(context).UserName.equals("") &&"1".equals(item.getIsPublic()) && JsonParser.isNotExpired(item.getExpireTime())?context.getString(R.string.cancel_top)+":CANCELTOP":""
			};
		}else{
			menuItems = new Object[]{context.getString(R.string.cancle_attention)+":Attention",
					context.getString(R.string.send_message)+":Message",
					Setting.getUserInfo(context).UserName.equals("")?context.getString(R.string.MenuDeleteFile)+":DeleteArticle":"",
					Setting.getUserInfo(context).UserName.equals("") && "1".equals(item.getIsPublic()) && JsonParser.isNotExpired(item.getExpireTime())?context.getString(R.string.cancel_top)+":CANCELTOP":""
			};
		}

		// Errors while building the panel are ignored, and the panel is added only when a Launcher
		// is found for this context.
		try {
			 PopupMenuPanel panel = new PopupMenuPanel(context, menuItems);
			 
				panel.setTag("MenuPanel_1");
				
				panel.setListener(new ArticleMenuListener(CircleArticleView.this, new EventPool(), item));
				if (Launcher.getLauncher(context) != null) { 
					Launcher.getLauncher(context).rootLayout.addView(panel);
				}
			} catch (Exception ex) {
				
			}

	}
	
	/**
	 * Builds the menu for the user's own article. If it is not public, slot 0 is Delete and slots
	 * 1 to n-1 come from ranges 1 to n-1, so four ranges give [Delete, r1, r2, r3]. If it is
	 * public and unexpired, there are only Delete and cancel-top. If it is public and expired,
	 * slots 1 onward come from ranges 2 onward, so four ranges give [Delete, r2, r3].
	 * Setting.rangeList.size() is read before its null test, so the list must already exist.
	 */
	final void showOwnArticleMenu(final ArticleEntity item){
		Object[] menuItems;

		if(!"1".equals(item.getIsPublic())){
			menuItems = new Object[Math.max(Setting.rangeList.size(), 1)];
			menuItems[0] = context.getString(R.string.MenuDeleteFile)+":DeleteArticle";
			if (Setting.rangeList != null && Setting.rangeList.size()>0) {
				for (int i = 1; i < Setting.rangeList.size(); i++) {
					Range range = Setting.rangeList.get(i);


					// Each range item carries ":SetRange" followed by the range type, after the
					// range text and its bean cost.
					menuItems[i] =range.getRangeContent()+"("+range.getBeanNumber()+context.getString(R.string.magicbean)+")"+":SetRange"+ range.getRangeType();
				}
			}
		}else {

			if (JsonParser.isNotExpired(item.getExpireTime())) {
				menuItems = new Object[]{
						context.getString(R.string.MenuDeleteFile)+":DeleteArticle",
						context.getString(R.string.cancel_top)+":CANCELTOP"
				};
			}else {
				menuItems = new Object[Math.max(Setting.rangeList.size() - 1, 1)];
				menuItems[0] = context.getString(R.string.MenuDeleteFile)+":DeleteArticle";
				if (Setting.rangeList != null && Setting.rangeList.size()>0) {
					for (int i = 2; i < Setting.rangeList.size(); i++) {
						Range range = Setting.rangeList.get(i);

						menuItems[i-1] =range.getRangeContent()+"("+range.getBeanNumber()+context.getString(R.string.magicbean)+")"+":SetRange"+ range.getRangeType();
					}
				}
			}

		}



		try {
			PopupMenuPanel panel = new PopupMenuPanel(context, menuItems);

			panel.setTag("MenuPanel_1");

			panel.setListener(new ArticleTopMenuListener(CircleArticleView.this, new EventPool(), item));
			if (Launcher.getLauncher(context) != null) { 
				Launcher.getLauncher(context).rootLayout.addView(panel);
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Confirm deleting the work
	 * @param item	Information of the message to be deleted
	 */
	final void confirmDeleteArticle(final ArticleEntity item){
		new CustomAlertDialog(context).setTitle(context.getString(R.string.Alarm))
		.setMessage(context.getString(R.string.delete_msg_tips))
		.setIcon(R.drawable.icon_question)
		.setConfirm(context.getString(R.string.yes), new ArticleDeleteConfirmListener(CircleArticleView.this, item))
		.setCancel(context.getString(R.string.no), new ArticleCancelDialogListener(CircleArticleView.this)).show();
	}

	/**
	 * Index 7 sends operation 5 with an empty range type. Any other index sends operation 4 with
	 * the index as text, and that index must be valid in Setting.rangeList. When the range costs
	 * more beans than the user's MoBi, the recharge dialog is shown, and the request below is sent
	 * in both cases.
	 */
	void setRange(final ArticleEntity item, int index){

		UserInfo userInfo = Setting.getUserInfo(context);
		String rangeType =index+"";
		int operationType = 4;
		if (index == 7) { 
			rangeType ="";
			operationType = 5;
		}else {
			// not enough beans for the chosen range
			if (Setting.rangeList.get(index).getBeanNumber()>Setting.getUserInfo(context).MoBi) {

				if (Launcher.getLauncher(context) != null) { 
					Launcher.getLauncher(context).showRechargeDialog();	
				}
			}
		}

		MobileApi.operateArticle(context, userInfo.UserName, item.getmID(), operationType, 
				rangeType, "", 
				new ArticleOperationCallback(CircleArticleView.this, index, item, userInfo)); 
		 
	}
	/**
	 * Stores the point just below the view, in screen coordinates plus Setting's offsets. For
	 * example, a view at (100, 400) with height 50 and zero offsets gives an anchor of (100, 450).
	 */
	void captureAnchor(View item){
		int[] pos = new int[2];
		item.getLocationOnScreen(pos);
		Setting.menuAnchorX = pos[0] + Setting.anchorOffsetX;

		Setting.menuAnchorY = pos[1] + item.getHeight()+Setting.anchorOffsetY;
	}
	
	class ArticleAdapter extends SafeUnregisterAdapter {
		final CircleArticleView outer = CircleArticleView.this;
		/**
		 * Set only through setArticles, which also refreshes the list.
		 */
		private List<ArticleEntity> articles;
		
		LayoutInflater inflater;
		
		public ArticleAdapter(Context context){
			inflater = LayoutInflater.from(context);
		}
		
		public void setArticles(List<ArticleEntity> articles){
			this.articles = articles;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return articles == null ? 0 : articles.size();
		}

		@Override
		public Object getItem(int position) {
			return articles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * ListView needs each getItemViewType result to lie in 0..6, so every article's info type
		 * must fall in that range.
		 */
		@Override
		public int getViewTypeCount() {
			return 7;
		}

		@Override
		public int getItemViewType(int position) {
			int type = StringUtils2.toInt(articles.get(position).getmInfoType());
			 
			return type;
		}
		/**
		 * Binds the article content and its ad link to the TextView
		 * @param msgTextView
		 * @param item
		 */
		public void bindContent(MyTextViewEx msgTextView, ArticleEntity item){

			String adStr = item.getAdStr();

			if(TextUtils.isEmpty(adStr)){
				msgTextView.setContentText( item.getmContent());
			}else {

				// ad text and ad url are separated by "|"
				String [] strings = adStr.split("\\|");
				String tempAdStr = adStr;
				String tempAdUrl="";
				if (strings.length>0) {
					tempAdStr = strings[0];
				}
				if (strings.length>1) {
					tempAdUrl = strings[1];
				}
				String newTxt = item.getmContent()  + tempAdStr ;
				SpannableString string = msgTextView.getSpannable(newTxt);
				int index2 = item.getmContent().length();
				int index3 = (item.getmContent() + tempAdStr).length();
				if (index2 >= 0 && index3 >= 0 && index3 <= newTxt.length()) {
					VideoListClickListener listener = new VideoListClickListener(ArticleAdapter.this, tempAdUrl);
					string.setSpan(new ListenerClickableSpan(listener), index2, index3,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					string.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.text_color_username)),index2, index3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
				msgTextView.setClickable(true);
				msgTextView.setText(string);

				try {
					// Linkify failures are swallowed, so a bad pattern leaves the ad span in
					// place.
					Linkify.addLinks(msgTextView, Pattern.compile("[http|https]+[://]+[0-9A-Za-z:/[-]_#[?][=][.][&][%]]*"),
							String.format("", "com.velraNia.content://message_private_url", "uid"));
				} catch (Exception e) {
					
				}

			}



		}
		
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			
			if (getItemViewType(position) == 2
					|| getItemViewType(position) == 1) {
				ImageHolder holder;
				if(view == null){
					
					view = inflater.inflate(R.layout.view_listitem_article_img, null);
					holder = new ImageHolder();
					initHolder(getItemViewType(position), holder,view);
					view.setTag(holder);
				}else{
					holder = (ImageHolder) view.getTag();
				}
				
				bindItem(holder,position);
				
			} else if (getItemViewType(position) == 5) {
				ArticleViewHolder holder;
				if(view == null){
					
					view = inflater.inflate(R.layout.view_listitem_article_word, null);
					holder = new ArticleViewHolder() ;  
					initHolder(getItemViewType(position), holder,view);
					view.setTag(holder);
				}else{
					holder = (ArticleViewHolder) view.getTag();
				}
				
				bindItem(holder,position); 
				
			} else if (getItemViewType(position) == 3 || getItemViewType(position) == 6) {
				VideoHolder holder;
				if(view == null){
					
					view = inflater.inflate(R.layout.view_listitem_article_video, null);
					holder = new VideoHolder() ;
					initHolder(getItemViewType(position), holder,view);
					view.setTag(holder);
				}else{
					holder = (VideoHolder) view.getTag();
				}
				
				bindItem(holder,position); 
			} else if (getItemViewType(position) == 4) {
				VoiceHolder holder;
				if(view == null){
					
					view = inflater.inflate(R.layout.view_listitem_article_voice, null);
					holder = new VoiceHolder() ;
					initHolder(getItemViewType(position), holder,view);
					view.setTag(holder);
				}else{
					holder = (VoiceHolder) view.getTag();
				}
				
				bindItem(holder,position); 
			} 
			
			return view != null ? view : new View(context);
		}
		/*
		 * Initialize holder
		 * @param holder
		 * @param view
		 */
		private void initHolder(int type,ArticleViewHolder holder,View view){
			holder.avatar= (ImageView) view.findViewById(R.id.iv_icon);
			
			CircleMenuView.applyStyle(holder.avatar,0,60,60,new int[]{},new int[]{});
			
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			CircleMenuView.applyStyle(holder.nameView,16,0,0,new int[]{},new int[]{});	
			//publictime
			holder.timeView = (TextView) view.findViewById(R.id.tv_name2);
			CircleMenuView.applyStyle(holder.timeView,12,0,0,new int[]{},new int[]{});
			
			holder.visitCountView = (TextView) view.findViewById(R.id.tv_visitcount);
			CircleMenuView.styleView(holder.visitCountView,14,0,0,new int[]{},new int[]{});
			
			holder.attentionView = (TextView) view.findViewById(R.id.tv_attention);
			CircleMenuView.applyStyle(holder.attentionView,0,0,0,new int[]{},new int[]{});
			
			holder.contentView = (MyTextViewEx) view.findViewById(R.id.tv_content);
			CircleMenuView.styleView(holder.contentView,16,0,0,new int[]{},new int[]{});
			
			
			holder.shareView = (ImageView) view.findViewById(R.id.iv_share);
			CircleMenuView.styleView(holder.shareView,0,32,32,new int[]{},new int[]{});
			
			holder.replyView = (ImageView) view.findViewById(R.id.iv_reply);
			CircleMenuView.styleView(holder.replyView,0,32,32,new int[]{},new int[]{});
			
			holder.goodView = (ImageView) view.findViewById(R.id.iv_good);
			CircleMenuView.styleView(holder.goodView,0,32,32,new int[]{},new int[]{});
			
			holder.praisedView = (TextView) view.findViewById(R.id.tv_click_likers);
			CircleMenuView.styleView(holder.praisedView,13,0,0,new int[]{},new int[]{});
			
			holder.replyListView = (MyTextViewEx) view.findViewById(R.id.ll_reply);
			CircleMenuView.styleView(holder.replyListView,13,0,0,new int[]{},new int[]{});
			
			holder.locationView = (TextView) view.findViewById(R.id.tv_location);
			CircleMenuView.styleView(holder.locationView,12,0,0,new int[]{},new int[]{});
			
			if(type == 1 || type == 2){
				ImageHolder imageHolder = (ImageHolder) holder;
				imageHolder.imageLayout = (RelativeLayout) view.findViewById(R.id.rl_imageviews);
			}else if (type == 3 || type == 6) {
				
				VideoHolder videoHolder = (VideoHolder) holder;
				videoHolder.player = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
				
				int width = layoutParams.width;
				int  height= layoutParams.width * 9 /16;
				
				videoHolder.player.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			}else if (type == 4) {
				VoiceHolder voiceHolder = (VoiceHolder) holder;
				voiceHolder.voiceLayout = (LinearLayout) view.findViewById(R.id.ll_voice);
				voiceHolder.animView = (TextView) view.findViewById(R.id.recorder_anim);
				voiceHolder.voiceTime = (TextView) view.findViewById(R.id.tv_voice_time);
			}
		}
		/*
		 * Bind an article to its holder
		 * @param holder
		 * @param position
		 */
		private void bindItem(ArticleViewHolder holder,final int position) {
			int  type = getItemViewType(position);
			ArticleEntity item = articles.get(position);

			if(!TextUtils.isEmpty(item.getmHeadImg())){
				GlideUtils.loadImage(context, item.getmHeadImg(),R.drawable.icon,holder.avatar);

			}else {
				GlideUtils.loadImage(context, null, R.drawable.icon, holder.avatar);
			}
			String displayName;
			if(StringUtils2.isEmpty(item.getmNickName())){
				displayName = item.getmUserName();
			}else{
				displayName = item.getmNickName();
			}
			if (displayName.length()>20) {
				displayName = displayName.substring(0,19);
			}
			String memberType = item.getmMemberType();
			
			holder.nameView.setText(displayName);
			holder.timeView.setText(item.getmPublishTime());
			
			Drawable rightDrawable = null;
			if (memberType.equals("4")) {
				holder.nameView.setTextColor(Color.RED);
				rightDrawable =context.getResources().getDrawable(R.drawable.gold);
				/// 这一步必须要做,否则不会显示.
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			}else if (memberType.equals("5")) {
				holder.nameView.setTextColor(Color.MAGENTA);
				rightDrawable =context.getResources().getDrawable(R.drawable.diamonds);
				/// 这一步必须要做,否则不会显示.
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			}else {
				holder.nameView.setTextColor(Color.DKGRAY); 
			}
			// setCompoundDrawables draws using the drawable's own bounds, which is why the bounds
			// are set in each branch above.
			holder.nameView.setCompoundDrawables(null,null, rightDrawable, null);

			// An empty or "0" praised flag shows the normal icon; any other value shows the
			// pressed one.
			if (TextUtils.isEmpty(item.getmIsPraised()) || "0".equals(item.getmIsPraised())) {
				holder.goodView.setImageResource(R.drawable.good_normal);
			}else{
				holder.goodView.setImageResource(R.drawable.good_pressed);
			}
				
				if (TextUtils.isEmpty(item.getmContent())) {
					holder.contentView.setVisibility(View.GONE);
				}else {
					bindContent(holder.contentView,item);
					holder.contentView.setVisibility(View.VISIBLE);
				}
				
				// The location line appears only when latitude, longitude and location are all
				// present, and tapping it opens MapLocationClickListener.
				if(TextUtils.isEmpty(item.getLatitude()) 
						|| TextUtils.isEmpty(item.getLongitude()) 
						|| TextUtils.isEmpty(item.getLocation())) {
					holder.locationView.setVisibility(View.GONE);
				}else {
					holder.locationView.setVisibility(View.VISIBLE);
					holder.locationView.setText(item.getLocation());
					holder.locationView.setOnClickListener(new MapLocationClickListener(ArticleAdapter.this, item));
				}
				
				
				holder.visitCountView.setText(String.format(context.getResources().getString(R.string.visit_count), item.getmVisitCount()));
			
			bindPraised(holder.praisedView, item);
			
			// Type 1 gets one click handler on the whole grid; type 2 gets one per image, each
			// given the whole file list and the tapped view.
			if(type == 1) {
				
				List<Article2FileEntity> files = item.getmFileList();
				ImageHolder imageHolder = (ImageHolder) holder;
				bindImages(imageHolder.imageLayout, files,StringUtils2.toInt(item.getmInfoType()));
				imageHolder.imageLayout.setOnClickListener(new DecorDetailClickListener(ArticleAdapter.this, item));
			}
			
			
			else if (type == 2) {
				List<Article2FileEntity> files = item.getmFileList();
				ImageHolder imageHolder = (ImageHolder) holder;
				bindImages(imageHolder.imageLayout, files,StringUtils2.toInt(item.getmInfoType()));
				for (int i = 0; i < imageHolder.imageLayout.getChildCount(); i++) {
					ImageView childView = (ImageView) imageHolder.imageLayout.getChildAt(i);
					childView.setOnClickListener(new ImageGalleryClickListener(ArticleAdapter.this, files,childView));
				}
				
			}else if (type == 6 || type == 3) {

				List<Article2FileEntity> files = item.getmFileList();

				// A video row needs at least two files; with fewer, the player is not bound and
				// keeps whatever a recycled view held. The cover uses the same ".jpg"/".jpeg" rule
				// as sharing.
				if (files != null && files.size()>1) {

					Article2FileEntity firstFile = files.get(0);
					String firstUrl = firstFile.getmUrl();


					Article2FileEntity secondFile = files.get(1);
					String secondUrl = secondFile.getmUrl();
					String imageUrl;
					if (firstUrl != null && (firstUrl.contains(".jpg") || firstUrl.toLowerCase().contains(".jpeg"))) {
						imageUrl = firstUrl;
					} else {
						imageUrl = secondUrl;
					}

					String playUrl = secondUrl;
					if (firstUrl != null && firstUrl.contains("")) {
						playUrl = firstUrl;
					}
					// The context is cast to Activity here, so the view must be created with an
					// Activity context.
					Activity activity = (Activity) context;
					VideoHolder videoHolder = (VideoHolder) holder;
					GlideUtils.loadImage(activity,imageUrl,videoHolder.player.aa);

					videoHolder.player.a(playUrl ,"");
					videoHolder.player.a(new VideoPlaybackListener(ArticleAdapter.this,position));
				}

			} 
			
			else if (type == 4) {
				if (item.getmFileList() != null && item.getmFileList().size() > 0) {
					
					
					VoiceHolder voiceHolder = (VoiceHolder) holder;
					
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceHolder.voiceLayout.getLayoutParams();
					
					// The bar width grows with the whole seconds of the first file, whose ext must
					// parse as a float. For example, a minimum of 80 px on a 1080 px screen leaves
					// 1000 px; 12.7 s becomes 12, so 80 + 1000 × 0.4 = 480. Lengths over 30 s give
					// a width beyond the screen.
					int mMinItemWidth = context.getResources().getDimensionPixelSize(R.dimen.listview_item_emoji_size) *2;
					Article2FileEntity file = item.getmFileList().get(0);
					float voiceSeconds = Float.valueOf(file.getmExt());
					float nMaxItemWidth = Setting.screenWidth - mMinItemWidth;
					int wholeSeconds = (int) (voiceSeconds);
					// width grows with the voice length, full width at 30 seconds
					layoutParams.width = mMinItemWidth + (int) (nMaxItemWidth * (wholeSeconds / 30.0f));
					
					
					voiceHolder.voiceLayout.setLayoutParams(layoutParams);
					voiceHolder.voiceTime.setText(context.getString(R.string.qq_play_audio) + " "+wholeSeconds+"");
					voiceHolder.voiceLayout.setOnClickListener(new VoicePlayClickListener(ArticleAdapter.this, item, file, holder));
				}
				
				
			}
			
			
			// Reply
			if(item.getmReplyList() != null && item.getmReplyList().size() > 0){
				
					boolean haveZan = item.getmPraisedList() != null && item.getmPraisedList().size()!=0;
					bindReplies(holder.replyListView,item, haveZan);
				 
			}else{
				holder.replyListView.setVisibility(View.GONE);
			}
			
			holder.nameView.setOnClickListener(new  UserNameClickListener(ArticleAdapter.this, item));
			holder.avatar.setOnClickListener(new UserAvatarClickListener(ArticleAdapter.this, item));
			holder.attentionView.setOnClickListener(new ArticleActionClickListener(ArticleAdapter.this, item));
			 
			holder.shareView.setOnClickListener(new ArticleClickListener2(ArticleAdapter.this, item));
			holder.replyView.setOnClickListener(new ArticleCommentClickListener(ArticleAdapter.this, item, holder));
			holder.goodView.setOnClickListener(new PraiseClickListener(ArticleAdapter.this, item, holder));
		}

		/**
		 * Bind preview images
		 * @param imageLayout
		 * @param f
		 * @param type
		 */
		private void bindImages(RelativeLayout imageLayout,final List<Article2FileEntity> f,int type) {
			int childCount2 = imageLayout.getChildCount();
			int childCount = childCount2 - (f == null ? 0 : f.size());
			if (childCount > 0) {
				imageLayout.removeViews(0, childCount);
			} else {
				childCount = Math.abs(childCount);
				for (int i = 0; i < childCount; i++) {
					imageLayout.addView(new ImageView(context));  
				}
			}
			Resources resources = context.getResources();
			int space = resources.getDimensionPixelSize(R.dimen.mobile_circle_imageview_padding);
			// For example, width 720 with space 30 gives 240 − 30 − 6 = 204. Type 1 keeps that
			// width but uses a height of 1.7 × 240 + 0.5, which is 408.
			int w = (layoutParams.width / (IMAGE_COLUMNS)) - space - space / 5;
			int h = w;
			if (type == 1) {
				h = (int) (1.7 * (layoutParams.width / (IMAGE_COLUMNS)) + 0.5);
			}
			
			for (int i = 1; i <= imageLayout.getChildCount(); i++) {

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);

				int itemNum = i - 1;

				ImageView imgItem = (ImageView) imageLayout.getChildAt(itemNum);
				// Ids 1 to 9 let the BELOW rules place rows two and three under the cell above.
				// Cells past nine get no rule and sit at the top-left.
				imgItem.setId(i);

				// 3 x 3 grid, each row below the one before
				switch (i) {
					case 1:{
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						break;
					}

					case 2:{
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						break;
					}

					case 3:{
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						break;
					}

					case 4:{
						params.addRule(RelativeLayout.BELOW, 1);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.topMargin = space / 2;
						break;
					}

					case 5:{
						params.addRule(RelativeLayout.BELOW, 2);
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						params.topMargin = space / 2;
						break;
					}


					case 6:{
						params.addRule(RelativeLayout.BELOW, 3);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params.topMargin = space / 2;
						break;
					}
					case 7:{
						params.addRule(RelativeLayout.BELOW, 4);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.topMargin = space / 2;
						break;
					}


					case 8:{
						params.addRule(RelativeLayout.BELOW, 5);
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						params.topMargin = space / 2;
						break;
					}


					case 9:{
						params.addRule(RelativeLayout.BELOW, 6);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params.topMargin = space / 2;
						break;
					}

					default:
						break;
				}

				imgItem.setLayoutParams(params);
				 
				GlideUtils.loadImage(context, f.get(itemNum).getmSmallUrl(), R.color.bg_line, R.drawable.icon_picture_fail, imgItem);

			}
		}
		
		
		/**
		 * Bind reply
		 * @param textView		Reply control
		 * @param article		Article whose replies are shown
		 * @param haveZan		Whether the article has likes
		 */
		void bindReplies(MyTextViewEx textView,ArticleEntity article,boolean haveZan){
			List<Article2ReplyEntity> replys = article.getmReplyList();
			String strReply = buildReplyText(article, replys);
			if(TextUtils.isEmpty(strReply)){
				return;
			}



			SpannableString string = textView.getSpannable(strReply);
			if (replys != null && replys.size() > 0) {
				String repliesText = "";
				for (int i = 0; i <replys.size() ; i++) {
					Article2ReplyEntity reply =replys.get(i);
					String nick = reply.getmUserNick();
					String targetName  = reply.getToUserNick();

					String content = reply.getmContent();
					String replyWord = context.getString(R.string.reply);

					// index1..index2: replier's nick; index5..index6: nick of the user replied to
					int index1;
					int index2;
					int index3;
					int index6 = -1;
					int index5 = -1;
					if (TextUtils.isEmpty(targetName) ) {
						index1 = (repliesText+nick).length() - nick.length();
						index2 = (repliesText+nick).length();
						repliesText +=nick+": "+ content;
					}else {
						index1 = repliesText.length();
						index2 = (repliesText+nick).length();
						index5 = (repliesText+nick+replyWord+targetName).length() - targetName.length();
						index6 = (repliesText+nick+replyWord+targetName).length();
						repliesText +=nick+replyWord+targetName+": "+ content;
					}
					if (i<replys.size()-1) {
						repliesText +="\n";
					}

					int index4 = repliesText.length()-(": "+ content).length();
					index3 = repliesText.length();
					// Each span is set only when its end lies inside the text, so shorter cached
					// text drops spans instead of throwing.
					if (index1 >= 0 && index2 >= 0 && index2 <= strReply.length()) {

						ReplyAuthorClickListener listener = new ReplyAuthorClickListener(ArticleAdapter.this, reply);
						string.setSpan(new ListenerClickableSpan(listener), index1, index2,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						string.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.text_color_username)),
								index1, index2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					}

					if (index5 >= 0 && index6 >= 0 && index6 <= strReply.length()) {
						ReplyToUserClickListener listener = new ReplyToUserClickListener(ArticleAdapter.this, reply);
						string.setSpan(new ListenerClickableSpan(listener), index5, index6,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						string.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.text_color_username)),
								index5, index6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}


					if (index4 >= 0 && index3 >= 0 && index3 <= strReply.length()) {

						new ReplyClickListener(ArticleAdapter.this, reply, article, textView, nick);

						// A click on the content answers the replier, and a long click may open
						// the reply menu; see ReplyClickSpan.
						string.setSpan(new ReplyClickSpan(textView, article, reply, haveZan), index4, index3,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						string.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.text_color_666)),
								index4, index3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}

				}

			}

			if(strReply != null){
				// When fewer replies are loaded than the article's count, the trailing "more>>>"
				// text gets a span with EmptyClickListener.
				if (replys != null && replys.size() < article.getReplyCount()) {
					String txt = "" + context.getString(R.string.more) + ">>>";
					int index3 = strReply.length() - txt.length();
					int index4 = strReply.length();

					if (index3 >= 0 && index4 >= 0 && index4 <= strReply.length()) {
						EmptyClickListener listener = new EmptyClickListener(ArticleAdapter.this);
						string.setSpan(new ListenerClickableSpan(listener), index3, index4,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						string.setSpan(new NoUnderlineSpan(context.getResources().getColor(R.color.text_color_username)),
								index3, index4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					}
				}


				// TimedLinkMovementMethod handles the span clicks. Without likers above, the text
				// gets imagePadding on top; with likers, the top padding is zero.
				textView.setMovementMethod(new TimedLinkMovementMethod());
				textView.setClickable(true);
				textView.setText(string);
				if (!haveZan) {
					textView.setPadding(padding10,imagePadding,padding10,imagePadding);
				}else {
					textView.setPadding(padding10,0,padding10,imagePadding);
				}

				textView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Uses the article's cached reply text when it has one. Otherwise it builds lines of
		 * "nick: content" or "nick" + reply word + "target: content", joined by newlines, and adds
		 * "\n" + more + ">>>" when fewer replies are loaded than the count. The result is
		 * returned, not stored back.
		 */
		private String buildReplyText(ArticleEntity article, List<Article2ReplyEntity> replys) {
			String strReply = article.getStrReply();
			if(TextUtils.isEmpty(strReply)){


				if (replys != null && replys.size() > 0) {
					String repliesText = "";
					for (int i = 0; i <replys.size() ; i++) {
						Article2ReplyEntity reply =replys.get(i);

						String nick = reply.getmUserNick();
						String targetName  = reply.getToUserNick();

						String content = reply.getmContent();
						String replyWord = context.getString(R.string.reply);
						String txt = "";
						if (TextUtils.isEmpty(targetName)) {
							txt = nick+": "+ content;
						}else {
							txt = nick+replyWord+targetName+": "+ content;
						}

						if (i<replys.size()-1) {
							txt +="\n";
						}
						repliesText +=txt;
					}

					if(replys.size() < article.getReplyCount()){
						repliesText += "\n"+context.getString(R.string.more) + ">>>";
					}
					strReply = repliesText;
				}
			}
			return strReply;
		}
		
		class VoiceHolder extends ArticleViewHolder{
			LinearLayout voiceLayout;
			TextView voiceTime;
			TextView animView;

			private VoiceHolder() {
				super();
			}
		}
		
		class VideoHolder extends ArticleViewHolder {
			JCVideoPlayerStandard player;

			private VideoHolder() {
				super();
			}
		}
		
		private class ImageHolder extends ArticleViewHolder {
			protected RelativeLayout imageLayout;

			private ImageHolder() {
				super();
			}
		}
		
		/**
		 * Holds the views shared by every layout; each subclass adds the views its type needs, and
		 * initHolder casts to the subclass matching the view type.
		 */
		class ArticleViewHolder {
			protected ImageView avatar;
			protected TextView nameView;
			protected TextView timeView;
			protected TextView attentionView;
			protected MyTextViewEx contentView;
			protected TextView visitCountView;
			protected ImageView shareView;
			protected ImageView replyView;
			protected ImageView goodView;
			protected TextView praisedView;
			protected MyTextViewEx replyListView;
			protected TextView locationView;

			private ArticleViewHolder() {
			}
		}
	}

	/**
	 * Column count of the image grid; bindImages divides the row width by it.
	 */
	private static final int IMAGE_COLUMNS=3;
	
	
	/**
	 * Span on a reply's text: a click answers the reply, a long click opens the reply menu.
	 */
	public class ReplyClickSpan extends LongClickableSpan {

		private MyTextViewEx textView;
		private ArticleEntity article;
		private Article2ReplyEntity reply;
		private boolean keepInput;

		public ReplyClickSpan(MyTextViewEx textView, ArticleEntity article,
							  Article2ReplyEntity reply, boolean b) {
			this.textView =textView;
			this.article = article;
			this.reply = reply;
			this.keepInput = b;
		}

		@Override
		public void  onLongClick(View v) {
			String userName = Setting.getUserInfo(context).UserName;
			if(userName.equals(reply.getmUserName()) || userName.equals(article.getmUserName()) || userName.equals(""))
				showReplyMenu(textView, article, reply, keepInput);
		}

		@Override
		public void onClick(View v) { 

			if (!TextUtils.isEmpty(reply.getmUserName())) { 
				showReplyDialog(article, textView, reply.getmUserName(), reply.getmUserNick());
			}

			if(v.getTag() != null){
				v.setTag(null); 
				return;
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
		} 
		 
	}
	
	/**
	 * Offers two items, tagged ":Delete" and ":Reply"; ReplyMenuListener gets the article, the
	 * reply, the text view and keepInput. Errors are printed and the menu is skipped.
	 */
	public void showReplyMenu( MyTextViewEx textView, ArticleEntity article, Article2ReplyEntity reply,boolean keepInput){
		Object[] menuItems = new Object[]{context.getString(R.string.delete_reply)+":Delete", context.getString(R.string.reply_reply)+":Reply"};
		try { 
			PopupMenuPanel panel = new PopupMenuPanel(context, menuItems);
				panel.setTag("MenuPanel_1");
				panel.setListener(new ReplyMenuListener(CircleArticleView.this, new EventPool(), article, reply, textView, keepInput));
				if (Launcher.getLauncher(context) != null) { 
					Launcher.getLauncher(context).rootLayout.addView(panel);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}

	/**
	 * An ArticleMessageHandler made in either constructor; refresh clears everything it has
	 * queued.
	 */
	Handler handler;
}
