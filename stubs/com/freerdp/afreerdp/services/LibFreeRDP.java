// Stand-in for the FreeRDP client's native library. No RDP engine or host exists here: a connection
// never comes up. As the library does, it reports the failure to the registered event listener (the
// application object) on the connecting thread; cancelling or disconnecting one just forgets it.
package com.freerdp.afreerdp.services;

import java.util.HashSet;
import java.util.Set;

public class LibFreeRDP {
    /** Told when a connection attempt fails. */
    public interface EventListener {
        void onConnectionFailed(long instance);
    }

    private static final Set<Long> instances = new HashSet<Long>();
    private static long next = 1;
    private static EventListener listener;

    public static synchronized void setEventListener(EventListener l) {
        listener = l;
    }

    public static synchronized long newInstance() {
        instances.add(next);
        return next++;
    }

    /**
     * Always reports failure and returns false, whereas FreeRDP's connect runs its native client.
     */
    public static boolean connect(long instance) {
        EventListener l;
        synchronized (LibFreeRDP.class) {
            l = listener;
        }
        if (l != null) {
            l.onConnectionFailed(instance);
        }
        return false;
    }

    public static synchronized boolean disconnect(long instance) {
        return instances.remove(instance);
    }

    public static synchronized boolean cancelConnection(long instance) {
        return instances.remove(instance);
    }
}
