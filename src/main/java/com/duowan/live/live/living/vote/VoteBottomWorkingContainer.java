/*
 * Bottom area shown while a vote runs. init inflates it, finds the time text and wires the stop
 * button to a confirmation alert whose positive answer calls listener.onVoteEnd. voteResultChange
 * shows the model's duration as minutes and seconds for any status other than END, and logs a
 * warning for END or a null model.
 */
package com.duowan.live.live.living.vote;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.common.widget.LiveAlert;

public class VoteBottomWorkingContainer extends BaseViewContainer implements IVoteInfoShowView {

    public static final String TAG = VoteBottomWorkingContainer.class.getSimpleName();
    public View btnStopVote;
    public Listener listener;
    public TextView tvLeftTime;

    public VoteBottomWorkingContainer(Context context) {
        super(context);
    }

    public VoteBottomWorkingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteBottomWorkingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // Inflating into this container lets findViewById below reach the stop button and the time
        // text.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_vote_bottom_working, this, true);
        btnStopVote = findViewById(R.id.tv_stop_vote);
        btnStopVote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling, back or the negative button closes the alert without ending the
                // vote.
                new LiveAlert.Builder(getContext())
                        .setTitle(R.string.hyzs_tips)
                        .setMessage(getResources().getString(R.string.hyzs_vote_end_hint))
                        .setCancelable(true)
                        .setNegativeButton(R.string.hyzs_cancel)
                        .setPositiveButton(R.string.hyzs_confirm)
                        .setButtonListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // Ending goes through the listener, which the owning panel
                                    // uses to swap this area for the end area.
                                    if (listener != null) {
                                        listener.onVoteEnd();
                                    }
                                }
                            }
                        })
                        .create().show();
            }
        });

        tvLeftTime = (TextView) findViewById(R.id.tv_vote_left_time);
    }

    @Override
    public void onDestroy() {

    }

    public void voteResultChange(VoteModel2 voteModel2) {
        if(null != voteModel2){
            // An END update is not shown here; a null status throws at equals.
            if (voteModel2.status.equals(VoteStatus.END)){
                L.warn(TAG, ">>> vote end message receive but not interset <<<");
            } else {
                tvLeftTime.setText(formatTime(voteModel2));
            }
        } else {
            L.warn(TAG, ">>> vote empty  message receive  <<<");
        }
    }

    @Override
    public void onReportText(VoteOptionGroup optionGroup) {

    }

    /**
     * Pads each part to two digits: 125 gives min 2 and sec 5, so "02:05"; 3600 gives "60:00", and
     * minutes above 99 keep all their digits.
     */
    public final String formatTime(VoteModel2 voteModel2) {
        int duration = voteModel2.duration;
        int min = duration / 60;
        int sec = duration % 60;
        return String.format(
                "%s:%s",
                min < 10 ? "0" + String.valueOf(min) : String.valueOf(min),
                sec < 10 ? "0" + String.valueOf(sec) : String.valueOf(sec)
        );
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onVoteEnd();
    }
}
