/*
 * Sets up the Valencia filter from InstaFilter with a curve map and a gradient map.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Valencia: the Valencia curves, mixed with its gradient by luminance.
 */
public class IFValenciaFilter extends InstaFilter {

    /**
     * The gradient is read at the curved colour's luminance and mixed in at 30%: a channel of 0.5
     * meeting a gradient of 1.0 ends at 0.65.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 t = curves(inputImageTexture2, c.rgb);\n" +
            "    vec3 g = texture2D(inputImageTexture3, vec2(dot(t, LUM), 0.5)).rgb;\n" +
            "    gl_FragColor = vec4(mix(t, g, 0.3), c.a);\n" +
            "}\n";

    public IFValenciaFilter(Context context) {
        super(context, SHADER,
                R.drawable.valencia_map,
                R.drawable.valencia_gradient_map);
    }
}
