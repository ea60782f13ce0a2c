/*
 * Bottom area shown after a vote has ended. init inflates its layout and wires the close button to
 * a confirmation alert, and only a positive answer calls listener.onVoteClose. Any later vote
 * update is only logged as a warning, and onDestroy clears the listener, so an alert answered
 * after teardown does nothing.
 */
package com.duowan.live.live.living.vote;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.widget.LiveAlert;

public class VoteBottomEndContainer extends BaseViewContainer implements IVoteInfoShowView {

    public static final String TAG = VoteBottomEndContainer.class.getSimpleName();
    public View btnCloseVote;
    public IListener listener;

    public VoteBottomEndContainer(Context context) {
        super(context);
    }

    public VoteBottomEndContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBottomEndContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // With attachToRoot true the inflated children are added to this container, which lets
        // findViewById below find the close button.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_vote_bottom_end, this, true);
        btnCloseVote = findViewById(R.id.tv_close_vote);
        btnCloseVote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert is cancelable; cancelling or pressing back closes it without reaching
                // the listener.
                new LiveAlert.Builder(getContext())
                        .setTitle(R.string.hyzs_tips)
                        .setMessage(getResources().getString(R.string.hyzs_vote_close_hint))
                        .setCancelable(true)
                        .setNegativeButton(R.string.hyzs_cancel)
                        .setPositiveButton(R.string.hyzs_confirm)
                        .setButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button closes the vote; the negative button is
                                // ignored.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // The listener is read when the alert is answered, not when it
                                    // was shown.
                                    if (listener != null) {
                                        listener.onVoteClose();
                                    }
                                }
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, close confirmations are dropped by the null check above.
        listener = null;
    }

    @Override
    public void voteResultChange(VoteModel2 voteModel2) {
        // 投票已结束，仍收到投票信息
        L.warn(TAG, ">>> vote end but receive vote info<<<<<");
    }

    @Override
    public void onReportText(VoteOptionGroup optionGroup) {

    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public interface IListener{
        void onVoteClose();
    }
}
