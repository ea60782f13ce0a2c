/*
 * A bottom-anchored, full-width dialog that lets the viewer mute the author of a chat message for
 * one of four fixed durations. Construction inflates the layout, binds the views, wires click
 * listeners and sets window parameters, in that order. showWithChatMessage stores the target
 * message, which both the HTML title and the click handler read. A duration click logs a report
 * event, posts a LiveInterface.RejectChat event carrying the sender's uid, the duration in
 * seconds, the message and the nickname through ArkUtils.send, and then closes the dialog.
 */
package com.duowan.live.live.living.messageboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;

public class RejectChatDialog extends Dialog implements View.OnClickListener {
    /**
     * Mute durations in seconds: 1800 = 30 × 60, 86400 = 24 × 3600, 259200 = 3 days and 604800 = 7
     * days; onClick computes the same values inline.
     */
    public static final int MUTE_30_M = 1800;
    public static final int MUTE_1_D = 86400;
    public static final int MUTE_3_D = 259200;
    public static final int MUTE_7_D = 604800;
    private TextView mTvRejectChatTitle;
    private TextView mTvRejectChatThirtyM;
    private TextView mTvRejectChatOneD;
    private TextView mTvRejectChatThirdD;
    private TextView mTvRejectChatSevenD;
    private TextView mTvCancel;
    private View rootView;
    /**
     * HTML format filled by updateView with nickname, nickname, message: the first nickname is
     * shown in red, and after the line break comes nickname:message.
     */
    public static String TITLE =  "对<font color='red'>%s</font>进行禁言操作<br>%s:%s";
    /**
     * Target of the mute action; while it is null, clicks only dismiss and the title is left
     * unchanged.
     */
    private ViewerMessage.ChatMessage mChatMessage;

    public RejectChatDialog(Context context) {
        super(context, R.style.Widget_FullScreenDialog);
        init();
    }

    public RejectChatDialog(Context context, int dialogStyle) {
        super(context, dialogStyle);
        init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Runs from both constructors, so the view tree and window settings exist before the first
     * show. initView must precede initActions, which would otherwise dereference null fields.
     */
    public void init() {
        rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.live_reject_chat_dialog, null, false);
        initView(rootView);
        initActions();
        initShowParams();
    }

    private void initShowParams() {
        // The window's own attribute object is edited, so the dialog sits at the bottom edge,
        // spans the screen width and takes the height of its content.
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.setContentView(rootView);
        setCanceledOnTouchOutside(true);
    }

    private void initActions() {
        mTvRejectChatThirtyM.setOnClickListener(this);
        mTvRejectChatOneD.setOnClickListener(this);
        mTvRejectChatThirdD.setOnClickListener(this);
        mTvRejectChatSevenD.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    public void initView(View rootView) {
        mTvRejectChatTitle = rootView.findViewById(R.id.tv_reject_chat_title);
        mTvRejectChatThirtyM = rootView.findViewById(R.id.tv_reject_chat_thirty_m);
        mTvRejectChatOneD = rootView.findViewById(R.id.tv_reject_chat_one_d);
        mTvRejectChatThirdD = rootView.findViewById(R.id.tv_reject_chat_third_d);
        mTvRejectChatSevenD = rootView.findViewById(R.id.tv_reject_chat_seven_d);
        mTvCancel = rootView.findViewById(R.id.tv_cancel);
    }

    /**
     * Storing the message before updateView makes the title reflect this sender each time the
     * dialog is reused.
     */
    public void showWithChatMessage(ViewerMessage.ChatMessage chatMessage) {
        this.mChatMessage = chatMessage;
        updateView();
        show();
    }

    public void updateView() {
        if (mChatMessage != null) {
            // user-supplied text is escaped so it cannot inject markup into the HTML title
            String nickname = TextUtils.htmlEncode(String.valueOf(mChatMessage.mNickname));
            String message = TextUtils.htmlEncode(String.valueOf(mChatMessage.mMessage));
            mTvRejectChatTitle.setText(Html.fromHtml(String.format(TITLE, nickname, nickname, message)));
        }
    }

    @Override
    public void onClick(View v) {
        // Each duration branch reports an event, sends the mute only when a message is set, and
        // dismisses either way. Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tv_reject_chat_thirty_m :
                Report.event("Click/Live4/Usercard/Gag/Time", "点击/直播间/用户卡片/禁言/选择时间", "30分钟");
                if (mChatMessage != null) {
                    // 30 * 60 = 1800 seconds.
                    ArkUtils.send(new LiveInterface.RejectChat(mChatMessage.mUid, 30 * 60, mChatMessage.mMessage, mChatMessage.mNickname));
                }
                dismiss();
                break;
            case R.id.tv_reject_chat_one_d :
                Report.event("Click/Live4/Usercard/Gag/Time", "点击/直播间/用户卡片/禁言/选择时间", "1天");
                if (mChatMessage != null) {
                    ArkUtils.send(new LiveInterface.RejectChat(mChatMessage.mUid, 24 * 60 * 60, mChatMessage.mMessage, mChatMessage.mNickname));
                }
                dismiss();
                break;
            case R.id.tv_reject_chat_third_d :
                Report.event("Click/Live4/Usercard/Gag/Time", "点击/直播间/用户卡片/禁言/选择时间", "3天");
                if (mChatMessage != null) {
                    ArkUtils.send(new LiveInterface.RejectChat(mChatMessage.mUid, 3 * 24 * 60 * 60, mChatMessage.mMessage, mChatMessage.mNickname));
                }
                dismiss();
                break;
            case R.id.tv_reject_chat_seven_d :
                Report.event("Click/Live4/Usercard/Gag/Time", "点击/直播间/用户卡片/禁言/选择时间", "7天");
                if (mChatMessage != null) {
                    ArkUtils.send(new LiveInterface.RejectChat(mChatMessage.mUid, 7 * 24 * 60 * 60, mChatMessage.mMessage, mChatMessage.mNickname));
                }
                dismiss();
                break;
            case R.id.tv_cancel :
                // Cancel closes the dialog without reporting or sending anything.
                dismiss();
                break;
        }
    }
}
