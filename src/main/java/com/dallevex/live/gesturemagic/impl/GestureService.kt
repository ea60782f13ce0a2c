/*
 * Applies AI gesture effects to a beauty stream and mirrors each change into a caller-supplied
 * cache of gesture name to path. It also restores saved gestures for the current user and game,
 * opens the gesture magic panel, and sends a usage report. Gesture ids come from
 * GestureMagicGroups, looked up by group name in both the set and the restore path.
 */
package com.dallevex.live.gesturemagic.impl

import android.content.Context
import android.text.TextUtils

import com.dallevex.live.beauty.base.api.IBeautyStream
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.live.gesture.api.IGestureDismissListener
import com.dallevex.live.gesture.api.IGestureService
import com.dallevex.live.gesture.event.AiGestureEvent
import com.dallevex.live.service.InitServiceType
import com.dallevex.live.service.BaseService

import app.device.AppConfig
import app.gesture3.GestureMagicGroups
import app.gesture4.GestureMagicLauncher

import java.util.concurrent.ConcurrentHashMap

@InitServiceType
class GestureService : BaseService(), IGestureService {

    /**
     * Forwards dismissal to a listener that may be null, so the launcher always receives a
     * non-null listener.
     */
    class DismissListenerWrapper(private val listener: IGestureDismissListener?) : IGestureDismissListener {
        override fun onDismiss() {
            listener?.onDismiss()
        }
    }

    override fun setAiGesture(
        stream: IBeautyStream?,
        setAiGesturePath: AiGestureEvent.Request,
        cacheAiGesturePathBeanMap: ConcurrentHashMap<String, String>
    ) {
        // A request with no item is ignored; with no stream the cache is left untouched as well.
        if (setAiGesturePath.item != null) {
            if (stream == null) {
                return
            }
            // This switch call is made before every gesture change sent to the stream.
            stream.switchQuateBex()
            stream.setAiGesture(
                GestureMagicGroups.getGestureId(setAiGesturePath.item!!.name),
                setAiGesturePath.item!!.path,
                setAiGesturePath.item!!.isRemove
            )
            // The cache follows the stream: a removal deletes the name, and any other request
            // stores or overwrites its path.
            if (setAiGesturePath.item!!.isRemove) {
                cacheAiGesturePathBeanMap.remove(setAiGesturePath.item!!.name)
            } else {
                cacheAiGesturePathBeanMap[setAiGesturePath.item!!.name] = setAiGesturePath.item!!.path
            }
        }
    }

    override fun setLastAIGestures(
        stream: IBeautyStream?,
        cacheAiGesturePathBeanMap: ConcurrentHashMap<String, String>,
        skipStream: Boolean
    ) {

        // The saved path is looked up for each group by user id and game id.
        val gameId = AppConfig.getInstance().gameId.toInt()
        val uid = BaseApi.getUserId().lUid
        for (groupName in GestureMagicGroups.gestureNames) {
            val path: String = GestureMagicGroups.getGroupPathAt(groupName, uid, gameId)
            val gestureId = GestureMagicGroups.getGestureId(groupName)
            // Groups with an empty saved path are neither cached nor applied.
            if (!TextUtils.isEmpty(path)) {
                cacheAiGesturePathBeanMap[groupName] = path
                if (!skipStream) {
                    // When the stream is required but null, the method returns at the first
                    // non-empty group, so that group is cached and later groups are not.
                    if (stream == null) {
                        return
                    }
                    stream.setAiGesture(gestureId, path, false)
                }
            }
        }
    }

    override fun showGestureMagicPanel(context: Context, listener: IGestureDismissListener?) {
        GestureMagicLauncher.show(context, DismissListenerWrapper(listener))
    }

    override fun useGestureMagicReport() {
        // The report code is sent only when the FeaturesReportApi lookup returns an instance.
        if (BaseApi.getApi(FeaturesReportApi::class.java)!=null){
            BaseApi.getApi(FeaturesReportApi::class.java).report("SSMF", false)
        }
    }

}
