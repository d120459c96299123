/*
 * Builds an absolute-layout form for changing the password of the user in Setting.userName. It has
 * a title, a read-only user name, new and confirm password fields, a displayed verification code
 * with an input for it, save and cancel buttons, and a hidden info text. The constructor creates
 * the widgets from top to bottom, and each one's top is the bottom of the widget above it.
 * updateLayout repeats the same chain when the panel's size changes. submit checks the input
 * locally, builds the request URL and sends it through b, and UpdatePasswordCallback handles the
 * reply. Each failed code check issues a new code.
 */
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
	
	/**
	 * Used for strings, messages and the network request, and also read by UpdatePasswordCallback
	 * to show the server's message.
	 */
	Context context19;
	private TextView titleText;

	private LabeledEditField userNameInput;
	/**
	 * Package-visible so UpdatePasswordCallback can read the new password again after the server
	 * accepts it.
	 */
	LabeledEditField newPassInput;

	private LabeledEditField confirmPassInput;

	private LabeledEditField verifyInput;
	private LabeledEditField verifyCodeInput;
	private ButtonView saveButton, cancelButton;
	private TextView infoText;
	
	/**
	 * Each widget's top is read back from the previous widget's layout params, so the calls must
	 * stay in this order. Moving a field changes the position of everything below it.
	 */
	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams params) {
		this.bounds = Setting.getBounds(params);
		setLayoutParams(params);

		titleText.setLayoutParams(Setting.createLayoutParams(0, 0, params.width, Setting.rowHeight));

		Bounds titleBounds = Setting.getBounds(titleText.getLayoutParams());

		userNameInput
				.updateLayout(Setting.createLayoutParams(10, titleBounds.bottom, params.width
						- Setting.spacing, Setting.rowHeight));

		Bounds userNameBounds = Setting.getBounds(userNameInput
				.getLayoutParams());
		
		newPassInput.updateLayout(Setting.createLayoutParams(10, userNameBounds.bottom, params.width
				- Setting.largeSpacing, Setting.rowHeight));
		
		Bounds newPassBounds = Setting.getBounds(newPassInput.getLayoutParams());
		// This field and the ones below copy left, width and height from the user-name field
		// rather than the new-password field.
		confirmPassInput.updateLayout( Setting.createLayoutParams(userNameBounds.left, newPassBounds.bottom , userNameBounds.width, userNameBounds.height));
				
		Bounds confirmBounds = Setting.getBounds(confirmPassInput.getLayoutParams());
		
		verifyInput.updateLayout(Setting.createLayoutParams(userNameBounds.left, confirmBounds.bottom, userNameBounds.width, userNameBounds.height));
		Bounds verifyBounds = Setting.getBounds(verifyInput.getLayoutParams());

		verifyCodeInput.updateLayout(Setting.createLayoutParams(userNameBounds.left, verifyBounds.bottom, userNameBounds.width, userNameBounds.height));

		// The buttons keep their current size and top and are only moved sideways.
		Bounds saveBounds = Setting.getViewBounds(saveButton);
		Bounds cancelBounds = Setting.getViewBounds(cancelButton);

		// Centres the pair of buttons and the gap between them. With width 480, both buttons 100
		// wide and spacing 10, save starts at (480 - 100 - 100 - 10) / 2 = 135.
		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				saveBounds.width, saveBounds.height, (params.width -
						saveBounds.width - cancelBounds.width - Setting.spacing) / 2,
				saveBounds.top));
		Bounds placedSaveBounds = Setting.getBounds(saveButton
				.getLayoutParams());
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				cancelBounds.width, placedSaveBounds.height,
				placedSaveBounds.right + Setting.spacing, placedSaveBounds.top));
		// The info text takes all the height left below the buttons.
		infoText.setLayoutParams(Setting.createLayoutParams(0, placedSaveBounds.bottom, params.width,
				params.height - placedSaveBounds.bottom));
	}

	/**
	 * The given params object is applied as is, and its width and height size every child.
	 */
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
		// The name is pre-filled from Setting.userName and cannot be edited, so submit always
		// sends the stored name.
		userNameInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.UserNameDesc),  Setting.userName, "", Setting.labelWidth,
				Setting.spacing, frame.bottom, lp.width - Setting.largeSpacing, Setting.rowHeight);
		userNameInput.setEditEnabled(false);
		Bounds userNameBounds = Setting.getBounds(userNameInput
				.getLayoutParams());
		
		
		newPassInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.NewPassDesc),"", context.getString(R.string.NewPassHint), Setting.labelWidth,
				Setting.spacing, userNameBounds.bottom, lp.width - Setting.largeSpacing, Setting.rowHeight);
		
		// The new and confirm fields mask their input as password text.
		newPassInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		Bounds newPassBounds = Setting.getBounds(newPassInput.getLayoutParams());
		
		confirmPassInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.ConfirmPassDesc), "", context.getString(R.string.ConfirmPassHint),
				Setting.labelWidth,
				userNameBounds.left, newPassBounds.bottom, userNameBounds.width, userNameBounds.height);
		
		confirmPassInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		Bounds confirmBounds = Setting.getBounds(confirmPassInput.getLayoutParams());
		
		
		// Shows the code the user must retype. It is disabled and unfocusable, so it can only be
		// read. The randomString(6) value is replaced by resetVerifyCode at the end of the
		// constructor.
		verifyInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.VerifyDesc), Setting.randomString(6), "", Setting.labelWidth,
				userNameBounds.left, confirmBounds.bottom, userNameBounds.width, userNameBounds.height);
		verifyInput.setEditEnabled(false);
		verifyInput.getEditText().setFocusable(false);
		Bounds verifyBounds = Setting.getBounds(verifyInput.getLayoutParams());
		
		verifyCodeInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.InputVerifyDesc), "", context.getString(R.string.InputVerifyHint),
				Setting.labelWidth, userNameBounds.left, verifyBounds.bottom, userNameBounds.width, userNameBounds.height);
		Bounds verifyCodeBounds = Setting.getBounds(verifyCodeInput
				.getLayoutParams());
		// The save button is first placed at x = spacing and cancel at spacing + twice the save
		// width. Both are re-placed below, once getViewBounds can report their sizes.
		saveButton = Setting.addButton(context, this,
				R.drawable.btn_save, context.getString(R.string.Confirm), Setting.spacing,
				verifyCodeBounds.bottom + Setting.largeSpacing);
		Bounds saveBounds = Setting.getViewBounds(saveButton);
		saveButton.setOnClickListener(new PasswordSaveClickListener(this));
		cancelButton = Setting.addButton(context, this,
				R.drawable.btn_close, context.getString(R.string.Cancel), Setting.spacing + saveBounds.width * 2,
				saveBounds.top);
		Bounds cancelBounds = Setting.getViewBounds(cancelButton);
		cancelButton.setOnClickListener(new CancelClickListener2(this, context) );

		saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				saveBounds.width, saveBounds.height, (params.width -
						saveBounds.width - cancelBounds.width - Setting.spacing) / 2, saveBounds.top));
		Bounds placedSaveBounds = Setting.getBounds(saveButton
				.getLayoutParams());
		cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				cancelBounds.width, placedSaveBounds.height, placedSaveBounds.right + Setting.spacing, placedSaveBounds.top));

		// Starts with the registration info text but is hidden with GONE, so it takes no space
		// until made visible.
		infoText = Setting.addTextView(context, this, "", 0, placedSaveBounds.bottom, lp.width,  lp.height - placedSaveBounds.bottom);
		infoText.setGravity(Gravity.LEFT);
		infoText.setTextColor(Color.BLACK);
		infoText.setPadding(Setting.spacing, 0, Setting.spacing, 0);
		infoText.setTextSize(Setting.scaleFontSize(14));
		infoText.setText(context.getString(R.string.RegistInfo));
		infoText.setVisibility(View.GONE);

		// Replaces the initial code with one from generateVerifyCode and clears the code input.
		this.resetVerifyCode();

	}
	
	/**
	 * Sends the URL through NetworkUtils and expects a String result. The reply goes to an
	 * UpdatePasswordCallback bound to this panel.
	 */
	private void b(String url) {
		NetworkUtils.request(context19, url, null, String.class, false, new UpdatePasswordCallback(this));

	}

	// Checks the verification code and the new password, then sends the change request.
	final void submit() {

		String userNameText = userNameInput.getText().trim();

		String newPassText = newPassInput.getText().trim();
		String confirmPassText = confirmPassInput.getText().trim();
		// Both codes are trimmed and lower-cased, so the comparison ignores case and outer spaces.
		// A shown "aB3x" is matched by typing " AB3X ".
		String verifyCodeText = (verifyCodeInput.getText().trim()).toLowerCase(Locale.getDefault());
		String verifyText = (verifyInput.getText().trim()).toLowerCase(Locale.getDefault());
		// An empty shown code also fails. A mismatch issues a new code, so the next attempt must
		// use the new one. The later checks keep the current code.
		if(!verifyCodeText.equals(verifyText) || verifyText.equals("")){
			Setting.showMessage(context19, context19.getString(R.string.VerifyIsNeed));
			this.resetVerifyCode();
			return;
		}
		
		// Values are trimmed, so a password of only spaces counts as empty, and outer spaces are
		// never sent.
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
		// The password bytes are Base64-encoded with Base642 and then URL-encoded. getBytes uses
		// the platform's default charset.
		String p = UrlEncoder.encode(Base642.encode(newPassText.getBytes()));
		
		// The fingerprint covers the encoded user name followed by the encoded password, the same
		// strings that go into the query.
		String fingerPrint=UserInfo.getFingerPrint(encodetext + p);
		// The path is appended directly to Setting.serverUrl, so that value has to end with a path
		// separator.
		URL += "Tools/UpdatePasswordEx.aspx?user=" + encodetext + "&newpass="
				+ p+"&FingerPrint="+fingerPrint;
		
        		this.b(URL);

	}
	 
	/**
	 * Called at construction, after a failed code check, and by UpdatePasswordCallback when the
	 * server reports failure.
	 */
	final void resetVerifyCode() {
		verifyInput.setText(Setting.generateVerifyCode());
		verifyCodeInput.setText("");
	}

}
