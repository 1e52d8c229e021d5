package com.lanterel.soundbulb;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.a_2;
import androidx.fragment.app.r_2;
import androidx.fragment.app.u_2;

import com.google.android.material.appbar.MaterialToolbar;

import d.l_2;

import fragments.AboutFragment;
import fragments.AchievementFragment;
import fragments.EasterEggFragment;

import java.util.Objects;

/**
 * Shows one fragment, chosen by the "data" extra, under a toolbar with an up button.
 */
public class SubActivity extends l_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        o((MaterialToolbar) findViewById(R.id.sub_toolbar));
        Objects.requireNonNull(m()).J1(true);

        // The default is 1, the easter egg page. A value other than 1, 2 or 3 leaves sub_root
        // empty and sets no title.
        int index = getIntent().getIntExtra("data", 1);
        androidx.fragment.app.l_2 fm = this.n;
        r_2 fragment;
        if (index == 1) {
            Objects.requireNonNull(m()).U1(R.string.easter_egg);
            a_2 fragmentTransaction = new a_2(((u_2) (fm.b)).Q);
            fragment = new EasterEggFragment();
            fragmentTransaction.e(R.id.sub_root, fragment, null, 1);
            if (savedInstanceState == null) {
                fragmentTransaction.d(false);
            }
        } else if (index == 2) {
            Objects.requireNonNull(m()).U1(R.string.about);
            a_2 fragmentTransaction = new a_2(((u_2) (fm.b)).Q);
            fragment = new AboutFragment();
            fragmentTransaction.e(R.id.sub_root, fragment, null, 1);
            if (savedInstanceState == null) {
                fragmentTransaction.d(false);
            }
        } else if (index == 3) {
            Objects.requireNonNull(m()).U1(R.string.achievement);
            a_2 fragmentTransaction = new a_2(((u_2) (fm.b)).Q);
            fragment = new AchievementFragment();
            fragmentTransaction.e(R.id.sub_root, fragment, null, 1);
            if (savedInstanceState == null) {
                fragmentTransaction.d(false);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button closes this activity and returns to the one that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
