/*
 * Holds the current stream layout in two parallel forms: StreamLayoutInfo entries for native push
 * events, and plain maps for the live React API. Each entry is a user with a rectangle given as
 * fractions of the output frame. updateStreamLayout rebuilds both forms through
 * convertToStreamLayoutInfo or initDefaultLayout, then publishes them, and handle replays the
 * stored layout.
 */
package app.streamlayout

import android.graphics.Point
import ability.BroadcastAbility
import app.component.Component
import com.duowan.HUYA.NativePushCommand
import com.duowan.HUYA.ScriptRectF
import com.duowan.HUYA.StreamLayoutInfo
import com.duowan.HUYA.StreamLayoutInfoList
import com.duowan.auk.util.L
import com.duowan.live.ixlevik.layout.IxleVikOutputItem
import com.duowan.live.one.util.ScreenUtil
import com.dallevex.component.login.LoginProperties
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.service.ServiceManager
import mathutil.MathUtils
import avatar.AvatarConfig
import util.SafeLists
import java.util.concurrent.CopyOnWriteArrayList

class StreamLayoutAbility : BroadcastAbility() {

    val streamLayoutInfo = StreamLayoutInfoList().apply {
        vInfoList = ArrayList()
    }
    /**
     * Holds the same entries as vInfoList, in the same order, as string-keyed maps.
     */
    val streamInfoMaps = CopyOnWriteArrayList<Map<String, Any>>()

    /**
     * Ensures that a request arriving before any update gets the local user's full-frame entry.
     */
    init {
        initDefaultLayout()
    }

    /**
     * The incoming bytes are ignored, and the stored layout is sent back to the component.
     */
    override fun handle(data: ByteArray, component: Component) {
        component.sendEvent(NativePushCommand.kSetStreamLayoutInfo, streamLayoutInfo)
    }

    fun convertToStreamLayoutInfo(size: Point, data: List<IxleVikOutputItem>) {
        L.info("StreamLayoutInfoAbility", "convertToStreamLayoutInfo: ")
        // Both lists are emptied first, so they hold only this call's items, in input order.
        SafeLists.clear(streamLayoutInfo.vInfoList)
        SafeLists.clear(streamInfoMaps)
        data.forEach { item ->
            val layoutInfo = StreamLayoutInfo().apply {
                lUid = item.inputData.uid
                sNickName = item.inputData.nick
                // Rect relative to the output size; the divisor is kept at least 1
                this.tPutRect = ScriptRectF().apply {
                    // Example: a 1280x720 output with a putRect left of 640 gives an fLeft of 0.5,
                    // while a zero width leaves the raw pixel value unchanged.
                    this.fLeft = item.putRect.left.toFloat() / MathUtils.atLeast(size.x, 1)
                    this.fTop = item.putRect.top.toFloat() / MathUtils.atLeast(size.y, 1)
                    this.fRight = item.putRect.right.toFloat() / MathUtils.atLeast(size.x, 1)
                    this.fBottom = item.putRect.bottom.toFloat() / MathUtils.atLeast(size.y, 1)
                }
            }
            // The map is built from the entry's own fields, so both lists agree.
            val map = mapOf<String, Any>(
                "uid" to layoutInfo.lUid,
                "nickName" to layoutInfo.sNickName,
                "left" to layoutInfo.tPutRect.fLeft,
                "top" to layoutInfo.tPutRect.fTop,
                "right" to layoutInfo.tPutRect.fRight,
                "bottom" to layoutInfo.tPutRect.fBottom
            )
            SafeLists.add(streamInfoMaps, map)
            SafeLists.add(streamLayoutInfo.vInfoList, layoutInfo)
        }
    }

    /**
     * Builds one entry for the logged-in user covering the whole frame and replaces the contents
     * of both lists with it.
     */
    fun initDefaultLayout(){
        val layoutInfo = StreamLayoutInfo().apply {
            lUid = LoginProperties.uid.get().toLong()
            sNickName = AvatarConfig.nick.get()
            this.tPutRect = ScriptRectF().apply {
                this.fLeft = 0f
                this.fTop = 0f
                this.fRight = 1f
                this.fBottom = 1f
            }
        }
        val map = mapOf<String, Any>(
            "uid" to layoutInfo.lUid,
            "nickName" to layoutInfo.sNickName,
            "left" to layoutInfo.tPutRect.fLeft,
            "top" to layoutInfo.tPutRect.fTop,
            "right" to layoutInfo.tPutRect.fRight,
            "bottom" to layoutInfo.tPutRect.fBottom
        )
        SafeLists.clear(streamInfoMaps)
        SafeLists.add(streamInfoMaps, map)
        SafeLists.clear(streamLayoutInfo.vInfoList)
        SafeLists.add(streamLayoutInfo.vInfoList, layoutInfo)
    }

    fun updateStreamLayout(size: Point?, data: List<IxleVikOutputItem>?) {
        // A null size, null data or empty data all fall back to the default layout.
        if (size != null && data != null && data.isNotEmpty())
            convertToStreamLayoutInfo(size, data)
        else
            initDefaultLayout()
        // The event is sent before the listener call, and it is sent even when no React service is
        // found.
        sendEvent(NativePushCommand.kSetStreamLayoutInfo, streamLayoutInfo)
        // Without a size, the UI screen size is reported instead.
        val uiSize = size ?: ScreenUtil.getUiSize()
        val gameApi = ServiceManager.getInstance().getService(IReactService::class.java)?.liveReactApi
        gameApi?.onStreamLayoutInfoChange(uiSize, streamInfoMaps)
    }

    companion object {

    }

}
