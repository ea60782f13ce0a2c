package adjust;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.videoPositonAdjust.ItemTouchListener;
import com.duowan.live.one.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The timeline editor's reorder list: one 64 dp frame of each clip of the project, in the order of
 * the list it is given. A drag moves the clip within that list (the project's own), and the touch
 * listener hears each step and, with the drop, the end of the drag.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ClipHolder> {

    private ArrayList<ClipInfo> clips = new ArrayList<>();
    private int selectedPosition = -1;
    private ItemTouchListener itemTouchListener;

    public void setItemTouchListener(ItemTouchListener listener) {
        itemTouchListener = listener;
    }

    /** The clips shown, and the one that the drag began on (-1: none). */
    public void setData(ArrayList<ClipInfo> clips, int selectedPosition) {
        this.clips = clips != null ? clips : new ArrayList<ClipInfo>();
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** A drag step: the clip at from goes to to. */
    public void onItemMove(int from, int to) {
        if (from < 0 || to < 0 || from >= clips.size() || to >= clips.size()) {
            return;
        }
        Collections.swap(clips, from, to);
        if (selectedPosition == from) {
            selectedPosition = to;
        }
        notifyItemMoved(from, to);
        if (itemTouchListener != null) {
            itemTouchListener.onItemMoved(from, to, false);
        }
    }

    public void onItemPressed(int position) {
        if (itemTouchListener != null) {
            itemTouchListener.onItemPressed(position);
        }
    }

    /** The drop: the drag ends with the clip at position. */
    public void onItemReleased(int position) {
        if (itemTouchListener != null) {
            itemTouchListener.onItemReleased(position);
            itemTouchListener.onItemMoved(position, position, true);
        }
    }

    @NonNull
    @Override
    public ClipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int size = DisplayUtil.dpToPx(64.0f);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.rightMargin = DisplayUtil.dpToPx(10.0f);
        image.setLayoutParams(lp);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ClipHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ClipHolder holder, int position) {
        ClipInfo clip = clips.get(position);
        holder.image.setSelected(position == selectedPosition);
        holder.image.setAlpha(position == selectedPosition ? 1f : 0.6f);
        Glide.with(holder.image).load(clip.getFilePath()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return clips.size();
    }

    public static class ClipHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ClipHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
