/*
 * Shows a fixed-size dialog that invites the user to join a gathering, built from a GatherInfo
 * kept in the fragment arguments. initView runs from onViewCreated. It wires the close and join
 * buttons and writes a three-part coloured message around the gathering name. Tapping join first
 * calls the optional openMiroroExt callback. It then sends a TalnoToLocalMessage whose event name
 * comes from MiroroProperties.miroroProperty and whose payload carries the miroro id, and then
 * dismisses the dialog. onCreate picks the dialog theme, and onCreateView sizes and styles the
 * dialog window.
 */
package com.dallevex.live.miroro.view

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.talnoto.common.event.TalnoToLocalMessage
import com.dallevex.live.ui.base.BaseSupportDialogFragment
import com.dallevex.mtp.utils.DensityUtil
import gather.GatherInfo
import gather.MiroroProperties
import org.json.JSONObject

class MiroroJoinDialogFragment() : BaseSupportDialogFragment() {

    /**
     * The GatherInfo is kept in the arguments, so the fragment the system recreates still has it.
     */
    constructor(gatherInfo: GatherInfo) : this() {
        arguments = Bundle().apply { putSerializable(TAG, gatherInfo) }
    }

    /**
     * Read again from the arguments on every access. requireArguments throws IllegalStateException
     * when the fragment has no arguments, which is the case for the no-argument constructor until
     * something sets them.
     */
    private val mGatherInfo: GatherInfo
        get() = requireArguments().getSerializable(TAG) as GatherInfo

    companion object {
        /**
         * Serves both as the fragment tag looked up in getInstance and as the argument key under
         * which the GatherInfo is stored.
         */
        const val TAG = "MiroroJoinDialogFragment"

        @JvmStatic
        fun getInstance(manager: FragmentManager, gatherInfo: GatherInfo):Fragment {
            // When a fragment is already registered under TAG, it is returned as is and gatherInfo
            // is not used. Only otherwise is a new one built, and that new fragment is not added
            // to the manager here.
            var fragment = manager.findFragmentByTag(TAG)
            if (fragment == null){
                fragment = MiroroJoinDialogFragment(gatherInfo)
            }
            return fragment
        }

        private var NAME_COLOR: Int = Color.argb(255, 255, 186, 0)
        private var CONTENT_COLOR: Int = Color.argb(255, 136, 159, 255)
        private const val GOTO_MIRORO = "gotoMiroro"
        private const val MIRORO_EXT = "YOUR_MIRORO_EXT_ID"
    }

    private var mIvJoin: ImageView? = null
    private var mTvContent: TextView? = null
    private var mIvClose: ImageView? = null
    /**
     * Called with the miroroProperty value and the miroro id when join is tapped, before the
     * local event is sent.
     */
    var openMiroroExt:((String, Long) -> Unit)? = null

    /**
     * Looks views up with findViewById. It is called from onViewCreated, after onCreateView has
     * inflated the layout.
     */
    fun initView(view: View) {
        mTvContent = findViewById(R.id.tv_miroro_content) as TextView
        mIvClose = (findViewById(R.id.iv_miroro_close) as ImageView).apply {
            setOnClickListener {
                dismiss()
            }
        }

        mIvJoin = (findViewById(R.id.iv_miroro_join) as ImageView).apply {
            setOnClickListener {
                // An exception from the callback, the property read, the JSON building or the send
                // is logged. The dialog then stays open, because dismiss is skipped.
                try {
                    openMiroroExt?.invoke(MiroroProperties.miroroProperty.get(), mGatherInfo.miroroId)
                    // 通知插件打开车队
                    val map =  JSONObject().apply {
                        put("miroroId", mGatherInfo.miroroId)
                    }

                    // The event name joins the extension value with GOTO_MIRORO. The payload is
                    // JSON such as {"miroroId":123}.
                    ArkUtils.send(TalnoToLocalMessage(TalnoToLocalMessage.buildLocalEventName(MiroroProperties.miroroProperty.get(), GOTO_MIRORO), map.toString()))

                    dismiss()
                }catch (e: Exception){
                    L.error(Log.getStackTraceString(e))
                }
            }
        }

        // Builds prefix, space, gathering name, space, suffix. For example, with name "A" the text
        // is the pre string, " ", "A", " " and the next string. The two resource strings are in
        // CONTENT_COLOR and the name is in NAME_COLOR, each span covering its whole piece.
        mTvContent?.let {
           it.text = SpannableStringBuilder().apply {
               SpannableString(getString(R.string.hyzs_miroro_join_pre)).apply {
                   setSpan(ForegroundColorSpan(CONTENT_COLOR), 0, getString(R.string.hyzs_miroro_join_pre).length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
               }.also {
                   append(it)
                   append(" ")
               }
               SpannableString(mGatherInfo.name).apply {
                   setSpan(ForegroundColorSpan(NAME_COLOR), 0, mGatherInfo.name.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
               }.also {
                   append(it)
                   append(" ")
               }
               SpannableString(getString(R.string.hyzs_miroro_join_next)).apply {
                   setSpan(ForegroundColorSpan(CONTENT_COLOR), 0, getString(R.string.hyzs_miroro_join_next).length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
               }.also {
                   append(it)
               }
           }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL keeps the normal dialog frame, with HyzsComnBgDialog as the theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HyzsComnBgDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hyzs_miroro_join_dialog, container, false).also {
            // dialog is null when the fragment is not shown as a dialog, and then all window setup
            // is skipped.
            dialog?.let {
                it.setCancelable(true)
                // A back press cancels the dialog, but a touch outside it does not.
                it.setCanceledOnTouchOutside(false)
                val params: WindowManager.LayoutParams?
                params = it.window?.attributes
                params?.let {
                    // The window is fixed at 294 by 230 dp, converted to pixels with
                    // DensityUtil.dip2px.
                    it.width = DensityUtil.dip2px(activity, 294f)
                    it.height = DensityUtil.dip2px(activity, 230f)
                }
                it.window?.setAttributes(params)
                // A transparent window background, so only the layout's own drawing is visible.
                it.window?.setBackgroundDrawableResource(R.color.hyzs_transparent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
    }

}
