/*
 * Lists one text label per string in name, in list order, each inflated from sticker_pip and
 * written into its item_text view.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;

import java.util.ArrayList;

/**
 * The row of sticker category labels above the sticker grid.
 */
public class StickerTextRecycler extends RecyclerView.Adapter<StickerTextRecycler.ViewHolder> {

    /**
     * Held as the caller's own list, not a copy, so getItemCount and each bound label follow
     * whatever that list holds when the RecyclerView asks.
     */
    ArrayList<String> name;

    public StickerTextRecycler(ArrayList<String> name, Activity activity) {
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticker_pip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(name.get(position));
    }

    @Override
    public int getItemCount() {
        return name.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind.
            textView = itemView.findViewById(R.id.item_text);
        }
    }
}
