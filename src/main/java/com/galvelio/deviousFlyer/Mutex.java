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
    public void unlock()
    {
        isLocked = false;
    }
    /**
     * Only this check-and-set is synchronized. unlock is not, so another thread may see the
     * release late.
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
