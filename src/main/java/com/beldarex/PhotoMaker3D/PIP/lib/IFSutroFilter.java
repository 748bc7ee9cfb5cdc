/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFSutroFilter extends InstaFilter {
    public IFSutroFilter(android.content.Context context) {
    }
}
