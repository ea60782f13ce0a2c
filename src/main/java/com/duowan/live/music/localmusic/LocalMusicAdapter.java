/*
 * Binds LocalMusicInfo rows to list items that show name, author, size, upload state and a
 * playlist button. Upload-button taps go to the MusicListener. The playlist button copies the file
 * into the folder for its MusicData, posts PlayMusicHolder and marks the row as added. The update
 * methods change one row in place, and only when the item at that position still has the same
 * hash.
 */
package com.duowan.live.music.localmusic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.widget.CircleProgressBar;
import com.duowan.live.live.living.music.localmusic.SimpleRecyclerAdapter;
import com.duowan.live.music.MusicData;
import com.dallevex.mtp.utils.FP;

import java.io.File;

import app.menu2.MusicUtil;
import app.menu2.PlayMusicHolder;
import app.report4.ReportUtils2;

import java.util.Locale;

public class LocalMusicAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.SimpleRecyclerViewHolder, LocalMusicInfo> {

    /**
     * May stay null; upload taps are then ignored.
     */
    private MusicListener listener;

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    @Override
    public SimpleRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MusicItemHolder(inflater.inflate(R.layout.my_local_music_item_view, parent, false));
    }



    @Override
    public void onBindViewHolder(SimpleRecyclerViewHolder holder, int position, LocalMusicInfo data) {


        MusicItemHolder viewHolder = (MusicItemHolder)holder;
        viewHolder.mTvMusicName.setText(data.musicName);

        if (FP.empty(data.authorName)) {
            viewHolder.mTvAuthor.setText(R.string.unknow);
        } else {
            // An empty author shows the "unknown" string; otherwise the name is shortened by
            // EllipSize with a limit of 10.
            viewHolder.mTvAuthor.setText(EllipSize.ellipsize(data.authorName, 10));
        }

        // 计算文件大小
        String sizeStr = String.format(Locale.US, "%.2fM", 1.0f * data.size / (1024 * 1024));
        // sizeStr is the size in bytes divided by 1024*1024 with two decimals, so 3,145,728 gives
        // "3.00M". Locale.US keeps the decimal separator a dot.
        viewHolder.mTvSize.setText(ArkValue.gContext.getString(R.string.music_size, sizeStr));

        // Percent uploaded: currValue 1,500,000 of size 3,000,000 gives 50. The long cast keeps
        // currValue*100 from overflowing an int above about 21 MB. A size of 0 leaves the progress
        // at 0 instead of dividing by zero.
        int progress = 0;
        if (data.size > 0) {
            progress = (int) ((long) data.currValue * 100 / data.size);
        }

        viewHolder.mCpvDownloadProgress.setProgress(progress);
        // Uploading hides the button and shows the circular progress. The other handled states
        // show the button: enabled for upload or retry, and disabled once uploaded.
        if (data.status == LocalMusicInfo.Status.WaitUpload) {//未上传
            viewHolder.mCpvDownloadProgress.setVisibility(View.GONE);
            viewHolder.mUploadBtn.setVisibility(View.VISIBLE);
            viewHolder.mUploadBtn.setEnabled(true);
            viewHolder.mUploadBtn.setText(ArkValue.gContext.getString(R.string.music_upload));
        } else if (data.status == LocalMusicInfo.Status.UploadError) { //上传失败
            viewHolder.mCpvDownloadProgress.setVisibility(View.GONE);
            viewHolder.mUploadBtn.setVisibility(View.VISIBLE);
            viewHolder.mUploadBtn.setEnabled(true);
            viewHolder.mUploadBtn.setText(ArkValue.gContext.getString(R.string.voice_chat_retry));
        } else if (data.status == LocalMusicInfo.Status.WaitPlayList) { //已上传未进歌单
            viewHolder.mCpvDownloadProgress.setVisibility(View.GONE);
            viewHolder.mUploadBtn.setVisibility(View.VISIBLE);
            viewHolder.mUploadBtn.setEnabled(false);
            viewHolder.mUploadBtn.setText(ArkValue.gContext.getString(R.string.uploaded));
        } else if (data.status == LocalMusicInfo.Status.Uploading) { //上传中
            viewHolder.mCpvDownloadProgress.setVisibility(View.VISIBLE);
            viewHolder.mUploadBtn.setVisibility(View.GONE);
        }

        // Playlist state is kept in its own field, separate from the upload status, so a row can
        // be uploaded and added independently.
        if (data.playListStatus == LocalMusicInfo.Status.InPlayList) {
            viewHolder.mAddPlayListBtn.setEnabled(false);
            viewHolder.mAddPlayListBtn.setText(ArkValue.gContext.getString(R.string.added_playlist));
        } else {
            viewHolder.mAddPlayListBtn.setEnabled(true);
            viewHolder.mAddPlayListBtn.setText( ArkValue.gContext.getString(R.string.add_playlist));
        }


        // Listeners are rebuilt on every bind, so they capture this bind's data and position.
        viewHolder.mUploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                   listener.onMusicClick(data, position);
                }
            }
        });

        viewHolder.mAddPlayListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//添加歌单
                MusicData musicData = LocalMusicInfo.transformInfo(data);
                // The file is copied as "music.mp3" into the directory that MusicUtil gives for
                // this MusicData before the PlayMusicHolder event is posted.
                MusicFileUtils.copyFile(new File(data.path), new File(MusicUtil.getMusicFile(musicData), "music.mp3"));
                ArkUtils.send(new PlayMusicHolder(musicData));
                data.playListStatus = LocalMusicInfo.Status.InPlayList;
                // The payload asks for a partial rebind of just this row after the playlist state
                // changes.
                notifyItemChanged(position, "noflicker");
                ReportUtils2.reportEventWithValue("Click/Live2/Music/LocalFiles/AddToList",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u97f3\u4e50/\u672c\u5730\u97f3\u4e50/\u6dfb\u52a0\u5230\u6b4c\u5355");
            }
        });

    }

    /**
     * The event's maxValue replaces the item's size, so the next bind works out the percent as
     * currValue over maxValue.
     */
    public void updateProgress(LocalMusicInfo localMusicInfo, int position, int currValue, int maxValue) {
        LocalMusicInfo item = mDataSource.get(position);
        // The hash check skips the update when the row at this position now holds a different
        // file, for example after a rescan.
        if (localMusicInfo.hash.equals(item.hash)) {
            item.status = localMusicInfo.status;
            item.currValue = currValue;
            item.size = maxValue;
            notifyItemChanged(position, "noflicker");
        }
    }

    /**
     * Applies the new status and resets progress to zero.
     */
    public void updateStatus(LocalMusicInfo localMusicInfo, int position) {
        LocalMusicInfo item = mDataSource.get(position);
        if (localMusicInfo.hash.equals(item.hash)) {
            item.status = localMusicInfo.status;
            item.currValue = 0;
            notifyItemChanged(position, "noflicker");
        }
    }

    /**
     * Sets progress to the event's size, which shows 100% when it matches the item's size.
     */
    public void updateUploaded(LocalMusicInfo localMusicInfo, int position) {
        LocalMusicInfo item = mDataSource.get(position);
        if (localMusicInfo.hash.equals(item.hash)) {
            item.status = localMusicInfo.status;
            item.currValue = localMusicInfo.size;
            notifyItemChanged(position, "noflicker");
        }
    }

    /**
     * Looks up the row's views once per holder so bind does not repeat findView calls.
     */
    public static class MusicItemHolder extends SimpleRecyclerViewHolder {
        private TextView mTvMusicName;
        private TextView mTvAuthor;
        private TextView mTvSize;
        private Button mUploadBtn;
        private Button mAddPlayListBtn;
        private CircleProgressBar mCpvDownloadProgress;

        public MusicItemHolder(View itemView) {
            super(itemView);
            mTvMusicName = (TextView) findView(R.id.tv_music_name);
            mTvAuthor = (TextView) findView(R.id.tv_music_author);
            mTvSize = (TextView) findView(R.id.tv_music_size);
            mUploadBtn = (Button) findView(R.id.btn_upload);
            mAddPlayListBtn = (Button) findView(R.id.btn_upload_playlist);
            mCpvDownloadProgress = (CircleProgressBar) findView(R.id.cpv_uploading_progress);
        }
    }
}
