package d;

import audio.VolumeRecorder;

import listener.VolumeListener;

public final class m0_2 implements Runnable {
    private final VolumeRecorder recorder;
    private final VolumeListener listener;

    /** index numbers the compiler's lambda; the recorder thread's is 2. */
    public m0_2(VolumeRecorder recorder, int index, VolumeListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    @Override
    public void run() {
        recorder.record(listener);
    }
}
