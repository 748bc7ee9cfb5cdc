/*
 * Shows an array of color strings as filled circles in a RecyclerView and reports which color was
 * tapped. Each item's circle is sized from the width passed to the constructor, painted with a
 * ColorCircleDrawable and tagged with its color string. The adapter is the click listener for
 * every item view, so a tap reads that tag back and forwards it to the listener given to
 * setOnItemClickListener, if one is set.
 */
package com.beldarex.PhotoMaker3D.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;
import com.beldarex.PhotoMaker3D.other.ColorCircleDrawable;
import com.beldarex.PhotoMaker3D.other.DisplayUtil;

public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Side length in pixels of one item cell; the circle inside it is this minus twice the margin.
     */
    private int width;
    private String[] listItem;
    /**
     * A 10dp gap converted to pixels once, in the constructor, for the current screen density.
     */
    private int margin;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.item_sticker);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String str);
    }

    public ColorAdapter2(String[] listItem, Context context, int width) {
        this.listItem = listItem;
        this.context = context;
        this.width = width;
        this.margin = DisplayUtil.dip2px(context, 10.0f);
    }

    @Override
    public ColorAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false);
        ColorAdapter2.ViewHolder viewHolder = new ColorAdapter2.ViewHolder(inflate);
        // One listener, the adapter, serves every item view and tells them apart only by the tag
        // set in onBindViewHolder.
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ColorAdapter2.ViewHolder viewHolder, int i) {
        // Example: a width of 300 px and a margin of 30 px (10dp at 3x density) give a 240 by 240
        // px square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.width - (this.margin * 2), this.width - (this.margin * 2));
        int itemMargin = this.margin;
        // The right margin is zero, so items placed side by side are separated by a single margin.
        layoutParams.setMargins(itemMargin, itemMargin, 0, itemMargin);
        viewHolder.image.setLayoutParams(layoutParams);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // an empty string.
        viewHolder.image.setBackground(new ColorCircleDrawable(Color.parseColor(this.listItem[i])));
        viewHolder.itemView.setTag(this.listItem[i]);
    }

    @Override
    public void onClick(View view) {
        OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = this.mOnItemClickListener;
        if (onRecyclerViewItemClickListener != null) {
            // The tag is the color string of the tapped item; with no listener set, a tap does
            // nothing.
            onRecyclerViewItemClickListener.onItemClick(view, (String) view.getTag());
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.mOnItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.listItem.length;
    }

}
