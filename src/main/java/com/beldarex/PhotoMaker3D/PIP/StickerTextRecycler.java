/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickerTextRecycler extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public StickerTextRecycler(java.util.ArrayList<String> names, android.app.Activity activity) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
