/*
 * Builds a music player panel from absolutely positioned images, labels, buttons and two seek
 * bars, and keeps it in step with the MediaPlayer held by the parent MusicPlayerView. The
 * constructor places each child from the bounds of children placed before it, and updateLayout
 * repeats the same arithmetic for a new size. Two loops run on handlers: VolumeUpdater, posted at
 * construction, polls the stream volume; the updateWhat message, first sent by showSong, is
 * requeued by refreshProgress every 600 ms to redraw time, progress and lyrics. Detaching stops
 * both loops and saves the volume, and attaching resends the lyric message only if one was queued.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velraNia.MusicPlayerView;
import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.ImageLabelView;
import com.miraria.control.MyImageView;
import com.miraria.control.ScrollTextView;
import com.miraria.mobiletool.Setting.ViewBounds;

public class SongPlayerView extends BaseTileView {
	
	/**
	 * Source of the music stream volume for every volume read and write in this class.
	 */
	private AudioManager audioManager;
	/**
	 * 歌词刷新消息代码
	 */
	private final int updateWhat = 22;
	
	/**
	 * 歌词闪烁频率控制
	 */
	private int lyricTick = 0;
	
	/**
	 * 音量状态刷新句柄
	 */
	Handler handler = new Handler();
	
	/**
	 * Background image pieces that tile the panel; they get no listeners and are only positioned,
	 * here and in updateLayout.
	 */
	private MyImageView playerBgLeft,panelRight,panelMiddle,
			lyricPanelLeft,lyricPanelRight,lyricPanelTopLeft,
			lyricPanelTopMiddle,lyricPanelTopRight,controlBarLeft,
			controlBarMiddle,controlBarRight,
			modeLeft,modeRight,volumeIcon;
	private TextView songTitleLabel,lyricText,timeLabel;
	/**
	 * Two icons drawn at the same spot; each setPlayingState call makes one visible and the other
	 * invisible.
	 */
	private ImageView playIcon,pauseIcon;
	/**
	 * A text button and the five image buttons of the button row; each gets its click listener in
	 * the constructor.
	 */
	private ImageLabelView 
		showListButton,
		prevButton, playButton, pauseButton, stopButton,
			rewindButton;
	private MyImageView buttonBarLeft, buttonBarMiddle, buttonBarRight;
	/**
	 * Speaker icon that VolumeUpdater swaps each second between the normal and the muted drawable,
	 * which is why it has package access.
	 */
	MyImageView waveButton;
	
	/**
	 * 音量状态循环刷新
	 */
	private Runnable progressUpdater = new VolumeUpdater(this);
	
	/**
	 * 歌曲名滚动文本
	 */
	ScrollTextView songListView;

	
	/**
	 * Playback position bar; showSong sets its max to the track duration in milliseconds, and
	 * refreshProgress writes the position in the same unit.
	 */
	private SeekBar progressSeekBar;
	/**
	 * Volume bar with range 0–10; package access lets VolumeUpdater set it from getVolumeLevel.
	 */
	SeekBar volumeSeekBar;
	
	/**
	 * Target of the updateWhat message that drives the lyric and progress refresh.
	 */
	private Handler lyricHandler = new RefreshHandler(this);
	
	/**
	 * Whether the lyric refresh loop was pending when the view was detached.
	 */
	private boolean lyricPending = false;
	
	/**
	 * Strings read from the RandomMode and RepeatMode settings; here they only choose the initial
	 * image of each mode button.
	 */
	String randomMode;
	String repeatMode;
	private MyImageView randomModeButton,
		repeatModeButton;
	/**
	 * 初始音量
	 */
	int initialVolume;
	
	boolean seeking = false;
	/** True while playback is paused by the play/pause button. */
	boolean active;
	
	/**
	 * Builds the children top to bottom: title strip, lyric panel, time and mode area, progress
	 * row, then the button row with the volume bar; sizes pass through Setting.scale.
	 */
	public SongPlayerView(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		this.setLayoutParams(params);

		// bounds must be set before any child is placed, because widths and heights below are
		// derived from bounds.width and bounds.height.
		bounds = Setting.toBounds(params);
		this.setBackgroundColor(Color.parseColor("#1c3d7d"));
		
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		playerBgLeft = Setting.addMyImageView(context, this, R.drawable.player_1, 0, 0, Setting.scale(75), Setting.scale(21));
		ViewBounds playerBgLeftBound = Setting.boundsOf(playerBgLeft);
		panelRight = Setting.addMyImageView(context, this, R.drawable.player_3, bounds.width - Setting.scale(102), playerBgLeftBound.top, Setting.scale(102), playerBgLeftBound.height);
		ViewBounds panelRightBounds = Setting.boundsOf(panelRight);
		// The middle piece fills the gap between the left and right pieces: in a 480-wide view
		// with scaled widths 75 and 102, it is 480 - 75 - 102 = 303 wide.
		panelMiddle = Setting.addMyImageView(context, this, R.drawable.player_2,playerBgLeftBound.right, playerBgLeftBound.top, bounds.width - playerBgLeftBound.width - panelRightBounds.width, playerBgLeftBound.height);
		
		// Title label lies over panelMiddle with the same width, raised by 2 pixels.
		songTitleLabel = Setting.addTextView(context, this, "", playerBgLeftBound.right, playerBgLeftBound.top - 2, bounds.width - playerBgLeftBound.width - panelRightBounds.width,playerBgLeftBound.height);
		songTitleLabel.setGravity(Gravity.CENTER);
		songTitleLabel.setTextSize(Setting.scaleFont(11));
		
		// Lyric panel height is what remains after the title strip and scale(130), and 130 equals
		// the 23 + 50 + 24 + 33 scaled heights of the rows placed below it, so this panel absorbs
		// any change in view height.
		lyricPanelLeft = Setting.addMyImageView(context, this, R.drawable.player_4, playerBgLeftBound.left, playerBgLeftBound.bottom, Setting.scale(3), bounds.height -playerBgLeftBound.height - Setting.scale(130));
		ViewBounds lyricPanelLeftBounds = Setting.boundsOf(lyricPanelLeft);
		
		lyricPanelRight = Setting.addMyImageView(context, this, R.drawable.player_5, bounds.width - Setting.scale(3), lyricPanelLeftBounds.top, Setting.scale(3), lyricPanelLeftBounds.height);
		ViewBounds lyricPanelRightBounds = Setting.boundsOf(lyricPanelRight);		
		// The strip under the lyric panel is three images: 78 wide at the left, 95 at the right,
		// and a cropped middle filling the rest.
		lyricPanelTopLeft = Setting.addMyImageView(context, this, R.drawable.player_6_left, lyricPanelLeftBounds.left, lyricPanelLeftBounds.bottom, Setting.scale(78), Setting.scale(23));
		ViewBounds lyricPanelTopLeftBounds = Setting.boundsOf(lyricPanelTopLeft);
		lyricPanelTopMiddle = Setting.addScaledImageView(context, this, R.drawable.player_6_middle, Setting.scale(78), lyricPanelLeftBounds.bottom, bounds.width - Setting.scale(95) - lyricPanelTopLeftBounds.width, Setting.scale(23), ScaleType.CENTER_CROP);
		
		lyricPanelTopRight = Setting.addMyImageView(context, this, R.drawable.player_6_right, bounds.width - Setting.scale(95), lyricPanelLeftBounds.bottom, Setting.scale(95), Setting.scale(23));
		
		// Lyric text spans between the two side borders over the full panel height, and shows the
		// SongWordTips string until updateLyrics or resetPlaylist replaces it.
		lyricText = Setting.addTextView(context, this, context.getString(R.string.SongWordTips), lyricPanelLeftBounds.left + Setting.smallOffset, lyricPanelLeftBounds.top, lyricPanelRightBounds.left - lyricPanelLeftBounds.left - 20, lyricPanelLeftBounds.height);
		lyricText.setTextColor(Color.WHITE);
		lyricText.setTextSize(Setting.scaleFont(18));
		lyricText.setLineSpacing(5, 1);
		lyricText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		// 第二部份，播放控制
		controlBarLeft = Setting.addMyImageView(context, this, R.drawable.player_7, playerBgLeftBound.left, lyricPanelTopLeftBounds.bottom, Setting.scale(17), Setting.scale(50));
		ViewBounds controlBarLeftBounds = Setting.boundsOf(controlBarLeft);
		
		// Middle bar width leaves room for controlBarLeft and for modeLeft (17) and modeRight
		// (44), which are placed at its right edge; its height of 28 plus controlBarRight's 22
		// matches the 50 of the side pieces.
		controlBarMiddle = Setting.addScaledImageView(context, this, R.drawable.player_8,controlBarLeftBounds.right, controlBarLeftBounds.top, bounds.width - Setting.scale(17) - Setting.scale(44) - controlBarLeftBounds.width, Setting.scale(28),ScaleType.CENTER_CROP); 
		ViewBounds controlBarMiddleBounds = Setting.boundsOf(controlBarMiddle);
		
		controlBarRight = Setting.addScaledImageView(context, this, R.drawable.player_9, controlBarMiddleBounds.left, controlBarMiddleBounds.bottom, controlBarMiddleBounds.width, Setting.scale(22),ScaleType.CENTER_CROP);
		ViewBounds controlBarRightBounds = Setting.boundsOf(controlBarRight);
		
		// Play and pause icons share one spot at the right end of the middle bar, bottom-aligned;
		// at 33 tall they reach 5 scaled units above the 28-tall bar.
		playIcon = Setting.addImageView(context, this, R.drawable.act, controlBarMiddleBounds.right - Setting.scale(86), controlBarMiddleBounds.bottom - Setting.scale(33), Setting.scale(86), Setting.scale(33));
		ViewBounds playIconBounds = Setting.boundsOf(playIcon);
		pauseIcon = Setting.addImageView(context, this, R.drawable.actup, controlBarMiddleBounds.right - Setting.scale(86), controlBarMiddleBounds.bottom - Setting.scale(33), Setting.scale(86), Setting.scale(33));
		pauseIcon.setVisibility(View.INVISIBLE);
		
		// Time label fills the middle bar left of the icons; its initial text has the "duration |
		// position" shape that refreshProgress writes.
		timeLabel = Setting.addTextView(context, this, "00:00 | 00:00", controlBarMiddleBounds.left, controlBarMiddleBounds.top, controlBarMiddleBounds.width - playIconBounds.width, controlBarMiddleBounds.height);
		timeLabel.setGravity(Gravity.CENTER);
		
		// Scrolling song name under the time label; showSong and resetPlaylist set its text.
		songListView = Setting.addScrollTextView(context,this, "",controlBarRightBounds.left, controlBarRightBounds.top, controlBarRightBounds.width, controlBarRightBounds.height);
		songListView.setTextSize(Setting.scaleFont(11));
		
		modeLeft = Setting.addMyImageView(context, this, R.drawable.player_10, controlBarMiddleBounds.right, controlBarLeftBounds.top, Setting.scale(17), Setting.scale(50));
		ViewBounds modeLeftBounds = Setting.boundsOf(modeLeft);
		
		modeRight = Setting.addMyImageView(context, this, R.drawable.player_11, modeLeftBounds.right, controlBarLeftBounds.top, Setting.scale(44), Setting.scale(50));
		// The saved mode value picks the button image: "Sequence" selects player_xunhuan and any
		// other value player_suiji; each mode listener receives this view and the context.
		randomMode = Setting.readSetting(context, "RandomMode","Sequence");
		
		randomModeButton = Setting.addMyImageView(context, this, randomMode.equals("Sequence") ? R.drawable.player_xunhuan : R.drawable.player_suiji, 
				modeLeftBounds.right, controlBarLeftBounds.top + Setting.scale(2), 
				Setting.scale(36), Setting.scale(19)
				);
		ViewBounds randomModeButtonBounds = Setting.boundsOf(randomModeButton);
		
		randomModeButton.setOnClickListener(new RandomModeClickListener(this,context));
		
		
		// "NoRepeat", also the default, selects player_s; any other saved value selects player_r.
		repeatMode = Setting.readSetting(context, "RepeatMode", "NoRepeat");
		repeatModeButton = Setting.addMyImageView(context, this, 
				repeatMode.equals("NoRepeat") ? R.drawable.player_s : R.drawable.player_r,
				modeLeftBounds.right, randomModeButtonBounds.bottom + 4, 
				Setting.scale(36), Setting.scale(19)
			  );
		
		repeatModeButton.setOnClickListener(new RepeatModeClickListener(this,context));
		
		volumeIcon = Setting.addMyImageView(context, this, R.drawable.player_12, controlBarLeftBounds.left, controlBarLeftBounds.bottom, Setting.scale(6), Setting.scale(24));
		ViewBounds volumeIconBounds = Setting.boundsOf(volumeIcon);
		
		
		// Progress bar starts at 0 out of 100 until showSong sets its max to the track duration.
		progressSeekBar =  new SeekBar(context,null, android.R.attr.progressBarStyleHorizontal);
	    progressSeekBar.setMax(100);
	    progressSeekBar.setProgress(0);
	    progressSeekBar.setSecondaryProgress(0);
	    progressSeekBar.setBackgroundDrawable(null);
	    progressSeekBar.setProgressDrawable(new BitmapDrawable(Setting.loadBitmap(context, R.drawable.player_13)));
	    progressSeekBar.setThumb(new BitmapDrawable(Setting.loadBitmap(context, R.drawable.player_scword)));
	    
		// AbsoluteLayout.LayoutParams takes width, height, x, y, unlike the Setting helpers, which
		// take x and y first; the bar runs from the volume icon to the 93-wide slot of the list
		// button.
		this.addView(progressSeekBar, new AbsoluteLayout.LayoutParams(bounds.width - Setting.scale(93) - volumeIconBounds.width, volumeIconBounds.height, volumeIconBounds.right, volumeIconBounds.top));
		progressSeekBar.setOnSeekBarChangeListener(new PositionSeekListener(this));
		
		showListButton = Setting.addTextButton(context, this, context.getString(R.string.BtnShowList), Color.BLACK, R.drawable.player_14, bounds.width - Setting.scale(93), volumeIconBounds.top, Setting.scale(93), Setting.scale(24),R.drawable.btn_config);
		showListButton.setTextSize(Setting.scaleFont(9));
		showListButton.setOnClickListener(new CloseClickListener(this));
		
		// Button row: a 184-wide left image, a 43-wide right image, and a FIT_XY-stretched middle
		// that fills the rest and later holds the volume bar.
		buttonBarLeft = Setting.addMyImageView(context, this, R.drawable.player_15, volumeIconBounds.left, volumeIconBounds.bottom, Setting.scale(184), Setting.scale(33));
		ViewBounds buttonBarLeftBounds = Setting.boundsOf(buttonBarLeft);
		
		buttonBarMiddle = Setting.addScaledImageView(context, this, R.drawable.player_16, buttonBarLeftBounds.right, buttonBarLeftBounds.top, bounds.width - Setting.scale(43) - buttonBarLeftBounds.width, buttonBarLeftBounds.height,ScaleType.FIT_XY); 
		ViewBounds buttonBarMiddleBounds = Setting.boundsOf(buttonBarMiddle);
		
		buttonBarRight = Setting.addMyImageView(context, this, R.drawable.player_17, bounds.width - Setting.scale(43), buttonBarLeftBounds.top, Setting.scale(43), buttonBarLeftBounds.height);
		
		// Five image buttons sit side by side starting 10 scaled units inside the left image, each
		// x taken from the right edge of the one before, all on prevButton's top; each listener
		// receives this view, and the click actions are defined in those listener classes.
		prevButton = Setting.addImageButton(context, this,R.drawable.player_pre , R.drawable.player_pre , buttonBarLeftBounds.left + Setting.scale(10), buttonBarLeftBounds.top, Setting.scale(28), Setting.scale(26));
		prevButton.setOnClickListener(new ResumeClickListener(this));		
		ViewBounds prevButtonBounds = Setting.boundsOf(prevButton);
		
		playButton = Setting.addImageButton(context, this,R.drawable.player_play ,R.drawable.player_play_over ,prevButtonBounds.right, prevButtonBounds.top, Setting.scale(29), Setting.scale(29));
		playButton.setOnClickListener(new PauseResumeClickListener(this));		
		ViewBounds playButtonBounds = Setting.boundsOf(playButton);
		
		pauseButton = Setting.addImageButton(context, this,R.drawable.player_pause ,R.drawable.player_pause ,playButtonBounds.right, prevButtonBounds.top, Setting.scale(29), Setting.scale(28));
		pauseButton.setOnClickListener(new PlayToggleClickListener(this));		
		ViewBounds pauseButtonBounds = Setting.boundsOf(pauseButton);
		
		stopButton = Setting.addImageButton(context, this, R.drawable.player_stop, R.drawable.player_stop,pauseButtonBounds.right, prevButtonBounds.top, Setting.scale(29), Setting.scale(29));
		stopButton.setOnClickListener(new NextClickListener(this));
		ViewBounds stopButtonBounds = Setting.boundsOf(stopButton);
		
		// Its listener calls playPrevious on this view's parent.
		rewindButton = Setting.addImageButton(context, this, R.drawable.player_bef,R.drawable.player_bef ,stopButtonBounds.right, prevButtonBounds.top, Setting.scale(28), Setting.scale(26));
		rewindButton.setOnClickListener(new RewindClickListener(this));
		ViewBounds rewindButtonBounds = Setting.boundsOf(rewindButton);
		
		// Speaker icon starts with the muted image when the stream volume is already 0;
		// VolumeUpdater keeps it current afterwards.
		waveButton = Setting.addMyImageView(context, this, getCurrentVolume() == 0 ? R.drawable.player_wave_over : R.drawable.player_wave, rewindButtonBounds.right + Setting.scale(10), prevButtonBounds.top + Setting.smallOffset, Setting.scale(19), Setting.scale(20));
		waveButton.setOnClickListener(new WaveButtonListener(this, context));		
		
		// Initial level is the saved raw volume converted to 0–10 by loadSavedVolume, which fits
		// the bar's max of 10.
		initialVolume = loadSavedVolume();
		volumeSeekBar =  new SeekBar(context,null, android.R.attr.progressBarStyleHorizontal);
		volumeSeekBar.setMax(10);
		volumeSeekBar.setProgress(initialVolume);
		volumeSeekBar.setSecondaryProgress(0);
		volumeSeekBar.setBackgroundDrawable(null);
		volumeSeekBar.setProgressDrawable(new BitmapDrawable(Setting.loadBitmap(context, R.drawable.player_scr)));
		volumeSeekBar.setThumb(new BitmapDrawable(Setting.loadBitmap(context, R.drawable.player_scrc)));
		
		// Volume bar is 10 scaled units tall and centred in the stretched middle image: for a
		// 33-tall image it starts (33 - 10) / 2 = 11 below the image's top.
		this.addView(volumeSeekBar, new AbsoluteLayout.LayoutParams(buttonBarMiddleBounds.width,Setting.scale(10),buttonBarMiddleBounds.left, buttonBarMiddleBounds.top + (buttonBarMiddleBounds.height - Setting.scale(10)) / 2));
		volumeSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		// Starts the volume polling loop at once; onDetachedFromWindow removes it.
		handler.postDelayed(progressUpdater, 0);
		
	}
	
	/**
	 * 改变布局大小
	 * @param params Android的视图布局参数对象
	 */
	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams params) {
		// Moves the existing children to the constructor's positions for the new params without
		// creating views. The order matters because each position reads the bounds of a view moved
		// before it.
		this.setLayoutParams(params);
		this.bounds = Setting.toBounds(params);
		playerBgLeft.setLayoutParams(Setting.layoutParams(0, 0, Setting.scale(75), Setting.scale(21)));
		
		ViewBounds playerBgLeftBound = Setting.boundsOf(playerBgLeft);
		
		panelRight.setLayoutParams(Setting.layoutParams(bounds.width - Setting.scale(102), playerBgLeftBound.top, Setting.scale(102), playerBgLeftBound.height));
		ViewBounds panelRightBounds = Setting.boundsOf(panelRight);
		
		panelMiddle.setLayoutParams(Setting.layoutParams(playerBgLeftBound.right, playerBgLeftBound.top, bounds.width - playerBgLeftBound.width - panelRightBounds.width, playerBgLeftBound.height));
		
		songTitleLabel.setLayoutParams(Setting.layoutParams(playerBgLeftBound.right, playerBgLeftBound.top - 2, bounds.width - playerBgLeftBound.width - panelRightBounds.width,playerBgLeftBound.height));
		songTitleLabel.setGravity(Gravity.CENTER);
		
		lyricPanelLeft.setLayoutParams(Setting.layoutParams(playerBgLeftBound.left, playerBgLeftBound.bottom, Setting.scale(3), bounds.height -playerBgLeftBound.height - Setting.scale(130)));
		ViewBounds lyricPanelLeftBounds = Setting.boundsOf(lyricPanelLeft);
		
		lyricPanelRight.setLayoutParams(Setting.layoutParams(bounds.width - Setting.scale(3), lyricPanelLeftBounds.top, Setting.scale(3), lyricPanelLeftBounds.height));
		ViewBounds lyricPanelRightBounds = Setting.boundsOf(lyricPanelRight);
		
		lyricPanelTopLeft.setLayoutParams(Setting.layoutParams(lyricPanelLeftBounds.left, lyricPanelLeftBounds.bottom, Setting.scale(78), Setting.scale(23)));
		ViewBounds lyricPanelTopLeftBounds = Setting.boundsOf(lyricPanelTopLeft);
		
		lyricPanelTopMiddle.setLayoutParams(Setting.layoutParams(Setting.scale(78), lyricPanelLeftBounds.bottom, bounds.width - Setting.scale(95) - lyricPanelTopLeftBounds.width, Setting.scale(23)));
		
		lyricPanelTopRight.setLayoutParams(Setting.layoutParams(bounds.width - Setting.scale(95), lyricPanelLeftBounds.bottom, Setting.scale(95), Setting.scale(23)));
		
		lyricText.setLayoutParams(Setting.layoutParams(lyricPanelLeftBounds.left + Setting.smallOffset, lyricPanelLeftBounds.top, lyricPanelRightBounds.left - lyricPanelLeftBounds.left - Setting.textMargin, lyricPanelLeftBounds.height));
		// 第二部份，播放控制
		controlBarLeft.setLayoutParams(Setting.layoutParams(playerBgLeftBound.left, lyricPanelTopLeftBounds.bottom, Setting.scale(17), Setting.scale(50)));
		ViewBounds controlBarLeftBounds = Setting.boundsOf(controlBarLeft);
		
		controlBarMiddle.setLayoutParams(Setting.layoutParams(controlBarLeftBounds.right, controlBarLeftBounds.top, bounds.width - Setting.scale(17) - Setting.scale(44) - controlBarLeftBounds.width, Setting.scale(28)));
		ViewBounds controlBarMiddleBounds = Setting.boundsOf(controlBarMiddle);
		
		controlBarRight.setLayoutParams(Setting.layoutParams(controlBarMiddleBounds.left, controlBarMiddleBounds.bottom, controlBarMiddleBounds.width, Setting.scale(22)));
		ViewBounds controlBarRightBounds = Setting.boundsOf(controlBarRight);
		
		playIcon.setLayoutParams(Setting.layoutParams(controlBarMiddleBounds.right - Setting.scale(86), controlBarMiddleBounds.bottom - Setting.scale(33), Setting.scale(86), Setting.scale(33)));
		ViewBounds playIconBounds = Setting.boundsOf(playIcon);
		
		pauseIcon.setLayoutParams(Setting.layoutParams(controlBarMiddleBounds.right - Setting.scale(86), controlBarMiddleBounds.bottom - Setting.scale(33), Setting.scale(86), Setting.scale(33)));
		
		timeLabel.setLayoutParams(Setting.layoutParams(controlBarMiddleBounds.left, controlBarMiddleBounds.top, controlBarMiddleBounds.width - playIconBounds.width, controlBarMiddleBounds.height));
		
		songListView.setLayoutParams(Setting.layoutParams(controlBarRightBounds.left, controlBarRightBounds.top, controlBarRightBounds.width, controlBarRightBounds.height));
		
		modeLeft.setLayoutParams(Setting.layoutParams(controlBarMiddleBounds.right, controlBarLeftBounds.top, Setting.scale(17), Setting.scale(50)));
		ViewBounds modeLeftBounds = Setting.boundsOf(modeLeft);
		
		modeRight.setLayoutParams(Setting.layoutParams(modeLeftBounds.right, controlBarLeftBounds.top, Setting.scale(44), Setting.scale(50)));
		
		randomModeButton.setLayoutParams(Setting.layoutParams(modeLeftBounds.right, controlBarLeftBounds.top + Setting.scale(2), Setting.scale(36), Setting.scale(19)));
		ViewBounds randomModeButtonBounds = Setting.boundsOf(randomModeButton);
		
		repeatModeButton.setLayoutParams(Setting.layoutParams(modeLeftBounds.right, randomModeButtonBounds.bottom + Setting.rowGap, Setting.scale(36), Setting.scale(19)));
		
		volumeIcon.setLayoutParams(Setting.layoutParams(controlBarLeftBounds.left, controlBarLeftBounds.bottom, Setting.scale(6), Setting.scale(24)));
		ViewBounds volumeIconBounds = Setting.boundsOf(volumeIcon);
		
		
		// Raw AbsoluteLayout.LayoutParams again take width and height before x and y.
		progressSeekBar.setLayoutParams(new AbsoluteLayout.LayoutParams(bounds.width - Setting.scale(93) - volumeIconBounds.width, volumeIconBounds.height, volumeIconBounds.right, volumeIconBounds.top));
		
		
		showListButton.setLayoutParams(Setting.layoutParams( bounds.width - Setting.scale(93), volumeIconBounds.top, Setting.scale(93), Setting.scale(24)));
		
		buttonBarLeft.setLayoutParams(Setting.layoutParams(volumeIconBounds.left, volumeIconBounds.bottom, Setting.scale(184), Setting.scale(33)));
		ViewBounds buttonBarLeftBounds = Setting.boundsOf(buttonBarLeft);
		
		buttonBarMiddle.setLayoutParams(Setting.layoutParams(buttonBarLeftBounds.right, buttonBarLeftBounds.top, bounds.width - Setting.scale(43) - buttonBarLeftBounds.width, buttonBarLeftBounds.height)); 
		ViewBounds buttonBarMiddleBounds = Setting.boundsOf(buttonBarMiddle);
		
		buttonBarRight.setLayoutParams(Setting.layoutParams(bounds.width - Setting.scale(43), buttonBarLeftBounds.top, Setting.scale(43), buttonBarLeftBounds.height));
		
		prevButton.setLayoutParams(Setting.layoutParams(buttonBarLeftBounds.left + Setting.scale(10), buttonBarLeftBounds.top, Setting.scale(28), Setting.scale(26)));		
		ViewBounds prevButtonBounds = Setting.boundsOf(prevButton);
		
		playButton.setLayoutParams(Setting.layoutParams(prevButtonBounds.right, prevButtonBounds.top, Setting.scale(29), Setting.scale(29)));		
		ViewBounds playButtonBounds = Setting.boundsOf(playButton);
		
		pauseButton.setLayoutParams(Setting.layoutParams(playButtonBounds.right, prevButtonBounds.top, Setting.scale(29), Setting.scale(28)));		
		ViewBounds pauseButtonBounds = Setting.boundsOf(pauseButton);
		
		stopButton.setLayoutParams(Setting.layoutParams(pauseButtonBounds.right, prevButtonBounds.top, Setting.scale(29), Setting.scale(29)));
		ViewBounds stopButtonBounds = Setting.boundsOf(stopButton);
		
		rewindButton.setLayoutParams(Setting.layoutParams(stopButtonBounds.right, prevButtonBounds.top, Setting.scale(28), Setting.scale(26)));
		ViewBounds rewindButtonBounds = Setting.boundsOf(rewindButton);
		
		waveButton.setLayoutParams(Setting.layoutParams(rewindButtonBounds.right + Setting.scale(10), prevButtonBounds.top + Setting.smallOffset, Setting.scale(19), Setting.scale(20)));
		
		volumeSeekBar.setLayoutParams(new AbsoluteLayout.LayoutParams(buttonBarMiddleBounds.width,Setting.scale(10), buttonBarMiddleBounds.left, buttonBarMiddleBounds.top + (buttonBarMiddleBounds.height - Setting.scale(10)) / 2));
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops the volume polling loop.
		handler.removeCallbacks(progressUpdater);
		// hasMessages must be read before removeMessages; otherwise the flag would always be false
		// and onAttachedToWindow would never resume the lyric loop.
		lyricPending = lyricHandler.hasMessages(updateWhat);
		lyricHandler.removeMessages(updateWhat);
		
		// Saves the raw stream volume, not the 0–10 level; loadSavedVolume converts it back when a
		// new view is built.
		Setting.saveSetting(this.context5, "Volume", getCurrentVolume() + "");
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the lyric loop with an immediate message only if one was queued at detach, and
		// clears the flag so that a later attach sends no extra message.
		if (lyricPending) {
			lyricPending = false;
			lyricHandler.sendMessage(lyricHandler.obtainMessage(updateWhat));
		}
	}
	
	/**
	 * Stops the parent's player when there is one, then always resets the display to the no-song
	 * state.
	 */
	public void stop2() {

        MediaPlayer mediaPlayer = getMediaPlayer();
        if (mediaPlayer != null) {
        	mediaPlayer.stop();
        }
        
        resetPlaylist();
    }

    public void stopPlay() {
        stop2();
    }
    
    /**
     * Converts a 0–10 level into a stream volume: 100 * level * max / 1000 equals level * max / 10
     * with integer truncation, so level 7 with a maximum of 15 gives 10500 / 1000 = 10.
     */
    void setVolumeLevel(int percent) {
        int maxLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int targetVolume = 100 * percent * maxLevel / (100 * 10);
        
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
    }
    
    private int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    final int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private int loadSavedVolume() {
    	// Falls back to the current stream volume when nothing was saved; an empty stored string
    	// maps to level 0, otherwise the raw volume becomes 10 * raw / max, e.g. raw 9 with max 15
    	// gives 6.
    	String savedVolume = Setting.readSetting(this.context5, "Volume", getCurrentVolume() + "");
		if (savedVolume.equals("")) {
			return 0;
		} else {
			
			return 10 * Setting.toInt(savedVolume) / getMaxVolume();
		}
    }
    
    final int getVolumeLevel() {
        int currentVolume = getCurrentVolume();
        // Integer scaling to 0–10: volume 10 of 15 gives 100 / 15 = 6, and only the maximum volume
        // yields 10.
        return 10 * currentVolume / getMaxVolume();
    }
    
    private void updateLyrics() {
    	
    	// The lyric lines and the displayTitle reused between refreshes live on the parent
    	// MusicPlayerView.
    	MusicPlayerView mainView = (MusicPlayerView) this.getParent();
    	
    	// Keeps the blink counter bounded; getStarSymbol uses only its parity.
    	if (lyricTick > 1000) {
    		lyricTick = 0;
    	}
    	
    	// Any exception thrown inside this try, such as from a null displayTitle, leaves the lyric
    	// text as it was.
    	try {
    		// Position as "mm:ss" (65000 ms gives "01:05"), matched as a substring of each lyric
    		// line, so a line tagged [01:05.30] matches during that whole second.
    		String lrcTime = formatTime(getCurrentPosition2());
    		String fmtLrcLine_Prev2;
    		String fmtLrcLine_Prev1;
    		String fmtLrcLine_Center;
    		String fmtLrcLine_Next1;
    		String fmtLrcLine_Next2;
    		
    		if (mainView.lyricLines != null) {
	    		// Counted only when lyrics exist, so the current-line marker alternates on each
	    		// refresh that has lyrics.
	    		lyricTick++;
	    		int index = -1;
	    		// The first line containing the time becomes the centre of a five-line window: up
	    		// to two lines before it, the centre tagged with [dot], and up to two after;
	    		// neighbours outside the array stay empty.
	    		for (String lrcLine : mainView.lyricLines) {
		    		index++;
		    		if (lrcLine.indexOf(lrcTime) != -1) {
		    			fmtLrcLine_Prev2 = "";
		    			fmtLrcLine_Prev1 = "";
		    			fmtLrcLine_Next1 = "";
		    			fmtLrcLine_Next2 = "";
		    			fmtLrcLine_Center = formatLyricLine(mainView.lyricLines[index], "[dot]");
	    	    		if (index - 2 >= 0) {
	    	    			fmtLrcLine_Prev2 = formatLyricLine(mainView.lyricLines[index - 2], "☆");
	    	    		}
	
	    	    		if (index - 1 >= 0) {
	    	    			fmtLrcLine_Prev1 = formatLyricLine(mainView.lyricLines[index - 1], "☆");
	    	    		}
	    	    		
	    	    		if (index + 1 < mainView.lyricLines.length) {
	    	    			fmtLrcLine_Next1 = formatLyricLine(mainView.lyricLines[index + 1], "☆");
	    	    		}
	
	    	    		if (index + 2 < mainView.lyricLines.length) {
	    	    			fmtLrcLine_Next2 = formatLyricLine(mainView.lyricLines[index + 2], "☆");
	    	    		}
	    	    		
	    	    		mainView.displayTitle = fmtLrcLine_Prev2 + fmtLrcLine_Prev1 + fmtLrcLine_Center + fmtLrcLine_Next1 + fmtLrcLine_Next2;
	    	    		break;
	    	    	} 
	    		}
	    		
	    		// When no line matched, displayTitle keeps the window from an earlier refresh. The
	    		// newline ending the last formatted line is dropped so the text does not end in an
	    		// empty line.
	    		if (mainView.displayTitle.endsWith("\n")){
	    			mainView.displayTitle = mainView.displayTitle.substring(0, mainView.displayTitle.length() - 1);
	    		}
	    		// [dot] becomes ★ on even ticks and ☆ on odd ones, so the centre line's marker
	    		// blinks.
	    		lyricText.setText(mainView.displayTitle.replace("[dot]", this.getStarSymbol()));
	    	} else {
	    		// Without lyric lines, a failure notice is shown.
	    		lyricText.setText(context5.getString(R.string.FindLrcFailure));
	    	}
    	} catch(Exception e) {
    		
    	}
    }
    
    /**
     * 格式化歌词
     * @param lrcLine 单行歌词
     * @param spanChar 高亮符号
     * @return 返回带换行控制符的格式化后的歌词
     */
    private String formatLyricLine(String lrcLine, String spanChar) {
    	String fmtLine = "";
    	
    	// Keeps only the text after the last ']', so "[00:12][01:30]Hi" gives "Hi"; a line with no
    	// ']' returns an empty string and adds nothing to the window.
    	if (lrcLine.lastIndexOf("]") != -1) {
    		fmtLine = lrcLine.substring(lrcLine.lastIndexOf("]") + 1).replace("\r", "").replace("\n", "").trim();
    		// "[00:12.50]Hello" becomes spanChar + "Hello\n"; a tag with no text becomes a
    		// separator line built around the PlaySongSpan string.
    		if (fmtLine.length() > 0){
    			fmtLine += "\n";
    			fmtLine = spanChar + fmtLine;
    		} else {
    			fmtLine = spanChar + "=====" + context5.getString(R.string.PlaySongSpan) + "=====\n";
    		}
    	}
    	
    	return fmtLine;
    }
    
    private String getStarSymbol() {
    	// Even tick gives ★ and odd gives ☆.
    	return (lyricTick % 2 == 0) ? "★" : "☆";
    }
    
    final void refreshProgress() {
    	// Label shows the total duration first, then the elapsed time; the progress is set in
    	// milliseconds to match the max that showSong sets.
    	timeLabel.setText(formatTime(getDuration2()) + " | " + formatTime(getCurrentPosition2()));
    	progressSeekBar.setProgress(getCurrentPosition2());
    	updateLyrics();
    	// Queues the next updateWhat message 600 ms ahead; this requeueing is the refresh loop
    	// that onDetachedFromWindow cancels.
    	lyricHandler.sendMessageDelayed(lyricHandler.obtainMessage(updateWhat), 600L);
	}
    
    /**
     * Minutes are not wrapped into hours: 754000 ms gives 12:34 and 3725000 ms gives 62:05, and
     * values below 10 get a leading zero.
     */
    private static String formatTime(long millisSeconds) {
        StringBuffer buffer = new StringBuffer();
        long minutes = millisSeconds / 60000;
        buffer.append((minutes < 10) ? "0" + minutes : minutes)
                    .append(":");
        long seconds = (millisSeconds % 60000) / 1000;
        buffer.append((seconds < 10) ? "0" + seconds : seconds);
        return buffer.toString();
    }
    
    /**
	 * 恢复未播放状态的提示
	 */
	private void resetPlaylist() {
		
		// Shows the play icon and the media-selection hints and restarts the scroll; any exception
		// is swallowed.
		try {
			setPlayingState(false);
			this.lyricText.setText(context5.getString(R.string.SelectMediaTips));
			this.songListView.setScrollText(context5.getString(R.string.SelectMediaListTips));
			this.songListView.resetScroll();
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Marks playback as started, shows the name in the scroller and title, sizes the progress bar
	 * to the duration, and sends an immediate updateWhat message to start refreshing.
	 */
	public void showSong(String displayName) {
		
		try {
			setPlayingState(true);
			songListView.setScrollText(displayName);
			songTitleLabel.setText(displayName + " - " + context5.getString(R.string.SongWord));
			// With no player, getDuration2 returns 0, so the bar max becomes 0.
			progressSeekBar.setMax(getDuration2());
			
			lyricHandler.sendMessage(lyricHandler.obtainMessage(updateWhat));
		} catch(Exception e) {
			
		}

	}
	
	void setPlayingState(boolean isPlaying) {
		playIcon.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
        pauseIcon.setVisibility(isPlaying ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
     * 开始播放音乐
     */
    public void play() {
    	MediaPlayer mediaPlayer;
    	
    	try {
	        mediaPlayer = this.getMediaPlayer();
	        
	        if (mediaPlayer != null) {
	        	mediaPlayer.stop();
	        }
	        
	        // stop() leaves the player not playing, so this check passes and prepare() runs, which
	        // MediaPlayer requires after stop before start can play again.
	        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
	        	mediaPlayer.prepare();
	            mediaPlayer.start();
	        }
	        
            // Reached even with no player, so the icons switch to playing; an exception from
            // prepare or start skips it.
            setPlayingState(true);
    	} catch(Exception e) {
    		
    	}
    	
    }
	
	final MediaPlayer getMediaPlayer() {
		
		// A parent of another type throws ClassCastException, and a missing parent makes the field
		// read throw NullPointerException; both cases return null.
		try {
			MusicPlayerView mainView = (MusicPlayerView) this.getParent();
			return mainView.player;
		} catch(Exception e) {
			return null;
		}
	}

    /**
     * Each of these three methods returns 0 when no player is available and otherwise delegates to
     * the player, looking it up from the parent on every call.
     */
    public int getDuration2() {
        if(getMediaPlayer()==null){
        	return 0;
        }
    	return getMediaPlayer().getDuration();
    }
    
    public int getCurrentPosition2() {
    	if(getMediaPlayer()==null){
        	return 0;
        }
    	return getMediaPlayer().getCurrentPosition();
    }
    
    /**
     * Narrows to int for MediaPlayer.seekTo and returns the requested position, not the one the
     * player actually reaches.
     */
    long seekTo2(long millisSeconds) {
    	if(getMediaPlayer()==null){
        	return 0;
        }
        getMediaPlayer().seekTo((int) millisSeconds);
        return millisSeconds;
    }
}
