/*
 * Shows the user's saved music list in a view container and keeps it in step with the music module
 * through ArkUtils events. Attaching to the window starts a spinning progress view and sends
 * ReadAllMusicRequest. The response, and later CacheListChanged events, set the count label,
 * publish the list to LocalMusicHolder.musicList and switch between the data layout and the empty
 * layout. Playback change, pause and resume events rebind only the visible rows holding the
 * affected MusicData. Event slots receive events only between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.duowan.live.music;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.ContainerPresenter;
import com.duowan.live.music.fragment.DeleteMusicDialogFragment;
import com.duowan.live.music.fragment.MusicListFragment;
import com.duowan.live.music.localmusic.LocalMusicEvents;
import com.duowan.live.music.localmusic.LocalMusicHolder;
import com.duowan.live.one.module.report.Report;

import java.util.ArrayList;

/**
 * 我的音乐单列表
 */

public class MyMusicListContainer extends BaseViewContainer implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    private ListView musicListView;
    private RelativeLayout hasDataLayout;
    private LinearLayout noDataLayout;
    private TextView musicCountView;
    private View progressView;
    /**
     * Created on the first long-press and reused afterwards; each press only swaps in that row's
     * MusicData.
     */
    private DeleteMusicDialogFragment deleteDialog = null;
    private TextView localMusicView, localMusicBottomView;


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public MyMusicListContainer(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // container, and the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.my_music_list_view, this, true);
        musicListView = findViewById(R.id.lv_data);
        musicListView.setOnItemLongClickListener(this);
        hasDataLayout = findViewById(R.id.ll_has_data);
        noDataLayout = findViewById(R.id.ll_no_data);
        findViewById(R.id.iv_play_all_music).setOnClickListener(this);
        findViewById(R.id.tv_play_all_music).setOnClickListener(this);
        musicCountView = findViewById(R.id.tv_music_count);
        progressView = findViewById(R.id.iv_progress);
        localMusicView = findViewById(R.id.tv_local);
        localMusicBottomView = findViewById(R.id.tv_local_bottom);
        localMusicView.setOnClickListener(this);
        localMusicBottomView.setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers the @IASlot methods below for event delivery. Without this, neither the read
        // response nor the playback events would reach this view.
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
        super.onAttachedToWindow();
        // The spinner runs until updateMusicList hides it when a response or cache change arrives.
        startProgressAnimation();
        ArkUtils.send(new MusicEvents.ReadAllMusicRequest());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter's list directly. Returning false reports the long press as
        // not consumed.
        ArrayList<MusicData> musicList = getAdapter().getMusicList();
        if (deleteDialog == null) {
            deleteDialog = DeleteMusicDialogFragment.getInstance(getFragmentManager());
        }
        deleteDialog.setMusicData(musicList.get(position));
        deleteDialog.show(getFragmentManager());
        return false;
    }

    @IASlot(executorID = 1)
    public void onReadAllRsp(MusicEvents.ReadAllMusicResponse rsp) {
        // A null response or a null list is treated as empty: the label shows 0 and the empty
        // layout is shown.
        ArrayList<MusicData> list = null;
        if (rsp != null) {
            list = rsp.musicList;
        }

        // Uses the size for a non-empty list and 0 otherwise. For example, three songs format
        // music_count with 3.
        musicCountView.setText(getResources().getString(R.string.music_count, list != null && !list.isEmpty() ? list.size() : 0));

        updateMusicList(list);
    }

    @IASlot(executorID = 1)
    public void onUpdateMyMusics(MusicEvents.CacheListChanged event) {
        // Same handling as onReadAllRsp, applied when the cached list changes after the first
        // load.
        ArrayList<MusicData> list = null;
        if (event != null) {
            list = event.musicList;
        }

        musicCountView.setText(getResources().getString(R.string.music_count, list != null && !list.isEmpty() ? list.size() : 0));
        updateMusicList(list);
    }

    @IASlot(executorID = 1)
    public void onPlayingMusicChanged(MusicEvents.PlayingMusicChanged event) {
        // Rebinds only the visible rows whose item is the same object (reference comparison) as
        // the old or new playing track. This updates their playing state without redrawing the
        // whole list.
        if (event != null && musicListView != null) {
            int pos_begin = musicListView.getFirstVisiblePosition();
            int pos_end = musicListView.getLastVisiblePosition();

            MusicListAdapter adapter = getAdapter();
            View child = null;
            for (int i = pos_begin; i <= pos_end; i++) {
                if (event.oldMusic == musicListView.getItemAtPosition(i)) {
                    // getChildAt counts from the first visible row, so adapter position i maps to
                    // child i - pos_begin. For example, with rows 5 to 9 visible, position 7 is
                    // child 2. Passing the existing child as convertView lets the adapter rebind
                    // it in place; the returned view is ignored.
                    child = musicListView.getChildAt(i - pos_begin);
                    adapter.getView(i, child, musicListView);
                } else if (event.newMusic == musicListView.getItemAtPosition(i)) {
                    child = musicListView.getChildAt(i - pos_begin);
                    adapter.getView(i, child, musicListView);
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(MusicEvents.PauseMusic event) {
        if ((null != event) && (null != event.music)) {
            refreshMusicItem(event.music);
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicEvents.ResumeMusic event) {
        if ((null != event) && (null != event.music)) {
            refreshMusicItem(event.music);
        }
    }

    /**
     * Does the same in-place rebind for a single track matched by reference. Rows scrolled off
     * screen pick up the new state when they are next bound.
     */
    private void refreshMusicItem(MusicData music) {
        int first = musicListView.getFirstVisiblePosition();
        int last = musicListView.getLastVisiblePosition();

        MusicListAdapter adapter = getAdapter();
        View child = null;
        for (int i = first; i <= last; i++) {
            if (music == musicListView.getItemAtPosition(i)) {
                child = musicListView.getChildAt(i - first);
                adapter.getView(i, child, musicListView);
            }
        }
    }

    private void updateMusicList(ArrayList<MusicData> list) {
        // Hides the spinner first, so it stops whether or not the list is empty.
        hideProgressAnimation();
        // Publishes the same list object, even when it is null.
        LocalMusicHolder.musicList = list;
        if (list == null || list.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            hasDataLayout.setVisibility(View.GONE);
        } else {
            hasDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // The adapter is only given non-empty lists. On an empty result it keeps its previous
            // contents behind the hidden layout.
            getAdapter().setMusicList(list);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play_all_music || id == R.id.tv_play_all_music) {
            playAllMusic();
            Report.event("Click/Music/MyMusic/ALL", "\u70b9\u51fb/\u97f3\u4e50/\u6211\u7684\u6b4c\u5355/\u64ad\u653e\u5168\u90e8");
        } else if (id == R.id.tv_download) {
            // Sends CacheEmptyState with false; this view does nothing more for the download
            // click.
            ArkUtils.send(new MusicEvents.CacheEmptyState(false));
        } else if (id == R.id.tv_local || id == R.id.tv_local_bottom) {
            ArkUtils.send(new LocalMusicEvents.OpenLocalMusic());
        }
    }

    private void playAllMusic() {
        // Sends a shallow copy, so later changes to the adapter's list don't alter the list handed
        // to playback. The MusicData items themselves are shared.
        ArrayList<MusicData> list = (ArrayList<MusicData>) getAdapter().getMusicList().clone();
        ArkUtils.send(new MusicEvents.PlayAllMusicEvent(list));
        Context context = getContext();
        if (context instanceof Activity) {
            // The panel is found by the tag "MusicListFragment". With a non-Activity context, or
            // no fragment under that tag, the panel stays open.
            MusicListFragment fragment = (MusicListFragment) ((Activity) context).getFragmentManager().findFragmentByTag("MusicListFragment");
            if (fragment != null && fragment.isShow()) {
                fragment.hide();
            }
        }
    }

    public ContainerPresenter buildPresenter() {
        // createPresenter delegates here, so this container is built with a null presenter.
        return null;
    }

    /**
     * Creates and installs a MusicListAdapter the first time one is needed. Later calls cast the
     * installed adapter, so the list view must never be given another adapter type.
     */
    private MusicListAdapter getAdapter() {
        MusicListAdapter adapter = null;
        if (musicListView.getAdapter() != null) {
            adapter = (MusicListAdapter) musicListView.getAdapter();
        } else {
            adapter = new MusicListAdapter(getContext());
            musicListView.setAdapter(adapter);
        }
        return adapter;
    }

    private void startProgressAnimation() {
        // Rotates the view about its own centre from 0 to 360 degrees once per 1000 ms. The speed
        // is linear and the count -1 repeats without end, until hideProgressAnimation clears the
        // animation.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(animation);
        progressView.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void hideProgressAnimation() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            // Clearing the animation stops the endless rotation along with hiding the view.
            progressView.setAnimation(null);
        }
    }
}
