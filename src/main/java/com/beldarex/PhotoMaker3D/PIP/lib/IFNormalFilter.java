/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFNormalFilter extends InstaFilter {
    public IFNormalFilter(android.content.Context context) {
    }
}
