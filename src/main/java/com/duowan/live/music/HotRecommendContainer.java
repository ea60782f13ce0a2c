/*
 * Shows a paged list of recommended songs for one UserId, with a spinner while loading, an
 * empty-state layout and two buttons that each post OpenLocalMusic. Attaching to a window requests
 * the first page. The reply travels out and back as events and lands in onGetSongListResp, which
 * stores listId and listVersion and fills the adapter. EndlessScrollListener calls onLoadMore to
 * fetch further pages with those stored values. Playback, pause and download events touch only
 * on-screen rows whose item is the very same MusicData object, and slots work only between
 * register in onCreate and unregister in onDestroy.
 */
package com.duowan.live.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.HUYA.SongListReq;
import com.duowan.HUYA.SongListRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.android.volley.VolleyError;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.music.callback.SongListCallback;
import com.duowan.live.music.localmusic.LocalMusicEvents;
import com.duowan.live.music.wup.SongListWup;

import java.util.ArrayList;

public class HotRecommendContainer extends BaseViewContainer implements EndlessScrollListener.Listener {
    private RelativeLayout hasDataLayout;
    private ListView listView;

    private LinearLayout noDataLayout;
    private View progressView;
    private TextView localButton;
    private TextView localBottomButton;

    /**
     * Id of the list from the last SongListLoaded event; it stays 0 until one arrives, and
     * onLoadMore fetches more only once it is above 0.
     */
    private long listId = 0;
    /**
     * Version from the last SongListLoaded event, sent with every request; after the first load, a
     * reply with a different version counts as a changed list.
     */
    public int listVersion = 0;

    private final UserId userId;

    /**
     * buildPresenter returns null, so this container creates no presenter of its own.
     */
    @Override
    public BaseManager createPresenter() {
        return buildPresenter();
    }

    public HotRecommendContainer(Context context, UserId userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected void init() {
        // Inflated with attachToRoot true, so the layout's views become children of this container
        // and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.hot_recommand_list_view, this, true);
        hasDataLayout = (RelativeLayout) findViewById(R.id.ll_has_data);
        listView = (ListView) findViewById(R.id.lv_data);

        // Scroll events reach onLoadMore through the Listener interface this class implements.
        listView.setOnScrollListener(new EndlessScrollListener(this));

        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        progressView = findViewById(R.id.iv_progress);
        localButton = (TextView) findViewById(R.id.tv_local);
        localBottomButton = (TextView) findViewById(R.id.tv_local_bottom);

        // Both local-music buttons post the same OpenLocalMusic event; whichever subscriber
        // handles it does the opening.
        localButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new LocalMusicEvents.OpenLocalMusic());
            }
        });

        localBottomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArkUtils.send(new LocalMusicEvents.OpenLocalMusic());
            }
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers the @IASlot methods below for events; paired with the unregister in onDestroy.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Every attach shows the spinner and reloads from listId 0 with the stored version, so
        // after a version 3 list a reattach sends listId 0, version 3.
        super.onAttachedToWindow();
        startLoadingAnimation();
        loadSongList(0, listVersion);
    }

    /**
     * listId 0 is used for the first request and the stored listId for later ones, with the stored
     * version sent alongside.
     */
    private void loadSongList(long listId, int listVersion) {
        SongListReq req = new SongListReq(userId, listId, listVersion);
        // A reply is not applied here. It is posted as SongListCallback, converted by
        // MusicPresenter, and comes back as MusicEvents.SongListLoaded. A null reply or an error
        // is handled here at once as an empty page.
        new SongListWup(req) {

            @Override
            public void onResponse(Object response, boolean fromCache) {
                handleResponse((SongListRsp) response, fromCache);
            }

            @Override
            public void handleResponse(SongListRsp response, boolean fromCache) {
                // A null reply still posts SongListCallback(null), which MusicPresenter ignores,
                // and ends the spinner here.
                if (response == null) {
                    L.error("HotRecommendContainer", "getSongList response is null");
                    ArkUtils.send(new SongListCallback(null));
                    // Passing null leaves the adapter's data as it is and only hides the spinner
                    // and picks the layout from what is already loaded.
                    showSongList(null, false);
                } else {
                    L.debug("HotRecommendContainer", "getSongList, resp=" + response.toString());
                    ArkUtils.send(new SongListCallback(response));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Treated like a null reply: the spinner stops and the current rows stay.
                super.onError(volleyError);
                L.error("HotRecommendContainer", "--------getSongList error");
                ArkUtils.send(new SongListCallback(null));
                showSongList(null, false);
            }
        }.execute();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the adapter on every detach; getAdapter creates one first if none was set yet.
        getAdapter().release();
    }

    @IASlot(executorID = 1)
    public void onGetSongListResp(MusicEvents.SongListLoaded event) {
        if (event != null) {
            // A change is only possible after a first list has arrived. Example: stored listId 12
            // and version 3 with an event at version 4 give changed true, a toast, and the new
            // list replacing the old rows. On the first load listId is 0, so changed is false
            // whatever the version.
            boolean changed = listId > 0 && event.version != listVersion;
            if (changed) {
                ArkToast.show(R.string.music_list_updated);
            }
            // Stored even when event.list is null, so onLoadMore can page on from this id.
            listId = event.listId;
            listVersion = event.version;
            showSongList(event.list, changed);
        }
    }

    @IASlot(executorID = 1)
    public void onPlayingMusicChanged(MusicEvents.PlayingMusicChanged event) {
        if (event == null || listView == null) {
            return;
        }

        // Visible positions map to child views by subtracting the first one: with first 10,
        // position 12 is child 2.
        int _first = listView.getFirstVisiblePosition();
        int _last = listView.getLastVisiblePosition();
        MusicListAdapter adapter = getAdapter();

        for (int i = _first; i <= _last; i++) {
            // Matches by reference, not equals, so only the exact objects named in the event are
            // redrawn; getView gets the existing row so it is rebound in place.
            if (event.previous == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - _first);
                adapter.getView(i, view, listView);
            } else if (event.current == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - _first);
                adapter.getView(i, view, listView);
            }
        }

    }

    @IASlot(executorID = 1)
    public void onUpdateOneHotMusic(MusicEvents.OneMusicUpdated event) {
        if (event == null || listView == null) {
            return;
        }

        int _first = listView.getFirstVisiblePosition();
        int _last = listView.getLastVisiblePosition();
        MusicListAdapter adapter = getAdapter();

        for (int i = _first; i <= _last; i++) {
            // Stops at the first visible match, unlike refreshItem, which rebinds every matching
            // row.
            if (event.music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - _first);
                adapter.getView(i, view, listView);
                break;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDownloadSuccess(MusicEvents.DownloadSuccess event) {
        if (event == null || listView == null) {
            return;
        }

        int _first = listView.getFirstVisiblePosition();
        int _last = listView.getLastVisiblePosition();
        for (int i = _first; i <= _last; i++) {
            if (event.music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - _first);
                // Updates the row's holder directly instead of rebinding it, and only when the
                // row's tag is a MusicViewHolder.
                if (view.getTag() != null && view.getTag() instanceof MusicListAdapter.MusicViewHolder) {
                    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder) view.getTag();
                    holder.showDownloaded();
                }
                break;
            }
        }

    }

    @IASlot(executorID = 1)
    public void onDownloadFailed(MusicEvents.DownloadFailed event) {
        if (event == null || listView == null) {
            return;
        }

        int _first = listView.getFirstVisiblePosition();
        int _last = listView.getLastVisiblePosition();
        for (int i = _first; i <= _last; i++) {
            if (event.music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - _first);
                if (view.getTag() != null && view.getTag() instanceof MusicListAdapter.MusicViewHolder) {
                    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder) view.getTag();
                    holder.showDownloadFailed();
                }
                break;
            }
        }

    }

    /**
     * Same lookup as the download success and failure slots, passing the event's progress and
     * total to the matching row's holder.
     */
    @IASlot(executorID = 1)
    public void onDownloadProgress(MusicEvents.DownloadProgress event) {
        if (event == null || listView == null) {
            return;
        }

        int _first = listView.getFirstVisiblePosition();
        int _last = listView.getLastVisiblePosition();
        for (int i = _first; i <= _last; i++) {
            if (event.music == listView.getItemAtPosition(i)) {
                View view = listView.getChildAt(i - _first);
                if (view.getTag() != null && view.getTag() instanceof MusicListAdapter.MusicViewHolder) {
                    MusicListAdapter.MusicViewHolder holder = (MusicListAdapter.MusicViewHolder) view.getTag();
                    holder.showProgress(event.progress, event.total);
                }
                break;
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(MusicEvents.PauseMusic event) {
        // MusicPresenter also receives PauseMusic and asks its container to pause; here only the
        // visible row is redrawn.
        if (event != null && event.music != null) {
            refreshItem(event.music);
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicEvents.ResumeMusic event) {
        if (event != null && event.music != null) {
            refreshItem(event.music);
        }
    }

    /**
     * Rebinds every visible row holding this exact object; it assumes init has already set
     * listView.
     */
    private void refreshItem(MusicData data) {
        int _first = listView.getFirstVisiblePosition();
        int _last = listView.getLastVisiblePosition();
        MusicListAdapter adapter = getAdapter();
        for (int i = _first; i <= _last; i++) {
            if (data == listView.getItemAtPosition(i)) {
                adapter.getView(i, listView.getChildAt(i - _first), listView);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Before the first list arrives listId is 0, so scroll-triggered loads are skipped.
        if (listId > 0) {//继续加载
            loadSongList(listId, listVersion);
        }
    }

    /**
     * Hides the spinner, then merges the page. With 20 rows shown and reset false, a page of 20 is
     * appended to make 40; with reset true or no data yet, the page replaces the data. An empty or
     * null page changes nothing.
     */
    private void showSongList(ArrayList<MusicData> list, boolean reset) {
        hideLoadingAnimation();
        MusicListAdapter adapter = getAdapter();
        ArrayList<MusicData> arrayList = adapter.getData();
        if (!FP.empty(list)) {
            if (arrayList != null && !reset) {//非第一页
                arrayList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setData(list);
            }
        }

        // The layout choice looks at the adapter's whole data, so a failed later page keeps the
        // list visible.
        if (FP.empty(adapter.getData())) {
            noDataLayout.setVisibility(View.VISIBLE);
            hasDataLayout.setVisibility(View.GONE);
        } else {
            hasDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    public BasePresenter buildPresenter() {
        return null;
    }

    /**
     * Creates and installs the adapter on first use; the cast assumes nothing but a
     * MusicListAdapter is ever set on listView.
     */
    private MusicListAdapter getAdapter() {
        MusicListAdapter adapter;
        if (listView.getAdapter() != null) {
            adapter = (MusicListAdapter) listView.getAdapter();
        } else {
            adapter = new MusicListAdapter(getContext());
            listView.setAdapter(adapter);
        }
        return adapter;
    }

    private void startLoadingAnimation() {
        // One full turn around the view's centre per second, linear and repeating until
        // hideLoadingAnimation clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(rotateAnimation);
        progressView.setVisibility(VISIBLE);
        rotateAnimation.start();
    }

    private void hideLoadingAnimation() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
            // Also detaches the rotation so it is not kept on the hidden view.
            progressView.setAnimation(null);
        }
    }
}
