/*
 * Finds a method by name and parameter count on the target's class chain, then calls it on the
 * main thread. The call runs directly if the caller is already on the main thread, otherwise it is
 * posted to a main-looper Handler and runs later. Lookup always happens on the calling thread.
 * Failures to find or to invoke the method are logged through LogUtil.error and never thrown.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

// Calls target.methodName(args) on the main thread; the method is looked up by name and arity.
public class MethodInvoker {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void invoke(final Object target, final String methodName, final Object... args) {
        // A null target throws here. With no args, only a method with zero parameters can match.
        final Method method = find(target.getClass(), methodName, args.length);
        if (method == null) {
            LogUtil.error("MethodInvoker", "no method " + methodName + " in " + target.getClass().getName());
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(target, args);
                } catch (Exception e) {
                    LogUtil.error("MethodInvoker", methodName + ": " + e);
                }
            }
        };
        // On the main thread the call finishes before invoke returns; elsewhere it is queued and
        // invoke returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            handler.post(call);
        }
    }

    private static Method find(Class<?> cls, String name, int arity) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            // The most derived class is searched first. Among overloads with the same parameter
            // count, the first one getDeclaredMethods returns wins. Parameter types are not
            // compared, so mismatched arguments fail at invoke and are only logged.
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == arity) {
                    // This also lets private and protected methods be called.
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        return null;
    }
}
