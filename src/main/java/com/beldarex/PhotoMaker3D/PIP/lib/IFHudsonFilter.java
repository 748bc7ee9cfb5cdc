/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFHudsonFilter extends InstaFilter {
    public IFHudsonFilter(android.content.Context context) {
    }
}
