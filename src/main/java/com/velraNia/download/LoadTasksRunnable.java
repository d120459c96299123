/*
 * Queries all saved tasks on a background thread and fills in each one's on-disk size, progress,
 * and theme or font details before posting. It reads owner.taskStore and owner.viewContext, so it
 * must run after initViews has set them. A null query result skips the loop and is still posted as
 * the message obj.
 */
package com.velraNia.download;

/**
 * Runs on a background executor, and hands the loaded list to the handler with message 1, which
 * sets owner.tasks on the UI thread.
 */
class LoadTasksRunnable implements Runnable {
    final DownloadManageView owner;

    LoadTasksRunnable(DownloadManageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        java.util.List<DownloadTaskInfo> tasks = owner.taskStore.queryAll();
        if (tasks != null) {
            for (DownloadTaskInfo info : tasks) {
                // The downloaded size comes from the file currently at filePath, not from the
                // stored record.
                info.setDownloadedSize(DownloadHelper.getFileSizeLabel(owner.viewContext,
                        info.getFilePath()));

                if (info.getSize() != null) {
                    info.setTotalSize(info.getSize());
                }

                // Both texts lose their MB suffix and are parsed as floats; text that still fails
                // to parse, such as another unit, counts as 0. For example, "12.5MB" of "50MB"
                // gives 0.25, so progress is 25.
                if ((info.getDownloadedSize() != null) && (info.getSize() != null)) {

                    final String downloadedText = info.getDownloadedSize();
                    final String totalSizeText = info.getSize();

                    String downloadedSizeValStr = downloadedText.replace("MB", "");
                    String totalSizeValStr = totalSizeText.replace("MB", "");

                    float downloadedSizeVal = 0;
                    float totalSizeVal = 0;
                    try {
                        downloadedSizeVal = Float.valueOf(downloadedSizeValStr);
                    } catch (Exception e) {
                    }

                    try {
                        totalSizeVal = Float.valueOf(totalSizeValStr);
                    } catch (Exception e) {
                    }

                    float percentage = 0L;
                    // A total of 0, whether parsed or defaulted, leaves progress at 0.
                    if (totalSizeVal != 0) {
                        percentage = downloadedSizeVal / totalSizeVal;
                    }

                    float progressF = percentage;
                    // The cast truncates, so 0.999 becomes 99 rather than 100.
                    int progress = (int) (progressF * 100);
                    info.setProgress(progress);
                }

                // For types starting with theme or font, parts are split on '|': "theme|a|b" gives
                // extraInfo1 "a" and extraInfo2 "b", and missing parts leave the empty defaults.
                if (info.getType().startsWith("theme")
                        || info.getType().startsWith("font")) {
                    String[] typeParts = info.getType().split("\\|");
                    if (typeParts.length > 1) {
                        info.setExtraInfo1(info.getType().split("\\|")[1]);
                    }
                    if (typeParts.length > 2) {
                        info.setExtraInfo2(info.getType().split("\\|")[2]);
                    }

                }
            }
        }
        owner.handler.obtainMessage(1, tasks).sendToTarget();
    }
}
