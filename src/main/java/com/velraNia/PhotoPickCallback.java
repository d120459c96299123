/*
 * Receives the picked image path and shows it as the group's avatar preview.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;

class PhotoPickCallback implements ResultCallback2 {
  final PhotoUpdateListener owner;

  PhotoPickCallback(PhotoUpdateListener owner) {
    this.owner = owner;
  }

  public void onResult(Object result) {
    // Only the path is stored here; saveRoom copies it into the group info when the edits are
    // saved.
    owner.owner.avatarPath = (String) result;
    GlideUtils.loadThumbnail(owner.owner.context81, owner.owner.avatarPath, R.drawable.bg_group_default_icon, owner.owner.headImage);
  }
}
