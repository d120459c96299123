/*
 * Performs one blocking GET or POST with HttpURLConnection and packs the outcome into an
 * HttpResponse. On success the response carries the status, the length and the open streams for
 * the caller to read. Any exception disconnects and returns a response holding only that
 * exception.
 */
package com.sh.sdk.shareinstall.net.http;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

class HttpConnection {

	private final static String boundary = UUID.randomUUID().toString();

	HttpResponse doGet(String url, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(url, "GET");
			conn.setDoInput(true);
			if (headers != null) {
				setHeaders(conn, headers);
			}
			conn.connect();
			return readResponse(conn);
		} catch (Exception e) {
			return handleError(conn, e);
		}
	}
	HttpResponse doPost(String url, String requestBody, String contentType, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			conn = openConnection(url, "POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			if (!TextUtils.isEmpty(contentType)) {
				// Headers are applied afterwards and setRequestProperty replaces values, so a
				// Content-Type entry in headers overrides this one.
				conn.setRequestProperty("Content-Type", contentType);
			}
			if (headers != null) {
				setHeaders(conn, headers);
			}
			conn.connect();
			// The body must be fully written and the writer closed before readResponse asks for
			// the status code, which completes the request. An empty body sends nothing.
			if (!TextUtils.isEmpty(requestBody)) {
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
				writer.write(requestBody);
				writer.close();
			}
			return readResponse(conn);
		} catch (Exception e) {
			return handleError(conn, e);
		}
	}

	private HttpURLConnection openConnection(String url, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The config endpoint gets 3000 ms for both connect and read; every other URL gets 15000
		// ms.
		conn.setConnectTimeout("https://config.shareinstall.com/signal/config".equals(url) ? 3000 : 15000);
		conn.setReadTimeout("https://config.shareinstall.com/signal/config".equals(url) ? 3000 : 15000);
		conn.setRequestMethod(method);
		return conn;
	}

	private void setHeaders(HttpURLConnection conn, Map<String, String> headers) {
		if (headers != null) {
			for (String key : headers.keySet()) {
				// A repeated key replaces the earlier value rather than adding a second header.
				conn.setRequestProperty(key, headers.get(key));
			}
		}
	}

	private HttpResponse readResponse(HttpURLConnection conn) throws IOException {
		HttpResponse result = new HttpResponse();
		result.statusCode = conn.getResponseCode();
		// This is -1 when the server sends no usable length.
		result.contentLength = conn.getContentLength();
		// HttpURLConnection throws here for error statuses, so for those only the error stream is read.
		if (result.statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
			result.inputStream = conn.getInputStream();
		}
		// Null for successful statuses, so a response normally carries one stream or the other.
		result.errorStream = conn.getErrorStream();
		return result;
	}

	private HttpResponse handleError(HttpURLConnection conn, Exception e) {
		// conn is null when opening failed, for example on a malformed URL.
		if (conn != null) {
			conn.disconnect();
		}
		e.printStackTrace();
		HttpResponse result = new HttpResponse();
		result.exception = e;
		return result;
	}

}
