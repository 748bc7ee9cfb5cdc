/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFToasterFilter extends InstaFilter {
    public IFToasterFilter(android.content.Context context) {
    }
}
