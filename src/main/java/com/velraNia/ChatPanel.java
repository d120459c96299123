/*
 * Runs one chat window on the launcher desktop, for either a single user (QQUserInfo) or a group
 * (QQGroupListInfo), and isGroupChat decides most branches. The constructor places the header, two
 * button rows, the side member list and the input box by chaining each view's position off the
 * bounds of the view placed before it, and updateLayout repeats the same chain when the panel is
 * resized. loadMessages creates the message ListView once and loads stored history on a background
 * executor, while ChatHandler appends incoming messages on the UI thread and may read them aloud.
 * Outgoing text and files go through createMessage, which stores the message locally and updates
 * the list before sending it over MIMC. Spoken output runs in fixed-size chunks driven by
 * SynthesizerPlayer callbacks. destroy must run when the window closes: it unregisters the
 * broadcast receiver, releases the recorder and detaches the handler.
 */
package com.velraNia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.velraNia.control.AudioRecorder;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.control.RecordButton;
import com.velraNia.control.WebPanel;
import com.velraNia.launcher.Launcher;
import com.velraNia.launcher.QQMsg;
import com.velraNia.launcher.QQMsgDao;
import com.velraNia.launcher.callback.ChatMsgAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.view.MyEditTextEx;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.ixrinix.VoiceDefaults;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledTextView;
import com.miraria.data.RoomMembersInfo;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.Setting.ViewBounds;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;
import com.xiaomi.mimc.MIMCUser;
import com.velraNia.mobilecircle.chatface.FaceItem;
import com.velraNia.mobilecircle.chatface.FaceManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPanel extends BaseTileView implements View.OnClickListener, View.OnKeyListener, SynthesizerPlayerListener, RecognizerDialogListener, AudioRecorder.RecordListener {
    static Bitmap avatarBitmap;
    /**
     * Codes handled by ChatHandler. MSG_UPDATE_LIST rebinds the adapter and always jumps to the
     * last row, and MSG_NEW_MESSAGE carries a one-to-one message in its Bundle under the key
     * "QQMsg".
     */
    static int MSG_UPDATE_LIST = 1003;
    static int MSG_NEW_MESSAGE = 10;
    /**
     * Rebinds the list, scrolls only when the user is already near the bottom, and then records
     * the timestamp of the first message as the new oldest time.
     */
    static int MSG_REFRESH_LIST = 120;
    /**
     * One of the six broadcast actions the constructor registers messageReceiver for; it is public
     * so other code can send broadcasts this panel will receive.
     */
    public static String qqAction = "android.qq.action";

    private Bitmap chatBitmap;
    ByteArrayOutputStream messageBuffer;
    private AudioPanel audioPanel;
    FontSettingView fontPanel;
    private SynthesizerPlayer voicePlayer;
    private LinearLayout sidePanelLayout;
    /**
     * Set to null by every loadMessages call; createMessage builds the one-to-one sender id as the
     * own account, an underscore and this value.
     */
    String currentSessionId;
    ListView messageList;
    ChatMsgAdapter messageAdapter;
    /**
     * Position in messages of the message currently being read aloud; playNextVoice advances it by
     * one after each message finishes.
     */
    private int voiceIndex;
    RoomMembersInfo roomInfo;
    private RecognizerDialog recognizerDialog;
    MemberAdapter memberAdapter;
    /**
     * Full plain text of the message being spoken; playVoice cuts it into chunks, and onEnd
     * compares its length with the chunk index to decide whether more chunks remain.
     */
    private String pendingVoiceText;
    UserInfo friendInfo;
    UserInfo selfInfo;
    /**
     * voiceChunkIndex counts chunks already spoken of pendingVoiceText, and voiceChunkSize is the
     * chunk length in characters, so chunk n covers characters n*500 up to (n+1)*500.
     */
    private int voiceChunkIndex = 0;
    private int voiceChunkSize = 500;
    int touchState = 0;
    private String pendingText = "";
    float scrollOffset = 0.0F;
    /**
     * Current recording mode; setChatMode acts only when the mode changes, stopping a recording on
     * 2 and cancelling on 3, and resetState returns it to 1.
     */
    private int chatMode = 1;
    /**
     * Set true by the handler once recording has started (code 272) and false by resetState;
     * setChatMode(2) stops the recording only while it is true.
     */
    boolean loadingMembers = false;
    boolean flagS = false;
    boolean flagT = false;
    boolean autoScroll = true;
    /**
     * Group id or user account of the chat target, used as the key of the QqMainPanel.noSortTable
     * entry added in the constructor and removed in destroy.
     */
    private String chatTargetId = "";
    /**
     * "0" means no custom input color and an empty size means the default size of 13; both are
     * read from preferences in the constructor and in reloadTextStyle.
     */
    private String textColorSetting = "0";
    private String textSizeSetting = "";
    /**
     * Upper time bound for the next history query; it starts at Integer.MAX_VALUE and is lowered
     * to the earliest loaded timestamp after every load, so each query reaches further back.
     */
    long oldestMessageTime = 2147483647L;
    /**
     * Text written back into the input field when the handler receives code 20154.
     */
    public String draftInput = "";
    /**
     * Accounts consulted by isMemberAbsent when the group's gag mode is 1.
     */
    private List<QQUserInfo> onlineUsers = new ArrayList<>();
    boolean firstLoad = true;
    private Runnable sendRunnable = new RecordStartRunnable(this);
    private Runnable refreshRunnable = new InputFocusRunnable(this);
    private BroadcastReceiver messageReceiver = new ChatBroadcastReceiver(this);
    private View.OnTouchListener panelTouchListener = new PanelTouchListener(this);
    private View.OnTouchListener titleTouchListener = new TitleTouchListener(this);
    /**
     * memberPage is the page currently requested from the room member list, memberPageSize the
     * accounts per page, and hasMoreMembers is recomputed by loadMemberPage for each page.
     */
    int memberPage = 0;
    int memberPageSize = 20;
    boolean hasMoreMembers = false;
    /**
     * Staging buffer filled by parseUsersInfo; MemberAdapter.setMembers copies its entries and
     * then clears it, so it holds only beans not yet handed to the adapter.
     */
    List<RoomMembersInfo.DataBean.MembersBean> memberList = new ArrayList<>();
    Runnable loadRunnable = new MessageLoadRunnable(this);
    private Runnable pollRunnable = new DelayedRefreshRunnable(this);
    boolean loadingFlag = false;
    /**
     * True from the start of speech output until playNextVoice runs out of messages or
     * stopVoicePlay is called; while true, new messages are not read aloud and do not interrupt.
     */
    private boolean voicePlaying = false;
    String searchText = "";
    String lastText = "";
    String roomId;
    QQBaseInfo chatInfo;
    /**
     * Created in the constructor and set to null by destroy, so any call that posts to it after
     * destroy fails.
     */
    public ChatHandler uiHandler;
    private QQChatPanel chatCallback;
    /**
     * The same list object is passed to ChatMsgAdapter, so adding to it and calling setMessages is
     * how rows appear; destroy clears it and sets it to null.
     */
    List<QQMsg> messages;
    /**
     * Local message store: createMessage inserts into it to get an id, and loadHistory reads older
     * messages from it.
     */
    QQMsgDao messageStore;
    private int screenWidth;
    private MyImageView chatBgView;
    private ViewBounds chatBgSetting;
    private MyImageView avatarView;
    private ViewBounds avatarSetting;
    private TextView titleView;
    private ViewBounds titleSetting;
    private MyImageView statusIcon;
    private ViewBounds statusSetting;
    private MyImageView onlineIcon;
    private ViewBounds onlineSetting;
    private TextView subtitleView;
    private ImageLabelView videoButton;
    /**
     * Bounds of the last view placed in the top button row; each next button is positioned to its
     * right, and the divider and message area start below its bottom.
     */
    private ViewBounds lastSetting;
    RecordButton menuPanel;
    private ImageLabelView audioButton;
    AudioRecorder voiceRecognizer;
    private ImageLabelView robotButton;
    private ImageLabelView imageButton;
    private ImageLabelView fileButton;
    private ViewBounds addMemberSetting;
    private ImageLabelView addMemberButton;
    /**
     * Read from the "qqvoiceplay_flag" preference; while false, playVoice returns at once and
     * nothing is read aloud.
     */
    boolean voiceEnabled;
    ImageView voiceOpenButton;
    private ImageView settingButton;
    private ImageView dividerView;
    private ImageView rightPanelBg;
    private ViewBounds rightPanelSetting;
    private TextView refreshHeaderView;
    private ViewBounds refreshHeaderSetting;
    /**
     * Holds the member ListView for group chats; it is shown only when isGroupChat is true.
     */
    final SwipeRefreshLayout refreshLayout;
    ListView memberListView;
    private RelativeLayout roomPanel;
    private ImageView roomPicView;
    private TextView roomCountView;
    private TextView roomNameView;
    private TextView roomInRoomView;
    private ImageView separatorView;
    MyImageView rightAvatarView;
    private ImageView leftAvatarView;
    private TextView sendButton;
    private ViewBounds sendSetting;
    private TextView closeButton;
    private ViewBounds closeSetting;
    private MyEditTextEx inputField;
    private ViewBounds inputSetting;
    private ImageView inputDivider;
    private ViewBounds dividerSetting;
    private ImageLabelView fontButton;
    /**
     * Running bounds of the last visible button in the lower toolbar row; showAudioPanel and
     * showFontPanel anchor their panels to its top edge.
     */
    private ViewBounds lastButtonSetting;
    private ImageLabelView faceButton;
    private ImageLabelView quickButton;
    private ImageLabelView voiceButton;
    private ImageLabelView cutButton;
    private ImageLabelView messageButton;
    private ImageLabelView redBagButton;
    private ListView emptyListView;
    private ImageLabelView closeWndButton;
    private ViewBounds closeWndSetting;
    private ImageLabelView miniWndButton;
    private ViewBounds miniWndSetting;

    // Entry points for the helper classes that work on this panel's private state.
    static void saveBitmapOf(ChatPanel panel, Bitmap bitmap, String path) {
        panel.saveBitmap(bitmap, path);
    }

    static void parseUsersInfoOf(ChatPanel panel, XmlDom dom, int page, String accounts) {
        panel.parseUsersInfo(dom, page, accounts);
    }

    static void showUserInfoOf(ChatPanel panel, QQUserInfo userInfo) {
        panel.showUserInfo(userInfo);
    }

    static void updateGroupMemberOf(ChatPanel panel, QQUserInfo userInfo, String option, String value) {
        panel.updateGroupMember(userInfo, option, value);
    }

    static void showMemberMenuOf(ChatPanel panel, RoomMembersInfo.DataBean.MembersBean info) {
        panel.showMemberMenu(info);
    }

    static void loadMembersOf(ChatPanel panel, int page) {
        panel.loadMembers(page);
    }

    static void updateAvatarsOf(ChatPanel panel, boolean set) {
        panel.updateAvatars(set);
    }

    static void loadMemberPageOf(ChatPanel panel, int page) {
        panel.loadMemberPage(page);
    }

    static void showMessageMenuOf(ChatPanel panel, int position) {
        panel.showMessageMenu(position);
    }

    static void sendPictureOf(ChatPanel panel, String pictureUrl) {
        panel.sendPicture(pictureUrl);
    }

    /**
     * Runs UI work selected by msg.what, holding the panel through a WeakReference so queued
     * messages do not keep a closed panel alive; after detach clears the reference, every message
     * is ignored.
     */
    class ChatHandler extends Handler {
        WeakReference<ChatPanel> activityRef;

        ChatHandler(ChatPanel activity) {
            activityRef = new WeakReference<ChatPanel>(activity);
        }

        /**
         * Called by destroy after removeCallbacksAndMessages, so a message already being
         * dispatched finds no panel and returns.
         */
        public void detach() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.clear();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatPanel activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Every branch runs inside this try, so an exception in any branch, such as get(0) on
            // an empty list, is dropped and the rest of that branch is skipped.
            try {
                if (msg.what == ChatPanel.MSG_NEW_MESSAGE) {
                    // Handles this code only for a one-to-one chat whose target is a QQUserInfo;
                    // in a group chat the message is ignored.
                    if (!activity.isGroupChat() && activity.chatInfo != null && activity.chatInfo instanceof QQUserInfo) {
                        Bundle data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        QQMsg item = (QQMsg) data.getSerializable("QQMsg");
                        if (activity.messageAdapter == null || item == null) {
                            return;
                        }
                        activity.messages.add(item);
                        // A non-empty nickname in the incoming message overwrites the chat
                        // target's nickname, so the header and list rows use the latest name.
                        if (!TextUtils.isEmpty(item.getNickName())) {
                            ((QQUserInfo) activity.chatInfo).setNickName(item.getNickName());
                        }
                        activity.messageAdapter.setMessages(activity.messages, activity.chatInfo);
                        // Reads the new message aloud only when nothing is playing; type 7
                        // messages are read as the voice_red string resource and all others as
                        // plain text from TextUtilsEx.plainText.
                        if (!activity.voicePlaying) {
                            if (item.getType() == 7) {
                                activity.pendingVoiceText = activity.context5.getString(R.string.voice_red);
                            } else {
                                activity.pendingVoiceText = TextUtilsEx.plainText(item.getContent());
                            }
                            activity.voiceIndex = activity.messages.size() - 1;
                            activity.playVoice(true);
                        }
                        // Jumps to the bottom only when the user is already within four rows of it
                        // and the adapter is not playing; with 30 rows the last index is 29, so
                        // the list follows when the last visible row is 25 or later.
                        int lastPosition = activity.messageAdapter.getCount() - 1;
                        if (activity.messageList.getLastVisiblePosition() >= lastPosition - 4 && !activity.messageAdapter.playing) {
                            activity.messageList.setSelection(activity.messages.size() - 1);
                        }
                    }
                } else if (msg.what == QqMainPanel.MSG_GROUP_MESSAGE) {
                    if (activity.isGroupChat()) {
                        Bundle data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        QQMsg item = (QQMsg) data.getSerializable("QQMsg");
                        if (item == null) {
                            return;
                        }
                        if (!activity.voicePlaying) {
                            if (item.getType() == 7) {
                                activity.pendingVoiceText = activity.context5.getString(R.string.voice_red);
                            } else {
                                activity.pendingVoiceText = TextUtilsEx.plainText(item.getContent());
                            }
                            activity.voiceIndex = activity.messages.size() - 1;
                            activity.playVoice(true);
                        }
                        // Types 3 and 4 change this panel's gag state when the sender is the own
                        // account: 3 sets it to 1 and the message is still listed, while 4 sets it
                        // to 0 and returns, so type 4 messages never reach the list; type 2 skips
                        // both checks.
                        if (item.getType() != 2) {
                            if (item.getType() == 3) {
                                if (item.getSender() != null && item.getSender().equals(Setting.account)) {
                                    activity.chatInfo.setGagState(1);
                                }
                            } else if (item.getType() == 4) {
                                if (item.getSender() != null && item.getSender().equals(Setting.account)) {
                                    activity.chatInfo.setGagState(0);
                                }
                                return;
                            }
                        }
                        // A null adapter means the panel was destroyed; the message is dropped
                        // after any voice output has already started.
                        if (activity.messageAdapter == null) {
                            return;
                        }
                        activity.messages.add(item);
                        activity.messageAdapter.setMessages(activity.messages, activity.chatInfo);
                        int lastPosition = activity.messageAdapter.getCount() - 1;
                        if (activity.messageList.getLastVisiblePosition() >= lastPosition - 4 && !activity.messageAdapter.playing) {
                            activity.messageList.setSelection(activity.messages.size() - 1);
                        }
                    }
                } else if (msg.what == 272) {
                    if (activity.menuPanel != null) {
                        activity.menuPanel.startRecording();
                    }
                    activity.loadingMembers = true;
                    BackgroundExecutor.getInstance().execute(activity.sendRunnable);
                } else if (msg.what == 273) {
                    if (activity.voiceRecognizer != null && activity.menuPanel != null) {
                        activity.menuPanel.setVolume(activity.voiceRecognizer.getAmplitudeLevel(7));
                    }
                } else if (msg.what != 274) {
                    if (msg.what == 1001) {
                        // Appends the SpannableString carried in msg.obj to the input field.
                        SpannableString content = (SpannableString) msg.obj;
                        if (activity.inputField != null && content != null) {
                            activity.inputField.append(content);
                        }
                    } else if (msg.what != 1002) {
                        if (msg.what == ChatPanel.MSG_UPDATE_LIST) {
                            if (activity.messageAdapter == null) {
                                return;
                            }
                            activity.messageAdapter.setMessages(activity.messages, activity.chatInfo);
                            activity.messageList.setSelection(activity.messages.size() - 1);
                        } else if (msg.what == 20154) {
                            if (activity.inputField != null) {
                                activity.inputField.setText(activity.draftInput);
                            }
                        } else if (msg.what == ChatPanel.MSG_REFRESH_LIST) {
                            activity.messageAdapter.setMessages(activity.messages, activity.chatInfo);
                            int lastPosition = activity.messageAdapter.getCount() - 1;
                            if (activity.messageList.getLastVisiblePosition() >= lastPosition - 4 && !activity.messageAdapter.playing) {
                                activity.messageList.setSelection(activity.messages.size() - 1);
                            }
                            activity.oldestMessageTime = activity.messages.get(0).getTimestamp();
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * A chat is a group chat exactly when chatInfo is a QQGroupListInfo; a null chatInfo counts as
     * one-to-one.
     */
    public boolean isGroupChat() {
        return chatInfo != null && chatInfo instanceof QQGroupListInfo;
    }

    /**
     * _roomId is combined with the peer account to form the one-to-one history keys in
     * loadHistory; chatCallback decides the message area background and is set to null by destroy.
     */
    public ChatPanel(Context context,
                     AbsoluteLayout.LayoutParams layoutParams, String _roomId, QQBaseInfo _chatInfo, QQChatPanel chatCallback) {
        super(context);
        this.context5 = context;
        roomId = _roomId;
        chatInfo = _chatInfo;
        uiHandler = new ChatHandler(this);
        this.chatCallback = chatCallback;

        messages = new ArrayList<QQMsg>();
        textColorSetting = Setting.getPref(context, "text_color", "0");
        textSizeSetting = Setting.getPref(context, "text_size", "");
        messageStore = new QQMsgDao(context);

        // The receiver stays registered until destroy calls unregisterMessageReceiver; a panel
        // dropped without destroy keeps receiving these broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(qqAction);
        intentFilter.addAction(QqMainPanel.groupChangedAction);
        intentFilter.addAction("com.upload.success");
        intentFilter.addAction("com.video.record");
        intentFilter.addAction("com.font.color.change");
        intentFilter.addAction("android.change");
        context.registerReceiver(messageReceiver, intentFilter);
        setLayoutParams(layoutParams);

        // Adds the target id to QqMainPanel.noSortTable while this window is open; destroy removes
        // the key again.
        if (_chatInfo instanceof QQGroupListInfo) {
            chatTargetId = ((QQGroupListInfo) _chatInfo).getGroupId();
            if (!QqMainPanel.noSortTable.containsKey(chatTargetId)) {
                QqMainPanel.noSortTable.put(chatTargetId, null);
            }
        } else if (_chatInfo instanceof QQUserInfo) {
            chatTargetId = ((QQUserInfo) _chatInfo).getAccount();
            if (!QqMainPanel.noSortTable.containsKey(chatTargetId)) {
                QqMainPanel.noSortTable.put(chatTargetId, null);
            }
        }

        screenWidth = Setting.iconGap;

        // Frame drawn around the avatar; reloadDisplay shows it only when the target has a head
        // image URL.
        chatBgView = new MyImageView(context);
        chatBgView.setBackgroundResource(R.drawable.qq_logo_bottom);
        addView(chatBgView, new AbsoluteLayout.LayoutParams(Setting.avatarSize, Setting.avatarSize, Setting.margin, Setting.margin));
        chatBgSetting = Setting.boundsOf(chatBgView);

        avatarView = Setting.addImage(context, this, -1,
                Setting.marginSmall, Setting.marginSmall, Setting.avatarSize - Setting.paddingSmall, Setting.avatarSize - Setting.paddingSmall, ImageView.ScaleType.FIT_XY);
        avatarSetting = Setting.boundsOf(avatarView);

        // The title label below is placed relative to the frame's right edge and shares its top.
        setOnTouchListener(panelTouchListener);
        titleView = Setting.addLabel(context, this,
                "",
                chatBgSetting.right + Setting.spacing,
                chatBgSetting.top, Setting.titleWidth, Setting.lineHeight);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(Setting.textSize(13));
        titleView.setOnTouchListener(titleTouchListener);
        titleSetting = Setting.boundsOf(titleView);

        avatarView.setOnClickListener(new ProfileClickListener(this, context));
        titleView.setOnClickListener(new ProfileClickListenerAlt(this, context));

        // Status icon and online icon sit in a row just below the title; the subtitle takes the
        // rest of the panel width after the online icon.
        statusIcon = Setting.addIcon(context, this,
                R.drawable.qqchatqzone,
                titleSetting.left,
                titleSetting.bottom + Setting.offsetSmall,
                Setting.smallIconSize, Setting.smallIconSize);
        statusSetting = Setting.boundsOf(statusIcon);
        onlineIcon = Setting.addIcon(context, this,
                R.drawable.clearbg,
                statusSetting.right + Setting.iconGap,
                statusSetting.top,
                Setting.smallIconSize, Setting.smallIconSize);
        onlineSetting = Setting.boundsOf(onlineIcon);
        subtitleView = Setting.addLabel(context, this,
                "",
                onlineSetting.right + Setting.iconGap,
                onlineSetting.top - Setting.offsetSmall,
                layoutParams.width - onlineSetting.right,
                Setting.lineHeight);
        subtitleView.setTextColor(Color.GRAY);
        subtitleView.setGravity(Gravity.TOP);
        subtitleView.setTextSize(Setting.textSize(12));
        // First button of the top row; audio, robot, image, file, add-member, voice and setting
        // buttons follow, each placed one spacing to the right of the previous button's bounds.
        videoButton = new ImageLabelView(context
                , R.drawable.qqchatvideo, R.drawable.qqchatvideo, new AbsoluteLayout.LayoutParams(Setting.buttonSize,
                Setting.buttonSize, Setting.spacing, onlineSetting.bottom + Setting.rowGap));
        videoButton.setOnClickListener(new ChatTargetClickListener(this, context));

        addView(videoButton);
        lastSetting = Setting.boundsOf(videoButton);
        menuPanel = new RecordButton(context);

        audioButton = new ImageLabelView(context,
                R.drawable.qqchataudio, R.drawable.qqchataudio,
                new AbsoluteLayout.LayoutParams(lastSetting.width, lastSetting.height,
                        lastSetting.right + Setting.spacing, lastSetting.top));
        audioButton.setOnClickListener(new SendButtonClickListener(this));
        // The recorder is fetched as a shared instance with the maximum record time and reports
        // back to this panel, which is how onStarted gets called.
        voiceRecognizer = AudioRecorder.getInstance(Setting.maxRecordTime);
        voiceRecognizer.setListener(this);
        // The finish and cancel listeners on the record button decide what happens to a recording
        // after it ends.
        menuPanel.addRecordListener(new VoiceRecordFinishListener(this, context));
        menuPanel.addRecordListener(new VoiceRecordCancelListener(this));
        addView(audioButton);
        lastSetting = Setting.boundsOf(audioButton);
        robotButton = new ImageLabelView(context,
                R.drawable.qq_robot, R.drawable.qq_robot,
                new AbsoluteLayout.LayoutParams(lastSetting.width, lastSetting.height,
                        lastSetting.right + Setting.spacing, lastSetting.top));
        robotButton.setOnClickListener(new SettingsClickListener(this, context));

        robotButton.setOnTouchListener(new TouchPositionListener(this));
        addView(robotButton);
        // The robot button only takes room when the voice features are enabled
        robotButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.isLanguageMasterEnabled ? lastSetting.width : 0,
                lastSetting.height, lastSetting.right + (Setting.isLanguageMasterEnabled ? Setting.spacing : 0), lastSetting.top));
        // The image button is anchored to the robot button's right edge; when the voice features
        // are off the robot has width 0 and no spacing, so the image button sits one spacing after
        // the audio button.
        ViewBounds robotSetting = Setting.boundsOf(robotButton);
        imageButton = new ImageLabelView(context,
                R.drawable.upload_image, R.drawable.upload_image,
                new AbsoluteLayout.LayoutParams(lastSetting.width, lastSetting.height,
                        robotSetting.right + Setting.spacing, lastSetting.top));
        imageButton.setOnClickListener(new ChatInputClickListener(this, context));

        addView(imageButton);
        // lastSetting stops at the image button, so the divider and message area below use that
        // button's bottom edge; the following buttons update addMemberSetting instead.
        lastSetting = Setting.boundsOf(imageButton);
        fileButton = new ImageLabelView(context,
                R.drawable.upload_file, R.drawable.upload_file,
                new AbsoluteLayout.LayoutParams(lastSetting.width, lastSetting.height,
                        lastSetting.right + Setting.spacing, lastSetting.top));
        fileButton.setOnClickListener(new ChatTargetClickListener2(this, context));
        addView(fileButton);
        addMemberSetting = Setting.boundsOf(fileButton);

        addMemberButton = new ImageLabelView(context,
                R.drawable.add_member, R.drawable.add_member,
                new AbsoluteLayout.LayoutParams(addMemberSetting.width, addMemberSetting.height,
                        addMemberSetting.right + Setting.spacing, addMemberSetting.top));
        addMemberButton.setOnClickListener(new AddFriendsClickListener(this, context));

        addView(addMemberButton);
        // The add-member button shows only for a group whose rules value is non-zero;
        // addMemberSetting then points at whichever button is last visible, so the voice button
        // follows it without a gap.
        if (isGroupChat() && ((QQGroupListInfo) chatInfo).getRules() != 0) {
            addMemberSetting = Setting.boundsOf(addMemberButton);
            addMemberButton.setVisibility(View.VISIBLE);
        } else {
            addMemberSetting = Setting.boundsOf(fileButton);
            addMemberButton.setVisibility(View.GONE);
        }
        // Whether new messages are read aloud; voiceOpenButton is placed after the add-member or
        // file button.
        voiceEnabled = StringUtils2.toBoolean(Setting.getPrefFlag(context, "qqvoiceplay_flag", false));
        voiceOpenButton = new ImageView(context);
        voiceOpenButton.setLayoutParams(new AbsoluteLayout.LayoutParams(addMemberSetting.width, addMemberSetting.height,
                addMemberSetting.right + Setting.spacing, addMemberSetting.top));
        voiceOpenButton.setImageResource(R.drawable.qqvoice_open);

        voiceOpenButton.setOnClickListener(new ChatPageOpenClickListener(this));
        addView(voiceOpenButton);
        addMemberSetting = Setting.boundsOf(voiceOpenButton);

        settingButton = new ImageView(context);
        settingButton.setLayoutParams(new AbsoluteLayout.LayoutParams(addMemberSetting.width, addMemberSetting.height,
                addMemberSetting.right + Setting.spacing, addMemberSetting.top));
        settingButton.setImageResource(R.drawable.ic_setting);

        settingButton.setOnClickListener(new SettingButtonClickListener(this));
        addView(settingButton);
        addMemberSetting = Setting.boundsOf(settingButton);

        // Thin line across the full width, one rowGap below the top button row.
        dividerView = new ImageView(context);
        dividerView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width,
                Setting.lineWidth, 0, lastSetting.bottom + Setting.rowGap));
        dividerView.setBackgroundColor(0xaacccccc);
        addView(dividerView);

        // Background of the message area: it starts under the divider, ends at the panel bottom,
        // and leaves room for the side panel and one separator line on the right.
        rightPanelBg = new ImageView(context);
        rightPanelBg.setLayoutParams(new AbsoluteLayout.LayoutParams(
                layoutParams.width - Setting.sidePanelWidth - Setting.lineWidth,
                layoutParams.height - lastSetting.bottom - Setting.rowGap, 0, lastSetting.bottom + Setting.rowGap));

        // With more than one open chat the background is a translucent white fill, otherwise a
        // shaped white drawable.
        if (this.chatCallback.hasMultipleInfos()) {
            rightPanelBg.setBackgroundColor(0x66ffffff);
        } else {
            rightPanelBg.setBackgroundResource(R.drawable.bg_white_left_right_shape);
        }
        rightPanelBg.setScaleType(ImageView.ScaleType.FIT_XY);

        rightPanelSetting = Setting.boundsOf(rightPanelBg);
        addView(rightPanelBg);

        // Header above the member list, shown only in group chats; its width is later subtracted
        // from the panel width to size the input field.
        refreshHeaderView = (TextView) View.inflate(context, R.layout.qq_refresh_list_top, null);
        addView(refreshHeaderView,
                new AbsoluteLayout.LayoutParams(Setting.sidePanelWidth, Setting.lineHeight - Setting.cornerRadius, layoutParams.width - Setting.sidePanelWidth,
                        rightPanelSetting.top));

        refreshHeaderView.setVisibility(isGroupChat() ? View.VISIBLE : View.INVISIBLE);
        refreshHeaderSetting = Setting.boundsOf(refreshHeaderView);

        // Member list inside a SwipeRefreshLayout on the right; pull-to-refresh and scroll
        // listeners drive member paging.
        refreshLayout = (SwipeRefreshLayout) View.inflate(context, R.layout.swiperefreshlayout_listview, null);
        memberListView = (ListView) refreshLayout.findViewById(R.id.listview);
        refreshLayout.setBackgroundResource(R.drawable.bg_qqmain_member);
        memberListView.setDivider(null);

        memberListView.setCacheColorHint(0);
        memberListView.setSelector(R.drawable.touch_bg);
        memberListView.setSoundEffectsEnabled(true);

        refreshLayout.setVisibility(isGroupChat() ? View.VISIBLE : View.INVISIBLE);

        memberListView.setOnTouchListener(new ChatTouchPositionListener(this, context));
        memberListView.setOnItemClickListener(new MemberItemClickListener(this));

        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
        memberListView.setOnScrollListener(new ChatScrollLoadListener(this));

        memberListView.setTag("lvMember");
        addView(refreshLayout,
                new AbsoluteLayout.LayoutParams(Setting.sidePanelWidth, layoutParams.height - rightPanelSetting.top,
                        layoutParams.width - Setting.sidePanelWidth, lastSetting.bottom + Setting.paddingSmall));

        // Room card above the side panel with an aspect ratio of 13 to 8; a side panel width of
        // 130 gives a height of 130*8/13 = 80, and the card's top is that far above the message
        // area.
        roomPanel = (RelativeLayout) View.inflate(context, R.layout.qq_room_right, null);
        roomPicView = (ImageView) roomPanel.findViewById(R.id.iv_pospic);

        ViewGroup.LayoutParams vgp = roomPicView.getLayoutParams();
        vgp.width = Setting.sidePanelWidth;
        vgp.height = Setting.sidePanelWidth * 8 / 13;
        roomPicView.setLayoutParams(vgp);

        roomCountView = (TextView) roomPanel.findViewById(R.id.tv_count);
        roomNameView = (TextView) roomPanel.findViewById(R.id.tv_name);
        roomInRoomView = (TextView) roomPanel.findViewById(R.id.tv_inroom);
        addView(roomPanel,
                new AbsoluteLayout.LayoutParams(Setting.sidePanelWidth, Setting.sidePanelWidth * 8 / 13, layoutParams.width - Setting.sidePanelWidth,
                        rightPanelSetting.top - Setting.sidePanelWidth * 8 / 13));
        roomPanel.setOnClickListener(new ChatTopicClickListener(this, context));

        // One-line separator between the message area and the side panel, as tall as the message
        // area.
        separatorView = new ImageView(context);
        separatorView.setBackgroundColor(0xaacccccc);
        separatorView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.lineWidth, rightPanelSetting.bottom - rightPanelSetting.top,
                layoutParams.width - Setting.sidePanelWidth - Setting.lineWidth, rightPanelSetting.top));
        addView(separatorView);

        // Character image in the side panel for one-to-one chats only; updateAvatars fills it and
        // leftAvatarView with the peer and own images.
        rightAvatarView = Setting.addImage(context, this,
                R.drawable.qq_chat_right_boy, layoutParams.width - Setting.sidePanelWidth,
                rightPanelSetting.top + Setting.sidePanelWidth,
                Setting.sidePanelWidth,
                -2, ImageView.ScaleType.FIT_CENTER);
        rightAvatarView.setVisibility(isGroupChat() ? View.INVISIBLE : View.VISIBLE);

        rightAvatarView.setOnClickListener(new RightAvatarClickListener(this));

        leftAvatarView = new ImageView(context);
        leftAvatarView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.avatarSize, Setting.avatarSize,
                layoutParams.width - Setting.avatarOffset,
                rightPanelSetting.bottom - Setting.avatarOffset));
        leftAvatarView.setBackgroundColor(Color.TRANSPARENT);
        addView(leftAvatarView);
        leftAvatarView.setVisibility(isGroupChat() ? View.INVISIBLE : View.VISIBLE);

        leftAvatarView.setOnClickListener(new ToggleClickListener(this));

        // Send button in the bottom-right corner: its x is width minus sendMargin minus 60 dip and
        // its y is height minus 25 dip minus margin.
        sendButton = Setting.addLabel(context, this, context.getString(R.string.BtnQQSendInfo),
                layoutParams.width - Setting.sendMargin - Setting.dip(60),
                layoutParams.height - Setting.dip(25) - Setting.margin,
                Setting.dip(60),
                Setting.dip(25));

        sendButton.setTextColor(Color.WHITE);
        sendButton.setTextSize(Setting.textSize(10));
        sendButton.setGravity(Gravity.CENTER);

        sendSetting = Setting.boundsOf(sendButton);
        sendButton.setOnClickListener(new SendClickListener(this));
        // Hides any soft keyboard while the window opens; the token is taken from the send button,
        // which is already attached to this panel.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(sendButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Close button placed one spacing plus 60 dip left of the send button, on the same row.
        closeButton = Setting.addLabel(context, this, context.getString(R.string.ButtonClose),
                sendSetting.left - Setting.spacing - Setting.dip(60),
                layoutParams.height - Setting.dip(25) - Setting.margin,
                Setting.dip(60),
                Setting.dip(25));

        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(Setting.textSize(10));
        closeButton.setGravity(Gravity.CENTER);

        closeSetting = Setting.boundsOf(closeButton);
        closeButton.setOnClickListener(new ParentCloseClickListener(this));
        // Bounds are taken again after both labels are set up, so later placement uses their final
        // values.
        sendSetting = Setting.boundsOf(sendButton);
        closeSetting = Setting.boundsOf(closeButton);
        // Input field spans from the left edge to the side panel, inputOffset above the send
        // button, with a height equal to the side panel width.
        inputField = Setting.addEditText(context, this, "", 0,
                sendSetting.top - Setting.inputOffset, layoutParams.width - refreshHeaderSetting.width, Setting.sidePanelWidth);
        inputField.setPadding(2, 2, 2, 2);
        inputField.setBackgroundResource(R.drawable.clearbg);
        inputField.setTextSize(Setting.textSize(13));
        inputField.setGravity(Gravity.TOP);
        inputField.setOnEditorActionListener(new EditorEnterListener(this));

        inputField.setOnTouchListener(new ChatInputTouchListener(this, context));

        // Applies the stored input text color when it is not "0", and the stored size when one is
        // saved, otherwise size 13.
        if (!textColorSetting.equals("0")) {
            inputField.setTextColor(Color.parseColor(textColorSetting));
        }
        if (!textSizeSetting.equals("")) {
            inputField.setTextSize(Setting.textSize(Setting.parseNumber(textSizeSetting)));
        } else {
            inputField.setTextSize(Setting.textSize(13));
        }
        inputSetting = Setting.boundsOf(inputField);
        // Divider one buttonSize above the input field; the lower toolbar row sits between this
        // divider and the input.
        inputDivider = new ImageView(context);
        inputDivider.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width - Setting.sidePanelWidth, Setting.lineWidth, 0,
                inputSetting.top - Setting.buttonSize));
        inputDivider.setBackgroundColor(0xaacccccc);
        dividerSetting = Setting.boundsOf(inputDivider);
        addView(inputDivider);
        // First button of the lower toolbar; face, quick, voice, cut, message and red-bag buttons
        // follow to its right.
        fontButton = new ImageLabelView(context,
                R.drawable.qqchatfont, R.drawable.qqchatfont,
                new AbsoluteLayout.LayoutParams(Setting.toolIconSize,
                        Setting.toolIconSize, Setting.spacing, dividerSetting.top + Setting.iconGap));

        fontButton.setOnClickListener(new ToggleSecondPanelListener(this));
        addView(fontButton);
        lastButtonSetting = Setting.boundsOf(fontButton);

        faceButton = new ImageLabelView(context,
                R.drawable.qqchatface, R.drawable.qqchatface,
                new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                        lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        faceButton.setOnClickListener(new TogglePanelListener(this));
        addView(faceButton);
        lastButtonSetting = Setting.boundsOf(faceButton);
        quickButton = new ImageLabelView(context,
                R.drawable.qqchatquick, R.drawable.qqchatquick,
                new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                        lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        quickButton.setOnClickListener(new ShakeClickListener(this, context));

        addView(quickButton);

        // The quick button is only for one-to-one chats; in a group it is GONE and
        // lastButtonSetting stays on the face button, so the next button moves left.
        if (!isGroupChat()) {
            quickButton.setVisibility(View.VISIBLE);
            lastButtonSetting = Setting.boundsOf(quickButton);
        } else {
            quickButton.setVisibility(View.GONE);
        }

        // Width and spacing collapse to 0 when the voice features are off, and lastButtonSetting
        // only advances past the voice button when it is visible.
        voiceButton = new ImageLabelView(context,
                R.drawable.qqchatvoice, R.drawable.qqchatvoice,
                new AbsoluteLayout.LayoutParams(Setting.isLanguageMasterEnabled ? lastButtonSetting.width : 0,
                        lastButtonSetting.height,
                        lastButtonSetting.right + (Setting.isLanguageMasterEnabled ? Setting.spacing : 0),
                        lastButtonSetting.top));
        voiceButton.setOnClickListener(new VoiceInputClickListener(this));
        addView(voiceButton);
        if (Setting.isLanguageMasterEnabled) {
            lastButtonSetting = Setting.boundsOf(voiceButton);
        }

        cutButton = new ImageLabelView(context,
                R.drawable.qqchatcut, R.drawable.qqchatcut,
                new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                        lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        cutButton.setOnClickListener(new ChatAddTargetClickListener(this));
        addView(cutButton);
        lastButtonSetting = Setting.boundsOf(cutButton);
        messageButton = new ImageLabelView(context,
                R.drawable.qqchatmes, R.drawable.qqchatmes,
                new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                        lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        messageButton.setOnClickListener(new MessageButtonClickListener(this));
        addView(messageButton);
        lastButtonSetting = Setting.boundsOf(messageButton);
        redBagButton = new ImageLabelView(context,
                R.drawable.red_bag, R.drawable.red_bag,
                new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                        lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        redBagButton.setPadding(Setting.paddingSmall, Setting.paddingSmall, Setting.paddingSmall, Setting.paddingSmall);

        redBagButton.setOnClickListener(new RedPacketClickListener(this, context));
        addView(redBagButton);
        lastButtonSetting = Setting.boundsOf(redBagButton);

        emptyListView = new ListView(context);
        emptyListView.setOnTouchListener(new MenuListTouchListener(this, context));

        // Close and minimize buttons sit at the top-right corner, close 39 dip wide with
        // marginSmall to the right edge and minimize 28 dip wide directly to its left.
        closeWndButton = new ImageLabelView(context,
                R.drawable.qqwndclose, R.drawable.qqwndclose_over,
                new AbsoluteLayout.LayoutParams(Setting.dip(39), Setting.dip(20),
                        layoutParams.width - Setting.dip(39) - Setting.marginSmall,
                        0));
        closeWndButton.setOnClickListener(new CloseChatClickListener(this, context));
        addView(closeWndButton);

        closeWndSetting = Setting.boundsOf(closeWndButton);

        miniWndButton = new ImageLabelView(context,
                R.drawable.qqwndmini, R.drawable.qqwndmini_over,
                new AbsoluteLayout.LayoutParams(Setting.dip(28), closeWndSetting.height,
                        closeWndSetting.left - Setting.dip(28),
                        closeWndSetting.top));
        miniWndButton.setOnClickListener(new ParentOpenClickListener(this));
        addView(miniWndButton);
        miniWndSetting = Setting.boundsOf(miniWndButton);

        // Raises the side panel views above the backgrounds added earlier, which would otherwise
        // cover them.
        rightAvatarView.bringToFront();
        leftAvatarView.bringToFront();
        roomPanel.bringToFront();
        emptyListView.bringToFront();

        setClickable(true);
        setFocusable(false);
        // loadMessages adds the message list using rightPanelSetting, refreshHeaderSetting and
        // dividerSetting, so it must run after those bounds are set.
        loadMessages();
        // Raised again after the message list was added, so the member list is not covered by it.
        refreshLayout.bringToFront();
        reloadDisplay();
        // pollRunnable runs half a second after construction; sendInputText schedules it again
        // after every send.
        uiHandler.postDelayed(pollRunnable, 500L);

        // Game entry label in the bottom-left, as wide as the space left of the close button and
        // on the same row.
        if (!Setting.hideGameEntry) {
            ImageLabelView chatCardButton = new ImageLabelView(context, context.getString(R.string.playgame), R.drawable.clearbg, 0, 0, false);
            chatCardButton.setTextColor(Color.DKGRAY);

            closeSetting = Setting.boundsOf(closeButton);
            chatCardButton.setTextSize((float) Setting.dip(5));
            addView(chatCardButton, new AbsoluteLayout.LayoutParams(layoutParams.width - closeSetting.left, closeSetting.height,
                    Setting.spacing, closeSetting.top));
            chatCardButton.setOnClickListener(new TopMenuClickListener(this, context));
        }
        updateButtonBackground();

        closeButton.bringToFront();
        sendButton.bringToFront();
    }

    /**
     * Rereads the text color and size preferences and applies them to the input field with the
     * same rules as the constructor.
     */
    final void reloadTextStyle() {
        textColorSetting = Setting.getPref(context5, "text_color", "0");
        textSizeSetting = Setting.getPref(context5, "text_size", "");

        if (!textColorSetting.equals("0")) {
            inputField.setTextColor(Color.parseColor(textColorSetting));
        }

        if (!textSizeSetting.equals("")) {
            inputField.setTextSize(Setting.textSize(Setting.parseNumber(textSizeSetting)));
        } else {
            inputField.setTextSize(Setting.textSize(13));
        }
    }

    /**
     * Creates the local message first, then uploads only when this panel shows the chat that
     * Launcher marks as current; the callback receives the created message.
     */
    private void sendPicture(String pictureUrl) {
        QQMsg msg = createMessage(pictureUrl, false);
        if (!isGroupChat()) {
            if (chatInfo == null || !((QQUserInfo) chatInfo).getAccount().equals(Launcher.chatAccount))
                return;
            QqNetworkApi.uploadFile(context5, new File(pictureUrl), new ChatMessageCallback(ChatPanel.this, msg));
            messageList.setSelection(messages.size() - 1);
        } else {
            if (chatInfo == null || !((QQGroupListInfo) chatInfo).getGroupId().equals(Launcher.chatGroupId))
                return;
            File mediaFile = new File(pictureUrl);
            QqNetworkApi.uploadFile(context5, mediaFile, new QQMsgSendCallback(ChatPanel.this, msg));
        }
    }

    /**
     * Uploads a local file path as a message; in a group the gag state is checked again before
     * upload and a toast is shown instead when gagged.
     */
    final void sendFile(String msgContent) {
        QQMsg msg = createMessage(msgContent, false);
        if (!isGroupChat()) {
            if (chatInfo == null || !((QQUserInfo) chatInfo).getAccount().equals(Launcher.chatAccount))
                return;
            File mediaFile = new File(msgContent);
            QqNetworkApi.uploadFile(context5, mediaFile, new SendMsgCallback(ChatPanel.this, msg));
            messageList.setSelection(messages.size() - 1);
        } else {
            if (chatInfo == null || !((QQGroupListInfo) chatInfo).getGroupId().equals(Launcher.chatGroupId))
                return;
            if (chatInfo instanceof QQGroupListInfo && chatInfo.getGagState() == 1) {
                ToastUtils.showLongRes(R.string.gag_can_not_send);
                return;
            }
            File mediaFile = new File(msgContent);
            QqNetworkApi.uploadFile(context5, mediaFile, new SendMsgWithFlagCallback(ChatPanel.this, msg));
        }
    }

    /**
     * Needs the adapter, so it does nothing after destroy; one-to-one uploads jump to the last row
     * right away, group uploads do not.
     */
    final void sendImage(String photoUrl) {
        if (messageAdapter == null)
            return;

        QQMsg msg = createMessage(photoUrl, false);
        File mediaFile = new File(photoUrl);
        if (!isGroupChat()) {
            if (chatInfo == null || !((QQUserInfo) chatInfo).getAccount().equals(Launcher.chatAccount))
                return;
            QqNetworkApi.uploadFile(context5, mediaFile, new SendMsgCallbackAlt(ChatPanel.this, msg));
            messageList.setSelection(messages.size() - 1);
        } else {
            if (chatInfo == null || !((QQGroupListInfo) chatInfo).getGroupId().equals(Launcher.chatGroupId))
                return;
            if (chatInfo instanceof QQGroupListInfo && chatInfo.getGagState() == 1) {
                ToastUtils.showLongRes(R.string.gag_can_not_send);
                return;
            }
            QqNetworkApi.uploadFile(context5, mediaFile, new SendMsgWithFlagCallback(ChatPanel.this, msg));
        }
    }

    /**
     * Repeats the constructor's placement chain for new panel bounds; the order matters because
     * each view reads the bounds of the one placed before it. Setting.layoutParams is called with
     * position first and size second, the reverse of AbsoluteLayout.LayoutParams.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        bounds = Setting.copyLayoutParams(layoutParams);
        chatBgView.setLayoutParams(Setting.layoutParams(Setting.margin, Setting.margin, Setting.avatarSize, Setting.avatarSize));
        ViewBounds logoSetting = Setting.boundsOf(chatBgView);
        avatarView.setLayoutParams(Setting.layoutParams(logoSetting.left + Setting.lineWidth, logoSetting.top + Setting.lineWidth, Setting.avatarSize - Setting.paddingSmall,
                Setting.avatarSize - Setting.paddingSmall));

        avatarSetting = Setting.boundsOf(avatarView);

        titleView.setLayoutParams(Setting.layoutParams(avatarSetting.right + Setting.spacing,
                avatarSetting.top, Setting.titleWidth, Setting.lineHeight));
        titleView.setSingleLine();
        titleSetting = Setting.boundsOf(titleView);

        statusIcon.setLayoutParams(Setting.layoutParams(titleSetting.left,
                titleSetting.bottom + Setting.offsetSmall, Setting.smallIconSize, Setting.smallIconSize));

        statusSetting = Setting.boundsOf(statusIcon);
        onlineIcon.setLayoutParams(Setting.layoutParams(statusSetting.right + Setting.iconGap,
                statusSetting.top, Setting.smallIconSize, Setting.smallIconSize));

        onlineSetting = Setting.boundsOf(onlineIcon);
        subtitleView.setLayoutParams(Setting.layoutParams(onlineSetting.right + Setting.spacing,
                onlineSetting.top - Setting.offsetSmall, layoutParams.width - onlineSetting.right, Setting.lineHeight));

        videoButton.setLayoutParams(
                new AbsoluteLayout.LayoutParams(Setting.buttonSize, Setting.buttonSize, Setting.spacing,
                        onlineSetting.bottom + Setting.rowGap));
        lastSetting = Setting.boundsOf(videoButton);
        audioButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lastSetting.width,
                lastSetting.height,
                lastSetting.right + Setting.spacing,
                lastSetting.top));
        lastSetting = Setting.boundsOf(audioButton);
        robotButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.isLanguageMasterEnabled ? lastSetting.width : 0,
                lastSetting.height,
                lastSetting.right + (Setting.isLanguageMasterEnabled ? Setting.spacing : 0),
                lastSetting.top));
        ViewBounds robotSetting = Setting.boundsOf(robotButton);
        imageButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lastSetting.width,
                lastSetting.height,
                robotSetting.right + Setting.spacing,
                lastSetting.top));
        lastSetting = Setting.boundsOf(imageButton);
        fileButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lastSetting.width,
                lastSetting.height,
                lastSetting.right + Setting.spacing,
                lastSetting.top));
        addMemberSetting = Setting.boundsOf(fileButton);
        // Same add-member rule as the constructor: visible only for a group with non-zero rules,
        // otherwise the voice button follows the file button.
        if (isGroupChat() && ((QQGroupListInfo) chatInfo).getRules() != 0) {
            addMemberButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    addMemberSetting.width,
                    addMemberSetting.height,
                    addMemberSetting.right + Setting.spacing,
                    addMemberSetting.top));
            addMemberSetting = Setting.boundsOf(addMemberButton);
            addMemberButton.setVisibility(View.VISIBLE);
        } else {
            addMemberSetting = Setting.boundsOf(fileButton);
            addMemberButton.setVisibility(View.GONE);
        }

        voiceOpenButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                addMemberSetting.width,
                addMemberSetting.height,
                addMemberSetting.right + Setting.spacing,
                addMemberSetting.top));
        addMemberSetting = Setting.boundsOf(voiceOpenButton);

        settingButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                addMemberSetting.width,
                addMemberSetting.height,
                addMemberSetting.right + Setting.spacing,
                addMemberSetting.top));

        dividerView.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.lineWidth, 0,
                lastSetting.bottom + Setting.rowGap));

        rightPanelBg.setLayoutParams(Setting.layoutParams(0, lastSetting.bottom + Setting.rowGap,
                layoutParams.width - Setting.sidePanelWidth - Setting.lineWidth, layoutParams.height - lastSetting.bottom - Setting.rowGap));
        rightPanelSetting = Setting.boundsOf(rightPanelBg);

        refreshHeaderView.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.sidePanelWidth, Setting.lineHeight - Setting.cornerRadius,
                layoutParams.width - Setting.sidePanelWidth, rightPanelSetting.top));
        refreshHeaderSetting = Setting.boundsOf(refreshHeaderView);

        refreshLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.sidePanelWidth, layoutParams.height - rightPanelSetting.top,
                layoutParams.width - Setting.sidePanelWidth, lastSetting.bottom + Setting.paddingSmall));

        // The send button keeps the width it had before, read from sendSetting, and only its
        // position and height are recomputed.
        sendButton.setLayoutParams(new AbsoluteLayout.LayoutParams(sendSetting.width, Setting.dip(25),
                layoutParams.width - Setting.sendMargin - Setting.dip(60),
                layoutParams.height - Setting.dip(25) - Setting.margin));
        sendSetting = Setting.boundsOf(sendButton);

        closeButton.setLayoutParams(new AbsoluteLayout.LayoutParams(sendSetting.width, sendSetting.height,
                sendSetting.left - Setting.spacing - Setting.dip(60),
                sendSetting.top));
        closeSetting = Setting.boundsOf(closeButton);

        inputField.setLayoutParams(Setting.layoutParams(0, sendSetting.top - Setting.inputOffset,
                layoutParams.width - refreshHeaderSetting.width,
                Setting.sidePanelWidth));
        inputSetting = Setting.boundsOf(inputField);

        inputDivider.setLayoutParams(Setting.layoutParams(0, inputSetting.top - Setting.buttonSize,
                layoutParams.width - Setting.sidePanelWidth, Setting.lineWidth));
        dividerSetting = Setting.boundsOf(inputDivider);

        fontButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.toolIconSize,
                Setting.toolIconSize, Setting.spacing, dividerSetting.top + Setting.iconGap));
        lastButtonSetting = Setting.boundsOf(fontButton);

        faceButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lastButtonSetting.width,
                lastButtonSetting.height,
                lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        lastButtonSetting = Setting.boundsOf(faceButton);

        // Unlike the constructor, the group branch resets lastButtonSetting to the face button
        // explicitly, so the chain is correct even after switching chats.
        if (!isGroupChat()) {
            quickButton.setVisibility(View.VISIBLE);
            quickButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    lastButtonSetting.width,
                    lastButtonSetting.height,
                    lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
            lastButtonSetting = Setting.boundsOf(quickButton);
        } else {
            quickButton.setVisibility(View.GONE);
            lastButtonSetting = Setting.boundsOf(faceButton);
        }

        voiceButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.isLanguageMasterEnabled ? lastButtonSetting.width : 0,
                lastButtonSetting.height,
                lastButtonSetting.right + (Setting.isLanguageMasterEnabled ? Setting.spacing : 0),
                lastButtonSetting.top));
        if (Setting.isLanguageMasterEnabled) {
            lastButtonSetting = Setting.boundsOf(voiceButton);
        }

        cutButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lastButtonSetting.width,
                lastButtonSetting.height,
                lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        lastButtonSetting = Setting.boundsOf(cutButton);
        messageButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lastButtonSetting.width,
                lastButtonSetting.height,
                lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        lastButtonSetting = Setting.boundsOf(messageButton);

        redBagButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                lastButtonSetting.width,
                lastButtonSetting.height,
                lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        lastButtonSetting = Setting.boundsOf(redBagButton);

        closeWndButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip(39), Setting.dip(20),
                layoutParams.width - Setting.dip(39) - Setting.marginSmall,
                0));
        closeWndSetting = Setting.boundsOf(closeWndButton);

        miniWndButton.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.dip(28), closeWndSetting.height,
                closeWndSetting.left - Setting.dip(28),
                closeWndSetting.top));

        miniWndSetting = Setting.boundsOf(miniWndButton);

        // The message list is resized here; it exists because the constructor's loadMessages call
        // created it.
        messageList.setLayoutParams(new AbsoluteLayout.LayoutParams(
                layoutParams.width - Setting.sidePanelWidth,
                dividerSetting.top - rightPanelSetting.top, 0, rightPanelSetting.top));

        roomPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.sidePanelWidth,
                Setting.sidePanelWidth * 8 / 13, layoutParams.width - Setting.sidePanelWidth,
                rightPanelSetting.top - Setting.sidePanelWidth * 8 / 13));

        rightAvatarView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.sidePanelWidth, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                layoutParams.width - Setting.sidePanelWidth, rightPanelSetting.top + Setting.sidePanelWidth));

        leftAvatarView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.avatarSize, Setting.avatarSize,
                layoutParams.width - Setting.avatarOffset,
                rightPanelSetting.bottom - Setting.avatarOffset));

        separatorView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.lineWidth,
                rightPanelSetting.bottom - rightPanelSetting.top, layoutParams.width - Setting.sidePanelWidth
                - Setting.lineWidth, rightPanelSetting.top));

        if (sidePanelLayout != null) {
            int buttonHeight;
            if (Launcher.from(context5).chatInfoList != null && Launcher.from(context5).chatInfoList.size() > 1) {
                buttonHeight = Setting.avatarSize;
            } else {
                buttonHeight = Setting.menuButtonSize;
            }
            int panelWidth = buttonHeight * 26 / 7;
            sidePanelLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(panelWidth, buttonHeight,
                    layoutParams.width - panelWidth - Setting.spacing, Setting.avatarSize));
        }
    }

    /**
     * A non-default theme gives the send and close buttons a rounded drawable with all eight
     * corner radii equal to cornerRadius; theme 0 uses the selector resource.
     */
    public void updateButtonBackground() {
        int theme = Launcher.from(context5).getThemeIndex();
        if (theme != 0) {
            int[] colors = {};
            float[] outerR = {Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius,
                    Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius};
            sendButton.setBackgroundDrawable(TextUtilsEx.roundRect(colors, outerR));
            closeButton.setBackgroundDrawable(TextUtilsEx.roundRect(colors, outerR));
        } else {
            sendButton.setBackgroundResource(R.drawable.qq_btn_selector);
            closeButton.setBackgroundResource(R.drawable.qq_btn_selector);
        }
    }

    /**
     * Items are "label:COMMAND" strings handed to ChatThemeEventListener; an item that does not
     * apply, such as the room entries in a one-to-one chat, is an empty string. The dissolve entry
     * is added only when the own account owns the room.
     */
    final void showMenu() {
        Object[] array = {isGroupChat() && roomInfo != null ? (context5.getString(R.string.sign_out_room) + (Setting.account.equals(roomInfo.getData().getTopicInfo().getOwnerAccount()) ? "" : "-") +
                ":OUT_ROOM") : "",
                isGroupChat() && roomInfo != null && Setting.account.equals(roomInfo.getData().getTopicInfo().getOwnerAccount()) ? (context5.getString(R.string.dissolution_room) + "-" +
                        ":dissolution_room") : "",
                (context5.getString(R.string.qqmain_changetheme) +
                        ":qqmain_changetheme"),
                (context5.getString(R.string.qq_message_bubble) +
                        ":MessageBubble"),
                (context5.getString(R.string.MenuRestoreToDefault) +
                        ":RestoreToDefault"),
        };
        PopupMenuPanel menu = new PopupMenuPanel(context5, array);
        menu.setTag("MenuPanel_2");

        menu.setListener(new ChatThemeEventListener(this, new EventPool()));

        // The menu is added to the launcher desktop rather than to this panel, so it can cover the
        // whole screen.
        if (Launcher.from(context5) != null) {
            Launcher.from(context5).desktop.addView(menu);
        }
    }

    /**
     * Switches this panel to another chat: it updates visibility, rebuilds the lower toolbar chain
     * from the quick button onward, reloads messages and the header, and repositions the voice and
     * setting buttons. A null argument is ignored.
     */
    public void setChatInfo(QQBaseInfo qqBaseInfo) {
        if (qqBaseInfo == null) {
            return;
        }
        chatInfo = qqBaseInfo;
        refreshLayout.setVisibility(isGroupChat() ? View.VISIBLE : View.INVISIBLE);
        refreshHeaderView.setVisibility(isGroupChat() ? View.VISIBLE : View.INVISIBLE);
        rightAvatarView.setVisibility(isGroupChat() ? View.INVISIBLE : View.VISIBLE);
        leftAvatarView.setVisibility(isGroupChat() ? View.INVISIBLE : View.VISIBLE);

        if (!isGroupChat()) {
            quickButton.setVisibility(View.VISIBLE);
            lastButtonSetting = Setting.boundsOf(quickButton);
        } else {
            quickButton.setVisibility(View.GONE);
            lastButtonSetting = Setting.boundsOf(faceButton);
        }

        voiceButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                Setting.isLanguageMasterEnabled ? lastButtonSetting.width : 0,
                lastButtonSetting.height,
                lastButtonSetting.right + (Setting.isLanguageMasterEnabled ? Setting.spacing : 0),
                lastButtonSetting.top));
        if (Setting.isLanguageMasterEnabled) {
            lastButtonSetting = Setting.boundsOf(voiceButton);
        }

        cutButton.setLayoutParams(new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                lastButtonSetting.right + Setting.spacing, lastButtonSetting.top));
        lastButtonSetting = Setting.boundsOf(cutButton);

        messageButton.setLayoutParams(
                new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                        lastButtonSetting.right + Setting.spacing,
                        lastButtonSetting.top));
        lastButtonSetting = Setting.boundsOf(messageButton);
        redBagButton.setLayoutParams(
                new AbsoluteLayout.LayoutParams(lastButtonSetting.width, lastButtonSetting.height,
                        lastButtonSetting.right + Setting.spacing,
                        lastButtonSetting.top));
        lastButtonSetting = Setting.boundsOf(redBagButton);
        loadMessages();
        reloadDisplay();

        if (chatCallback.hasMultipleInfos()) {
            rightPanelBg.setBackgroundColor(0x66ffffff);
        } else {
            rightPanelBg.setBackgroundResource(R.drawable.bg_white_left_right_shape);
        }

        if (isGroupChat() && ((QQGroupListInfo) chatInfo).getRules() != 0) {
            addMemberButton.setVisibility(View.VISIBLE);
            addMemberSetting = Setting.boundsOf(addMemberButton);
        } else {
            addMemberSetting = Setting.boundsOf(fileButton);
            addMemberButton.setVisibility(View.GONE);
        }
        voiceOpenButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                addMemberSetting.width,
                addMemberSetting.height,
                addMemberSetting.right + Setting.spacing,
                addMemberSetting.top));
        addMemberSetting = Setting.boundsOf(voiceOpenButton);
        settingButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
                addMemberSetting.width,
                addMemberSetting.height,
                addMemberSetting.right + Setting.spacing,
                addMemberSetting.top));
    }

    /**
     * Click, touch and long-click listeners are bound once, right after loadMessages creates the
     * list.
     */
    private void bindListListeners() {
        messageList.setOnItemClickListener(new MessageItemClickListener(this));
        messageList.setOnTouchListener(new MessageTouchListener(this));
        messageList.setOnItemLongClickListener(new MessageItemLongClickListener(this));
    }

    /**
     * Builds the long-press menu for the message at position; the menu listener gets the message,
     * the position and a QQUserInfo holding only the sender account.
     */
    void showMessageMenu(int position) {
        if (messageAdapter == null)
            return;

        List<QQMsg> messages = this.messages;
        if (messages == null)
            return;
        QQMsg msg = messages.get(position);
        if (msg == null)
            return;

        QQUserInfo userInfo = new QQUserInfo();
        userInfo.setAccount(msg.getSender());
        String url = msg.getEmail();
        boolean isEmail = url.toLowerCase(Locale.getDefault()).endsWith("");
        String from = msg.getSender();
        // One-to-one senders are stored as account plus "_" plus session, so a prefix match on the
        // own account detects own messages in both chat types.
        boolean isSelf = from != null && !from.equals("")
                && from.startsWith(Setting.account);
        Object[] array;

        // Own messages whose send state is not 3 get a copy, resend, add-friend, send and details
        // menu; all others get the menu below with an optional gag submenu.
        if (isSelf && msg.getSendState() != 3) {
            array = new Object[]{
                    (context5.getString(R.string.copy_chat_msg) +
                            ":COPY_CHAT_MSG"),
                    (context5.getString(R.string.resend_msg) +
                            "-:resend_msg"),
                    (context5.getString(R.string.add_roomfriend) +
                            ":ADD_FRIEND"), (context5.getString(R.string.send_roomfriend) +
                    ":SEND_FRIEND"),
                    ("".equals("" + url) ? "" : (context5.getString(isEmail ? R.string.chat_send_qq
                            : R.string.chat_send_email) + "")), (context5.getString(R.string.qq_viewdetail) +
                    ":ViewInfo"), };

        } else {

            // Submenu of gag durations; each nested array is a label followed by its child items.
            Object[] gagHours = {
                    (context5.getString(R.string.hours_1) +
                            ":HOUR_1_MENU"),
                    (context5.getString(R.string.hours_6) +
                            ":HOUR_6_MENU"),
                    (context5.getString(R.string.hours_12) +
                            ":HOUR_12_MENU"),
                    (context5.getString(R.string.hours_24) +
                            ":HOUR_24_MENU"),
            };

            // The gag entry is labelled only when isMemberAbsent allows it and the user's gag
            // state is 0; otherwise its label is empty.
            Object[] item5Menu =
                    {(isMemberAbsent(msg.getSender()) && userInfo.getGagState() == 0 ? (context5.getString(R.string.gag) + "") : ""), gagHours};

            array = new Object[]{
                    (context5.getString(R.string.copy_chat_msg) +
                            "-:COPY_CHAT_MSG"),
                    (context5.getString(R.string.add_roomfriend) +
                            ":ADD_FRIEND"),
                    (context5.getString(R.string.send_roomfriend) +
                            ":SEND_FRIEND"),
                    ("".equals("" + url) ? "" : (context5.getString(isEmail ? R.string.chat_send_qq : R.string.chat_send_email) + "")),
                    (context5.getString(R.string.qq_viewdetail) +
                            ":ViewInfo"),
                    item5Menu
            };
        }

        PopupMenuPanel menu = new PopupMenuPanel(context5, array);
        menu.setTag("MenuPanel_1");

        menu.setListener(new ChatMessageMenuEvent(this, new EventPool(),
                position, msg, isEmail, url, userInfo));
        if (Launcher.from(context5) != null) {
            Launcher.from(context5).desktop.addView(menu);
        }
    }

    /**
     * Decides by the group's gag mode: 0 gives false, 2 gives true, and 1 gives true unless the
     * account is in onlineUsers. One-to-one chats and unknown modes return false and true
     * respectively.
     */
    private boolean isMemberAbsent(String account) {
        if (!(chatInfo instanceof QQGroupListInfo)) {
            return false;
        }

        if (chatInfo.getGagMode() == 0) {
            return false;
        }
        if (chatInfo.getGagMode() == 2) {
            return true;
        }

        if (chatInfo.getGagMode() == 1) {
            if (onlineUsers == null || onlineUsers.size() == 0) {
                return true;
            } else {
                for (QQUserInfo node : onlineUsers) {
                    if (node.getAccount().equals(account)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Member long-press menu; the kick entry appears only when the own account owns the room and
     * the chosen member is someone else. roomInfo must already be loaded, since its owner account
     * is read here.
     */
    private void showMemberMenu(RoomMembersInfo.DataBean.MembersBean info) {
        if (info == null) {
            return;
        }

        Object[] array = new Object[]{
                (context5.getString(R.string.add_roomfriend) +
                        ":ADD_FRIEND"), (context5.getString(R.string.send_roomfriend) + ":SEND_FRIEND"),
                (context5.getString(R.string.qq_viewdetail) +
                        ":ViewInfo"
                ), (Setting.account.equals(roomInfo.getData().getTopicInfo().getOwnerAccount())
                && !Setting.account.equals(info.getAccount()) ? (context5.getString(R.string.kick_room) +
                ":KICK_ROOM") : ""
        )
        };

        PopupMenuPanel menu = new PopupMenuPanel(context5, array);
        menu.setTag("MenuPanel_2");
        menu.setListener(new RoomMemberMenuEvent(this, new EventPool(),
                info));

        if (Launcher.from(context5) != null) {
            Launcher.from(context5).desktop.addView(menu);
        }
    }

    /**
     * Sends an option and value change for one member of this group; in a one-to-one chat nothing
     * is sent.
     */
    private void updateGroupMember(QQUserInfo userInfo, String option, String value) {
        if (!isGroupChat()) {
            return;
        }
        QqNetworkApi.updateGroupMember(context5, userInfo.getAccount(), ((QQGroupListInfo) chatInfo).getGroupId(), option, value,
                new MemberUpdateCallback(this, userInfo, option, value));
    }

    /**
     * Refreshes the header for the current chatInfo and, for groups, restarts member paging from
     * page 0. It returns early before the header views exist.
     */
    private void reloadDisplay() {
        if (chatInfo == null || avatarView == null) {
            return;
        }
        if (!isGroupChat()) {
            QQUserInfo userInfo = (QQUserInfo) chatInfo;
            if (userInfo != null) {
                // A sex value parsing to 0 picks the male placeholder; vip users get the g_
                // variants of the same images.
                boolean male = Setting.parseInt(userInfo.getSex()) == 0;
                boolean vip = userInfo.isVip();
                int defaultRes = male ? R.drawable.qq_login : R.drawable.qq_login_girl;
                if (vip) {
                    defaultRes = male ? R.drawable.g_qq_login : R.drawable.g_qq_login_girl;
                }
                // loginState 1 always uses the qq_unlogin placeholder, whatever sex or vip status.
                if (userInfo.getLoginState() == 1) {
                    GlideUtils.loadRound(context5, userInfo.getHeadUrl(), R.drawable.qq_unlogin, avatarView);
                } else {
                    GlideUtils.loadRound(context5, userInfo.getHeadUrl(), defaultRes, avatarView);
                }
                if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
                    chatBgView.setVisibility(View.VISIBLE);
                    chatBgView.bringToFront();
                } else {
                    chatBgView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            GlideUtils.loadRound(context5, ((QQGroupListInfo) chatInfo).getHeadUrl(),
                    R.drawable.bg_group_default_icon, avatarView);
            if (!TextUtils.isEmpty(((QQGroupListInfo) chatInfo).getHeadUrl())) {
                chatBgView.setVisibility(View.VISIBLE);
                chatBgView.bringToFront();
            } else {
                chatBgView.setVisibility(View.INVISIBLE);
            }
        }
        updateGoldenMemberView();
        if (!isGroupChat()) {
            // The title uses getNicknameForAccount when it gives a non-empty text, then the chat
            // name, then the account.
            String name = getNicknameForAccount(context5, ((QQUserInfo) chatInfo).getNickName());
            if (!TextUtils.isEmpty(name)) {
                titleView.setText(name);
            } else {
                titleView.setText(TextUtils.isEmpty(chatInfo.getName()) ? ((QQUserInfo) chatInfo).getAccount() : chatInfo.getName());
            }
            loadAvatar(((QQUserInfo) chatInfo).getAccount());
        } else {
            titleView.setText(chatInfo.getName());
            // Resetting memberPage makes parseUsersInfo drop answers that arrive late for older
            // pages.
            this.memberPage = 0;
            loadMembers(this.memberPage);
        }
        onlineIcon.setImageResource(R.drawable.qqstatusonline);
        refreshLayout.setVisibility(isGroupChat() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Creates and attaches the member adapter on first use, then loads the given page on the
     * background executor.
     */
    private void loadMembers(int page) {
        if (!isGroupChat()) {
            return;
        }
        if (memberAdapter == null) {
            memberAdapter = new MemberAdapter();
            memberListView.setAdapter(memberAdapter);
        }
        BackgroundExecutor.getInstance().execute(new MemberLoadRunnable(this, page));
    }

    /**
     * Queries the room's members from CloudManager by chat id; the result goes to
     * RoomMembersCallback with this panel.
     */
    final void requestRoomInfo() {
        CloudManager.getInstance().queryRoomMembers(chatInfo.getId(), new RoomMembersCallback(this));
    }

    /**
     * Joins one page of member accounts with tabs and fetches their details. With 45 members and a
     * page size of 20, page 0 covers indexes 0 to 19; 45/20 is 2, so hasMoreMembers is true for
     * pages 0 and 1 and false from page 2.
     */
    private void loadMemberPage(int page) {
        if (!isGroupChat()) {
            return;
        }
        if (memberAdapter != null && roomInfo != null && roomInfo.getData() != null) {
            // Collect one page of member accounts, tab separated
            StringBuffer accounts = new StringBuffer();
            int start = memberPageSize * page;
            List<RoomMembersInfo.DataBean.MembersBean> members = roomInfo.getData().getMembers();
            for (int i = start; i < members.size() && i < memberPageSize + start; i++) {
                accounts.append(members.get(i).getAccount());
                if (i != members.size() - 1) {
                    accounts.append("\t");
                }
            }
            // Integer division: the page is the last one when the member count divided by the page
            // size is at most the page number.
            if (members.size() / memberPageSize <= page) {
                hasMoreMembers = false;
            } else {
                hasMoreMembers = true;
            }
            fetchUsersInfo(accounts.toString(), chatInfo.getId(), page);
        }
    }

    /**
     * Profiles for the same account string are cached in preferences under that string as key; a
     * cache hit is parsed at once after posting CacheLoadedRunnable, otherwise the list is fetched
     * with a POST and parsed in UsersInfoCallback.
     */
    private void fetchUsersInfo(String accounts, String id, int page) {
        if (!isGroupChat()) {
            return;
        }
        String cached = Setting.getPref(context5, accounts, "");
        if (!TextUtils.isEmpty(cached)) {
            try {
                Launcher.from(context5).runOnUiThread(new CacheLoadedRunnable(this));
                parseUsersInfo(new XmlDom(cached), page, accounts);
            } catch (Exception e) {
            }
        } else {
            Map params = new HashMap<>();
            params.put("usernames", accounts);
            NetworkUtils.post(context5, Setting.apiUrl + "api/im/GetUsersInfo.aspx", params, XmlDom.class, true,
                    new UsersInfoCallback(this, page, accounts));
        }
    }

    /**
     * Turns the UserInfo entries under UserList into member beans in memberList, caches the raw
     * XML under the accounts string, and posts MembersLoadedRunnable to the UI thread.
     */
    private void parseUsersInfo(XmlDom dom, int page, String accounts) {
        if (dom == null) {
            return;
        }
        String xml = dom.toString();
        XmlDom userList = dom.tag("UserList");
        if (userList == null) {
            return;
        }
        // Stale answers are dropped: if reloadDisplay reset memberPage to 0 while page 2 was
        // loading, the page 2 answer is discarded here and nothing is cached.
        if (this.memberPage != page) {
            return;
        }
        List<XmlDom> users = userList.tags("UserInfo");
        for (int i = 0; i < users.size(); i++) {
            XmlDom user = users.get(i);
            String account = user.text("UserName");
            String nickName = user.text("NickName");
            String headUrl = user.text("HeadUrl");
            RoomMembersInfo.DataBean.MembersBean bean = new RoomMembersInfo.DataBean.MembersBean();
            bean.setAccount(account);
            bean.setNickName(nickName);
            bean.setHeadUrl(headUrl);
            memberList.add(bean);
        }
        Setting.putPref(context5, accounts, xml);
        Launcher.from(context5).runOnUiThread(new MembersLoadedRunnable(this, page));
    }

    // Sends a message to the chat's user or room over MIMC.
    public static void addMessage(Context context, QQBaseInfo chatInfo, String text, QQMsg msg, boolean isGroupChat) {
        sendMessageRemote(context, chatInfo, text, msg, isGroupChat);
    }

    /**
     * Fills the two side avatar views; set swaps which side shows the peer and which shows the own
     * image.
     */
    final void refreshHeader(boolean set) {
        updateAvatars(set);
    }

    /**
     * Only redraws the member list; the member argument is not used.
     */
    final void updateMemberList(QQUserInfo member) {
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    public void reloadMessages() {
        loadMessages();
    }

    final void showMembers(int page) {
        loadMemberPage(page);
    }

    final void onChatHistoryList(XmlDom dom, int page, String accounts) {
        parseUsersInfo(dom, page, accounts);
    }

    /**
     * Clears the shown messages and session id, creates the message list, adapter and listeners on
     * the first call only, and then loads history through loadRunnable on the background executor.
     */
    public void loadMessages() {
        messages.clear();
        currentSessionId = null;
        if (messageList == null) {
            messageList = new ListView(context5);
            messageList.setDivider(null);
            messageList.setSelector(R.drawable.transparent);
            messageAdapter = new ChatMsgAdapter(this, context5, messages, chatInfo, false);
            messageList.setAdapter(messageAdapter);
            addView(messageList, Setting.layoutParams(0, rightPanelSetting.top, refreshHeaderSetting.left, dividerSetting.top - rightPanelSetting.top));
            bindListListeners();
            bindScrollListener();
        }
        BackgroundExecutor.getInstance().execute(loadRunnable);
    }

    /**
     * Releases everything in an order that keeps late callbacks harmless: speech output, receiver,
     * open menu, recycled text views, sort-table entry, recorder, adapter and then the handler, so
     * posted work finds nothing. The panel cannot be used afterwards because messages and
     * uiHandler become null.
     */
    @Override
    public void destroy() {
        // Any exception, including a null voicePlayer when nothing was ever spoken, is ignored so
        // the rest of the cleanup still runs.
        try {
            voicePlayer.cancel();
            voicePlayer.Destory();
            voicePlayer = null;
        } catch (Exception e) {
        }
        unregisterMessageReceiver();
        if (Launcher.from(context5) != null) {
            Launcher.from(context5).removeByTag("MenuPanel_1");
        }
        releaseMessageViews();
        if (QqMainPanel.noSortTable.containsKey(chatTargetId)) {
            QqMainPanel.noSortTable.remove(chatTargetId);
        }
        chatBitmap = null;
        if (voiceRecognizer != null) {
            voiceRecognizer.setListener((AudioRecorder.RecordListener) null);
            voiceRecognizer.stop();
            voiceRecognizer.release();
            voiceRecognizer = null;
        }
        if (messageAdapter != null) {
            messageAdapter.release();
            messageAdapter = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.detach();
            uiHandler = null;
        }
        if (Launcher.from(context5) != null) {
            Launcher.from(context5).setChatting(false);
        }
        sidePanelLayout = null;
        if (memberListView != null) {
            memberListView = null;
            memberAdapter = null;
        }
        removeAllViews();
        menuPanel = null;
        if (messages != null) {
            messages.clear();
            messages = null;
        }
        audioPanel = null;
        chatCallback = null;
    }

    private void bindScrollListener() {
        messageList.setOnScrollListener(new MessageScrollListener(this));
    }

    /**
     * Loads messages older than oldestMessageTime, merges them into messages, sorts and returns
     * how many were read. One-to-one history is stored under both "account_room" and
     * "room_account" keys, so both directions are read and combined.
     */
    final int loadHistory() {
        if (!isGroupChat() && chatInfo instanceof QQUserInfo) {
            List<QQMsg> list = messageStore.getMessages(((QQUserInfo) chatInfo).getAccount() + "_" + roomId, oldestMessageTime);
            if (list != null) {
                List<QQMsg> reverseList = messageStore.getMessages(roomId + "_" + ((QQUserInfo) chatInfo).getAccount(), oldestMessageTime);
                if (reverseList != null) {
                    list.addAll(reverseList);
                }
                appendMessages(list);
                // Sorting after the append puts the older page in time order with the messages
                // already shown; the first element then gives the new oldest timestamp.
                Collections.sort(messages, new MessageTimeComparator(this));
                if (messages.size() > 0) {
                    oldestMessageTime = messages.get(0).getTimestamp();
                }
                return list.size();
            }
            return 0;
        }
        // The group branch applies when chatInfo is anything but a QQUserInfo and reads messages
        // by group id.
        if (messageStore != null && chatInfo != null && !(chatInfo instanceof QQUserInfo)) {
            List<QQMsg> list = messageStore.getGroupMessages(((QQGroupListInfo) chatInfo).getGroupId(), oldestMessageTime);
            if (list != null && list.size() != 0) {
                appendMessages(list);
                Collections.sort(messages, new GroupMessageTimeComparator(this));
                if (messages.size() > 0) {
                    oldestMessageTime = messages.get(0).getTimestamp();
                }
                return list.size();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Copies in list order; an empty or null list leaves messages unchanged.
     */
    private void appendMessages(List<QQMsg> list) {
        if (list != null && list.size() >= 1) {
            for (int i = 0; i < list.size(); i++) {
                messages.add(list.get(i));
            }
        }
    }

    /**
     * Payload for group messages, shaped as
     * {"msg":{"Email":...,"NickName":...,"HeadUrl":...,"MessageBubble":...,"Content":...,"Name":...,"GroupId":...}}
     * with sender fields taken from the stored message. A JSONException gives an empty string.
     */
    private static String buildMessageJson(QQMsg msg,
                                           String content) {
        JSONObject object = new JSONObject();

        String result = "";

        try {
            JSONObject item = new JSONObject();
            item.put("Email", msg.getEmail());
            item.put("NickName", msg.getNickName());
            item.put("HeadUrl", msg.getHeadUrl());
            item.put("MessageBubble", msg.getBubble());
            item.put("Content", content);
            item.put("Name", msg.getName());
            item.put("GroupId", msg.getGroupId());
            object.put("msg", item);
            result = object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Payload for one-to-one messages, the same "msg" object without Name and GroupId, filled from
     * the given sender details; a JSONException gives an empty string.
     */
    private static String buildRoomMessageJson(String from,
                                               String content, String bubble, String e_mail, String head) {
        JSONObject object = new JSONObject();

        String result = "";

        try {
            JSONObject item = new JSONObject();
            item.put("Email", e_mail);
            item.put("NickName", from);
            item.put("HeadUrl", head);
            item.put("MessageBubble", bubble);
            item.put("Content", content);
            object.put("msg", item);
            result = object.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends what the input field holds: the text is trimmed, cleared from the field, then sent as
     * a file upload or as an HTML message, and the poll runnable is scheduled again.
     */
    final void sendInputText() {
        if (chatInfo == null)
            return;

        String rawText = inputField.getText().toString();
        int length = rawText.length();
        int start;
        int end;

        // Trim leading and trailing spaces and line breaks
        for (start = 0; start < length; start++) {
            if (rawText.charAt(start) != ' ' && rawText.charAt(start) != '\n')
                break;
        }
        for (end = length; start < end; end--) {
            if (rawText.charAt(end - 1) != ' ' && rawText.charAt(end - 1) != '\n')
                break;
        }
        String content = rawText.substring(start, end);

        if ("".equals(content)) {
            return;
        }

        try {
            inputField.setText("");
        } catch (Exception e) {
        }
        // A trimmed text naming an existing file is uploaded instead of sent as text: names ending
        // in .png or .jpg go to sendImage and all others to sendFile.
        if (new File(content).exists()) {
            if (content.endsWith(".png") || content.endsWith(".jpg")) {
                sendImage(content);
            } else {
                sendFile(content);
            }
        } else {
            // Builds the attribute text for a font tag from the stored style settings; with no
            // custom color it stays empty and the message is sent unwrapped.
            String styleStr = "";
            if (!textColorSetting.equals("0")) {
                styleStr = " color=\"" + textColorSetting + "\"";
            }
            if (!textColorSetting.equals("0")) {
                styleStr = styleStr + " size=\"" + textSizeSetting + "\"";
            }
            // HTML-escapes the text first, so "a<b" is sent as "a&lt;b"; text containing "^_^" is
            // never wrapped in a font tag.
            String text = TextUtils.htmlEncode(content);
            if (!styleStr.equals("") && !text.contains("^_^"))
                text = "<font" + styleStr + ">" + text
                        + "</font>";

            sendText(text);
        }
        removeAudioPanel();
        uiHandler.postDelayed(pollRunnable, 500L);
    }

    /**
     * Removes the audio panel opened by showAudioPanel, if it is still shown.
     */
    final void removeAudioPanel() {
        if (audioPanel != null) {
            removeView(audioPanel);
            audioPanel = null;
        }
    }

    /**
     * Inserts a face as an image span built by FaceManager, or as its plain character when no span
     * can be built.
     */
    final void insertFace(FaceItem item) {
        CharSequence face = FaceManager.getInstance().buildImageSpan(context5, item.getImagePath(), item.getCharacter());
        inputField.append(face != null ? face : item.getCharacter());
    }

    /**
     * Makes the input field focusable and focuses it, which startVoiceInput needs before it shows
     * the recognizer.
     */
    final void focusInput() {
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
        inputField.requestFocusFromTouch();
    }

    /**
     * Stores a new outgoing message, shows it, updates the recent list and optionally sends it,
     * returning the message or null. In a gagged group it shows a toast and returns null; it also
     * returns null after destroy, once the store, list or adapter are gone.
     */
    public QQMsg createMessage(String text, boolean sendRemote) {
        boolean isGroupChat = isGroupChat();
        QQMsg msg;

        if (isGroupChat) {
            if (chatInfo instanceof QQGroupListInfo && chatInfo.getGagState() == 1) {
                ToastUtils.showLongRes(R.string.gag_can_not_send);
                return null;
            }
            msg = new QQMsg();
            msg.setSender(Setting.account);
            msg.setContent(text);
            // Time is stored as a string of epoch milliseconds; status 3 is set for every new
            // outgoing message.
            msg.setTime("" + System.currentTimeMillis());
            msg.setTarget(((QQGroupListInfo) chatInfo).getGroupId());
            msg.setStatus(3);
            msg.setNickName(Setting.nickName);
            msg.setBubble(Setting.getUserInfo(context5).QQBubble);
            msg.setGroupName(((QQGroupListInfo) chatInfo).getName());
            msg.setHeadUrl(Setting.getUserInfo(context5).HeadIMG);

            if (messageStore == null || messages == null || messageAdapter == null)
                return null;
            // The store's insert result becomes the message id, so the stored row and the shown
            // message share it.
            msg.setId(messageStore.insertMessage(msg));
            if (messages != null) {
                messages.add(msg);
            }
            if (messageAdapter != null) {
                messageAdapter.setMessages(messages, chatInfo);
            }
            messageList.setSelection(messages.size() - 1);
            Launcher.from(context5).getChatHome().recentList.addGroupMessage(msg);

        } else {

            msg = new QQMsg();
            // One-to-one sender ids combine the own account with the session id; showMessageMenu
            // relies on the account prefix to spot own messages.
            msg.setSender(Setting.account + "_" + currentSessionId);
            msg.setContent(text);
            msg.setTime("" + System.currentTimeMillis());
            msg.setNickName(((QQUserInfo) chatInfo).getNickName());
            msg.setSide(0);
            msg.setBubble(Setting.getUserInfo(context5).QQBubble);
            msg.setStatus(3);
            if (messageStore == null || messages == null || messageAdapter == null)
                return null;
            msg.setId(messageStore.insertMessage(msg));
            messages.add(msg);
            messageAdapter.setMessages(messages, chatInfo);
            messageList.setSelection(messages.size() - 1);

            Launcher.from(context5).getChatHome().recentList.addUserMessage(currentSessionId, ((QQUserInfo) chatInfo).getNickName(), msg.getContent(),
                    msg.getTime(), ((QQUserInfo) chatInfo).getHeadUrl());
        }

        // Messages from sendText go out at once; file and image senders pass false and upload
        // first.
        if (sendRemote) {
            sendMessageRemote(context5, chatInfo, text, msg, isGroupChat);
        }

        // Own messages are also read aloud when nothing is playing, starting from the chunk at
        // index 0.
        if (!voicePlaying) {
            pendingVoiceText = TextUtilsEx.plainText(text);
            voiceIndex = messages.size() - 1;
            playVoice(true);
        }

        return msg;
    }

    public QQMsg sendText(String text) {
        return createMessage(text, true);
    }

    /**
     * Encodes the message as JSON and sends its bytes through the shared MIMCUser, by group id
     * parsed to a long or by peer account. Failures are only printed; the local copy stays listed
     * with the status set by createMessage.
     */
    public static void sendMessageRemote(Context context, QQBaseInfo chatInfo, String text, final QQMsg msg,
                                         boolean isGroupChat) {
        MIMCUser mMIMCUser = CloudManager.getInstance().getUser();
        if (isGroupChat) {
            try {
                String content = buildMessageJson(msg, text);
                mMIMCUser.sendGroupMessage(StringUtils2.toLong(((QQGroupListInfo) chatInfo).getGroupId()), content.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                String content = buildRoomMessageJson(Setting.nickName, text, Setting.getUserInfo(context).QQBubble, Setting.getUserInfo(context).Email, Setting.getUserInfo(context).HeadIMG);
                mMIMCUser.sendMessage(((QQUserInfo) chatInfo).getAccount(), content.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speech callback after each chunk: without an error it moves to the next chunk or the next
     * message. For a 1200-character text, 1200/500 truncates to 2, so chunks 1 and 2 follow chunk
     * 0 and the index 3 moves on to the next message. An error stops the chain.
     */
    @Override
    public void onEnd(SpeechError error) {
        if (error == null) {
            voiceChunkIndex++;
            if (pendingVoiceText != null && (voiceChunkIndex <= (int) (pendingVoiceText.length() / (voiceChunkSize * 1.0f)))) {
                playVoice(false);
            } else {
                playNextVoice();
            }
        }
    }

    /**
     * Reads the messages that follow voiceIndex in turn; a message whose text equals the one just
     * spoken is skipped by recursing, and playback ends with voicePlaying false once the end of
     * the list is passed.
     */
    private void playNextVoice() {
        voiceIndex++;
        if (messages != null && voiceIndex <= messages.size() - 1) {
            QQMsg msg = messages.get(voiceIndex);
            String newText;
            if (msg.getType() == 7) {
                newText = context5.getString(R.string.voice_red);
            } else {
                newText = TextUtilsEx.plainText(msg.getContent());
            }
            if (TextUtils.isEmpty(newText) || !newText.equals(pendingVoiceText)) {
                pendingVoiceText = newText;
                playVoice(true);
            } else {
                playNextVoice();
            }
        } else {
            voicePlaying = false;
        }
    }

    /**
     * Marks speech as running, which keeps new messages from starting another playback.
     */
    @Override
    public void onPlayBegin() {
        voicePlaying = true;
    }

    /**
     * Joins the recognizer results, removes line breaks and sends the text when it has at least
     * two characters; shorter results are dropped. refreshRunnable runs 1.5 seconds later.
     */
    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        StringBuilder ret = new StringBuilder();
        for (RecognizerResult recognizerResult : results) {
            ret.append(recognizerResult.text);
        }
        String input = ret.toString()
                .replace("\n", "")
                .replace("\r", "");
        if (input.length() >= 2) {
            inputField.setText(input);
            sendInputText();
            uiHandler.postDelayed(refreshRunnable, 1500L);
        }
    }

    /**
     * Does nothing unless the voice features are enabled; the recognizer dialog is created once
     * and reused.
     */
    final void startVoiceInput() {
        if (Setting.isLanguageMasterEnabled) {
            if (recognizerDialog == null) {
                recognizerDialog = new RecognizerDialog(context5, "appid=YOUR_APP_ID");
                recognizerDialog.setListener(this);
            }
            focusInput();
            showRecognizer();
        }
    }

    /**
     * Configures the engine and a 16 kHz sample rate each time before showing the dialog; any
     * exception leaves the dialog unshown.
     */
    private void showRecognizer() {
        try {
            if (Setting.isLanguageMasterEnabled && recognizerDialog != null) {
                recognizerDialog.setEngine("sms", "", "");
                recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
                recognizerDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions, such as unregistering a receiver that is not registered, are ignored.
     */
    private void unregisterMessageReceiver() {
        try {
            context5.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        } catch (Exception e) {
        }
    }

    /**
     * Recycles the message text views and removes the message menu in addition to the base
     * behavior.
     */
    @Override
    public void notifyLauncher() {
        super.notifyLauncher();
        releaseMessageViews();
        if (Launcher.from(context5) != null) {
            Launcher.from(context5).removeByTag("MenuPanel_1");
        }
    }

    /**
     * Recorder callback; it only posts code 272, so the start of recording is handled by the
     * handler.
     */
    @Override
    public void onStarted() {
        uiHandler.sendEmptyMessage(272);
    }

    /**
     * Runs the recording action for a mode only when the mode actually changes; mode 2 stops a
     * running recording and mode 3 cancels it.
     */
    private void setChatMode(int mode) {
        if (chatMode != mode) {
            chatMode = mode;

            switch (chatMode) {
                case 2:
                    if (loadingMembers) {
                        menuPanel.stopRecording();
                    }
                    break;
                case 3:
                    menuPanel.cancelRecording();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ends any recording state and returns to mode 1; the scroll offset is cleared as well.
     */
    final void resetState() {
        loadingMembers = false;
        setChatMode(1);
        scrollOffset = 0f;
    }

    /**
     * Opens the audio panel above the lower toolbar. On a 1080 by 1920 display, the base width is
     * 864, the panel is 864*7/10 = 604 wide at x = (1080-864)/11 = 19; with a base height of 1470
     * it is 1470*27/168 = 236 tall and ends at the toolbar's top.
     */
    final void showAudioPanel() {
        int tempWidth = Math.min(Setting.displayWidth, Setting.displayHeight) * 4 / 5;
        int tempHeight = (Setting.contentHeight < Setting.dip(490) ? (Setting.contentHeight - Setting.avatarSize) : Setting.dip(490));
        int panelHeight = tempHeight * 27 / 168;

        audioPanel = new AudioPanel(
                this,
                context5, "QQ",
                new AbsoluteLayout.LayoutParams(
                        tempWidth * 7 / 10,
                        panelHeight, (Setting.displayWidth - tempWidth) / 11, lastButtonSetting.top
                        - panelHeight));
        addView(audioPanel);
    }

    /**
     * Runs the screenshot task synchronously on the calling thread; its exceptions are printed and
     * do not escape.
     */
    final void runSafely() {
        Runnable runnable = new SaveScreenshotRunnable(this);
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to path and tells the launcher only when
     * compression reported success; any exception is ignored.
     */
    void saveBitmap(Bitmap bitmap, String path) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

            if (result && Launcher.from(context5) != null) {
                Launcher.from(context5).onScreenshotSaved(path);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same size as the audio panel, but its top is only tempHeight*12/168 above the toolbar, so
     * with a base height of 1470 the 236-pixel panel starts 105 pixels above the toolbar row and
     * extends below it.
     */
    final void showFontPanel() {
        int tempWidth = Math.min(Setting.displayWidth, Setting.displayHeight) * 4 / 5;
        int tempHeight;
        if (Setting.contentHeight < Setting.dip(490)) {
            tempHeight = Setting.contentHeight - Setting.avatarSize;
        } else {
            tempHeight = Setting.dip(490);
        }

        fontPanel = new FontSettingView(this, context5, "QQFont",
                new AbsoluteLayout.LayoutParams(tempWidth * 7 / 10,
                        tempHeight * 27 / 168, (Setting.displayWidth - tempWidth) / 11, lastButtonSetting.top
                        - tempHeight * 12 / 168));
        addView(fontPanel);
    }

    /**
     * Looks for value among the accounts of every known group's members and returns that member's
     * nickname. A null value gives "Unknown"; a missing group list or no match gives value
     * unchanged.
     */
    private String getNicknameForAccount(Context context, String value) {
        if (value == null) return "Unknown";

        if (Launcher.from(context) != null) {
            List<QQGroupListInfo> groupInfoList = Launcher.from(context).getGroupList();
            if (groupInfoList == null) return value;

            for (int i = 0; i < groupInfoList.size(); i++) {
                QQGroupListInfo groupInfo = groupInfoList.get(i);
                if (groupInfo == null || groupInfo.getMembers() == null || groupInfo.getMembers().size() <= 0) {
                    continue;
                }

                for (int j = 0; j < groupInfo.getMembers().size(); j++) {
                    QQUserInfo userInfo = (QQUserInfo) groupInfo.getMembers().get(j);

                    if (userInfo != null && value.equals(userInfo.getAccount())) {
                        return userInfo.getNickName();
                    }
                }
            }
        }

        return value;
    }

    /**
     * Recycles the MyTextViewEx with id qq_msg in each row the list currently holds as a child;
     * rows scrolled out of view are not visited.
     */
    private void releaseMessageViews() {
        if (messageList != null) {
            for (int i = 0; i < messageList.getChildCount(); i++) {
                if (messageList.getChildAt(i) == null) continue;
                MyTextViewEx msgView = (MyTextViewEx) messageList.getChildAt(i).findViewById(R.id.qq_msg);
                if (msgView != null) {
                    msgView.recycle();
                }
            }
        }
    }

    /**
     * Posts the own account to the article list service; CommentLoadCallback handles the answer.
     */
    final void loadArticles() {
        Map params = new HashMap<>();
        params.put("UserName", Setting.account);
        NetworkUtils.post(context5,
                Setting.toolsUrl + "tools/GetArticleList.aspx", params, XmlDom.class, true, new CommentLoadCallback(ChatPanel.this));
    }

    /**
     * Fetches the peer's user info; the callback receives this panel.
     */
    private void loadAvatar(String userAccount) {
        MobileApi.fetchUserInfo(context5, userAccount, new UserInfoCallback3(ChatPanel.this));
    }

    /**
     * Loads peer and own images into the two side views, using the image URL when present and a
     * sex-based placeholder otherwise. A missing friendInfo gives the girl placeholder, and
     * selfInfo is read from settings on first use.
     */
    private void updateAvatars(boolean set) {
        int defaultRes;
        if (friendInfo != null && context5.getString(R.string.male).equals(friendInfo.getSex())) {
            defaultRes = R.drawable.qq_chat_right_boy;
        } else {
            defaultRes = R.drawable.qq_chat_right_gril;
        }
        if (friendInfo != null && !TextUtils.isEmpty(friendInfo.QQShowUrl)) {
            GlideUtils.load(context5, friendInfo.QQShowUrl, set
                    ? leftAvatarView : rightAvatarView);
        } else {
            GlideUtils.load(context5, defaultRes, set
                    ? leftAvatarView : rightAvatarView);
        }

        if (selfInfo == null) {
            selfInfo = Setting.getUserInfo(context5);
        }

        if (context5.getString(R.string.male).equals(selfInfo.getSex())) {
            defaultRes = R.drawable.qq_chat_right_boy;
        } else {
            defaultRes = R.drawable.qq_chat_right_gril;
        }

        if (!TextUtils.isEmpty(selfInfo.QQShowUrl)) {
            GlideUtils.load(context5, selfInfo.QQShowUrl, set
                    ? rightAvatarView : leftAvatarView);
        } else {
            GlideUtils.load(context5, defaultRes, set
                    ? rightAvatarView : leftAvatarView);
        }
    }

    /**
     * Golden members get no room card; for others the card shows a fixed image with count, name
     * and in-room labels hidden.
     */
    private void updateGoldenMemberView() {
        if (Setting.getUserInfo(context5).isGoldenMember()) {
            roomPanel.setVisibility(View.INVISIBLE);
            return;
        }
        roomPanel.setVisibility(View.VISIBLE);
        roomPicView.setBackgroundResource(R.drawable.qq_liveradio);
        roomInRoomView.setVisibility(View.GONE);
        roomCountView.setVisibility(View.GONE);
        roomNameView.setVisibility(View.GONE);
    }

    /**
     * A click on the view with id title jumps emptyListView to its last item; other views are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title) {
            int count = emptyListView.getCount();
            if (count > 0) {
                emptyListView.setSelection(count - 1);
            }
        }
    }

    /**
     * Never consumes a key, so key events continue to other handlers.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Builds the settings menu: for groups it first marks the stored notify and voice choices for
     * the topic, then adds speech on and off, stop reading while playing, speaker choice and
     * background music.
     */
    final void showPlusMenu() {
        if (isGroupChat() && roomInfo != null) {
            Setting.setMenuChecked("qqmsg_notify_open,qqmsg_notify_close",
                    StringUtils2.toBoolean(Setting.getPrefFlag(context5, "" + roomInfo.getData().getTopicInfo().getTopicId(), true)) ? "qqmsg_notify_open" : "qqmsg_notify_close");
            Setting.setMenuChecked("qqmsg_voice_open,qqmsg_voice_close",
                    StringUtils2.toBoolean(Setting.getPrefFlag(context5, "" + roomInfo.getData().getTopicInfo().getTopicId(), false)) ? "qqmsg_voice_open" : "qqmsg_voice_close");
        }
        Setting.setMenuChecked("", StringUtils2.toBoolean(Setting.getPrefFlag(context5, "", false)) ? "" : "");
        // VoiceEngines holds comma-separated "label:key" pairs, and each becomes
        // "label:voice_key"; a string "A:x,B:y" gives "A:voice_x" and "B:voice_y".
        String[] voiceArray = context5.getString(R.string.VoiceEngines).split(",");
        Object[] voiceItems = new Object[voiceArray.length];
        for (int i = 0; i < voiceArray.length; i++) {
            String[] varr = voiceArray[i].split(":");
            voiceItems[i] = varr[0] + ":voice_" + varr[1];
        }
        Object[] englishVoiceItems = {"Man:voice_henry", "Woman:voice_mary"};
        Object[] voiceSetting = {
                (!voiceEnabled ? context5.getString(R.string.new_message_open)
                        : context5.getString(R.string.new_message_close)) + ":OpenOrClose",
                !voicePlaying ? "" : context5.getString(R.string.MenuStopRead) + ":StopRead",
                new Object[]{context5.getString(R.string.MenuvoiceMenu) + ":ReadSetting",
                        Setting.useEnglishVoice ? englishVoiceItems : voiceItems},
                new Object[]{context5.getString(R.string.MenuBgMusicSetting) + ":BgMusicSetting",
                        new Object[]{context5.getString(R.string.MenuHaveBgMusicSetting) + ":HaveBgMusicSetting",
                                context5.getString(R.string.MenuNoBgMusicSetting) + ":NoBgMusicSetting"}}};

        Object[] array = new Object[]{
                isGroupChat() ? new Object[]{context5.getString(R.string.qqmsg_notify) + "",
                        new Object[]{(context5.getString(R.string.new_message_open) +
                                ":qqmsg_notify_open"), (context5.getString(R.string.new_message_close) +
                        ":qqmsg_notify_close")}} : "",
                isGroupChat() ? new Object[]{context5.getString(R.string.qqmsg_voice) + "",
                        new Object[]{(context5.getString(R.string.new_message_open) +
                                ":qqmsg_voice_open"), (context5.getString(R.string.new_message_close) +
                        ":qqmsg_voice_close")}} : "",
                new Object[]{context5.getString(R.string.qqmsg_no) + "",
                        new Object[]{(context5.getString(R.string.new_message_open) + ""),
                                (context5.getString(R.string.new_message_close) + "")}},
                new Object[]{(context5.getString(R.string.Auto_MenuvoiceMenu) + ":Auto_MenuvoiceMenu"), voiceSetting},
        };

        try {
            PopupMenuPanel menu = new PopupMenuPanel(context5, array);
            menu.setTag("MenuPanel_1");

            menu.setListener(new VoiceEventHandler(ChatPanel.this, new EventPool()));
            if (Launcher.from(context5) != null) {
                Launcher.from(context5).desktop.addView(menu);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Cancels and frees the speech player and clears voicePlaying, so the next message starts a
     * new playback.
     */
    public void stopVoicePlay() {
        if (voicePlayer != null) {
            voicePlayer.cancel();
            voicePlayer.Destory();
            voicePlayer = null;
        }
        voicePlaying = false;
    }

    /**
     * Speaks one chunk of pendingVoiceText; fresh starts from chunk 0, while onEnd passes false to
     * continue. Nothing plays when speech is off, the text is empty or it contains "http". The
     * player is created once and reused.
     */
    public synchronized void playVoice(boolean fresh) {
        if (fresh) {
            voiceChunkIndex = 0;
        }
        if (!voiceEnabled || TextUtils.isEmpty(pendingVoiceText) || pendingVoiceText.contains("http"))
            return;

        if (voicePlayer == null) {
            voicePlayer = SynthesizerPlayer.createSynthesizerPlayer(context5, "appid=YOUR_APP_ID");
        }
        String voiceSpeaker = Setting
                .getPref(context5, "VoiceSpeaker", Setting.useEnglishVoice ? "mary" : VoiceDefaults.defaultSpeaker);

        voicePlayer.setVoiceName(voiceSpeaker);

        voicePlayer.setSpeed(50);
        voicePlayer.setVolume(100);

        String bgMusicSetting = Setting
                .getPref(context5, "BgMusicSetting", "NoBgMusicSetting");

        // Maps the background music preference to "1" for HaveBgMusicSetting and "0" for anything
        // else.
        bgMusicSetting = bgMusicSetting.equals("HaveBgMusicSetting")
                ? "1" : "0";
        voicePlayer.setBackgroundSound(bgMusicSetting);
        try {
            // Speak the pending text in chunks of voiceChunkSize characters
            String currentText;
            // The last chunk runs to the end of the text: with 1200 characters, chunk 2 is
            // substring(1000, 1200) while chunk 1 is substring(500, 1000).
            if ((voiceChunkIndex + 1) * voiceChunkSize > pendingVoiceText.length()) {
                currentText = pendingVoiceText
                        .substring(voiceChunkIndex * voiceChunkSize,
                                pendingVoiceText.length());
            } else {
                currentText = pendingVoiceText
                        .substring(voiceChunkIndex * voiceChunkSize,
                                (voiceChunkIndex + 1) * voiceChunkSize);
            }
            voicePlayer.playText(currentText, null, this);
            voicePlaying = true;
        } catch (Exception e) {
        }
    }

    /**
     * Marks which as the checked item among all voice_ keys from VoiceEngines and stores it under
     * "VoiceSpeaker", which playVoice reads for the next message.
     */
    public void setVoiceSpeaker(String which) {
        if (context5 != null) {
            String items = "";

            String[] voiceArray = context5.getString(R.string.VoiceEngines).split(",");
            if (voiceArray != null) {
                for (int i = 0; i < voiceArray.length; i++) {
                    String[] varr = voiceArray[i].split(":");
                    items += "voice_" + varr[1] + ",";
                }
            }
            Setting.setMenuChecked(items, "voice_" + which);
            Setting.putPref(context5, "VoiceSpeaker", which);
        }
    }

    /**
     * Checks the chosen music item and stores it; playVoice reads it on the next chunk.
     */
    public void setBackgroundMusic(String which) {
        Setting.setMenuChecked("HaveBgMusicSetting,NoBgMusicSetting", which);
        Setting.putPref(context5, "BgMusicSetting", which);
    }

    /**
     * Shows the search page in a web panel inside a dialog three quarters of the screen tall;
     * confirming does not close the dialog, so QQShowClickListener decides when it closes.
     */
    final void showQQShowDialog() {
        WebPanel wintent = new WebPanel(context5, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0), Setting.hostOf("http://tools.chatvendor.example/") + "tools/SearchQQShow.aspx");
        wintent.bringToFront();
        wintent.setTag("WebControl");
        wintent.setCommandCallback(new CmdEventHandler(ChatPanel.this, new EventPool()));

        wintent.setBackgroundColor(Color.TRANSPARENT);
        wintent.webView.setBackgroundColor(Color.TRANSPARENT);
        CustomAlertDialog alert = new CustomAlertDialog(context5)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context5.getString(R.string.QQshow))
                .setMessage("")
                .setConfirm(context5.getString(R.string.confirm), new QQShowClickListener(ChatPanel.this))
                .setCancel(context5.getString(R.string.cancel), new DialogCancelListener2(ChatPanel.this));

        alert.setView(wintent);
        alert.setDismissOnConfirm(false);
        alert.setCancelable(true);
        alert.setHeight(Setting.displayHeight * 3 / 4);
        alert.show();
    }

    /**
     * Called through showUserInfoOf, but has no effect.
     */
    private void showUserInfo(QQUserInfo userInfo) {
    }

    /**
     * These player callbacks are required by SynthesizerPlayerListener and need no handling here.
     */
    @Override
    public void onBufferPercent(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onPlayPaused() {
    }

    @Override
    public void onPlayPercent(int percent, int beginPos, int endPos) {
    }

    @Override
    public void onPlayResumed() {
    }

    /**
     * Adapter for the group member list; it keeps its own copy of the members and builds each row
     * in code with a ViewHolder.
     */
    class MemberAdapter extends BaseListAdapter {
        private List<RoomMembersInfo.DataBean.MembersBean> members = new ArrayList<>();

        private MemberAdapter() {
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        /**
         * Appends the beans in list and then empties list, so passing memberList moves its staged
         * entries into the adapter; clear true first drops the current members.
         */
        public void setMembers(List<RoomMembersInfo.DataBean.MembersBean> list, boolean clear) {
            if (clear) {
                members.clear();
                if (list != null) {
                    members.addAll(list);
                    list.clear();
                }
            } else if (list != null) {
                members.addAll(list);
                list.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Removes one member and redraws the list.
         */
        public void removeMember(RoomMembersInfo.DataBean.MembersBean bean) {
            members.remove(bean);
            notifyDataSetChanged();
        }

        /**
         * Builds a horizontal row with an icon and a single-line name on first use and reuses it
         * through the holder afterwards; the name shows the nickname, or the account when the
         * nickname is empty.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View itemView;
            if (convertView == null) {
                holder = new ViewHolder();
                LinearLayout layout = new LinearLayout(ChatPanel.this.context5);
                itemView = layout;
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                holder.avatar = Setting.addIcon(ChatPanel.this.context5, layout, R.drawable.btn_regist, 0, Setting.smallIconSize,
                        Setting.smallIconSize, Setting.smallIconSize);
                holder.name = new StyledTextView(ChatPanel.this.context5);
                holder.name.setSingleLine();
                holder.name.setGravity(Gravity.CENTER_VERTICAL);
                holder.name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                holder.name.setTextSize(Setting.textSize(10));
                holder.name.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Setting.rowHeight));
                layout.addView(holder.name);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
                layoutParams.setMargins(Setting.paddingSmall, 0, 0, 0);
                holder.name.setLayoutParams(layoutParams);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }
            RoomMembersInfo.DataBean.MembersBean bean = members.get(position);
            if (!TextUtils.isEmpty(bean.getNickName())) {
                holder.name.setText(bean.getNickName());
            } else {
                holder.name.setText(bean.getAccount());
            }
            GlideUtils.load(ChatPanel.this.context5, bean.getHeadUrl(),
                    R.drawable.icon, holder.avatar);
            return itemView;
        }

        /**
         * Rows have no stable ids, so the position serves as the id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            MyImageView avatar;
            TextView name;
        }
    }
}
