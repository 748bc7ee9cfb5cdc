/*
 * Shows drawable thumbnails from mThumbIds in a RecyclerView and highlights the item that was last
 * tapped. onBindViewHolder loads the thumbnail with Glide, styles the item according to
 * selected_position, and attaches a click listener. A click moves selected_position and asks for
 * the old and new positions to be rebound, which repaints both. Each position gets its own view
 * type, so a holder is never shared between positions.
 */
package com.beldarex.PhotoMaker3D.PIP;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.beldarex.PhotoMaker3D.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    public Integer[] mThumbIds;
    Activity activity;

    /**
     * 500 means no item is selected at first, which holds while the list has 500 or fewer entries.
     * Only a click changes it.
     */
    int selected_position = 500;

    public ImageAdapter(Integer[] p, Activity activity) {
        mThumbIds = p;
        this.activity = activity;
    }

    public int getItemCount() {
        return mThumbIds.length;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Glide.with(activity)
                .load(mThumbIds[position])
                .override(100, 100)
                .into(holder.imageView);

        // The highlight goes on img and the layout, while the thumbnail is in imageView. The else
        // branch resets the layout colour and clears img's background and bitmap, so a holder that
        // was highlighted in an earlier bind shows as unselected.
        if (selected_position == position) {
            holder.img.setBackgroundResource(R.drawable.custom_button);
            holder.layout.setBackgroundResource(R.color.black);
        } else {
            holder.layout.setBackgroundResource(R.color.purple_700);
            holder.img.setImageBitmap(null);
            holder.img.setBackgroundResource(0);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Notifying the old position first repaints it unselected. After the update,
                // notifying the new one repaints it highlighted. The position used is the one
                // captured when the item was bound.
                ImageAdapter.this.notifyItemChanged(selected_position);
                selected_position = position;
                ImageAdapter.this.notifyItemChanged(selected_position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imageView1);
            imageView = itemView.findViewById(R.id.img);
            layout = itemView.findViewById(R.id.relative);
        }

        ImageView img, imageView;
        RelativeLayout layout;

    }

    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item layout
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_layout, parent, false);
        // create a viewholder
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        // Makes the list itself non-focusable, and repeats this each time a holder is created.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type. RecyclerView then
        // makes a separate holder for each position and never rebinds a holder to a different
        // position.
        return position;
    }
}
