/*
 * Request and response objects for the cover feature. CoverModule takes QueryCoverInfo and
 * UploadCoverImg, and answers each with a QueryCoverInfoRep or UploadCoverImgRsp passed to
 * ArkUtils.call.
 */
package com.duowan.live.one.module.cover;

import android.graphics.Bitmap;

import com.duowan.live.one.module.cover.model.CoverInfo;

public class CoverCallback {

    /**
     * 查询封面信息
     */
    public static class QueryCoverInfo {

    }


    public static class QueryCoverInfoRep {
        /**
         * Non-null only on success; CoverModule passes null whenever isSuccess is false.
         */
        public CoverInfo mCoverInfo;
        public boolean isSuccess;

        public QueryCoverInfoRep(CoverInfo coverInfo, boolean isSuccess) {
            this.mCoverInfo = coverInfo;
            this.isSuccess = isSuccess;
        }

    }


    /**
     * 上传图片Bitmap
     */
    public static class UploadCoverImg {
        public Bitmap bitmap;

        public UploadCoverImg(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

    }

    public static class UploadCoverImgRsp {
        public boolean isSuccess;
        public String msg;
        /**
         * Status parsed from the server reply: 200 means success, and 0 means the request or
         * parsing failed.
         */
        public int status;

        public UploadCoverImgRsp(boolean isSuccess, String msg, int status) {
            this.isSuccess = isSuccess;
            this.msg = msg;
            this.status = status;
        }
    }

}
