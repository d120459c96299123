/*
 * Wraps an OkHttp response body so that reading it reports download progress. source() lazily
 * buffers a forwarding source over the wrapped body's source. Every read adds its byte count to a
 * running total, which is routed by name to downloadStateUI with state 2; that method passes the
 * total and the wrapped body's content length to the listener.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.download;

import com.lornelia.cloudpcsdk.sunmoonlib.utils.MethodInvoker;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    DownloadProgressListener progressListener;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            private long bytesRead = 0; //进度


            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);


                if (progressListener != null) {
                    // End of stream returns -1, which adds nothing, so after reads of 8192 and 100
                    // bytes the total stays at 8292.
                    bytesRead += read != -1 ? read : 0;
                    // downloadStateUI is invoked by name
                    MethodInvoker.invoke(DownloadResponseBody.this, "downloadStateUI", bytesRead, 2);

                }

                return read;
            }
        };
    }


    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    protected void downloadStateUI(long bytesWritten, int state) {
        if (progressListener != null && responseBody != null) {
            // The total is the wrapped body's contentLength, which OkHttp gives as -1 when the
            // length is unknown.
            progressListener.onProgress(bytesWritten, responseBody.contentLength(), state);
        }
    }


    @Override
    public BufferedSource source() {
        // Built once, so repeated source() calls share one buffer and one running total.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }


}
