/*
 * Builds a profile-edit form on an absolute layout, stacking each row directly below the previous
 * one by reading its bounds back through Setting.getBounds. The confirm button checks the fields
 * and a locally generated verify code, then builds a query URL from the field values and hands it
 * to an AjaxLoader. The loader's listener unwraps the reply and passes it to handleUpdateResult,
 * which either stores the new nickname, refreshes the Launcher and closes, or shows a failure and
 * regenerates the code. fetchUserInfo requests the current profile and hands the XML reply to
 * UserInfoCallback with this view. applyLayout repeats the constructor's stacking for a new size.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.DateInputRow;
import com.velraNia.launcher.Launcher;
import com.ixrinix.ApiUrls;
import com.ixrinix.MaxLengthFilter;
import com.miraria.control.AjaxLoader;
import com.miraria.control.ButtonView;
import com.miraria.control.CheckBoxGroup;
import com.miraria.control.EventPool;
import com.miraria.control.LabeledEditField;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.UrlEncoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 登录用户信息修改窗体。
 */
public class UserInfoView extends BaseTileView {
    /**
     * Bounds recorded from the layout params on every applyLayout call.
     */
    com.miraria.mobiletool.Setting.ViewBounds tileBounds;
    LabeledEditField alipayField;
    private ButtonView cancelButton;
    private ButtonView confirmButton;
    LabeledEditField emailField;
    String[] sexOptions;
    Context context;
    private TextView tipsText;
    LabeledEditField memoField;
    LabeledEditField userNameField;
    DateInputRow birthdayField;
    CheckBoxGroup sexSelector;
    private AjaxLoader updateTipsView;
    /**
     * Each key and value is the same localized label, so the selector holds the display text
     * itself.
     */
    NoSortHashtable sexOptionMap;
    LabeledEditField nickNameField;
    LabeledEditField weixinField;
    private TextView sexLabel;
    private LabeledEditField verifyField;
    private TextView verifyCodeText;
    private TextView titleText;

    @Override
    public void applyLayout(AbsoluteLayout.LayoutParams layoutParams) {
        tileBounds = Setting.toBounds(layoutParams);
        // Each row's top is the bottom of the row placed just before it, read back through
        // Setting.getBounds, so these calls only work in this order.
        titleText.setLayoutParams(Setting.createLayoutParams(Setting.gap, 0, layoutParams.width - Setting.edgeInset, Setting.titleHeight));

        ViewBounds titleBounds = Setting.getBounds(titleText);
        // userNameField gets height 0 and nickNameField starts at the same top, right under the
        // title.
        userNameField.updateLayout(Setting.createLayoutParams(Setting.gap, titleBounds.bottom, layoutParams.width - Setting.gap, 0));
        nickNameField.updateLayout(Setting.createLayoutParams(titleBounds.left, titleBounds.bottom, titleBounds.width, titleBounds.height));

        ViewBounds nickBounds = Setting.getBounds(nickNameField);
        sexLabel.setLayoutParams(Setting.createLayoutParams(titleBounds.left, nickBounds.bottom, Setting.labelWidth, nickBounds.height));
        // The selector starts right of the labelWidth-wide sex label and is narrowed by
        // selectorInset.
        sexSelector.setLayoutParams(new AbsoluteLayout.LayoutParams(titleBounds.width - Setting.selectorInset, titleBounds.height,
                titleBounds.left + Setting.labelWidth, nickBounds.bottom));

        ViewBounds sexBounds = Setting.getBounds(sexSelector);
        birthdayField.relayout(Setting.createLayoutParams(titleBounds.left, sexBounds.bottom, titleBounds.width, titleBounds.height));

        ViewBounds birthdayBounds = Setting.getBounds(birthdayField);
        memoField.updateLayout(Setting.createLayoutParams(titleBounds.left, birthdayBounds.bottom, titleBounds.width, titleBounds.height));

        ViewBounds memoBounds = Setting.getBounds(memoField);
        emailField.updateLayout(Setting.createLayoutParams(titleBounds.left, memoBounds.bottom, titleBounds.width,
                titleBounds.height));

        ViewBounds emailBounds = Setting.getBounds(emailField);
        weixinField.updateLayout(Setting.createLayoutParams(titleBounds.left, emailBounds.bottom, titleBounds.width, titleBounds.height));

        ViewBounds weixinBounds = Setting.getBounds(weixinField);
        alipayField.updateLayout(Setting.createLayoutParams(titleBounds.left, weixinBounds.bottom, titleBounds.width, titleBounds.height));

        ViewBounds alipayBounds = Setting.getBounds(alipayField);
        verifyField.updateLayout(Setting.createLayoutParams(titleBounds.left, alipayBounds.bottom, titleBounds.width - Setting.verifyLayoutInset, titleBounds.height));

        ViewBounds verifyBounds = Setting.getBounds(verifyField);
        // The code box sits against the verify field's right edge, moved down by gap and shortened
        // by edgeInset.
        verifyCodeText.setLayoutParams(Setting.createLayoutParams(verifyBounds.right, verifyBounds.top + Setting.gap,
                Setting.verifyCodeWidth, titleBounds.height - Setting.edgeInset));

        ViewBounds confirmBounds = Setting.getBounds(confirmButton);
        ViewBounds cancelBounds = Setting.getBounds(cancelButton);
        // Centres the button pair: with width 600, two 100-wide buttons and gap 10, confirm goes
        // to x = (600 - 210) / 2 = 195 and cancel to 305, leaving 195 on each side; an odd
        // remainder is dropped by integer division.
        confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmBounds.width, confirmBounds.height,
                (layoutParams.width - confirmBounds.width - cancelBounds.width - Setting.gap) / 2, confirmBounds.top));

        // Bounds are read again after the move so that cancel is placed from confirm's new right
        // edge and not its old one.
        confirmBounds = Setting.getBounds(confirmButton);
        cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBounds.width, confirmBounds.height,
                confirmBounds.right + Setting.gap, confirmBounds.top));

        // The tips area takes all the height left below the buttons.
        tipsText.setLayoutParams(Setting.createLayoutParams(0, confirmBounds.bottom, layoutParams.width, layoutParams.height - confirmBounds.bottom));
    }

    /**
     * 初始化用户信息窗体实例。
     */
    public UserInfoView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;

        setLayoutParams(layoutParams);

        // 初始化变量
        this.sexOptions = new String[]{context.getString(R.string.Sir), context.getString(R.string.Miss)};

        // 标题
        this.titleText = Setting.addTextView(context, this, context.getString(R.string.InfomationUpdate), Setting.gap, 0, layoutParams.width - Setting.edgeInset, Setting.titleHeight);
        this.titleText.setGravity(Gravity.CENTER);
        this.titleText.setTextColor(Color.BLACK);
        this.titleText.setTextSize(Setting.scaleTextSize(20));

        // 登录名
        ViewBounds titleBounds = Setting.getBounds(this.titleText);
        // Shows Setting.currentUserName with editing turned off; submitInfo still reads this field
        // and sends it as the user value.
        this.userNameField = Setting.addEditField(context, this, context.getString(R.string.UserNameDesc), Setting.currentUserName, "", Setting.labelWidth, Setting.gap, titleBounds.bottom, layoutParams.width - Setting.edgeInset, 0);
        this.userNameField.setEditEnabled(false);

        // 昵称
        this.nickNameField = Setting.addEditField(context, this, context.getString(R.string.NickNameDesc), "", context.getString(R.string.NickNameHint), Setting.labelWidth, titleBounds.left, titleBounds.bottom, titleBounds.width, titleBounds.height);
        // setFilters replaces the field's filter array, so after this the nickname's only input
        // limit is 20 characters.
        this.nickNameField.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(20)});

        // 性别
        ViewBounds nickNameBounds = Setting.getBounds(this.nickNameField);
        this.sexLabel = Setting.addTextView(context, this, context.getString(R.string.SexDesc), titleBounds.left, nickNameBounds.bottom, Setting.labelWidth, nickNameBounds.height);
        this.sexLabel.setTextColor(Color.BLACK);

        this.sexSelector = Setting.addCheckBoxGroup(context, this, titleBounds.left + Setting.labelWidth, nickNameBounds.bottom, titleBounds.width - Setting.selectorInset, titleBounds.height);

        // Read before the listener is set; the birthday row is placed at this selector's bottom.
        ViewBounds sexNumBounds = Setting.getBounds(this.sexSelector);
        this.sexSelector.setListener(new EventPool().new EventListener() {
            @Override
            public void onEvent(EventPool.OperateEvent event) {
            }
        });

        this.sexOptionMap = new NoSortHashtable();
        this.sexOptionMap.put(context.getString(R.string.Sir), context.getString(R.string.Sir));
        this.sexOptionMap.put(context.getString(R.string.Miss), context.getString(R.string.Miss));
        // The Sir label is the initial selection.
        this.sexSelector.populate(this.sexOptionMap, context.getString(R.string.Sir), true, false);

        // 生日
        this.birthdayField = Setting.addDateInputRow(context, this, context.getString(R.string.BirthdayDesc), "", context.getString(R.string.BirthdayHint), Setting.labelWidth, titleBounds.left, sexNumBounds.bottom, titleBounds.width, titleBounds.height);
        // Typing is turned off, yet submitInfo still rejects an empty birthday.
        this.birthdayField.setInputEnabled(false);
        this.birthdayField.getLabel().setSingleLine();

        // 座右铭
        ViewBounds birthdayBounds = Setting.getBounds(this.birthdayField);
        this.memoField = Setting.addEditField(context, this, context.getString(R.string.MemoDesc), "", context.getString(R.string.MemoHint), Setting.labelWidth, titleBounds.left, birthdayBounds.bottom, titleBounds.width, titleBounds.height);
        ViewBounds memoBounds = Setting.getBounds(this.memoField);
        this.memoField.getEditText().setFilters(new InputFilter[]{new MaxLengthFilter(100)});

        // 邮箱
        this.emailField = Setting.addEditField(context, this, context.getString(R.string.EmailDesc), "", context.getString(R.string.EmailHint), Setting.labelWidth, titleBounds.left, memoBounds.bottom, titleBounds.width, titleBounds.height);
        ViewBounds emailBounds = Setting.getBounds(this.emailField);

        // 微信
        this.weixinField = Setting.addEditField(context, this, context.getString(R.string.WeiXin), "", context.getString(R.string.BandWeiXin), Setting.labelWidth, titleBounds.left, emailBounds.bottom, titleBounds.width, titleBounds.height);
        ViewBounds weixinBounds = Setting.getBounds(this.weixinField);

        // 支付宝
        this.alipayField = Setting.addEditField(context, this, context.getString(R.string.AliPay), "", context.getString(R.string.BandAlipay), Setting.labelWidth, titleBounds.left, weixinBounds.bottom, titleBounds.width, titleBounds.height);
        ViewBounds alipayBounds = Setting.getBounds(this.alipayField);

        // 验证码
        this.verifyField = Setting.addEditField(context, this, context.getString(R.string.InputVerifyDesc), "", context.getString(R.string.InputVerifyHint), Setting.labelWidth, titleBounds.left, alipayBounds.bottom, titleBounds.width - Setting.verifyFieldInset, titleBounds.height);
        // The phone input type brings up a numeric keypad for entering the digit code.
        this.verifyField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        ViewBounds verifyBounds = Setting.getBounds(this.verifyField);

        this.verifyCodeText = Setting.addTextView(context, this, "", verifyBounds.right, verifyBounds.top + Setting.gap, Setting.verifyCodeWidth, titleBounds.height - Setting.edgeInset);
        this.verifyCodeText.setTextColor(Color.parseColor("#3585AC"));
        this.verifyCodeText.setBackgroundResource(R.drawable.bg_comm_btn_green);
        this.verifyCodeText.setTextSize(Setting.scaleTextSize(12));
        this.verifyCodeText.setGravity(Gravity.CENTER);
        // These six digits are shown only briefly, because resetFields at the end of the
        // constructor replaces them with Setting.generateVerifyCode().
        this.verifyCodeText.setText(Setting.randomDigits(6));
        this.verifyCodeText.setVisibility(View.VISIBLE);

        // 确认按钮
        this.confirmButton = Setting.addButton(context, this, R.drawable.btn_save, context.getString(R.string.Confirm), Setting.gap, verifyBounds.bottom + Setting.edgeInset);
        ViewBounds confirmBounds = Setting.getBounds(this.confirmButton);
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoView.this.submitInfo();
            }
        });

        // 取消按钮
        this.cancelButton = Setting.addButton(context, this, R.drawable.btn_close, context.getString(R.string.Cancel), Setting.gap + confirmBounds.width, confirmBounds.top);
        ViewBounds cancelBounds = Setting.getBounds(this.cancelButton);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through Setting.closeWindow with the tapped view; nothing is submitted.
                Setting.closeWindow(context, v);
            }
        });

        // 找出中间点
        this.confirmButton.setLayoutParams(new AbsoluteLayout.LayoutParams(confirmBounds.width, confirmBounds.height,
                (layoutParams.width - confirmBounds.width - cancelBounds.width - Setting.gap) / 2, confirmBounds.top));

        confirmBounds = Setting.getBounds(this.confirmButton);
        this.cancelButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cancelBounds.width, confirmBounds.height,
                confirmBounds.right + Setting.gap, confirmBounds.top));

        // 提示信息
        this.tipsText = Setting.addTextView(context, this, "", 0, confirmBounds.bottom, layoutParams.width, layoutParams.height - confirmBounds.bottom);
        this.tipsText.setGravity(Gravity.LEFT);
        this.tipsText.setTextColor(Color.BLACK);
        this.tipsText.setPadding(Setting.gap, 0, 10, 0);
        this.tipsText.setTextSize(Setting.scaleTextSize(14));
        this.tipsText.setText(context.getString(R.string.RegistInfo));
        // The registration tips start hidden and take no space.
        this.tipsText.setVisibility(View.GONE);

        // 创建提交加载器
        this.updateTipsView = new AjaxLoader(context, context.getString(R.string.UpdateInfoTips));
        // submitInfo passes the URL to this loader, and the reply reaches the listener below.
        this.updateTipsView.setListener(new EventPool().new EventListener() {
            @Override
            public void onEvent(EventPool.OperateEvent event) {
                // A reply of "<title>cmd:1</title>" becomes "cmd:1" here; any reply without the
                // "cmd:" prefix shows a failure toast and goes no further.
                String responseText = event.getResult().toString().replace("<title>", "").replace("</title>", "");
                if (!responseText.startsWith("cmd:")) {
                    Setting.showToast(context, context.getString(R.string.UpdateInfoFailure));
                    return;
                }
                // Dropping the 4-character prefix turns "cmd:1" into "1".
                handleUpdateResult(responseText.substring(4));
            }
        });

        // 重置字段并加载用户信息
        resetFields();
        loadUserInfo();
    }

    private void handleUpdateResult(String commandText) {
        // Only the exact text "1" counts as success; "0", "1 " or an empty remainder take the
        // failure path.
        if (commandText.equals("1")) {
            String nickNameTrimmed = this.nickNameField.getText().trim();
            Setting.getUserInfo(this.context).setNickName(nickNameTrimmed);
            // The trimmed nickname is stored both on the user-info object and in
            // Setting.currentNickName, which the toast format below reads.
            Setting.currentNickName = nickNameTrimmed;

            String diaplayRow = String.format(this.context.getString(R.string.UpdateInfoSuccess), new Object[]{Setting.currentNickName});
            Setting.showToast(this.context, diaplayRow);

            try {
                // The instance is checked for null again before each refresh, and any exception
                // from these calls is swallowed, so close() is still reached.
                if (Launcher.getInstance(this.context) != null) {
                    Launcher.getInstance(this.context).refreshUserInfo();
                }
                if (Launcher.getInstance(this.context) != null) {
                    Launcher.getInstance(this.context).refreshUserState();
                }
                if (Launcher.getInstance(this.context) != null) {
                    Launcher.getInstance(this.context).refreshUserMenu();
                }
                if (Launcher.getInstance(this.context) != null) {
                    Launcher.getInstance(this.context).refreshPanel(2);
                }
            } catch (Exception e) {
            }

            // The view closes only on success; on failure the form stays open with the code
            // cleared.
            close();
            return;
        }
        // Failure regenerates the code and clears the typed entry, so the user must read and type
        // a new one.
        resetFields();
        Setting.showToast(this.context, this.context.getString(R.string.UpdateInfoFailure));
    }

    final void submitInfo() {
        String userCode = this.userNameField.getText().trim();
        String nickName = this.nickNameField.getText().trim();
        String receivalStr = this.birthdayField.getInputText().trim();
        String aderSgin = this.memoField.getText().trim();
        String emailName = this.emailField.getText().trim();
        String weiXin = this.weixinField.getText().trim();
        String alipay = this.alipayField.getText().trim();
        // Both sides are lowercased with the default locale, so the comparison ignores case.
        String authCode = this.verifyField.getText().trim().toLowerCase(Locale.getDefault());
        String verifyStr = this.verifyCodeText.getText().toString().trim().toLowerCase(Locale.getDefault());
        // The sex value sent is the first checked item of the selector.
        String sex = this.sexSelector.getCheckedItems().itemAt(0).toString();

        // Checked before anything else; an empty displayed code is rejected even when the entry is
        // also empty, and this is the only check that regenerates the code.
        if (!authCode.equals(verifyStr) || verifyStr.equals("")) {
            Setting.showToast(this.context, this.context.getString(R.string.VerifyIsNeed));
            resetFields();
            return;
        }
        if (nickName.equals("")) {
            Setting.showToast(this.context, this.context.getString(R.string.NickIsNeed));
            return;
        }
        if (emailName.equals("")) {
            Setting.showToast(this.context, this.context.getString(R.string.EmailIsNeed));
            return;
        }
        // An email without "@" gets a fixed mail domain appended, so "12345" is sent as "12345"
        // followed by that domain.
        if (!emailName.contains("@")) {
            emailName += "@qq.com";
        }
        // Checks run in this order: nickname, email, birthday, memo; the user, weixin and alipay
        // values are sent without any checks.
        if (Setting.hasUnsafeChar(nickName)) {
            Setting.showToast(this.context, this.context.getString(R.string.NickHasSpecChar));
            return;
        }
        if (receivalStr.equals("")) {
            Setting.showToast(this.context, this.context.getString(R.string.BirthdayIsNeed));
            return;
        }
        if (Setting.hasUnsafeChar(receivalStr)) {
            Setting.showToast(this.context, this.context.getString(R.string.BirthdayHasSpecChar));
            return;
        }
        if (aderSgin.equals("")) {
            Setting.showToast(this.context, this.context.getString(R.string.MemoIsNeed));
            return;
        }
        if (Setting.hasUnsafeChar(aderSgin)) {
            Setting.showToast(this.context, this.context.getString(R.string.MemoHasSpecChar));
            return;
        }

        String password = !TextUtils.isEmpty(Setting.getCurrentUser().Password) ?
                UrlEncoder.encode(Base642.encode(Setting.getCurrentUser().Password.getBytes())) : "";
        // Each field value is URL-encoded before it is joined into the query; the server reply
        // arrives in the updateTipsView listener.
        String url = Setting.serverUrl + "Tools/UpdateInfomation.aspx?mobile=" + UrlEncoder.encode(Setting.getMobile(this.context)) +
                "&email=" + UrlEncoder.encode(emailName) + "&user=" + UrlEncoder.encode(userCode) +
                "&pass=" + password + "&sex=" + UrlEncoder.encode(sex) + "&nick=" + UrlEncoder.encode(nickName) +
                "&birth=" + UrlEncoder.encode(receivalStr) + "&intro=" + UrlEncoder.encode(aderSgin) +
                "&sysinfo=" + UrlEncoder.encode(Setting.getSystemInfo(this.context)) + "&weixin=" +
                UrlEncoder.encode(weiXin) + "&alipay=" + UrlEncoder.encode(alipay);
        this.updateTipsView.fetchUrl(url);
    }

    private void resetFields() {
        // Runs at construction, after a code mismatch and after a failed update, giving each
        // attempt a new code and an empty entry.
        this.verifyCodeText.setText(Setting.generateVerifyCode());
        this.verifyField.setText("");
    }

    private void loadUserInfo() {
        // Reads Setting.currentUserName at call time, not a value saved when the view was built.
        fetchUserInfo(this.context, Setting.currentUserName);
    }

    public void fetchUserInfo(Context context, String userName) {
        // A null or empty name sends no request, so the fields keep their blank defaults.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("UserName", userName);
        options.put("isNew", true);
        options.put("FingerPrint", UserInfo.getFingerPrint(userName));
        // Sends the name, isNew=true and a fingerprint derived from the name; the XmlDom reply is
        // handed to UserInfoCallback together with this view and the context.
        NetworkUtils.request(context, ApiUrls.userInfoUrl(), options, XmlDom.class, true, true, new UserInfoCallback(this, context));
    }
}
