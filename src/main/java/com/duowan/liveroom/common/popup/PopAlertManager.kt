/*
 * Shows a server-described alert dialog with one or two buttons and keeps hash codes of the
 * dialogs on screen so that an identical alert is not stacked. showPopup checks its inputs and
 * takes the second button's action URL, rewriting known auth addresses. It reports that URL
 * through callback.onShow and then builds the dialog, whose buttons hand their URLs back through
 * callback.onOpenUrl. The key is added just before show and is removed by the dismiss listener or
 * when show throws, and hasShowingPopup reads that set.
 */
package com.duowan.liveroom.common.popup

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.duowan.HUYA.PopupButtonInfo
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.LiveAlert
import com.dallevex.mtp.utils.FP
import java.util.ArrayList
import java.util.HashSet
import util.SafeLists

/**
Description: 弹窗样式的实现
 */
class PopAlertManager {
    /**
     * Hash codes of the title/content/URL keys of the dialogs currently shown; the set is empty
     * when none is showing.
     */
    private val shownHashKeys = HashSet<Int>()

    fun hasShowingPopup(): Boolean {
        return shownHashKeys.size > 0
    }

    @Synchronized
    fun showPopup(activity: Activity?,
                  title: String,
                  content: String,
                  buttonInfos: ArrayList<PopupButtonInfo>,
                  callback: PopupManager.PopupCallback?) {
        if (activity == null) {
            L.info(TAG, "activity in null")
            return
        }
        if (FP.isCollectionEmpty(buttonInfos)) {
            L.info(TAG, "buttonInfos is null!")
            return
        }
        L.info(TAG, "showPopup: $title $content")
        // Only the second button's URL becomes the target; with one button, a null second entry or
        // a null sActionUrl it stays empty.
        var realUrl = ""
        if (buttonInfos.size > 1) {
            realUrl = SafeLists.get(buttonInfos, 1, null)?.sActionUrl ?: ""
        }
        // 将认证页面地址替换为人脸认证页面地址
        if (realUrl == FACE_TEST_URL1 || realUrl == FACE_TEST_URL2 || realUrl == FACE_TEST_URL3) {
            // Any of the three test auth addresses maps to the test face-auth address, and the
            // online auth address maps to the online face-auth address; every other URL passes
            // through unchanged.
            realUrl = FACE_AUTH_URL_TEST
        } else if (realUrl == FACE_AUTH_URL_ONLINE) {
            realUrl = FACE_AUTH_URL
        }

        val finalUrl = realUrl
        // onShow runs before the duplicate check below, so it is called even when an identical
        // dialog is already showing and this call returns early.
        callback?.onShow(finalUrl)
        // Equal title, content and rewritten URL give the same key; for example title A, content B
        // and no second button give "popup_A_B_".
        val hashKey = "popup" + "_" + title + "_" + content + "_" + finalUrl
        val hashCode = hashKey.hashCode()
        if (shownHashKeys.contains(hashCode)) {
            L.info(TAG, "showPopup has $hashCode ,return")
            return
        }
        // Each button uses its entry's title, or a default string resource when that title is
        // empty; the positive button gets an empty title when there is only one entry.
        val builder = LiveAlert.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(if (!TextUtils.isEmpty(SafeLists.get(buttonInfos, 0, null)?.sTitle))
                    SafeLists.get(buttonInfos, 0, null)?.sTitle
                else
                    ArkValue.gContext.resources.getString(R.string.hyzs_common_have_known))
                .setPositiveButton(
                        if (buttonInfos.size > 1) {
                            if (!TextUtils.isEmpty(SafeLists.get(buttonInfos, 1, null)?.sTitle))
                                SafeLists.get(buttonInfos, 1, null)?.sTitle
                            else
                                ArkValue.gContext.resources.getString(R.string.hyzs_common_look_for_details)
                        } else {
                            ""
                        })
                .setCancelable(true)
                .setButtonListener { dialogInterface, which ->
                    when (which) {

                        DialogInterface.BUTTON_NEGATIVE -> {
                            if (activity != null) {
                                if (!TextUtils.isEmpty(SafeLists.get(buttonInfos, 0, null)?.sActionUrl)) {
                                    callback?.onOpenUrl(activity, SafeLists.get(buttonInfos, 0, null)?.sActionUrl, title,
                                            SafeLists.get(buttonInfos, 0, null)?.iLoginStatus == 1)
                                }
                            }

                        }

                        // The emptiness check uses entry 1's raw URL, but the URL opened is
                        // finalUrl, which may be the rewritten one.
                        DialogInterface.BUTTON_POSITIVE -> {
                            if (!TextUtils.isEmpty(SafeLists.get(buttonInfos, 1, null)?.sActionUrl)) {
                                callback?.onOpenUrl(activity, finalUrl, title,
                                        SafeLists.get(buttonInfos, 1, null)?.iLoginStatus == 1)
                            }
                        }

                        else -> {

                        }

                    }
                }

        if (activity is FragmentActivity) {
            builder.setLifecycleOwner(activity as LifecycleOwner)
        }
        try {
            // Added before show so an identical call made during show is rejected. Only the
            // dismiss listener or a failed show removes it.
            shownHashKeys.add(hashCode)
            L.info(TAG, "showPopup hashKey: $hashCode")
            // The listener goes on the dialog returned by show, and removing the key here lets the
            // same alert be shown again later.
            builder.show().setOnDismissListener { L.info(TAG, "showPopup remove hashKey: $hashCode"); shownHashKeys.remove(hashCode) }
        } catch (ex: Exception) {
            shownHashKeys.remove(hashCode)
            L.error(TAG, "showPopup: " + Log.getStackTraceString(ex))
        }

    }

    companion object {
        private const val TAG = "PopAlertManager"
        private const val FACE_TEST_URL1 = "http://hd.portal.example/auth_h5/newVersion6Test/index.html"
        private const val FACE_TEST_URL2 = "https://hd.portal.example/auth_h5/appTest/index.html"
        private const val FACE_TEST_URL3 = "https://test-hd.portal.example/auth_h5/app/test/index.html"
        private const val FACE_AUTH_URL_ONLINE = "https://hd.portal.example/auth_h5/app/index.html"
        private const val FACE_AUTH_URL = "https://hd.portal.example/authface/index.html"
        private const val FACE_AUTH_URL_TEST = "https://test-hd.portal.example/authface/test/index.html"
    }
}
