// Stand-in for xUtils' HttpHandler: a running request that can be paused, resumed and cancelled.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private final Runnable restart;
    volatile boolean paused, cancelled;

    public HttpHandler(Runnable restart) {
        this.restart = restart;
    }

    public boolean supportPause() {
        return restart != null;
    }

    public boolean supportResume() {
        return restart != null;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused && !cancelled) {
            paused = false;
            restart.run();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void cancel(boolean mayInterruptIfRunning) {
        cancel();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** True while the request should go on. */
    public boolean isActive() {
        return !paused && !cancelled;
    }
}
