/*
 * Builds one output video from a ResultEntity in three steps run in order on the calling thread:
 * each clip whose speed is not 1 is re-timed into a new file, the resulting files are joined into
 * one MP4, and an optional music track is mixed in. A failing step falls back to the previous file
 * rather than aborting, and the listener, if set, gets the final path through onSuccess.
 */
package com.dallevex.svkit.c.merge;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.dallevex.svkit.basic.base.IProcessListener;
import com.dallevex.svkit.basic.entity.MusicEffectEntity;
import com.dallevex.svkit.basic.entity.ResultEntity;
import com.dallevex.svkit.basic.entity.VideoEntity;
import com.dallevex.svkit.basic.utils.Mp4ParseUtil;
import com.dallevex.svkit.basic.utils.OutFileGenerator;
import com.dallevex.svkit.videoprocessor.VideoProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MergeProcessTask implements Runnable {

    public final ResultEntity entity;
    public final Context context;
    /**
     * Chooses how clips are re-timed: 1 uses speedVideoNoDecode, any other value uses
     * changeVideoSpeed.
     */
    public final int mode;
    public final IProcessListener listener;

    public MergeProcessTask(ResultEntity entity,
                            Context context,
                            int mode,
                            IProcessListener listener) {
        this.entity = entity;
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Holds one path per clip in input order, either the re-timed file or the clip's own file,
        // and the join keeps that order.
        ArrayList<String> originFiles = new ArrayList<>();
        List<VideoEntity> videoEntities = entity.getVideoEntities();
        MusicEffectEntity musicEntity = entity.getMusicEntity();

        //视频变速
        for (VideoEntity videoEntity : videoEntities) {
            // A null speed or a speed of exactly 1 keeps the clip as it is.
            if (videoEntity.getSpeed() != null && videoEntity.getSpeed().speed != 1f) {
                String speedPath = OutFileGenerator.generateSpeedFile(context,
                        videoEntity.getFilePath(),
                        videoEntity.getSpeed().speed);
                try {
                    if (mode == 1) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(videoEntity.getFilePath());
                            // The duration metadata is in milliseconds and is multiplied by 1000
                            // for the call, so a clip of 12000 ms gives 12000000 as the end value.
                            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            VideoProcessor.speedVideoNoDecode(
                                    context,
                                    videoEntity.getFilePath(),
                                    speedPath,
                                    0,
                                    duration * 1000,
                                    videoEntity.getSpeed().speed, null);
                        } finally {
                            // Released in finally so the retriever is freed even when parsing or
                            // re-timing throws.
                            mmr.release();
                        }
                    } else {
                        VideoProcessor.changeVideoSpeed(context,
                                videoEntity.getFilePath(),
                                speedPath,
                                videoEntity.getSpeed().speed);
                    }
                    originFiles.add(speedPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the untouched source clip takes its slot, so the list stays
                    // as long as the input.
                    originFiles.add(videoEntity.getFilePath());
                }
            } else {
                originFiles.add(videoEntity.getFilePath());
            }
        }

        // With no clips this stays null; with one clip it is that file and no join file is
        // created.
        String mergePath = null;

        //视频拼接
        if (originFiles.size() > 1) { //需要拼接
            mergePath = OutFileGenerator.generateMergeFile(context, originFiles);
            Mp4ParseUtil.appendMp4List(originFiles, mergePath);
        } else if (originFiles.size() == 1) { //不需要拼接直接使用第一个
            mergePath = originFiles.get(0);
        }

        //音乐添加
        if (musicEntity != null) {
            String musicPath = OutFileGenerator.generateMusicFile(context, mergePath);
            try {
                // The volume is scaled by 100 and truncated to an int, so 0.75 becomes 75.
                VideoProcessor.mixAudioTrack(
                        context,
                        mergePath,
                        musicEntity.getFilePath(),
                        musicPath, null, null,
                        musicEntity.getSelectedStartMs(),
                        0,
                        (int) (musicEntity.getVolume() * 100), 1.0f, 1.0f);
                // Only a mix that ends without IOException switches the result to the mixed file;
                // otherwise the joined video is reported.
                mergePath = musicPath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onSuccess(mergePath);
        }

    }
}
