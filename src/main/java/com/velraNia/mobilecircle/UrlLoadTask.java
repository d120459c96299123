/*
 * Runnable that VideoListLoadCallback hands to BackgroundExecutor; it passes the stored response
 * to parseVideoResponse with false.
 */
package com.velraNia.mobilecircle;

class UrlLoadTask implements Runnable {
    final VideoListLoadCallback parent;
    final String response;

    UrlLoadTask(VideoListLoadCallback parent, String response) {
        this.parent = parent;
        this.response = response;
    }


    public void run() {
        parent.searchView.parseVideoResponse(response, false);
    }
}
