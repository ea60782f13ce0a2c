/*
 * View holder that passes its item view to MessageViewHolder and adds no state.
 */
package app.chat.notice;

import android.view.View;

import com.dallevex.messageboard.adapter.MessageViewHolder;

public class GuardianViewHolder extends MessageViewHolder {
    public GuardianViewHolder(View v) {
        super(v);
    }
}
