/*
 * Runnable that lets a worker thread run VolumeRecorder.record with the given listener; run
 * returns only when that recording loop ends, which the test waits for by joining the thread.
 */
package audio;

import listener.VolumeListener;

/** The recorder thread's work: records through the listener until recording stops. */
public final class RecordingTask implements Runnable {
    private final VolumeRecorder recorder;
    private final VolumeListener listener;

    public RecordingTask(VolumeRecorder recorder, VolumeListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    @Override
    public void run() {
        recorder.record(listener);
    }
}
