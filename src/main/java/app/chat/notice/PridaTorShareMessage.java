/*
 * Shows a prompt followed by an inline share button. Tapping the button broadcasts a new, empty
 * GiftBean through ArkUtils.send, unless ClickThrottle flags the tap as too fast. The checked flag
 * selects the button's look. buildNameText gives the same text with every span dropped.
 */
package app.chat.notice;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.messageboard.utils.SpanTextUtils;
import com.dallevex.messageboard.widget.RoundButtonSpan;

import throttle.ClickThrottle;
import notice.bean.GiftBean;

public class PridaTorShareMessage extends UserMessageItem<String> {
    /**
     * Read only while buildContent runs, so a change shows on the button after the content is
     * rebuilt.
     */
    public boolean checked;

    public PridaTorShareMessage(String data, boolean checked) {
        super(false, data);
        this.checked = checked;
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        return buildContent(state).toString();
    }

    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpanTextUtils.colorText(ArkValue.gContext.getString(R.string.hyzs_begin_live_share_msg), -7873281));
        builder.append(" ");

        String add = ArkValue.gContext.getString(R.string.hyzs_begin_live_share_button);
        // 17 in small-text mode, otherwise 20; the fifth argument is 60% of it, truncated: 17
        // gives 10, 20 gives 12.
        int rectHeight = state.smallText ? 17 : 20;
        // checked is passed through as the second argument and also picks the fourth, a literal
        // int when set or Color.WHITE when not.
        RoundButtonSpan span = new RoundButtonSpan(add, checked, Color.TRANSPARENT, checked ? -22272 : Color.WHITE, (int) (rectHeight * 0.6), rectHeight);

        Spannable spannable = new SpannableString(add);
        spannable.setSpan(span, 0, add.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Taps that ClickThrottle.isFastClick(800) flags are ignored, so quick repeat taps
                // do not send extra GiftBean events.
                if (ClickThrottle.isFastClick(800)) return;
                ArkUtils.send(new GiftBean());
            }

            // The empty override keeps ClickableSpan's default link color and underline off the
            // button label.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, add.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(spannable);
        return builder;
    }

}
