/*
 * Supplies the share title for each platform before sharing. WechatMoments gets the share_text
 * string, and every other platform gets share_title.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.velraNia.R;
import com.ixrinix.onekeyshare.ShareParamsCallback;

final class ShareTitleProvider implements ShareParamsCallback {
   final Context context;

   ShareTitleProvider(Context context) {
      this.context = context;
   }

   @Override
   public void onShare(Platform platform, Platform.ShareParams params) {
      if ("WechatMoments".equals(platform.getName())) {
         params.setTitle(this.context.getString(R.string.share_text));
      } else {
         params.setTitle(this.context.getString(R.string.share_title));
      }
   }
}
