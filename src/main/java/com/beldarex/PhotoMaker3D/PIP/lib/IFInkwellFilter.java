/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFInkwellFilter extends InstaFilter {
    public IFInkwellFilter(android.content.Context context) {
    }
}
