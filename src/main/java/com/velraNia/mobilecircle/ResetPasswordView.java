/*
 * Shows a two-field form for a new password inside a launcher tile and submits it for a phone
 * number given at construction. Its click listener validates the input and then calls register or
 * bindPhone. Each of these passes a callback that reads the view's package-private fields
 * (context, phone, password, mode, shareId) and drives the shared progress dialog. password is
 * only set by validateInput, so a request goes out only after validation has stored it.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.LoadingDialog2;

public class ResetPasswordView extends BaseTileView {
    /**
     * Set by validateInput and read by both callbacks once a request succeeds.
     */
    String password;
    LoadingDialog2 progress;
    /**
     * Kept non-null: a null argument leaves this empty default, which the reset callback treats as
     * no share.
     */
    String shareId = "";
    Context context;
    int mode;
    private Button btnSubmit;
    private EditText etPassword;
    private EditText etRepassword;
    String phone;
    private View rootView;

    public ResetPasswordView(Context context, AbsoluteLayout.LayoutParams layoutParams,int mode, String shareId, String phone) {
        super(context);
        setLayoutParams(layoutParams);
        this.context = context;
        this.mode = mode;
        this.phone = phone;
        if (shareId != null) {
            this.shareId = shareId;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.view_resetpassword, null);
        initViews();
        // The inflated layout fills the tile from origin 0,0 at the tile's own width and height;
        // updateLayoutParams resizes it the same way.
        addView(rootView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    @Override
    public void updateLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        layoutBounds = Setting.getBounds(layoutParams);
        rootView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    @Override
    public void destroy() {
        super.destroy();
        // onInit2 has an empty body in this class.
        onInit2();
    }

    @Override
    public void onInit2() {

    }

    private void initViews() {
        etPassword = (EditText) rootView.findViewById(R.id.edit_password);
        etRepassword = (EditText) rootView.findViewById(R.id.edit_repassword);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new ResetPasswordClickListener(this));
    }

    final boolean validateInput() {
        String newPassword = etPassword.getText().toString().trim();
        String repeatedPassword = etRepassword.getText().toString().trim();
        // Both values are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(repeatedPassword)) {
            Setting.showToast(context, context.getString(R.string.password_hint));
            return false;
        } else if (!newPassword.equals(repeatedPassword)) {
            Setting.showToast(context, context.getString(R.string.TwoPassNotTheSame));
            return false;
        } else {
            this.password = newPassword;
            // Rejection happens when the check is true or the length is outside 6 to 12
            // inclusive.
            if (Setting.hasUnsafeChar(this.password) || this.password.length() < 6 || this.password.length() > 12) {
                Setting.showToast(context, context.getString(R.string.PassswordHasSpecChar));
                return false;
            }
            return true;
        }
    }

    final void register() {
        // The view's mode goes to the API unchanged, whereas bindPhone always passes 1.
        MobileApi.registerByPhone(context, phone, password, mode, new ResetPasswordCallback(this));
    }

    final void bindPhone() {
        MobileApi.bindSsoLogin(context, phone, password, 1, new BindPhoneCallback(this));
    }
}
