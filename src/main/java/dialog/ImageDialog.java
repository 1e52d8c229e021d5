/*
 * Dialog whose whole content is an ImageView of the given drawable resource; the test expects one
 * after the donate menu item.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

public class ImageDialog extends Dialog {
    public ImageDialog(Context context, int drawableId) {
        super(context);
        ImageView image = new ImageView(context);
        image.setImageResource(drawableId);
        setContentView(image);
    }
}
