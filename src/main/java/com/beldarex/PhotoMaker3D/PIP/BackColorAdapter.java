/*
 * Binds each int of the colour array as the background of one swatch view. The item count is the
 * array length; the activity argument is not kept.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;

/**
 * A row of colour swatches, one per entry of the colour array.
 */
public class BackColorAdapter extends RecyclerView.Adapter<BackColorAdapter.ViewHolder> {

    /**
     * ARGB ints go straight to setBackgroundColor; for example 0xFFFF0000 is opaque red.
     */
    int[] color;

    public BackColorAdapter(Activity activity, int[] color) {
        this.color = color;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.back_color_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs from 0 to color.length - 1, as getItemCount sets.
        holder.swatch.setBackgroundColor(color[position]);
    }

    @Override
    public int getItemCount() {
        return color.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View swatch;

        public ViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.image);
        }
    }
}
