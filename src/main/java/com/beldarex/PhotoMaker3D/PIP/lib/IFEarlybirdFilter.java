/*
 * Sets up the Earlybird filter by handing InstaFilter a shader body and five map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Earlybird: the Earlybird curves, overlaid on itself, a vignette, blown out to the corners and mapped.
 */
public class IFEarlybirdFilter extends InstaFilter {

    /**
     * Blowout is a second vignette over the first. Both are keyed by distance from the centre
     * scaled by 1.4142, so the centre reads 0 and a corner about 1.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 t = curves(inputImageTexture2, c.rgb);\n" +
            "    t = vignette(inputImageTexture4, blend(inputImageTexture3, t, t));\n" +
            "    t = vignette(inputImageTexture5, t);\n" +
            "    gl_FragColor = vec4(curves(inputImageTexture6, t), c.a);\n" +
            "}\n";

    public IFEarlybirdFilter(Context context) {
        // Samplers 2 to 6 in this order: curves, overlay, vignette, blowout, final map.
        super(context, SHADER,
                R.drawable.early_bird_curves,
                R.drawable.earlybird_overlay_map,
                R.drawable.vignette_map,
                R.drawable.earlybird_blowout,
                R.drawable.earlybird_map);
    }
}
