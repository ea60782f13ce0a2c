/*
 * Shows a two-sided chat of the user's feedback messages and the replies to them, and sends new
 * feedback together with the user's contact details. onCreateContentView gets a Conversation from
 * FeedbackAgent and gives it this activity as its SyncListener. The listener callback
 * a(List<DevReply>) and the send button both rebuild the shared replies list from
 * conversation.a(), which ReplyAdapter renders below a welcome header row.
 */
package com.duowan.live.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.base.CustomListView;
import com.duowan.live.base.JUiActivity;
import com.duowan.live.common.JToast;
import com.duowan.live.common.ViewRef;
import com.duowan.live.http.JHttpUtil;
import com.duowan.live.utils.JDimensUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedBackActivity extends JUiActivity implements Conversation.SyncListener {
    private ViewRef<CustomListView> messageList = new ViewRef<>(this, R.id.f_message_lv);
    private ViewRef<EditText> suggestEdit = new ViewRef<>(this, R.id.f_suggest_et);
    private ViewRef<Button> suggestButton = new ViewRef<>(this, R.id.f_suggest_btn);
    private ViewRef<ProgressBar> loadingProgress = new ViewRef<>(this, R.id.f_loading_data_pb);
    private FeedbackAgent feedbackAgent;
    private Conversation conversation;
    private ReplyAdapter replyAdapter;
    /**
     * The same list object is handed to ReplyAdapter, so refreshReplies updates the adapter by
     * clearing and refilling it in place; assigning a new list to this field would leave the
     * adapter on the old one.
     */
    private List<Reply> replies = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateContentView() {
        super.onCreateContentView();

        // The header is added before setAdapter, which older ListView versions require.
        addWelcomeHeader();

        feedbackAgent = new FeedbackAgent(this);
        conversation = feedbackAgent.b();
        // Registers this activity as the Conversation.SyncListener. Pull-to-refresh below makes
        // the same call, and a(List<DevReply>) is where the refresh state and the loading bar are
        // taken down.
        conversation.a(this);

        replyAdapter = new ReplyAdapter(this, replies);
        messageList.get().setAdapter(replyAdapter);
        suggestButton.setOnClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JHttpUtil.isNetworkAvailable(FeedBackActivity.this)) {
                    String content = suggestEdit.get().getText().toString();
                    // Only an exactly empty string is rejected, so whitespace-only text is sent.
                    // After sending, the box is cleared and the list is rebuilt from
                    // conversation.a() at once, without waiting for a listener callback.
                    if ("".equals(content)) {
                        JToast.showText("反馈内容为空");
                    } else {
                        sendFeedback(content);
                        suggestEdit.get().setText("");
                        refreshReplies();
                    }
                } else {
                    JToast.showResText(R.string.action_network_error);
                }
            }
        });

        messageList.get().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(suggestEdit.get());
                // Returning false leaves the touch to the list, so scrolling and pull-to-refresh
                // still work while the keyboard is hidden.
                return false;
            }
        });
        messageList.get().setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                conversation.a(FeedBackActivity.this);
            }
        });
    }

    private void sendFeedback(String content) {
        // Reuses the stored UserInfo and its contact map when they exist, otherwise starts new
        // ones. The yy, uid and name entries are overwritten on every send from the global user
        // info before the info is stored with a(info).
        UserInfo info = this.feedbackAgent.c();
        if (info == null) {
            info = new UserInfo();
        }
        Map<String, String> contact = info.b();
        if (contact == null) {
            contact = new HashMap<>();
        }
        contact.put("yy", LiveApp.getInstance().getUserInfo().getYyno());
        contact.put("uid", LiveApp.getInstance().getUserInfo().getUid());
        contact.put("name", LiveApp.getInstance().getUserInfo().getNick());
        info.a(contact);
        this.feedbackAgent.a(info);
        conversation.a(content);
        // The cast selects the SyncListener overload of a rather than a(String).
        conversation.a((Conversation.SyncListener) null);
    }

    private void addWelcomeHeader() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.feedback_chat_item, null);
        TextView titleView = (TextView) view.findViewById(R.id.chat_item_title);
        TextView messageView = (TextView) view.findViewById(R.id.chat_item_message);
        titleView.setText(R.string.app_name);
        messageView.setText(R.string.reply_begin);
        messageList.get().addHeaderView(view);
    }

    @Override
    public void a(List<DevReply> list) {
        // Ends the pull-to-refresh state. On the first result, while the loading bar is still
        // visible, it swaps the bar for the list; later results only rebuild the replies.
        messageList.get().onRefreshComplete();
        if (loadingProgress.get().getVisibility() == View.VISIBLE) {
            loadingProgress.get().setVisibility(View.GONE);
            messageList.get().setVisibility(View.VISIBLE);
        }
        refreshReplies();
    }

    @Override
    public void b(List<Reply> list) {

    }

    private void refreshReplies() {
        replies.clear();
        // Copies every reply from conversation.a() in the same order.
        for (int i = 0; i < conversation.a().size(); i++) {
            replies.add(conversation.a().get(i));
        }
        replyAdapter.notifyDataSetChanged();
        // With the welcome header in front, adapter row i sits at list position i+1; for example,
        // 3 replies take positions 1 to 3 and the scroll target is 4, the end of the list.
        messageList.get().smoothScrollToPosition(replyAdapter.getCount() + 1);
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /* 数据适配器 */
    class ReplyAdapter extends BaseAdapter {
        /**
         * This is the activity's replies list itself, so changes made by refreshReplies show up
         * here.
         */
        private List<Reply> replies = null;

        public ReplyAdapter(Context c, List<Reply> list) {
            this.replies = list;
        }

        @Override
        public int getCount() {
            return this.replies.size();
        }

        @Override
        public Object getItem(int index) {
            return this.replies.get(index);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        /**
         * A recycled convertView keeps its ViewTag. Because that row may last have shown the other
         * side, gravity, selected state, padding and text are all set again on every call.
         */
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {

            Reply reply = replies.get(index);
            String str = null;
            ViewTag viewTag = null;

            if (convertView == null) {
                viewTag = new ViewTag();
                convertView = createItemView(viewTag, convertView);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }

            // These casts need chat_item_title and chat_item_message to be direct children of a
            // LinearLayout in feedback_chat_item.
            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) viewTag.titleView
                    .getLayoutParams();
            LinearLayout.LayoutParams msgLp = (LinearLayout.LayoutParams) viewTag.messageView
                    .getLayoutParams();
            // The outer side of the bubble gets 1.8 times this padding, truncated. If dipToPx
            // returns 26, that side is (int)(26 * 1.8) = 46 and the other three sides are 26.
            int padding = JDimensUtil.dipToPx(FeedBackActivity.this, 13);
            // DevReply entries sit on the left under the app name with the message view
            // unselected. Every other Reply sits on the right under the default nickname with the
            // message view selected.
            if (reply instanceof DevReply) {
                str = FeedBackActivity.this.getString(R.string.app_name);
                // title 靠左显示
                titleLp.gravity = Gravity.LEFT;

                // 消息靠左显示
                msgLp.gravity = Gravity.LEFT;
                viewTag.messageView.setSelected(false);
                viewTag.messageView.setPadding((int) (padding * 1.8), padding, padding, padding);
            } else {
                str = FeedBackActivity.this.getString(R.string.default_my_nickname);
                // title 靠右显示
                titleLp.gravity = Gravity.RIGHT;

                // 消息靠右显示
                msgLp.gravity = Gravity.RIGHT;

                viewTag.messageView.setSelected(true);
                viewTag.messageView.setPadding(padding, padding, (int) (padding * 1.8), padding);
            }

            // 设置title文本说明
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            // The value of reply.c() is formatted as MM-dd HH:mm in the China locale and appended
            // to the name in brackets.
            String time = formatter.format(reply.c());

            viewTag.titleView.setText(str + " (" + time + ")");
            viewTag.titleView.setLayoutParams(titleLp);
            viewTag.messageView.setText(reply.b());
            viewTag.messageView.setLayoutParams(msgLp);
            return convertView;

        }

        /**
         * The convertView argument is ignored and replaced by a newly inflated row. The ViewTag is
         * filled and attached as the tag that later getView calls read back.
         */
        private View createItemView(ViewTag viewTag, View convertView) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.feedback_chat_item, null);
            viewTag.titleView = (TextView) convertView.findViewById(R.id.chat_item_title);
            viewTag.messageView = (TextView) convertView.findViewById(R.id.chat_item_message);
            convertView.setTag(viewTag);
            return convertView;
        }

        public final class ViewTag {
            public TextView titleView;
            public TextView messageView;
        }
    }

}
