/*
 * Applies the torch change queued on MainActivity once pendingFlag is set: 1 lights it, 2 turns it
 * off, and other values change nothing. Both fields are then cleared so the request is applied
 * once.
 */
package com.lanterel.soundbulb;

/** The poll task: carries out the torch action that MainActivity has queued, if any. */
public final class PollTask implements Runnable {
    private final MainActivity activity;

    public PollTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.pendingFlag) {
            return;
        }
        if (activity.pendingState == 1) {
            activity.setFlashlight(true);
        } else if (activity.pendingState == 2) {
            activity.setFlashlight(false);
        }
        activity.pendingState = MainActivity.NO_VALUE;
        activity.pendingFlag = false;
    }
}
