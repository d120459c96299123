// Stand-in for the FreeRDP client's native library. No RDP engine or host exists here: a connection
// never comes up, and cancelling or disconnecting one just forgets it.
package com.freerdp.afreerdp.services;

import java.util.HashSet;
import java.util.Set;

public class LibFreeRDP {
    private static final Set<Long> instances = new HashSet<Long>();
    private static long next = 1;

    public static synchronized long newInstance() {
        instances.add(next);
        return next++;
    }

    public static synchronized boolean connect(long instance) {
        return false;
    }

    public static synchronized boolean disconnect(long instance) {
        return instances.remove(instance);
    }

    public static synchronized boolean cancelConnection(long instance) {
        return instances.remove(instance);
    }
}
