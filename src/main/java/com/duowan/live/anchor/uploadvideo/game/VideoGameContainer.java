/*
 * Shows a list of games and passes the tapped game to a Listener. The constructor fixes the game
 * list, the checked list and the listener. onAttachedToWindow wires the list view, giving the
 * adapter the games to show and the checked list that decides which rows get a check mark.
 */
package com.duowan.live.anchor.uploadvideo.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.one.module.anchor.VideoGameInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoGameContainer extends BaseViewContainer {

    private ListView mLvVideoGame;
    /**
     * Used both as the adapter's data source and by the click handler, so a row position indexes
     * straight into it.
     */
    private ArrayList<VideoGameInfo> mDataList = null;
    private List<VideoGameInfo> mCheckedList = null;
    private Listener mListener = null;

    public VideoGameContainer(Context context, ArrayList<VideoGameInfo> dataList, List<VideoGameInfo> checkedList, Listener listener) {
        super(context);
        mDataList = dataList;
        mCheckedList = checkedList;
        mListener = listener;
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_game_list, this, true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registers with ArkUtils here and again in onResume; onDestroy is the only place it
        // unregisters.
        ArkUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLvVideoGame = (ListView) findViewById(R.id.lv_video_game);

        VideoGameAdapter adapter;
        // On a later attach the list view still holds its adapter, which is reused with the
        // checked list it was built with; only the first attach builds a new one.
        if (mLvVideoGame.getAdapter() != null) {
            adapter = (VideoGameAdapter) (mLvVideoGame.getAdapter());
        } else {
            adapter = new VideoGameAdapter(getContext(), mCheckedList);
        }

        // The data source is set again on every attach.
        adapter.setDataSource(mDataList);
        mLvVideoGame.setAdapter(adapter);

        mLvVideoGame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the list size, so a tap on a null or empty list,
                // or past its end, is ignored; with no listener the tap does nothing.
                if (!FP.empty(mDataList) && position < mDataList.size()) {
                    if (mListener != null) {
                        mListener.onItemSelected(mDataList.get(position));
                    }
                }
            }
        });
    }

    public interface Listener {
        void onItemSelected(VideoGameInfo video);
    }

}
