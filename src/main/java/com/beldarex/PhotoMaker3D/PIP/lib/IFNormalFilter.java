/*
 * Sets up the Normal filter: InstaFilter with a pass-through shader.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

/**
 * Normal: the photo as it is.
 */
public class IFNormalFilter extends InstaFilter {

    private static final String SHADER = "" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    public IFNormalFilter(Context context) {
        // With no maps, InstaFilter's loops load and bind nothing.
        super(context, SHADER);
    }
}
