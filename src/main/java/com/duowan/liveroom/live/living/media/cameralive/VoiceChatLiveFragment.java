/*
 * Voice chat live mode with almost no media work: it inflates its own layout, shows a background
 * drawable, reports the window rect, and stores the managers and the light flag through the base
 * class. Every other camera, link, push and stream operation has an empty body, including
 * openLiveStream and the StopLiveEvent and MuteModeEvent slots, so nothing is captured or pushed
 * from here.
 */
package com.duowan.liveroom.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.live.liveroom.R;
import com.duowan.live.music.event.MuteModeEvent;
import com.duowan.liveroom.live.living.module.event.StopLiveEvent;
import com.dallevex.live.link.model.LinkVpData;

public class VoiceChatLiveFragment extends BaseCameraFragment {
    public static final String FRAG_TAG = "VoiceChatLiveFragment";
    public static final String TAG = "VoiceChatLiveFragment";
    /**
     * The only view this fragment touches; setLivingBackground calls get() on it, so it must be
     * bound before the owner sets a background.
     */
    private ArkView<ImageView> mIvBackground;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_chat_live;
    }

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
     * restart has no body, so a rate change does nothing here.
     */
    @Override
    public void changeRate() {
        restart();
    }

    @Override
    public void setLivingManager(com.dallevex.live.living.LivingManager livingManager) {
        super.setLivingManager(livingManager);

    }

    @Override
    public void openLiveStream() {
    }

    /**
     * Receives StopLiveEvent but does nothing; openLiveStream starts nothing either, so there is
     * no stream to close.
     */
    @IASlot
    public void onStopLive(StopLiveEvent event) {

    }

    @Override
    public void changeCamera() {
    }

    @Override
    public void switchLighting(boolean on) {
        super.switchLighting(on);
    }

    @Override
    public void setZoom(boolean isOn) {
    }

    @Override
    public void setBeauty(boolean enable) {

    }

    @Override
    public void setWaterMask(int gameId) {

    }

    @Override
    public void removeWaterMask() {

    }

    @Override
    public void updateGuess(Bitmap bitmap) {

    }

    @Override
    public void updateMirror() {

    }

    @Override
    public void reqLinkVp(LinkVpData.Request req) {

    }

    @Override
    public void startLink() {

    }

    @Override
    public void stopLink() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so the touch is reported as not handled here.
        return false;
    }

    @Override
    public void onFocusTouch(float x, float y) {
    }

    @Override
    public void switchPushStream() {
    }

    @Override
    public void onPushStarted() {
    }

    @Override
    public void onPushSuccess(int isSuccess) {
    }

    /**
     * Same full-window rect as in AudioLiveFragment, or an empty Rect when the fragment is
     * detached.
     */
    @Override
    public Rect getPreviewRect() {
        if (getActivity() == null) {
            return new Rect();
        } else {
            int width = getActivity().getWindow().getDecorView().getWidth();
            int height = getActivity().getWindow().getDecorView().getHeight();
            return new Rect(0, 0, width, height);
        }
    }

    @Override
    public void setLinkScreenMarginBottom(int gameId) {

    }

    @IASlot
    public void onSwitchMuteMode(MuteModeEvent e) {

    }

    @Override
    public void stopCamera() {

    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    @Override
    public void setLivingBackground(Drawable drawable) {
        // Passing a null drawable clears the background image.
        mIvBackground.get().setImageDrawable(drawable);
    }

    @Override
    public boolean isCameraOpenFailed() {
        // No camera is opened in this fragment, so it never reports a failure.
        return false;
    }

    @Override
    public void onPresenterConfigChanged() {

    }

    @Override
    public void updateTextWidget() {

    }

    @Override
    public void switchSuperHDMode() {

    }
}
