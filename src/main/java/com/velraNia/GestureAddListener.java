/*
 * Handles a gesture drawn in the add-gesture dialog. It first recognizes the stroke against the
 * existing library; if a stored gesture scores above 2.0, it asks whether to overwrite that one,
 * and otherwise it saves the new gesture for the app. With a result callback, a thumbnail is kept
 * and the callback is told; without one, the gesture list is written in the background.
 */
package com.velraNia;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Bitmap;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;

/**
 * 添加手势监听
 */

class GestureAddListener implements GestureOverlayView.OnGesturePerformedListener
{
    final GestureManager manager;
    final Context context;
    final SystemInfo.PInfo app;
    final CustomAlertDialog dialog;
    final ResultCallback2 callback;

    GestureAddListener(GestureManager manager, Context context, SystemInfo.PInfo app, CustomAlertDialog dialog,ResultCallback2 listener)
    {
        this.manager = manager;
        this.context = context;
        this.app = app;
        this.dialog = dialog;
        this.callback=listener;
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
    {
        ArrayList<Prediction> predictions = manager.library.recognize(gesture);

        // We want at least one prediction
        String name = null;
        if (predictions != null && predictions.size() > 0)
        {
            double score = 0;
            for (Prediction prediction : predictions)
            {
                // Keeps the highest score above 2.0: scores 1.5, 3.2 and 2.7 pick the name scored
                // 3.2, while scores all at or below 2.0 leave name null.
                if (prediction.score > 2.0 && prediction.score > score)
                { //数值越大表示越相似
                    score = prediction.score;
                    name = prediction.name;
                }
            }
        }

        if (name != null)
        {
            new CustomAlertDialog(context)
                    .setTitle(context.getString(R.string.Tips))
                    .setMessage(context.getString(R.string.GestureListExist))
                    .setIconResource(R.drawable.icon_question)
                    .setConfirm(context.getString(R.string.yes), new OverwriteClickListener(this, name, gesture))
                    .setCancel(context.getString(R.string.no), new CancelClickListener3(this))
                    .show();
        }
        else
        {
            Bitmap tmpBitmap=null;
            if(callback != null)
            {
                // A 128 by 128 thumbnail with a 10-pixel inset, made only when a callback will
                // receive the result.
                tmpBitmap= gesture.toBitmap(128,128,10,0xffff0000);
            }
            manager.saveGesture(gesture, app, dialog,tmpBitmap);
            if(callback !=null)
            {
                callback.onResult(null);
            }
            else
            {
                // Only this path writes the list; the callback path leaves entries holding
                // bitmaps, which saveGestureList refuses to write.
                manager.saveGestureListAsync(context);
            }
        }
    }
}
