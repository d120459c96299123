/*
 * Calls the owner's callback on the posting thread, passing null.
 */
package com.velraNia.launcher;

class ThemeColorCallbackRunnable implements Runnable {

    final ThemeColorRunnable owner;

    ThemeColorCallbackRunnable(ThemeColorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(null);
    }

}
