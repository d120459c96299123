/*
 * A blank activity that shares a link with an image. On its first resume it reads the title,
 * content, url, icon, tips and resulturl extras from its current intent and passes them to share.
 * share makes sure the shareDir folder under Setting.baseDirPath exists, fills a OneKeyShare with
 * title, url and text, and deletes any earlier copy of the image file. It then hands everything to
 * a ShareFileEvent set as the listener of a FileDownloader for the icon URL. onNewIntent swaps the
 * stored intent, but hasLaunched stops a second share within the same instance.
 */
package com.velraNia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velraNia.launcher.StatusBarHelper;
import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.io.File;

import net.sourceforge.simcpux.MD5Util;

public class ActiveShareActivity extends BaseActivity {

    // 防止重复分享
    boolean hasLaunched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyStatusBar(this, R.color.transparent, false);

        // An empty View is the whole content, so the screen shows nothing of its own while the
        // share runs.
        setContentView(new View(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = this.getIntent();

        if (intent == null) {
            this.finish();
        }
        if (hasLaunched) {
            return;
        }
        hasLaunched = true;

        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("content");
        String url = intent.getStringExtra("url");
        String icon = intent.getStringExtra("icon");
        String tips = intent.getStringExtra("tips");
        String resulturl = intent.getStringExtra("resulturl");

        share(url, desc, title, icon, tips, resulturl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so later getIntent calls return it; hasLaunched stays true, so
        // onResume does not share again for it.
        setIntent(intent);
    }

    // 下载分享图片后进行分享
    public void share(String detailUrl, String content, String title, String img, String tips, String resulturl) {

        String shareDirPath = Setting.baseDirPath + "shareDir/";

        File dir = new File(shareDirPath);
        //下载目录不存在创建目录
        if (!dir.exists()) {
            dir.mkdirs();
        }

        OneKeyShare oks = new OneKeyShare();
        oks.prepare();
        oks.setTitle(title);
        oks.setUrl(detailUrl);
        oks.setText(content);

        // The local file name is the MD5 of the image URL plus .jpg, so the same URL always maps
        // to the same file in shareDir.
        String imgname = MD5Util.MD5Encode(img, "utf-8");
        imgname = imgname + ".jpg";
        // Any file already at that name is deleted first, so a copy left from an earlier share is
        // not kept in place.
        if (new File(shareDirPath + imgname).exists()) {
            new File(shareDirPath + imgname).delete();
        }

        FileDownloader fd = new FileDownloader(this, img, "");

        // Sharing goes on in ShareFileEvent, which gets the folder, file name, prepared
        // OneKeyShare and every text field passed to share.
        fd.setListener(new ShareFileEvent(this, new EventPool(), shareDirPath, imgname, oks, detailUrl, content, title, tips, resulturl));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
