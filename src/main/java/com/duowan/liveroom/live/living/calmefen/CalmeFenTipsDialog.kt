/*
 * Shows the noise-check tips dialog, with two images and an I-know button that calls back into the
 * manager before closing. getInstance reuses a fragment already registered under the tag and swaps
 * in the new callback. A checkbox shows the shared 7-day ignore preference and writes it directly.
 */
package com.duowan.liveroom.live.living.calmefen

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.duowan.live.R
import com.dallevex.live.ui.CommonDialogFragment
import java.lang.ref.WeakReference
import image.ImageLoader

class CalmeFenTipsDialog : CommonDialogFragment() {
    interface IOnIKnow {
        fun onKnow()
    }

    private var mCallback: WeakReference<IOnIKnow>? = null

    companion object {
        private const val TAG = "CalmeFenTipsDialog"

        fun getInstance(manager: FragmentManager, callback: IOnIKnow?): CalmeFenTipsDialog {
            // Looking up by TAG, the same value getFragmentTag returns, keeps repeated calls from
            // creating a second dialog while one is attached.
            var dialog = manager.findFragmentByTag(TAG) as CalmeFenTipsDialog?
            if (dialog == null) {
                dialog = CalmeFenTipsDialog()
            }
            dialog.setIOnIKnow(callback)
            return dialog
        }
    }

    fun setIOnIKnow(callback: IOnIKnow?) {
        // Held weakly; the caller must keep the callback alive itself, otherwise the tap does
        // nothing.
        mCallback = WeakReference(callback)
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun initViews() {
        findViewById<View>(R.id.tv_i_known).setOnClickListener {
            mCallback?.get()?.onKnow()
            dismissAllowingStateLoss()
        }

        val iv1 = findViewById<ImageView>(R.id.iv_tips1)
        val iv2 = findViewById<ImageView>(R.id.iv_tips2)
        ImageLoader.load(iv1, "https://cdn.example/hyzs_noise_1.png")
        ImageLoader.load(iv2, "https://cdn.example/hyzs_noise_2.png")
        val cb = findViewById<CheckBox>(R.id.cb_ignore)
        cb.isChecked = CalmeFenManager.prefs.is7DayIgnored()
        cb.setOnCheckedChangeListener { _, isChecked ->
            CalmeFenManager.prefs.set7DayIgnored(isChecked)
        }
    }

    override fun portLayout(): Int {
        return R.layout.hyzs_noise_check_tips_fragment
    }
}
