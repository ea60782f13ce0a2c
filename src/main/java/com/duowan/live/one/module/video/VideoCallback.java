/*
 * Groups the result holders for video operations. Each nested class is a plain carrier whose
 * public fields are set in its constructor. Most share a name with a request class in
 * VideoInterface, which pairs each result with its request.
 */
package com.duowan.live.one.module.video;

import com.duowan.HUYA.VideoListItem;
import com.duowan.live.one.module.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频回调类
 * @see VideoInterface
 */
public class VideoCallback {
    public static class GetThermalMap {
        public VideoThermalMapData videoThermalMapData;

        public GetThermalMap(VideoThermalMapData videoThermalMapData) {
            this.videoThermalMapData = videoThermalMapData;
        }
    }

    /**
     * Carries the full list plus four grouped lists. The constructor takes the success flag first
     * and then the lists in field order, so mixing up two list arguments still compiles but swaps
     * their contents.
     */
    public static class GetVideoGamelist {
        public ArrayList<VideoGameInfo> mGames;
        public boolean mIsSuccess;
        public ArrayList<VideoGameInfo> mNetGames;
        public ArrayList<VideoGameInfo> mHotGames;
        public ArrayList<VideoGameInfo> mPhoneGames;
        public ArrayList<VideoGameInfo> mNewGames;

        public GetVideoGamelist(boolean isSuccess, ArrayList<VideoGameInfo> games, ArrayList<VideoGameInfo> netGames, ArrayList<VideoGameInfo> hotGames, ArrayList<VideoGameInfo> phoneGames, ArrayList<VideoGameInfo> newGames) {
            mGames = games;
            mIsSuccess = isSuccess;
            mNetGames = netGames;
            mHotGames = hotGames;
            mPhoneGames = phoneGames;
            mNewGames = newGames;
        }
    }

    /**
     * Reports whether marking is allowed.
     */
    public static class GetLanleViaAuthority {
        public boolean isSuccess;// 是否有权限

        public GetLanleViaAuthority(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class DeleteUploadedSuccess {
        public String vid; // 视频ID

        public DeleteUploadedSuccess(String vid) {
            this.vid = vid;
        }
    }

    public static class EditVideoSuccess {
        public EditVideoSuccess() {
        }
    }

    public static class GetVideoTags {
        public List<String> tags;

        public GetVideoTags(List<String> list) {
            this.tags = list;
        }
    }

    /**
     * Hands the status up to BaseCallback and adds the isFull flag and the list of videos.
     */
    public static class GetUserVideos extends BaseCallback {
        public boolean isFull;
        public ArrayList<VideoData> mVideoDatas;

        public GetUserVideos(BaseCallback.Status status, boolean isFull, ArrayList<VideoData> videoDatas) {
            super(status);
            this.isFull = isFull;
            this.mVideoDatas = videoDatas;
        }
    }

    /**
     * Carries one page of replay items. The constructor takes the list, then the page number, then
     * the has-more flag, which differs from the field order.
     */
    public static class GetPresenterReplayList {
        public List<VideoListItem> mList;
        public boolean mHasMore;
        public int mPageNum;

        public GetPresenterReplayList(List<VideoListItem> list, int pageNum, boolean iHasMore) {
            mList = list;
            mHasMore = iHasMore;
            mPageNum = pageNum;
        }
    }

    /**
     * The one-argument constructor leaves msg null, so readers should expect a null message.
     */
    public static class PublishLanleVia {
        public boolean isSuccess;
        public String msg;

        public PublishLanleVia(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public PublishLanleVia(boolean isSuccess, String msg) {
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }

    public static class MarkLanleVia {
        public boolean isSuccess;

        public MarkLanleVia(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
