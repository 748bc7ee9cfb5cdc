/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class InstaFilter extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {
}
