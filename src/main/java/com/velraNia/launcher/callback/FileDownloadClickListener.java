/*
 * A tap builds the path from directory plus fileName and ignores it unless its canonical form
 * stays under the download folder. An existing file is opened; otherwise the row's progress bar is
 * shown and a FileDownloader starts writing to that path. DownloadCompleteCallback is given this
 * listener and a new EventPool, so it can reach the holder, the path and the adapter.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.io.File;
import java.io.IOException;

class FileDownloadClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String directory;
    final String fileName;
    final ChatMsgAdapter.MessageViewHolder holder;
    final String url;

    FileDownloadClickListener(ChatMsgAdapter owner, String directory, String fileName, ChatMsgAdapter.MessageViewHolder holder, String url) {
        this.owner = owner;
        this.directory = directory;
        this.fileName = fileName;
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View view) {

        // The directory and file name are joined with no separator, so the directory must supply
        // its own trailing one.
        if (!isInsideDirectory(new File(directory + fileName))) {
            return;
        }

        // A file already on disk is opened directly and never downloaded again.
        if (new File(directory + fileName).exists()) {
            JsonParser.openFile(owner.context, new File(directory + fileName));
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);

            FileDownloader fd_Load = new FileDownloader(owner.context, url, "", directory + fileName);
            fd_Load.start(new DownloadCompleteCallback(this, new EventPool()));
        }

    }

    /**
     * Accepts the target only when its canonical path lies under the download directory, so ".."
     * segments or symlinks cannot lead outside it. A directory not ending in a separator, such as
     * "/sdcard/chat", is treated as a prefix, and its parent "/sdcard" becomes the base.
     */
    private boolean isInsideDirectory(File target) {
        try {
            // For example, directory "/a/chat/" keeps "/a/chat" as the base; fileName "../x" then
            // resolves to "/a/x", which lacks the "/a/chat/" prefix, so the tap is ignored. An
            // empty directory takes the working directory as the base.
            File base = (directory.isEmpty() || directory.endsWith("/") || directory.endsWith(File.separator))
                    ? new File(directory).getAbsoluteFile()
                    : new File(directory).getAbsoluteFile().getParentFile();
            // With no parent to use as the base, every target is refused.
            if (base == null) {
                return false;
            }
            String basePath = base.getCanonicalPath();
            // Appending the separator stops a sibling like "/sdcard/chatX" from passing as inside
            // "/sdcard/chat".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }
}
