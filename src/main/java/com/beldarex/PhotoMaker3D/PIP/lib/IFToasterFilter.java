/*
 * Sets up the Toaster filter by handing InstaFilter a shader body and five map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Toaster: the Toaster metal in soft light, its curves, warmed to the corners and colour shifted.
 */
public class IFToasterFilter extends InstaFilter {

    /**
     * Metal at the pixel's coordinate is soft-light blended onto the photo and the toaster curves
     * follow. The warm overlay then acts as a vignette keyed by distance from the centre, and the
     * colour shift map is a final curve pass.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 t = blend(inputImageTexture3, texture2D(inputImageTexture2, textureCoordinate).rgb, c.rgb);\n" +
            "    t = vignette(inputImageTexture5, curves(inputImageTexture4, t));\n" +
            "    gl_FragColor = vec4(curves(inputImageTexture6, t), c.a);\n" +
            "}\n";

    public IFToasterFilter(Context context) {
        super(context, SHADER,
                R.drawable.toaster_metal,
                R.drawable.toaster_soft_light,
                R.drawable.toaster_curves,
                R.drawable.toaster_overlay_map_warm,
                R.drawable.toaster_color_shift);
    }
}
