/*
 * Turns the path list from the launching intent into ImgItem objects and gives them, with the
 * start index, to a ViewPagerAdapter on the pager. The pager is then moved to that index.
 */
package com.beldarex.PhotoMaker3D;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.beldarex.PhotoMaker3D.adapter.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the saved pictures passed by MyCreations in "photos", opened at "position".
 */
public class CreatePhotoViewActivity extends AppCompatActivity {

    ViewPager viewpager;
    ArrayList<ImgItem> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_photo_view);
        for (String photo : getIntent().getStringArrayListExtra("photos")) {
            images.add(new ImgItem(photo));
        }
        // A missing "position" extra falls back to 0, so the pager opens at the first picture.
        int position = getIntent().getIntExtra("position", 0);
        viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new ViewPagerAdapter(this, images, position));
        // Called after setAdapter, because a ViewPager without an adapter has no pages to move to.
        viewpager.setCurrentItem(position);
    }

    /**
     * One saved picture, by its file path.
     */
    public static class ImgItem {
        private final String ab_txt_img;

        public ImgItem(String ab_txt_img) {
            this.ab_txt_img = ab_txt_img;
        }

        public String getAb_txt_img() {
            return ab_txt_img;
        }
    }
}
