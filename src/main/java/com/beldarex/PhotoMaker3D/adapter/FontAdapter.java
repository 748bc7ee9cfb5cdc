/*
 * Lists font asset paths in a RecyclerView, drawing each item's text in its font and highlighting
 * one selected item. A tap stores the item's position through setSelectedItem, which rebinds every
 * visible item. The item at the selected position gets the selectedplus background and plays
 * to_middle. Because the adapter listens to its own animations, the end of that animation starts
 * from_middle on the same view. The selected holder sits in a field shared by onBindViewHolder and
 * the animation callbacks, and the tapped font path also goes to an optional listener.
 */
package com.beldarex.PhotoMaker3D.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.PhotoMaker3D.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> implements View.OnClickListener, Animation.AnimationListener {
    private Context context;
    private String[] listItem;
    private Animation animation1;
    private Animation animation2;
    /**
     * Holder of the selected item. It is set just before that item's animation starts, which lets
     * onAnimationEnd find the view to animate.
     */
    FontAdapter.ViewHolder naitik;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        RelativeLayout rel;

        public ViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.text);
            this.rel = view.findViewById(R.id.rel);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String str);
    }

    public FontAdapter(String[] listItem, Context context) {
        this.listItem = listItem;
        this.context = context;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both animations share this listener, so this runs at the end of each one: it restarts
        // from_middle on the selected layout and then clears it at once if the animation that just
        // finished was from_middle.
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
    public FontAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font, viewGroup, false);
        return new FontAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(FontAdapter.ViewHolder naitik, final int i) {
        // The animations are reloaded on every bind, so these fields hold the pair made by the
        // latest bind, and that pair is what onAnimationEnd compares against.
        animation1 = AnimationUtils.loadAnimation(context, R.anim.to_middle);
        animation1.setAnimationListener(this);
        animation2 = AnimationUtils.loadAnimation(context, R.anim.from_middle);
        animation2.setAnimationListener(this);
        // The typeface is rebuilt from the asset path on every bind, and an asset that cannot be
        // found makes createFromAsset throw.
        naitik.text.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.listItem[i]));
        naitik.itemView.setTag(this.listItem[i]);
        // mSelectedPosition starts at -1, so no item is highlighted until the first tap.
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
                // i is the position captured when this view was bound; the full rebind that
                // follows gives each view a new listener with its current position.
                FontAdapter.this.setSelectedItem(i);
                if (FontAdapter.this.mOnItemClickListener != null) {
                    FontAdapter.this.mOnItemClickListener.onItemClick(view, (String) view.getTag());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    private int mSelectedPosition = -1;

    public void setSelectedItem(int i) {
        this.mSelectedPosition = i;
        // Rebinding every item returns the previously selected item to the plain border
        // background.
        notifyDataSetChanged();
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
