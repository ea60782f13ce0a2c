package com.dallevex.hyrender;

/**
 * Decoder error codes sent to OnErrorListener. Most HEVC codes are a plain code plus 100, e.g.
 * SOFT_DECODE_ERROR 5 and SOFT_HEVC_DECODE_ERROR 105.
 */
public enum HYRDefine$LivePlayerError {
        HARD_DECODE_ERROR(0),                   //硬解码失败
        HARD_DECODE_CLOSE(1),                   //硬解码关闭
        HARD_DECODE_RELEASE(2),                 //硬解码被释放
        HARD_DECODE_NOSUPPORT(3),               //硬解码不支持该编码
        SOFT_DECODE_NOSUPPORT(4),               //软解码不支持该编码
        SOFT_DECODE_ERROR(5),                   //软解码失败
        HARD_DECODE_THREAD_HANG(6),             //硬解码线程循环

        HARD_HEVC_DECODE_ERROR(100),                   //硬解码失败
        HARD_HEVC_DECODE_BEFORE_ERROR(101),                   //硬解码失败
        HARD_HEVC_DECODE_AFTER_ERROR(102),                   //硬解码失败
        HARD_HEVC_DECODE_NOSUPPORT(103),               //硬解码不支持该编码
        SOFT_HEVC_DECODE_NOSUPPORT(104),               //软解码不支持该编码
        SOFT_HEVC_DECODE_ERROR(105),                   //软解码失败
        HARD_HEVC_DECODE_THREAD_HANG(106),             //硬解码线程循环


        /**
         * Sits apart from both ranges at 1000.
         */
        CODEC_EXCEPTION(1000);
        private final int value;

        HYRDefine$LivePlayerError(int value) {
            this.value = value;
        }
        public int getValue() { return value; }
    }
