/*
 * Closes the detail view after a successful room update.
 */
package com.velraNia;

import com.androidquery.util.XmlDom;
import com.velraNia.control.QqNetworkApi;

class RoomUpdateCallback implements QqNetworkApi.ResultListener {
  final QQGroupDetailView owner;

  RoomUpdateCallback(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onObjectReceived(Object result) {
    // Only the string "0" counts as success; then the view closes, and the caller's callback, if
    // set, gets the edited group info.
    if ("0".equals(result)) {
      owner.closeView();
      if (owner.callback != null)
        owner.callback.onResult(owner.groupInfo); 
    } 
  }

  public void onXmlReceived(XmlDom dom) {}
}
