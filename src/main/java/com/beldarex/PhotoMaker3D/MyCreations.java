/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D;

import androidx.appcompat.app.AppCompatActivity;

public class MyCreations extends AppCompatActivity {
}
