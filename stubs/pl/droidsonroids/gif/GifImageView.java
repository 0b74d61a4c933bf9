// Stand-in for android-gif-drawable's view: that library's GIF decoder is a native Android library
// that cannot load on the JVM under Robolectric. This is a plain ImageView, so it shows a still
// image of whatever drawable, bitmap or Uri it is given.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
