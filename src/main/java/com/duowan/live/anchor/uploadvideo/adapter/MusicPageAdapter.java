/*
 * Backs a ViewPager of music tabs, building one VideoMusicLayout per PageTabInfo and tracking live
 * ones by position in layouts. Each layout reports selections and clicks back to this adapter,
 * which forwards them to musicListener, so one listener serves all tabs. getLayout and
 * indexOfTitle let callers find a tab by position or by title, and releaseLayouts empties the
 * position map.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.music.VideoMusicLayout;
import com.duowan.live.anchor.uploadvideo.sdk.view.music.VideoMusicLayout.IVideoMusic;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicPageAdapter extends PagerAdapter implements VideoMusicLayout.IVideoMusic {

    public List<PageTabInfo<MusicInfo>> pages = new ArrayList<>();
    public IVideoMusic musicListener;

    public Map<Integer, VideoMusicLayout> layouts = new HashMap<>();


    public void setMusicListener(IVideoMusic musicListener) {
        this.musicListener = musicListener;
    }

    public void setPages(List<PageTabInfo<MusicInfo>> datas) {
        this.pages = datas;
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

        VideoMusicLayout musicLayout = new VideoMusicLayout(container.getContext());
        PageTabInfo<MusicInfo> item = pages.get(position);

        musicLayout.applySubInfos(item.getList(), item.getId(), item.getTitle());
        musicLayout.setupPages();
        // The adapter registers itself rather than musicListener, so a listener set later through
        // setMusicListener still gets events from pages built earlier.
        musicLayout.setIVideoMusic(this);
        container.addView(musicLayout);
        SafeMaps.put(layouts, position, musicLayout);
        return musicLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The entry is removed only when it still maps to the view being destroyed, so a newer
        // layout recorded at the same position is kept.
        if (layouts != null && layouts.get(position) == object) {
            layouts.remove(position);
        }
    }

    @Override
    public void onMusicSelected(MusicInfo item) {
        // With no listener set, the selection is dropped.
        if (musicListener != null) {
            musicListener.onMusicSelected(item);
        }
    }

    @Override
    public void onMusicClicked(MusicInfo item) {
        if (musicListener != null) {
            musicListener.onMusicClicked(item);
        }
    }


    public VideoMusicLayout getLayout(int idx) {
        // Returns null when no live layout is recorded at idx, such as a position the pager has
        // not built or has destroyed.
        if (SafeMaps.containsKey(layouts, idx, false)) {
            return SafeMaps.get(layouts, idx, null);
        }
        return null;
    }

    public int indexOfTitle(String title) {
        if (pages != null) {
            int size = pages.size();
            // Linear scan returning the first tab whose title equals the argument, or -1; with
            // titles "Hot" and "New", indexOfTitle("New") is 1. A tab with a null title would
            // throw in equals.
            for (int i = 0; i < size; i++) {
                PageTabInfo<MusicInfo> info = SafeLists.get(pages, i, null);
                if (info != null && info.getTitle().equals(title)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void releaseLayouts() {
        if (layouts != null) {
            // Only the position map is emptied; views already in the container stay there.
            SafeMaps.clear(layouts);
        }
    }
}
