/*
 * Base for list items that show one line of text in message_single_item, with no avatar or
 * nickname. Subclasses supply the text through getMessageCharSequence, which bindView calls on
 * every bind. The text is shown with clickable spans enabled and long-click turned off.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;

abstract class BaseSingleMessage implements IMessageItem {
    private static final String TAG = "BaseSingleMessage";

    @Override
    public int getLayoutId() {
        return R.layout.message_single_item;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public ViewHolder createViewHolder(View root) {
        SingleViewHolder viewHolder = new SingleViewHolder();
        viewHolder.mTvMessage = (TextView) root.findViewById(R.id.tv_message);
        return viewHolder;
    }

    @Override
    public void bindView(ViewHolder holder) {
        // Only a holder made by this class's createViewHolder carries mTvMessage; any other holder
        // is logged and left unbound.
        if (!(holder instanceof SingleViewHolder)) {
            L.error(TAG, "bindView, is not SingleViewHolder");
            return;
        }
        final SingleViewHolder thisHolder = (SingleViewHolder) holder;

        thisHolder.mTvMessage.setText(getMessageCharSequence());
        thisHolder.mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        thisHolder.mTvMessage.setLongClickable(false);
    }

    protected abstract CharSequence getMessageCharSequence();

    private class SingleViewHolder extends ViewHolder {
        TextView mTvMessage;
    }
}
