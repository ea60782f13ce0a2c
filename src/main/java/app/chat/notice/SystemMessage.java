/*
 * Shows a plain string as a system line. buildContent colors data, and bindView puts the result
 * into an AnimationTextViewHolder with LinkMovementMethod so clickable spans respond to taps.
 * setColorOverride stores a color in pendingPosition. While that value is -1, the color is picked
 * from state.selfMessage instead.
 */
package app.chat.notice;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;

import com.duowan.auk.util.L;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;
import com.dallevex.messageboard.utils.SpanTextUtils;

import app.message.board.MessageSpanUtils;

/**
 * 系统消息
 */

public class SystemMessage extends UserMessageItem<String> {
    public static String TAG = "SystemMessage";

    public SystemMessage(String data) {
        super(true, data);
    }

    @Override
    public void bindView(MessageViewHolder holder, BindState state) {
        // AVATAR_MESSAGE rows check the holder type first and skip binding with a log on a
        // mismatch; this branch changes the text size only for small text and leaves the typeface
        // alone.
        if (viewType == MessageViewType.AVATAR_MESSAGE) {
            if (!(holder instanceof AnimationTextViewHolder)) {
                L.error(TAG, "bindView, is not SingleViewHolder");
                return;
            }
            AnimationTextViewHolder viewHolder = (AnimationTextViewHolder) holder;
            viewHolder.animationView.setText(buildNameText(state));
            if (state.smallText) {
                viewHolder.animationView.setTextSize(12.0f);
            }
            viewHolder.animationView.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.animationView.setLongClickable(false);
        } else {
            AnimationTextViewHolder viewHolder = (AnimationTextViewHolder) holder;
            // The sp size from getTextSize is set first, so the 12 sp small-text call below wins
            // when it applies; setTextSize(float) is also in sp.
            viewHolder.animationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize(state));
            if (state.smallText) {
                viewHolder.animationView.setTextSize(12.0f);
            }
            viewHolder.animationView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.animationView.setText(buildNameText(state));
            // Clickability follows isClickable() in this branch only.
            viewHolder.animationView.setClickable(isClickable());
            viewHolder.animationView.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.animationView.setLongClickable(false);
        }
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        return buildContent(state);
    }

    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        // Example: pendingPosition -1 with selfMessage true gives colorSkyBlueAltTranslucent, and
        // with false gives colorSkyBlueAlt; any other value is used directly as the color.
        return new SpannableStringBuilder(SpanTextUtils.colorText(data, pendingPosition == -1 ? (state.selfMessage ? MessageSpanUtils.colorSkyBlueAltTranslucent : MessageSpanUtils.colorSkyBlueAlt) : pendingPosition));
    }

    /**
     * Passing -1 restores the default colors chosen by selfMessage.
     */
    public void setColorOverride(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }
}
