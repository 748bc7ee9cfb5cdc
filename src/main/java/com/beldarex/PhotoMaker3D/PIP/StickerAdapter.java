package com.beldarex.PhotoMaker3D.PIP;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;
import com.bumptech.glide.Glide;

/**
 * A horizontal row of images: the PIP frames in PipFragment and the effect samples in
 * ImageEffectFragment. effect is true for the effect samples, which are photos and fill their cell;
 * frame previews (false) are fitted whole so the frame shape stays visible.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    public Integer[] mThumbIds;
    Activity activity;
    boolean effect;

    public StickerAdapter(Integer[] p, Activity activity, boolean effect) {
        mThumbIds = p;
        this.activity = activity;
        this.effect = effect;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_adapter, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setScaleType(effect ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity)
                .load(mThumbIds[position])
                .override(100, 100)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mThumbIds.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_sticker);
        }
    }
}
