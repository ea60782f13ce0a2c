/*
 * Binds MusicInfo items to rows showing cover, title, an optional tab name, duration and one of
 * three states: not downloaded (download icon), downloading (spinner) or downloaded (use button).
 * bindItem derives the state from the local asset or from a loader held by DownloadLoaderManager,
 * and attaches a listener so later progress repaints the row. Loader callbacks compare the
 * holder's boundItem with the item they were made for, which leaves rows that were recycled
 * unchanged. A row tap marks that item as the only playing one or stops it, and the use button
 * passes the item to OnMusicItemListener.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.download4.VideoAssetDownloader;
import app.download4.VideoAssetUtil;
import app.music2.MusicInfos;
import app.util5.VeReportUtil;
import app.video.VideoDataManager;
import app.video.util.TimeFormatUtil;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.widget.AnimatableView;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.List;

import image.ImageLoader;

import ui.ColoredDrawable;
import ui.SpinnerDrawable;

import androidx.core.content.ContextCompat;

public class MusicListAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, MusicInfo> {

    public OnMusicItemListener mItemListener;
    /**
     * When true, rows show the item's search tab name if it has one; the no-argument constructor
     * leaves it false.
     */
    public boolean mShowName;

    public MusicListAdapter(boolean showName){
        mShowName = showName;
    }

    public MusicListAdapter(){
        mShowName = false;
    }

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new MusicViewHolder(
                inflater.inflate(R.layout.item_video_music, parent, false));
    }

    /**
     * Clears the play and prepare flags on every non-null item and redraws all rows; does nothing
     * when no data is set.
     */
    public void clearSelection() {
        if (data == null)
            return;
        for (MusicInfo songsInfo : data) {
            if (songsInfo == null)
                continue;
            songsInfo.setPlay(false);
            songsInfo.setPrepare(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position, final MusicInfo item) {
        MusicViewHolder baseHolder = (MusicViewHolder)holder;
        // boundItem is set before the null check so that loader callbacks made for an earlier item
        // no longer match this recycled holder, even when the new item is null.
        baseHolder.boundItem = item;
        if (item == null) {
            return;
        }

        // A new white spinner drawable is created on each bind for the loading view.
        ColoredDrawable spinnerDrawable = new SpinnerDrawable();
        spinnerDrawable.setColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white));
        ImageLoader.load(MusicViewHolder.getCoverView(baseHolder), item.getImagePath(), R.drawable.ve_music_default);
        MusicViewHolder.getTitleView(baseHolder).setText(item.getTitle());
        MusicViewHolder.getLoadingView(baseHolder).setImageDrawable(spinnerDrawable);

        if (mShowName) {
            if (!StringUtils2.isEmpty(item.getSearchTabName())) {
                MusicViewHolder.getFirstNameView(baseHolder).setText(item.getSearchTabName());
                MusicViewHolder.getFirstNameView(baseHolder).setVisibility(View.VISIBLE);
            } else {
                MusicViewHolder.getFirstNameView(baseHolder).setVisibility(View.GONE);
            }
        } else {
            MusicViewHolder.getFirstNameView(baseHolder).setVisibility(View.GONE);
        }

        // The same VideoModel is used for the ready check, the loader lookup and the click
        // handlers of this row.
        final VideoModel videoModel = VideoDataManager.fromMusicInfo(item);

        if (VideoAssetUtil.isAssetReady(videoModel)) {
            updateStateViews(2, baseHolder);
            // File path and duration are filled in only when the path is empty or the duration is
            // 0. trimOut is set to the full duration, so later binds skip probing the file.
            if (TextUtils.isEmpty(item.getFilePath()) || item.getDuration() == 0) {
                String localPath = VideoAssetUtil.findValidVideoFile(videoModel);
                item.setFilePath(localPath);
                item.setDuration(MusicInfos.getDuration(localPath));
                item.setTrimOut(item.getDuration());
            }
            MusicViewHolder.getDurationView(baseHolder).setText(TimeFormatUtil.formatPlaybackTime(item.getDuration()));
        } else {
            MusicViewHolder.getDurationView(baseHolder).setText(ArkValue.gContext.getString(R.string.ve_not_download));

            // Without a ready asset, the loader is looked up by the asset's URL directory key; a
            // missing loader means no download is known, so the download icon shows.
            final String key = VideoAssetUtil.getFileUrlDir(videoModel);
            AbstractLoader taskLoader = DownloadLoaderManager.getInstance().getLoader(key);
            if (taskLoader == null) {
                updateStateViews(0, baseHolder);
            } else {
                // 3: 下载中, 8: 下载完成
                int state = taskLoader.getTaskEntity().getTaskStatus();
                if( state == 3) {
                    updateStateViews(1, baseHolder);
                } else if(state == 8){
                    updateStateViews(2, baseHolder);
                    // A finished task fills a missing path and duration the same way as a ready
                    // asset.
                    if (TextUtils.isEmpty(item.getFilePath()) || item.getDuration() == 0) {
                        String localPath = VideoAssetUtil.findValidVideoFile(videoModel);
                        item.setFilePath(localPath);
                        item.setDuration(MusicInfos.getDuration(localPath));
                        item.setTrimOut(item.getDuration());
                    }
                    MusicViewHolder.getDurationView(baseHolder).setText(TimeFormatUtil.formatPlaybackTime(item.getDuration()));
                } else {
                    updateStateViews(0, baseHolder);
                }
                // The listener is attached for every loader state, so this holder and item receive
                // the next start, progress, cancel or finish callback.
                attachLoaderListener(videoModel, taskLoader, item, baseHolder);
            }
        }

        // The playing row shows a pause icon and every other row a play icon.
        if (item.isPlay()) {
            MusicViewHolder.getPlayView(baseHolder).setImageResource(R.drawable.ve_video_pause);
        } else {
            MusicViewHolder.getPlayView(baseHolder).setImageResource(R.drawable.ve_video_play);
        }

        MusicViewHolder.getDownloadView(baseHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap only shows a toast. An existing loader for the file
                // path is reused and rebound to this row; otherwise a new downloader is created,
                // bound and then added to the manager.
                if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
                    ToastHelper.showResToastShort(R.string.ve_no_network);
                    return;
                }
                VeReportUtil.reportMusicClick(item.getTitle());
                AbstractLoader taskLoader = DownloadLoaderManager.getInstance().getLoader(videoModel.filePath);
                if (taskLoader == null) {
                    taskLoader = new VideoAssetDownloader(videoModel);
                    bindLoader(videoModel, taskLoader, item, baseHolder);
                    DownloadLoaderManager.getInstance().addLoader(taskLoader);
                } else {
                    bindLoader(videoModel, taskLoader, item, baseHolder);
                }
            }
        });
        baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VideoAssetUtil.isAssetReady(videoModel)) {
                    // 音乐尚未下载完成
                    return;
                }

                // The listener hears about the selection before the play flags change.
                if (getItemListener(MusicListAdapter.this) != null) {
                    getItemListener(MusicListAdapter.this).onItemSelected(item);
                }

                // Tapping the playing row stops it, and tapping any other row marks it playing and
                // clears all others. For example, with row 0 playing and row 2 tapped, row 2
                // becomes true and rows 0 and 1 false, then notifyDataSetChanged redraws every
                // icon.
                if (item.isPlay()) {
                    item.setPlay(false);
                } else {
                    for (int i = 0; i < getSongs(MusicListAdapter.this).size(); i++) {
                        if (i == position) {
                            MusicInfo songsInfo = getItems(MusicListAdapter.this).get(i);
                            songsInfo.setPlay(true);
                        } else {
                            getSongList(MusicListAdapter.this).get(i).setPlay(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        MusicViewHolder.getUseButton(baseHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The use tap reports the title and passes the bound position and item only when a
                // listener is set.
                if (getItemListener(MusicListAdapter.this) != null) {
                    //歌曲使用
                    VeReportUtil.reportMusicClick(item.getTitle());
                    getItemListener(MusicListAdapter.this).onItemUse(position, item);
                }
            }
        });

    }

    /**
     * Binds the loader's callbacks to the given row and item.
     */
    public static void bindLoader(VideoModel videoModel, AbstractLoader taskLoader, MusicInfo item, MusicViewHolder baseHolder) {
        attachLoaderListener(videoModel, taskLoader, item, baseHolder);
    }

    /**
     * Each callback first checks that the loader belongs to this videoModel and that the holder
     * still shows musicInfo. Cancel shows the download icon, start and progress show the spinner,
     * and finish fills filePath, duration and trimOut and shows the use button.
     */
    public static void attachLoaderListener(final VideoModel videoModel, final AbstractLoader taskLoader, final MusicInfo musicInfo, final MusicViewHolder holder) {
        taskLoader.setLoaderListener(new AbstractLoader.LoaderListener() {

            @Override
            public void onQueue(AbstractLoader abstractLoader) {

            }

            @Override
            public void onStart(AbstractLoader abstractLoader) {
                if (matchesLoader(videoModel, taskLoader) && holder != null && holder.boundItem == musicInfo) {
                    updateState(1, holder);
                }
            }

            @Override
            public void onProgressUpdate(float percent) {
                if (matchesLoader(videoModel, taskLoader) && holder.boundItem == musicInfo) {
                    // Progress of 95 or more leaves the row unchanged; lower values show the
                    // spinner.
                    if (percent >= 95) {
                        return;
                    }

                    updateState(1, holder);
                }
            }

            @Override
            public void onCancel(AbstractLoader abstractLoader) {
                if (matchesLoader(videoModel, taskLoader) && holder != null && holder.boundItem == musicInfo) {
                    updateState(0, holder);
                }
            }

            @Override
            public void onFinish(AbstractLoader abstractLoader) {
                if (matchesLoader(videoModel, taskLoader) && holder != null && holder.boundItem == musicInfo) {
                    updateState(2, holder);
                    String localPath = VideoAssetUtil.findValidVideoFile(videoModel);
                    musicInfo.setFilePath(localPath);
                    long duration = MusicInfos.getDuration(localPath);
                    musicInfo.setDuration(duration);
                    musicInfo.setTrimOut(musicInfo.getDuration());
                    MusicViewHolder.getDurationView(holder).setText(TimeFormatUtil.formatPlaybackTime(musicInfo.getDuration()));
                }
            }
        });
    }

    /**
     * A loader belongs to the model when its key equals the model's file path.
     */
    public static boolean matchesLoader(VideoModel videoModel, AbstractLoader taskLoader) {
        return isLoaderFor(videoModel, taskLoader);
    }

    private static boolean isLoaderFor(VideoModel videoModel, AbstractLoader taskLoader) {
        return videoModel.filePath.equals(taskLoader.getKey());
    }

    /**
     * Same as updateStateViews; called from the loader callbacks.
     */
    public static void updateState(int assetType, MusicViewHolder holder) {
        updateStateViews(assetType, holder);
    }

    // 0: 未下载, 1: 下载中, 2: 已下载
    public static void updateStateViews(int assetType, MusicViewHolder holder) {
        // Each state shows exactly one of the download icon, spinner and use button; any other
        // value leaves the views unchanged.
        if (assetType == 0) {
            MusicViewHolder.getDownloadView(holder).setVisibility(View.VISIBLE);
            MusicViewHolder.getUseButton(holder).setVisibility(View.GONE);
            MusicViewHolder.getLoadingView(holder).setVisibility(View.GONE);
        } else if (assetType == 1) {
            MusicViewHolder.getLoadingView(holder).setVisibility(View.VISIBLE);
            MusicViewHolder.getDownloadView(holder).setVisibility(View.GONE);
            MusicViewHolder.getUseButton(holder).setVisibility(View.GONE);
        } else if (assetType == 2) {
            MusicViewHolder.getLoadingView(holder).setVisibility(View.GONE);
            MusicViewHolder.getDownloadView(holder).setVisibility(View.GONE);
            MusicViewHolder.getUseButton(holder).setVisibility(View.VISIBLE);
        }
    }

    public void setItemListener(OnMusicItemListener listener) {
        mItemListener = listener;
    }

    public static OnMusicItemListener getItemListener(MusicListAdapter adapter) {
        return adapter.mItemListener;
    }

    /**
     * getSongs, getItems and getSongList all return the same backing data list, which the row
     * click handler indexes by position.
     */
    public static List<MusicInfo> getSongs(MusicListAdapter adapter) {
        return adapter.data;
    }

    public static List<MusicInfo> getItems(MusicListAdapter adapter) {
        return adapter.data;
    }

    public static List<MusicInfo> getSongList(MusicListAdapter adapter) {
        return adapter.data;
    }

    /**
     * Holds the row views plus boundItem, the MusicInfo currently bound, which loader callbacks
     * compare against so that callbacks for recycled rows are skipped.
     */
    public static class MusicViewHolder extends BaseViewHolder {
        public TextView durationView;
        public Button useButton;
        public ImageView coverView;
        public ImageView imageView;
        public ImageView downloadView;
        public AnimatableView loadingView;
        public TextView titleView, firstNameView;
        public MusicInfo boundItem;

        public MusicViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) findView(R.id.music_play_img);
            titleView = (TextView) findView(R.id.music_song_tv);
            durationView = (TextView) findView(R.id.music_time_tv);
            useButton = (Button) findView(R.id.music_use_btn);
            imageView = (ImageView) findView(R.id.music_img);
            downloadView = (ImageView) findView(R.id.music_download_img);
            loadingView = (AnimatableView) findView(R.id.loading_img);
            firstNameView = (TextView) findView(R.id.tv_first_name);
        }

        /**
         * The play and pause icons go to coverView (music_play_img), while getCoverView returns
         * imageView (music_img), which receives the cover image.
         */
        public static ImageView getPlayView(MusicViewHolder holder) {
            return holder.coverView;
        }

        public static ImageView getDownloadView(MusicViewHolder holder) {
            return holder.downloadView;
        }

        public static ImageView getCoverView(MusicViewHolder holder) {
            return holder.imageView;
        }

        public static TextView getTitleView(MusicViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getDurationView(MusicViewHolder holder) {
            return holder.durationView;
        }

        public static AnimatableView getLoadingView(MusicViewHolder holder) {
            return holder.loadingView;
        }

        public static Button getUseButton(MusicViewHolder holder) {
            return holder.useButton;
        }

        public static TextView getFirstNameView(MusicViewHolder holder) {
            return holder.firstNameView;
        }
    }

    /**
     * onItemSelected fires when a downloaded row is tapped, before its play flag changes;
     * onItemUse fires on the use button with the position the row was bound at.
     */
    public interface OnMusicItemListener {
        void onItemSelected(MusicInfo musicInfo);

        void onItemUse(int index, MusicInfo musicInfo);
    }


}
