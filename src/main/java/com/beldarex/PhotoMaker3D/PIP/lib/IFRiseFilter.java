/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFRiseFilter extends InstaFilter {
    public IFRiseFilter(android.content.Context context) {
    }
}
