/*
 * Runs SynthTask with Robolectric's application as context and records callback events as strings,
 * in order. It checks both the parsed parameters and the single end event. Neither test expects a
 * buffer or a cancel event.
 */
package com.iflytek.msc.d;

import static org.junit.Assert.assertEquals;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesisCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Read-aloud's synthesis task: its settings, an empty text, and the end it reports without a speech service. */
@RunWith(RobolectricTestRunner.class)
public class SynthTaskTest {
    private final List<String> events = new ArrayList<>();
    private final SynthesisCallback callback = new SynthesisCallback() {
        public void onBuffer(ArrayList<byte[]> chunks, int percent, int begin, int end) { events.add("buffer"); }
        public void onCancel() { events.add("cancel"); }
        // A null error prints as end null, so a clean end would match none of the expected
        // strings.
        public void onEnd(SpeechError error) { events.add("end " + (error == null ? null : error.getErrorCode())); }
    };

    @Test
    public void settingsReachTheTaskAndTheMissingServiceEndsIt() {
        SynthTask task = new SynthTask(RuntimeEnvironment.getApplication());
        // crt=false runs the task on this thread, so it has ended when speak returns
        task.speak("hello", "vcn=xiaoyan,spd=50,crt=false", callback);
        // The comma-separated key=value text is split into getParams entries; values stay strings,
        // as spd shows.
        assertEquals("xiaoyan", task.getParams().get("vcn"));
        assertEquals("50", task.getParams().get("spd"));
        assertEquals(List.of("end " + SpeechError.ERROR_NO_SERVICE), events);
    }

    @Test
    public void emptyTextEndsAtOnceWithAnError() {
        new SynthTask(RuntimeEnvironment.getApplication()).speak("", "crt=false", callback);
        // Empty text gives error code 13 as the only event, with no buffer step before it.
        assertEquals(List.of("end 13"), events);
    }
}
