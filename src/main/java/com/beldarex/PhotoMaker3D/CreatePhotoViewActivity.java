/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D;

import androidx.appcompat.app.AppCompatActivity;

public class CreatePhotoViewActivity extends AppCompatActivity {
    public static class ImgItem {
        public String getAb_txt_img() {
            return null;
        }
    }
}
