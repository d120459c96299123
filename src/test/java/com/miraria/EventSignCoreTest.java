/*
 * Covers EventPool's inner EventDispatcher, which holds a single listener and passes both post and
 * dispatch calls to whichever handler that listener overrides, and the hex digest that
 * UserInfo.getFingerPrint computes from text.
 */
package com.miraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.miraria.control.EventPool;
import com.miraria.data.UserInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Listener dispatch of EventPool and the request signature of UserInfo.getFingerPrint. */
public class EventSignCoreTest {
    @Test
    public void dispatchReachesTheOneListenerAtAnyHandlerName() {
        EventPool pool = new EventPool();
        // EventDispatcher is an inner class, so it can only be made through an EventPool instance.
        EventPool.EventDispatcher dispatcher = pool.new EventDispatcher();
        // With no listener set, dispatch must return without throwing.
        dispatcher.dispatch("nobody listens"); // no listener: nothing happens
        final List<Object> first = new ArrayList<>(), second = new ArrayList<>();
        dispatcher.setListener(pool.new PageFinishedListener() {
            @Override
            public void onDownloaded(EventPool.OperateEvent event) {
                first.add(event.getData());
            }
        });
        dispatcher.post("a");
        // register replaces the listener from setListener, so 42 goes only to second while first
        // keeps just "a".
        dispatcher.register(pool.new EventListener() {
            @Override
            public void onOperate(EventPool.OperateEvent event) {
                second.add(event.getData());
            }
        });
        dispatcher.dispatch(42);
        assertEquals(List.of("a"), first);
        assertEquals("a new listener replaces the old", List.of(42), second);
    }

    @Test
    public void fingerPrintIsTheMd5HexOfTheUtf8Text() {
        // Fixed digests pin the algorithm; null is accepted, and the single non-ASCII character
        // checks the byte encoding used.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UserInfo.getFingerPrint("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", UserInfo.getFingerPrint(null));
        assertEquals("aed1dfbc31703955e64806b799b67645", UserInfo.getFingerPrint("\u4e2d"));
        // Texts that differ in one character must give different digests.
        assertNotEquals(UserInfo.getFingerPrint("ann12"), UserInfo.getFingerPrint("ann13"));
    }
}
