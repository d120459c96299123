/*
 * Shows a game's leaderboard as a pull-to-refresh list. For logged-in users a header summarises
 * their own best ranking, best score and count. loadRank first paints the cached first page, then
 * requests a page of ten rows from the server. RankRequestCallback and RankRefreshListener share
 * this view's page counter and items list, and both call back into bindHeader and refreshList. The
 * header's history label opens the user's game window for the same game type.
 */
package com.velraNia.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.ixrinix.ConfigPrefs;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameRankView extends BaseTileView {
    private static String rankUrl() { return Setting.toolsUrl+"tools/game/RinkGame.aspx"; }
    private static String detailsUrl() { return Setting.toolsUrl+"tools/game/GameDetails.aspx"; }

    Context viewContext;
    PullToRefreshListView listView;
    private GameListAdapter adapter;

    com.miraria.mobiletool.Setting.ViewBounds headerBounds;
    /**
     * Zero-based index of the next page to request. The request callback advances it after each
     * successful reply, and pull-down resets it.
     */
    int page = 0;

    View header;
    TextView contentText;
    ImageView iconView;
    private TextView historyText;
    int gameType;

    /**
     * Collects rows across pages. It is created before the first bind because bindHeader appends
     * to it.
     */
    List<GameConfig> items;

    private FontedTextView emptyText;
    private int pending = 0;

    public GameRankView(Context context,
                        AbsoluteLayout.LayoutParams layoutParams, int gameType) {
        super(context);
        this.viewContext = context;
        this.gameType = gameType;
        setEnabledFlag(true);
        setLayoutParams(layoutParams);

        setBackgroundColor(0xfff4f5f6);

        // Only logged-in users get the header. Otherwise a default ViewBounds is used, and the
        // list's position is computed from it.
        if (Setting.isLoggedIn(context)) {
            header = View.inflate(context, R.layout.layout_gamerank_top, null);
            contentText = header.findViewById(R.id.tv_content);
            historyText = header.findViewById(R.id.tv_histroy);
            iconView = header.findViewById(R.id.iv_icon);
            addView(header, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.dimenLarge + Setting.dimenPadding, 0, 0));

            headerBounds = Setting.getBounds(header);

            historyText.setOnClickListener(new RankHelpClickListener(this, context));
        }else {
            headerBounds = new com.miraria.mobiletool.Setting.ViewBounds();
        }
        updateHistoryIcon();

        emptyText = new FontedTextView(context);
        emptyText.setGravity(Gravity.CENTER);

        initList();
        // The list fills the space under the header, at y = header bottom + dimenGap with height =
        // total − header bottom − dimenGap. For example, a height of 600 with header bottom 80 and
        // gap 10 gives y 90 and height 510.
        addView(listView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height - headerBounds.bottom - Setting.dimenGap, 0, headerBounds.bottom + Setting.dimenGap));

        listView.setEmptyView(emptyText);
    }

    @Override
    public void resize(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        this.bounds = Setting.getBounds(layoutParams);

        // Recomputes the header and list geometry with the same formula as the constructor, so the
        // two must change together.
        if (null != header) {
            header.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.dimenLarge + Setting.dimenPadding, 0, 0));
            this.headerBounds = Setting.getBounds(header);
        } else {
            this.headerBounds = new com.miraria.mobiletool.Setting.ViewBounds();
        }

        listView.setLayoutParams(Setting.createLayoutParams(0,  this.headerBounds.bottom + Setting.dimenGap, layoutParams.width, layoutParams.height - this.headerBounds.bottom - Setting.dimenGap));
    }

    /**
     * Sizes the history label's left icon to an iconSizeSmall square. Nothing happens when no
     * header was inflated.
     */
    private void updateHistoryIcon() {
        if (null != historyText) {
            Drawable d = viewContext.getResources().getDrawable(R.drawable.bg_histroy);
            d.setBounds(0, 0, Setting.iconSizeSmall, Setting.iconSizeSmall);
            historyText.setCompoundDrawables(d, null, null, null);
        }
    }


    public void refreshList() {
        // The empty message is set only once data has been bound, so before the first load the
        // empty view has no text.
        emptyText.setText(R.string.game_rank_empty);
        // items is always created as an ArrayList, which is what makes this cast hold.
        adapter.setItems((ArrayList<GameConfig>) items, true);

        updateHistoryIcon();
    }

    private void initList() {
        listView = (PullToRefreshListView) LayoutInflater.from(viewContext).inflate(R.layout.layout_refreshlist, null);
        listView.setOnRefreshListener(new RankRefreshListener(this));

        listView.getRefreshableView().setDivider(viewContext.getResources().getDrawable(R.drawable.bg_line_normal));
        listView.getRefreshableView().setDividerHeight(2);

        adapter = new GameListAdapter(viewContext, gameType);
        listView.setAdapter(adapter);

        // The first load starts here with scrollToTop true, so the cached page is shown at once.
        loadRank(true);
    }

    public void loadRank(final boolean scrollToTop) {
        // 读缓存
        if (scrollToTop) {
            // The cache key holds the game type twice; for example, type 1 gives
            // "1GameRankCache1". RankRequestCallback writes under the same key.
            String cache = ConfigPrefs.getString4(viewContext, gameType+"GameRankCache"+gameType);
            if (!TextUtils.isEmpty(cache)) {
                try {
                    if (items == null)
                        items = new ArrayList<>();

                    // Cached rows are appended here. The network reply for the initial load clears
                    // them before binding fresh rows, so they are not shown twice.
                    bindHeader(new XmlDom(cache));

                    refreshList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Map<String, Object> map = new HashMap<>();

        map.put("UserName", Setting.userName);
        // This local gameType shadows the field. It maps 0, 1 and 2 to the server's names and
        // stays empty for any other value.
        String gameType = "";
        if(this.gameType == 0 ){
            gameType = "MineClearance";
        }else if(this.gameType == 1){
            gameType = "Tetris";
        } else if(this.gameType == 2){
            gameType = "2048";
        }
        map.put("GameType", gameType);
        map.put("FingerPrint", UserInfo.getFingerPrint(Setting.userName));
        map.put("PageSize", 10);
        map.put("PageIndex", page);
        NetworkUtils.request(viewContext, rankUrl(), map, XmlDom.class, false, new RankRequestCallback(this, scrollToTop));
    }

    /**
     * Fills the header when there is one, then appends the reply's ScoreList rows to items, which
     * must already be non-null.
     */
    void bindHeader(XmlDom info) {
        if (null != contentText) {
            String bestRanking = info.text("BestRanking");
            String bestScore = info.text("BestScore");
            String count = info.text("Count");

            String source = Setting.nickName + '\n'
                    + String.format(viewContext.getString(R.string.game_top_content), bestRanking, bestScore, count);

            SpannableString ss = new SpannableString(source);
            // Both spans start after the nickname, so the nickname line keeps its default style
            // while the stats line below it is grey and small.
            ss.setSpan(new NoUnderlineSpan(0xff999999), Setting.nickName.length(), source.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(Setting.textSizeSmall), Setting.nickName.length(), source.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            contentText.setText(ss);

            GlideUtils.loadRoundedImage(viewContext, Setting.getUserInfo(viewContext).HeadIMG, R.drawable.icon, iconView);
        }

        XmlDom list = info.tag("ScoreList");
        items.addAll(parseScores(list));
    }

    private List<GameConfig> parseScores(XmlDom xml) {
        List<GameConfig> items = new ArrayList<>();

        // A reply without ScoreInfo tags gives an empty list.
        List<XmlDom> list = xml.tags("ScoreInfo");
        if (list != null) {
            for (XmlDom x : list) {
                GameConfig item = new GameConfig();
                item.id = x.text("id");
                // userId takes the id only when the id is non-empty; otherwise it keeps
                // GameConfig's default.
                if(!TextUtils.isEmpty(item.id))
                item.userId = item.id;
                item.rank = x.text("Ranking");
                item.userName = x.text("UserName");
                item.nickName = x.text("NickName");
                item.userHead = x.text("UserHead");
                item.otherTime = x.text("OtherTime");
                item.score = x.text("Score");
                item.coins = x.text("Coins");
                item.otherUserNameList = x.text("OtherUserNameList");
                item.otherNickNameList = x.text("OtherNickNameList");
                item.describe = x.text("Describe");
                item.multiple = x.text("Multiple");
                // Every row carries this view's game type.
                item.gameType = gameType;
                items.add(item);
            }
        }

        return items;
    }

    @Override
    public void onInit() {
        super.onInit();

        onInit2();
    }

    @Override
    public void onInit2() {

    }
}
