/*
 * Lays out an image above a share button in code. showImage decodes the file into the view and
 * remembers it. The button sends that file through a chooser with read permission granted, then
 * closes the dialog.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;

import java.io.File;

// Shows a screenshot with a button that shares it.
public class ShareImageDialog extends Dialog {
    private final Activity activity;
    private final ImageView imageView;
    private File file;

    public ShareImageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button share = new Button(activity);
        share.setText(R.string.dl_share);
        share.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                share();
            }
        });
        root.addView(share);
        setContentView(root);
    }

    public void showImage(File file) {
        this.file = file;
        // The whole file is decoded at full size; if it is missing or can't be read, decodeFile
        // returns null and the view is left empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        show();
    }

    private void share() {
        // Tapping share before showImage has been called does nothing.
        if (file == null) return;
        // From Android 7 on, file URIs can't be handed to other apps, so a content URI is taken
        // from the FileProvider registered under the package name plus ".fileprovider".
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dl_share)));
        dismiss();
    }
}
