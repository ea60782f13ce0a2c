/*
 * A RecyclerView adapter that shows ForumTab items as single-line text tags and sends taps to a
 * listener. It keeps a cached selectedCount. setTabs and toggleSelect recompute the count by
 * scanning the list, and removeAt adjusts it. toggleSelect leaves at most one tab selected.
 * Binding hides the delete icon on every item.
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
import com.duowan.live.anchor.uploadvideo.info.ForumTab;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;

public class VideoEditHorizonForumTagAdapter extends RecyclerView.Adapter<VideoEditHorizonForumTagAdapter.ForumTagViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * setTabs stores the caller's list and getTabs returns that same list. Changes made through it
     * don't update selectedCount until recountSelected runs, and don't reach the screen until a
     * notify call.
     */
    private ArrayList<ForumTab> tabs = new ArrayList<>();

    private Paint textPaint = new Paint();
    /**
     * The constructor overwrites this value in initMeasurements with a value measured from the
     * item layout.
     */
    private int horizontalPadding = DensityUtil.dip2px(ArkValue.gContext, 60);
    private int tagHeight = DensityUtil.dip2px(ArkValue.gContext, 27);

    /**
     * Cached number of tabs with isSelected set. Code that edits the list directly must call
     * recountSelected to keep it correct.
     */
    private int selectedCount = 0;
    private boolean deletable = true;

    private OnItemClickListener itemClickListener;
    private OnDeleteClickListener deleteClickListener;

    public VideoEditHorizonForumTagAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);

        initMeasurements();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public ArrayList<ForumTab> getTabs() {
        return tabs;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Builds a new list on each call, in list order. The tabs in it are the same objects as in the
     * adapter.
     */
    public ArrayList<ForumTab> getSelectedTabs() {
        ArrayList<ForumTab> tags = new ArrayList<>();
        for (ForumTab item : tabs) {
            if (item.isSelected) {
                tags.add(item);
            }
        }
        return tags;
    }

    // Calc some view's measure like length,width...and so on
    public final void initMeasurements() {
        // Inflates a spare item with no parent, only to measure it. The padding total is the
        // title's start and end padding plus its start and end margins. The cast only works if
        // tv_tag sits inside a RelativeLayout.
        ForumTagViewHolder viewHolder = new ForumTagViewHolder(layoutInflater.inflate(R.layout.video_horizon_tag_item, null, false));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
        horizontalPadding = viewHolder.titleView.getPaddingStart() + viewHolder.titleView.getPaddingEnd() + layoutParams.getMarginStart() + layoutParams.getMarginEnd();
        textPaint.setTextSize(viewHolder.titleView.getTextSize());
    }

    /**
     * Every display property is set on each bind because holders are recycled. Otherwise a reused
     * view would keep the previous tab's selected state or drawables.
     */
    @Override
    public void onBindViewHolder(final ForumTagViewHolder holder, final int position) {
        ForumTab item = tabs.get(position);

        holder.titleView.setSelected(item.isSelected);
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.titleView.setText(item.name);
        holder.titleView.setSingleLine(true);
        holder.deleteView.setVisibility(View.GONE);

        // The listener captures the position at bind time. If the list has since shrunk past that
        // position, the click is ignored. The second argument passed is the current selectedCount.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }

                if (tabs == null || tabs.size() <= position) {
                    return;
                }

                itemClickListener.onItemClick(tabs.get(position), selectedCount);
            }
        });

        // Passes the tab and the position it was bound at.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener == null || tabs == null || tabs.size() <= position) {
                    return;
                }

                deleteClickListener.onDeleteClick(tabs.get(position), position);
            }
        });
    }

    @Override
    public ForumTagViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ForumTagViewHolder(layoutInflater.inflate(R.layout.video_horizon_tag_item, parent, false));
    }

    /**
     * Positions at or past the end are ignored. The selected flag is read before removal so that
     * selectedCount drops with the tab.
     */
    public void removeAt(int position) {
        if (tabs.size() <= position) {
            return;
        }

        // if deleted item is selected, selectedCount decrease
        if (tabs.get(position).isSelected) {
            --selectedCount;
        }

        tabs.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * The incoming tabs may already have selections, so the count is rebuilt instead of reset to
     * zero.
     */
    public void setTabs(ArrayList<ForumTab> tabs) {
        this.tabs = tabs;
        recountSelected();
        this.notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // toggles the tab with the same name and clears the selection of all others
    public int toggleSelect(ForumTab item) {
        // selectedCount is recounted after the toggle, so the returned value is the count after
        // the toggle.
        for (ForumTab tab : tabs) {
            // Matching is by name, and every tab's name must be non-null. For example, with A
            // selected, toggling B gives A=false, B=true, count 1. Toggling B again gives count 0.
            if (tab.name.equals(item.name)) {
                tab.isSelected = !tab.isSelected;
            } else {
                tab.isSelected = false;
            }
        }

        recountSelected();
        return selectedCount;
    }

    /**
     * Stores the flag and rebinds every item.
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;

        notifyDataSetChanged();
    }

    /**
     * A full scan, so the cost grows with the list size. Empty or all-unselected lists give 0.
     */
    public void recountSelected() {
        int sum = 0;
        for (ForumTab item : tabs) {
            if (item.isSelected) {
                ++sum;
            }
        }
        selectedCount = sum;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(ForumTab item, int index);
    }

    public interface OnItemClickListener {
        void onItemClick(ForumTab item, int index);
    }

    /**
     * Looks up the title and delete views once per holder so binding can reuse them.
     */
    public static class ForumTagViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView deleteView;

        public ForumTagViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tag);
            deleteView = (ImageView) itemView.findViewById(R.id.tv_tag_delete);
        }
    }

}
