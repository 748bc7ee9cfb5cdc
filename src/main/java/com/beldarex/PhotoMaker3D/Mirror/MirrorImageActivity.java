/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.Mirror;

import androidx.appcompat.app.AppCompatActivity;

public class MirrorImageActivity extends AppCompatActivity {
    public static android.net.Uri savedImageUri_mirror;
}
