/*
 * Shows music search results in a ListView, swapping to a no-data layout when a search returns
 * nothing, and keeps the visible rows in step with download and playback events handed to its
 * @IASlot methods. The child views are looked up in onAttachedToWindow, so every slot checks
 * listView for null and drops events that arrive earlier. The download slots scan only the rows on
 * screen and match the event's music by reference. They update that row's
 * MusicAdapter.MusicViewHolder through the view tag, while the playback and hot-music slots rebind
 * rows through the adapter, which getAdapter creates lazily.
 */
package com.duowan.live.music.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.music.MusicData;
import com.duowan.live.music.adapter.MusicAdapter;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

import app.menu2.DownloadMusicHolder;
import app.menu2.FavoriteMusicHolder;
import app.menu2.MusicPair;
import app.menu2.MusicWithPosition;
import app.menu2.PlaylistHolder;
import app.menu2.SelectMusicHolder;

public class SearchResultContainer extends BaseViewContainer {
    public ListView listView;
    public LinearLayout noDataView;

    public SearchResultContainer(Context context) {
        super(context);
    }

    public SearchResultContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_music_search_result_view, this, true);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The child views exist only once init has inflated the layout into this container, and
        // listView stays null until this runs.
        listView = (ListView) findViewById(R.id.lv_data);
        noDataView = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here is paired with ArkUtils.unregister in onDestroy, which bounds the
        // period in which this object is registered.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // getAdapter creates and installs a MusicAdapter if none is set yet, so this reset also
        // runs when no search result ever arrived.
        getAdapter().onReset();
    }

    @IASlot(executorID = 1)
    public void onSearchMusic(PlaylistHolder holder) {
        if (holder != null && listView != null) {
            ArrayList<MusicData> list = holder.musicList;
            // Items go to the adapter first, then the list or the no-data view is shown; when
            // FP.isCollectionEmpty reports the list empty, only noDataView stays visible.
            getAdapter().setItems(list);
            if (FP.isCollectionEmpty(list)) {
                noDataView.setVisibility(VISIBLE);
                listView.setVisibility(GONE);
            } else {
                listView.setVisibility(VISIBLE);
                noDataView.setVisibility(GONE);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadFailed(DownloadMusicHolder holder) {
        if (holder != null && listView != null) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();

            // Only on-screen rows are checked, and the match uses ==, so the event must carry the
            // same MusicData object the adapter holds.
            for (int position = firstPosition; position <= lastPosition; position++) {
                if (holder.music == listView.getItemAtPosition(position)) {
                    // Child indices count from the first visible row: with firstPosition 12,
                    // position 14 is child 2.
                    View convertView = listView.getChildAt(position - firstPosition);
                    // The holder is read from the row's tag, and a row whose tag is not a
                    // MusicAdapter.MusicViewHolder is left as it is. Either way the loop stops at
                    // the first match.
                    if (convertView.getTag() != null && convertView.getTag() instanceof MusicAdapter.MusicViewHolder) {
                        ((MusicAdapter.MusicViewHolder) convertView.getTag()).resetToDownloadIcon();
                    }
                    break;
                }
            }
        }

    }

    @IASlot(executorID = 1)
    public void onDownloadProgress(MusicWithPosition musicWithPosition) {
        if (musicWithPosition != null && listView != null) {

            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();

            for (int position = firstPosition; position <= lastPosition; position++) {
                // Same visible-row search as onDownloadFailed; the event's position and count are
                // passed through to the holder to show download progress.
                if (musicWithPosition.music == listView.getItemAtPosition(position)) {
                    View convertView = listView.getChildAt(position - firstPosition);
                    if (convertView.getTag() != null && convertView.getTag() instanceof MusicAdapter.MusicViewHolder) {
                        ((MusicAdapter.MusicViewHolder) convertView.getTag()).updateDownloadProgress(musicWithPosition.position, musicWithPosition.count);
                    }
                    break;
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadSuccess(FavoriteMusicHolder holder) {
        if (holder != null && listView != null) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();

            for (int position = firstPosition; position <= lastPosition; position++) {
                // On success the matching row switches back to its play icon.
                if (holder.music == listView.getItemAtPosition(position)) {
                    View convertView = listView.getChildAt(position - firstPosition);
                    if (convertView.getTag() != null && convertView.getTag() instanceof MusicAdapter.MusicViewHolder) {
                        ((MusicAdapter.MusicViewHolder) convertView.getTag()).resetToPlayIcon();
                    }
                    break;
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPlayingMusicChanged(MusicPair pair) {
        if (pair != null && listView != null) {

            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            BaseListAdapter adapter = getAdapter();
            int position = firstPosition;
            // Unlike the download slots, this loop does not break, because one row holding
            // pair.first and another holding pair.second may both need rebinding.
            for (; position <= lastPosition; position++) {
                if (pair.first == listView.getItemAtPosition(position)) {
                    // getView receives the existing child as convertView and its return value is
                    // ignored, so the row changes only if the adapter binds into the view passed
                    // in.
                    adapter.getView(position, listView.getChildAt(position - firstPosition), listView);
                    continue;
                }
                if (pair.second == listView.getItemAtPosition(position)) {
                    adapter.getView(position, listView.getChildAt(position - firstPosition), listView);
                    continue;
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateOneHotMusic(SelectMusicHolder holder) {
        if (holder != null && listView != null) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            BaseListAdapter adapter = getAdapter();

            for (int position = firstPosition; position <= lastPosition; position++) {
                // The single matching row is rebound through the adapter, then the scan stops.
                if (holder.music == listView.getItemAtPosition(position)) {
                    adapter.getView(position, listView.getChildAt(position - firstPosition), listView);
                    break;
                }
            }
        }
    }

    private MusicAdapter getAdapter() {
        final MusicAdapter adapter;
        // An adapter already set is taken to be a MusicAdapter; otherwise a new one is created and
        // installed, so later calls return that same instance.
        if (listView.getAdapter() != null) {
            adapter = (MusicAdapter) listView.getAdapter();
        } else {
            adapter = new MusicAdapter(getContext());
            listView.setAdapter(adapter);
        }
        return adapter;
    }
}
