/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.other;

import android.content.Context;
import android.util.AttributeSet;

public class TouchImageView extends androidx.appcompat.widget.AppCompatImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
