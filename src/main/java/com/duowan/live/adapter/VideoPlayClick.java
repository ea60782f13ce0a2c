package com.duowan.live.adapter;

import android.view.View;

import com.duowan.live.upload.UploadCenter.UploadTask;

/**
 * What a row of the video list asks its screen to do: play, long-press, share, and pause, restart
 * or cancel its upload; and the header's refresh.
 */
public interface VideoPlayClick {

    /** photoPath is the local file of a native video, null for one on the server. */
    void onItemClick(VideoManagerListItemBean bean, int pos, String photoPath);

    void onLongClick(VideoManagerListItemBean bean, int pos);

    void onShareBtnClick(VideoManagerListItemBean bean, int pos);

    void onRestartBtnClick(UploadTask task, int pos);

    void onStopClick(UploadTask task, int pos);

    void onCancelClick(UploadTask task, int pos);

    void onRefreshClick(View view);
}
