/*
 * Variant of the preview fragment that uses the cover layout and a fixed live-window height of 205
 * dp converted to pixels.
 */
package com.duowan.live.anchor.uploadvideo.fragment;

import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;

public class VideoCoverPreviewFragment extends HyVideoPreviewFragment {

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_cover_video_preview;
    }
    @Override
    public int getLiveWindowHeight() {
        return DisplayUtil.dpToPx(205.0F);
    }
}
