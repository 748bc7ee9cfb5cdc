/*
 * Sets up the Hefe filter by handing InstaFilter a shader body and five map drawables.
 */
package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;

import com.beldarex.PhotoMaker3D.R;

/**
 * Hefe: burnt edges, the Hefe curves, its gradient in soft light and a touch of metal.
 */
public class IFHefeFilter extends InstaFilter {

    /**
     * The edge burn multiplies the photo before the hefe curves. The gradient, read at the
     * result's luminance, is the soft-light layer, and the last step keeps 90% of that and adds
     * 10% metal.
     */
    private static final String SHADER = "" +
            "void main() {\n" +
            "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 t = curves(inputImageTexture3, c.rgb * texture2D(inputImageTexture2, textureCoordinate).rgb);\n" +
            "    vec3 g = texture2D(inputImageTexture4, vec2(dot(t, LUM), 0.5)).rgb;\n" +
            "    t = blend(inputImageTexture5, g, t);\n" +
            "    gl_FragColor = vec4(mix(t, texture2D(inputImageTexture6, textureCoordinate).rgb, 0.1), c.a);\n" +
            "}\n";

    public IFHefeFilter(Context context) {
        // Samplers 2 to 6 in this order: edge burn, curves, gradient, soft light, metal.
        super(context, SHADER,
                R.drawable.edge_burn,
                R.drawable.hefe_map,
                R.drawable.hefe_gradient_map,
                R.drawable.hefe_soft_light,
                R.drawable.hefe_metal);
    }
}
