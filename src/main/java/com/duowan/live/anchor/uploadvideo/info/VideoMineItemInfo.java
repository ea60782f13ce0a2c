/*
 * Builds rows for a list of the user's videos. Each row wraps a VideoData, a VideoUploadInfo or a
 * list of feedback links, with type 1 marking feedback rows and 0 for the others.
 * buildFeedbackData supplies four labelled links, and isContainYFB checks for a published video.
 * buildVideoData filters source videos by a status code into the destination list, reformatting
 * upload times along the way.
 */
package com.duowan.live.anchor.uploadvideo.info;

import com.duowan.auk.NoProguard;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import app.video2.VideoLinkInfo;

import app.util5.TimeUtils;

public class VideoMineItemInfo implements NoProguard {

    public int posotion;

    public int type;

    // 视频条目
    public VideoData mVideoData;
    public VideoUploadInfo mVideoUploadInfo;

    // 反馈条目
    public List<VideoLinkInfo> mVideoFeedbackDataList;

    public VideoMineItemInfo(VideoData mVideoData) {
        this.mVideoData = mVideoData;
    }

    public VideoMineItemInfo(VideoUploadInfo videoUploadInfo) {
        this.mVideoUploadInfo = videoUploadInfo;
    }

    public VideoMineItemInfo(List<VideoLinkInfo> feedback) {
        type = 1; // 反馈条目
        this.mVideoFeedbackDataList = feedback;
    }

    public static List<VideoLinkInfo> buildFeedbackData() {
        List<VideoLinkInfo> feedback = new ArrayList<>();

        VideoLinkInfo linkInfo1 = new VideoLinkInfo();
        linkInfo1.linkDesc = "评论";
        feedback.add(linkInfo1);

        VideoLinkInfo linkInfo2 = new VideoLinkInfo();
        linkInfo2.linkDesc = "点赞";
        feedback.add(linkInfo2);

        VideoLinkInfo linkInfo3 = new VideoLinkInfo();
        linkInfo3.linkDesc = "播放量";
        feedback.add(linkInfo3);

        VideoLinkInfo linkInfo4 = new VideoLinkInfo();
        linkInfo4.linkDesc = "分享";
        feedback.add(linkInfo4);
        return feedback;
    }

    /**
     * 判断是否包含已发布的视频
     */
    public static boolean isContainYFB(List<VideoData> source) {
        boolean containYFB = false;
        for (VideoData temp : source) {
            if (temp == null) {
                continue;
            }
            // Scans the whole list even after a match and skips null entries, so an empty list
            // gives false.
            if(temp.videoStatusCode == VideoData.VIDEO_YFB)
                containYFB = true;
        }
        return containYFB;
    }

    /**
     * Appends matching videos to destinations without clearing it first, so calling it once per
     * status code builds grouped sections in one list.
     */
    public static void buildVideoData(List<VideoMineItemInfo> destinations,
                                      List<VideoData> source, int videoStatusCode) {
        // 根据状态分类 已发布 审核中 审核失败
        if (!FP.isCollectionEmpty(source)) {

            for (VideoData temp : source) {
                if (temp == null) {
                    continue;
                }

                // 时间格式化
                long timestap = TimeUtils.parseTime(temp.videoUploadTime);
                // The upload time is rewritten in place on every non-null source item, including
                // items the status filter below skips; when parsing yields 0, the original string
                // is kept.
                if (timestap != 0) {
                    temp.videoUploadTime = TimeUtils.formatTime(timestap);
                }

                // VIDEO_OTHER collects every code outside 100, 102, 104 and 200; for example, a
                // video with code 300 lands here.
                if (videoStatusCode == VideoData.VIDEO_OTHER) { // 其他状态
                    if (temp.videoStatusCode != VideoData.VIDEO_SH
                            && temp.videoStatusCode != VideoData.VIDEO_YFB
                            && temp.videoStatusCode != VideoData.VIDEO_DDPD
                            && temp.videoStatusCode != VideoData.VIDEO_PROCESS) {
                        VideoMineItemInfo videoInfo = new VideoMineItemInfo(temp);
                        destinations.add(videoInfo);
                    }

                } else if (videoStatusCode == VideoData.VIDEO_SH) { // 审核失败
                    // The review-failed group also takes in-review videos, so codes 100 and 102
                    // both appear under a request for 102.
                    if (temp.videoStatusCode == videoStatusCode || temp.videoStatusCode == VideoData.VIDEO_PROCESS) {
                        VideoMineItemInfo videoInfo = new VideoMineItemInfo(temp);
                        destinations.add(videoInfo);
                    }
                } else { // 发布失败 已发布
                    // Any other requested code, such as 104 or 200, matches only itself, and
                    // requesting 100 directly matches only code 100.
                    if (temp.videoStatusCode == videoStatusCode) {
                        VideoMineItemInfo videoInfo = new VideoMineItemInfo(temp);
                        destinations.add(videoInfo);
                    }
                }

            }
        }
    }
}
