package com.velraNia;

/**
 * Runs focusInput on the owning panel when it is posted.
 */
class RefreshRunnable2 implements Runnable
{
    RefreshRunnable2(ChatPanel Iowner)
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
