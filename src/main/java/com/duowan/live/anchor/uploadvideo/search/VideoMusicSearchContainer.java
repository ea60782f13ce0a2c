/*
 * Searches music and shows results in a single-column list. Item events from the adapter go to an
 * optional IVideoMusic listener: a selection passes straight through, while using an item first
 * clears the adapter's selection. Queries go out with data type 4, and presenter results are set
 * or appended depending on the clear flag.
 */
package com.duowan.live.anchor.uploadvideo.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.music.MusicListAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.view.music.VideoMusicLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoMusicSearchContainer extends VideoSearchContainer<MusicListAdapter, MusicInfo> {


    /**
     * Optional; when it is null, item events are dropped without error.
     */
    public VideoMusicLayout.IVideoMusic musicListener;

    public VideoMusicSearchContainer(Context context) {
        super(context);
    }

    public VideoMusicSearchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoMusicSearchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public MusicListAdapter getAdapter() {
        return new MusicListAdapter(true);
    }

    @Override
    public void initLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initListeners() {
        adapter.setItemListener(new MusicListAdapter.OnMusicItemListener() {
            @Override
            public void onItemSelected(MusicInfo info) {
                if(musicListener != null){
                    musicListener.onMusicSelected(info);
                }
            }

            @Override
            public void onItemUse(int id, MusicInfo info) {
                // The selection is cleared before the listener is told, so the list shows no
                // selected row after an item is used.
                adapter.clearSelection();
                if(musicListener != null){
                    musicListener.onMusicClicked(info);
                }
            }
        });
    }

    // 音乐搜索类型
    @Override
    public int getDataType() {
        return 4;
    }

    @Override
    public void updateDatas(List<MusicInfo> datas, boolean clear) {
        // A clear result replaces the list, for example on a new keyword; otherwise the page is
        // appended after the existing rows.
        if (clear) {
            adapter.setDatas(datas);
        } else {
            adapter.addDatas(datas);
        }
    }

    /**
     * Hides the result label and list, and swaps in a new empty list rather than clearing the old
     * one in place.
     */
    public void clearResults(){
        setResultVisible(false);
        adapter.setDatas(new ArrayList<MusicInfo>());
    }

    public void setIMusicListener(VideoMusicLayout.IVideoMusic listener){
        musicListener = listener;
    }
}
