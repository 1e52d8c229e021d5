/*
 * Shows one of three fragments, picked by the int extra "data": 1 or a missing extra gives the
 * easter egg, 2 About and 3 Achievement. The toolbar's up arrow closes the screen.
 */
package com.lanterel.soundbulb;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fragments.AboutFragment;
import fragments.AchievementFragment;
import fragments.EasterEggFragment;

import java.util.Objects;

public class SubActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        setSupportActionBar(findViewById(R.id.sub_toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Values other than 1, 2 and 3 leave the container empty and keep the default title.
        int index = getIntent().getIntExtra("data", 1);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment;
        if (index == 1) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.easter_egg);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragment = new EasterEggFragment();
            fragmentTransaction.add(R.id.sub_root, fragment, null);
            // On recreation the fragment manager restores the fragment it added earlier, so the
            // new transaction is built but not committed, which avoids a second copy.
            if (savedInstanceState == null) {
                fragmentTransaction.commit();
            }
        } else if (index == 2) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.about);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragment = new AboutFragment();
            fragmentTransaction.add(R.id.sub_root, fragment, null);
            if (savedInstanceState == null) {
                fragmentTransaction.commit();
            }
        } else if (index == 3) {
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.achievement);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragment = new AchievementFragment();
            fragmentTransaction.add(R.id.sub_root, fragment, null);
            if (savedInstanceState == null) {
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this activity, going back to the screen below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
