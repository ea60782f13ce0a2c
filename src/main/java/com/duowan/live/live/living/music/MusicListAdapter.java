/*
 * Binds MusicData items to list rows built from one layout, showing name, author, size in
 * megabytes, duration and a status button whose icon follows the item's status. Each row's
 * NormalDataViewHolder keeps the bound MusicData and listens for taps on that button. A tap
 * changes the item's status, updates the row at once and sends a download, play, pause or resume
 * event through ArkUtils. Download callbacks on the holder redraw the progress circle and the
 * button. When a size is not positive, a background task can look it up from the url and write it
 * back into the holder's item.
 */
package com.duowan.live.live.living.music;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.live.R;
import com.duowan.live.common.framework.LiveBaseAdapter;
import com.duowan.live.common.widget.CircleProgressView;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicListAdapter extends LiveBaseAdapter<MusicData> {

    public MusicListAdapter(Context context) {
        super(context);
    }

    private static final int NORMAL_DATA = 0;
    /**
     * Bytes per megabyte; sizes are divided by this before formatting, so 3145728 bytes shows as
     * "3.00M".
     */
    private static final int ONE_M = 1024 * 1024;

    @Override
    protected int getLayoutId(int viewType) {
        int layoutID = R.layout.my_music_item_view;
        return layoutID;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }



    @Override
    public int getItemViewType(int position) {
        int type = NORMAL_DATA;
        return type;
    }

    private void doSetSize(NormalDataViewHolder holder) {
        if (holder != null) {
            // Float division keeps the fraction: 1572864 bytes gives 1.5 and shows as "1.50M".
            // Locale.US forces a dot as the decimal separator.
            String size = String.format(Locale.US, "%.2fM", 1.0f * holder.mMusicData.size / ONE_M);
            holder.mTvMusicSize.setText(size);
        }
    }

    /**
     * Formats the size at once when it is known (positive). Otherwise it starts a GetFileSizeTask
     * on the shared thread pool with the item's url; the task fills in the size and formats it
     * when done.
     */
    private void setSize(NormalDataViewHolder holder) {

        if (holder != null) {
            if (holder.mMusicData.size > 0) {
                doSetSize(holder);
            } else {
                GetFileSizeTask getFileSizeTask = new GetFileSizeTask(holder);
                getFileSizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, holder.mMusicData.url);
            }
        }
    }
    private String durtionStr(int durtion){
        return TimeUtils.shortParseTime(durtion);
    }

    /**
     * Picks the status button icon: download for WaitDownload, play for WaitPlay and Paused, pause
     * for Playing. Any other status, such as Downloading, gives 0, so no image is shown.
     */
    private int statusResId(MusicData musicData){
        int resId = R.drawable.music_status_play_btn;
        switch (musicData.status){
            case WaitDownload:
                resId = R.drawable.music_status_download_btn;
                break;
            case WaitPlay:
            case Paused:
                resId = R.drawable.music_status_play_btn;
                break;
            case Playing:
                resId = R.drawable.music_status_pause_btn;
                break;
            default:
                resId = 0;//does NOT display
                break;
        }
        return  resId;
    }

    /**
     * Rebinds a row view that is already on screen. It does nothing for null arguments or when the
     * view's tag is not a ViewHolder.
     */
    public void setData(View v, MusicData musicData) {
        if (v == null || musicData == null ) {
            return;
        }

        Object tagObject = v.getTag();
        if (tagObject == null || !(tagObject instanceof ViewHolder)) {
            return;
        }

        ViewHolder holder = (ViewHolder) v.getTag();
        setData(holder, musicData);
    }

    /**
     * The holder is cast without a check, so it must be a NormalDataViewHolder as made by
     * getViewHolder. Storing musicData in the holder first lets the click handler act on the item
     * this row now shows.
     */
    public void setData(ViewHolder holder, MusicData musicData){
        NormalDataViewHolder normalDataViewHolder = (NormalDataViewHolder) holder;
        normalDataViewHolder.mMusicData = musicData;

        // The stored name is URL-encoded and is decoded for display.
        normalDataViewHolder.mTvMusicName.setText(URLDecoder.decode(musicData.musicName));

        normalDataViewHolder.mIvAccompanimentLogo.setVisibility(musicData.isAccompaniment ? View.VISIBLE : View.GONE);
        normalDataViewHolder.mIvPlayingLogo.setVisibility(musicData.status== MusicData.Status.Playing ? View.VISIBLE : View.GONE);
        normalDataViewHolder.mTvAuthorName.setText(musicData.authorName);

        // Size is formatted here without the background lookup, so a size of 0 shows "0.00M".
        String size = String.format(Locale.US, "%.2fM", 1.0f * musicData.size / ONE_M);
        normalDataViewHolder.mTvMusicSize.setText(size);
        // A non-positive duration hides the duration text.
        normalDataViewHolder.mTvDurtion.setVisibility(musicData.durtion > 0 ? View.VISIBLE : View.GONE);
        normalDataViewHolder.mTvDurtion.setText(durtionStr(musicData.durtion));
        // While downloading, the status button and the progress circle swap places, so exactly one
        // of them is visible.
        normalDataViewHolder.mIvStatusAction.setVisibility(musicData.status == MusicData.Status.Downloading ? View.GONE : View.VISIBLE);
        normalDataViewHolder.mIvStatusAction.setImageResource(statusResId(musicData));
        normalDataViewHolder.mCpvDownloadProgress.setVisibility(musicData.status == MusicData.Status.Downloading ?  View.VISIBLE : View.GONE);

    }


    @Override
    protected void bindView(ViewHolder holder, MusicData musicData, int position, int viewType) {
        setData(holder,musicData);
    }

    @Override
    protected ViewHolder getViewHolder(View convertView, int viewType) {
        // Looks up every row view once and keeps it in the holder. The holder itself listens for
        // taps on the status button.
        NormalDataViewHolder holder = new NormalDataViewHolder();
        holder.mTvMusicName = (TextView) convertView.findViewById(R.id.tv_music_name);
        holder.mIvAccompanimentLogo = (ImageView) convertView.findViewById(R.id.iv_accompaniment_logo);
        holder.mIvPlayingLogo = (ImageView) convertView.findViewById(R.id.iv_playing_logo);
        holder.mTvAuthorName = (TextView) convertView.findViewById(R.id.tv_author_name);
        holder.mTvMusicSize = (TextView) convertView.findViewById(R.id.tv_music_size);
        holder.mTvDurtion = (TextView) convertView.findViewById(R.id.tv_durtion);
        holder.mIvStatusAction = (ImageView) convertView.findViewById(R.id.iv_status_action);
        holder.mIvStatusAction.setOnClickListener(holder);
        holder.mCpvDownloadProgress = (CircleProgressView) convertView.findViewById(R.id.cpv_downloading_progress);

        return holder;
    }

    public void destroy() {

    }

    public class NormalDataViewHolder extends LiveBaseAdapter.ViewHolder implements View.OnClickListener {
        private TextView mTvMusicName;
        private ImageView mIvAccompanimentLogo;//伴奏
        private ImageView mIvPlayingLogo;//播放
        private TextView mTvAuthorName;
        private TextView mTvMusicSize;
        private TextView mTvDurtion;


        private ImageView mIvStatusAction;//控制类型：本地不存在时显示让其下载，可以显示下载失败或者下载成功后的播放或暂停状态,也用来显示显示播放或者暂停状态
        private CircleProgressView mCpvDownloadProgress;

        /**
         * The item this row currently shows, set on every bind; onStatusAction reads and changes
         * its status.
         */
        public MusicData mMusicData = null;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_status_action:
                    onStatusAction();
                    break;
            }
        }

        /**
         * Moves the item one step through its states and updates the row directly, so the UI
         * changes without waiting for a rebind. Other statuses, such as Downloading, match no case
         * and are ignored.
         */
        private void onStatusAction() {
                switch(mMusicData.status){
                    case WaitDownload:
                        //download
                        mIvStatusAction.setVisibility(View.GONE);
                        mCpvDownloadProgress.setVisibility(View.VISIBLE);
                        mCpvDownloadProgress.setPercent(0);
                        // Status becomes Downloading before the event is sent, so a later rebind
                        // of this row shows the progress circle instead of the button.
                        mMusicData.status= MusicData.Status.Downloading;
                        ArkUtils.send(new MusicEvent.DownloadMusic(mMusicData));
                        Report.event("Click/Music/HotMusic/Download", "点击/音乐/热门推荐/下载");
                        break;

                    // Plays only when a local file path exists, sending the item as a one-item
                    // playlist; otherwise a toast says the file is missing. The report event fires
                    // in both outcomes.
                    case WaitPlay:
                        //playing
                        if (!TextUtils.isEmpty(MusicUtil.getMusicFilePath(mMusicData))) {
                            List<MusicData> playlist = new ArrayList<MusicData>();
                            playlist.add(mMusicData);
                            ArkUtils.send(new MusicEvent.PlayMusic(playlist));
                        }else {
                            ArkToast.show(R.string.music_file_not_exist);
                        }
                        Report.event("Click/Music/HotMusic/Play", "点击/音乐/热门推荐/播放");
                        break;
                    // Pause and resume flip the status, the icon and the playing logo locally,
                    // then tell the player through an event.
                    case Playing:
                        //pause
                        mMusicData.status = MusicData.Status.Paused;
                        mIvStatusAction.setImageResource(R.drawable.music_status_play_btn);
                        mIvPlayingLogo.setVisibility(View.GONE);
                        ArkUtils.send(new MusicEvent.PauseMusic(mMusicData));
                        break;
                    case Paused:
                        //resumePlay
                        mMusicData.status = MusicData.Status.Playing;
                        mIvStatusAction.setImageResource(R.drawable.music_status_pause_btn);
                        mIvPlayingLogo.setVisibility(View.VISIBLE);
                        ArkUtils.send(new MusicEvent.ResumeMusic(mMusicData));
                        break;
                }
        }

        /**
         * These callbacks only update views; the item's status is left unchanged here.
         */
        public void onDownloadSuccess(){
            mCpvDownloadProgress.setVisibility(View.GONE);
            mIvStatusAction.setVisibility(View.VISIBLE);
            mIvStatusAction.setImageResource(R.drawable.music_status_play_btn);
        }

        public void onDownloadFailed(){
            mCpvDownloadProgress.setVisibility(View.GONE);
            mIvStatusAction.setVisibility(View.VISIBLE);
            mIvStatusAction.setImageResource(R.drawable.music_status_download_btn);
        }

        public void onDownloadProgress(int sofar,int total){
            mIvStatusAction.setVisibility(View.GONE);
            mCpvDownloadProgress.setVisibility(View.VISIBLE);
            // The multiply uses a long so large byte counts cannot overflow int. For sofar
            // 30000000 and total 40000000, the product 3000000000 fits and gives 75. A total of 0
            // or less shows 0%.
            int percent=total>0?(int)(sofar*100L/total):0;
            mCpvDownloadProgress.setPercent(percent);
        }
    }

    /**
     * Looks up a file size off the main thread and hands the result to the row holder on the main
     * thread.
     */
    private class GetFileSizeTask extends AsyncTask<String, Void, Integer> {
        /**
         * A weak reference, so a pending task does not keep a discarded row holder alive; if the
         * holder is gone, the result is dropped.
         */
        private WeakReference<NormalDataViewHolder> viewHolder = null;

        GetFileSizeTask(NormalDataViewHolder holder) {
            viewHolder = new WeakReference<NormalDataViewHolder>(holder);
        }

        @Override
        protected Integer doInBackground(String... filePath) {
            // Stays null when no path was passed.
            Integer fileSizeInBytes = null;
            if (filePath != null && filePath.length > 0) {
                fileSizeInBytes = MusicUtil.getFileSize(filePath[0]);
            }
            return fileSizeInBytes;
        }

        @Override
        protected void onPostExecute(Integer fileSizeInBytes) {
            super.onPostExecute(fileSizeInBytes);
            if (viewHolder != null && viewHolder.get() != null) {
                // Stores the size in the holder's current item so later binds need no lookup, then
                // shows it in megabytes.
                viewHolder.get().mMusicData.size = fileSizeInBytes;
                doSetSize(viewHolder.get());
            }
        }

    }
}
