/*
 * Builds a read-only information tile from an inflated layout. It fills device, storage and
 * hardware text from ToolHelper, shows one of three membership or login states, adds a version
 * line and adds a channel text whose pieces each get their own click span. The constructor fixes
 * the order: views are looked up first, then filled, then the listener is attached, and only then
 * is the inflated root added as this tile's single child. applyLayout later records the new bounds
 * and resizes that root to the full width and height at offset 0,0.
 */
package com.velraNia;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.miraria.mobiletool.Setting.SystemStyle;
import com.miraria.mobiletool.StringUtils2;

public class AboutUsView extends BaseTileView {

    /**
     * Root of the inflated about-us layout; every widget field below is looked up inside it, and
     * it is the only child added to this tile.
     */
    private View rootView;
    private TextView baseInfoText;
    private TextView storageInfoText;
    private TextView storageLabelText;
    private TextView equipmentInfoText;
    /**
     * Container shown in the member and logged-out cases; it is hidden in favour of
     * noActivationText in the lower-membership case.
     */
    private RelativeLayout activationLayout;
    private TextView noActivationText;
    private TextView activationText;
    private TextView suggestText;
    private TextView clickMoreText;
    private TextView uidTipText;
    private TextView explainText;
    Context context;
    // the same context, under the name ShowCircleClickListener reads
    Context context16;

    @Override
    public void applyLayout(AbsoluteLayout.LayoutParams layoutParams) {
        bounds = Setting.toBounds(layoutParams);
        // The child is pinned at 0,0 with the tile's full size, so the inflated layout keeps
        // filling the tile after each resize.
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    public AboutUsView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);

        this.context = context;
        this.context16 = context;

        setLayoutParams(layoutParams);

        // initViews must run first, because fillInfo and setupListeners dereference the fields it
        // assigns and would throw NullPointerException otherwise.
        initViews();
        fillInfo();
        setupListeners();

        addView(rootView);
    }

    private void setupListeners() {
        // Only clickMoreText gets a plain click listener; every other interactive part of this
        // tile is a span set while filling the texts.
        clickMoreText.setOnClickListener(new ShowCircleClickListener(this));
    }

    private void fillInfo() {
        // 存储信息
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Only the label depends on whether external storage is mounted; the figures below are
            // filled the same way in both cases.
            storageLabelText.setText(context.getString(R.string.phone_storage_info_content));
        } else {
            storageLabelText.setText(context.getString(R.string.phone_storage_info_content2));
        }
        storageInfoText.setText(ToolHelper.getMemoryAndStorageInfo(context));

        // 基本信息
        baseInfoText.setText(ToolHelper.getDeviceInfo(context));
        // 设备信息
        String hardwareInfo = ToolHelper.getHardwareInfo(context);
        equipmentInfoText.setText(hardwareInfo);

        // 激活状态
        if (Setting.memberExpireDate() && Setting.getUserInfo(context).MemberType < 4) {
            activationLayout.setVisibility(View.GONE);
            noActivationText.setVisibility(View.VISIBLE);

            // Here the headline becomes an upgrade link and the change-user text a login link,
            // while the nickname stays plain.
            setActivationText(noActivationText, context.getString(R.string.activation_tips),
                    Setting.getUserInfo(context).NickName, context.getString(R.string.change_user));

        } else {
            activationLayout.setVisibility(View.VISIBLE);
            noActivationText.setVisibility(View.GONE);

            // Reached either when memberExpireDate() is true with MemberType 4 or higher, or when
            // it is false.
            if (Setting.memberExpireDate()) {
                setNickNameText(activationText, context.getString(R.string.activation),
                        Setting.getUserInfo(context).NickName, context.getString(R.string.change_user));

            } else {
                setLinkText(activationText, context.getString(R.string.click_to_login));
            }
        }

        // The UID line is filled with the user's ID only in the memberExpireDate() case; otherwise
        // it is removed from the layout with GONE.
        if (Setting.memberExpireDate()) {
            uidTipText.setText(String.format(context.getString(
                    R.string.uid_tip), Setting.getUserInfo(context).ID));
        } else {
            uidTipText.setVisibility(View.GONE);
        }

        String systemStieWindow = "";
        // "5" is used when the config has no stored value; StringUtils2.toInt turns the stored
        // text into the number passed to SystemStyle.fromValue.
        int styleSelectWindow = StringUtils2.toInt(
                Setting.readConfig(context, "SystemStyleWindow", "5"));
        // A value that matches none of the five styles leaves the name empty, so the version text
        // gets an empty style slot; Windows10 and DefaultWindow both produce the same label.
        if (SystemStyle.fromValue(styleSelectWindow) == SystemStyle.Windows7) {
            systemStieWindow = "Windows7";
        } else if (SystemStyle.fromValue(styleSelectWindow) == SystemStyle.Vista) {
            systemStieWindow = "Windows Vista";
        } else if (SystemStyle.fromValue(styleSelectWindow) == SystemStyle.XP) {
            systemStieWindow = "Windows XP";
        } else if (SystemStyle.fromValue(styleSelectWindow) ==
                SystemStyle.Windows10) {
            systemStieWindow = "Windows10";
        } else if (SystemStyle.fromValue(styleSelectWindow) ==
                SystemStyle.DefaultWindow) {
            systemStieWindow = "Windows10";
        }

        // The format arguments go in this order: style name, Setting.appVersion, then the version
        // detail.
        explainText.setText(String.format(
                context.getString(R.string.mobile_version_describe), systemStieWindow,
                Setting.appVersion, Setting.getVersionDetail(context)));

        setupAgreementText();
    }

    /**
     * 配置交流渠道文本并设置链接
     */
    private void setupAgreementText() {
        // The eight strings are joined in this exact order, and every span offset below is a
        // length of a prefix of that same order, so reordering or changing a piece means changing
        // the offsets with it.
        String communionRoom = context.getString(R.string.communion_room);
        String qqroom = context.getString(R.string.abort_info_qqroom);
        String abortInfo2 = context.getString(R.string.abort_info2);
        String qqNum = context.getString(R.string.abort_info_qq);
        String abortInfo3 = context.getString(R.string.abort_info3);
        String wechat = context.getString(R.string.abort_info_wechat);
        String abortInfo4 = context.getString(R.string.abort_info4);
        String xinlang = context.getString(R.string.abort_info_xinlang);

        String fullText = communionRoom + qqroom + abortInfo2 + qqNum + abortInfo3 + wechat + abortInfo4
                + xinlang;

        SpannableString ss = new SpannableString(fullText);

        // Each span runs from the length of the text before a piece to that length plus the
        // piece's own length; with a 4-character communionRoom and a 6-character qqroom, this span
        // covers indexes 4 to 10.
        ss.setSpan(new ClickableLinkSpan(this, qqroom),
                communionRoom.length(),
                (communionRoom + qqroom).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ss.setSpan(new LinkClickSpan(this, qqNum),
                (communionRoom + qqroom + abortInfo2).length(),
                (communionRoom + qqroom + abortInfo2 + qqNum).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Unlike the first two spans, the last two receive only this view and no text argument.
        ss.setSpan(new WeChatLinkSpan(this),
                (communionRoom + qqroom + abortInfo2 + qqNum + abortInfo3).length(),
                (communionRoom + qqroom + abortInfo2 + qqNum + abortInfo3 + wechat).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ss.setSpan(new WeiboLinkSpan(this),
                (communionRoom + qqroom + abortInfo2 + qqNum + abortInfo3 + wechat + abortInfo4).length(),
                (communionRoom + qqroom + abortInfo2 + qqNum + abortInfo3 + wechat + abortInfo4 + xinlang).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        suggestText.setText(ss);
        // LinkMovementMethod routes touches on the text to its clickable spans; without it the
        // spans would be drawn but taps would not reach them.
        suggestText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置可点击文字
     */
    private void setLinkText(TextView txt, String content) {
        SpannableString ss = new SpannableString(content);
        LoginLinkSpan loginLinkSpan = new LoginLinkSpan(this);
        // The span covers the whole string, so a tap anywhere on the text reaches LoginLinkSpan.
        ss.setSpan(loginLinkSpan, 0, content.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txt.setText(ss);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setNickNameText(TextView txt, String headline, String nickName,
                                 String clickContent) {
        // Builds "headline\n" + nickname label + nickname + three spaces + click text; with the
        // headline "A", firstLine is 2 characters long and the nickname part starts at index 2.
        String firstLine = headline + "\n";
        String nick = context.getString(R.string.nick_name) + nickName + "   ";
        String withNick = firstLine + nick;
        String fullText = withNick + clickContent;
        SpannableString ss = new SpannableString(fullText);
        LoginLinkSpanAndClose loginLinkSpanAndClose = new LoginLinkSpanAndClose(
                this);
        // Only the trailing click text is clickable; the headline and the nickname stay plain.
        ss.setSpan(loginLinkSpanAndClose, withNick.length(), fullText.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txt.setText(ss);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the same text layout as setNickNameText but attaches two spans instead of one.
     */
    private void setActivationText(TextView txt, String headline, String nickName,
                                   String clickContent) {
        String firstLine = headline + "\n";
        String nick = context.getString(R.string.nick_name) + nickName + "   ";
        String withNick = firstLine + nick;
        String fullText = withNick + clickContent;
        SpannableString ss = new SpannableString(fullText);
        UpgradeClickSpan upgradeClickSpan = new UpgradeClickSpan(this);
        // This span covers the headline together with its newline, from 0 to firstLine.length().
        ss.setSpan(upgradeClickSpan, 0, firstLine.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        LoginClickableSpan loginClickableSpan = new LoginClickableSpan(this);
        ss.setSpan(loginClickableSpan, withNick.length(), fullText.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txt.setText(ss);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initViews() {
        // The layout is inflated without a parent, so the XML root's layout_ attributes are not
        // applied; applyLayout assigns explicit params later.
        rootView = View.inflate(context, R.layout.about_us_layout, null);

        // 基本信息内容
        baseInfoText = (TextView) rootView.findViewById(R.id.tv_phone_base_content);

        // 存储信息内容
        storageInfoText = (TextView) rootView.findViewById(R.id.tv_phone_storage_content);

        // 存储描述
        storageLabelText = (TextView) rootView.findViewById(R.id.tv_phone_storage);

        // 设备信息内容
        equipmentInfoText = (TextView) rootView.findViewById(R.id.tv_phone_equipment_content);

        // 未激活内容
        noActivationText = (TextView) rootView.findViewById(R.id.tv_no_activation);

        // 激活内容
        activationText = (TextView) rootView.findViewById(R.id.tv_activation);

        // 更多
        clickMoreText = (TextView) rootView.findViewById(R.id.tv_click_more);

        // 会员
        activationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_activation);

        // 交流渠道
        suggestText = (TextView) rootView.findViewById(R.id.tv_suggest);

        // uid
        uidTipText = (TextView) rootView.findViewById(R.id.tv_uidtip);

        // 版本功能说明
        explainText = (TextView) rootView.findViewById(R.id.tv_explain);
    }
}
