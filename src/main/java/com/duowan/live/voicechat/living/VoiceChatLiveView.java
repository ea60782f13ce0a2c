/*
 * Provides the voice chat media live view, a container that inflates its layout on construction
 * and exposes the background image. The lifecycle and touch callbacks do nothing, and
 * setBackgroundImage passes a drawable to the ImageView found during inflation.
 */
package com.duowan.live.voicechat.living;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.liveroom.BaseMediaLiveView;
import com.duowan.liveroom.IMediaLiveView;

public class VoiceChatLiveView extends BaseMediaLiveView implements IMediaLiveView {

    public ImageView backgroundImageView;

    public VoiceChatLiveView(Context context) {
        super(context);
        // Inflating here in the constructor means backgroundImageView is set before any caller can
        // pass a background.
        initViews();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // no-op
    }

    @Override
    public String getViewTag() {
        return "VoiceChatLiveView";
    }

    @Override
    public void handleTouchEvent(MotionEvent motionEvent) {
    }

    @Override
    public void setBackgroundImage(Drawable drawable) {
        // If the layout had no iv_background view, the drawable is dropped with an error log
        // instead of throwing.
        if (backgroundImageView == null) {
            L.error("VoiceChatLiveView", "setBackgroundImage, mIvBackground == null");
            return;
        }
        backgroundImageView.setImageDrawable(drawable);
    }

    private void initViews() {
        L.info("VoiceChatLiveView", "init()");
        // Attaching the inflated layout to this view lets findViewById on the next line find its
        // children.
        UIUtils.inflate(getContext(), R.layout.hyzs_voice_chat_live_container, this, true);
        backgroundImageView = (ImageView) this.findViewById(R.id.iv_background);
    }
}
