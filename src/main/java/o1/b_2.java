package o1;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import d.d_2;

/** Builds a Material alert dialog from its parameters b. */
public class b_2 {
    public final d_2 b;

    public b_2(Context context) {
        b = new d_2(context);
    }

    public final void e(int titleId) {
        b.e = b.a.getText(titleId);
    }

    public final void c(int textId, DialogInterface.OnClickListener listener) {
        b.g = b.a.getText(textId);
        b.h = listener;
    }

    public final AlertDialog b() {
        return new MaterialAlertDialogBuilder(b.a).setTitle(b.e).setMessage(b.f)
                .setPositiveButton(b.g, b.h).setNegativeButton(b.i, b.j).setCancelable(b.k).show();
    }
}
