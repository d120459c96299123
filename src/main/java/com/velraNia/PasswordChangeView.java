package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.miraria.control.ButtonView;
import com.miraria.control.LabeledEditField;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.Setting.Bounds;
import com.miraria.mobiletool.UrlEncoder;

import java.util.Locale;

public class PasswordChangeView extends BaseTileView {
	
	Context context19;
	private TextView titleText;

	private LabeledEditField userNameInput;
	LabeledEditField newPassInput;

	private LabeledEditField confirmPassInput;

	private LabeledEditField verifyInput;
	private LabeledEditField verifyCodeInput;
	private ButtonView saveButton, cancelButton;
	private TextView infoText;
	
	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams params) {
		this.bounds = Setting.getBounds(params);
		setLayoutParams(params);

		titleText.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, Setting.rowHeight));

		Bounds frame1 = Setting.getBounds(titleText.getLayoutParams());

		userNameInput
				.updateLayout(Setting.createLayoutParams(10, frame1.bottom, params.width
						- Setting.spacing, Setting.rowHeight));

		Bounds frame2 = Setting.getBounds(userNameInput
				.getLayoutParams());
		
		newPassInput.updateLayout(Setting.createLayoutParams(10, frame2.bottom, params.width
				- Setting.largeSpacing, Setting.rowHeight));
		
		Bounds frame3 = Setting.getBounds(newPassInput.getLayoutParams());
		confirmPassInput.updateLayout( Setting.createLayoutParams(frame2.left, frame3.bottom , frame2.width, frame2.height));
				
		Bounds frame4 = Setting.getBounds(confirmPassInput.getLayoutParams());
		
		verifyInput.updateLayout(Setting.createLayoutParams(frame2.left, frame4.bottom, frame2.width, frame2.height));
		Bounds frame5 = Setting.getBounds(verifyInput.getLayoutParams());

		verifyCodeInput.updateLayout(Setting.createLayoutParams(frame2.left, frame5.bottom, frame2.width, frame2.height));

		Bounds frame6 = Setting.getViewBounds(saveButton);
		Bounds frame7 = Setting.getViewBounds(cancelButton);

		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				frame6.width, frame6.height, (params.width -
						frame6.width - frame7.width - Setting.spacing) / 2,
				frame6.top));
		Bounds frame8 = Setting.getBounds(saveButton
				.getLayoutParams());
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				frame7.width, frame8.height,
				frame8.right + Setting.spacing, frame8.top));
		infoText.setLayoutParams(Setting.createLayoutParams(0, frame8.bottom, params.width,
				params.height - frame8.bottom));
	}

	public PasswordChangeView(Context context,AbsoluteLayout.LayoutParams params) {
		super(context);
		this.context19=context;

		AbsoluteLayout.LayoutParams lp = params;
		setLayoutParams(lp);
		titleText = Setting.addTextView(context, this,
				context.getString(R.string.UpdatePassTips), 0, 0, lp.width, Setting.rowHeight);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(Setting.scaleFontSize(20));

		Bounds frame = Setting.getBounds(titleText
				.getLayoutParams());
		userNameInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.UserNameDesc),  Setting.userName, "", Setting.labelWidth,
				Setting.spacing, frame.bottom, lp.width - Setting.largeSpacing, Setting.rowHeight);
		userNameInput.setEditEnabled(false);
		Bounds frame1 = Setting.getBounds(userNameInput
				.getLayoutParams());
		
		
		newPassInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.NewPassDesc),"", context.getString(R.string.NewPassHint), Setting.labelWidth,
				Setting.spacing, frame1.bottom, lp.width - Setting.largeSpacing, Setting.rowHeight);
		
		newPassInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		Bounds frame2 = Setting.getBounds(newPassInput.getLayoutParams());
		
		confirmPassInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.ConfirmPassDesc), "", context.getString(R.string.ConfirmPassHint),
				Setting.labelWidth,
				frame1.left, frame2.bottom, frame1.width, frame1.height);
		
		confirmPassInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		Bounds frame3 = Setting.getBounds(confirmPassInput.getLayoutParams());
		
		
		verifyInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.VerifyDesc), Setting.randomString(6), "", Setting.labelWidth,
				frame1.left, frame3.bottom, frame1.width, frame1.height);
		verifyInput.setEditEnabled(false);
		verifyInput.getEditText().setFocusable(false);
		Bounds frame4 = Setting.getBounds(verifyInput.getLayoutParams());
		
		verifyCodeInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.InputVerifyDesc), "", context.getString(R.string.InputVerifyHint),
				Setting.labelWidth, frame1.left, frame4.bottom, frame1.width, frame1.height);
		Bounds frame5 = Setting.getBounds(verifyCodeInput
				.getLayoutParams());
		saveButton = Setting.addButton(context, this,
				R.drawable.btn_save, context.getString(R.string.Confirm), Setting.spacing,
				frame5.bottom + Setting.largeSpacing);
		Bounds frame6 = Setting.getViewBounds(saveButton);
		saveButton.setOnClickListener(new PasswordSaveClickListener(this));
		cancelButton = Setting.addButton(context, this,
				R.drawable.btn_close, context.getString(R.string.Cancel), Setting.spacing + frame6.width * 2,
				frame6.top);
		Bounds frame7 = Setting.getViewBounds(cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener2(this, context) );

		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				frame6.width, frame6.height, (params.width -
						frame6.width - frame7.width - Setting.spacing) / 2, frame6.top));
		Bounds frame8 = Setting.getBounds(saveButton
				.getLayoutParams());
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				frame7.width, frame8.height, frame8.right + Setting.spacing, frame8.top));

		infoText = Setting.addTextView(context, this, "", 0, frame8.bottom, lp.width,  lp.height - frame8.bottom);
		infoText.setGravity(Gravity.LEFT);
		infoText.setTextColor(Color.BLACK);
		infoText.setPadding(Setting.spacing, 0, Setting.spacing, 0);
		infoText.setTextSize(Setting.scaleFontSize(14));
		infoText.setText(context.getString(R.string.RegistInfo));
		infoText.setVisibility(View.GONE);

		this.resetVerifyCode();

	}
	
	private void b(String url) {
		NetworkUtils.request(context19, url, null, String.class, false, new UpdatePasswordCallback(this));

	}

	// Checks the verification code and the new password, then sends the change request.
	final void submit() {

		String userNameText = userNameInput.getText().trim();

		String newPassText = newPassInput.getText().trim();
		String confirmPassText = confirmPassInput.getText().trim();
		String verifyCodeText = (verifyCodeInput.getText().trim()).toLowerCase(Locale.getDefault());
		String verifyText = (verifyInput.getText().trim()).toLowerCase(Locale.getDefault());
		if(!verifyCodeText.equals(verifyText) || verifyText.equals("")){
			Setting.showMessage(context19, context19.getString(R.string.VerifyIsNeed));
			this.resetVerifyCode();
			return;
		}
		
		if(newPassText.equals("")){
			Setting.showMessage(context19, context19.getString(R.string.PasswordIsNeed));
			return;
		}
		
		if(Setting.hasSpecialChar(newPassText)){
			Setting.showMessage(context19, context19.getString(R.string.PassswordHasSpecChar));
			return;
		}
		if(!newPassText.equals(confirmPassText)){
			Setting.showMessage(context19, context19.getString(R.string.TwoPassNotTheSame));
			return;
		}
		String URL = Setting.serverUrl;

		String encodetext = UrlEncoder.encode(userNameText);
		String p = UrlEncoder.encode(Base642.encode(newPassText.getBytes()));
		
		String fingerPrint=UserInfo.getFingerPrint(encodetext + p);
		URL += "Tools/UpdatePasswordEx.aspx?user=" + encodetext + "&newpass="
				+ p+"&FingerPrint="+fingerPrint;
		
        		this.b(URL);

	}
	 
	final void resetVerifyCode() {
		verifyInput.setText(Setting.generateVerifyCode());
		verifyCodeInput.setText("");
	}

}
