/*
 * Opens a group file that was tapped in the file list, downloading it first when needed.
 */
package com.velraNia;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.velraNia.launcher.QQMsg;
import com.velraNia.newmobiletool.JsonParser;
import com.ixrinix.Setting;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.io.File;

class FileItemClickListener2 implements AdapterView.OnItemClickListener {
  final QQGroupFileView owner;

  FileItemClickListener2(QQGroupFileView owner) {
    this.owner = owner;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Returns early when no messages are loaded, so the list lookup below never runs on an empty
    // list.
    if (owner.messages == null || owner.messages.size() == 0)
      return; 
    // Hides the row's progress bar first; it is shown again only when a download actually starts.
    ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressbar);
    progressBar.setVisibility(View.GONE);
    // List positions are one ahead of the messages list: position 1 maps to messages.get(0).
    String url = owner.messages.get(position - 1).getFileUrl();


    // A URL under Setting.sdCardRoot is treated as a local path.
    if (!TextUtils.isEmpty(url) && url.startsWith(Setting.sdCardRoot) && (!url.endsWith("") || 
      !url.endsWith(".jpg") || !url.endsWith(".png"))) {
      // Local file: open it directly if present
      if ((new File(url)).exists()) {
        JsonParser.openFile(owner.context82, new File(url));
      }
    } else if (!TextUtils.isEmpty(url) && url.startsWith("http") && (!url.endsWith("") || 
      !url.endsWith(".jpg") || !url.endsWith(".png")) && owner.isDownloadUrl(url)) {
      String folder = Setting.sdCardRoot + "mobilewindow/files";
      // The slice keeps the leading slash: for ".../a/report.pdf" filePath is "/report.pdf", so
      // the file lands at folder + "/report.pdf", and the same path is used to check for an
      // existing copy.
      String filePath = url.substring(url.lastIndexOf("/"));
      if ((new File(folder + filePath)).exists()) {
        JsonParser.openFile(owner.context82, new File(folder + filePath));
      } else {
        // FileDownloadListener receives the progress bar, folder and file name to report progress
        // on this row.
        progressBar.setVisibility(View.VISIBLE);
        (new FileDownloader(owner.context82, url, "", folder + filePath)).setListener(new FileDownloadListener(this, new EventPool(), progressBar, folder, filePath));
      }
    } else if (!TextUtils.isEmpty(url) && url.startsWith("http") && ((url
      .endsWith("") || url.endsWith("") || url.endsWith("")) && (
      owner.isDownloadUrl(url)))) {
      // Builds the same local target path as above, but here MediaDownloadListener receives the
      // download events.
      String folder = Setting.sdCardRoot + "mobilewindow/files";
      String filePath = url.substring(url.lastIndexOf("/"));
      if ((new File(folder + filePath)).exists()) {
        JsonParser.openFile(owner.context82, new File(folder + filePath));
      } else {
        progressBar.setVisibility(View.VISIBLE);
        (new FileDownloader(owner.context82, url, "", folder + filePath)).setListener(new MediaDownloadListener(this, new EventPool(), progressBar, folder, filePath));
      } 
    }  
  }
}
