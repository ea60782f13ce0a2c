/*
 * Shows a strip that sums up the selected goods. It inflates a layout with a close button, a
 * combined thumbnail and a tips label, and setGoods fills the label and thumbnail from a list of
 * VideoGoodDetail. setCallback sends taps on the label or the thumbnail to onClick and taps on the
 * close button to onClose; it touches only listeners, so it may be called before or after
 * setGoods.
 */
package com.duowan.live.anchor.uploadvideo.ecommerce.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYAVIDEO.VideoGoodDetail
import com.duowan.live.R

class CommoditySelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These may be null if the layout lacks the id, so every use goes through a safe call.
     */
    private val jointImageView: JointImageView?
    private val tipsView: TextView?
    private val closeView: ImageView?

    interface CallBack {
        fun onClick()
        fun onClose()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ve_commodity_select_view, this)
        closeView = findViewById(R.id.view_close)
        jointImageView = findViewById(R.id.view_joint)
        tipsView = findViewById(R.id.tv_select_commodity_tips)
    }

    fun setGoods(vos: List<VideoGoodDetail>) {
        // An empty list returns early and leaves the previous text and thumbnail in place.
        if (vos.isEmpty()) {
            return
        }

        if (vos.size == 1) {
            val name = vos.getOrNull(0)?.name ?: ""
            tipsView?.text = name
        } else {
            // With two or more goods the label shows the count: three goods fill the format string
            // with 3.
            tipsView?.text = resources.getString(
                R.string.ve_commodity_select_tips_format,
                vos.size
            )
        }
        // JointImageView keeps only the first three URLs.
        jointImageView?.setContent(vos.map { it.imageUrl })
    }

    fun setCallback(callBack: CallBack) {
        tipsView?.setOnClickListener {
            callBack.onClick()
        }
        closeView?.setOnClickListener {
            callBack.onClose()
        }
        jointImageView?.setOnClickListener {
            callBack.onClick()
        }
    }
}
