/*
 * Drift-bottle dialog with two modes, chosen by whether the launching intent carries a Bottle
 * extra. Without one it is the compose screen, where the user types text or records voice, and
 * sendMessage publishes the result through MobileApi.publishDriftBottle. With one it shows the
 * received bottle's sender, time and either its text or a voice bar, plus two action views, and
 * fetchReplies passes the bottle's ID to MobileApi.throwDriftBottle. Clicks and recorder events
 * are handled by small listener classes that hold this activity. Results come back through
 * BottleMessageHandler. Those classes share state through the recording flag, the AudioRecorder
 * instance and the blink timer.
 */
package com.velraNia.mobilecircle.findfriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.AudioRecorder;
import com.velraNia.control.RecordButton;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.Bottle;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.StringUtils2;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ChuckBottle extends Activity implements AudioRecorder.RecordListener {

    /**
     * 1 means a text bottle and 2 a voice bottle. Compose mode sets 1 on entry, and view mode sets
     * 2 when the received content is empty. sendMessage sends this value as the bottle type.
     */
    int bottleType;
    int hour;
    int minute;
    int second;
    String recordedPath;

    Context context;
    EditText editText;
    RelativeLayout voiceLayout;
    TextView recorderAnimView;
    TextView voiceTimeView;
    AudioRecorder voiceSession;
    RecordButton audioRecorder;

    float recordElapsed = 0f;
    float recordLimit = 60.0f;
    int[] voiceFrames = {
            R.drawable.voice1,
            R.drawable.voice2,
            R.drawable.voice3
    };

    Button keyboardButton;
    TextView speakView;

    /**
     * Set true in onStarted and back to false by resetRecording; being package-private, the helper
     * classes can read it.
     */
    boolean recording = false;
    int counter = 0;

    private ImageView closeView;
    private ImageView voiceCancelView;
    private ImageView iconView;
    private TextView nameView;
    private TextView timeView;
    private TextView seaView;
    private TextView respondView;
    private TextView contentView;
    private RelativeLayout rootLayout;

    Bottle bottle;

    private Timer timer;

    private TimerTask timerTask;

    boolean playing = false;

    /**
     * Public so the callback and listener classes can post results to it; it is created along with
     * the activity, so it binds to the thread that builds the activity.
     */
    public Handler handler = new BottleMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Runs before any layout exists, so the record button and AudioRecorder are set up in both
        // modes, even when only viewing a received bottle.
        initManagers();

        // getSerializableExtra returns null when the key is absent, and setupLayout treats null as
        // compose mode.
        bottle = (Bottle) getIntent().getSerializableExtra("Bottle");
        setupLayout();
    }

    /**
     * Inflates one of two layouts and binds its views. Fields bound in only one branch stay null
     * in the other mode: editText, keyboardButton, speakView and voiceCancelView belong to compose
     * mode, and iconView, nameView, timeView, seaView, respondView and contentView belong to view
     * mode.
     */
    private void setupLayout() {
        if (bottle == null) {
            setContentView(R.layout.view_chuck_pop);
            bottleType = 1;
            closeView = ((ImageView) findViewById(R.id.iv_close));
            editText = ((EditText) findViewById(R.id.chuck_edit));
            keyboardButton = ((Button) findViewById(R.id.chuck_keyboard));
            speakView = ((TextView) findViewById(R.id.chuck_speak));
            voiceLayout = (RelativeLayout) findViewById(R.id.ll_voice);
            voiceCancelView = ((ImageView) findViewById(R.id.voice_cancel));
            recorderAnimView = (TextView) findViewById(R.id.recorder_anim);
            voiceTimeView = (TextView) findViewById(R.id.tv_voice_time);
            rootLayout = (RelativeLayout) findViewById(R.id.chuck_layout1);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
            this.second = calendar.get(Calendar.SECOND);
            // HOUR_OF_DAY runs from 0 to 23, so hours 18 to 23 and 0 to 6 give the night
            // background; at 6:45 the hour is 6 and counts as night, while 7:00 is the first day
            // hour.
            if ((this.hour >= 18) || (this.hour <= 6))
                rootLayout.setBackgroundResource(R.drawable.bottle_night_bg);
            else
                rootLayout.setBackgroundResource(R.drawable.bottle_day_bg);
            // The compose screen opens in text mode: the edit box is shown, the speak view is
            // labelled with the throw text, and the keyboard button shows the voice-mode drawable.
            editText.setVisibility(View.VISIBLE);
            speakView.setText(ChuckBottle.this.getString(R.string.throw_out));
            keyboardButton.setBackgroundResource(R.drawable.chatting_setmode_voice_btn_normal);

            // Each listener holds this activity and reads its fields, so it relies on the views
            // bound just above.
            voiceLayout.setOnClickListener(new PlayClickListener(this));
            keyboardButton.setOnClickListener(new ModeToggleListener(this));
            speakView.setOnClickListener(new SendClickListener(this));
            voiceCancelView.setOnClickListener(new ClearClickListener(this));
        } else {
            setContentView(R.layout.view_chuck_pop2);

            closeView = ((ImageView) findViewById(R.id.iv_close));
            iconView = (ImageView) findViewById(R.id.iv_icon);
            nameView = (TextView) findViewById(R.id.tv_name);
            timeView = (TextView) findViewById(R.id.tv_time);
            seaView = ((TextView) findViewById(R.id.chuck_sea));
            respondView = ((TextView) findViewById(R.id.chuck_respond));
            contentView = ((TextView) findViewById(R.id.tv_content));
            voiceLayout = (RelativeLayout) findViewById(R.id.ll_voice);
            recorderAnimView = (TextView) findViewById(R.id.recorder_anim);
            voiceTimeView = (TextView) findViewById(R.id.tv_voice_time);
            rootLayout = ((RelativeLayout) findViewById(R.id.chuck_layout1));
            // Same night rule of hour 18 through 6 as in compose mode, but only the hour is read
            // here.
            this.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if ((this.hour >= 18) || (this.hour <= 6))
                rootLayout.setBackgroundResource(R.drawable.bottle_night_bg);
            else
                rootLayout.setBackgroundResource(R.drawable.bottle_day_bg);

            // Avatar loading is skipped for a null or empty URL, leaving the image view as the
            // layout set it.
            if (!TextUtils.isEmpty(bottle.getHeadImg()))
                GlideUtils.loadImageWithSize(context, bottle.getHeadImg(), R.drawable.icon, R.drawable.icon, iconView);

            // Falls back to the user name when the nickname is null or empty.
            if (!StringUtils2.isEmpty(bottle.getNickName()))
                nameView.setText(bottle.getNickName());
            else
                nameView.setText(bottle.getUserName());

            timeView.setText(bottle.getPublishTime());

            String bottleMsg = bottle.getContent();

            // A bottle without text content is a voice bottle
            if (TextUtils.isEmpty(bottleMsg)) {
                bottleType = 2;
                voiceLayout.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            } else {
                bottleType = 1;
                voiceLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(bottleMsg);
            }

            // These listeners are bound only in view mode; the voice bar gets a different listener
            // class here than in compose mode.
            voiceLayout.setOnClickListener(new ReplayClickListener(this));
            seaView.setOnClickListener(new ResultClickListener(this));
            respondView.setOnClickListener(new AddFriendClickListener(this));
        }

        // Both layouts contain iv_close, so the close listener is bound in either mode.
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.voiceSession != null) {
            // Clears the listener registered in initManagers before stopping the recorder, then
            // drops the reference.
            this.voiceSession.setListener(null);
            this.voiceSession.stopAndDelete();
            this.voiceSession.stop();
            this.voiceSession = null;
        }
    }

    public void sendMessage(String text, String path) {
        // Sends the current bottleType together with the text and path, so one call serves both
        // text and voice bottles; the reply goes to a NoopBottleCallback bound to this activity.
        MobileApi.publishDriftBottle(context, bottleType, text, path, new NoopBottleCallback(this));
    }

    public void fetchReplies() {
        // Works only in view mode: in compose mode bottle is null, and bottle.getID() throws a
        // NullPointerException.
        MobileApi.throwDriftBottle(context, bottle.getID(), new NoopBottleListener(this));
    }

    private void initManagers() {
        // Takes the record directory from Setting.recordPath, gets the AudioRecorder for it
        // through getInstance and registers this activity for its callbacks. The RecordButton is
        // built in code rather than found in a layout, and it gets stop and cancel listeners.
        String recordPath = Setting.recordPath;
        audioRecorder = new RecordButton(this.context);
        this.voiceSession = AudioRecorder.getInstance(recordPath);
        this.voiceSession.setListener(this);
        audioRecorder.setRecordStopListener(new RecordStopListener(this));
        audioRecorder.setRecordCancelListener(new RecordCancelListener(this));
    }

    @Override
    public void onStarted() {
        // Recorder callback for the start of a recording: it notifies the record button, sets the
        // flag, and then hands a RecordTimerTask to the shared BackgroundExecutor, so the flag is
        // already true when the task is submitted.
        if (this.audioRecorder != null)
            this.audioRecorder.onRecordStart();
        this.recording = true;
        BackgroundExecutor.getInstance().execute(new RecordTimerTask(this));
    }

    final void resetRecording() {
        this.recording = false;
    }

    public void startBlink(TextView view) {
        // Restarts rather than stacks: any running timer is stopped first, then a new
        // TextBlinkTask fires at once and every 500 ms on the Timer's own thread, not on the UI
        // thread.
        if (this.timer != null)
            stopBlink();
        this.timerTask = new TextBlinkTask(this, view);
        this.timer = new Timer();
        this.timer.schedule(timerTask, 0, 500L);
    }

    public void stopBlink() {
        // Each part is null-checked and then nulled, so a second call does nothing. The task is
        // cancelled before the timer, and purge clears cancelled tasks from the queue before
        // cancel ends the timer thread.
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timer != null) {
            this.timer.purge();
            this.timer.cancel();
            this.timer = null;
        }
    }
}
