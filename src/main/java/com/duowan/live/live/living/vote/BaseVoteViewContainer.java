/*
 * Vote panel as a view container: init finds the three bottom areas and registers itself as their
 * listener, so start clicks, end confirmations and close confirmations all come back here.
 * Starting takes two steps: onVoteStart records the time, disables the start button and calls
 * onVoteStarting, and the subclass later calls startVote, which builds a VoteModel and passes it
 * to the IVoteListener. onReportText re-enables the start button. voteResultChange switches areas
 * by status before calling the subclass hook.
 */
package com.duowan.live.live.living.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;

public abstract class BaseVoteViewContainer extends BaseViewContainer implements VoteBottomStartContainer.OnVoteStartListener,
        VoteBottomEndContainer.IListener, VoteBottomWorkingContainer.Listener, IVoteInfoShowView {

    /**
     * Last duration received from the start area; startVote takes its time as a parameter instead
     * of reading this.
     */
    public int voteTime;
    public IVoteListener listener ;

    public VoteBottomWorkingContainer bottomWorkingContainer;
    public VoteBottomStartContainer   bottomStartContainer;
    public VoteBottomEndContainer     bottomEndContainer;

    /**
     * Only stored here; this class never calls it.
     */
    public OnDialogListener dialogListener;

    public BaseVoteViewContainer(Context context) {
        super(context);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.dialogListener = onDialogListener;
    }

    public BaseVoteViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVoteViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // init must run before any other method, since all of them use these fields without null
        // checks.
        bottomWorkingContainer = (VoteBottomWorkingContainer) findViewById(R.id.vote_container_bottom_working);
        bottomStartContainer = (VoteBottomStartContainer) findViewById(R.id.vote_container_bottom_start);
        bottomEndContainer = (VoteBottomEndContainer) findViewById(R.id.vote_container_bottom_end);
        // These registrations route the areas' button events into onVoteStart, onVoteEnd and
        // onVoteClose below.
        bottomEndContainer.setListener(this);
        bottomStartContainer.setListener(this);
        bottomWorkingContainer.setListener(this);
    }

    @Override
    public void voteResultChange(VoteModel2 voteModel){
        // A null status throws; an unknown status changes no visibility, but onVoteResultChange
        // still runs.
        if (voteModel.status.equals(VoteStatus.NO)){
            bottomStartContainer.setVisibility(View.VISIBLE);
        }else if (voteModel.status.equals(VoteStatus.START)){
            bottomWorkingContainer.setVisibility(View.VISIBLE);
            bottomWorkingContainer.voteResultChange(voteModel);
        }else if (voteModel.status.equals(VoteStatus.END)){
            bottomWorkingContainer.setVisibility(View.GONE);
            bottomEndContainer.setVisibility(View.VISIBLE);
        }
        onVoteResultChange(voteModel);
    }

    public abstract  void onVoteResultChange(VoteModel2 model);

    @Override
    public void onVoteStart(int voteTime) {
        this.voteTime = voteTime;
        // The start button stays disabled until onReportText, which blocks a second start click
        // while one is pending.
        bottomStartContainer.setStartEnabled(false);//设置按钮不可用
        onVoteStarting();
    }

    public void startVote(int voteTime){
        // The VoteModel reaches the listener only if one is set; otherwise it is built and
        // dropped.
        VoteModel model = collectVoteConfig(voteTime);
        if(listener != null) {
            listener.onVoteStart(model);

        }
    }

    public abstract VoteModel collectVoteConfig(int voteTime);

    public abstract void onVoteStarting();

    @Override
    public void onVoteEnd() {
        if(listener != null){
            listener.onVoteEnd();
        }
        // Working area hidden and end area shown right after the end is forwarded, without waiting
        // for an END status.
        bottomWorkingContainer.setVisibility(View.GONE);
        bottomEndContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVoteClose() {
        if(listener != null){
            listener.onVoteClose();
        }
    }

    @Override
    public void onReportText(VoteOptionGroup optionGroup) {
        // Reopens the start button that onVoteStart disabled.
        bottomStartContainer.setStartEnabled(true);
    }

    public void setListener(IVoteListener listener) {
        this.listener = listener;
    }

    public interface IVoteListener{
        void onVoteStart(VoteModel model);

        void onVoteEnd();

        void onVoteClose();
    }



    public interface OnDialogListener{
        void helpDialogDismiss();
    }

}
