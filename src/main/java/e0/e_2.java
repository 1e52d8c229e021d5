package e0;

import android.app.Activity;

/** The splash screen below API 31: SplashScreen chooses the way itself. */
public class e_2 extends d_2 {
    public e_2(Activity activity) {
        super(activity);
    }
}
