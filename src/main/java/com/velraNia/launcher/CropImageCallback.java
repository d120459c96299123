package com.velraNia.launcher;

import android.content.Intent;
import android.net.Uri;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ResultListener;

import java.io.File;
import java.util.ArrayList;

class CropImageCallback implements ResultListener {
	final Launcher launcher;

	CropImageCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	/**
	 * Starts one crop request per path that yields a bitmap; others are skipped. result must be a
	 * string list or null.
	 */
	@Override
	public void onResult(Object result) {
		ArrayList<String> myList = (ArrayList) result;
		if (myList != null && myList.size() > 0) {
			for (String imgPath : myList) {
				if (Setting.getBitmap(imgPath) != null) {
					// Output is cropDir plus the source file name, so same-named images share one
					// output path.
					String outputPath = Setting.cropDir + new File(imgPath).getName();
					launcher.cellCountX = 40;
					launcher.cellCountY = 32;
					Intent intent = launcher.buildImageIntent(
							Uri.fromFile(new File(imgPath)), outputPath);
					launcher.startActivityForResult(intent, Launcher.REQUEST_CROP_IMAGE);
				}
			}

		}
	}
}
