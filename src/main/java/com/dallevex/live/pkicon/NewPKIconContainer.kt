/*
 * Builds the PK icon view, attaches it to an interaction fast entrance and forwards taps to a
 * callback. setFastEntrance must be called before createView, which otherwise only logs.
 * createView inflates the layout, makes this object the entrance's click listener and sets the
 * initial state text. destroy hides the state, removes the view from the entrance and drops the
 * entrance and callback, after which setStateText does nothing.
 */
package com.dallevex.live.pkicon

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.duowan.auk.ArkValue.gContext
import com.duowan.auk.ArkValue.gMainHandler
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.WaveRingView
import com.dallevex.live.interact.IInteractFastEntrance
import com.dallevex.live.interact.InteractAnalytics

class NewPKIconContainer(private val mContext: Context) :  View.OnClickListener {

        interface IPkIconCallback {

            fun onClicked()
        }

        private var rootView: View? = null

        private var waveRingView: WaveRingView? = null

        private var fastEntrance: IInteractFastEntrance? = null

        private var callback: IPkIconCallback? = null

        fun createView() {
            // Copied to a local so the null check holds for the rest of the method.
            val fastEntrance = this.fastEntrance
            if (fastEntrance != null) {
                L.info(TAG, "createView")
                val inflater = LayoutInflater.from(mContext)
                fastEntrance.setEntranceClickListener(this)

                val view = inflater.inflate(R.layout.hyzs_multi_pk_menu, null)
                rootView = view
                waveRingView = view.findViewById<WaveRingView>(R.id.wv_match)
                fastEntrance.addCustomView(view)

                fastEntrance.setStateText(gContext.getString(R.string.hyzs_newpk_pking))
            } else {
                L.info(TAG, "createView but fastEntrance is null")
            }
        }

        fun destroy() {
            L.info(TAG, "destroy")

            fastEntrance?.hideState()

            rootView?.let {
                fastEntrance?.removeCustomView(it)
            }

            fastEntrance = null
            callback = null
        }

        fun setFastEntrance(fastEntrance: IInteractFastEntrance?) {
            this.fastEntrance = fastEntrance
        }

        fun setCallback(callback: IPkIconCallback?) {
            this.callback = callback
        }

        fun setStateText(state: String) {
            fastEntrance?.setStateText(state)
        }

        override fun onClick(v: View) {
            // Taps are ignored until a callback is set.
            if(callback != null) {
                // Block repeated taps for a short moment.
                v.isClickable = false
                // The view becomes clickable again 300 ms later, on the main handler.
                gMainHandler.postDelayed({ v.isClickable = true }, 300)
                callback?.onClicked()
                // The red dot is cleared and the click reported only after the callback has run.
                fastEntrance?.clearRedDot();
                InteractAnalytics.reportClickActiveChannel(gContext.getString(R.string.hyzs_newpk_pk_label));
            }
        }

        private companion object {
            private const val TAG = "NewPKIconContainer"

        }
    }
