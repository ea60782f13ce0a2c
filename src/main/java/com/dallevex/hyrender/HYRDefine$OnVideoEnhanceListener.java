package com.dallevex.hyrender;

import app.render7.EnhanceStats;

/**
 * Reports enhancement support, failures as an int code, and per-update stats.
 */
public interface HYRDefine$OnVideoEnhanceListener {
        void onVideoEnhanceSupport(boolean support);
        void onVideoEnhanceError(int error);
        void onVideoEnhanceUpdate(boolean isEnhance, EnhanceStats stats);
    }
