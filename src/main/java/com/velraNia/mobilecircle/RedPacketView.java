/*
 * Tile view for composing and sending a red packet of beans, in one of three modes chosen by
 * redType. Construction inflates the layout, adapts labels and visibility to the mode, and binds
 * five listener objects, each holding a back reference to this view. The two text watchers and the
 * send listener read and write this view's package-private fields (count, redType, the inputs and
 * the total label) directly. On send, sendRedPacket derives the request values, shows a loading
 * dialog and calls MobileApi with a RedBagSendCallback. onInit needs two close attempts, and the
 * second one releases the widgets.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.QQBaseInfo;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.Setting;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

public class RedPacketView extends BaseTileView {

    /**
     * The listener classes reach this through their back reference for string lookups, launcher
     * access and API calls.
     */
    Context context;
    /**
     * 红包类类型
     */
    int redType = 1;
    /**
     * 发送消息
     */
    String message = "";
    /**
     * 红包个数
     */
    int count = 1;
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    private String userName;
    /**
     * This is optional; when it is null, sendRedPacket sends an empty string as the group id.
     */
    QQBaseInfo qqInfo;
    private View contentView;
    /**
     * These are package-private so the watchers and SendClickListener can parse them directly.
     */
    EditText numberInput,beanInput;
    /**
     * Only the two text watchers write this label; it holds the computed bean total.
     */
    TextView beanNumView;
    Button sendButton;
    /**
     * Created on the first send and reused on later sends; onInit dismisses it and drops the
     * reference.
     */
    LoadingDialog2 loadingDialog;
    private EditText messageInput;
    private TextView beanLabelView,recoveryView,needCoinsView,tipView,titleView;
    private RelativeLayout numberLayout;

    /**
     * Leaves redType at its default of 1 and qqInfo null, so the view opens in type 1 mode with no
     * group id.
     */
    public RedPacketView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setEnabledFlag(true);
        setLayoutParams(layoutParams);
        // initViews creates contentView, so it must run before addView.
        initViews();
        addView(contentView);
    }

    public RedPacketView(Context context, AbsoluteLayout.LayoutParams layoutParams,int redType, QQBaseInfo qqInfo) {
        super(context);
        this.context = context;
        this.qqInfo = qqInfo;
        setEnabledFlag(true);
        this.redType = redType;
        setLayoutParams(layoutParams);
        // initViews picks labels and visibility from redType, so it must run after the assignment
        // above.
        initViews();
        addView(contentView);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        // Keeps bounds in step with the new layout params and sizes the content to fill the tile
        // from its top-left corner.
        bounds = Setting.toBounds(layoutParams);
        contentView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    private void initViews(){
        contentView = LinearLayout.inflate(context, R.layout.red_packet_layout, null);
        numberInput = (EditText) contentView.findViewById(R.id.et_number_input);
        recoveryView = (TextView) contentView.findViewById(R.id.tv_redbag_recovery);
        beanInput = (EditText) contentView.findViewById(R.id.et_bean_input);
        beanNumView = (TextView) contentView.findViewById(R.id.tv_bean_num);
        sendButton = (Button) contentView.findViewById(R.id.btn_send_red_packet);
        needCoinsView = (TextView) contentView.findViewById(R.id.need_coins);
        tipView = (TextView) contentView.findViewById(R.id.tv_tip);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageInput = (EditText) contentView.findViewById(R.id.et_message);
        beanLabelView = (TextView) contentView.findViewById(R.id.tv_bean);
        numberLayout = (RelativeLayout) contentView.findViewById(R.id.rl_redpacket_num);
        // Type 1 shows the tip and hides the message field, while types 2 and 3 do the reverse.
        // Any other value keeps the inflated layout's defaults.
        if(1 == redType){
            tipView.setVisibility(VISIBLE);
            messageInput.setVisibility(GONE);
            beanLabelView.setText(context.getString(R.string.red_packets_number));
            sendButton.setText(context.getString(R.string.red_packets_order_fans));
            titleView.setText(context.getString(R.string.red_packets_name));
        }else if(3 == redType || 2 == redType){
            tipView.setVisibility(GONE);
            messageInput.setVisibility(VISIBLE);
            beanLabelView.setText(context.getString(R.string.magicbean));
            sendButton.setText(context.getString(R.string.send_red_packet));
            titleView.setText(context.getString(R.string.send_red_packet));
        }
        // INVISIBLE rather than GONE hides the count row for type 2 but keeps its space, so the
        // rows below stay in place.
        if(2 == redType){
            numberLayout.setVisibility(View.INVISIBLE);
        }else{
            numberLayout.setVisibility(View.VISIBLE);
        }
        beanInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        numberInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        numberInput.setGravity(Gravity.RIGHT);
        // The user info is read once here. If it is null, userName is never assigned and
        // sendRedPacket passes null as the user name.
        userInfo = Setting.getUserInfo(context);
        //监听事件处理
        bindListeners();
    }

    /**
     * Every listener receives this same view, so they all work on its shared fields rather than on
     * copies.
     */
    private void bindListeners() {
        //红包说明
        recoveryView.setOnClickListener(new RedPacketAboutListener(this));
        //获取魔豆
        needCoinsView.setOnClickListener(new RedPacketRulesListener(this));
        //提交操作
        sendButton.setOnClickListener(new SendClickListener(this));
        //个数输入框监听
        numberInput.addTextChangedListener(new RedCountWatcher(this));
        //魔豆输入框监听
        beanInput.addTextChangedListener(new RedBeanWatcher(this));
    }
    /**
     * 发送红包接口
     */
    final void sendRedPacket(){
        //个数
        if(2 == redType){
            // Type 2 always sends exactly one packet, whatever the hidden number field holds.
            count = 1;
        }else{
            count = StringUtils2.toInt(numberInput.getText().toString().trim());
        }
        //魔豆
        int singleBean = StringUtils2.toInt(beanInput.getText().toString().trim());
        // Type 1 means the entered amount is per packet and is multiplied into a total here; for
        // example, redType 1 with 4 packets of 10 beans sends 40 with type 1. For redType 3, type
        // 0 means the entered amount is sent as the total.
        int type = 0;
        if(1 == redType || 2 == redType){
            type = 1;
            singleBean *= count;
        }else{
            type = 0;
        }
        //类型3且多于一个红包时，魔豆总数须大于个数的两倍
        if(3 == redType && singleBean <= count*2 && count != 1){
            // For example, 4 packets need at least 9 beans, so 8 beans is rejected with this toast
            // and nothing is sent. A single packet skips the check.
            ToastUtils.showLongRes(R.string.qq_redbag_rule);
            return;
        }
        if(userInfo != null){
            userName = userInfo.UserName;
        }
        if(3 == redType || 2 == redType){
            // Only types 2 and 3 show the message field, so type 1 always sends an empty message.
            message = messageInput.getText().toString().trim();
        }else{
            message = "";
        }
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog2();
        }
        // The dialog stays open after this method returns; RedBagSendCallback is given this view,
        // through which the dialog is reachable.
        loadingDialog.show(context, true);
        MobileApi.sendRedPacketToGroup(context, userName, count, singleBean, message, type, redType,
                qqInfo == null ? "" : qqInfo.getId(),
                new RedBagSendCallback(this));

    }

    @Override
    public void onInit()// 组件关闭时执行的事件操作函数
    {
        // The first close attempt only shows the press-again toast and sets selected. The next
        // attempt closes the window and drops the widget and dialog references.
        if (selected) {
            closeWindow();
            contentView = null;
            numberInput = null;
            beanInput = null;
            beanNumView = null;
            sendButton = null;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            needCoinsView = null;
            tipView = null;
            messageInput = null;
            titleView = null;
            numberLayout = null;
            beanLabelView = null;
            recoveryView = null;
        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }

    @Override
    public void onOpened() {
        super.onOpened();
        //完成发红包任务
        if (MobileApi.isFlagOff(context, "SendRedPacket")) {
            // This line reads the user name through com.velraNia.Setting, while the rest of the
            // view uses the imported com.ixrinix.Setting.
            MobileApi.runTask(context, com.velraNia.Setting.getUserInfo(context).UserName, "SendRedPacket");
        }
    }

    ResultCallback2 sendCallback;
    public void setSendCallback(ResultCallback2 sendCallback){
        this.sendCallback = sendCallback;
    }
}
