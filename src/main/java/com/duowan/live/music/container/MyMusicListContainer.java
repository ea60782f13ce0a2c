/*
 * Shows the user's saved music as a list page. When attached it starts a spinner and sends
 * MusicReadAllRequest; the @IASlot handlers that receive MusicQueueHolder or MusicArrayHolder then
 * stop the spinner, update the count text and swap between the list and the empty layout.
 * Play-state events redraw only the affected visible rows in place. Clicks become events for the
 * hosting MusicListFragment: playing all sends a copy of the list, the download entry asks for the
 * recommend page, and the local entries ask for the local-music dialog. A long press opens a
 * shared delete dialog for the pressed song.
 */
package com.duowan.live.music.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseListAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.music.MusicData;
import com.duowan.live.music.adapter.MusicAdapter;
import com.duowan.live.music.fragment.DeleteMusicDialogFragment;
import com.duowan.live.music.fragment.MusicListFragment;
import com.duowan.live.music.localmusic.MusicFileUtils;

import java.util.ArrayList;

import app.menu2.FlagHolder;
import app.menu2.MusicConfig2;
import app.menu2.MusicReadAllRequest;
import app.menu2.MusicListWrapper;
import app.menu2.MusicArrayHolder;
import app.menu2.MusicPair;
import app.menu2.MusicQueueHolder;
import app.menu2.RecentMusicHolder;

import app.report4.ReportUtils2;

import localmusic.ShowLocalMusicEvent;

import util.SafeLists;

public class MyMusicListContainer extends BaseViewContainer implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    public ListView listView;

    public RelativeLayout hasDataLayout;

    public ConstraintLayout noDataLayout;

    public TextView musicCountText;

    public View progressView;

    public TextView localMusicText;

    public TextView localMusicBottomText;

    public MyMusicListContainer(Context context) {
        super(context);
    }

    /**
     * Spins the progress view about its own centre once per second, at constant speed, repeating
     * until stopProgressAnimation removes it. progressView must already be set by init, so init
     * has to run before the view is attached.
     */
    private void startProgressAnimation() {
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        progressView.setAnimation(rotateAnimation);
        progressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    private void stopProgressAnimation() {
        // Skips the view work when init has not set progressView yet.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView.setAnimation(null);
        }
    }

    /**
     * Created on the first long press and reused afterwards; getInstance may also return the
     * fragment already registered under its tag.
     */
    public DeleteMusicDialogFragment deleteMusicDialog = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregister in onDestroy; the @IASlot methods below receive events only while
        // this container is registered.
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
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // Attaching to this container (third argument true) makes the inflated layout its
        // children, so the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_my_music_list_view, this, true);
        listView = (ListView) findViewById(R.id.lv_data);
        listView.setOnItemLongClickListener(this);
        hasDataLayout = (RelativeLayout) findViewById(R.id.ll_has_data);
        noDataLayout = (ConstraintLayout) findViewById(R.id.cl_no_data);
        findViewById(R.id.iv_play_all_music).setOnClickListener(this);
        findViewById(R.id.tv_play_all_music).setOnClickListener(this);

        musicCountText = (TextView) findViewById(R.id.tv_music_count);
        progressView = findViewById(R.id.iv_progress);

        localMusicText = findViewById(R.id.tv_local);
        localMusicBottomText = findViewById(R.id.tv_local_bottom);
        localMusicText.setOnClickListener(this);
        localMusicBottomText.setOnClickListener(this);

        // The download entry is optional in the layout, hence the null check. It is shown only
        // when the recommend-music switch is on, matching whether MusicListFragment adds a
        // recommend page.
        TextView downLoadText = findViewById(R.id.tv_download);
        if (downLoadText != null) {
            downLoadText.setVisibility(MusicConfig2.openRecommendMusic.get() ? VISIBLE : GONE);
            downLoadText.setOnClickListener(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The spinner stays until one of the list responses reaches updateMusicList.
        startProgressAnimation();
        ArkUtils.send(new MusicReadAllRequest());
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.iv_play_all_music || id == R.id.tv_play_all_music) {
            playAllMusic();
            ReportUtils2.reportEventWithValue("Click/Music/MyMusic/ALL", "点击/音乐/我的歌单/播放全部");
        } else if (id == R.id.tv_download) {
            //热门推荐
            ArkUtils.send(new FlagHolder(false));
        } else if (id == R.id.tv_local || id == R.id.tv_local_bottom) {
            // Handled by MusicListFragment.onShowLocalMusic, which opens the local-music dialog.
            ArkUtils.send(new ShowLocalMusicEvent());
        }
    }

    public final void playAllMusic() {
        BaseListAdapter adapter = getAdapter();
        ArrayList<MusicData> datas = adapter.getItems();

        // clone makes a shallow copy, so the list carried by the event is not the adapter's own
        // list and later setItems calls do not change it.
        ArrayList<MusicData> tempList = (ArrayList<MusicData>) datas.clone();

        // MusicListFragment.onPlayMusic also hides the panel on this event; the lookup below hides
        // it directly as well.
        ArkUtils.send(new MusicListWrapper(tempList));

        Context context = getContext();
        if (context instanceof FragmentActivity) {
            // Nothing happens here when the context is not a FragmentActivity, or when the panel
            // is absent or not showing.
            MusicListFragment musicListFragment = (MusicListFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(MusicListFragment.TAG);
            if (musicListFragment != null && musicListFragment.isShow()) {
                musicListFragment.hide();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BaseListAdapter adapter = getAdapter();
        ArrayList<MusicData> datas = adapter.getItems();

        if (deleteMusicDialog == null) {
            deleteMusicDialog = DeleteMusicDialogFragment.getInstance(((FragmentActivity) getContext()).getSupportFragmentManager());
        }
        // The dialog builds its title from this song when its view is created, so the song is set
        // before show.
        deleteMusicDialog.setMusicData(SafeLists.get(datas, position, null));
        deleteMusicDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
        // Returning false tells the ListView the long press was not consumed.
        return false;
    }

    /**
     * Lazily creates and attaches a MusicAdapter the first time; the cast assumes nothing else
     * sets the list's adapter.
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

    public final void updateMusicList(ArrayList<MusicData> musicList) {
        stopProgressAnimation();
        // Published as static state in MusicFileUtils, including null or empty lists.
        MusicFileUtils.musicDataList = musicList;
        // Null and empty both show the empty layout. The adapter is only given a non-empty list,
        // so its previous items stay in the hidden list.
        if (musicList != null && !musicList.isEmpty()) {
            hasDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            getAdapter().setItems(musicList);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            hasDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Scans only the visible rows, matching by reference, and rebinds each match by calling
     * getView with its current row as convertView instead of refreshing the whole list. ListView
     * children cover only visible rows, so position i maps to child i - firstIndex: with rows 5 to
     * 9 visible, position 7 is child 2.
     */
    private void refreshMusicItem(MusicData musicObject) {
        int firstIndex = listView.getFirstVisiblePosition();
        int lastIndex = listView.getLastVisiblePosition();
        BaseListAdapter adapter = getAdapter();
        for (int i = firstIndex; i <= lastIndex; i++) {
            if (musicObject == listView.getItemAtPosition(i)) {
                adapter.getView(i, listView.getChildAt(i - firstIndex), listView);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onReadAllRsp(MusicQueueHolder response) {
        ArrayList<MusicData> musicList = null;
        if (response != null) {
            musicList = response.musicList;
        }

        // A missing response, a null list and an empty list all give 0.
        int counts = musicList != null && !musicList.isEmpty() ? musicList.size() : 0;
        musicCountText.setText(getResources().getString(R.string.hyzs_music_count, counts));
        updateMusicList(musicList);
    }

    @IASlot(executorID = 1)
    public void onUpdateMyMusics(MusicArrayHolder response) {
        ArrayList<MusicData> musicList = null;
        if (response != null) {
            musicList = response.musicList;
        }

        // Same handling as onReadAllRsp, for the list-update event.
        int counts = musicList != null && !musicList.isEmpty() ? musicList.size() : 0;
        musicCountText.setText(getResources().getString(R.string.hyzs_music_count, counts));
        updateMusicList(musicList);
    }

    @IASlot(executorID = 1)
    public void onPlayingMusicChanged(MusicPair musicPair) {
        // Redraws the visible rows holding either item of the pair, using the same child-index
        // mapping as refreshMusicItem. A row matching both members is redrawn once, because of the
        // else-if.
        if (musicPair != null && listView != null) {
            int firstIndex = listView.getFirstVisiblePosition();
            int lastIndex = listView.getLastVisiblePosition();

            BaseListAdapter adapter = getAdapter();
            for (int i = firstIndex; i <= lastIndex; i++) {
                if (musicPair.first == listView.getItemAtPosition(i)) {
                    adapter.getView(i, listView.getChildAt(i - firstIndex), listView);
                } else if (musicPair.second == listView.getItemAtPosition(i)) {
                    adapter.getView(i, listView.getChildAt(i - firstIndex), listView);
                }
            }
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(RecentMusicHolder response) {
        MusicData musicObject = null;
        if (response != null && response.music != null) {
            musicObject = response.music;
        }

        if (musicObject != null) {
            refreshMusicItem(musicObject);
        }
    }

}
