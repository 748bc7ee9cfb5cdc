/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFXproIIFilter extends InstaFilter {
    public IFXproIIFilter(android.content.Context context) {
    }
}
