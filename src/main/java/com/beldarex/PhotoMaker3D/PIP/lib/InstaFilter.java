package com.beldarex.PhotoMaker3D.PIP.lib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Base of the instant-camera filters. The fragment shader reads the photo as inputImageTexture and
 * up to five map images as inputImageTexture2 to inputImageTexture6, in the order the maps are
 * given. The maps are loaded as textures when the filter is initialised on the GL thread and freed
 * by destroy().
 */
public class InstaFilter extends GPUImageFilter {

    /**
     * Put before every filter's main(): the uniforms and three lookups into map images.
     */
    private static final String HEADER = "" +
            "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform sampler2D inputImageTexture3;\n" +
            "uniform sampler2D inputImageTexture4;\n" +
            "uniform sampler2D inputImageTexture5;\n" +
            "uniform sampler2D inputImageTexture6;\n" +
            "const vec3 LUM = vec3(0.2125, 0.7154, 0.0721);\n" +
            // A 256x3 curve map: red, green and blue curves in its top, middle and bottom rows.
            "vec3 curves(sampler2D map, vec3 c) {\n" +
            "    return vec3(texture2D(map, vec2(c.r, 0.16666)).r,\n" +
            "                texture2D(map, vec2(c.g, 0.5)).g,\n" +
            "                texture2D(map, vec2(c.b, 0.83333)).b);\n" +
            "}\n" +
            // A 256x256 blend map: x is the layer's value, y the photo's.
            "vec3 blend(sampler2D map, vec3 layer, vec3 c) {\n" +
            "    return vec3(texture2D(map, vec2(layer.r, c.r)).r,\n" +
            "                texture2D(map, vec2(layer.g, c.g)).g,\n" +
            "                texture2D(map, vec2(layer.b, c.b)).b);\n" +
            "}\n" +
            // A blend map whose layer is the distance from the centre, darkening the corners.
            "vec3 vignette(sampler2D map, vec3 c) {\n" +
            "    return blend(map, vec3(distance(textureCoordinate, vec2(0.5)) * 1.4142), c);\n" +
            "}\n";

    private final Context context;
    private final int[] maps;
    private final int[] textures;
    private final int[] uniforms;

    /**
     * main is the body of the fragment shader, maps the drawables it reads.
     */
    public InstaFilter(Context context, String main, int... maps) {
        super(NO_FILTER_VERTEX_SHADER, HEADER + main);
        this.context = context;
        this.maps = maps;
        textures = new int[maps.length];
        uniforms = new int[maps.length];
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < maps.length; i++) {
            uniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            textures[i] = OpenGlUtils.loadTexture(
                    BitmapFactory.decodeResource(context.getResources(), maps[i]), OpenGlUtils.NO_TEXTURE, true);
        }
    }

    @Override
    protected void onDrawArraysPre() {
        // The photo is on unit 0; the maps take units 3 onwards.
        for (int i = 0; i < maps.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(uniforms[i], 3 + i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
