/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP.lib;

public class IFValenciaFilter extends InstaFilter {
    public IFValenciaFilter(android.content.Context context) {
    }
}
