package com.dallevex.anchor.themesdk.api;

/**
 * 人脸检测接口
 */

public interface IFaceDetect {

    String TAG = "IFaceDetect";

    /**
     * 检测人脸
     * @param data 图像数据
     * @param width 图像宽度
     * @param height 图像高度
     * @param listener 结果
     */
    void detect(byte[] data, int width, int height, IFaceDetect.Listener listener);


    /**
     * 人脸检测结果类
     */
    class FaceResult {
        /**
         * All three flags are set only through the constructor; no other defaults apply.
         */
        public  boolean hasFace;//画面中有人脸
        public boolean isComplete;//人脸边界完全在画面中
        public boolean isOriOk;//人脸角度可用

        public FaceResult( boolean hasFace, boolean isComplete, boolean isOriOk) {
            this.hasFace = hasFace;
            this.isComplete = isComplete;
            this.isOriOk = isOriOk;
        }
    }

    /**
     * 人脸检测监听接口
     */
    interface Listener {
        /**
         * Receives one FaceResult per detect call that reports a result.
         */
        void onResult(IFaceDetect.FaceResult faceResult);
    }
}
