/*
 * No-button handler of the submit-success dialog; it cancels the dialog and keeps its
 * SubmitResultCallback reference.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class CommitCancelListener implements DialogInterface.OnClickListener
{
 final SubmitResultCallback owner;
 
 CommitCancelListener(SubmitResultCallback callback) {
  owner = callback;
 }
 
 @Override
 public void onClick(DialogInterface dialog, int which) {
  dialog.cancel();
 }
}
