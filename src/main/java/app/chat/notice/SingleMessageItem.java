/*
 * Base for items shown as a single TextView row: subclasses supply buildText, and bindView puts
 * that text into the row's tv_message view with link handling on. The view type is fixed to
 * AVATAR_SINGLE_MESSAGE.
 */
package app.chat.notice;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.messageboard.adapter.MessageViewHolder;
import com.dallevex.messageboard.constants.MessageViewType;

/**
 * 单行显示一条message
 */
public abstract class SingleMessageItem extends MessageItem {

    public SingleMessageItem() {
        super(R.layout.hyzs_message_single_item);
    }

    @Override
    public void bindView(MessageViewHolder holder, BindState state) {
        // Any other holder type is logged and left unbound rather than cast.
        if (!(holder instanceof SingleViewHolder)) {
            L.error("BaseSingleMessage", "bindView, is not SingleViewHolder");
            return;
        }

        SingleViewHolder viewHolder = (SingleViewHolder) holder;
        viewHolder.textView.setText(buildText(state));
        // Small text shrinks to 12; otherwise the size set by the layout is kept.
        if (state.smallText) {
            viewHolder.textView.setTextSize(12);
        }
        // Lets clickable spans in the built text receive taps.
        viewHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.textView.setLongClickable(false);
    }

    public abstract CharSequence buildText(BindState state);

    @Override
    public MessageViewType getViewType() {
        return MessageViewType.AVATAR_SINGLE_MESSAGE;
    }

    public static class SingleViewHolder extends MessageViewHolder {

        public TextView textView;

        public SingleViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_message);
        }
    }
}
