/*
 * Sets up the Hudson filter by handing InstaFilter a shader body and three map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Hudson: the Hudson background overlaid on the photo, then the Hudson curves.
 */
public class IFHudsonFilter extends InstaFilter {

    /**
     * The background at the same coordinate is the layer the overlay map blends onto the photo.
     * The hudson curves then recolour the result.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 back = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
            "    gl_FragColor = vec4(curves(inputImageTexture4, blend(inputImageTexture3, back, c.rgb)), c.a);\n" +
            "}\n";

    public IFHudsonFilter(Context context) {
        super(context, SHADER,
                R.drawable.hudson_background,
                R.drawable.overlay_map,
                R.drawable.hudson_map);
    }
}
