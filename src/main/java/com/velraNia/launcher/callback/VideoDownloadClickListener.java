/*
 * Adds nothing of its own: every argument goes unchanged to FileDownloadClickListener, so a video
 * row's tap behaves exactly like a file row's.
 */
package com.velraNia.launcher.callback;

// A chat video: downloaded on the first tap, then opened (played) like any downloaded file.
class VideoDownloadClickListener extends FileDownloadClickListener {
    VideoDownloadClickListener(ChatMsgAdapter owner, String directory, String fileName,
            ChatMsgAdapter.MessageViewHolder holder, String url) {
        super(owner, directory, fileName, holder, url);
    }
}
