/*
 * Recognizes a gesture drawn on the overlay and launches the app bound to the best match. It
 * retries loading the library if the first load failed, does nothing while the gesture list is
 * empty, and picks the highest-scoring prediction above 2.0, the same rule GestureAddListener uses
 * to detect a duplicate.
 */
package com.velraNia;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;

import java.util.ArrayList;

/**
 * 根据Gesture 启动相应action
 */

class GestureRecognizeListener implements GestureOverlayView.OnGesturePerformedListener
{
    final GestureManager manager;
    final Context context;

    GestureRecognizeListener(GestureManager gestureManager, Context context)
    {
        this.manager=gestureManager;
        this.context=context;
    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
    {
        if (!manager.loaded)
            manager.loaded = manager.library.load();

        // Without bound apps no match could launch anything, so recognition is skipped.
        if (manager.gestureInfos == null || manager.gestureInfos.size() == 0)
        {
            return;
        }

        ArrayList<Prediction> predictions = manager.library.recognize(gesture);

        // We want at least one prediction
        String name = null;
        if (predictions != null && predictions.size() > 0)
        {
            double score = 0;
            for (Prediction prediction : predictions)
            {
                if (prediction.score > 2.0 && prediction.score > score)
                { // score是相似度，值越大越相似
                    score = prediction.score;
                    name = prediction.name;
                }
            }
        }

        // No prediction above 2.0 means no launch.
        if (name != null)
        {
            GestureManager.launchGestureAction(name, context, manager.gestureInfos);
        }
    }
}
