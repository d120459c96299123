/*
 * Shows the current user's game history for one game type. A header shows best score, play count,
 * best rank, the avatar and a cover image, and a pull-to-refresh list of records sits below it.
 * The constructor calls initList, which calls loadData(true): a cached first page is drawn at
 * once, and a paged request goes to GameDetails.aspx. MineDataCallback parses the reply through
 * bindResponse, appends it to scoreList and increases pageIndex, while MineRefreshListener resets
 * or keeps pageIndex for pull-down or pull-up. scoreList, pageIndex and listView are
 * package-visible so those two classes can change them.
 */
package com.velraNia.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineGameView extends BaseTileView {
	/**
	 * Built on each call, so it follows the current Setting.serverUrl.
	 */
	private static String detailsUrl() { return Setting.serverUrl
			+ "tools/game/GameDetails.aspx"; }
	/**
	 * Null until the first load. The adapter is handed this same object, which is always created
	 * as an ArrayList and so survives the cast in showEmpty.
	 */
	List<GameConfig> scoreList;
	View headerView;
	Context mContext;
	PullToRefreshListView listView;
	private final TextView countView;
	TextView bestScoreView;
	private final TextView bestRankView;
	ImageView headImage;
	private final ImageView coverImage;

	int retryCount = 0;
	/**
	 * Zero-based page sent as PageIndex; a reply to page 0 replaces the list instead of extending
	 * it.
	 */
	int pageIndex = 0;
	/**
	 * 0, 1 and 2 map to the game names sent to the server; the same number builds the cache key
	 * and sets the adapter's gameMode.
	 */
	int gameType;

	ViewBounds headerBounds;
	private FontedTextView emptyView;
	private GameListAdapter adapter;

	public MineGameView(Context context, AbsoluteLayout.LayoutParams layoutParams, int gameType) {
		super(context);
		mContext = context;
		this.gameType = gameType;
		setEnabledFlag(true);
		setLayoutParams(layoutParams);
		this.setBackgroundColor(0xFFF4F5F6);
		headerView = View.inflate(context, R.layout.layout_game_mine_top, null);
		bestScoreView = (TextView) headerView.findViewById(R.id.tv_left);
		countView = (TextView) headerView.findViewById(R.id.tv_right);
		bestRankView = (TextView) headerView.findViewById(R.id.tv_middle);
		headImage = (ImageView) headerView.findViewById(R.id.iv_icon);
		coverImage = (ImageView) headerView.findViewById(R.id.iv_bg);
		addView(headerView,
				new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.gameHeaderHeight, 0, 0));
		headerBounds = Setting.getViewBounds(headerView);
		emptyView = new FontedTextView(context);
		emptyView.setGravity(Gravity.CENTER);
		// emptyView and the header views must exist before this call, because initList loads data
		// at once and the cached-page path writes to them through bindResponse and showEmpty.
		initList();
		// The list starts one sectionMargin below the header; e.g. height 1000, header bottom 200,
		// margin 20 gives y = 220 and height 780.
		addView(
				listView,
				new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height
						- headerBounds.bottom - Setting.sectionMargin, 0, headerBounds.bottom
						+ Setting.sectionMargin));
		listView.setEmptyView(emptyView);
		GlideUtils.loadThumbnail(context, Setting.getUserInfo(context).CoverIMG,
				R.drawable.sd_bg, coverImage);
	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
		// Re-places the header and the list for a new size with the same arithmetic as the
		// constructor.
		setLayoutParams(layoutParams);
		bounds = Setting.getBounds(layoutParams);
		headerView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width,
				Setting.gameHeaderHeight, 0, 0));
		headerBounds = Setting.getViewBounds(headerView);
		listView.setLayoutParams(Setting.createLayoutParams(0, headerBounds.bottom + Setting.sectionMargin,
				layoutParams.width, layoutParams.height - headerBounds.bottom
						- Setting.sectionMargin));
	}

	@Override
	public void onInit2() {

	}

	/**
	 * Rebinds the adapter with showRank false, so rows use the single-player or versus layout.
	 */
	public void showEmpty() {
		emptyView.setText(R.string.Game_empty_tips);
		adapter.setItems((ArrayList<GameConfig>) scoreList, false);
	}

	private void initList() {
		listView = (PullToRefreshListView) LayoutInflater.from(mContext)
				.inflate(R.layout.layout_refreshlist, null);
		listView.setOnRefreshListener(new MineRefreshListener(this));
		listView.getRefreshableView().setDivider(mContext.getResources()
				.getDrawable(R.color.translucent));
		listView.getRefreshableView().setDividerHeight(0);
		adapter = new GameListAdapter(mContext, gameType);
		listView.setAdapter(adapter);
		loadData(true);
	}

	/**
	 * With readCache, the stored first page is drawn before the network request; a bad cache entry
	 * is only printed and the request is still sent. pageIndex is left unchanged here, so the
	 * cached rows are replaced when the page-0 reply arrives.
	 */
	public void loadData(boolean readCache) {
		if (readCache) {
			String cachedXml = ConfigPrefs.getString4(mContext, gameType
					+ "getMineListData" + gameType);
			if (!TextUtils.isEmpty(cachedXml)) {
				try {
					if (scoreList == null) {
						scoreList = new ArrayList<GameConfig>();
					}
					XmlDom xml = new XmlDom(cachedXml);
					bindResponse(xml);
					showEmpty();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserName", Setting.currentUserName);
		String gameTypeName = "";
		// Any gameType other than 0, 1 or 2 sends an empty GameType.
		if (gameType == 0) {
			gameTypeName = "MineClearance";
		} else if (gameType == 1) {
			gameTypeName = "Tetris";
		} else if (gameType == 2) {
			gameTypeName = "2048";
		}
		params.put("GameType", gameTypeName);
		params.put("FingerPrint", UserInfo.getFingerPrint(Setting.currentUserName));
		// Pages are 10 records; PageIndex is the count of pages already loaded successfully.
		params.put("PageSize", 10);
		params.put("PageIndex", pageIndex);
		NetworkUtils.request(mContext, detailsUrl(), params, XmlDom.class, false,
				new MineDataCallback(this, readCache));
	}

	/**
	 * Overwrites the header texts and appends the parsed records. It never clears, so callers must
	 * clear first when starting over. scoreList must be non-null, and both callers make sure of
	 * that.
	 */
	void bindResponse(XmlDom xml) {
		XmlDom currentUserScores = xml.tag("CurUserScoreList");
		String bestRanking = xml.text("BestRanking");
		String bestScore = xml.text("BestScore");
		String count = xml.text("Count");
		bestScoreView.setText(bestScore + "\n"
				+ mContext.getString(R.string.best_scroe));
		countView.setText(count + "\n" + mContext.getString(R.string.count));
		bestRankView.setText(bestRanking + "\n"
				+ mContext.getString(R.string.best_rank));
		GlideUtils.loadRoundedImage(mContext,
				Setting.getUserInfo(mContext).HeadIMG, R.drawable.icon, headImage);
		scoreList.addAll(parseScores(currentUserScores));
	}

	/**
	 * Turns each ScoreInfo element into a GameConfig stamped with this view's gameType; a missing
	 * list gives an empty result rather than null.
	 */
	private List<GameConfig> parseScores(XmlDom xml) {
		List<GameConfig> data = new ArrayList<GameConfig>();
		List<XmlDom> list = xml.tags("ScoreInfo");
		if (null == list) {
			return data;
		}
		for (XmlDom scoreXml : list) {
			GameConfig bean = new GameConfig();
			bean.id = scoreXml.text("id");
			bean.userName = scoreXml.text("UserName");
			bean.nickName = scoreXml.text("NickName");
			bean.userHead = scoreXml.text("UserHead");
			bean.addTime = scoreXml.text("AddTime");
			bean.otherAddTime = scoreXml.text("OtherAddTime");
			bean.score = scoreXml.text("Score");
			bean.otherScore = scoreXml.text("OtherScore");
			bean.describe = scoreXml.text("Describe");
			bean.coins = scoreXml.text("Coins");
			bean.otherUserName = scoreXml.text("OtherUserName");
			bean.otherNickName = scoreXml.text("OtherNickName");
			bean.otherUserHead = scoreXml.text("OtherUserHead");
			bean.gameType = gameType;
			data.add(bean);
		}
		return data;
	}

	@Override
	public void onShow() {
		super.onShow();
		onInit2();
	}

}
