/*
 * Pet detail tab: construction inflates view_pet_detail, binds its text, image and progress views,
 * and adds a down arrow to the my-pet label, whose click calls TopMenuActions.openPetListWindow
 * through PetDetailClickListener. loadData, run by BaseTab.onShow, requests GetPetDetail for the
 * current user, and PetDetailCallback handles the reply.
 */
package com.velraNia.pet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

public class CoinTab extends BaseTab {
	private ImageView iconImage;
	private TextView titleText;
	private TextView levelText;
	private TextView typeText;
	private ImageView petImage;
	private ProgressBar experienceBar;
	private ImageView messageIcon;
	private ImageView friendIcon;
	private ImageView shareIcon;
	private ImageView helpIcon;
	private TextView hungerText;
	private ProgressBar hungerBar;
	private TextView cleanText;
	private ProgressBar cleanBar;
	private TextView sleepText;
	private ProgressBar sleepBar;
	private TextView happyText;
	private ProgressBar happyBar;
	private TextView abilityText;
	TextView myPetText;

	/**
	 * The second argument becomes BaseTab's width.
	 */
	public CoinTab(Context context, int position) {
		super(context, position);
	}

	@Override
	public void initViews() {
		myPetText = (TextView) findView(R.id.tv_mypet);
		titleText = (TextView) findView(R.id.tv_title);
		levelText = (TextView) findView(R.id.tv_level);
		typeText = (TextView) findView(R.id.tv_type);
		iconImage = (ImageView) findView(R.id.iv_icon);
		petImage = (ImageView) findView(R.id.iv_pet);
		experienceBar = (ProgressBar) findView(R.id.pb_experience);
		messageIcon = (ImageView) findView(R.id.iv_msg);
		friendIcon = (ImageView) findView(R.id.iv_friend);
		shareIcon = (ImageView) findView(R.id.iv_share);
		helpIcon = (ImageView) findView(R.id.iv_help);
		hungerText = (TextView) findView(R.id.tv_hunger);
		hungerBar = (ProgressBar) findView(R.id.pb_hunger);
		cleanText = (TextView) findView(R.id.tv_clean);
		cleanBar = (ProgressBar) findView(R.id.pb_clean);
		sleepText = (TextView) findView(R.id.tv_sleep);
		sleepBar = (ProgressBar) findView(R.id.pb_sleep);
		happyText = (TextView) findView(R.id.tv_happy);
		happyBar = (ProgressBar) findView(R.id.pb_happy);
		abilityText = (TextView) findView(R.id.tv_ability);
		Drawable d = JsonParser.getScaledDrawable(context, R.drawable.bg_down, Setting.arrowIconSize,
				Setting.arrowIconSize);
		myPetText.setCompoundDrawables(null, null, d, null);
		myPetText.setOnClickListener(new PetDetailClickListener(this));
	}

	/**
	 * For user "u1" this gives serverUrl +
	 * "api/makemoney/GetPetDetail.aspx?UserName=u1&FingerPrint=" followed by getFingerPrint("u1").
	 * The user name is read from Setting twice.
	 */
	private String buildDetailUrl() {
		return Setting.serverUrl + "api/makemoney/GetPetDetail.aspx?"
				+ "UserName="
				+ Setting.getUserInfo(context).getUserName()
				+ "&FingerPrint="
				+ UserInfo.getFingerPrint(""
						+ Setting.getUserInfo(context).getUserName());
	}

	@Override
	public void loadData() {
		// Each call sends a new request, and nothing here cancels or merges an earlier one.
		NetworkUtils.requestJsonEx(context, buildDetailUrl(), null,
				XmlDom.class, false, true, new PetDetailCallback(this));

	}

	@Override
	public int getLayoutId() {
		return R.layout.view_pet_detail;
	}
}
