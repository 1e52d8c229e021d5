package d;

import androidx.appcompat.app.ActionBar;

/** The support action bar under the short names the activities call. */
public final class b_2 {
    private final ActionBar bar;

    public b_2(ActionBar bar) {
        this.bar = bar;
    }

    public final void P1(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    public final void J1(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public final void U1(int titleId) {
        bar.setTitle(titleId);
    }
}
