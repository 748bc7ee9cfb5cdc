/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFBrannanFilter extends InstaFilter {
    public IFBrannanFilter(android.content.Context context) {
    }
}
