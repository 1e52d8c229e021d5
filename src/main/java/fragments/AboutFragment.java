/*
 * Inflates the shared fragment_text layout, whose root must be a TextView for the cast to work,
 * and fills it with the about_text string resource.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanterel.soundbulb.R;

public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = (TextView) inflater.inflate(R.layout.fragment_text, container, false);
        text.setText(R.string.about_text);
        return text;
    }
}
