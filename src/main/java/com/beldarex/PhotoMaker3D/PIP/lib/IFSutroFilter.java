/*
 * Sets up the Sutro filter by handing InstaFilter a shader body and five map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Sutro: a vignette, the Sutro metal in soft light, burnt edges and the Sutro curves.
 */
public class IFSutroFilter extends InstaFilter {

    /**
     * Metal and edge burn are read as images at the pixel's own coordinate. The metal is
     * soft-light blended onto the vignetted photo, the edge burn multiplies the result, and the
     * curves come last.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 t = vignette(inputImageTexture2, c.rgb);\n" +
            "    t = blend(inputImageTexture4, texture2D(inputImageTexture3, textureCoordinate).rgb, t);\n" +
            "    t *= texture2D(inputImageTexture5, textureCoordinate).rgb;\n" +
            "    gl_FragColor = vec4(curves(inputImageTexture6, t), c.a);\n" +
            "}\n";

    public IFSutroFilter(Context context) {
        super(context, SHADER,
                R.drawable.vignette_map,
                R.drawable.sutro_metal,
                R.drawable.soft_light,
                R.drawable.sutro_edge_burn,
                R.drawable.sutro_curves);
    }
}
