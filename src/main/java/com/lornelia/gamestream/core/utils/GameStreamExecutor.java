/*
 * Singleton that hands out one shared cached thread pool; the holder class defers creation until
 * getInstance is first called, and class initialization runs that creation once.
 */
package com.lornelia.gamestream.core.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程池管理类
 */

public class GameStreamExecutor {
    private Executor mExecutor;

    private GameStreamExecutor() {
        ensureWorkerHandlerNotNull();
    }

    public static GameStreamExecutor getInstance() {
        return GameStreamExecutorHolder.INSTANCE;
    }

    public Executor getExecutor() {
        return mExecutor;
    }

    /**
     * Only the constructor calls this, so the executor is always set before getInstance returns.
     */
    private void ensureWorkerHandlerNotNull() {
        if (mExecutor == null) {
            mExecutor = Executors.newCachedThreadPool();
        }
    }

    private static final class GameStreamExecutorHolder {
        private static final GameStreamExecutor INSTANCE = new GameStreamExecutor();
    }
}
