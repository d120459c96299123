/*
 * Handles the server's reply to a dismiss-room request and reaches the detail view through a
 * three-step owner chain.
 */
package com.velraNia;

import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

class DismissRoomCallback implements MobileApi.ResultCallback {
  final ConfirmDismissListener owner;

  DismissRoomCallback(ConfirmDismissListener owner) {
    this.owner = owner;
  }

  public void onObjectResult(Object result) {
    // The result is cast straight to Integer, so the API must deliver an Integer here; only 1
    // counts as success, and any other value leaves the view open.
    int res = ((Integer)result).intValue();
    if (res == 1) {
      QQGroupRemover.removeGroupById(owner.owner.owner.context81, owner.owner.owner.groupInfo.getGroupId());
      owner.owner.owner.closeView();
    } 
  }

  public void onResult(String result) {}

  /**
   * A network failure only shows a toast; the group and the view stay as they were.
   */
  public void onFailure(String message) {
    ToastUtils.showLongRes(R.string.net_error);
  }

  public void onMessage(String result) {}
}
