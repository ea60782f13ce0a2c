/*
 * Renders a chat notice as one styled line: an optional round icon, a bold colored nickname, then
 * the message text, each part followed by the shared spacer span. bindView pushes that text, along
 * with text size and gravity, into an AnimationViewHolder's view. buildNameText returns the same
 * result as buildContent, so both paths show identical content. The icon comes from the info's
 * bitmap, scaled and clipped to a circle, or from a bundled default circle drawable when there is
 * no bitmap.
 */
package app.chat.notice

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity

import com.duowan.live.R
import com.dallevex.live.utils.StringUtils2
import com.dallevex.messageboard.adapter.MessageViewHolder
import com.dallevex.messageboard.constants.MessageViewType
import com.duowan.live.one.util.DisplayUtil

/**
 * Keeps info as its own private property and also passes it to the base class constructor;
 * buildContent reads the private copy.
 */
class IconTipsMessage(private val info: IconTipsMessage.IconTipsInfo) : UserMessageItem<IconTipsMessage.IconTipsInfo>(false, info) {

    override fun bindView(holder: MessageViewHolder?, state: MessageItem.BindState?) {
        // Any other holder type is left untouched, so nothing is bound for it.
        if(holder is UserMessageItem.AnimationViewHolder) {
            holder.animationView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                getTextSize(state)
            )
            holder.animationView.setText(buildContent(state))
            holder.animationView.isLongClickable = false
            // In avatar mode the line is centered horizontally, otherwise it is left-aligned; in
            // both cases it is centered vertically.
            val horizontalMask = if (avatarMode) Gravity.CENTER_HORIZONTAL else Gravity.LEFT
            holder.animationView.setGravity(horizontalMask or Gravity.CENTER_VERTICAL)
        }
    }

    override fun getViewType(): MessageViewType {
        return MessageViewType.ICON_TIPS_MESSAGE
    }

    override fun buildNameText(state: MessageItem.BindState?): CharSequence? {
        return buildContent(state)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun buildContent(state: MessageItem.BindState?): CharSequence? {
        val builder = SpannableStringBuilder()
        // Icon size starts from the small or medium constant, and largeText then overrides either,
        // so largeText wins when both flags are set; a null state gives the medium size.
        var defaultIconSize = if (state?.smallText == true) MessageItem.fansSizeSmall else MessageItem.fansSizeMedium
        if (state?.largeText == true) {
            defaultIconSize = MessageItem.fansSizeLarge
        }
        // Drawables are loaded through the contentView's context, so without a state or a
        // contentView the icon and its trailing spacer are left out and the line starts at the
        // nickname.
        state?.let {
            val contentView = it.contentView ?: return@let

            // A single object replacement character that the ImageSpan set below draws over.
            val placeholderStr = SpannableString("\ufffc")
            // The inner return@let null exits only this inner let, so a bitmap that reads as null
            // here falls through to the default drawable instead of dropping the icon.
            val logoDrawable: Drawable = info.bitmap?.let {
                // Scaling to a filtered square of defaultIconSize gives toCircleBitmap equal width
                // and height, so the clip becomes a full circle rather than one limited by the
                // shorter side.
                val showBitmap = Bitmap.createScaledBitmap(
                    info.bitmap ?: return@let null,
                    defaultIconSize,
                    defaultIconSize,
                    true
                )
                val resource = BitmapDrawable(
                    contentView.context.resources,
                    showBitmap.toCircleBitmap()
                )
                // ImageSpan sizes and draws the drawable from its bounds, so both branches set
                // them explicitly to the icon size.
                resource.setBounds(0, 0, defaultIconSize, defaultIconSize)
                resource
            } ?: contentView.context.resources.getDrawable(
                R.drawable.hyzs_default_photo_circle,
                contentView.context.theme
            ).apply {
                setBounds(0, 0, defaultIconSize, defaultIconSize)
            }
            placeholderStr.setSpan(
                ImageSpan(logoDrawable, ImageSpan.ALIGN_CENTER),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(placeholderStr)
            builder.append(MessageItem.spacerSpan)
        }

        // The nickname goes through limitLength with a limit of 8 before styling; both spans below
        // use the length of that result, not of the original name.
        val trimmedUserName = StringUtils2.limitLength(info.nickName, 8)
        val userLength = trimmedUserName.length
        val userSpan = SpannableString(trimmedUserName)

        // The color depends on whether this is the user's own message; a null state counts as not
        // own.
        val nickNameColor = getColorFor(
            false,
            state?.selfMessage == true
        )
        userSpan.setSpan(
            ForegroundColorSpan(nickNameColor),
            0,
            userLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        userSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            trimmedUserName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(userSpan)
        builder.append(MessageItem.spacerSpan)

        val msgSpan = SpannableString(info.msg)
        msgSpan.setSpan(
            ForegroundColorSpan(
                if (state?.selfMessage == true) 0xCCFFFFFF.toInt() else -1
            ),
            0,
            msgSpan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(msgSpan)
        return builder
    }

    /**
     * Paints the source through a clamped BitmapShader into a new ARGB_8888 bitmap of the same
     * size, drawing only a circle centered in it whose radius is half the smaller side. For a
     * 48×48 input that is center (24,24) and radius 24. Pixels outside the circle are never
     * painted.
     */
    fun Bitmap.toCircleBitmap(): Bitmap {
        val output = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()

        paint.isAntiAlias = true

        paint.shader = BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawCircle(
            this.width / 2f,
            this.height / 2f,
            DisplayUtil.min(this.width, this.height) / 2f,
            paint
        )
        return output
    }

    /**
     * When bitmap is non-null it is the source for the round icon; nickName and msg supply the two
     * text segments.
     */
    data class IconTipsInfo(
        val nickName: String, val avatarUrl: String?,
        val msg: String, val bitmap: Bitmap?
    )

    companion object
}
