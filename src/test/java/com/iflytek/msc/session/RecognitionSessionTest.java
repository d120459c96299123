/*
 * Opens a RecognizerDialog on a Robolectric activity and waits for its listener to report an end.
 * It then checks that exactly one end arrived, that it carried a non-null error, and that the
 * dialog has closed.
 */
package com.iflytek.msc.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Voice input as the chat panel opens it: with no speech service the session ends with an error and the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionSessionTest {
    @Test
    public void listeningEndsWithAnErrorAndClosesTheDialog() throws Exception {
        // setup drives the activity through create, start and resume, so the dialog has a window
        // to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<SpeechError> ends = new ArrayList<>();
        RecognizerDialog dialog = new RecognizerDialog(activity, "appid=test");
        dialog.setEngine("sms", null, null);
        dialog.setListener(new RecognizerDialogListener() {
            public void onResults(ArrayList<RecognizerResult> results, boolean isLast) { }
            public void onEnd(SpeechError error) { ends.add(error); }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        // Polls for up to 250 × 20 ms = 5 s and idles the main looper on each pass, so callbacks
        // posted to it run. The loop exits at the first end.
        for (int i = 0; i < 250 && ends.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Requiring exactly one end shows the session does not report its failure twice.
        assertEquals(1, ends.size());
        assertNotNull(ends.get(0));
        assertFalse(dialog.isShowing());
    }
}
