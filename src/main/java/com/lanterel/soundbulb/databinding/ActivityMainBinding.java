/*
 * Holds the six activity_main views that the activity and its tests reach directly; the
 * constructor only stores them.
 */
package com.lanterel.soundbulb.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** The activity_main view binding. */
public final class ActivityMainBinding {
    public final CoordinatorLayout rootView;
    /**
     * The tests expect its layout size to be 70% of the screen's short side.
     */
    public final LinearLayout circle;
    /**
     * Shows the reading as a number followed by dB, or a status text such as No Data.
     */
    public final TextView dbText;
    public final ExtendedFloatingActionButton fab;
    public final TextView mainText;
    public final MaterialToolbar toolbar;

    public ActivityMainBinding(CoordinatorLayout rootView, LinearLayout circle, TextView dbText,
                               ExtendedFloatingActionButton fab, TextView mainText, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.circle = circle;
        this.dbText = dbText;
        this.fab = fab;
        this.mainText = mainText;
        this.toolbar = toolbar;
    }
}
