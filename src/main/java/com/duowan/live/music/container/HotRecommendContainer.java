/*
 * Shows a paged list of recommended songs, with a spinner, an empty view and two buttons that post
 * ShowLocalMusicEvent. Attaching starts the spinner and requests the first page with lId 0;
 * requestSongList posts the reply, or null on failure, as a SongListHolder over ArkUtils. Pages
 * arrive in onGetSongListResp as MusicListState, whose timestamp and mode become the cursor that
 * onLoadMore sends. The other signal slots find a given MusicData among the visible rows by
 * reference and redraw or update only that row.
 */
package com.duowan.live.music.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.HUYA.SongListReq;
import com.duowan.HUYA.SongListRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.music.EndlessScrollListener;
import com.duowan.live.music.MusicData;
import com.duowan.live.music.adapter.MusicAdapter;
import com.duowan.live.music.wup.IMusicWup;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.rxjava.rxlife.RxLife;
import com.duowan.live.music.adapter.MusicAdapter.MusicViewHolder;

import java.util.ArrayList;

import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import util.SafeLists;
import localmusic.ShowLocalMusicEvent;
import app.song.SongListHolder;

import app.menu2.DownloadMusicHolder;
import app.menu2.MusicWithPosition;
import app.menu2.FavoriteMusicHolder;
import app.menu2.MusicListState;
import app.menu2.RecentMusicHolder;
import app.menu2.MusicPair;
import app.menu2.SelectMusicHolder;

public class HotRecommendContainer extends BaseViewContainer implements EndlessScrollListener.Listener {
    private static final String TAG = "HotRecommendContainer";

    public ListView listView;
    public View progressView;

    public RelativeLayout hasDataLayout;

    public TextView localButton;
    public ConstraintLayout noDataLayout;
    public TextView localBottomButton;

    /**
     * Paging cursor taken from the last reply's timestamp; 0 means no page has arrived yet, which
     * both blocks onLoadMore and holds back the update toast.
     */
    public long listId = 0;
    /**
     * Version of the list the pages came from; a change after the first page forces a replace.
     */
    public int listVersion = 0;
    public final UserId userId;

    public HotRecommendContainer(Context context, UserId userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @IASlot(executorID = 1)
    public void onUpdateOneHotMusic(SelectMusicHolder holder) {
        // Matches by reference among the visible rows only; rows scrolled out of view are not
        // touched. Passing the on-screen child as convertView lets the adapter rebind that row
        // without notifying the whole list.
        if (holder == null || listView == null) {
            return;
        }
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();

        BaseListAdapter adapter = getAdapter();

        for (int i = firstPosition; i <= lastPosition; i++) {
            // getChildAt takes an index relative to the first visible row, so with first 12 a
            // match at 14 maps to child 2.
            if (holder.music == listView.getItemAtPosition(i)) {
                adapter.getView(i, listView.getChildAt(i - firstPosition), listView);
                break;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(RecentMusicHolder holder) {
        if (null != holder && null != holder.music) {
            refreshItem(holder.music);
        }
    }

    @IASlot(executorID = 1)
    public void onPlayingMusicChanged(MusicPair pair) {
        // Rebinds the row of either item in the pair, so two rows can change in one pass; unlike
        // the single-item slot, it does not stop at the first match.
        if (pair == null || listView == null) {
            return;
        }
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();

        BaseListAdapter adapter = getAdapter();

        for (int i = firstPosition; i <= lastPosition; i++) {
            if (pair.first == listView.getItemAtPosition(i)) {
                adapter.getView(i, listView.getChildAt(i - firstPosition), listView);
            } else if (pair.second == listView.getItemAtPosition(i)) {
                adapter.getView(i, listView.getChildAt(i - firstPosition), listView);
            }
        }
    }

    /**
     * Writes the progress straight into the row's MusicViewHolder without rebinding; rows whose
     * tag is not a MusicViewHolder are skipped.
     */
    @IASlot(executorID = 1)
    public void onDownloadProgress(MusicWithPosition holder) {
        if (holder == null || listView == null) {
            return;
        }
        final int first = listView.getFirstVisiblePosition();
        final int last = listView.getLastVisiblePosition();

        for (int i = first; i <= last; i++) {
            if (holder.music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - first);
                if (view.getTag() != null && view.getTag() instanceof MusicViewHolder) {
                    ((MusicViewHolder) view.getTag()).updateDownloadProgress(holder.position, holder.count);
                }
                break;
            }
        }
    }

    /**
     * Same lookup as onDownloadProgress; it switches the row back to its download icon.
     */
    @IASlot(executorID = 1)
    public void onDownloadFailed(DownloadMusicHolder holder) {
        if (holder == null || listView == null) {
            return;
        }
        final int first = listView.getFirstVisiblePosition();
        final int last = listView.getLastVisiblePosition();

        for (int i = first; i <= last; i++) {
            if (holder.music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - first);
                if (view.getTag() != null && view.getTag() instanceof MusicViewHolder) {
                    ((MusicViewHolder) view.getTag()).resetToDownloadIcon();
                }
                break;
            }
        }
    }

    /**
     * Same lookup as onDownloadProgress; it switches the row to its play icon.
     */
    @IASlot(executorID = 1)
    public void onDownloadSuccess(FavoriteMusicHolder holder) {
        if (holder == null || listView == null) {
            return;
        }
        final int first = listView.getFirstVisiblePosition();
        final int last = listView.getLastVisiblePosition();

        for (int i = first; i <= last; i++) {
            if (holder.music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - first);
                if (view.getTag() != null && view.getTag() instanceof MusicViewHolder) {
                    ((MusicViewHolder) view.getTag()).resetToPlayIcon();
                }
                break;
            }
        }
    }

    /**
     * Clearing the animation stops the endless spin that showProgress started.
     */
    private void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView.setAnimation(null);
        }
    }

    @IASlot(executorID = 1)
    public void onGetSongListResp(MusicListState holder) {
        if (holder == null) {
            return;
        }
        // a version change on a paged list means the server list was replaced
        boolean forceRefresh = listId > 0 && holder.mode != listVersion;
        // Example: a first reply with timestamp 123 and mode 4 appends with no toast, because
        // listId was 0, and stores 123/4; a later reply with mode 5 shows the toast and replaces
        // the adapter items.
        if (forceRefresh) {
            ArkToast.show(R.string.hyzs_music_list_updated);
        }
        listId = holder.timestamp;
        listVersion = holder.mode;
        updateList(holder.musicList, forceRefresh);
    }

    @IASlot(executorID = 1)
    public void onSongListFailed(SongListHolder holder) {
        // A failed request or a null reply still ends the spinner and shows the no-data view.
        if (holder != null && holder.songList == null) {
            updateList(null, false);
        }
    }

    @Override
    public void onLoadMore() {
        if (listId > 0) {
            requestSongList(listId, listVersion);
        }
    }

    private void showProgress() {
        // One-second linear spin about the view's centre, repeated until hideProgress clears it.
        Animation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(rotateAnim);

        progressView.setVisibility(VISIBLE);
        rotateAnim.start();
    }

    /**
     * Always hides the spinner. Null or empty data keeps the current rows. Otherwise the items are
     * replaced when the adapter has none or forceRefresh is set, and are appended into the
     * adapter's own list and notified in all other cases. The empty and data layouts are then
     * switched on the adapter's final item count, so a failed later page still shows the rows
     * already loaded.
     */
    public final void updateList(ArrayList<MusicData> newData, boolean forceRefresh) {
        hideProgress();
        MusicAdapter adapter = getAdapter();
        ArrayList<MusicData> originData = adapter.getItems();
        if (!FP.isCollectionEmpty(newData)) {
            if (originData == null || forceRefresh) {
                adapter.setItems(newData);
            } else {
                SafeLists.addAll(originData, newData, false);
                adapter.notifyDataSetChanged();
            }
        }
        if (FP.isCollectionEmpty(adapter.getItems())) {
            noDataLayout.setVisibility(VISIBLE);
            hasDataLayout.setVisibility(GONE);
        } else {
            hasDataLayout.setVisibility(VISIBLE);
            noDataLayout.setVisibility(GONE);
        }
    }

    /**
     * Sends the cursor (lId, iVer) for this user; lId 0 asks for the first page. The reply is not
     * applied here but posted as a SongListHolder, and RxLife ties the subscription to this
     * container's lifecycle.
     */
    public final void requestSongList(long timeStamp, int modeTimesTamp) {
        SongListReq req = new SongListReq();
        req.tId = userId;
        req.lId = timeStamp;
        req.iVer = modeTimesTamp;
        NS.get(IMusicWup.class).getSongList(req)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .as(RxLife.as((LifecycleOwner) this))
                .subscribe(new EmptyObserver<SongListRsp>() {

                    @Override
                    public void onNext(SongListRsp rsp) {
                        if (rsp == null) {
                            L.error(TAG, "getSongList response is null");
                            ArkUtils.send(new SongListHolder(null));
                            return;
                        }
                        L.debug(TAG, "getSongList, resp=" + rsp.toString());
                        ArkUtils.send(new SongListHolder(rsp));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error(TAG, "--------getSongList error");
                        ArkUtils.send(new SongListHolder(null));
                    }
                });
    }

    /**
     * Rebinds every visible row that holds this exact instance; unlike the slots, it does not
     * null-check listView, so init must have run first.
     */
    public final void refreshItem(MusicData musicData) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();

        BaseListAdapter adapter = getAdapter();

        for (int i = firstPosition; i <= lastPosition; i++) {
            if (musicData == listView.getItemAtPosition(i)) {
                adapter.getView(i, listView.getChildAt(i - firstPosition), listView);
            }
        }
    }

    /**
     * Creates and installs a MusicAdapter on first use, so every later caller gets that same
     * adapter.
     */
    private MusicAdapter getAdapter() {
        MusicAdapter adapter;
        if (listView.getAdapter() != null) {
            adapter = (MusicAdapter) listView.getAdapter();
        } else {
            adapter = new MusicAdapter(getContext());
            listView.setAdapter(adapter);
        }
        return adapter;
    }

    @Override
    public void init() {
        // Inflates into this container and wires the views; EndlessScrollListener drives
        // onLoadMore, and both local buttons post the same ShowLocalMusicEvent.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_hot_recommand_list_view, this, true);
        hasDataLayout = findViewById(R.id.ll_has_data);
        listView = findViewById(R.id.lv_data);
        listView.setOnScrollListener(new EndlessScrollListener(this));
        noDataLayout = findViewById(R.id.cl_no_data);
        progressView = findViewById(R.id.iv_progress);
        localButton = findViewById(R.id.tv_local);
        localBottomButton = findViewById(R.id.tv_local_bottom);

        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new ShowLocalMusicEvent());
            }
        });
        localBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new ShowLocalMusicEvent());
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts again from the first page with the spinner running and keeps the
        // stored version for the forceRefresh check.
        showProgress();
        requestSongList(0, listVersion);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the IASlot methods receive signals until onDestroy unregisters.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the adapter on detach, creating one first if none was set.
        getAdapter().onReset();
    }
}
