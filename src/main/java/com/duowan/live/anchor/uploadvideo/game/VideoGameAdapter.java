/*
 * Lists games in one row type, showing each game's name and a check mark when the game also
 * appears in a separate checked list. getViewHolder looks up a row's views into a VideoGameHolder.
 * bindView then fills that holder from one VideoGameInfo, so the cast in bindView relies on
 * getViewHolder returning that type. The checked list can be replaced through setCheckedList.
 */
package com.duowan.live.anchor.uploadvideo.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.one.module.anchor.VideoGameInfo;

import java.util.List;

public class VideoGameAdapter extends LiveBaseAdapter<VideoGameInfo> {

    private static final int NORMAL_DATA = 0;

    /**
     * Held by reference; null marks no game as checked.
     */
    private List<VideoGameInfo> mCheckedList = null;

    public VideoGameAdapter(Context c, List<VideoGameInfo> checkedList) {
        super(c);
        setCheckedList(checkedList);
    }

    public void setCheckedList(List<VideoGameInfo> checkedList) {
        this.mCheckedList = checkedList;
    }

    @Override
    protected int getLayoutId(int itemViewType) {
        return R.layout.video_game_item;
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_DATA;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * 该游戏是否已经选择过
     *
     * @param data 单个游戏信息
     * @return 是否被选择过
     */
    private boolean isCheck(VideoGameInfo data) {
        // A linear scan that matches by gameName only: a game named X counts as checked if any
        // checked entry is also named X, even when it is a different object.
        if (mCheckedList == null || data == null) {
            return false;
        }

        for (VideoGameInfo info : mCheckedList) {
            if (data.gameName.equals(info.gameName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void bindView(ViewHolder viewHolder, VideoGameInfo data, int pos, int viewType) {
        VideoGameHolder holder = (VideoGameHolder) viewHolder;
        holder.mTvGameName.setText(data.gameName);
        // INVISIBLE rather than GONE keeps the check mark's space, so the names stay aligned
        // whether or not a row is checked.
        holder.mIvGameCheck.setVisibility(isCheck(data) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected ViewHolder getViewHolder(View view, int viewType) {
        VideoGameHolder holder = new VideoGameHolder();
        holder.mTvGameName = (TextView) view.findViewById(R.id.tv_game_name);
        holder.mIvGameCheck = (ImageView) view.findViewById(R.id.iv_game_check);
        return holder;
    }

    public static class VideoGameHolder extends ViewHolder {
        public TextView mTvGameName;
        public ImageView mIvGameCheck;
    }

}
