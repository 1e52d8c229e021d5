/*
 * Reads 16-bit samples on the calling thread and turns each buffer into a dB value for the
 * listener. Callers must set audioRecord and set isRecording to true before calling record.
 * Another thread ends the loop by clearing the volatile flag or by interrupting; the recorder is
 * then stopped and released.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import listener.VolumeListener;

public class VolumeRecorder {
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    public AudioRecord audioRecord;
    public volatile boolean isRecording;

    /** Hands each buffer's dB (0 for silence) to the listener about every 100 ms while isRecording. */
    public final void record(VolumeListener listener) {
        short[] buffer = new short[BUFFER_SIZE];
        audioRecord.startRecording();
        while (isRecording) {
            int read = audioRecord.read(buffer, 0, BUFFER_SIZE);
            long sum = 0;
            for (int i = 0; i < read; i++) {
                sum += buffer[i] * buffer[i];
            }
            // Amplitude 10000 gives a mean square of 1e8, so 80 dB; a zero or negative read count
            // skips the sum and reports 0.
            listener.onVolume(sum == 0 ? 0 : 10 * Math.log10((double) sum / read));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        audioRecord.stop();
        audioRecord.release();
    }
}
