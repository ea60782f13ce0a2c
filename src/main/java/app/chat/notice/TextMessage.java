/*
 * Shows a fixed string as a single item, colored with MessageSpanUtils.colorSkyBlueAlt, or with
 * its translucent variant when state.selfMessage is set.
 */
package app.chat.notice;

import com.dallevex.messageboard.utils.SpanTextUtils;

import app.message.board.MessageSpanUtils;

public class TextMessage extends SingleMessageItem {
    public String text;

    public TextMessage(String text) {
        this.text = text;
    }

    @Override
    public CharSequence buildText(BindState state) {
        return SpanTextUtils.colorText(text, state.selfMessage ? MessageSpanUtils.colorSkyBlueAltTranslucent : MessageSpanUtils.colorSkyBlueAlt);
    }
}
