/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFWaldenFilter extends InstaFilter {
    public IFWaldenFilter(android.content.Context context) {
    }
}
