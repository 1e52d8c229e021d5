/*
 * Takes each reading from the recorder thread and handles it on the UI thread. It picks the limit
 * and text set for the current threshold, updates both texts, queues the torch state and keeps the
 * saved records.
 */
package listener;

import android.content.Context;
import android.os.SystemClock;

import com.lanterel.soundbulb.MainActivity;

/** Shows each reading, queues the torch and keeps the records highVol and longTime. */
public class VolumeListener {
    private final MainActivity activity;
    /** When the current loud stretch began, or -1 below the threshold. */
    private long loudSince = -1;

    public VolumeListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onVolume(double db) {
        // The int cast truncates, so 69.9 counts as 69, which is below a limit of 70.
        activity.runOnUiThread(() -> show((int) db));
    }

    private void show(int db) {
        MainActivity a = activity;
        // Modes 1 to 3 map to 50, 70 and 85 dB; any other threshold value is itself the limit,
        // such as 60.
        int limit = switch (a.threshold) {
            case 1 -> 50;
            case 2 -> 70;
            case 3 -> 85;
            default -> a.threshold;
        };
        String level;
        if (a.threshold == 1 || a.threshold == 2) {
            level = level(db, limit, a.levelLowText, a.levelNormalText, a.levelOkText, a.levelHighText);
        } else if (a.threshold == 3) {
            level = level(db, limit, a.homoLowText, a.homoNormalText, a.homoOkText, a.homoHighText);
        } else {
            level = db < limit ? a.zLowText : a.zHighText;
        }
        a.binding.dbText.setText(db + "dB");
        a.binding.mainText.setText(level);
        // A value of 1 asks PollTask to light the torch, and 2 asks it to turn the torch off.
        a.pendingState = db >= limit ? 1 : 2;
        a.pendingFlag = true;
        if (db > a.highVol) {
            a.highVol = db;
            save("mHighVol", db);
        }
        long now = SystemClock.elapsedRealtime();
        // A quiet reading ends the stretch; the first loud reading only starts the timing.
        if (db < limit) {
            loudSince = -1;
        } else if (loudSince < 0) {
            loudSince = now;
        } else if ((now - loudSince) / 1000 > a.longTime) {
            a.longTime = (int) ((now - loudSince) / 1000);
            save("mLongTime", a.longTime);
        }
    }

    private void save(String record, int value) {
        activity.getSharedPreferences("mode", Context.MODE_PRIVATE).edit().putInt(record, value).apply();
    }

    private static String level(int db, int limit, String low, String normal, String ok, String high) {
        // With a limit of 70: below 50 is low, below 60 is normal, below 70 is ok, and anything
        // else is high.
        return db < limit - 20 ? low : db < limit - 10 ? normal : db < limit ? ok : high;
    }
}
