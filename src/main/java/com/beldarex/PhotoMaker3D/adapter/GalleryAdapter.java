/*
 * Lists image asset paths in a RecyclerView as thumbnails and highlights one selected item. Each
 * bind loads the asset as a bitmap through BitmapLoader at a requested 200 by 200 size and tags
 * the item with its path. A tap stores the position through setSelectedItem, which rebinds all
 * items. The selected item gets the selectedplus background and plays to_middle, and the adapter,
 * listening to its own animations, follows it with from_middle on the same view. The holder of the
 * selected item is shared between binding and the animation callbacks, and the tapped path goes to
 * an optional listener.
 */
package com.beldarex.PhotoMaker3D.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.bitmap.BitmapLoader;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener, Animation.AnimationListener {
    private Context context;
    private String[] listItem;
    private Animation animation1;
    private Animation animation2;
    /**
     * Holder of the selected item. It is assigned right before its animation starts, so the
     * animation callbacks have a view to act on.
     */
    GalleryAdapter.ViewHolder naitik;

    public GalleryAdapter(String[] listItem, Context context) {
        this.listItem = listItem;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout rel;

        public ViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.item_sticker);
            this.rel = view.findViewById(R.id.rel);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String str);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs at the end of both animations: it restarts from_middle on the selected layout
        // and clears it immediately when the finished one was from_middle.
        naitik.rel.clearAnimation();
        naitik.rel.setAnimation(animation2);
        naitik.rel.startAnimation(animation2);
        if (animation == animation2) {
            naitik.rel.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder naitik, final int i) {
        // The animations are recreated on each bind, so the fields point at the pair from the most
        // recent bind, which onAnimationEnd compares with.
        animation1 = AnimationUtils.loadAnimation(context, R.anim.to_middle);
        animation1.setAnimationListener(this);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.from_middle);
        animation2.setAnimationListener(this);

        // The asset is loaded again on every bind, with {200, 200} passed as the requested bitmap
        // size.
        Bitmap loadFromAsset = BitmapLoader.loadFromAsset(this.context, new int[]{200, 200}, this.listItem[i]);
        naitik.imageView.setImageBitmap(loadFromAsset);
        // The tag carries the asset path that the click handler reports.
        naitik.itemView.setTag(this.listItem[i]);
        // With the initial -1, no item matches, so nothing is highlighted before the first tap.
        if (i == this.mSelectedPosition) {
            this.naitik = naitik;
            naitik.rel.setBackgroundResource(R.drawable.selectedplus);
            naitik.rel.setAnimation(animation1);
            naitik.rel.startAnimation(animation1);
        } else {
            naitik.rel.setBackgroundResource(R.drawable.border);
        }
        naitik.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // i is the position captured at bind time; the rebind triggered here replaces
                // every listener with one holding its current position.
                GalleryAdapter.this.setSelectedItem(i);
                if (GalleryAdapter.this.mOnItemClickListener != null) {
                    GalleryAdapter.this.mOnItemClickListener.onItemClick(view, (String) view.getTag());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    private GalleryAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(GalleryAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.listItem.length;
    }

    /**
     * Index of the highlighted item, or -1 for none.
     */
    private int mSelectedPosition = -1;

    public void setSelectedItem(int i) {
        this.mSelectedPosition = i;
        // A full rebind lets the old selection go back to the border background.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }
}
