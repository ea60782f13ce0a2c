/*
 * A chat notice view with an avatar or avatar group, a marquee title, body text and an optional
 * action button. Callers fill it through the chainable with* methods and bindAvatars, each of
 * which returns this, after init has inflated the layout into binding. sBizId and sBizEventId
 * combine into containerId. A button click opens jumpUrl, calls the callback's onClose and reports
 * the click. fadeOut animates the view away.
 */
package com.dallevex.live.anchor.integral.view

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.duowan.AnchorTransferServer.ChatGeneralNotice
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.framework.BasePresenter
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.service.ServiceManager
import report.ChatNoticeReporter
import image.loadCircleImage
import app.integral.ui.IntegralViewHolder

/**
 * 聊天通用通知布局
 *
 */
class ChatGeneralNoticeContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseViewContainer<BasePresenter>(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Set in init; any with* call that touches binding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: IntegralViewHolder
    private var jumpUrl: String? = null
    var sBizId: String? = null
    var sBizEventId: String? = null
    var notice: ChatGeneralNotice? = null

    var callback: ICallback? = null

    fun withCallback(callback: ICallback): ChatGeneralNoticeContainer {
        this.callback = callback
        return this
    }

    override fun createPresenter(): BasePresenter? {
        return null
    }

    override fun init() {
        binding = IntegralViewHolder.bind(
            UIUtils.inflate(context, R.layout.hyzs_chat_general_notice_contauner, this, true)
        )
        binding.buttonView.setOnClickListener(this)
    }

    fun withTitle(title: String?): ChatGeneralNoticeContainer {
        // A null title leaves the earlier text in place; withText and withSubText treat null the
        // same way.
        if (title != null) {
            binding.marqueeView.text = title
            binding.marqueeView.invalidate()
        }
        return this
    }


    fun withBackgroundColor(color: Int): ChatGeneralNoticeContainer {
        // Zero counts as no color, so the current color stays; withTextColor follows the same
        // rule.
        if (color != 0) {
            binding.buttonView.backgroundSolidColor = color
        }
        return this
    }

    fun withText(text: String?): ChatGeneralNoticeContainer {
        if (text != null) {
            binding.buttonView.text = text
        }
        return this
    }

    fun withTextColor(color: Int): ChatGeneralNoticeContainer {
        if (color != 0) {
            binding.buttonView.setTextColor(color)
        }
        return this
    }

    fun withSubText(subText: String?): ChatGeneralNoticeContainer {
        if (subText != null) {
            binding.contentView.text = subText
        }
        return this
    }

    fun withJumpUrl(jumpUrl: String?): ChatGeneralNoticeContainer {
        this.jumpUrl = jumpUrl
        // Hides the button for a null or empty URL; the value is stored either way.
        if (jumpUrl.isNullOrEmpty()) {
            binding.buttonView.visibility = GONE
        } else {
            binding.buttonView.visibility = VISIBLE
        }
        return this
    }

    fun withNotice(notice: ChatGeneralNotice): ChatGeneralNoticeContainer {
        this.notice = notice
        return this
    }

    fun bindAvatars(
        fallbackUrl: String?,
        avatarUrlList: List<String>?
    ): ChatGeneralNoticeContainer {
        // Blank entries are dropped before counting: ["a", "", "b", "c", "d"] leaves four, and the
        // group shows a, b and c.
        val avatarList = avatarUrlList?.filter { it.isNullOrBlank().not() } ?: emptyList()

        when {
            // ≥2 → 头像组(最多3个)
            avatarList.size >= 2 -> {
                binding.avatarView.visibility = GONE
                binding.avatarGroupView.visibility = VISIBLE
                val list = if (avatarList.size > 3) {
                    avatarList.subList(0, 3)
                } else {
                    avatarList
                }
                binding.avatarGroupView.setAvatars(list)
            }
            // 0~1 → 单头像(列表优先，否则 fallback)
            else -> {
                binding.avatarView.visibility = VISIBLE
                binding.avatarGroupView.visibility = GONE
                // With no usable list entry, fallbackUrl is loaded even if it is null itself.
                val imgUrl = avatarList.firstOrNull() ?: fallbackUrl
                binding.avatarView.loadCircleImage(imgUrl)
            }
        }
        return this
    }

    fun withSBizId(withSBizId: String?): ChatGeneralNoticeContainer {
        this.sBizId = withSBizId
        return this
    }

    fun withSBizEventId(withSBizEventId: String?): ChatGeneralNoticeContainer {
        this.sBizEventId = withSBizEventId
        return this
    }

    /** 组合键 */
    val containerId: String
        get() = build(sBizId, sBizEventId)

    /**
     * Leaves sBizEventId, jumpUrl and the shown views as they are, so a later containerId is built
     * from a null sBizId.
     */
    fun clearNotice() {
        sBizId = null
        notice = null
    }

    /**
     * Nothing here sets alpha back to 1 after the fade ends.
     */
    fun fadeOut(durationMs: Long, endAction: AnimatorListenerAdapter?) {
        val anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        anim.setDuration(durationMs)
        endAction?.let {
            anim.addListener(it)
        }
        anim.start()
    }

    override fun onClick(view: View?) {
        // Only clicks from the tv_btn view act. The jump casts context to Activity, so the view
        // must sit in an Activity context.
        if (view?.id == R.id.tv_btn) {
            val url = jumpUrl
            if (url != null) {
                val jumpApi = ServiceManager.getInstance().getService(IHyActionService::class.java)
                L.info(TAG, "click jumpUrl $url")
                jumpApi?.jumpUrl(url, "chat_general_notice", context as Activity)
                // onClose runs only when a jump was issued.
                callback?.onClose()
            }
            notice?.let { notice ->
                val detail = notice.mActionDetail?.get(2)
                if (detail != null) {
                    val buttonText = detail.sActionTitle ?: ""
                    ChatNoticeReporter.reportClick(notice, buttonText)
                }
            }
        }
    }

    interface ICallback {
        fun onClose()
    }

    companion object {
        private val TAG = "ChatGeneralNoticeContainer"

        /**
         * ("r", "e") gives "r_e", ("r", "") gives "r", (null, null) gives "", and (null, "e")
         * gives "null_e" through string templating.
         */
        fun build(withSBizId: String?, withSBizEventId: String?): String {
            if (withSBizEventId.isNullOrEmpty()) return withSBizId ?: ""
            return "${withSBizId}_$withSBizEventId"
        }
    }
}
