/*
 * Sets up the Sierra filter by handing InstaFilter a shader body and three map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Sierra: the photo overlaid on itself, the Sierra curves and the Sierra vignette.
 */
public class IFSierraFilter extends InstaFilter {

    /**
     * The overlay map blends the photo with itself and the sierra curves follow. The vignette goes
     * last, on sampler 2, because the map order puts it first.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 t = curves(inputImageTexture4, blend(inputImageTexture3, c.rgb, c.rgb));\n" +
            "    gl_FragColor = vec4(vignette(inputImageTexture2, t), c.a);\n" +
            "}\n";

    public IFSierraFilter(Context context) {
        super(context, SHADER,
                R.drawable.sierra_vignette,
                R.drawable.overlay_map,
                R.drawable.sierra_map);
    }
}
