/*
 * Sets up the Walden filter from InstaFilter with a curve map and a vignette map.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Walden: the Walden curves, then a vignette.
 */
public class IFWaldenFilter extends InstaFilter {

    /**
     * This is the same body as the Lomofi and XproII shaders; only the curve map on sampler 2
     * differs, with the vignette map on sampler 3.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(vignette(inputImageTexture3, curves(inputImageTexture2, c.rgb)), c.a);\n" +
            "}\n";

    public IFWaldenFilter(Context context) {
        super(context, SHADER,
                R.drawable.walden_map,
                R.drawable.vignette_map);
    }
}
