/*
 * Shows a full-screen dialog that asks for a numeric vid and passes it to the IExportVid listener.
 * getInstance reuses the fragment under a fixed tag and sets the listener. show and hide are
 * guarded by mShown and isAdded against double display. onStart stretches the window to fill the
 * screen. Tapping the content area closes the dialog, while the export button validates the text,
 * reports the parsed id and then closes.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.FragmentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.auk.ui.widget.ArkToast
import com.duowan.live.R
import com.duowan.live.common.framework.BaseDialogFragment

import app.binding.ExportInputBinding

class StickerExportFragment : BaseDialogFragment() {
    /**
     * Public, and replaced each time getInstance runs, so only the latest listener receives
     * exports.
     */
    var mExportVi: IExportVid? = null
    private var mShown = false
    private lateinit var binding: ExportInputBinding

    interface IExportVid {
        fun onExport(vid: Long)
    }

    fun show(activity: FragmentManager?) {
        // mShown covers the gap before the asynchronous show transaction makes isAdded true.
        if (isAdded || mShown) {
            return
        }
        mShown = true
        super.show(activity, TAG)
    }

    override fun dismiss() {
        // The state-loss variant avoids throwing after the host has saved its state; resetting
        // mShown lets show run again.
        super.dismissAllowingStateLoss()
        mShown = false
    }

    fun hide() {
        // Does nothing unless attached and marked shown, so repeated calls are harmless.
        if (isAdded && mShown) {
            mShown = false
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.HyzsComnBgDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.video_fragment_sticker_export_vid, container, false)

        binding = ExportInputBinding.bind(view)
        return view
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Sets both dimensions to MATCH_PARENT after super.onStart, making the dialog window full
        // screen; if the dialog or its window is null, sizing is skipped.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the content layout closes the dialog without exporting.
        binding.contentLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        binding.exportButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val vid: String = binding.inputEdit.text.toString()
                // Empty text and unparsable text show the same toast and keep the dialog open.
                if (vid.isEmpty()) {
                    ArkToast.show("请输入vid")
                    return
                }
                // For example "123" gives 123L, while "12a", or a number too large for a Long such
                // as "99999999999999999999", gives null.
                val vid1 = vid.toLongOrNull()
                if (vid1 == null) {
                    ArkToast.show("请输入vid")
                    return
                }
                // The listener runs before dismiss; with no listener set, the dialog still closes.
                mExportVi?.onExport(vid1)
                dismiss()
            }
        })
    }

    companion object {
        private const val TAG = "StickerExportFragment"

        fun getInstance(activity: FragmentManager, vi: IExportVid): StickerExportFragment {
            // Reuses whatever fragment is registered under the fixed TAG, otherwise a new instance
            // is created below.
            var fragment: StickerExportFragment? = activity.findFragmentByTag(TAG) as StickerExportFragment?
            if (fragment == null) {
                fragment = StickerExportFragment()
            }
            fragment.mExportVi = (vi)
            return fragment
        }
    }
}
