/*
 * Feeds a ListView from a list of GameConfig records using three row layouts. When showRank is
 * set, every row is a ranking row; otherwise a record with no opponent name uses the single-player
 * layout and any other record uses the versus layout. getView picks the layout by view type, and
 * each bind method reuses a holder stored in the recycled view's tag. gameMode decides whether
 * values are worded as seconds (0) or as score/minutes (1 and 2). Ranking rows attach new click
 * listeners on every bind: one for share-or-challenge and two that open a personal home page.
 */
package com.velraNia.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.NoUnderlineSpan;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;

public class GameListAdapter extends BaseListAdapter {
	/**
	 * Null until setItems is called; getCount reports 0 in that state.
	 */
	private ArrayList<GameConfig> items;
	Context context;
	/**
	 * 0 words values as seconds; 1 and 2 word them as scores or minutes. It also chooses the share
	 * text in ShareOrChallengeListener.
	 */
	int gameMode = 1;

	/**
	 * View type ids returned by getItemViewType; each must stay below getViewTypeCount.
	 */
	private int viewTypeRank = 1;
	private int viewTypeMine = 2;
	private int viewTypeVersus = 3;
	/**
	 * When true, every row uses the ranking layout, whether or not it has an opponent.
	 */
	private boolean showRank;
	LayoutInflater inflater;

	public GameListAdapter(Context context, int gameMode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.gameMode = gameMode;
	}

	/**
	 * Keeps the given list object itself rather than a copy, so a caller that adds to it and calls
	 * this again gets the new rows shown.
	 */
	public void setItems(ArrayList<GameConfig> items, boolean showRank) {
		this.items = items;
		this.showRank = showRank;
		notifyDataSetChanged();
	}

	/**
	 * The ranking flag is checked before the opponent test, so in ranking mode a versus record
	 * still gets a ranking row.
	 */
	@Override
	public int getItemViewType(int position) {
		GameConfig bean = items.get(position);
		if (showRank){
			return viewTypeRank;
		}
		// records without an opponent are the user's own games
		if (TextUtils.isEmpty(bean.otherUserName)) {
			return viewTypeMine;
		} else {
			return viewTypeVersus;
		}
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires each type id to lie between 0 and this count minus one, and the ids 1
		// to 3 fit within 4. Keeping the types apart also means a recycled view always comes back
		// with its own holder class.
		return 4;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameConfig bean = items.get(position);
		if (getItemViewType(position) == viewTypeRank) {
			convertView = bindRankView(convertView, bean);
		} else if (getItemViewType(position) == viewTypeMine) {
			convertView = bindMineView(convertView, bean, position);
		} else {
			convertView = bindVersusView(convertView, bean, position);
		}
		return convertView;
	}

	/**
	 * Binds a ranking row: avatar, a three-line name block, a rank or medal, a score line and a
	 * share-or-challenge label.
	 */
	private View bindRankView(View convertView, final GameConfig bean) {
		RankViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_gamelist_item, null);
			holder = new RankViewHolder();
			holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.signView = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.beanView = (TextView) convertView
					.findViewById(R.id.tv_magicbean_number);
			holder.attentionView = (TextView) convertView
					.findViewById(R.id.tv_attention);
			// The white background is set only when the row is inflated, because a recycled view
			// already has it.
			convertView.setBackgroundColor(0xFFFFFFFF);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		// Builds "name\naddTime\ndescribe", using the nickname when present and the user name
		// otherwise, and the no_sign text in place of an empty describe. length marks where the
		// name ends, so the spans below style only the two lines after it.
		String nameString;
		int length;
		if (!StringUtils2.isEmpty(bean.nickName)) {
			if(TextUtils.isEmpty(bean.describe)){
				nameString = bean.nickName + "\n" + bean.addTime + "\n" + context.getString(R.string.no_sign);
			}else{
				nameString = bean.nickName + "\n" + bean.addTime + "\n" + bean.describe;
			}
			length = bean.nickName.length();
		} else {
			if(TextUtils.isEmpty(bean.describe)){
				nameString = bean.userName + "\n" + bean.addTime + "\n" + context.getString(R.string.no_sign);
			}else{
				nameString = bean.userName + "\n" + bean.addTime + "\n" + bean.describe;
			}
			length = bean.userName.length();
		}
		SpannableString span = new SpannableString(nameString);
		// For nickName "Ann", gray and the small size cover index 3 to the end, which includes the
		// newline and both lower lines, while "Ann" keeps the row's default style.
		span.setSpan(new NoUnderlineSpan(0xff999999), length, nameString.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(Setting.subTextSize), length,nameString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		holder.nameView.setText(span);

		if(showRank){
			// Ranks 1 to 3 show a medal background with empty text; any other rank shows its own
			// text, or empty when it is null.
			if (StringUtils2.toInt(bean.rank) == 1) {
				holder.rankView
						.setBackgroundResource(R.drawable.medal_glod);
				holder.rankView.setText("");
			} else if (StringUtils2.toInt(bean.rank) == 2) {
				holder.rankView
						.setBackgroundResource(R.drawable.medal_silver);
				holder.rankView.setText("");
			} else if (StringUtils2.toInt(bean.rank) == 3) {
				holder.rankView
						.setBackgroundResource(R.drawable.medal_copper);
				holder.rankView.setText("");
			} else {
				// The background is cleared because a recycled row may still show a medal from an
				// earlier top-three rank.
				holder.rankView.setBackgroundDrawable(null);
				holder.rankView
						.setText(bean.rank == null ? "" : bean.rank);
			}
			holder.rankView.setVisibility(View.VISIBLE);
		}else{
			holder.rankView.setVisibility(View.GONE);
		}
		// Only modes 0, 1 and 2 write this text; any other mode leaves whatever the recycled view
		// already showed.
		if(gameMode == 0){
			holder.beanView.setText(context.getString(R.string.game_time) + bean.score + context.getString(R.string.ucinfo_Secs));
		}else if (gameMode == 1 || gameMode == 2){
			holder.beanView.setText(context.getString(R.string.tetris_score) + bean.score);
		}

		// Uses the same ownership test as ShareOrChallengeListener, so the label matches the
		// action a click will take.
		if (Setting.getUserInfo(context).UserName.equals(bean.userName)) {
			holder.attentionView.setText(R.string.game_share);
		} else {
			holder.attentionView.setText(R.string.game_pk);
		}

		// R.drawable.icon is passed as the fallback image for the avatar.
		GlideUtils.loadRoundedImage(context, bean.userHead,
				R.drawable.icon, holder.iconView);
		// New listeners are created on each bind because a recycled view now shows a different
		// record.
		holder.attentionView
				.setOnClickListener(new ShareOrChallengeListener(this, bean));

		holder.iconView.setOnClickListener(new PersonalHomeClickListener(this,bean));
		holder.nameView.setOnClickListener(new PersonalHomeClickListenerAlt(this,bean));

		return convertView;
	}

	/**
	 * Binds a single-player record: a left icon, the time, and the score worded by gameMode.
	 */
	private View bindMineView(View convertView, GameConfig bean, int position) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_game_mine_item, null);
			holder = new RecordViewHolder();
			holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_left);
			convertView.setBackgroundColor(0xFFFFFFFF);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		// Position 0 gets icon_xq and every other row gets bg_round_white; both branches set the
		// image so a recycled row never keeps the wrong one.
		if (position == 0)
			holder.leftIcon.setImageResource(R.drawable.icon_xq);
		else
			holder.leftIcon
					.setImageResource(R.drawable.bg_round_white);

		holder.timeView.setText(bean.addTime);
		// Mode 0 words the score as seconds; any other mode words it as minutes.
		if(gameMode == 0){
			holder.scoreView.setText(bean.score + context.getString(R.string.ucinfo_Secs));
		}else{
			holder.scoreView.setText(bean.score + context.getString(R.string.ucinfo_Mins));
		}

		return convertView;
	}

	/**
	 * Binds a versus record seen from the current user's side. The record's userName is the
	 * challenger, so the own and opponent fields swap when someone else started the match.
	 */
	private View bindVersusView(View convertView, GameConfig bean, int position) {
		RecordViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_game_pk_item, null);
			holder = new RecordViewHolder();
			holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.otherTimeView = (TextView) convertView
					.findViewById(R.id.tv_time1);
			holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_left);
			holder.otherIcon = (ImageView) convertView
					.findViewById(R.id.iv_otherIcon);
			holder.otherScoreView = (TextView) convertView
					.findViewById(R.id.tv_score1);
			convertView.setBackgroundColor(0xFFFFFFFF);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}

		if (position == 0)
			holder.leftIcon.setImageResource(R.drawable.icon_xq);
		else
			holder.leftIcon
					.setImageResource(R.drawable.bg_round_white);
		// The opponent's time and the own time are both always shown.
		holder.otherTimeView.setText(bean.otherAddTime);
		holder.timeView.setText(bean.addTime);

		String ownScore = "";
		String opponentScore = "";
		int coins = StringUtils2.toInt(bean.coins);
		String opponentName = "";
		String title = "";
		// If the current user is the record's userName, own = score, the opponent is other*, and
		// the title is pk_to. Otherwise the two sides swap and the title is pk_by. Any gameMode
		// other than 0, 1 or 2 leaves all four strings empty.
		if(gameMode == 0){
			if (bean.userName.equals(Setting.currentUserName)) {
				ownScore = bean.score + context.getString(R.string.ucinfo_Secs);
				opponentScore = bean.otherScore + context.getString(R.string.ucinfo_Secs);
				opponentName = bean.otherNickName;
				title = context.getString(R.string.pk_to);
			} else {
				ownScore = bean.otherScore + context.getString(R.string.ucinfo_Secs);
				opponentScore = bean.score + context.getString(R.string.ucinfo_Secs);
				opponentName = bean.nickName;
				title = context.getString(R.string.pk_by);
			}
		}else if (gameMode == 1 || gameMode == 2){
			if (bean.userName.equals(Setting.currentUserName)) {
				ownScore = bean.score + context.getString(R.string.ucinfo_Mins);
				opponentScore = bean.otherScore + context.getString(R.string.ucinfo_Mins);
				opponentName = bean.otherNickName;
				title = context.getString(R.string.pk_to);
			} else {
				ownScore = bean.otherScore + context.getString(R.string.ucinfo_Mins);
				opponentScore = bean.score + context.getString(R.string.ucinfo_Mins);
				opponentName = bean.nickName;
				title = context.getString(R.string.pk_by);
			}
		}
		// The coin note is added only to the challenger's own line: coins 5 gives pk_coin_success
		// with "5", while 0 or -5 gives pk_coin_fail with "0" or "5".
		String sourceStr = bean.userName.equals(Setting.currentUserName) ? coins > 0 ? String
				.format(context.getString(R.string.pk_coin_success), ""
						+ coins) : String.format(
				context.getString(R.string.pk_coin_fail), "" + (-coins))
				: "";
		// The own score is red over [0, ownScore.length()), and the coin note after it is gray and
		// small.
		sourceStr = ownScore + sourceStr;
		SpannableString span = new SpannableString(sourceStr);
		span.setSpan(new NoUnderlineSpan(Color.RED), 0, ownScore.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		span.setSpan(new NoUnderlineSpan(0xff999999), ownScore.length(),
				sourceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(Setting.smallTextSize), ownScore.length(),
				sourceStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		holder.scoreView.setText(span);

		// Gives "name title\nscore": the title is small and gray, and the newline plus the score
		// are red. The name falls outside every span here, so it keeps the default style.
		sourceStr = opponentName + title + "\n" + opponentScore;
		span = new SpannableString(sourceStr);
		span.setSpan(new AbsoluteSizeSpan(Setting.smallTextSize), opponentName.length(),
				(opponentName + title).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		span.setSpan(new NoUnderlineSpan(0xff999999), opponentName.length(),
				(opponentName + title).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		span.setSpan(new NoUnderlineSpan(Color.RED), (opponentName + title).length(),
				sourceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.otherScoreView.setText(span);
		// The avatar always shows the other party: the opponent's head when the user challenged,
		// and the challenger's head otherwise.
		if (bean.userName.equals(Setting.currentUserName)) {
			GlideUtils.loadRoundedImage(context, bean.otherUserHead,
					R.drawable.icon, holder.otherIcon);
		} else {
			GlideUtils.loadRoundedImage(context, bean.userHead,
					R.drawable.icon, holder.otherIcon);
		}

		return convertView;
	}

	/**
	 * Holder for ranking rows, kept in the row view's tag.
	 */
	private class RankViewHolder {
		private TextView rankView;
		private ImageView iconView;
		private TextView nameView;
		private TextView signView;
		private TextView beanView;
		private TextView attentionView;
	}

	/**
	 * Holder shared by the single-player and versus layouts; only the versus bind fills
	 * otherScoreView, otherTimeView and otherIcon.
	 */
	private class RecordViewHolder {
		public TextView timeView;
		public TextView scoreView;
		public TextView otherScoreView;
		public TextView otherTimeView;
		public ImageView leftIcon;
		public ImageView otherIcon;
	}

}
