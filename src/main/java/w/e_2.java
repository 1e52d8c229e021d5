package w;

import android.Manifest;
import android.content.Context;

import androidx.core.content.ContextCompat;

public class e_2 {
    /** The RECORD_AUDIO self-check. */
    public static int a(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
    }
}
