/*
 * Shows music search results in a ListView, or a no-data panel when a search returns nothing, and
 * keeps the visible rows in step with playback and download events. Events arrive through ArkUtils
 * on slots marked executorID 1 once the container registers in onCreate or onResume, and it
 * unregisters in onDestroy. The list and the panel are looked up only in onAttachedToWindow, so
 * every handler returns early until that has run. Row refreshes touch only on-screen rows,
 * matching event objects to list items by reference, and getAdapter creates the adapter on first
 * use.
 */
package com.duowan.live.live.living.music.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.music.MusicData;
import com.duowan.live.live.living.music.MusicEvent;
import com.duowan.live.live.living.music.MusicListAdapter;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class SearchResultContainer extends BaseViewContainer<BasePresenter> {

    private static final String TAG = "SearchResultContainer";

    private ListView mLvData;
    private LinearLayout mLlNoData;

    public SearchResultContainer(Context context) {
        super(context);
    }

    public SearchResultContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflates straight into this container (attachToRoot true), so lv_data and ll_no_data
        // become its own children and findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.music_search_result_view, this, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both fields stay null until this runs, which is what the null checks in every event
        // handler guard against.
        mLvData = (ListView) findViewById(R.id.lv_data);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getAdapter().destroy();
    }

    @IASlot(executorID = 1)
    public void onSearchMusic(MusicEvent.SearchMusic searchMusic) {
        if (searchMusic == null || mLvData == null) return;

        ArrayList<MusicData> musicDatas = searchMusic.musicDatas;
        MusicListAdapter adapter = getAdapter();
        // The list is handed to the adapter whether or not it is empty, then FP.empty decides
        // which of the two views is shown.
        adapter.setDataSource(musicDatas);
        if (FP.empty(musicDatas)) {
            mLlNoData.setVisibility(View.VISIBLE);
            mLvData.setVisibility(View.GONE);
        } else {
            mLvData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

    @IASlot(executorID = 1)
    public void onPlayingMusicChanged(MusicEvent.PlayingMusicChanged playingMusicChanged) {
        if (playingMusicChanged == null || mLvData == null) return;

        // Only on-screen positions are checked, since ListView calls getView for other rows when
        // they scroll into view. Child views are indexed from the first visible position, e.g.
        // with start 10 the item at position 12 is child 2.
        int start = mLvData.getFirstVisiblePosition();
        int end = mLvData.getLastVisiblePosition();
        MusicListAdapter adapter = getAdapter();
        for (int i = start; i <= end; i++) {
            // Matching is by identity, so the event must carry the same MusicData instances the
            // adapter holds. There is no early return because the old and the new playing track
            // may both be visible, and each needs redrawing.
            if (playingMusicChanged.oldMusic == mLvData.getItemAtPosition(i)) {
                View view = mLvData.getChildAt(i - start);
                // Passing the row's current view as the convert view rebinds that row in place;
                // the returned view is not used.
                adapter.getView(i, view, mLvData);
            } else if (playingMusicChanged.newMusic == mLvData.getItemAtPosition(i)) {
                View view = mLvData.getChildAt(i - start);
                adapter.getView(i, view, mLvData);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateOneHotMusic(MusicEvent.UpdateOneHotMusic updateOneHotMusic) {
        if (updateOneHotMusic == null || mLvData == null) return;

        int start = mLvData.getFirstVisiblePosition();
        int end = mLvData.getLastVisiblePosition();
        MusicListAdapter adapter = getAdapter();
        for (int i = start; i <= end; i++) {
            if (updateOneHotMusic.musicData == mLvData.getItemAtPosition(i)) {
                View view = mLvData.getChildAt(i - start);
                adapter.getView(i, view, mLvData);
                // Stops at the first match, so only one row is refreshed even if the same instance
                // appears twice.
                return;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadSuccess(MusicEvent.DownloadSuccess downloadSuccess) {
        if (downloadSuccess == null || mLvData == null) return;

        int start = mLvData.getFirstVisiblePosition();
        int end = mLvData.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            if (downloadSuccess.musicData == mLvData.getItemAtPosition(i)) {
                View view = mLvData.getChildAt(i - start);
                // Download state goes straight to the row's view holder instead of rebinding the
                // row; a row whose tag is another holder type is left unchanged, but the search
                // still ends at the match.
                if (view.getTag() != null && view.getTag() instanceof MusicListAdapter.NormalDataViewHolder) {
                    MusicListAdapter.NormalDataViewHolder normalDataViewHolder = (MusicListAdapter.NormalDataViewHolder) view.getTag();
                    normalDataViewHolder.onDownloadSuccess();
                }
                return;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadFailed(MusicEvent.DownloadFailed downloadFailed) {
        if (downloadFailed == null || mLvData == null) return;

        int start = mLvData.getFirstVisiblePosition();
        int end = mLvData.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            if (downloadFailed.musicData == mLvData.getItemAtPosition(i)) {
                View view = mLvData.getChildAt(i - start);
                // Same holder check as for download success; other row types are skipped.
                if (view.getTag() != null && view.getTag() instanceof MusicListAdapter.NormalDataViewHolder) {
                    MusicListAdapter.NormalDataViewHolder normalDataViewHolder = (MusicListAdapter.NormalDataViewHolder) view.getTag();
                    normalDataViewHolder.onDownloadFailed();
                }
                return;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadProgress(MusicEvent.DownloadProgress downloadProgress) {
        if (downloadProgress == null || mLvData == null) return;

        int start = mLvData.getFirstVisiblePosition();
        int end = mLvData.getLastVisiblePosition();
        for (int i = start; i <= end; i++) {
            if (downloadProgress.musicData == mLvData.getItemAtPosition(i)) {
                View view = mLvData.getChildAt(i - start);
                // currValue and maxValue are passed through unchanged to the holder.
                if (view.getTag() != null && view.getTag() instanceof MusicListAdapter.NormalDataViewHolder) {
                    MusicListAdapter.NormalDataViewHolder normalDataViewHolder = (MusicListAdapter.NormalDataViewHolder) view.getTag();
                    normalDataViewHolder.onDownloadProgress(downloadProgress.currValue, downloadProgress.maxValue);
                }
                return;
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; all events are handled by this container's own ArkUtils slots.
        return null;
    }


    private MusicListAdapter getAdapter() {
        // The cast assumes that the only adapter ever set on lv_data is the MusicListAdapter
        // installed below.
        MusicListAdapter adapter;
        if (mLvData.getAdapter() != null) {
            adapter = (MusicListAdapter) mLvData.getAdapter();
        } else {
            adapter = new MusicListAdapter(getContext());
            mLvData.setAdapter(adapter);
        }
        return adapter;
    }

}
