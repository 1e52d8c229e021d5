package e0;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

public class d_2 {
    private final Activity activity;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    public final void a() {
        SplashScreen.installSplashScreen(activity);
    }
}
