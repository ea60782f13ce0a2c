/*
 * Builds each category row in code as a vertical LinearLayout with a title TextView above a
 * horizontal RecyclerView that is backed by the holder's own TemplateAdapter. createViewHolder
 * makes that row and its holder, and bindItem then fills it with one item's title and template
 * array.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.info.VideoTemplateListMainInfo;

/**
 * The template list screen's categories: each row shows the category title over a horizontal
 * list of its templates (TemplateAdapter: cover, name, download and play).
 */
public class VideoTemplateListAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, VideoTemplateListMainInfo> {

    /**
     * Each holder keeps one TemplateAdapter for its whole life, so a recycled row reuses that
     * adapter and bindItem only swaps its data.
     */
    public static class CategoryHolder extends BaseViewHolder {
        public TextView title;
        public TemplateAdapter templateAdapter = new TemplateAdapter();

        public CategoryHolder(LinearLayout itemView) {
            super(itemView);
            title = new TextView(itemView.getContext());
            itemView.addView(title);
            RecyclerView templates = new RecyclerView(itemView.getContext());
            // The false flag means the list is not reversed, so templates run left to right.
            templates.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            templates.setAdapter(templateAdapter);
            itemView.addView(templates);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // The RecyclerView holds this row directly, so it gets RecyclerView.LayoutParams, which
        // fill the list's width and wrap the title plus the template strip.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CategoryHolder(row);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, VideoTemplateListMainInfo item) {
        // This cast holds because createViewHolder returns a CategoryHolder for every viewType.
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        categoryHolder.title.setText(item.title);
        categoryHolder.templateAdapter.setDatas(item.itemArray);
    }
}
