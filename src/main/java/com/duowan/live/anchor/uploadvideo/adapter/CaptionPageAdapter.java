/*
 * Supplies a ViewPager with one VideoCaptionLayout per PageTabInfo entry and mirrors a caption's
 * animation choice across those pages. instantiateItem builds each page from its tab's list, id
 * and title, records it in layouts by position, and routes its animation picks to
 * captionAnimListener. resetAnimations and applyCaptionAnimation walk every layout recorded in
 * layouts, so only pages the pager has already instantiated are updated.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.video.util.CaptionAnimUtil;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.VideoCaptionLayout;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.VideoCaptionPageAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptionPageAdapter extends PagerAdapter {

    public List<PageTabInfo<VideoModel>> pages = new ArrayList<PageTabInfo<VideoModel>>();

    public VideoCaptionPageAdapter.CaptionAnimListener captionAnimListener;

    /**
     * Filled by instantiateItem and keyed by pager position; the two bulk selection methods read
     * only these entries.
     */
    public Map<Integer, VideoCaptionLayout> layouts = new HashMap<Integer, VideoCaptionLayout>();

    public void setCaptionAnimListener(VideoCaptionPageAdapter.CaptionAnimListener listener) {
        this.captionAnimListener = listener;
    }

    public void setPages(List<PageTabInfo<VideoModel>> datas) {
        // Stores the caller's list itself, not a copy; the pager only reflects a new list after
        // notifyDataSetChanged, and a null list would make getCount throw.
        this.pages = datas;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoCaptionLayout captionLayout = new VideoCaptionLayout(container.getContext());
        PageTabInfo<VideoModel> item = pages.get(position);
        captionLayout.applySubInfos(item.getList(), item.getId(), item.getTitle());
        // The listener reads captionAnimListener when an animation is picked, not when the page is
        // built, so a listener set after pages exist still receives events; with none set the pick
        // is dropped.
        captionLayout.setMcaptionAnimListener(new VideoCaptionPageAdapter.CaptionAnimListener() {
            @Override
            public void onAnimSelected(int entryType, String path) {
                if (captionAnimListener != null) {
                    captionAnimListener.onAnimSelected(entryType, path);
                }
            }
        });
        captionLayout.setupPages();
        container.addView(captionLayout);
        SafeMaps.put(layouts, position, captionLayout);
        return captionLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Clears the selection on the loop tab, or on the enter and exit tabs.
     */
    public void resetAnimations(boolean isLoop) {
        for (VideoCaptionLayout layout : layouts.values()) {
            if (isLoop) {
                if (layout.isLoopTab()) {
                    layout.clearSelection();
                }
            } else {
                if (layout.isEnterTab() || layout.isExitTab()) {
                    layout.clearSelection();
                }
            }
        }
    }

    public Map<Integer, VideoCaptionLayout> getLayouts() {
        return layouts;
    }

    /**
     * Marks the caption's in, out or loop animation as selected on the matching tabs
     * and clears the selection on the others.
     */
    public void applyCaptionAnimation(SvTimelineEnhanceCaption svCaptionEffect, CaptionInfo captionInfo) {
        // A missing effect or caption clears every recorded page, so nothing stays highlighted.
        if (svCaptionEffect == null || captionInfo == null) {
            for (VideoCaptionLayout layout : layouts.values()) {
                layout.clearSelection();
            }
            return;
        }

        // Checks run in the order in, out, loop, and only the first animation present is marked: a
        // caption with both in and out animations marks only the in path.
        if (CaptionAnimUtil.hasInAnimation(svCaptionEffect)) {
            for (VideoCaptionLayout layout : layouts.values()) {
                if (layout.isLoopTab()) {
                    layout.clearSelection();
                } else {
                    // Every tab that is not the loop tab, enter and exit alike, is handed the in
                    // animation's file path.
                    layout.setSelectedState(svCaptionEffect.getAnimationIn().getFilePath());
                }
            }
        } else if (CaptionAnimUtil.hasOutAnimation(svCaptionEffect)) {
            for (VideoCaptionLayout layout : layouts.values()) {
                if (layout.isLoopTab()) {
                    layout.clearSelection();
                } else {
                    layout.setSelectedState(svCaptionEffect.getAnimationOut().getFilePath());
                }
            }
        } else if (CaptionAnimUtil.hasLoopAnimation(svCaptionEffect)) {
            for (VideoCaptionLayout layout : layouts.values()) {
                // For a loop animation the enter and exit tabs are cleared and the remaining tabs
                // are handed the loop path.
                if (layout.isEnterTab() || layout.isExitTab()) {
                    layout.clearSelection();
                } else {
                    layout.setSelectedState(svCaptionEffect.getAnimationLoop().getFilePath());
                }
            }
        } else {
            // An effect with no in, out or loop animation clears every page.
            for (VideoCaptionLayout layout : layouts.values()) {
                layout.clearSelection();
            }
        }
    }
}
