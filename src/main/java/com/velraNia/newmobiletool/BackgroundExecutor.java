package com.velraNia.newmobiletool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// The app's shared thread pool; a task can be cancelled by the Runnable it was started with.
public class BackgroundExecutor {
    private static BackgroundExecutor instance;
    private static RequestQueue queue;

    private final ThreadPoolExecutor pool;
    private final Map<Runnable, Future<?>> tasks = new ConcurrentHashMap<>();

    private BackgroundExecutor() {
        pool = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public static BackgroundExecutor get() {
        return getInstance();
    }

    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = new RequestQueue();
        }
        return queue;
    }

    public void execute(Runnable task) {
        submit(task);
    }

    public Future<?> submit(final Runnable task) {
        FutureTask<Object> future = new FutureTask<Object>(task, null) {
            @Override
            protected void done() {
                tasks.remove(task, this);
            }
        };
        tasks.put(task, future);
        pool.execute(future);
        return future;
    }

    // Stops the task if it has not run yet, or interrupts it while it runs.
    public void cancel(Runnable task) {
        Future<?> future = tasks.remove(task);
        if (future != null) {
            future.cancel(true);
        }
    }

    public void remove(Runnable task) {
        cancel(task);
    }

    public void cancelAll() {
        for (Runnable task : tasks.keySet()) {
            cancel(task);
        }
    }

    // Runs its tasks one after another on a single thread, in the order they were added.
    public static class RequestQueue {
        private final ThreadPoolExecutor thread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());

        public void add(Runnable task) {
            thread.execute(task);
        }

        /** Drops a task that waits in the queue; one that already runs goes on. */
        public boolean remove(Runnable task) {
            return thread.remove(task);
        }

        public void execute(Runnable task) {
            add(task);
        }
    }
}
