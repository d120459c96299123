// Stand-in for the install-attribution SDK's HttpResponse: what HttpConnection read.
package com.sh.sdk.shareinstall.net.http;

import java.io.InputStream;

public class HttpResponse {
    public int statusCode;
    public int contentLength;
    public InputStream inputStream;
    public InputStream errorStream;
    public Exception exception;
}
