/*
 * Feeds a list or grid widget with square images that Glide loads from an array of drawable
 * resource ids, one cell for each array entry.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class IconAdapter extends BaseAdapter {
    private Context mContext;


    public IconAdapter(Context c, Integer[] p) {
        mContext = c;
        mThumbIds = p;
    }

    public Integer[] mThumbIds;

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds a new 150×150 pixel ImageView on every call and never reuses convertView. Glide
     * decodes the image at 200×200 and CENTER_CROP fits it into the cell. A load failure is
     * swallowed and leaves the cell blank.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding(5, 5, 5, 5);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setLayoutParams(new AbsListView.LayoutParams(150, 150));
        try {
            Glide.with(mContext)
                    .load(mThumbIds[position])
                    .override(200, 200)
                    .into(imageView);
        } catch (Exception ex) {
        }

        return imageView;
    }
}
