/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFSierraFilter extends InstaFilter {
    public IFSierraFilter(android.content.Context context) {
    }
}
