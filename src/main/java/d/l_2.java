package d;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.u_2;

/** The app's activity base: AppCompatActivity under the short names the activities call. */
public class l_2 extends AppCompatActivity {
    /** The fragment controller, whose host holds this activity's FragmentManager. */
    public final androidx.fragment.app.l_2 n = new androidx.fragment.app.l_2(new u_2(getSupportFragmentManager()));

    public final void o(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public final b_2 m() {
        ActionBar bar = getSupportActionBar();
        return bar == null ? null : new b_2(bar);
    }
}
