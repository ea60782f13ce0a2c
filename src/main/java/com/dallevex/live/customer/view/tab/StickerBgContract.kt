/*
 * Connects the background sticker tab with StickerBgPresenter through a weakly held view.
 * loadStickers builds the list and pushes it to the view with setData. The list holds the picker
 * entry, then the type 1 entry, then the tab's stickers, then local background files up to the
 * companion limit. pickStickerImage needs that list, because it counts local files against the
 * limit before opening the picker. selectSticker broadcasts the chosen sticker as a
 * StickerWrapper.
 */
package com.dallevex.live.customer.view.tab

import android.app.Activity
import android.text.TextUtils
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.common.ImagePickerActivity
import com.duowan.live.common.framework.SignalPresenter
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.live.textwidget.bean.TabStickerInfo
import config.GiftCountState
import app.device.ImagePicker
import java.lang.ref.WeakReference
import app.sticker.StickerPaths
import app.sticker.stats.StickerWrapper

interface StickerBgContract {
    interface IView {
        fun setData(list: java.util.ArrayList<StickerBean>?)
        fun onMaxCountReached()
    }

    interface IPresenter {}

    class StickerBgPresenter(private val viewRef: WeakReference<IView>?, private var tabInfo: TabStickerInfo?) : SignalPresenter(), IPresenter {
        /**
         * Null until loadStickers runs, so pickStickerImage does nothing before the first load.
         */
        var stickerList: java.util.ArrayList<StickerBean>? = null

        fun pickStickerImage(activity: Activity?) {
            activity ?: run {
                L.error("StickerBgPresenter", "addStickerBg: activity == null")
                return
            }
            stickerList ?: run {
                L.error("StickerBgPresenter", "addStickerBg: mStickerList == null")
                return
            }
            var count: Int = 0
            stickerList?.forEach {
                if (it.type == 3) {
                    count++
                }
            }

            // Type 3 entries are local files. Example: with a limit of 5 and five type 3 entries,
            // count 5 ≥ 5, so the view is told the maximum is reached; with four entries the
            // picker opens.
            if (count >= GiftCountState.stcikerBgMax.get().toInt()) {
                // If the view has been garbage-collected, the method returns silently.
                viewRef?.get()?.run {
                    onMaxCountReached()
                }
                return
            }

            ImagePicker.start(activity, 4096, ImagePickerActivity.PICTYPE_ALBUM, false, 0, 0, "key_authorization_photo_livespecialeffects")
        }

        fun loadStickers() {
            stickerList = ArrayList<StickerBean>().apply {
                add(StickerBean().apply { id = 2;type = 2 })
                add(StickerBean().apply { id = 1;type = 1 })
                tabInfo?.run {
                    val stickerBeans: List<StickerBean>? = getStickerBeans()
                    if (stickerBeans != null) {
                        addAll(stickerBeans)
                    }
                }
                val files = StickerPaths.listFilesSortedByModified(StickerPaths.getLivingBgDir())
                // Caps the local files shown at the companion snapshot of the limit. Example: 8
                // files and a limit of 5 keep the first 5 in the order StickerPaths returns them.
                val count = Math.min(files.size, PluginStickerBgContainer.STICKER_BG_MAX_COUNT.toInt())
                for (i in 0 until count) {
                    val file = files[i]
                    add(StickerBean().apply {
                        id = 3
                        type = 3
                        filePath = file.absolutePath
                    })
                }
            }
            // Skipped if the view is gone; stickerList is still replaced.
            viewRef?.get()?.setData(stickerList)
        }

        fun selectSticker(bean: StickerBean?) {
            bean?.let {
                // A null bean or an empty filePath sends nothing. Otherwise
                // StickerBgManager.setPluginStickerEvent receives the wrapper.
                if (!TextUtils.isEmpty(it.filePath)) {
                    ArkUtils.send(StickerWrapper(it))
                }
            }
        }

    }


}
