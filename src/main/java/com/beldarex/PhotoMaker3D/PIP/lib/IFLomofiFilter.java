/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFLomofiFilter extends InstaFilter {
    public IFLomofiFilter(android.content.Context context) {
    }
}
