/*
 * A full-screen dialog fragment that shows the emoticon picker layout and closes when the close
 * button or any unhandled part of its root view is tapped. getInstance reuses a fragment already
 * registered under TAG, or else returns a new one. show is guarded by isAdded and the local mShown
 * flag, which dismiss clears, so repeated calls add the fragment only once.
 */
package com.dallevex.live.assist.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.duowan.live.R
import com.dallevex.live.ui.base.BaseSupportDialogFragment

/**
 * 表情选择界面
 */
class AssistEmoticonDialogFragment : BaseSupportDialogFragment() {

    /**
     * Set in show before the add transaction commits, so a second show in that gap is ignored even
     * though isAdded is still false.
     */
    private var mShown = false

    companion object {

        private const val TAG = "AssistEmoticonDialogFragmentt"

        @JvmStatic
        fun getInstance(manager: FragmentManager): AssistEmoticonDialogFragment {
            var fragment = manager.findFragmentByTag(TAG)
            // If another fragment type holds the tag, a fresh instance is returned instead of
            // casting.
            return if (fragment == null || fragment !is AssistEmoticonDialogFragment) {
                fragment = AssistEmoticonDialogFragment()

                fragment
            } else {
                fragment
            }
        }
    }

    private fun initView() {
        findViewById<View>(R.id.iv_assist_emotico_close).setOnClickListener {
            dismiss()
        }
    }

    override fun dismiss() {
        // Allowing state loss lets the dialog close after the host has saved its state without
        // throwing.
        super.dismissAllowingStateLoss()
        mShown = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsWidget_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.hyzs_dialog_fragment_assist_emoticon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A clickable root with a dismiss listener closes the dialog on taps that no child view
        // consumes.
        view.isClickable = true
        view.setOnClickListener { dismiss() }
        initView()
    }

    fun show(manager: FragmentManager?) {
        if (isAdded || mShown || manager == null) {
            return
        }
        mShown = true
        super.show(manager, TAG)
    }
}
