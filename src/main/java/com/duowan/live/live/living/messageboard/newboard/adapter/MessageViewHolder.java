/*
 * Row holder for ChatMessageAdapter that looks up the message TextView once and passes itself to
 * each message's bindView.
 */
package com.duowan.live.live.living.messageboard.newboard.adapter;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.messageboard.newboard.messageitem.BaseTextMessage;

public class MessageViewHolder extends BaseRecyclerAdapter.ItemViewHolder<BaseTextMessage, ChatMessageAdapter> {
    public TextView messageTV;

    public MessageViewHolder(View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    protected void initView(View item) {
        messageTV = (TextView) itemView.findViewById(R.id.animation_message);

    }

    @Override
    protected void setData(BaseTextMessage data, int position) {
        // The position is ignored; only the message object decides how the row looks.
        data.bindView(this);
    }

}
