/*
 * Sets up the Rise filter by handing InstaFilter a shader body and three map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Rise: the photo overlaid with the blackboard texture and its own curves, then the Rise curves.
 */
public class IFRiseFilter extends InstaFilter {

    /**
     * The same rise map on sampler 4 recolours the photo before the blend and the blended result
     * after it. The blackboard at the pixel's coordinate is the overlay layer.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 board = texture2D(inputImageTexture2, textureCoordinate).rgb;\n" +
            "    vec3 t = blend(inputImageTexture3, board, curves(inputImageTexture4, c.rgb));\n" +
            "    gl_FragColor = vec4(curves(inputImageTexture4, t), c.a);\n" +
            "}\n";

    public IFRiseFilter(Context context) {
        super(context, SHADER,
                R.drawable.blackboard_1024,
                R.drawable.overlay_map,
                R.drawable.rise_map);
    }
}
