/*
 * Sets up the Inkwell filter from InstaFilter with one gradient map.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Inkwell: the photo's luminance through the Inkwell gradient, in grey.
 */
public class IFInkwellFilter extends InstaFilter {

    /**
     * Pure red, for example, has luminance 0.2125, so it reads the map at x 0.2125. Only that
     * sample's red channel is copied to all three channels.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(vec3(texture2D(inputImageTexture2, vec2(dot(c.rgb, LUM), 0.5)).r), c.a);\n" +
            "}\n";

    public IFInkwellFilter(Context context) {
        super(context, SHADER,
                R.drawable.inkwell_map);
    }
}
