package com.galvelio.deviousFlyer;

public class Mutex
{
    boolean locked = false;
    boolean isLocked = false;
    public void lock()
    {
        // Wait until unlocked
        while (!tryToLock());
    }
    public synchronized void unlock()
    {
        isLocked = false;
    }
    /**
     * The check-and-set and unlock are synchronized, so a release is seen by the next try.
     */
    public synchronized boolean tryToLock()
    {
        if (isLocked)
            return false;
        else {
            isLocked = true;
            return true;
        }
    }
    public void blockIfLocked() {
        lock();
        unlock();
    }
}
