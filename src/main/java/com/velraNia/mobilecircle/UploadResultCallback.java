/*
 * Receives the server's reply to the wallpaper upload and parses it as XML. It reports success or
 * failure with a toast and, on success, hands the stored file path to the page's SetWallPaper
 * script. Network errors and empty data show the shared network error message.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;

import java.util.Locale;

class UploadResultCallback implements NetworkUtils.Callback<String> {
	final WallpaperDiyView view;

	UploadResultCallback(WallpaperDiyView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String url, String html) {
		try {
			XmlDom xml = new XmlDom(html);
			handleUploadResponse(xml);

			// The local upload file is cleared only after the reply has been handled; any
			// exception while parsing skips this and shows the network error instead.
			Setting.clearFile(view.uploadFile);
		} catch (Exception e) {
			Setting.showMessage(view.context,
					view.resources.getString(R.string.comm_error_network));
		}
	}

	private void handleUploadResponse(XmlDom xml) {
		String success = xml.tag("success").text();

		// An empty or missing success tag produces no toast at all, and values other than "1" and
		// "2" are ignored as well.
		if (!TextUtils.isEmpty(success)) {
			if ("1".equals(success)) {
				ToastUtils.showShortRes(R.string.upload_success);
				String filePath = xml.tag("FilePath").text();

				view.webPanel.webView.loadUrl("javascript:SetWallPaper('"
						+ escapeJsString(filePath) + "')");
			} else if ("2".equals(success)) {
				ToastUtils.showShortRes(R.string.upload_fail);
			}
		}
	}

	private static String escapeJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '/' || c == '.' || c == '_' || c == '-' || c == ':') {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	@Override
	public void onFailure(NetworkUtils.NetworkFialEnum status, String url, String errorInfo) {
		switch (status) {
		case NETWORK_ERROR:
		case DATA_NULL:
			Setting.showMessage(view.context,
					view.resources.getString(R.string.comm_error_network));
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(String url) {

	}

	@Override
	public void onContent(String backContent) {

	}
}
