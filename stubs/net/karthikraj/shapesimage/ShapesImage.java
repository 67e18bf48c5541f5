// Stand-in for the ShapesImage library's shaped image view (not served): a plain ImageView that
// draws its image unshaped.
package net.karthikraj.shapesimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapesImage extends AppCompatImageView {

    public ShapesImage(Context context) {
        super(context);
    }

    /**
     * Shape attributes are ignored; the real library clips the image to the shape.
     */
    public ShapesImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
