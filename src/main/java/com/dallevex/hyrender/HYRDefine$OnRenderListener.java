package com.dallevex.hyrender;

import java.util.Map;

/**
 * Render lifecycle callbacks (start, per-frame info, stop, destroy), plus SEI and statistics
 * reports.
 */
public interface HYRDefine$OnRenderListener {
        void onRenderStart();
        void onRenderingInfo(int fmt, long timestamp, int width, int height, int rotation, int sliceHeight);
        void onRenderStop();
        void onRenderDestroy();
        void onCheckSeiInfo(long pts);
        void onRenderStatistic(Map<String, String> out_str, Map<String, Long> out_lc);
    }
