/*
 * Builds a header row with the user's avatar, coin count and a "want more" link, sized from
 * Setting's item height, icon size and spacing; the class itself is not a view. The constructor
 * inflates and sizes the views, fills them from the login state, then hooks the link to
 * HeadClickListener. Callers attach getHeadView, call setCoins when a balance is known, and call
 * refresh to re-read the login state.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.data.UserInfo;

public class UserHeadView {

	public static int TYPE_HEAD = 1000;
	public static int TYPE_NORMAL = 1001;
	private int mode;
	/**
	 * Package-private so HeadClickListener can open the help page or the login prompt with it.
	 */
	Context context;
	private View headView;
	private ImageView avatarView;
	private TextView coinText;
	private TextView wantMoreText;
	private UserInfo userInfo;

	public UserHeadView(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		wantMoreText.setOnClickListener(new HeadClickListener(this));
	}

	private void initViews() {
		headView = LinearLayout.inflate(this.context, R.layout.head_shop_and_task, null);
		View relativeLayout = headView.findViewById(R.id.rl_head);
		avatarView = (ImageView) headView.findViewById(R.id.iv_head);
		coinText = (TextView) headView.findViewById(R.id.tv_beannum_head);
		wantMoreText = (TextView) headView.findViewById(R.id.tv_want_more_head);
		coinText.setTextSize(Setting.scaleSize(14));
		ViewGroup.LayoutParams relativeLayout_param = relativeLayout.getLayoutParams();
		relativeLayout_param.width = ViewGroup.LayoutParams.MATCH_PARENT;
		relativeLayout_param.height = Setting.itemHeight;
		relativeLayout.setLayoutParams(relativeLayout_param);
		RelativeLayout.LayoutParams avatarView_param = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
		avatarView_param.width = Setting.iconSize;
		avatarView_param.height = Setting.iconSize;
		// The avatar is a square of Setting.iconSize, centred vertically in a row of
		// Setting.itemHeight with Setting.spacing padding on every side.
		avatarView_param.addRule(RelativeLayout.CENTER_VERTICAL);
		avatarView.setLayoutParams(avatarView_param);
		relativeLayout.setPadding(Setting.spacing, Setting.spacing, Setting.spacing, Setting.spacing);
		wantMoreText.setTextSize(Setting.scaleSize(14));
		updateHead();
	}

	/**
	 * When logged in, only the avatar is loaded, with the app icon as placeholder, and the coin
	 * text is left for setCoins. When logged out, the coin text shows the unlogin string and any
	 * avatar already loaded is kept.
	 */
	private void updateHead() {
		if (Setting.isLoggedIn()) {
			userInfo = Setting.getUserInfo(context);
			if (userInfo != null) {
				GlideUtils.loadRoundedImage(context, userInfo.HeadIMG, R.drawable.icon, avatarView);
			}
		} else {
			coinText.setText(context.getString(R.string.unlogin));
		}
	}

	public void setCoins(String coins) {
		// An empty count or a logged-out user leaves the text as it was, so a logged-out header
		// keeps showing the unlogin string.
		if (!TextUtils.isEmpty(coins) && Setting.isLoggedIn()) {
			coinText.setText(context.getString(R.string.my_coin) + ":" + coins);
		}
	}

	public void refresh() {
		updateHead();
	}

	public View getHeadView() {
		return headView;
	}
}
