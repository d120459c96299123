/*
 * Copies the selected join-rule radio button into the shared group info at once; the change is
 * sent only when the room is saved.
 */
package com.velraNia;

import android.widget.RadioGroup;

class RuleCheckListener implements RadioGroup.OnCheckedChangeListener {
  final QQGroupDetailView owner;

  RuleCheckListener(QQGroupDetailView owner) {
    this.owner = owner;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any other id, including -1 when the selection is cleared, sets rule 1.
    if (checkedId == R.id.rb_all) {
      owner.groupInfo.setJoinRule(0);
    } else {
      owner.groupInfo.setJoinRule(1);
    } 
  }
}
