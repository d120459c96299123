/*
 * Resets the shared MusicPlayer player on an error; returning false makes Android then call the
 * completion listener.
 */
package com.velraNia.control;

import android.media.MediaPlayer;

final class PlayerErrorListener
  implements MediaPlayer.OnErrorListener
{
  @Override
  public boolean onError(MediaPlayer player, int what, int extra)
  {
    MusicPlayer.player.reset();
    return false;
  }
}
