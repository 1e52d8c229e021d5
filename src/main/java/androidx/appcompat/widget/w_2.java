package androidx.appcompat.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** The activity_main view binding: root, circle, db_text, fab, main_text, toolbar. */
public final class w_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;

    public w_2(CoordinatorLayout root, LinearLayout circle, TextView dbText, ExtendedFloatingActionButton fab,
               TextView mainText, Toolbar toolbar) {
        a = root;
        b = circle;
        c = dbText;
        d = fab;
        e = mainText;
        f = toolbar;
    }
}
