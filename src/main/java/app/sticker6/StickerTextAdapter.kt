/*
 * RecyclerView adapter that shows a list of strings in PluginTextView rows and applies shared
 * colour and ellipsize styles to them. Each setter stores its style and also pushes it straight to
 * the holder that onCreateViewHolder made last. onBindViewHolder applies the stored styles that
 * are non-zero or non-null to every row it binds, so rows bound later pick them up too. setData
 * replaces the whole list and rebinds every row.
 */
package app.sticker6

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R
import com.dallevex.live.conventional.view.PluginTextView

class StickerTextAdapter constructor(context: Context?) : RecyclerView.Adapter<StickerTextAdapter.StickerTextViewHolder>() {
    private var mInflater: LayoutInflater? = null
    private val data: MutableList<String> = ArrayList()
    private var isHighlighted = false
    private var textColor = 0
    private var strokeColor = 0
    private var flashColor = 0
    private var ellipsize: TextUtils.TruncateAt? = null
    private var clearContent = false
    /**
     * This is only the holder created most recently, so a setter restyles that one row at once and
     * the other rows change on their next bind.
     */
    private var currentTextHolder: StickerTextViewHolder? = null

    fun setFlashColor(color: Int) {
        flashColor = color
        if (currentTextHolder != null) {
            currentTextHolder?.textView?.setFlashColor(color)
        }
    }

    class StickerTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: PluginTextView? = itemView.findViewById<PluginTextView>(R.id.item_tv)
    }

    fun setHighlighted(highlighted: Boolean) {
        isHighlighted = highlighted
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        if (currentTextHolder != null) {
            currentTextHolder?.textView?.setTextColor(textColor)
        }
    }

    fun setStrokeColor(strokeColor: Int) {
        this.strokeColor = strokeColor
        if (currentTextHolder != null) {
            currentTextHolder?.textView?.setStrokeColor(strokeColor)
        }
    }

    fun setEllipsize(ellipsize: TextUtils.TruncateAt?) {
        this.ellipsize = ellipsize
        if (currentTextHolder != null) {
            currentTextHolder?.textView?.setTexttEllipsize(ellipsize)
        }
    }

    init {
        mInflater = LayoutInflater.from(context)
    }

    fun setData(data: List<String>) {
        // The list is cleared and refilled in place, so the same list object is kept.
        this.data.clear()
        this.data.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StickerTextViewHolder, position: Int) {
        val text = data[position]
        if (clearContent) {
            // The !! throws if the row layout has no R.id.item_tv, because findViewById then
            // returns null.
            holder.textView!!.clearText()
        } else {
            holder.textView!!.setContent(text)
        }
        // Stored styles are re-applied to the bound holder
        if (textColor != 0) {
            holder.textView?.setTextColor(textColor)
        }
        if (strokeColor != 0) {
            holder.textView?.setStrokeColor(strokeColor)
        }
        if (flashColor != 0) {
            holder.textView?.setFlashColor(flashColor)
        }
        // Copied to a local so the smart cast to non-null holds for the call.
        val ellipsize = this.ellipsize
        if (ellipsize != null) {
            holder.textView?.setTexttEllipsize(ellipsize)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerTextViewHolder {
        val view: View = mInflater!!.inflate(R.layout.hyzs_plugin_sticker_text_item, parent, false)
        currentTextHolder = StickerTextViewHolder(view)
        return currentTextHolder!!
    }
}
