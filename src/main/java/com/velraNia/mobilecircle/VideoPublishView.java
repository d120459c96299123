/*
 * A launcher tile that previews a local video, takes a title and uploads the video as a video
 * wallpaper. The constructor inflates the layout, loads the preview from the given path and binds
 * the publish and cancel buttons, while PublishMessageHandler swaps in a new path and reloads the
 * preview. A publish tap passes the PublishClickListener2 checks, then publish shows a progress
 * dialog and starts the upload, whose callback resets publishState and closes the dialog. onInit2
 * stops playback and releases the views.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.download.DownloadHelper;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.PublishProgressDialog;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.miraria.control.CustomAlertDialog;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.ToastUtils;

import java.io.File;

/**
 * VideoPublishView - Publish local video as video wallpaper.
 */
public class VideoPublishView extends BaseTileView {

    /**
     * Set to null by onInit2 when the tile is torn down.
     */
    VideoView videoView;
    /**
     * An empty path means no video is chosen, which onRefresh and the publish checks treat as
     * nothing to publish.
     */
    String videoPath = "";
    /**
     * Created when publish finds it null, and set back to null by PublishUploadCallback when the
     * upload ends.
     */
    PublishProgressDialog uploadDialog;
    EditText titleEdit;
    MediaPlayer player;
    /**
     * 0 while idle and 1 while an upload runs; PublishClickListener2 sets 1 and
     * PublishUploadCallback resets it to 0.
     */
    int publishState = 0;
    float videoDuration;
    /**
     * Handler is created with the looper of the thread that builds the view, so its messages and
     * posted progress updates run on that thread.
     */
    public Handler handler = new PublishMessageHandler(this);

    private TextView publishButton;
    private TextView cancelButton;
    private TextView fileSizeText;
    private View rootView;
    Context context;

    public VideoPublishView(Context context, AbsoluteLayout.LayoutParams layoutParams, String VideoPath) {
        super(context);
        this.context = context;
        this.videoPath = VideoPath;
        setEnabledFlag(false);
        setDraggable(false);
        setLayoutParams(layoutParams);
        // initViews must run before addView, since it creates rootView.
        initViews();
        // rootView fills the tile at offset 0,0 with the tile's own width and height.
        this.addView(rootView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    @Override
    public void updateLayoutParams(AbsoluteLayout.LayoutParams p) {
        this.setLayoutParams(p);
        // layoutBounds is recomputed so the stored bounds match the new params, and the inner root
        // view is resized to match.
        layoutBounds = Setting.getBounds(p);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, p.width, p.height));
    }

    private void initViews() {
        // Inflated with no parent, so its size comes from the params passed to addView or
        // updateLayoutParams.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_publish_video, null);

        videoView = (VideoView) rootView.findViewById(R.id.videoview);

        fileSizeText = (TextView) rootView.findViewById(R.id.tv_flieSice);
        CircleMenuView.styleView(fileSizeText, 14, 0, 0, new int[]{0,0,0,0}, new int[]{10,10,10,10});

        // loadVideo needs fileSizeText and videoView, so it runs after both are looked up.
        loadVideo();

        publishButton = (TextView) rootView.findViewById(R.id.tv_publish);
        CircleMenuView.styleView(publishButton, 14, 96, 45, new int[]{0,0,0,0}, new int[]{10,10,10,10});

        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
        CircleMenuView.styleView(cancelButton, 14, 96, 45, new int[]{0,0,0,0}, new int[]{10,10,10,10});

        titleEdit = (EditText) rootView.findViewById(R.id.et_title);
        CircleMenuView.styleView(titleEdit, 16, 0, 0, new int[]{10,10,10,10}, new int[]{10,10,10,10});

        // Listeners are bound last, after both buttons are found.
        bindListeners();
    }

    private void bindListeners() {
        publishButton.setOnClickListener(new PublishClickListener2(this));
        cancelButton.setOnClickListener(new CancelClickListener2(this));
    }

    public void publish(String title) {
        // A fresh dialog is made whenever the last upload's callback cleared the field.
        if (uploadDialog == null) {
            uploadDialog = new PublishProgressDialog();
        }
        uploadDialog.show(context, false);
        uploadDialog.setOnDismissListener(new DialogDismissListener2(this));

        UserInfo userInfo = Setting.getUserInfo(context);
        // The upload runs under the stored user's UserName; the callback handles progress, success
        // and failure.
        MobileApi.publishVideoWallpaper(context, userInfo.UserName, title, videoPath,
                new PublishUploadCallback(this));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // When a video is set, onRefresh asks for confirmation: yes goes to ClearTextClickListener
        // and no only closes the prompt; without a video it calls notifyLauncher at once.
        if (!TextUtils.isEmpty(videoPath)) {
            CustomAlertDialog leaveDialog = new CustomAlertDialog(context);
            leaveDialog.setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getString(R.string.dialog_message5))
                    .setConfirm(context.getString(R.string.yes), new ClearTextClickListener(this))
                    .setCancel(context.getString(R.string.no), new DialogCancelListener3(this))
                    .show();
        } else {
            notifyLauncher();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleanup after the base destroy reuses onInit2.
        onInit2();
    }

    @Override
    public void onInit2() {
        // Playback is stopped before the reference is dropped.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        // The launcher's result callback is cleared.
        Launcher.getLauncher(context).setResultCallback((ResultCallback2) null);
        rootView = null;
    }

    @Override
    public void onInit() {
        // Two-step exit: the first call only shows a toast and sets selected, and the next call
        // with selected set calls notifyLauncher.
        if (selected) {
            notifyLauncher();
        } else {
            ToastUtils.showLongRes(R.string.wnd_back_again);
            selected = true;
        }
    }

    final void loadVideo() {
        // The size label is set even when the file does not exist.
        fileSizeText.setText(DownloadHelper.getFileSizeLabel(context, this.videoPath));
        File videoFile = new File(this.videoPath);
        // A missing file leaves the preview empty and starts nothing.
        if (videoFile.exists()) {
            Uri uri = Uri.fromFile(videoFile);
            MediaController mc = new MediaController(context);
            // The controller is attached but hidden, so playback shows no controls.
            mc.setVisibility(View.INVISIBLE);
            videoView.setMediaController(mc);
            videoView.setVideoURI(uri);
            videoDuration = VideoWallpaperUtils.getVoiceVolume();
            // The prepared and completion listeners are registered before start is called.
            videoView.setOnPreparedListener(new PlayerPreparedListener(this));
            videoView.setOnCompletionListener(new PlayerCompletionListener(this));
            if (videoView != null) {
                videoView.start();
            }
        }
    }
}
