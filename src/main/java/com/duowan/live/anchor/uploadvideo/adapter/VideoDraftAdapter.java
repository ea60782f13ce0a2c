/*
 * Lists saved video drafts with a cover, save time and duration, and in edit mode lets the user
 * tick drafts. selectedList is shared by the click handler, the rebind logic and the public
 * setters: setDatas, setEditMode and setSelectAll all clear it first, and each rebind reads it to
 * set the checkbox. Clicks in edit mode toggle membership and report the whole list; outside edit
 * mode they report the clicked draft. onDestroy clears and releases the thumbnail loader.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.util.TimeFormatUtil;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.helper.VideoThumbnailLoader;
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo;

import image.ImageLoader;

import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class VideoDraftAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, VideoDraftInfo> {

    public interface OnVideoDraftListener {
        void onSelectionChanged(List<VideoDraftInfo> selectedList);

        void onItemClick(VideoDraftInfo info);
    }

    public OnVideoDraftListener listener;
    public boolean editMode;
    public boolean selectAll;
    /**
     * Holds the same VideoDraftInfo objects as the data, and membership is tested with
     * SafeLists.contains. getSelectedList and onSelectionChanged hand out this live list itself.
     */
    public List<VideoDraftInfo> selectedList = new ArrayList<>();

    public VideoThumbnailLoader thumbnailLoader = new VideoThumbnailLoader();

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new DraftViewHolder(layoutInflater.inflate(R.layout.video_item_draft_new, parent, false));
    }

    public void onDestroy() {
        if (null != thumbnailLoader) {
            thumbnailLoader.clearCache();
            thumbnailLoader.release();
        }
    }

    public List<VideoDraftInfo> getSelectedList() {
        return selectedList;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position, final VideoDraftInfo item) {
        final DraftViewHolder holder1 = (DraftViewHolder) holder;
        final VideoDraftInfo info = item;
        if (null == info) {
            return;
        }
        //封面如果为视频，则需要从视频中加载
        if (null != info.coverPath && info.coverPath.toLowerCase().endsWith("mp4")) {
            // The suffix test lower-cases first, so both clip.MP4 and clip.mp4 take this path. A
            // null coverPath skips it and goes to ImageLoader with the placeholder.
            thumbnailLoader.loadThumbnail(info.coverPath, holder1.coverImage);
        } else {
            ImageLoader.load(holder1.coverImage, info.coverPath, R.drawable.ve_no_cover);
        }
        // durationText receives the formatted save time, and timeText receives the formatted video
        // length.
        holder1.durationText.setText(TimeFormatUtil.formatDateMinute(info.saveTime));
        holder1.timeText.setText(TimeFormatUtil.formatElapsedTime(info.videoDuration));
        // A new listener is set on every bind so the closure captures this row's draft. The
        // checkbox is toggled directly without notifying the adapter, so only this row changes on
        // screen.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode) {
                    if (SafeLists.contains(selectedList, info)) {
                        SafeLists.remove(selectedList, info);
                        holder1.selectBox.setChecked(false);
                    } else {
                        SafeLists.add(selectedList, info);
                        holder1.selectBox.setChecked(true);
                    }
                    if (null != listener) {
                        listener.onSelectionChanged(selectedList);
                    }
                } else {
                    if (null != listener) {
                        listener.onItemClick(info);
                    }
                }
            }
        });
        if (editMode) {
            holder1.selectBox.setVisibility(View.VISIBLE);
            holder1.selectBox.setChecked(SafeLists.contains(selectedList, info));
        } else {
            holder1.selectBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDatas(List<VideoDraftInfo> list) {
        // Clearing before the data swap keeps the selection from holding drafts that are no longer
        // shown.
        SafeLists.clear(selectedList);
        super.setDatas(list);
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        SafeLists.clear(selectedList);
        if (this.selectAll) {
            // With selectAll true, every current data item is copied into the selection before the
            // rebind, so all boxes show ticked.
            SafeLists.addAll(selectedList, getData(), false);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnVideoDraftListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering and leaving edit mode both start from an empty selection.
        SafeLists.clear(selectedList);
        notifyDataSetChanged();
    }

    public static class DraftViewHolder extends SimpleRecyclerAdapter.BaseViewHolder {

        public ImageView coverImage;

        public TextView timeText;

        public TextView durationText;

        public CheckBox selectBox;

        public DraftViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) findView(R.id.iv_img);
            timeText = (TextView) findView(R.id.tv_time);
            durationText = (TextView) findView(R.id.tv_data);
            selectBox = (CheckBox) findView(R.id.iv_select);
        }
    }
}
