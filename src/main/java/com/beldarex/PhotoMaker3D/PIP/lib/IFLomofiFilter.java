/*
 * Sets up the Lomofi filter from InstaFilter with a curve map and a vignette map.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Lomofi: the Lomo-fi curves, then a vignette.
 */
public class IFLomofiFilter extends InstaFilter {

    /**
     * Curves from sampler 2 come first, then the vignette map on sampler 3, so the darkening falls
     * on already-curved colour. Alpha stays the photo's.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(vignette(inputImageTexture3, curves(inputImageTexture2, c.rgb)), c.a);\n" +
            "}\n";

    public IFLomofiFilter(Context context) {
        super(context, SHADER,
                R.drawable.lomo_map,
                R.drawable.vignette_map);
    }
}
