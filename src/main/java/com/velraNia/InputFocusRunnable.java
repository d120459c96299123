/*
 * Puts off ChatPanel.focusInput until this runnable is run by whatever thread or queue it was
 * posted to.
 */
package com.velraNia;

/**
 * Runs focusInput on the owning panel when it is posted.
 */
class InputFocusRunnable implements Runnable
{
    InputFocusRunnable(ChatPanel Iowner)
    {
        owner = Iowner;
    }
    final ChatPanel owner;

    @Override
    public void run()
    {

        owner.focusInput();

    }
}
