/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFEarlybirdFilter extends InstaFilter {
    public IFEarlybirdFilter(android.content.Context context) {
    }
}
