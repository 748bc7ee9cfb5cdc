/*
 * Pairs icon resource ids with labels by position. The count comes from image alone, so name must
 * hold at least as many entries, or name.get throws IndexOutOfBoundsException on binding.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;

import java.util.ArrayList;

/**
 * The editor's bottom bar: one icon with its label per item. Icons and labels are paired by index.
 */
public class BottomRecycler extends RecyclerView.Adapter<BottomRecycler.ViewHolder> {

    Integer[] image;
    ArrayList<String> name;

    /**
     * The activity argument is not kept.
     */
    public BottomRecycler(Integer[] image, ArrayList<String> name, Activity activity) {
        this.image = image;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(image[position]);
        holder.textView.setText(name.get(position));
    }

    @Override
    public int getItemCount() {
        // Count comes from the icon array, not from the label list.
        return image.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageBottom);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
