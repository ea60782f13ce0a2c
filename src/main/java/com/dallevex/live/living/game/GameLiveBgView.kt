/*
 * A live-room view that shows a channel-type background image and owns a
 * MediaProjectionPreviewStream, which it registers with StickerManager for game sticker rendering.
 * onCreate inflates the layout, loads the background, prepares the stream and registers for
 * ArkUtils events. onReuse repeats this setup without inflating, and onDestroy releases the stream
 * and unregisters. Event slots then act on the stream: they apply sticker specs, recreate the
 * stream when live stops, drop it when live starts and reload the background. Sticker callbacks
 * from the stream come back through BeautyUIListener and are re-sent as GiftPanelEvent.
 */
package com.dallevex.live.living.game

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.MotionEvent
import android.widget.ImageView
import app.preview.MediaProjectionPreviewStream
import app.render8.VideoRenderStream
import beauty3.StickerManager
import app.sticker.stats.GiftPanelEvent
import app.sticker.stats.ItemSpec
import stoplive.StopLiveEvent
import startlive.StartLiveSuccessEvent
import refresh.BgRefreshEvent
import giftsticker.GiftCountStickerCache
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.liveroom.BaseMediaLiveView
import com.duowan.liveroom.IMediaLiveView
import com.dallevex.live.cannelsetting.api.IChannelSettingService
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.BitmapFileLoader
import com.dallevex.mint.filter.api.beatuty.BeautyUIListener
import java.io.IOException

class GameLiveBgView(context: Context) : BaseMediaLiveView(context), IMediaLiveView, BeautyUIListener {

    /**
     * Null until onCreate finds iv_bg, so earlier background calls have nothing to draw into.
     */
    var ivBackground: ImageView? = null

    /**
     * Null after releasePreviewStream. initPreviewStream and onStopLive create it again when
     * needed, and sticker slots do nothing while it is null.
     */
    var previewStream: MediaProjectionPreviewStream? = null

    fun releasePreviewStream() {
        // Detaches the stream from StickerManager before releasing it, so the manager is not left
        // holding a released stream.
        previewStream?.let {
            StickerManager.getInstance().releaseGamePreviewStream(it)
            it.release()
        }
        previewStream = null
    }

    fun initPreviewStream() {
        if (previewStream == null) {
            previewStream = MediaProjectionPreviewStream(VideoRenderStream())
        }

        // Runs even when an existing stream is reused, so StickerManager points at this view's
        // stream after every create or reuse.
        StickerManager.getInstance().setGamePreviewStream(previewStream)

        L.info(TAG, "initPreviewStream")
    }

    fun updateBg() {
        try {
            // If no channel setting service is registered, the current image is kept.
            ServiceManager.getInstance().getService(IChannelSettingService::class.java)?.let { service ->
                //获取底图
                val path = service.getChannelTypeBackground(ChannelInfoConfig.getLastLabelId().toLong())
                ivBackground?.setImageBitmap(BitmapFileLoader.loadBitmap(path))
            }
        } catch (e: IOException) {
            // Only an IOException is caught and logged here. In that case the previous image
            // stays.
            L.error(TAG, "updateBg: " + Log.getStackTraceString(e))
        }
    }

    override fun getViewTag(): String {
        return TAG
    }

    /**
     * Relies on ivBackground having been found by an earlier onCreate, because the layout is not
     * inflated again.
     */
    override fun onReuse() {
        updateBg()
        initPreviewStream()
        ArkUtils.register(this)
    }

    override fun handleTouchEvent(event: MotionEvent) {
    }

    override fun onCreate() {
        L.info(TAG, "setGamePreviewStream:onCreate")
        UIUtils.inflate(context, R.layout.hyzs_live_view_game_bg, this, true)
        ivBackground = findViewById(R.id.iv_bg)
        updateBg()
        initPreviewStream()
        ArkUtils.register(this)
    }

    override fun onDestroy() {
        releasePreviewStream()
        ArkUtils.unregister(this)
        L.info(TAG, "onDestroy: ")
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStickerEventCallback(path: String, callType: String, selfAction: Int, args: Map<String, String>) {
        // Only callType and a mutable copy of args are forwarded; path and selfAction are not
        // used.
        ArkUtils.send(GiftPanelEvent(callType, args.toMutableMap()))
    }

    override fun onStop() {
    }

    override fun setBackgroundImage(drawable: Drawable?) {
        if (ivBackground == null) {
            L.error(TAG, "setBackgroundImage, mIvBackground == null")
            return
        }
        // A null drawable keeps the image already shown.
        drawable?.let { ivBackground?.setImageDrawable(it) }
    }

    @IASlot(executorID = 1)
    fun updateGiftCountSticker(itemSpec: ItemSpec) {
        previewStream?.let {
            // Set on every spec so sticker callbacks reach onStickerEventCallback even on a newly
            // created stream.
            it.setBeautyListener(this)

            // If the cache is disabled, a TYPE_1 spec goes to the type switch below instead and is
            // applied only if its type matches one of those branches.
            if (itemSpec.type == ItemSpec.TYPE_1 && GiftCountStickerCache.isEnabled()) {//更新贴纸参数
                it.sendParams(itemSpec.path, itemSpec.params as Map<String, Any>)
            } else {
                when (itemSpec.type) {
                    ItemSpec.defaultType -> {//设置贴纸
                        it.setFilter(itemSpec.path)
                    }
                    ItemSpec.TYPE_2 -> {//更新参数
                        it.updateParams(itemSpec.path, itemSpec.params as Map<String, Any>)
                    }
                    3 -> {//发生事件
                        // A null extra is sent as empty text.
                        it.sendEvent(itemSpec.path, itemSpec.extra ?: "")
                    }
                }
            }
        }
    }

    @IASlot(executorID = 1)
    fun onStopLive(event: StopLiveEvent) {
        // Reuses the current stream or creates one, so a preview stream is available again once
        // live has stopped.
        val stream = previewStream ?: MediaProjectionPreviewStream(VideoRenderStream()).also { previewStream = it }
        stream.setBeautyListener(this)
        StickerManager.getInstance().setGamePreviewStream(stream)
    }

    @IASlot(executorID = 1)
    fun onStartLiveSuccess(event: StartLiveSuccessEvent) {
        // After a successful start the stream is absent until the next stop-live event or onReuse,
        // so gift specs are ignored in between.
        releasePreviewStream()
    }

    @IASlot(executorID = 1)
    fun onRefreshBg(event: BgRefreshEvent) {
        updateBg()
    }

    companion object {
        private const val TAG = "GameLiveBgView"
    }
}
