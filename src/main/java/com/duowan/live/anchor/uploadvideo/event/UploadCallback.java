package com.duowan.live.anchor.uploadvideo.event;

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

/**
 * Events of the video upload service.
 */
public class UploadCallback {

    /**
     * Sent when an upload step answers: which step, the task and the server's codes and message.
     */
    public static class UploadStateFailure {

        public enum Type {
            UPLOAD_CHUNK_FAILUER,
            UPLOAD_EDIT_FAILUER,
            UPLOAD_INIT_FAILUER,
            TAB_INIT_FAILUER
        }

        public final Type mType;
        public final VideoUploadInfo mVideoUploadInfo;
        public final int mBizCode;
        public final int mMsgCode;
        public final String mMessage;

        public UploadStateFailure(Type type, VideoUploadInfo videoUploadInfo, int bizCode, int msgCode,
                                  String message) {
            mType = type;
            mVideoUploadInfo = videoUploadInfo;
            mBizCode = bizCode;
            mMsgCode = msgCode;
            mMessage = message;
        }
    }
}
