/*
 * Shows the two records that VolumeListener saves in the mode preferences: the loudest reading in
 * dB and the longest loud stretch in seconds. They are formatted into achievement_text, and each
 * reads as 0 until it is first saved.
 */
package fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanterel.soundbulb.R;

public class AchievementFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences records = requireContext().getSharedPreferences("mode", Context.MODE_PRIVATE);
        TextView text = (TextView) inflater.inflate(R.layout.fragment_text, container, false);
        text.setText(getString(R.string.achievement_text, records.getInt("mHighVol", 0), records.getInt("mLongTime", 0)));
        return text;
    }
}
