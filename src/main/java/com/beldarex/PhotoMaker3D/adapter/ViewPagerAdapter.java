/*
 * Pages through a list of ImgItem entries in a ViewPager, each page a TouchImageView showing the
 * bitmap decoded from the file path returned by getAb_txt_img. The list sits in a static field, so
 * building another adapter replaces the list that every instance reads through getCount and
 * instantiateItem. The page view itself serves as the page key, which isViewFromObject checks by
 * identity.
 */
package com.beldarex.PhotoMaker3D.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.beldarex.PhotoMaker3D.CreatePhotoViewActivity;
import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.other.TouchImageView;

import java.util.ArrayList;
import java.util.Objects;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater mLayoutInflater;
    public static ArrayList<CreatePhotoViewActivity.ImgItem> images;
    int position;

    public ViewPagerAdapter(Context context, ArrayList<CreatePhotoViewActivity.ImgItem> images, int position) {
        this.context = context;
        ViewPagerAdapter.images = images;
        this.position = position;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        View inflate = mLayoutInflater.inflate(R.layout.item, container, false);
        ((TouchImageView) inflate.findViewById(R.id.iv_create_image)).setImageBitmap(BitmapFactory.decodeFile(images.get(i).getAb_txt_img()));
        Objects.requireNonNull(container).addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object obj) {
        // The cast requires the page root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        container.removeView((RelativeLayout) obj);
    }

}
