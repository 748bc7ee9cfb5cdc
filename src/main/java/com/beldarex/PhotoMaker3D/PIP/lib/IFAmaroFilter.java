/*
 * Sets up the Amaro filter by handing InstaFilter a shader body and three map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Amaro: the blackboard texture overlaid on the photo, then the Amaro curves.
 */
public class IFAmaroFilter extends InstaFilter {

    /**
     * The blackboard pixel at the same coordinate blends onto the photo through the overlay map,
     * then the amaro curves recolour the result.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 board = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
            "    gl_FragColor = vec4(curves(inputImageTexture4, blend(inputImageTexture3, board, c.rgb)), c.a);\n" +
            "}\n";

    public IFAmaroFilter(Context context) {
        // This order sets the samplers: blackboard is 2, overlay 3 and the amaro map 4.
        super(context, SHADER,
                R.drawable.blackboard_1024,
                R.drawable.overlay_map,
                R.drawable.amaro_map);
    }
}
