/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFHefeFilter extends InstaFilter {
    public IFHefeFilter(android.content.Context context) {
    }
}
