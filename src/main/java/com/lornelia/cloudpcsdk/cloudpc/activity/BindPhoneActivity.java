/*
 * Lets the user bind a phone number, or go on from one already bound, by confirming it with an SMS
 * verification code. onCreate reads the current number from the launching Intent, and
 * updateViewState chooses between a masked, read-only modify mode and an editable bind mode,
 * storing the choice in phoneEditable. Tapping the code button first sends the user through a
 * VerificationDialog, whose token goes with the number to the presenter's sendVerifyCode. Tapping
 * OK hands the number, the typed code and the mode to bindPhone2. The presenter updates the
 * countdown text through showVerifyCodeText, and onDestroy stops that countdown.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.presenter.BindPhoneActivityP;
import com.lornelia.cloudpcsdk.cloudpc.utils.ClickUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.VerificationDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.NetworkUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.TitleBar;

public class BindPhoneActivity extends BActivity<Contracts.VerifyCodeView,
                                                 BindPhoneActivityP>
        implements View.OnClickListener, Contracts.VerifyCodeView {


    private EditText verifyCodeEdit;

    private TextView verifyCodeButton;
    private Button okButton;
    EditText phoneEdit;

    /**
     * Number passed in the Intent; null, empty or any length other than 11 means the screen opens
     * in bind mode.
     */
    String phoneNumber;
    /**
     * True in bind mode; decides whether a request takes its number from phoneEdit or from
     * phoneNumber.
     */
    boolean phoneEditable;
    private String savedPhone = "";
    private TitleBar titleBar;

    /**
     * Created on the first valid code request and reused afterwards with the same listener.
     */
    private VerificationDialog verifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getIntent().getStringExtra("com.lornelia.cloudpcsdk.cloudpc.activity.BindPhoneActivity.PHONE_NUMBER_KEY");
        setContentView(R.layout.dl_activity_bindphone);
        phoneEdit = (EditText) findViewById(R.id.bindPhoneAct_phoneNum);
        verifyCodeEdit = (EditText) findViewById(R.id.bindPhoneAct_verifyCode);
        verifyCodeButton = (TextView) findViewById(R.id.bindPhoneAct_getVerifyCode);

        verifyCodeButton.setOnClickListener(this);
        okButton = (Button) findViewById(R.id.bindPhoneAct_OkBtn);
        okButton.setOnClickListener(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        updateViewState();
    }

    private void updateViewState(){
        // Only an 11-character number counts as bound; for example "12345678901" becomes
        // "123*****901", keeping the first three and last three characters so the text is still 11
        // long.
        if(!TextUtils.isEmpty(phoneNumber) && 11 == phoneNumber.length()){
            // An already bound number is shown with its middle digits masked
            String hint = phoneNumber.substring(0, 3) + "*****" + phoneNumber.substring(8);
            phoneEdit.setText(hint);
            phoneEdit.setEnabled(false);
            okButton.setText(getstring(R.string.dl_next_step));
            phoneEditable = false;
            titleBar.setTitle(getstring(R.string.dl_modifyPhone));
        }else{
            phoneEdit.setEnabled(true);
            okButton.setText(getstring(R.string.dl_ok));
            titleBar.setTitle(getstring(R.string.dl_bindPhone));
            phoneEditable = true;
        }
    }

    @Override
    public void showVerifyCodeText(String text) {
        verifyCodeButton.setText(text);
    }

    public void showMessage(String msg, int msgType, int code) {
        // A null or empty message shows no toast.
        if(TextUtils.isEmpty(msg))
            return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils.isFastClick reports as too quick is dropped, so a double tap sends
        // one request.
        if(ClickUtils.isFastClick())
            return;
        if (v.getId() == R.id.bindPhoneAct_OkBtn) {
            String content = null;
            // In modify mode the field only holds the masked text, so the real number comes from
            // phoneNumber.
            if(!phoneEditable)
                content = phoneNumber;
            else
                content = phoneEdit.getText().toString();
            String message = null;
            if (TextUtils.isEmpty(content) || content.length() != 11) {
                message = getString(R.string.dl_input_phoneNum);
            } else if (phoneEditable && content.equals(savedPhone)) {
                message = getstring(R.string.dl_input_bind_phoneNum_same);
            } else {
                // The code is passed as typed; phoneEditable tells the presenter which mode the
                // screen is in.
                mPresenter.bindPhone2(content, verifyCodeEdit.getText().toString(), phoneEditable);
                return;
            }
            showMessage(message, 2, -1);
        } else if (v.getId() == R.id.bindPhoneAct_getVerifyCode) {
            // Taps are ignored while the countdown runs, so a second code cannot be requested
            // before it ends.
            if(mPresenter.isCountingDown())
                return;
            String message = null;
            if (!NetworkUtil.isNetworkAvailable(this)) {
                message = getString(R.string.dl_no_net);
            } else {
                    // In modify mode this is the masked text; it is still 11 long, so it passes
                    // the length check, and the listener below uses phoneNumber instead.
                    String content = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(content) || content.length() != 11) {
                    message = getString(R.string.dl_input_phoneNum);
                } else if (phoneEditable && content.equals(savedPhone)) {
                    message = getstring(R.string.dl_input_bind_phoneNum_same);
                } else {
                    if (null == verifyDialog) {
                        verifyDialog = new VerificationDialog(this);
                        verifyDialog.setVerificationListener(new VerificationDialog.VerificationListener() {
                            @Override
                            public void onVerified(boolean success, String token) {
                                // A failed verification sends nothing; phoneEditable is read when
                                // the callback fires, not when the listener was created.
                                if (success) {
                                    String content = phoneEditable ? phoneEdit.getText().toString() : phoneNumber;
                                    mPresenter.sendVerifyCode(content, token, phoneEditable);
                                }
                            }
                        });
                    }
                    // Runs on every valid tap, including when the existing dialog is reused.
                    verifyDialog.applyWindowSize();
                    return;
                }
            }
            showMessage(message, 2, -1);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown so it does not keep running after this screen is gone.
        mPresenter.stopCountdown();
        super.onDestroy();
    }

}
