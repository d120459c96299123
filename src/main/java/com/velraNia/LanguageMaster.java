/*
 * Builds a window with a menu bar, a one-pixel-high WebPanel, a scrolling conversation view and
 * three buttons. The recognizer dialog collects speech, and onRecognized joins the partial
 * results. On the last result it either speaks the text back (change-sound mode) or posts a
 * LanguageTaskRunnable. loadChatPage sends the input to the server page, whose text comes back
 * through PageBridge into lastReply and is handled by a posted LanguageTranslateRunnable.
 * translate speaks with the voice the mode selects, and updateTextView appends each turn. The
 * state is shared through fields that the helper classes read.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.ui.RecognizerDialog;
import com.ixrinix.VoiceDefaults;
import com.miraria.control.EventPool;
import com.miraria.control.ImageLabelView;
import com.velraNia.control.BaseTileView;
import com.velraNia.control.MenuLayout;
import com.velraNia.control.SelectDir;
import com.velraNia.control.WebPanel;

import java.util.ArrayList;

/**
 * Voice assistant window: what the user says is answered by the language page (chat or
 * translation) and read aloud, or in the change-sound mode read back in the chosen voice. The
 * conversation is kept and can be saved as a text file.
 */
public class LanguageMaster extends BaseTileView {
    Context context;
    WebPanel webControl;
    /**
     * HTML of the whole conversation; it grows with each updateTextView, and while it is empty
     * there is nothing to save.
     */
    String history = "";
    String lastInput = "";
    /**
     * Set on the script bridge thread and read by the runnable that showSource posts to the
     * handler.
     */
    String lastReply = "";
    /**
     * The last text passed to translate, kept even when that text is empty.
     */
    String translatedText = "";
    private String voice;
    /**
     * Used only when the mode is TranslateMode; voice is used in every other mode.
     */
    private String englishVoice;
    /**
     * Bound to the thread that builds the view, so work posted from the bridge and from the
     * recognizer runs there.
     */
    private final Handler handler = new Handler();
    private MenuLayout menu;
    private TextView historyView;
    private ImageLabelView speakButton;
    private ImageLabelView voiceButton;
    private ImageLabelView saveButton;
    private SynthesizerPlayer player;
    private RecognizerDialog recognizerDialog;
    /**
     * Collects partial recognizer results until the last one arrives; it is emptied at each new
     * dialog start.
     */
    private final StringBuilder recognized = new StringBuilder();

    // Script object "local_obj" of the language page: receives the page's answer.
    public final class PageBridge {
        @JavascriptInterface
        public void showSource(String html) {
            // The page hands back HTML, which is reduced to trimmed plain text, with null read as
            // empty.
            lastReply = Html.fromHtml(html == null ? "" : html).toString().trim();
            // Bridge calls come on the web view's script thread, so the view work is posted to the
            // handler.
            handler.post(new LanguageTranslateRunnable(LanguageMaster.this));
        }
    }

    public LanguageMaster(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        reloadSettings();
        // The menu is the button height plus 8 pixels tall; updateLayout at the end of the
        // constructor sets the final sizes of every child.
        menu = new MenuLayout(context, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.buttonHeight + 8, 0, 0));
        menu.setOnTouchListener(new LauncherWakeTouchListener(this, context));
        addView(menu);
        webControl = new WebPanel(context, new AbsoluteLayout.LayoutParams(layoutParams.width, 0, 0, 0), "");
        // Registers the bridge under the name the page script calls; it takes effect for pages
        // loaded after this point.
        webControl.webView.addJavascriptInterface(new PageBridge(), "local_obj");
        webControl.setOnTouchListener(new LauncherWakeTouchListenerAlt(this, context));
        addView(webControl);
        historyView = new TextView(context);
        historyView.setTextColor(Color.BLACK);
        historyView.setVerticalScrollBarEnabled(true);
        historyView.setMovementMethod(new ScrollingMovementMethod());
        historyView.setOnTouchListener(new LauncherWakeTouchListenerSecond(this, context));
        addView(historyView);
        speakButton = new ImageLabelView(context, context.getString(R.string.LanguageSpeak), R.drawable.clearbg, 0, 0, false);
        speakButton.setOnClickListener(new SpeakClickListener(this, context));
        addView(speakButton);
        voiceButton = new ImageLabelView(context, context.getString(R.string.LanguageSayAgain), R.drawable.clearbg, 0, 0, false);
        voiceButton.setOnClickListener(new LanguageSecondaryClickListener(this));
        addView(voiceButton);
        saveButton = new ImageLabelView(context, context.getString(R.string.SaveChatLog), R.drawable.clearbg, 0, 0, false);
        saveButton.setOnClickListener(new LanguageActionClickListener(this));
        addView(saveButton);
        setOnClickListener(new LauncherActionClickListener(this, context));
        // Runs after all children are added, because it positions each of them.
        updateLayout(layoutParams);
        // The voice dialog opens as soon as the window is built.
        retryVoiceInput();
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams lp) {
        setLayoutParams(lp);
        int menuHeight = Setting.buttonHeight + 8;
        int bar = Setting.buttonHeight;
        menu.updateLayout(new AbsoluteLayout.LayoutParams(lp.width, menuHeight, 0, 0));
        // the page only answers; it takes no room, the conversation fills the window
        webControl.resize(new AbsoluteLayout.LayoutParams(lp.width, 1, 0, menuHeight));
        // History fills the space between the menu and the button bar. For example, a height of
        // 600 with buttonHeight 50 gives 600 - 58 - 50 = 492 pixels, starting at y 58.
        historyView.setLayoutParams(new AbsoluteLayout.LayoutParams(lp.width, lp.height - menuHeight - bar, 0, menuHeight));
        // Each button takes a third of the width, placed at x 0, width and 2 × width. With a width
        // of 301 each is 100 wide and one pixel is left over.
        int width = lp.width / 3;
        speakButton.setLayoutParams(new AbsoluteLayout.LayoutParams(width, bar, 0, lp.height - bar));
        voiceButton.setLayoutParams(new AbsoluteLayout.LayoutParams(width, bar, width, lp.height - bar));
        saveButton.setLayoutParams(new AbsoluteLayout.LayoutParams(width, bar, width * 2, lp.height - bar));
    }

    // Starts the voice input dialog.
    final void retryVoiceInput() {
        // Any exception while building or showing the dialog is caught and dropped.
        try {
            // The dialog is created once and reused; only the buffer and the engine settings are
            // set again on each start.
            if (recognizerDialog == null) {
                recognizerDialog = new RecognizerDialog(context, "appid=<APP_ID>");
                recognizerDialog.setListener(new SpeechRecognizerListener(this));
            }
            // Clears text from the previous dialog, because onRecognized appends to this buffer.
            recognized.setLength(0);
            recognizerDialog.setEngine("sms", "", "");
            recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
            recognizerDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Called with each batch of results. The text builds up across calls and is acted on only at
     * the last batch, and only if some text has arrived.
     */
    final void onRecognized(ArrayList<RecognizerResult> results, boolean isLast) {
        for (RecognizerResult result : results) {
            recognized.append(result.text);
        }
        if (!isLast || recognized.length() == 0) {
            return;
        }
        // Line breaks are removed so the input is one line in the history and in the request URL.
        lastInput = recognized.toString().replace("\n", "").replace("\r", "");
        // In change-sound mode the input is spoken back and logged with no reply; every other mode
        // goes through the page.
        if ("ChangeSoundMode".equals(Setting.languageMode)) {
            translate(lastInput);
            updateTextView(lastInput, "");
        } else {
            handler.post(new LanguageTaskRunnable(this));
        }
    }

    // Asks the language page for the answer to the last input; the answer is read from the page once loaded.
    final void loadChatPage() {
        // The input is URL-encoded and the mode is passed as it is, giving mode=ChatMode&text=
        // followed by the encoded input.
        webControl.webView.loadUrl(Setting.getServerUrl(context, "LanguageMaster.aspx") + "?mode=" + Setting.languageMode
                + "&text=" + Setting.urlEncode(lastInput));
        // LanguageSourceRunnable reads the page two seconds after the load starts.
        handler.postDelayed(new LanguageSourceRunnable(this), 2000L);
    }

    // Reads the text aloud, in the English voice in translation mode.
    final void translate(String text) {
        // Stored before the empty check, so an empty text also replaces the previous one.
        translatedText = text;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The player is made on first use and reused until release.
        if (player == null) {
            player = SynthesizerPlayer.createSynthesizerPlayer(context, "appid=<APP_ID>");
        }
        player.setVoiceName("TranslateMode".equals(Setting.languageMode) ? englishVoice : voice);
        player.setSpeed(50);
        player.setVolume(100);
        // Background sound is on only when the saved choice is HaveBgMusicSetting; when nothing is
        // saved it is off.
        player.setBackgroundSound(Setting.getPref(context, "BgMusicSetting", "NoBgMusicSetting").equals("HaveBgMusicSetting") ? "1" : "0");
        player.playText(text, null, new SpeechSynthesisListener(this));
    }

    final void updateTextView(String input, String reply) {
        // Adds the input in bold followed by a line break, then the reply and a break only when
        // the reply is not empty.
        history += "<b>" + input + "</b><br>" + (TextUtils.isEmpty(reply) ? "" : reply + "<br>");
        // The whole history is parsed again as HTML at each turn.
        historyView.setText(Html.fromHtml(history));
    }

    final void showSaveChatDialog() {
        // With no turns there is nothing to save, so a message is shown instead.
        if (TextUtils.isEmpty(history)) {
            Setting.showMessage(context, context.getString(R.string.SaySomeFirst));
            return;
        }
        // The picker covers the whole window and starts with the file name chat.txt.
        SelectDir dialog = new SelectDir(context, "SaveChatLog", context.getString(R.string.SaveChatLog), "chat.txt",
                SelectDir.SelectMode.DirFile, new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
        // This tag is how removeWindow finds the picker later.
        dialog.setTag("SelectDir");
        dialog.setOnSelectListener(new ChatLogSaveHandler(this, new EventPool()));
        addView(dialog);
        // Brought to the front so it lies above the buttons and the history, which were added
        // earlier.
        dialog.bringToFront();
    }

    /**
     * Removes only the first child found with that tag; an unknown tag does nothing.
     */
    final void removeWindow(String tag) {
        View view = findViewWithTag(tag);
        if (view != null) {
            removeView(view);
        }
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setTranslateVoice(String voice) {
        this.englishVoice = voice;
    }

    /**
     * Saves the speaker to preferences for later sessions and applies it at once; setVoice alone
     * changes only this instance.
     */
    public void switchVoiceSpeaker(String voice) {
        Setting.putPref(context, "VoiceSpeaker", voice);
        setVoice(voice);
    }

    public void setEnglishVoice(String voice) {
        Setting.putPref(context, "EnglishSpeaker", voice);
        setTranslateVoice(voice);
    }

    /**
     * The mode is a static field of Setting, so it is shared by every window. onRecognized,
     * loadChatPage and translate read it at their next call.
     */
    public void showTranslateMode() {
        Setting.languageMode = "TranslateMode";
    }

    public void showSoundMode() {
        Setting.languageMode = "ChangeSoundMode";
    }

    public void showChatMode() {
        Setting.languageMode = "ChatMode";
    }

    /**
     * Checks the chosen entry among the two menu items and stores it; translate reads the stored
     * value at the next playback.
     */
    public void setBgMusicSetting(String which) {
        Setting.setMenuChecked("HaveBgMusicSetting,NoBgMusicSetting", which);
        Setting.putPref(context, "BgMusicSetting", which);
    }

    public void reloadSettings() {
        // When nothing is saved, the default speaker depends on the app language.
        voice = Setting.getPref(context, "VoiceSpeaker", Setting.isEnglish ? "mary" : VoiceDefaults.DEFAULT_SPEAKER);
        englishVoice = Setting.getPref(context, "EnglishSpeaker", "mary");
    }

    @Override
    public void release() {
        // Playback is cancelled before the player is destroyed, then the field is cleared so a
        // later translate builds a new player.
        if (player != null) {
            player.cancel();
            player.Destory();
            player = null;
        }
        // Drops pending posts, including the delayed page read, so none of them touch the window
        // after release.
        handler.removeCallbacksAndMessages(null);
        super.release();
    }
}
