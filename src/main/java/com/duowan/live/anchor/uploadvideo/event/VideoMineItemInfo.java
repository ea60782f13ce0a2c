/*
 * Wraps one row of a "my videos" list. A row holds upload info, a server VideoData or, with type
 * 1, a feedback link list. buildVideoData filters server records by status code into rows of the
 * second kind and reformats their upload time on the way. buildFeedbackData supplies four fixed
 * labels for a feedback row, and isContainYFB reports whether any record has status 200.
 */
package com.duowan.live.anchor.uploadvideo.event;

import com.duowan.auk.NoProguard;
import com.duowan.live.anchor.uploadvideo.callback.VideoData;
import com.duowan.live.anchor.uploadvideo.callback.VideoUploadInfo;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import app.util5.TimeUtils;
import app.video2.VideoLinkInfo;

public class VideoMineItemInfo implements NoProguard {
    /**
     * Left at 0 by the first two constructors; only the feedback-list constructor sets it to 1.
     */
    public int											   type;
    public VideoUploadInfo mVideoUploadInfo;
    public VideoData 									   mVideoData;
    public List<VideoLinkInfo> mVideoFeedbackDataList;

    public VideoMineItemInfo(VideoUploadInfo videoUploadInfo){
        mVideoUploadInfo = videoUploadInfo;
    }
    public VideoMineItemInfo(VideoData tmpDate){
        mVideoData = tmpDate;
    }

    public VideoMineItemInfo(List<VideoLinkInfo>  videoFeedbackDataList){
        type = 1;
        mVideoFeedbackDataList = videoFeedbackDataList;
    }

    /**
     * Returns a new list of four entries with only linkDesc set, in this order: comments, likes,
     * play count, shares.
     */
    public static List<VideoLinkInfo> buildFeedbackData(){
        List<VideoLinkInfo> tmp= new ArrayList<>();
        VideoLinkInfo commentInfo = new VideoLinkInfo();
        commentInfo.linkDesc = "评论";
        tmp.add(commentInfo);

        VideoLinkInfo likeInfo = new VideoLinkInfo();
        likeInfo.linkDesc = "点赞";
        tmp.add(likeInfo);

        VideoLinkInfo playInfo = new VideoLinkInfo();
        playInfo.linkDesc = "播放量";
        tmp.add(playInfo);

        VideoLinkInfo shareInfo = new VideoLinkInfo();
        shareInfo.linkDesc = "分享";
        tmp.add(shareInfo);

        return tmp;
    }

    /**
     * Appends to target and never clears it. A null or empty originList adds nothing, and null
     * records are skipped.
     */
    public static void buildVideoData(List<VideoMineItemInfo> target
            ,List<VideoData> originList,int type){
        if(!FP.isCollectionEmpty(originList)){
            for(VideoData tmpDate:originList){
                if(tmpDate==null){
                    continue;
                }
                // Rewrites the caller's record in place. When parsing yields 0, the original
                // string is kept.
                long uploadTime = TimeUtils.parseTime(tmpDate.videoUploadTime);
                if(uploadTime!=0){
                    tmpDate.videoUploadTime = TimeUtils.formatTime(uploadTime);
                }
                // 1001 collects every status except 102, 200, 104 and 100; 102 also collects 100
                if(type == 1001
                        && tmpDate.videoStatusCode != 102
                        && tmpDate.videoStatusCode != 200
                        && tmpDate.videoStatusCode != 104
                        && tmpDate.videoStatusCode != 100){
                    target.add(new VideoMineItemInfo(tmpDate));
                }else{
                    // Example: type 1001 with code 100 fails the first test, is not 102 and does
                    // not equal its code, so it is left out. Type 200 with code 200 reaches the
                    // last branch and is added.
                    if(type == 102
                            && (tmpDate.videoStatusCode == type
                            || tmpDate.videoStatusCode == 100)){
                        target.add(new VideoMineItemInfo(tmpDate));
                    }else if(tmpDate.videoStatusCode == type){
                        target.add(new VideoMineItemInfo(tmpDate));
                    }
                }
            }
        }
    }

    /**
     * originList must not be null, because the for-each would throw. The loop goes on after a
     * match and returns true if any non-null record has status 200; an empty list gives false.
     */
    public static boolean isContainYFB(List<VideoData> originList){
        boolean isContain = false;
        for(VideoData tmpDate:originList){
            if(tmpDate==null){
                continue;
            }
            if(tmpDate.videoStatusCode == 200){
                isContain = true;
            }
        }
        return isContain;
    }
}
