/*
 * Plays background music through one shared static MediaPlayer. play creates the player on first
 * use or resets it, then loads and starts the file. pause and resume toggle playback through the
 * paused flag. release frees the player, so the next play builds a new one.
 */
package com.velraNia.control;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MusicPlayer
{
  static MediaPlayer player;
  public static boolean paused;

  public static void play(String path, MediaPlayer.OnCompletionListener listener)
  {
    if (player == null)
    {
      player = new MediaPlayer();
      player.setOnErrorListener(new PlayerErrorListener());
    }
    else
    {
      player.reset();
    }
    try
    {
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setOnCompletionListener(listener);
      player.setDataSource(path);
      player.prepare();
      player.start();
    }
    catch (Exception e)
    {
      // Failures while loading or preparing are only printed, and playback does not start.
      e.printStackTrace();
    }
  }

  public static void pause()
  {
    if ((player != null) && (player.isPlaying()))
    {
      player.pause();
      paused = true;
    }
  }

  public static void resume()
  {
    if ((player != null) && (paused))
    {
      player.start();
      paused = false;
    }
  }

  public static void release()
  {
    if (player != null)
    {
      player.release();
      player = null;
    }
  }
}
