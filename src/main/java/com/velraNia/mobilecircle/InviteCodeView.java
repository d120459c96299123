/*
 * Window tile that lets a user submit an invite code. Construction inflates the layout, scales its
 * text and control sizes, and wires the commit and start buttons. It then requests the invite
 * texts and icon at once, and InviteInfoCallback2 writes them into tipsText, descText and
 * iconView. Commit goes through InviteCommitClickListener's confirmation dialog to
 * commitInviteCode, and InviteCodeResultCallback handles that reply. The text, input and image
 * fields are package-private, which is how those listeners and callbacks reach them.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.ixrinix.Setting;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class InviteCodeView extends BaseTileView {

	ImageView iconView;

	TextView tipsText;

	private Button startButton;

	TextView descText;

	private Button commitButton;

	EditText inviteInput;

	private View dividerLine;

	private View contentView;

	private AbsoluteLayout.LayoutParams layoutParams;

	public InviteCodeView(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		// windowContext is set before initLayout and loadInviteInfo run, because the request and
		// its callbacks read it.
		this.windowContext = context;
		this.layoutParams = params;
		initLayout(context, params);
		loadInviteInfo();
	}

	private void initLayout(Context context, AbsoluteLayout.LayoutParams params) {
		setLayoutParams(params);
		setEnabledFlag(true);
		// The layout is inflated with no parent, then added to fill the tile at origin 0,0 with
		// the given width and height.
		contentView = View.inflate(context, R.layout.layout_commit_invitecode, null);
		addView(contentView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
		tipsText = (TextView) contentView.findViewById(R.id.tv_tips);
		inviteInput = (EditText) contentView.findViewById(R.id.et_invite);
		commitButton = (Button) contentView.findViewById(R.id.btn_commit);
		dividerLine = contentView.findViewById(R.id.line);
		descText = (TextView) contentView.findViewById(R.id.tv_des);
		startButton = (Button) contentView.findViewById(R.id.btn_st);
		iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
		//字体大小
		tipsText.setTextSize(Setting.scaleTextSize(14));
		com.velraNia.newmobiletool.JsonParser.setSize(iconView, Setting.scaleSize(420), Setting.scaleSize(196));
		inviteInput.setTextSize(Setting.scaleTextSize(14));
		com.velraNia.newmobiletool.JsonParser.setSize(inviteInput, Setting.controlWidth, Setting.controlHeight);
		commitButton.setTextSize(Setting.scaleTextSize(18));
		com.velraNia.newmobiletool.JsonParser.setSize(commitButton, Setting.controlWidth, Setting.controlHeight);
		descText.setTextSize(Setting.scaleTextSize(16));
		startButton.setTextSize(Setting.scaleTextSize(18));
		com.velraNia.newmobiletool.JsonParser.setSize(startButton, Setting.controlWidth, Setting.controlHeight);

		commitButton.setOnClickListener(new InviteCommitClickListener(this, context));
		startButton.setOnClickListener(new InviteApprenticeClickListener2(this, context));
	}




	public void commitInviteCode() {
		String inviteCode = inviteInput.getText().toString();
		Map<String, String> params = new HashMap<>();
		// The fingerprint is computed over the user name followed by the code; for example, user
		// amy with code X1 gives the string amyX1.
		params.put("UserName", Setting.getUserInfo(windowContext).getUserName());
		params.put("InviteCode", inviteCode);
		params.put("FingerPrint", UserInfo.getFingerPrint(Setting.getUserInfo(windowContext).getUserName() + inviteCode));
		NetworkUtils.request(windowContext, Setting.serverUrl + "api/makemoney/CommitInviteCode.aspx", params, XmlDom.class, false,
				new InviteCodeResultCallback(this));
	}

	public void loadInviteInfo() {
		// No parameters are sent, and the reply only fills display fields.
		NetworkUtils.request(windowContext, Setting.serverUrl + "api/makemoney/GetInviteWndInfos.aspx", null, XmlDom.class, false,
				new InviteInfoCallback2(this));
	}




	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams params) {
		// Only the outer params and the content view are updated; the child controls keep the
		// sizes set in initLayout.
		this.layoutParams = params;
		this.setLayoutParams(params);
		contentView.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
	}
}
