/*
 * Feeds IntegralInfo messages to an AdapterView, building a new FlipperMessageContainer on each
 * getView call and filling its prize text later, as the prize images load. addMessage appends
 * messages and counts each appended one as pending until callers consume it through hasPending and
 * decrementPending. When nothing is pending, a message with the same specialFlag as the last entry
 * replaces that entry instead of being added. getView records the last requested position in
 * currentPosition. getCurrentMessage reads that position, and removeDuplicates uses it to move the
 * shown message to the front. Only addMessage and removeDuplicates are synchronized.
 */
package integral

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.anchor.integral.data.IntegralInfo
import com.dallevex.live.anchor.integral.view.FlipperMessageContainer
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.utils.DensityUtil
import com.dallevex.live.utils.image.ImageLoaderListener
import imageloader.ImageLoader
import androidx.core.content.ContextCompat
import util.SafeLists
import util.SafeSets
import java.lang.ref.WeakReference

class IntegralMessageAdapter(context: Context) : BaseAdapter() {

    /**
     * The order of this list is flipped by addMessage when isFluent is true, and it is rebuilt and
     * reversed by removeDuplicates.
     */
    private var messages: MutableList<IntegralInfo> = mutableListOf()
    /**
     * get() may return null, and that null is passed straight on to DensityUtil, ImageLoader and
     * FlipperMessageContainer.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * The index last passed to getView, so it follows whatever position the AdapterView last asked
     * for; removeDuplicates resets it to 0.
     */
    private var currentPosition = 0
    var currentView: View? = null
        private set


    /**
     * 待消费的数量
     */
    private var pendingCount = 0

    override fun getCount(): Int {
        return messages.size
    }

    /**
     * Returns null for an empty list, and through the SafeLists.get fallback also for a position
     * out of range.
     */
    override fun getItem(position: Int): IntegralInfo? {
        if (messages.isEmpty()) {
            return null
        }

        return SafeLists.get(messages, position, null)
    }

    override fun getItemId(position: Int): Long {
        // Falls back to -1 when no message exists at the position.
        return SafeLists.get(messages, position, null)?.taskId ?: -1
    }

    fun getCurrentMessage(): IntegralInfo? {
        if (messages.isEmpty()) {
            return null
        }
        return SafeLists.get(messages, currentPosition, null)
    }

    @Synchronized
    fun addMessage(message: IntegralInfo, isFluent: Boolean) {
        message.finished = false

        // Replacement happens only when no message is pending. Example: messages [A(flag x)],
        // pendingCount 0, adding B(flag x) gives [B] and pendingCount stays 0. When the flags
        // differ, B keeps enabled=false and selected=true and is appended below.
        if (pendingCount == 0 && messages.isNotEmpty()) {
            message.enabled = false
            message.selected = true
            // 去重
            val last = messages.last()
            if (TextUtils.equals(last.specialFlag, message.specialFlag)) {
                SafeLists.set(messages, messages.size - 1, message)
                if (isFluent) {
                    // The whole list is reversed on each fluent add, so [A,B] plus C gives
                    // [C,B,A].
                    messages.reverse()
                }
                notifyDataSetChanged()
                return
            }
        }
        SafeLists.add(messages, message)
        if (isFluent) {
            messages.reverse()
        }
        // Counted only on the append path; a replacement does not add to the pending work.
        ++pendingCount
        notifyDataSetChanged()
    }

    fun hasPending(): Boolean = pendingCount != 0

    /**
     * Stops at zero, so extra calls cannot make the count negative.
     */
    fun decrementPending() {
        if (pendingCount > 0) {
            --pendingCount
        }
    }

    fun bindPrizes(message: IntegralInfo?, container: FlipperMessageContainer) {

        val prizes = ""
        // One builder is shared by every load callback of this call. Each finished load appends
        // its piece and pushes the whole text built so far, so the pieces appear in the order the
        // callbacks fire.
        var prizeSpan = SpannableStringBuilder()
        val iconSize = DensityUtil.dp2px(contextRef.get(), 16f);
        if (message != null && message.prizeList.size != 0) {
            message.prizeList.forEach {
                val url = it.second ?: ""
                val textPrize = it.first ?: ""
                ImageLoader.loadImage(contextRef.get(), url, object : ImageLoaderListener<Bitmap> {
                    override fun onFail() {
                        L.error("load prize img error")
                        val drawable = contextRef.get()?.let { context ->
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.hyzs_default_avatar
                            )
                        }
                        drawable?.also {
                            it.setBounds(0, 0, iconSize, iconSize)
                        }
                        // The span covers indices 0 to 5, the word "prize", so the icon is drawn
                        // in place of that word, followed by the prize text.
                        val imgSpan = SpannableString("prize $textPrize ")
                        if (drawable != null) {
                            imgSpan.setSpan(
                                ImageSpan(drawable), 0, 5,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            prizeSpan.append(imgSpan)
                        } else {
                            // Without a fallback drawable only the prize text is appended, with no
                            // icon.
                            prizeSpan.append("$textPrize ")
                        }
                        message.content = prizeSpan
                        container.setPrize(message.content)
                    }

                    override fun onLoadSuccess(bitmap: Bitmap) {
                        val imgSpan = SpannableString("prize $textPrize ")
                        val drawable = BitmapDrawable(bitmap)
                        drawable.setBounds(0, 0, iconSize, iconSize)
                        imgSpan.setSpan(
                            ImageSpan(drawable), 0, 5,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        prizeSpan.append(imgSpan)
                        message.content = prizeSpan
                        container.setPrize(message.content)
                    }
                })
            }
            return
        }
        // Reached when the message is null or has no prizes; this clears the prize text.
        container.setPrize(prizes)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        currentPosition = position
        val curData = SafeLists.get(messages, position, null)
        // convertView is ignored, so each call builds a new view. The view gets the components
        // list as it stands at that moment.
        val itemView = FlipperMessageContainer(contextRef.get(), curData, components)
        bindPrizes(curData, itemView)
        itemView.setTitle(curData?.taskName ?: "")
        itemView.setNameIcon(curData?.primaryIcon)
        itemView.setMsgBackground(curData?.secondaryIcon)
        currentView = itemView
        return itemView

    }

    @Synchronized
    fun removeDuplicates() {
        // Keeps the first message for each specialFlag and puts the current message first.
        // Example: [A(x), B(y), C(x)] with currentPosition 2 seeds the set with x from C. The loop
        // keeps only B, C is appended to give [B, C], and the reverse gives [C, B] with
        // currentPosition 0.
        if (messages.isNotEmpty()) {
            val newArray = ArrayList<IntegralInfo>()
            val set = HashSet<String>()
            // 当前显示的消息放在最后，反转后位于首位
            val current = SafeLists.get(messages, currentPosition, null)
            current?.let { first ->
                first.enabled = false
                first.selected = false
                SafeSets.add(set, first.specialFlag)
            }

            messages.forEach {
                //去重
                if (!SafeSets.contains(set, it.specialFlag, true)) {
                    // 其他数据需要恢复正常状态
                    it.enabled = false
                    it.selected = false
                    SafeLists.add(newArray, it)
                    SafeSets.add(set, it.specialFlag)
                }
            }
            SafeLists.add(newArray, current)
            messages = newArray
            // messages already refers to newArray, so this reverse reorders the adapter's list.
            newArray.reverse()
            currentPosition = 0
            notifyDataSetChanged()
        }
    }

    /**
     * Read by getView each time it builds a container.
     */
    var components: ArrayList<BaseComponentInfo>? = null
}
