/*
 * Tile view for composing a post from text, emoji, images, a type 3 attachment or one voice clip,
 * plus a visibility range, and then uploading it. initViews inflates the layout and gives each
 * control its own listener class. PublishHandler writes recorder and picker results into the
 * shared fields paths, type, recordSeconds and voiceTime, and ImageAdapter renders thumbnails from
 * paths and type. publish shows a progress dialog and passes everything to
 * MobileApi.publishArticle. onInit2 releases the recorder, recognizer, timer and widget
 * references, which leaves the view unusable; destroy calls it and also unregisters the
 * video-record receiver.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.AudioRecorder;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.RecordButton;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Range;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.PublishProgressDialog;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.videoloader.VideoSelectView;
import com.velraNia.mobilecircle.view.EmojiPanelView;
import com.velraNia.mobilecircle.view.MyEditTextEx;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PublishView extends BaseTileView implements AudioRecorder.RecordListener {
    /**
     * Every recorder, picker and animation result reaches the UI through this handler.
     */
    public Handler handler = new PublishHandler(this);
    private View rootView;
    GridView imageGrid;
    private ImageView faceButton;
    private ImageView pictureButton;
    private ImageView cameraButton;
    private ImageView videoButton;
    private ImageView microphoneButton;
    private ImageView voiceInputButton;

    private TextView publishButton;
    private TextView cancelButton;

    private LinearLayout bottomButtonLayout;
    CheckBox checkBoxService;
    private TextView serviceTextView;
    private CheckBox checkBoxGPS;
    MyEditTextEx contentEdit;
    /**
     * Seconds of the current recording; PublishHandler compares it with 30 and uses it for the
     * voice strip width and voiceTime.
     */
    float recordSeconds = 0;
    EmojiPanelView emojiView;
    /**
     * Range type that the range grid shows as checked; a box is checked when its
     * Range.getRangeType() equals this value.
     */
    int selectRangeType = 1;
    /**
     * Cost checked against the user's MoBi balance in checkBean.
     */
    int beans = 0;
    /**
     * Starts at 5; PublishHandler sets 2, 3 or 4 as attachments arrive, and ImageAdapter draws
     * thumbnails only for 2 and 3.
     */
    int type = 5;
    ImageAdapter adapter;
    String articleContent = "";
    RangeAdapter rangeAdapter;
    PublishProgressDialog progressDialog;
    /**
     * The adapter keeps this same list object, not a copy, so changes here show after
     * notifyDataSetChanged.
     */
    ArrayList<String> paths = new ArrayList<String>();
    TimerTask taskRun;
    Timer timer;
    AudioRecorder audioPanel;
    RecordButton recorder;
    TextView textViewTime;
    TextView textViewRecord;
    boolean hasRecording = false;
    boolean isSaved = false;
    private ImageView voiceCancelButton;
    RelativeLayout voiceLayout;
    String voiceTime = "";
    private RecognizerDialog recognizerDialog;
    private GridView rangeGrid;
    /**
     * Animation frames cycled by handler case 278, indexed by voiceFramePosition.
     */
    int[] voiceR = new int[]{R.drawable.voice1, R.drawable.voice2, R.drawable.voice3};
    private int[] location;
    int voiceFramePosition = 0;
    int count = 0;
    boolean isVideoRecorded = false;
    /**
     * Registered in registerRecordReceiver and unregistered in destroy.
     */
    BroadcastReceiver recordReceiver = new VideoRecordReceiver2(this);
    boolean hideRecord = false;
    Context context = null;

    /**
     * Static route to showTips for callers that hold a PublishView.
     */
    static void callShowTips(PublishView view, String message) {
        view.showTips(message);
    }

    /**
     * Fetches ranges only when the cached Setting.rangeList is empty. initViews fills the range
     * grid only if that list is already cached, and it must run before initControls. rootView is
     * then added at the tile's origin with the tile's size.
     */
    public PublishView(Context context, AbsoluteLayout.LayoutParams params, boolean hideMicheaphone) {
        super(context);
        this.location = new int[2];
        this.context = context;

        // When true, initViews hides the microphone button.
        this.hideRecord = hideMicheaphone;

        if (Setting.rangeList == null || Setting.rangeList.size() == 0)
            getRangeList();
        setEnabledFlag(false);

        setDraggable(false);
        this.setLayoutParams(params);

        initViews();
        initControls();

        this.addView(rootView, new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));
    }

    /**
     * Moves the tile and recomputes bounds from the new params. rootView is re-sized to fill the
     * tile at (0,0), as in the constructor.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {
        this.setLayoutParams(params);

        bounds = Setting.toRect(params);

        AbsoluteLayout.LayoutParams params_new = Setting.getAbsoluteParams(0, 0, params.width, params.height);
        rootView.setLayoutParams(params_new);
    }

    /**
     * Looks up and styles every widget, attaches both adapters, fills the range grid from the
     * cached list if present, and finally binds click listeners.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_publish, null);

        TextView nameTextView = (TextView) rootView.findViewById(R.id.tv_name);
        CircleMenuView.styleView(nameTextView, 16, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 10, 10, 10});

        contentEdit = (MyEditTextEx) rootView.findViewById(R.id.et_content);
        CircleMenuView.styleView(contentEdit, 16, 0, 0, new int[]{10, 10, 10, 10}, new int[]{0, 0, 0, 0});

        faceButton = (ImageView) rootView.findViewById(R.id.iv_face);
        CircleMenuView.styleView(faceButton, 0, 0, 22, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        pictureButton = (ImageView) rootView.findViewById(R.id.iv_picture);
        CircleMenuView.styleView(pictureButton, 0, 0, 25, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        cameraButton = (ImageView) rootView.findViewById(R.id.iv_camera);
        CircleMenuView.styleView(cameraButton, 0, 0, 25, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        videoButton = (ImageView) rootView.findViewById(R.id.iv_videotape);
        CircleMenuView.styleView(videoButton, 0, 0, 25, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        microphoneButton = (ImageView) rootView.findViewById(R.id.iv_microphone);
        CircleMenuView.styleView(microphoneButton, 0, 0, 25, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
        voiceInputButton = (ImageView) rootView.findViewById(R.id.iv_voiceinput);
        CircleMenuView.styleView(voiceInputButton, 0, 0, 22, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

        publishButton = (TextView) rootView.findViewById(R.id.tv_publish);
        CircleMenuView.styleView(publishButton, 14, 96, 45, new int[]{0, 0, 0, 0}, new int[]{10, 10, 10, 10});

        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
        CircleMenuView.styleView(cancelButton, 14, 96, 45, new int[]{0, 0, 0, 0}, new int[]{10, 10, 10, 10});

        bottomButtonLayout = (LinearLayout) rootView.findViewById(R.id.ll_btn);

        checkBoxService = (CheckBox) rootView.findViewById(R.id.cb_7);
        checkBoxGPS = (CheckBox) rootView.findViewById(R.id.cb_location);

        serviceTextView = (TextView) rootView.findViewById(R.id.tv_clause);


        CircleMenuView.applyStyle(serviceTextView, 12, 0, 0, new int[]{5, 0, 10, 0}, new int[]{0, 0, 0, 0});
        CircleMenuView.applyStyle((TextView) rootView.findViewById(R.id.tv_location), 12, 0, 0, new int[]{5, 0, 10, 0}, new int[]{0, 0, 0, 0});


        voiceLayout = (RelativeLayout) rootView.findViewById(R.id.ll_voice);
        voiceCancelButton = (ImageView) rootView.findViewById(R.id.voice_cancel);
        textViewRecord = (TextView) rootView.findViewById(R.id.recorder_anim);
        textViewTime = (TextView) rootView.findViewById(R.id.tv_voice_time);

        imageGrid = (GridView) rootView.findViewById(R.id.gv_image);
        // The adapter starts with no paths, so the grid is empty until PublishHandler calls
        // setPaths.
        imageGrid.setAdapter(adapter = new ImageAdapter(context));

        rangeGrid = (GridView) rootView.findViewById(R.id.checkBox_gridView);

        rangeGrid.setAdapter(rangeAdapter = new RangeAdapter(context));

        if (hideRecord) {
            microphoneButton.setVisibility(View.GONE);
        }

        if (Setting.rangeList != null && Setting.rangeList.size() > 0) {
            rangeAdapter.setRanges(Setting.rangeList);
        }

        contentEdit.setOnTouchListener(new ContentTouchListener(this));

        bindListeners();
    }

    /**
     * Each control gets its own listener object that holds this view and acts on its package
     * fields.
     */
    private void bindListeners()

    {
        contentEdit.setOnClickListener(new HideActionsClickListener(this));
        faceButton.setOnClickListener(new ToggleMenuClickListener(this));
        pictureButton.setOnClickListener(new AlbumPickClickListener(this));
        cameraButton.setOnClickListener(new CameraPickClickListener(this));
        videoButton.setOnClickListener(new VideoPickClickListener(this));
        microphoneButton.setOnClickListener(new RecordPickClickListener(this));
        voiceInputButton.setOnClickListener(new ClearDraftClickListener(this));
        voiceLayout.setOnClickListener(new VoicePlayClickListener3(this));
        voiceCancelButton.setOnClickListener(new ClearSelectionClickListener(this));

        publishButton.setOnClickListener(new PublishClickListener3(this));
        cancelButton.setOnClickListener(new MainActionClickListener(this));

        serviceTextView.setOnClickListener(new NoBarOpenClickListener(this));
    }

    /**
     * The progress dialog is created once and reused, but its dismiss listener is replaced on
     * every call. The user is read at call time and, together with type and paths, handed to
     * UploadResultHandler. The type and paths parameters shadow the fields of the same names.
     */
    public void publish(final int type, String content, String filePath, List<String> paths, int selectRange, String longitude, String latitude, String address) {
        if (progressDialog == null)
            progressDialog = new PublishProgressDialog();
        progressDialog.show(context, false);

        progressDialog.setOnDismissListener(new DismissListener(this));

        final UserInfo user = Setting.getUserInfo(context);

        MobileApi.publishArticle(context, user.UserName, type, content, filePath, paths, selectRange, 0, 0, longitude, latitude, address,

                new UploadResultHandler(this, user, type, paths));
    }


    /**
     * Opens an EmojiPanelView positioned from the bottom button row's screen position. With the
     * row at y = 800 and a measured height of 100, the panel gets 800 - 50 = 750.
     */
    final void showLocationPopup() {
        bottomButtonLayout.getLocationOnScreen(location);

        emojiView = new EmojiPanelView(context, location[1] - bottomButtonLayout.getMeasuredHeight() / 2);
        emojiView.setOnEmojiSelectListener(new FaceSelectedListener(this));
        PublishView.this.addView(emojiView);
    }

    /**
     * Works only when Setting.isLanguageMasterEnabled is set. The recognizer dialog is built on
     * first use and reused after that, and recordSeconds is zeroed before each start.
     */
    final void startVoiceInput() {
        if (Setting.isLanguageMasterEnabled) {
            if (recognizerDialog == null) {
                recognizerDialog = new RecognizerDialog(context, "appid=508649c9");
                recognizerDialog.setListener(new SpeechResultListener());
            }

            recordSeconds = 0;

            startRecognizer();
        }
    }

    /**
     * Reapplies the engine and 16 kHz sample rate before every show; any exception from the
     * recognizer is dropped.
     */
    private void startRecognizer() {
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
     * Trimmed text is cached in articleContent. With no text and no attachments the tile closes at
     * once; otherwise the user must confirm through showConfirmDialog with launcher true and type
     * 5.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        articleContent = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(articleContent) && paths.size() <= 0) {
            close();
        } else {
            showConfirmDialog(true, 5, context.getString(R.string.dialog_message5));
        }
    }

    /**
     * Releases everything via onInit2, then unregisters the receiver. unregisterReceiver throws
     * when the receiver was never registered, so that exception is ignored.
     */
    @Override
    public void destroy() {
        super.destroy();

        onInit2();

        Launcher mLauncher = Launcher.getInstance(context);
        mLauncher.setResultCallback((ResultCallback2) null);
        try {
            context.unregisterReceiver(recordReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Clears the launcher result callback so later results do not reach this view. The audio panel
     * is detached from this listener before it is stopped and its file deleted. The widgets,
     * recognizer and record button are then dropped, queued animation messages (278) are removed
     * and the timer is stopped. PublishHandler cases that later touch a nulled widget end in its
     * catch.
     */
    @Override
    public void onInit2() {


        Launcher mLauncher = Launcher.getInstance(context);
        mLauncher.setResultCallback((ResultCallback2) null);

        if (audioPanel != null) {
            audioPanel.setListener(null);
            audioPanel.stopAndDelete();
            audioPanel.stop();
            audioPanel = null;
        }

        rootView = null;
        contentEdit = null;
        faceButton = null;
        pictureButton = null;
        cameraButton = null;
        videoButton = null;
        microphoneButton = null;
        voiceInputButton = null;
        publishButton = null;
        cancelButton = null;
        bottomButtonLayout = null;

        checkBoxService = null;
        serviceTextView = null;

        voiceCancelButton = null;
        voiceLayout = null;
        textViewTime = null;
        textViewRecord = null;

        imageGrid = null;
        rangeGrid = null;
        if (recognizerDialog != null) {
            recognizerDialog.dismiss();
            recognizerDialog = null;
        }
        if (recorder != null) {
            recorder.reset();
            recorder = null;
        }

        handler.removeMessages(278);

        stopTimer();
    }

    /**
     * Back handling in two steps: the first call shows a toast and sets selected, and a later call
     * while selected closes the tile.
     */
    @Override
    public void onInit() {
        if (this.selected) {
            close();
        } else {

            ToastUtils.showLongRes(R.string.wnd_back_again);

            this.selected = true;
        }

    }

    /**
     * The audio recorder comes from AudioRecorder.getInstance for Setting.audioPath, with this
     * view as its RecordListener. The record button reports finish and cancel through separate
     * handler objects.
     */
    private void initControls() {
        String localPath = Setting.audioPath;
        recorder = new RecordButton(context);
        audioPanel = AudioRecorder.getInstance(localPath);
        audioPanel.setListener(this);
        recorder.setFinishListener(new RecordFinishHandler(this));
        recorder.setCancelListener(new RecordCancelHandler(this));
    }

    /**
     * Called by the audio recorder when recording begins; it shows the record button, marks a
     * recording in progress and starts RecordTimerRunnable on the background executor.
     */
    @Override
    public void onStarted() {
        if (recorder != null) {
            recorder.show();
        }
        hasRecording = true;
        BackgroundExecutor.getInstance().execute(new RecordTimerRunnable(this));
    }

    /**
     * Clears only the flag; the recorder and audio panel are stopped by the caller, as in handler
     * case 275.
     */
    final void resetRecording() {
        hasRecording = false;
    }

    /**
     * launcher and videoType are passed unchanged to DialogActionListener, which runs on Yes; No
     * goes to CancelButtonListener.
     */
    final void showConfirmDialog(boolean launcher, int videoType, String message) {
        new CustomAlertDialog(context).
                setTitle(context.getString(R.string.Tips)).
                setMessage(message).
                setConfirm(context.getString(R.string.yes), new DialogActionListener(this, videoType, launcher)).
                setCancel(context.getString(R.string.no), new CancelButtonListener(this)).
                show();
    }

    /**
     * A one-button notice dialog.
     */
    void showTips(String message) {
        new CustomAlertDialog(context).
                setTitle(context.getString(R.string.Tips)).
                setMessage(message).
                setConfirm(context.getString(R.string.yes), new NoOpDialogListener(this)).
                show();

    }

    /**
     * Only registers a single-path result callback with the launcher; it does not start a picker
     * itself.
     */
    final void pickPhoto() {
        Launcher mLauncher = Launcher.getInstance(context);
        mLauncher.setResultCallback(new StringResultHandler(this));
    }

    /**
     * Registers a list-of-paths result callback with the launcher, replacing any earlier one set
     * there.
     */
    final void takePhoto() {
        Launcher mLauncher = Launcher.getInstance(context);
        mLauncher.setListResultCallback(new ListResultHandler(this));
    }

    /**
     * Any running timer is stopped first, so only one TimerTickTask exists. It ticks every 500 ms,
     * starting immediately.
     */
    public void startTimer(TextView faceImageView) {
        if (timer != null)
            stopTimer();

        taskRun = new TimerTickTask(this, faceImageView);
        timer = new Timer();
        timer.schedule(taskRun, 0, 500);
    }

    /**
     * Each part is checked for null, so this can be called when nothing is running.
     */
    public void stopTimer() {
        if (taskRun != null) {
            taskRun.cancel();
            taskRun = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns false and offers a recharge when the cost exceeds the user's MoBi balance. For
     * example, beans 10 with MoBi 5 fails, while equal values pass.
     */
    final boolean checkBean() {
        if (beans > Setting.getUserInfo(context).MoBi) {
            Launcher mLauncher = Launcher.getInstance(context);
            if (mLauncher != null)
                mLauncher.showRechargeDialog();
            return false;
        }
        return true;
    }

    /**
     * Two-way chooser: confirm goes to SubmitDialogListener (local video) and cancel to
     * ResetDialogListener (make video). It can also be dismissed without choosing.
     */
    final void showVideoChooser() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context)
                .setTitle(context.getString(R.string.Alarm))
                .setMessage(context.getString(R.string.selsect_video))
                .setIcon(R.drawable.icon_question)

                .setConfirm(context.getString(R.string.local_video), R.drawable.btn_folder, new SubmitDialogListener(this))

                .setCancel(context.getString(R.string.make_video), R.drawable.btn_image, new ResetDialogListener(this))
                .setCentered();
        customAlertDialog.setCancelable(true);
        customAlertDialog.show();
    }

    /**
     * The dialog stays open on confirm, so VideoSaveDialogListener decides when to close it. Its
     * height is three quarters of the screen, for example 1440 px on a 1920 px screen.
     */
    public void showPreviewDialog() {

        VideoSelectView selectView = new VideoSelectView(context);
        CustomAlertDialog dialog = new CustomAlertDialog(context)
                .setIcon(R.drawable.icon_alert)
                .setTitle(context.getString(R.string.shirtcuts_select_video))
                .setMessage("")
                .setConfirm(context.getString(R.string.confirm), new VideoSaveDialogListener(this, selectView))
                .setCancel(context.getString(R.string.cancel), new CancelDialogListener3(this));
        dialog.setView(selectView.getView());
        dialog.setDismissOnConfirm(false);
        dialog.setCancelable(true);
        dialog.setHeight(Setting.screenHeight * 3 / 4);
        dialog.show();
    }

    /**
     * Asks the server for the range list for the current user; SettingsResponseHandler receives
     * the response.
     */
    private void getRangeList() {
        MobileApi.fetchRangeList(context, Setting.getUserInfo(context).UserName, new SettingsResponseHandler(this));
    }

    /**
     * The receiver is registered for the "com.video.record" action before recording starts, so the
     * result broadcast can reach it. A registration failure is ignored and recording still starts.
     */
    final void registerRecordReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.video.record");
        try {
            context.registerReceiver(recordReceiver, filter);
        } catch (Exception e) {

        }

        Launcher mLauncher = Launcher.getInstance(context);
        mLauncher.startVideoRecord();

    }

    /**
     * Joins all result texts and strips line breaks. Results shorter than two characters are
     * dropped, and the rest is appended to the existing text with the caret moved to the end.
     * isLast is not checked, so each batch is appended.
     */
    class SpeechResultListener implements RecognizerDialogListener {

        @Override
        public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
            StringBuilder builder = new StringBuilder();
            for (RecognizerResult recognizerResult : results) {
                builder.append(recognizerResult.text);
            }

            String text = builder.toString().replace("\n", "").replace("\r", "");

            if (text.length() < 2) {

                return;
            }

            String artText = contentEdit.getText().toString() + text;

            contentEdit.setText(artText);

            contentEdit.setSelection(artText.length());
        }

        @Override
        public void onEnd(SpeechError error) {

        }

    }

    /**
     * Lists selectable ranges as check boxes, each labelled with its bean cost.
     */
    class RangeAdapter extends BaseListAdapter {
        final PublishView window = PublishView.this;
        private List<Range> ranges = new ArrayList<Range>();
        LayoutInflater inflater;

        public RangeAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        /**
         * Appends to the current list rather than replacing it.
         */
        public void setRanges(List<Range> ranges) {

            this.ranges.addAll(ranges);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (ranges == null) ? 0 : ranges.size();
        }

        @Override
        public Object getItem(int position) {

            return ranges.get(position);
        }

        @Override
        public int getItemViewType(int position) {

            return super.getItemViewType(position);
        }

        /**
         * Recycled rows keep their holder in the view tag. Checked state and click listener are
         * reset on every bind, because a recycled box may have shown another range.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RangeHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_item_checkbox, null);
                holder = new RangeHolder();

                holder.checkBox = (CheckBox) (convertView.findViewById(R.id.cb));
                holder.checkBox.setTextSize(Setting.getTextSize(12));

                convertView.setTag(holder);
            } else {
                holder = (RangeHolder) convertView.getTag();
            }

            final Range range = ranges.get(position);
            if (PublishView.this.selectRangeType == range.getRangeType())
                holder.checkBox.setChecked(true);
            else {
                holder.checkBox.setChecked(false);
            }

            // Label format: range content, then the bean number and the magicbean string in
            // parentheses.
            holder.checkBox.setText(range.getRangeContent() + "(" + range.getBeanNumber() + PublishView.this.context.getString(R.string.magicbean) + ")");

            holder.checkBox.setOnClickListener(new RangeSelectClickListener(this, range));
            return convertView;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        private class RangeHolder {
            private CheckBox checkBox;
        }

    }

    /**
     * Shows thumbnails for the shared paths list according to the view's current type.
     */
    class ImageAdapter extends BaseListAdapter {
        List<String> paths;

        LayoutInflater inflater;

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Stores the caller's list itself, so later changes to it appear after the next
         * notifyDataSetChanged.
         */
        public void setPaths(List<String> paths) {

            this.paths = paths;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public int getItemViewType(int position) {

            return super.getItemViewType(position);
        }

        @SuppressLint("InflateParams")
        @TargetApi(10)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_grid_item, null);
                holder = new ImageHolder();
                holder.picture = (ImageView) convertView.findViewById(R.id.iv_picture);
                holder.cancelIcon = (ImageView) convertView.findViewById(R.id.iv_cancel);
                holder.pauseIcon = (ImageView) convertView.findViewById(R.id.iv_pause);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            // Type 2 loads through GlideUtils and hides the pause icon. Type 3 loads the path as a
            // file Uri with a placeholder colour and leaves the pause icon as it was. Other types
            // load nothing into the picture.
            if (type == 2) {
                GlideUtils.loadImageWithPlaceholder(PublishView.this.context, paths.get(position), holder.picture);


                holder.pauseIcon.setVisibility(View.GONE);
            } else if (type == 3) {

                com.bumptech.glide.Glide.with(PublishView.this.context)
                        .load(Uri.fromFile(new File(paths.get(position)))).placeholder(R.color.bg_line)
                        .into(holder.picture);

            }
            // The listener captures the position of this bind, so a recycled row gets a new
            // listener each time.
            holder.cancelIcon.setOnClickListener(new RemoveItemClickListener(this, position));

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ImageHolder {
            private ImageView picture;
            private ImageView cancelIcon, pauseIcon;
        }

    }

}
