/*
 * Applies recording, capture and picker results to a PublishView, chosen by message.what. Most
 * cases switch the view between the image grid and the voice strip, replace or extend the shared
 * paths list, and set type: 2 when image paths are added, 3 for the two isVideoRecorded cases, and
 * 4 for a voice clip. ImageAdapter reads that same paths list and type, so each case hands the
 * list back to the adapter after changing it. Case 275 enforces the 30-second recording cap and
 * feeds the amplitude level, and case 278 advances the voice animation frame.
 */
package com.velraNia.mobilecircle;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;
import java.util.ArrayList;

class PublishHandler extends Handler {

    final PublishView vv;

    PublishHandler(PublishView view) {
        this.vv = view;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Every case runs inside this try, so a failed cast of message.obj or a widget already
        // nulled by onInit2 ends the case silently, possibly after only part of its updates.
        try {
            switch (message.what) {
                default:
                    return;
                // A finished voice clip: message.obj is its file path, and it replaces all other
                // attachments.
                case 276:
                    this.vv.imageGrid.setVisibility(View.GONE);
                    this.vv.voiceLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams voiceParams = (LinearLayout.LayoutParams) this.vv.voiceLayout.getLayoutParams();
                    int i = 2 * this.vv.context.getResources().getDimensionPixelSize(R.dimen.listview_item_emoji_size);
                    // The strip grows with clip length: i is twice the emoji size, and the
                    // remainder of the screen, less 40 px, is scaled by seconds out of 30. With a
                    // 30 px emoji size, a 1080 px screen and 15 s, the width is 60 + (1080 - 60 -
                    // 40) * 0.5 = 550.
                    voiceParams.width = (i + (int) ((Setting.screenWidth - i - 40) * (this.vv.recordSeconds / 30.0F)));
                    this.vv.voiceLayout.setLayoutParams(voiceParams);
                    // The cast truncates, so 12.7 seconds shows as 12S.
                    this.vv.textViewTime.setText(this.vv.context.getString(R.string.qq_play_audio) + " " + (int) this.vv.recordSeconds + "S");
                    this.vv.type = 4;
                    this.vv.paths.clear();
                    this.vv.paths.add((String) message.obj);
                    // voiceTime keeps the untruncated float as text, for example "12.7".
                    this.vv.voiceTime = (this.vv.recordSeconds + "");
                    return;
                case 279:
                    // A single image path; if no file exists at that path, the message is ignored
                    // entirely.
                    if (new File((String) message.obj).exists()) {
                        this.vv.imageGrid.setVisibility(View.VISIBLE);
                        this.vv.voiceLayout.setVisibility(View.GONE);
                        // An image replaces a type 3 or voice attachment, but adds to earlier
                        // images, so the list never mixes kinds.
                        if (this.vv.type == 3 || this.vv.type == 4) this.vv.paths.clear();
                        this.vv.type = 2;
                        this.vv.paths.add((String) message.obj);
                        this.vv.adapter.setPaths(this.vv.paths);
                    }
                    return;
                // Cases 277 and 281 both replace the list with one path and set type 3. They
                // differ only in isVideoRecorded and in voiceTime, which 277 fills from
                // recordSeconds and 281 leaves empty.
                case 277:
                    this.vv.isVideoRecorded = false;

                    this.vv.imageGrid.setVisibility(View.VISIBLE);
                    this.vv.voiceLayout.setVisibility(View.GONE);
                    this.vv.type = 3;
                    this.vv.paths.clear();
                    this.vv.paths.add((String) message.obj);
                    this.vv.voiceTime = (this.vv.recordSeconds + "");
                    this.vv.adapter.setPaths(this.vv.paths);
                    return;

                case 281:
                    this.vv.isVideoRecorded = true;

                    this.vv.imageGrid.setVisibility(View.VISIBLE);
                    this.vv.voiceLayout.setVisibility(View.GONE);
                    this.vv.type = 3;
                    this.vv.paths.clear();
                    this.vv.paths.add((String) message.obj);
                    this.vv.voiceTime = "";
                    this.vv.adapter.setPaths(this.vv.paths);
                    return;

                case 275:
                    // Past 30 seconds the recording is abandoned: the button is reset, the panel
                    // stopped, the user told about the limit, and the counter zeroed.
                    if (this.vv.recordSeconds > 30.0F) {
                        this.vv.hasRecording = false;
                        if (this.vv.recorder != null) {
                            this.vv.recorder.reset();
                        }
                        if (this.vv.audioPanel != null) {
                            this.vv.audioPanel.stop();
                        }

                        ToastUtils.showLong("录音时间不能超过30秒");
                        this.vv.resetRecording();

                        this.vv.recordSeconds = 0;
                    }

                    // This runs on every 275 message, including the one that just cut the
                    // recording off.
                    if (this.vv.audioPanel != null && this.vv.recorder != null) {
                        int level = this.vv.audioPanel.getAmplitudeLevel(7);
                        this.vv.recorder.setAmplitude(level);
                    }

                    return;

                // A batch of image paths as an ArrayList<String>, appended under the same
                // replace-or-accumulate rule as case 279.
                case 280:
                    this.vv.imageGrid.setVisibility(View.VISIBLE);
                    this.vv.voiceLayout.setVisibility(View.GONE);
                    if (this.vv.type == 3 || this.vv.type == 4) this.vv.paths.clear();
                    this.vv.type = 2;
                    this.vv.paths.addAll((ArrayList<String>) message.obj);

                    this.vv.adapter.setPaths(this.vv.paths);
                    return;

                // message.obj is the text view to animate; each message shows the next of the
                // three voiceR frames.
                case 278:
                    // 录音动画
                    if (message != null && message.obj != null && vv.voiceR != null) {

                        ((MyTextViewEx) message.obj)
                                .setBackgroundResource(vv.voiceR[vv.voiceFramePosition]);

                        vv.voiceFramePosition += 1;

                        // Wraps after index 2, so the index cycles 0, 1, 2 and stays inside
                        // voiceR's three entries.
                        if (vv.voiceFramePosition > 2) {
                            vv.voiceFramePosition = 0;
                        }
                    }
                    return;
            }
        } catch (Exception e) {
        }
    }
}
