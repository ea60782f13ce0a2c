/*
 * Bridges a host activity to LiveSmartAssistEntryDialog and keeps the activity, the dialog and the
 * preview manager only through weak references. showDialog stores the activity and wires an
 * ISmartVirtual listener into the dialog. That listener sends a chosen figure to the preview
 * manager, opens the album picker and toggles the dialog's loading bar. dispatchActivityResult
 * does nothing until showDialog has stored an activity. setPreviewManager must run before
 * showDialog if the dialog is to get a controller manager.
 */
package com.dallevex.live.assist.livebiz

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.assist2.RectHelper
import app.device.ImagePicker
import com.duowan.auk.util.L
import com.duowan.live.common.ImagePickerActivity
import com.dallevex.live.assist.api.IAssistPreviewManager
import com.dallevex.live.assist.api.ISmartVirtual
import com.dallevex.live.assist.api.ISmartVirtualCartoonView
import java.lang.ref.WeakReference

internal class LiveBizManager {

    private var dialogRef: WeakReference<LiveSmartAssistEntryDialog>? = null

    private var activityRef: WeakReference<FragmentActivity>? = null

    private var previewManagerRef: WeakReference<IAssistPreviewManager>? = null

    companion object {

    }

    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = activityRef?.get() ?: return
        val fragmentManager = activity.supportFragmentManager
        // With no dialog registered under the tag, a new unattached instance receives the result,
        // and its onActivityResult returns early because its views were never set up.
        val dialog = LiveSmartAssistEntryDialog.findOrCreate(fragmentManager)
        dialog.onActivityResult(requestCode, resultCode, data)
    }

    fun dismissDialog() {
        dialogRef?.get()?.apply {
            // Dismisses only when the base class reports the dialog showing and the fragment is
            // attached.
            if (isShow && isAdded) {
                dismissAllowingStateLoss()
            }
        }
    }

    fun setPreviewManager(assistPreviewManager: IAssistPreviewManager) {
        previewManagerRef = WeakReference(assistPreviewManager)
    }

    fun showDialog(activity: FragmentActivity, dismiss: () -> Unit) {
        activityRef = WeakReference(activity)
        val fragmentManager = activity.supportFragmentManager
        val dialog = LiveSmartAssistEntryDialog.findOrCreate(fragmentManager)
        dialog.dismissCallback = dismiss
        dialog.mTabViewListener = object : ISmartVirtual {

            override fun addCartoonVirtual(view: ISmartVirtualCartoonView, id: String, animPath: String, extra: String, imagePath:String, label: String) {
                L.info("LiveBizManager", "addCartoonAvatar animpath:${animPath}")
                // The preview changes only if at least one path is non-empty. A null rect returns
                // from the whole callback, so onSmartAssistAdd is skipped in that case.
                if(!animPath.isNullOrEmpty() || !imagePath.isNullOrEmpty()) {
                    val virtualRect = RectHelper.getAssistRect() ?: return
                    previewManagerRef?.get()?.apply {
                        setAssistWithPreviewRect(id, animPath, imagePath, virtualRect, extra)
                    }
                }
                // Reached even when both paths are empty, so the controller entrance can still
                // appear.
                dialog.onSmartAssistAdd()
            }

            override fun cartoonGoAlbum(cropEnabled: Boolean, cropWidth: Int, cropHeight: Int) {
                // 4098 is the request code the entry dialog handles in onActivityResult
                ImagePicker.pickImage(
                    activityRef!!.get(),
                    4098,
                    ImagePickerActivity.PICTYPE_ALBUM,
                    cropEnabled,
                    cropWidth,
                    cropHeight,
                    "key_authorization_photo_livespecialeffects"
                )
            }

            override fun showLoading() {
                dialog.showLoading()
            }

            override fun dismissLoading() {
                dialog.dismissLoading()
            }
        }
        // Read once here. Calling setPreviewManager later does not update this dialog, although
        // addCartoonVirtual reads the reference at call time.
        dialog.controllerManager = previewManagerRef?.get()?.assistControllerManager
        dialog.show(fragmentManager)
        // Stored after show so that dismissDialog can reach the dialog later.
        dialogRef = WeakReference(dialog)
    }
}
