/*
 * Backs a ViewPager of sticker tabs, creating one VideoStickerLayout per PageTabInfo and recording
 * it in layouts by position. Every layout reports plain sticker picks and mosaic picks to this
 * adapter, which forwards them to stickerListener and mosaicListener respectively. getLayout looks
 * up a recorded layout by position and releaseLayouts empties the map.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.sticker.VideoStickerLayout;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerPageAdapter extends PagerAdapter implements VideoStickerLayout.IVideoSticker,
        VideoStickerLayout.IMosaicSticker {

    public List<PageTabInfo<VideoModel>> pages = new ArrayList<>();
    public VideoStickerLayout.IVideoSticker stickerListener;// sticker click event
    public VideoStickerLayout.IMosaicSticker mosaicListener;// mosaic sticker selected listener

    public Map<Integer, VideoStickerLayout> layouts = new HashMap<>();

    /**
     * Forwards the picked sticker's title and desc; without a listener the pick is logged as an
     * error and otherwise dropped.
     */
    @Override
    public void onVideoSticker(String title, String desc) {
        //addAnimateSticker
        if (stickerListener != null) {
            stickerListener.onVideoSticker(title, desc);
        } else {
            L.error("VideoStickerAdapter", "addAnimateSticker iVideoSticker is null!");
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoStickerLayout stickerLayout = new VideoStickerLayout(container.getContext());
        PageTabInfo<VideoModel> item = pages.get(position);
        stickerLayout.applySubInfos(item.getList(), item.getId(), item.getTitle());
        // Both listener hooks point at this adapter, so listeners set after the page exists still
        // receive its events; the mosaic hook is attached before setupPages and the sticker hook
        // after.
        stickerLayout.setIMosaicSticker(this);
        stickerLayout.setupPages();
        stickerLayout.setIVideoSticker(this);
        container.addView(stickerLayout);
        SafeMaps.put(layouts, position, stickerLayout);
        return stickerLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onMosaicSticker(String iconUrl, String filePath) {
        // Every mosaic pick is logged with both paths, even when no mosaic listener is set.
        L.info("addMosaic imagePath=" + iconUrl + ",mosaicPath=" + filePath);
        if (mosaicListener != null) {
            mosaicListener.onMosaicSticker(iconUrl, filePath);
        }
    }

    public void setMosaicListener(VideoStickerLayout.IMosaicSticker mosaicListener) {
        this.mosaicListener = mosaicListener;
    }

    public void setStickerListener(VideoStickerLayout.IVideoSticker stickerListener) {
        this.stickerListener = stickerListener;
    }

    public void setPages(List<PageTabInfo<VideoModel>> datas) {
        this.pages = datas;
    }


    public VideoStickerLayout getLayout(int idx) {
        // Returns null for any position without a recorded layout.
        if (SafeMaps.containsKey(layouts, idx, false)) {
            return SafeMaps.get(layouts, idx, null);
        }
        return null;
    }

    public void releaseLayouts() {
        if (layouts != null) {
            // Clears the map only; views stay attached to the pager.
            SafeMaps.clear(layouts);
        }
    }
}
