/*
 * Wraps another RecyclerView adapter and forwards item counts, ids, view types, holder creation,
 * binding, attach/detach and observer registration to it. After each bind it starts an entry
 * animation. Subclasses supply the animators through getAnimators. lastPosition and firstOnly
 * decide which binds animate: by default each position animates only the first time it appears
 * while the list moves forward. The wrapped adapter owns all data, so its changes must be
 * signalled on it.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Animation length in milliseconds, applied to each animator on bind.
     */
    public int duration = 250;
    public Interpolator interpolator = new LinearInterpolator();
    /**
     * Highest adapter position animated so far; starting at -1 lets position 0 animate.
     */
    public int lastPosition = -1;
    /**
     * When true, only positions above lastPosition animate; when false, every bind animates.
     */
    public boolean firstOnly = true;

    public BaseAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        // The wrapper has no items of its own, so size and ids always come from the wrapped
        // adapter.
        return adapter.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        // Uses the holder's adapter position, not the position argument, for the comparison. For
        // example, after positions 0 to 5 have bound, lastPosition is 5, and scrolling back to
        // bind 3 takes the reset branch.
        int adapterPosition = holder.getAdapterPosition();
        if (!this.firstOnly || adapterPosition > this.lastPosition) {
            Animator[] animators = getAnimators(holder.itemView);
            for (Animator anim : animators) {
                anim.setDuration(this.duration).start();
                anim.setInterpolator(this.interpolator);
            }
            // Updated even when firstOnly is false, so turning firstOnly on later still skips
            // positions already passed.
            this.lastPosition = adapterPosition;
        } else {
            // Positions that have already appeared are handed to ViewAnimations.resetView instead
            // of animating again.
            ViewAnimations.resetView(holder.itemView);
        }

    }

    public abstract Animator[] getAnimators(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The wrapped adapter sees the recycle first, before this wrapper's own handling.
        adapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers are registered on both adapters, so a notify call on the wrapped adapter still
        // reaches the RecyclerView.
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

}
