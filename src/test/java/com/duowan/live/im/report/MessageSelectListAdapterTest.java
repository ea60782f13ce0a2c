/*
 * Checks that both copies of the report's message-list adapter (the app's one on the support
 * RecyclerView and the IM component's one on androidx) set a recycled row's pick indicator from
 * the message it is bound to. Each test builds two messages, marks only the first as picked in a
 * Picks listener, creates one view holder and binds it to positions 0, 1 and then 0 again. A bind
 * that left the indicator as the previous message had it would fail one of the three assertions.
 */
package com.duowan.live.im.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.MsgCommType;
import com.hy.component.im.api.IImModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A row that the report's message list recycles for another message shows that message's pick
 * state, in both copies of the adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSelectListAdapterTest {

    /** Selects on a first pick and unselects on a second, as the report dialog does. */
    private static class Picks implements MessageSelectListAdapter.OnMsgSelectedListener,
            com.hy.component.im.ui.report.MessageSelectListAdapter.OnMsgSelectedListener {
        final Set<Long> keys = new HashSet<>();

        public boolean setSelected(long key, ReportMsgItemDes itemDes) {
            // Toggles the pick. For a new key, add returns true and the result is true (now
            // picked). For a known key, add returns false, remove takes the key out and returns
            // true, and the result is false (now unpicked).
            return keys.add(key) || !keys.remove(key);
        }

        public boolean isSelected(long key) {
            return keys.contains(key);
        }
    }

    /**
     * Builds a sent text message whose body is a serialized MsgCommType. The tests pick key 1 for
     * message(1), so they expect picks to follow this local id.
     */
    private static IImModel.MsgItem message(long localId) {
        MsgCommType body = new MsgCommType();
        body.sBody = "message " + localId;
        IImModel.MsgItem msg = new IImModel.MsgItem();
        msg.setLocalMsgId(localId);
        msg.setMsgType(0);
        msg.setMsgStatus(IImModel.MsgItem.Status.SENDING_SUCCESS.ordinal());
        msg.setDatas(body.toByteArray());
        return msg;
    }

    @Test
    public void aRecycledRowShowsItsOwnMessagesPick() {
        Picks picks = new Picks();
        picks.keys.add(1L); // message 1 is picked, message 2 is not
        MessageSelectListAdapter<Object> adapter = new MessageSelectListAdapter<>(new IImModel.MsgSession(), picks);
        adapter.setData(Arrays.<Object>asList(message(1), message(2)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is made for position 0's view type; both messages have type 0, so this one
        // holder can be rebound to position 1 as a recycled row is.
        android.support.v7.widget.RecyclerView.ViewHolder holder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        // The indicator is looked up once, before any bind, so every assertion checks that the
        // same view was updated by each bind.
        View indicator = holder.itemView.findViewById(com.duowan.live.R.id.im_chat_item_pick_indicator);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(indicator.isSelected());
        adapter.onBindViewHolder(holder, 1);
        assertFalse(indicator.isSelected());
        // Binding back to the picked message has to select the indicator again, not keep the
        // cleared state from message 2.
        adapter.onBindViewHolder(holder, 0);
        assertTrue(indicator.isSelected());
    }

    @Test
    public void aRecycledRowShowsItsOwnMessagesPickInTheImComponent() {
        Picks picks = new Picks();
        picks.keys.add(1L); // message 1 is picked, message 2 is not
        // Same steps on the IM component's adapter; Picks implements both listener interfaces, so
        // one listener serves both tests.
        com.hy.component.im.ui.report.MessageSelectListAdapter<Object> adapter =
                new com.hy.component.im.ui.report.MessageSelectListAdapter<>(new IImModel.MsgSession(), picks);
        adapter.setData(Arrays.<Object>asList(message(1), message(2)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        View indicator = holder.itemView.findViewById(com.duowan.live.R.id.im_chat_item_pick_indicator);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(indicator.isSelected());
        adapter.onBindViewHolder(holder, 1);
        assertFalse(indicator.isSelected());
        adapter.onBindViewHolder(holder, 0);
        assertTrue(indicator.isSelected());
    }
}
