/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.other;

public class ColorCircleDrawable extends android.graphics.drawable.ColorDrawable {
    public ColorCircleDrawable(int color) {
        super(color);
    }
}
