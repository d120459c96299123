/*
 * Live wallpaper that loops a video on the wallpaper surface. Each engine reads the path and
 * volume from VideoWallpaperUtils into static fields when it is created and again each time it
 * becomes visible. Becoming visible starts a MediaPlayer on the surface saved in onSurfaceCreated,
 * and becoming hidden releases it.
 */
package com.miraria.mobiletool;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.velraNia.mobiletool.VideoWallpaperUtils;

import java.io.File;

public class VideoLiveWallpaper extends WallpaperService {


	@Override
	public Engine onCreateEngine() {
		return new VideoEngine();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Static, so every engine shares the values from the most recent load.
	 */
	public static Uri videoUri;
	public static String videoPath;
	public static float volume;
	
	/**
	 * A failure partway through leaves the remaining fields with their previous values.
	 */
	private void loadVideoConfig() {
		try {
			videoPath = VideoWallpaperUtils.getCurrentVideoPath();
			volume = VideoWallpaperUtils.getVoiceVolume();
			videoUri = Uri.fromFile(new File(videoPath));
		} catch (Exception e) {
		}
	}
	
	Handler handler = new Handler();
	
	private class VideoEngine extends Engine {
		
		private MediaPlayer mediaPlayer;
		private SurfaceHolder surfaceHolder;
		
		public VideoEngine() {
			loadVideoConfig();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			// The holder is kept so startPlayback can attach the player to its surface.
			surfaceHolder = holder;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			
			try {
				if (visible){
					// The config is reread on each show, so a changed video or volume takes
					// effect.
					loadVideoConfig();
	
					// With no video configured, any player is released instead of a new one being
					// started.
					if (TextUtils.isEmpty(videoPath)){
						if (mediaPlayer!=null){
							mediaPlayer.reset();
							mediaPlayer.release();
							mediaPlayer=null;
						}
						
					} else{
						startPlayback();
					}
	
				}else{
					// A hidden wallpaper releases its player entirely; the next show creates a new
					// one.
					if (mediaPlayer!=null){
						mediaPlayer.reset();
						mediaPlayer.release();
						mediaPlayer=null;
					}					
				}
			} catch (Exception e) {
			}
			
			super.onVisibilityChanged(visible);
		}
		
		private void startPlayback(){
			try {
				mediaPlayer = createMediaPlayer();
				// Without a surface the new player is released, since there is nothing to draw on.
				if (mediaPlayer != null && surfaceHolder != null) {
					mediaPlayer.setSurface(surfaceHolder.getSurface());
					mediaPlayer.setVolume(volume, volume);
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
				} else if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			} catch (Exception e) {
			}
		}
		
		/**
		 * MediaPlayer.create returns an already prepared player, or null on failure, so start can
		 * be called directly.
		 */
		private MediaPlayer createMediaPlayer() {
			return MediaPlayer.create(
					getApplicationContext(),
					videoUri);
		}

	}
}
