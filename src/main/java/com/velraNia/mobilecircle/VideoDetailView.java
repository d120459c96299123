/*
 * Shows one video wallpaper in a tile window. The window holds a title bar, a blurred background
 * thumbnail, and a detail layout with a looping player, a size label and a download button. The
 * constructor builds the views, then loadVideo picks a saved local file or else the preview URL,
 * and either plays at once when online or waits for the start button. Listener classes share the
 * package-private fields (player, volume, URI, preview image) and call back into adjustVideoSize
 * and startPlayback. download applies a saved file, queues a download, or opens the purchase
 * dialog.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.BuyVideoDialog;
import com.velraNia.mobilecircle.topmenubar.VoiceTopMenuBar;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.ixrinix.Setting;
import com.miraria.data.VideoInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

@SuppressLint("ValidFragment")
public class VideoDetailView extends BaseTileView {
    /**
     * Set by the prepared listeners and null until the first prepare, so setPlayerVolume checks it
     * before use.
     */
    MediaPlayer mediaPlayer;
    /**
     * Volume applied to both channels when the player becomes ready. It is loaded from
     * VideoWallpaperUtils when playback is set up and updated by setPlayerVolume.
     */
    float volume;
    VideoInfo.VideoBean videoBean;
    ImageView thumbnailView;
    ImageView previewImage;
    ImageView cornerImage;
    TextView sizeText;
    Button downloadButton;
    ImageView startButton;
    VideoView videoView;
    /**
     * Source given to videoView: the saved file, the preview URL, or the full video URL after a
     * preview error. VideoStartClickListener and VideoErrorListener also read it.
     */
    Uri videoUri;
    private View detailView;
    private VoiceTopMenuBar topMenuBar;
    /**
     * After initViews this holds the detail area's params below the title bar, not the params
     * passed in. adjustVideoSize sizes the player from its width.
     */
    private AbsoluteLayout.LayoutParams layoutParams;
    /**
     * True once the full video file is found on disk; download then applies that file instead of
     * fetching it again.
     */
    private boolean downloaded;

    public VideoDetailView(Context context, AbsoluteLayout.LayoutParams layoutparams, VideoInfo.VideoBean videoBean) {
        super(context);
        downloaded = false;

        this.videoBean = videoBean;
        this.context = context;
        // Must be set before initViews, which reads its width and height.
        layoutParams = layoutparams;
        initViews(context);
        // Runs after initViews because it fills and wires the views found there.
        loadVideo();
    }

    private void initViews(Context context) {
        // Resets the static purchase result shared with BuyVideoDialog.
        BuyVideoDialog.payResult = "";
        // The title bar spans the full width at the top and is titleBarHeight tall.
        topMenuBar = new VoiceTopMenuBar(context, new AbsoluteLayout.LayoutParams(layoutParams.width, Setting.titleBarHeight, 0, 0), this);
        addView(topMenuBar);

        thumbnailView = new ImageView(context);
        thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(thumbnailView);

        detailView = View.inflate(context, R.layout.activity_vedio_detail, null);
        // Replaces layoutParams with the area under the title bar: same width, height reduced by
        // titleBarHeight. For example, 900 by 1600 with a 60 px bar gives 900 by 1540.
        layoutParams = Setting.newLayoutParams(0, Setting.titleBarHeight, layoutParams.width, layoutParams.height - Setting.titleBarHeight);
        addView(detailView, layoutParams);

        videoView = detailView.findViewById(R.id.videoview);
        startButton = detailView.findViewById(R.id.videoview_start);
        previewImage = detailView.findViewById(R.id.videoview_pre_image);
        cornerImage = detailView.findViewById(R.id.videoview_corner);
        sizeText = detailView.findViewById(R.id.tv_size);
        downloadButton = detailView.findViewById(R.id.btn_download);
        // Default player size before the video is known is two thirds of the width at a 45:80
        // portrait ratio. For example, width 900 gives 600 by 1066.
        int width1 = layoutParams.width * 2 / 3;
        int height1 = width1 * 80 / 45;
        layoutViews(layoutParams, width1, height1);
    }

    /**
     * Sizes the player and the preview image on it to the given size, and makes the corner frame
     * slightly larger. The start button is placed by the player's height, and the blurred
     * thumbnail gets the passed params.
     */
    private void layoutViews(AbsoluteLayout.LayoutParams layoutparams, int playerWidth, int playerHeight) {
        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
        videoParams.width = playerWidth;
        videoParams.height = playerHeight;
        videoView.setLayoutParams(videoParams);

        RelativeLayout.LayoutParams previewImageParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        previewImageParams.width = playerWidth;
        previewImageParams.height = playerHeight;
        previewImage.setLayoutParams(previewImageParams);

        RelativeLayout.LayoutParams cornerParams = (RelativeLayout.LayoutParams) cornerImage.getLayoutParams();
        // The frame is dp_1 wider and dp_2 taller than the player.
        cornerParams.width = playerWidth + getResources().getDimensionPixelSize(R.dimen.dp_1);
        cornerParams.height = playerHeight + getResources().getDimensionPixelSize(R.dimen.dp_2);
        cornerImage.setLayoutParams(cornerParams);

        RelativeLayout.LayoutParams startParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
        // Puts the start button's top edge at half the framed height. For example, player height
        // 1066 with dp_2 resolving to 4 px gives a margin of 535.
        startParams.topMargin = (playerHeight + getResources().getDimensionPixelSize(R.dimen.dp_2)) / 2;
        startButton.setLayoutParams(startParams);

        // The thumbnail was added before detailView, so it is drawn beneath the detail area it
        // shares params with.
        thumbnailView.setLayoutParams(layoutparams);
    }

    /**
     * Also shows or hides the VideoView. On becoming visible it resumes playback, unless the start
     * button is still showing and waiting to be tapped.
     */
    @Override
    public void setVisibility(int visible) {
        super.setVisibility(visible);

        // videoView is null after release().
        if (videoView != null)
            videoView.setVisibility(visible);

        if (visible == VISIBLE && startButton != null && startButton.getVisibility() != VISIBLE) {
            startPlayback();
        }
    }

    /**
     * Applies a new window size to the tile, the title bar and the detail area. The player keeps
     * its current size until adjustVideoSize runs again.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams params) {

        setLayoutParams(params);
        layoutParams = Setting.newLayoutParams(0, Setting.titleBarHeight, params.width, params.height - Setting.titleBarHeight);
        topMenuBar.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, Setting.titleBarHeight, 0, 0));
        detailView.setLayoutParams(layoutParams);
    }

    /**
     * Loads the images, shows the file size, picks the video source, and then either starts
     * playback or shows the start button.
     */
    public void loadVideo() {
        // The same picture is loaded twice: blurred (radius 14, sampling 3) for the background,
        // and sharp for the preview over the player.
        Glide.with(context).load(videoBean.getPic()).centerCrop().placeholder(R.color.transparent).bitmapTransform(new BlurTransformation(context, 14, 3)).into(thumbnailView);

        Glide.with(context).load(videoBean.getPic()).centerCrop().placeholder(R.color.transparent).into(previewImage);

        sizeText.setText("高清视频大小： " + videoBean.getSize() + "MB");

        // Looks for an earlier download using the same arguments download() builds its save path
        // with.
        String savePath = DownloadHelper.buildSavePath(context, videoBean.getVideo(), "wall_vedio");
        File file = new File(savePath);
        if (file.exists()) {
            downloaded = true;
            videoUri = Uri.fromFile(file);
        } else {
            // Nothing saved yet, so the preview URL is streamed; VideoErrorListener switches to
            // the full video if the preview fails.
            videoUri = Uri.parse(videoBean.getPreview());
        }

        // The MediaController is attached but invisible, so no playback controls are shown.
        MediaController mediaController = new MediaController(context);
        mediaController.setVisibility(INVISIBLE);
        videoView.setMediaController(mediaController);
        // Offline, nothing is loaded, not even a saved local file; playback is set up only when
        // the start button is tapped.
        if (!NetworkUtils.isConnected(context)) {

            startButton.setVisibility(VISIBLE);
            startButton.setOnClickListener(new VideoStartClickListener(this));

        } else {
            startButton.setVisibility(View.INVISIBLE);
            videoView.setVideoURI(videoUri);
            // Must be read before playback starts, because DetailPreparedListener applies it once
            // the player is ready.
            volume = VideoWallpaperUtils.getVoiceVolume();
            videoView.setOnPreparedListener(new DetailPreparedListener(this));
            videoView.setOnErrorListener(new VideoErrorListener(this));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            startPlayback();
        }

        // Wired whether or not the device is online.
        downloadButton.setOnClickListener(new VideoButtonListener(this));
    }

    // Fits the player to the video's aspect ratio; landscape videos take the full width.
    void adjustVideoSize(MediaPlayer mediaPlayer) {
        // Either value can be 0 when the player does not report a size; the default 45:80 size is
        // used then.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        int width2 = (int) (layoutParams.width * 2f / 3f);
        videoWidth = videoWidth > 0 ? videoWidth : width2;
        videoHeight = videoHeight > 0 ? videoHeight : width2 * 80 / 45;

        // Landscape takes the full width, while portrait or square takes two thirds. With width
        // 900, a 1920 by 1080 video gives 900 by 506, and a 720 by 1280 video gives 600 by 1066.
        int width = videoWidth > videoHeight ? layoutParams.width : width2;
        int height = videoHeight * width / videoWidth;
        layoutViews(layoutParams, width, height);

    }

    /**
     * Starts or resumes videoView, and does nothing once release() has cleared it. Used for the
     * first start, for looping from the completion listeners, and when the view becomes visible.
     */
    final void startPlayback() {
        if (videoView != null)
            videoView.start();
    }

    /**
     * Handles the download button in three cases. A saved file is applied as the wallpaper at
     * once. A bought, free or member-accessible video is queued for download. Otherwise the
     * purchase dialog opens. All three then record the video with MobileApi.markToday.
     */
    final void download() {
        String savePath = DownloadHelper.buildSavePath(context, videoBean.getVideo(), "wall_vedio");
        File file = new File(savePath);

        // Checked again because the file may have been saved since loadVideo ran.
        if (file.exists()) {
            downloaded = true;
        }
        if (downloaded) {
            VideoWallpaperUtils.applyVideoWallpaper(context, file.getAbsolutePath());
            notifyLauncher();
        } else {
            // No payment is needed when buyflag is 1, mobi is 0, FavorablePrice parses to 0, or
            // the user is a golden member.
            if (videoBean.getBuyflag() == 1 || videoBean.mobi == 0 || StringUtils2.toFloat(videoBean.FavorablePrice) == 0.0f || com.velraNia.Setting.getUserInfo(context).isGoldenMember()) {
                // A zero price shows the VIP download tip; the other free cases show the usual
                // downloading toast.
                if (StringUtils2.toFloat(videoBean.FavorablePrice) == 0.0f) {
                    ToastUtils.showLong(context, context.getString(R.string.vip_download_tips));
                } else {
                    ToastUtils.showLong(context, context.getString(R.string.comm_downloading));
                }
                DownloadHelper.startDownload(videoBean.getVideo(), "wall_vedio", true, context);
                notifyLauncher();
            } else {
                // The buy path first logs an analytics event, then opens BuyVideoDialog with a
                // BuyVideoCallback that holds this view.
                MobclickAgent.onEvent(context, "Buy_Video_Wallpapers");
                (new BuyVideoDialog(context, videoBean, new BuyVideoCallback(this))).showPayDialog();
            }
        }
        MobileApi.markToday(context, videoBean.getID());
    }

    // A bought video is downloaded by the purchase callback; the window then closes as after a free download.
    final void onPurchased() {
        notifyLauncher();
    }

    /**
     * Stops playback and drops videoView, so later startPlayback and setVisibility calls no longer
     * touch the player.
     */
    @Override
    public void release() {
        super.release();
        if (previewImage != null) {
            previewImage.clearAnimation();
        }

        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    /**
     * Stores the volume for the next prepare and applies it at once if a player is already
     * prepared; exceptions from setVolume are ignored.
     */
    public void setPlayerVolume(float v) {
        this.volume = v;
        try {
            if (mediaPlayer != null)
                mediaPlayer.setVolume(v, v);
        } catch (Exception e) {
        }

    }
}
