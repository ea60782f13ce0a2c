/*
 * A RecyclerView adapter that shows VideoTagInfo tags as single-line chips. A type-2 entry shows
 * an add icon and is kept last by addTag. Type-0 tags show a delete icon while deletion is
 * enabled. getItemSpanSize measures each tag's pixel width with a paint set to the item's text
 * size, so it depends on initMeasurements having run in the constructor. Any number of tags can be
 * selected. selectedCount is adjusted step by step by addTag, removeAt and toggleSelect, and
 * rebuilt by setTags.
 */
package com.duowan.live.anchor.uploadvideo.widget.selecttag;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.common.speech.VideoTagInfo;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;

public class VideoEditHorizonTagAdapter extends RecyclerView.Adapter<VideoEditHorizonTagAdapter.TagViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * setTags stores the caller's list and getTags returns it, so outside edits skip selectedCount
     * until recountSelected runs.
     */
    private ArrayList<VideoTagInfo> tags = new ArrayList<>();

    private Paint textPaint = new Paint();
    /**
     * Replaced in the constructor by the measured padding plus margins. getItemSpanSize adds it to
     * each text width.
     */
    private int horizontalPadding = DensityUtil.dip2px(ArkValue.gContext, 60);
    private int tagHeight = DensityUtil.dip2px(ArkValue.gContext, 27);

    private int selectedCount = 0;
    private boolean deletable = true;

    private OnItemClickListener itemClickListener;
    private OnDeleteClickListener deleteClickListener;

    public VideoEditHorizonTagAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);

        initMeasurements();
    }

    // Calc some view's measure like length,width...and so on
    private void initMeasurements() {
        // The text paint takes the title's rendered text size, so measureText returns the width
        // the TextView will use. The cast requires tv_tag to sit in a RelativeLayout.
        TagViewHolder viewHolder = new TagViewHolder(layoutInflater.inflate(R.layout.video_horizon_tag_item, null, false));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
        horizontalPadding = viewHolder.titleView.getPaddingStart() + viewHolder.titleView.getPaddingEnd() + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
        textPaint.setTextSize(viewHolder.titleView.getTextSize());
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public ArrayList<VideoTagInfo> getTags() {
        return tags;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * The local list shadows the field, so the loop reads this.tags.
     */
    public ArrayList<VideoTagInfo> getSelectedTags() {
        ArrayList<VideoTagInfo> tags = new ArrayList<>();
        for (VideoTagInfo item : this.tags) {
            if (item.selected) {
                tags.add(item);
            }
        }
        return tags;
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, final int position) {
        VideoTagInfo item = tags.get(position);

        // Every property is reset on bind because holders are recycled. Only type-2 entries get
        // the left add icon.
        holder.titleView.setSelected(item.selected);
        if (item.type == 2) {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ve_video_release_tag_add_icon, 0, 0, 0);
        } else {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.titleView.setText(item.tag);
        holder.titleView.setSingleLine(true);
        // The delete icon appears only on type-0 tags, and only while deletable is true.
        if (item.type == 0 && deletable) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }

        // Clicks at a bound position past the current list end are ignored. The second argument
        // passed is selectedCount.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }

                if (tags == null || tags.size() <= position) {
                    return;
                }

                itemClickListener.onItemClick(tags.get(position), selectedCount);
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener == null || tags == null || tags.size() <= position) {
                    return;
                }

                deleteClickListener.onDeleteClick(tags.get(position), position);
            }
        });
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new TagViewHolder(layoutInflater.inflate(R.layout.video_horizon_tag_item, parent, false));
    }

    /**
     * Width in pixels of the tag at position: its text width plus the space around the text. The
     * grid uses one span per pixel.
     */
    public int getItemSpanSize(int position) {
        // Out-of-range positions give 0. A null tag text is measured as empty, which leaves only
        // the padding. For example, text measuring 47.3px with padding 30 gives ceil(47.3)+30 =
        // 78.
        if (position < 0 || position >= tags.size()) {
            return 0;
        }
        String text = tags.get(position).tag;
        return (int) Math.ceil(textPaint.measureText(text == null ? "" : text)) + horizontalPadding;
    }

    /**
     * Adds a tag before the trailing add-tag entry (type 2), or at the end when there is none.
     */
    public void addTag(VideoTagInfo item) {
        // With [A, B, add] the index goes from 3 to 2, giving [A, B, new, add]. An empty list
        // inserts at 0.
        int index = tags.size();
        if (index > 0 && tags.get(index - 1).type == 2) {
            index--;
        }
        tags.add(index, item);
        // A tag added already selected raises the count by one without a full rescan.
        if (item.selected) {
            ++selectedCount;
        }
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored. selectedCount is reduced before removal when the
     * tag was selected.
     */
    public void removeAt(int position) {
        if (tags.size() <= position) {
            return;
        }

        // if deleted item is selected, selectedCount decrease
        if (tags.get(position).selected) {
            --selectedCount;
        }

        tags.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * Incoming tags may carry selections, so the count is rebuilt from the list.
     */
    public void setTags(ArrayList<VideoTagInfo> tags) {
        this.tags = tags;
        recountSelected();
        this.notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // toggles the first tag with the same text and updates selectedCount accordingly
    public int toggleSelect(VideoTagInfo item) {
        // Only the first tag whose text equals item.tag flips, and other selections are untouched.
        // The count moves by one, or stays the same if nothing matches. Every tag's text must be
        // non-null.
        for (VideoTagInfo tag : tags) {
            if (tag.tag.equals(item.tag)) {
                if (tag.selected) {
                    tag.selected = false;
                    --selectedCount;
                } else {
                    tag.selected = true;
                    ++selectedCount;
                }
                break;
            }
        }

        return selectedCount;
    }

    /**
     * Stores the flag and rebinds every item so the delete icons show or hide.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;

        notifyDataSetChanged();
    }

    /**
     * A full scan that resets selectedCount to the number of selected tags. An empty list gives 0.
     */
    public void recountSelected() {
        int sum = 0;
        for (VideoTagInfo item : tags) {
            if (item.selected) {
                ++sum;
            }
        }
        selectedCount = sum;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(VideoTagInfo item, int index);
    }

    public interface OnItemClickListener {
        void onItemClick(VideoTagInfo item, int index);
    }

    /**
     * Finds the title and delete views once per holder.
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView deleteView;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tag);
            deleteView = (ImageView) itemView.findViewById(R.id.tv_tag_delete);
        }
    }

}
