/*
 * Shows the user's downloaded song list and talks to the music module through ArkUtils events. On
 * attach it binds its views, starts a spinner and sends ReadAllReq. Both the ReadAllRsp reply and
 * later UpdateMyMusics events set the count label, stop the spinner and either fill the adapter or
 * show the empty layout. PlayingMusicChanged redraws only the visible rows that hold the old or
 * new playing track. Clicks send PlayMusic with a copy of the list or SwitchPage(false), and a
 * long press opens one reused delete dialog for the pressed item. The container is registered for
 * events from onCreate until onDestroy.
 */
package com.duowan.live.live.living.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.report.Report;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class MyMusicListContainer extends BaseViewContainer implements View.OnClickListener, AdapterView.OnItemLongClickListener
{
    private static final String TAG = "MyMusicListContainer";

    private ListView mLvData;
    private LinearLayout mLlHasData;
    private LinearLayout mLlNoData;
    private TextView mTvMusicCount;
    private View mProgressView;
    /**
     * Created on the first long press and reused for every later one, with only its MusicData
     * swapped.
     */
    private DeleteMusicDialogFragment mDeleteMusicDialogFragment = null;

    public MyMusicListContainer(Context context)
    {
        super(context);
    }

    @Override
    protected void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.my_music_list_view, this, true);
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();
        // Registration is what lets the @IASlot methods below receive events; onDestroy undoes it.
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        ArkUtils.unregister(this);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Views are bound here rather than in init. The event handlers use mTvMusicCount and
        // mLvData, so they rely on the view having been attached first.
        mLvData = (ListView) findViewById(R.id.lv_data);
        mLvData.setOnItemLongClickListener(this);
        mLlHasData = (LinearLayout) findViewById(R.id.ll_has_data);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        findViewById(R.id.iv_play_all_music).setOnClickListener(this);
        findViewById(R.id.tv_play_all_music).setOnClickListener(this);
        mTvMusicCount = (TextView) findViewById(R.id.tv_music_count);
        mProgressView = findViewById(R.id.iv_progress);
        findViewById(R.id.tv_download).setOnClickListener(this);

        // The spinner starts before the request goes out and stays until updateData runs on the
        // reply. Every attach sends a fresh request.
        showProcess();

        ArkUtils.send(new MusicEvent.ReadAllReq());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list position is used directly as an index into the adapter's data source.
        ArrayList<MusicData> musicDatas = getAdapter().getDataSource();

        if (mDeleteMusicDialogFragment == null)
        {
            mDeleteMusicDialogFragment = DeleteMusicDialogFragment.getInstance(getFragmentManager());
        }
        mDeleteMusicDialogFragment.setMusicData(musicDatas.get(position));
        mDeleteMusicDialogFragment.show(getFragmentManager());
        // The long press is reported as not consumed.
        return false;
    }

    @IASlot(executorID = 1)
    public void onReadAllRsp(MusicEvent.ReadAllRsp rsp)
    {
        ArrayList<MusicData> musicDatas  = null;
        if( rsp != null ) {
            musicDatas = rsp.musicDatas;
        }
        // A null or empty list counts as 0; for example, a reply with three tracks formats
        // music_count with 3.
        mTvMusicCount.setText(getResources().getString(R.string.music_count, FP.empty(musicDatas) ? 0 : musicDatas.size()));
        updateData(musicDatas);
    }

    @IASlot(executorID = 1)
    public void onUpdateMyMusics(MusicEvent.UpdateMyMusics event)
    {
        // Handles pushed list changes exactly like the initial ReadAllRsp reply.
        ArrayList<MusicData> musicDatas  = null;
        if( event != null ) {
            musicDatas = event.musicDatas;
        }
        mTvMusicCount.setText(getResources().getString(R.string.music_count, FP.empty(musicDatas) ? 0 : musicDatas.size()));
        updateData(musicDatas);
    }

    @IASlot(executorID = 1)
    public void onPlayingMusicChanged(MusicEvent.PlayingMusicChanged event)
    {
        if( event != null && mLvData != null )
        {
            int firstPos = mLvData.getFirstVisiblePosition();
            int lastPos = mLvData.getLastVisiblePosition();
            MusicListAdapter adapter = getAdapter();
            // Only the visible rows are checked. ListView children cover just those rows, so the
            // child index is i - firstPos; for example, firstPos 5 and i 7 give child 2. Items are
            // matched by reference. The view returned by getView is discarded, so this refresh
            // relies on the adapter updating the row it is passed.
            for(int i=firstPos; i<=lastPos;i++)
            {
                // 老的音乐
                if( event.oldMusic == mLvData.getItemAtPosition(i) ) {
                    View view = mLvData.getChildAt(i - firstPos);
                    adapter.getView(i, view, mLvData);
                }
                // 新的音乐
                else if( event.newMusic == mLvData.getItemAtPosition(i) ) {
                    View view = mLvData.getChildAt(i - firstPos);
                    adapter.getView(i, view, mLvData);
                }
            }
        }
    }

    private void updateData(ArrayList<MusicData> musicDatas)
    {
        stopProcess();

        // On an empty list the adapter is not touched, so it keeps its previous data behind the
        // hidden layout.
        if (FP.empty(musicDatas)) {
            mLlNoData.setVisibility(View.VISIBLE);
            mLlHasData.setVisibility(View.GONE);
        } else {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            MusicListAdapter adapter = getAdapter();
            adapter.setDataSource(musicDatas);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_play_all_music:
            case R.id.tv_play_all_music:
                playAllMusic();
                Report.event("Click/Music/MyMusic/ALL", "点击/音乐/我的歌单/播放全部");
                break;
            case R.id.tv_download:
                ArkUtils.send(new MusicEvent.SwitchPage(false));
                break;
        }
    }

    private void playAllMusic()
    {
        // ArrayList.clone makes a shallow copy. The list sent for playback is therefore separate
        // from the adapter's list, but both hold the same MusicData objects.
        ArrayList<MusicData> musicDatas = (ArrayList<MusicData>) getAdapter().getDataSource().clone();
        ArkUtils.send(new MusicEvent.PlayMusic(musicDatas));
    }

    @Override
    public BasePresenter createPresenter()
    {
        return null;
    }

    /**
     * Creates and attaches the adapter the first time it is needed, then returns the same one. It
     * needs mLvData, which is only bound on attach.
     */
    private MusicListAdapter getAdapter()
    {
        MusicListAdapter adapter;
        if (mLvData.getAdapter() != null)
        {
            adapter = (MusicListAdapter) mLvData.getAdapter();
        }
        else
        {
            adapter = new MusicListAdapter(getContext());
            mLvData.setAdapter(adapter);
        }
        return adapter;
    }

    private void showProcess()
    {
        // Rotates about the view's centre, one full turn per 1000 ms, at constant speed and
        // without end until stopProcess clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    private void stopProcess()
    {
        // The null check makes this do nothing if the views were never bound.
        if( mProgressView!= null ) {
            mProgressView.setVisibility(View.GONE);
            mProgressView.setAnimation(null);
        }
    }
}
