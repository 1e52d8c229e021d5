package androidx.activity;

import com.lanterel.soundbulb.MainActivity;

/** The poll task: carries out the torch action that MainActivity has queued, if any. */
public final class b_2 implements Runnable {
    private final MainActivity activity;

    /** index numbers the compiler's lambda; the poll task's is 8. */
    public b_2(int index, Object activity) {
        this.activity = (MainActivity) activity;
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
