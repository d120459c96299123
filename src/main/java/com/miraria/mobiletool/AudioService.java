/*
 * Plays one audio clip named in the start intent. onStartCommand reads a file path, a backup name
 * and a volume from the intent extras and calls playFile. playFile resets the shared player and
 * takes one of two paths: it plays an existing .mp3 file from storage, or it replaces the player
 * with one built from a raw resource named by the path. If the mp3 path fails, the raw resource
 * named by the backup extra is used instead. onCreate builds the player and onDestroy stops and
 * releases it, so playFile depends on onCreate having run first.
 */
package com.miraria.mobiletool;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.velraNia.newmobiletool.BackgroundExecutor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Locale;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener, Runnable{
	/**
	 * The raw-resource paths release this player and assign a new one, so other code must read the
	 * field again after playFile rather than keep an old reference.
	 */
	public MediaPlayer mediaPlayer = null;
	private String filePath;
	private String bakFilePath;
	private float volume; 
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		//播放完成事件监听
		mediaPlayer.setOnCompletionListener(this);
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	/*播放完成回调事件*/
	@Override
	public void onCompletion(MediaPlayer mp) {
		
	}

	@Override  
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			filePath = intent.getStringExtra("FilePath");
			bakFilePath = intent.getStringExtra("BakFilePath");
			// Defaults to 1, full volume, when the extra is absent; the same value is later
			// applied to both channels.
			volume = intent.getFloatExtra("PlayerVoice",1);
			// Nothing plays for a null or empty path. Any exception, such as a null intent, is
			// swallowed so the default start mode is still returned.
			if((filePath != null) && (!filePath.equals("")))
			{
				playFile();
			}
		}
		catch(Exception ex)
		{
			
		}
		return super.onStartCommand(intent, flags, startId);
	}
	public void playFile()
	{
		try{
		int resourceid = 0;
		mediaPlayer.reset();
		// Example: "/sdcard/a.MP3" lowercases to contain ".mp3" and plays from storage if the file
		// exists. "ding" goes to the else branch as resource raw/ding.
		if (filePath.toLowerCase(Locale.getDefault()).contains(".mp3") && new File(filePath).exists()) {
			try {
				
    			File file = new File(filePath);
    			if (file.exists()) {
    				FileInputStream fis = null;
    				try {
    					fis = new FileInputStream(file);
    					FileDescriptor fd = fis.getFD();
    					mediaPlayer.setDataSource(fd);
		
    					
    					mediaPlayer.setVolume(volume,volume);
    					mediaPlayer.prepare();
						mediaPlayer.start();
    										
    				} catch (Exception e) {
						throw e;
						
					}
					finally {
						if (fis != null) {
							fis.close();
						}
					}
    			}
    			
			} catch (Exception e) {
				// The file could not be used, fall back to the backup raw resource
				try{
					// Reached when the mp3 could not be opened or prepared; the backup name is
					// lowercased and looked up as a raw resource.
					if((bakFilePath != null) && (!bakFilePath.equals("")))
					{
						resourceid = getResources().getIdentifier(Setting.packageName+":raw/" + bakFilePath.toLowerCase(java.util.Locale.getDefault()), null, null);
						// getIdentifier returns 0 for an unknown name; the reset player is then
						// kept, with no data source.
						if(resourceid != 0)
						{
							mediaPlayer.release();
							mediaPlayer = MediaPlayer.create(getApplicationContext(), resourceid);
						}
						mediaPlayer.setOnPreparedListener(new AudioPreparedListener2(this));
					}
				}
				catch(Exception e2){
					return;
				}
			}
		}else {
			resourceid = getResources().getIdentifier(Setting.packageName + ":raw/"
					+ filePath.toLowerCase(Locale.getDefault()), null, null);

			if (resourceid != 0) {
				mediaPlayer.release();
				mediaPlayer = MediaPlayer
						.create(getApplicationContext(), resourceid);
				
			}
			mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
		}
			}
		catch(Exception e){
			return;
		}
		
		try{
		// Applies to whichever player the field now holds, including one just created from a
		// resource.
		mediaPlayer.setVolume(volume, volume);
		
		mediaPlayer.setLooping(false);
		BackgroundExecutor.getInstance().execute(this);
		}catch(OutOfMemoryError ex){}
		catch(Exception e){}
		
	}
	@Override
	public void run() {
		
	}

}
