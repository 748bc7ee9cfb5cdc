/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFAmaroFilter extends InstaFilter {
    public IFAmaroFilter(android.content.Context context) {
    }
}
