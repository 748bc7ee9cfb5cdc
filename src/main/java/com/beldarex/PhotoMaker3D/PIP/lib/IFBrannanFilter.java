/*
 * Sets up the Brannan filter by handing InstaFilter a shader body and five map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Brannan: the Brannan process, blowout and contrast, toned down in the light by the luma map and screened.
 */
public class IFBrannanFilter extends InstaFilter {

    /**
     * The luma map, read at the pixel's luminance, sets how far the colour fades to grey: a red
     * value of 0.25 there keeps 75% colour. The screen map then blends that grey layer onto the
     * result.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 t = curves(inputImageTexture2, c.rgb);\n" +
            "    t = curves(inputImageTexture4, blend(inputImageTexture3, t, t));\n" +
            "    float lum = dot(t, LUM);\n" +
            "    t = mix(t, vec3(lum), texture2D(inputImageTexture5, vec2(lum, 0.5)).r);\n" +
            "    gl_FragColor = vec4(blend(inputImageTexture6, vec3(lum), t), c.a);\n" +
            "}\n";

    public IFBrannanFilter(Context context) {
        // This order sets samplers 2 to 6: process, blowout, contrast, luma, screen.
        super(context, SHADER,
                R.drawable.brannan_process,
                R.drawable.brannan_blowout,
                R.drawable.brannan_contrast,
                R.drawable.brannan_luma,
                R.drawable.brannan_screen);
    }
}
