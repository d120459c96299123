/*
 * Starts image picking for a new group avatar.
 */
package com.velraNia;

import android.view.View;

import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;

class PhotoUpdateListener implements View.OnClickListener {
  final QQGroupDetailView owner;

  PhotoUpdateListener(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View v) {
    if (Launcher.getLauncher(owner.context81) != null) {
      // The callback is registered before pickImage, so the picked result reaches
      // PhotoPickCallback.
      Launcher.getLauncher(owner.context81).setImagePickCallback(new PhotoPickCallback(this));
      // Asks for a square crop whose sides are both Setting.scaleSize(128).
      Launcher.getLauncher(owner.context81).pickImage(true, Setting.scaleSize(128), Setting.scaleSize(128));
    } 
  }
}
