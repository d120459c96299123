/*
 * Click handler for the close icon of the publish progress view; it only dismisses the owning
 * PublishProgressDialog.
 */
package com.velraNia.mobilecircle.tool;

import android.view.View;
import android.view.View.OnClickListener;

class PublishProgressCloseListener implements OnClickListener {

  final PublishProgressDialog owner;

  PublishProgressCloseListener(PublishProgressDialog Owner){
       owner = Owner;
  }
       @Override
       public void onClick(View v) {
			owner.dismiss();
		}

  
 }
