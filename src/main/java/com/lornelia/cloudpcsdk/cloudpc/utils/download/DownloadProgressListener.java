package com.lornelia.cloudpcsdk.cloudpc.utils.download;

/**
 * Receives byte progress for a download; type is the state code passed by the caller.
 */
public interface DownloadProgressListener {
    /**
     * 进度
     *
     * @param currentByteCount 当前进度
     * @param totalByteCount   总进度
     */
    void onProgress(long currentByteCount, long totalByteCount, int type);
}
