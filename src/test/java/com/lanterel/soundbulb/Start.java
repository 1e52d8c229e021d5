/*
 * Builds MainActivity with nothing seeded in the preferences and prints the subtitle, both texts
 * and the newest dialog's title; it asserts nothing.
 */
package com.lanterel.soundbulb;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a device would and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Subtitle: " + activity.getSupportActionBar().getSubtitle());
        System.out.println("Texts: " + activity.binding.dbText.getText() + " " + activity.binding.mainText.getText());
        // Expects an appcompat alert dialog with a title to be showing; without one, this line
        // throws.
        System.out.println("Dialog: " + ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
    }
}
