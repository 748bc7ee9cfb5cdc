/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP;

public class CreateImageTextFragment extends android.app.DialogFragment {
    public OnBitmapConvertedListener listener;
}
