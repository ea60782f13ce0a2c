/*
 * Backs a tag list view with an in-memory list of VideoTagInfo entries and leaves item views to
 * subclasses. Entries can be read and flagged as selected by position, or looked up, toggled,
 * added and removed by tag text, matched with StringUtils.equal in a linear scan. onlyAddAll,
 * clearAll and the tag-based changes call notifyDataSetChanged; setItemSelected by position does
 * not.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.widget.flowtag.OnInitSelectedPosition;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseTagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    /**
     * Held weakly so the adapter does not keep the Context reachable; get() can return null once
     * the Context is collected.
     */
    protected final WeakReference<Context> mContext;
    protected final List<VideoTagInfo> mDataList;

    public BaseTagAdapter(Context context) {
        mContext = new WeakReference<>(context);
        mDataList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public VideoTagInfo getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when entries are removed.
        return position;
    }

    public void onlyAddAll(List<VideoTagInfo> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }


    @Override
    public boolean isItemSelected(int position) {
        return mDataList.get(position).selected;
    }

    @Override
    public void setItemSelected(int position, boolean selected) {
        mDataList.get(position).selected = selected;
    }

    /**
     * The first matching entry decides; an unknown tag reads as not selected.
     */
    public boolean isItemSelected(String tag) {
        boolean selected = false;
        for (int i = 0; i < getCount(); ++i) {
            VideoTagInfo info = getItem(i);
            if (StringUtils.equal(tag, info.tag)) {
                selected = info.selected;
                break;
            }
        }
        return selected;
    }

    public void setItemSelected(String tag, boolean isSelected) {
        for (int i = 0; i < getCount(); ++i) {
            VideoTagInfo info = getItem(i);
            if (StringUtils.equal(tag, info.tag)) {
                info.selected = isSelected;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A tag already present is left as it is, even if isSelected differs, and no redraw happens.
     */
    public void addTag(String tag, boolean isSelected) {
        for (int i = 0; i < getCount(); ++i) {
            VideoTagInfo info = getItem(i);
            if (StringUtils.equal(info.tag, tag)) {
                return;
            }
        }
        final VideoTagInfo videoTagInfo = new VideoTagInfo(tag, isSelected);
        mDataList.add(videoTagInfo);
        notifyDataSetChanged();
    }

    public void removeTag(String tag) {
        for (int i = 0; i < getCount(); ++i) {
            VideoTagInfo info = getItem(i);
            if (StringUtils.equal(info.tag, tag)) {
                mDataList.remove(i);
                // Steps back so the entry shifted into slot i is checked too; every matching entry
                // is removed, with one redraw per removal.
                --i;
                notifyDataSetChanged();
            }
        }
    }

    public static class VideoTagInfo {
        public String tag;
        public boolean selected;
        /**
         * Stays 0 when the two-argument constructor is used.
         */
        public int type;

        public VideoTagInfo(String tag, boolean selected) {
            this(tag, selected, 0);
        }

        public VideoTagInfo(String tag, boolean selected, int type) {
            this.tag = tag;
            this.selected = selected;
            this.type = type;
        }
    }

}
