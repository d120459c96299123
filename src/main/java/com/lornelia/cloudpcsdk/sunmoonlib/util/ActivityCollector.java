/*
 * A process-wide singleton list of activities, with every method locked on the one instance.
 * Activities enter only through addActivity and leave through removeActivity, finishActivity or
 * finishAll.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// Stack of the SDK's open activities, finished by simple class name or all at once.
public class ActivityCollector {
    private static final ActivityCollector instance = new ActivityCollector();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    /**
     * Duplicates are allowed, and removeActivity drops only the first matching entry.
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishActivity(String simpleName) {
        // Iterates over a copy so that removing entries, or finish() calling back into
        // removeActivity on the same thread, cannot break the loop. Matching uses simple names, so
        // same-named classes in different packages all close.
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass().getSimpleName().equals(simpleName)) {
                activities.remove(a);
                // Activities already finishing are dropped from the list but not finished twice.
                if (!a.isFinishing()) a.finish();
            }
        }
    }

    public synchronized void finishAll() {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) a.finish();
        }
        activities.clear();
    }
}
