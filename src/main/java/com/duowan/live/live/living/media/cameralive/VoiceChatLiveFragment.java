/*
 * Runs a voice-chat live screen on the camera-fragment base, with no camera work of its own. Most
 * camera, stream, link, beauty and watermark hooks have empty bodies, so calls to them do nothing
 * here. The lifecycle and lighting overrides only delegate to the superclass. The fragment does
 * supply three things: a full-window preview rectangle, a background drawable placed in an image
 * view, and a fixed fragment tag.
 */
package com.duowan.live.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.live.R;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.live.LiveInterface;

/**
 * 语聊直播
 */
@IAFragment(R.layout.fragment_voice_chat_live)
public class VoiceChatLiveFragment extends BaseCameraFragment {

    public static final String TAG = "VoiceChatLiveFragment";
    public static final String FRAG_TAG = "VoiceChatLiveFragment";
    /**
     * Background image holder; setLivingBackground reaches the ImageView through get() and sets
     * the cover drawable on it.
     */
    private ArkView<ImageView> mIvBackground;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    public void restart() {

    }

    /**
     * Delegates to restart, whose body is empty, so a rate change has no effect in this fragment.
     */
    @Override
    public void changeRate() {
        restart();
    }

    @Override
    public void setLivingManager(LivingManagerBase livingManager) {
        super.setLivingManager(livingManager);
    }

    @Override
    public void openLiveStream() {
    }

    @IASlot
    public void onStopLive(LiveInterface.StopLive sl) {
    }

    @Override
    public void changeCamera() {
    }

    @Override
    public void switchLighting(boolean on) {
        super.switchLighting(on);
    }

    @Override
    public void setZoom(boolean isZoomIn) {

    }

    @Override
    public void setBeauty(boolean on) {

    }

    @Override
    public void setWaterMask(int watermarkId) {

    }

    @Override
    public void removeWaterMask() {

    }

    @Override
    public void updateGuess(Bitmap filterBitmap) {

    }

    @Override
    public void updateMirror() {

    }

    @Override
    public void reqLinkVp(LiveEvent.StartLink linkInfo) {

    }

    @Override
    public void startLink() {

    }

    @Override
    public void stopLink() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the touch as not consumed.
        return false;
    }

    @Override
    public void onFocusTouch(float x, float y) {

    }

    @Override
    public void switchPushStream() {

    }

    @Override
    public void onHuyaPushStarted(HuyaSdkCallback.GetPInfoFromVGResp resp) {

    }

    @Override
    public void onRtmpPushStarted() {

    }

    /**
     * The preview spans the whole decor view from the origin. For example, a 1080x1920 decor view
     * gives Rect(0, 0, 1080, 1920). With no attached activity, an empty all-zero Rect is returned
     * instead of dereferencing null.
     */
    @Override
    public Rect getPreviewRect() {
        if (getActivity() == null) {
            return new Rect();
        }
        int left = 0;
        int top = 0;

        int right = getActivity().getWindow().getDecorView().getWidth();
        int bottom = getActivity().getWindow().getDecorView().getHeight();

        return new Rect(left, top, right, bottom);
    }

    @Override
    public void setLinkScreenMarginBottom(int marginBottom) {

    }

    @IASlot
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode switchMuteMode) {
    }


    @Override
    public void stopCamera() {

    }

    @Override
    public String getFragmentTag() {
        // FRAG_TAG holds the same string as TAG.
        return FRAG_TAG;
    }

    @Override
    public void setLivingBackground(Drawable cover) {
        mIvBackground.get().setImageDrawable(cover);
    }

    @Override
    public boolean isCameraOpenFailed() {
        // Reports no camera-open failure unconditionally.
        return false;
    }

    @Override
    public void onPresenterConfigChanged() {

    }

    @Override
    public void updateTextWidget() {

    }
}
