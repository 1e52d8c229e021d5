package d;

import android.content.Context;
import android.content.DialogInterface;

/** Alert dialog parameters. */
public class d_2 {
    public final Context a;
    public CharSequence e;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
    public CharSequence i;
    public DialogInterface.OnClickListener j;
    public boolean k = true;

    public d_2(Context context) {
        a = context;
    }
}
