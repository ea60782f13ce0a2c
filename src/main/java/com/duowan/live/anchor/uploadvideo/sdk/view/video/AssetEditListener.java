package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import android.graphics.PointF;

/**
 * Hears the edits of the item selected on the preview: a touch on it, a change of its transform, a
 * drag (with whether it was flipped), a tap on its button and a flip (horizontal, vertical).
 */
public interface AssetEditListener {
    void onTouchDown(PointF point);

    void onTransformChanged();

    void onDragged(boolean isFlip);

    void onButtonClick();

    void onFlip(boolean[] flip);
}
