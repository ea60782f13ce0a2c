/*
 * Abstract fragment base for a vote panel with three bottom areas (start, working, end) that
 * afterCreate looks up by id. voteResultChange switches area visibility by vote status and then
 * hands the model to the subclass hook. Start, end and close events are forwarded to an optional
 * IVoteListener, with the VoteModel for a start built by the subclass from the chosen duration.
 * afterCreate must run before voteResultChange or onVoteEnd, because both use the area fields
 * without null checks.
 */
package com.duowan.live.live.living.vote;

import android.os.Bundle;
import android.view.View;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportFragment;

public abstract class BaseVoteFragment extends BaseSupportFragment implements VoteBottomStartContainer.OnVoteStartListener,
        VoteBottomEndContainer.IListener, VoteBottomWorkingContainer.Listener, IVoteInfoShowView {

    /**
     * Optional; each forward checks it for null, so events are dropped while it is unset.
     */
    private IVoteListener listener ;

    protected VoteBottomWorkingContainer bottomWorkingContainer;
    protected VoteBottomStartContainer   bottomStartContainer;
    protected VoteBottomEndContainer     bottomEndContainer;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        // The views found under these ids must be of these types, or the casts throw
        // ClassCastException.
        bottomWorkingContainer = (VoteBottomWorkingContainer) findViewById(R.id.vote_container_bottom_working);
        bottomStartContainer = (VoteBottomStartContainer) findViewById(R.id.vote_container_bottom_start);
        bottomEndContainer = (VoteBottomEndContainer) findViewById(R.id.vote_container_bottom_end);
    }

    public void voteResultChange(VoteModel2 voteModel){
        // A null status throws here; a status matching none of the three only skips the visibility
        // changes, and the subclass hook still runs. For START the working area is shown and also
        // receives the model so it can update its time text.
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
        // voteTime is the duration reported by the start area; the subclass turns it into the full
        // vote settings.
        VoteModel model = collectVoteConfig(voteTime);
        if(listener != null) {
            listener.onVoteStart(model);
        }
    }

    public abstract VoteModel collectVoteConfig(int voteTime);

    @Override
    public void onVoteEnd() {
        if(listener != null){
            listener.onVoteEnd();
        }
        // The areas are swapped whether or not a listener is set.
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
    public abstract void onReportText(VoteOptionGroup optionGroup);

    public void setListener(IVoteListener listener) {
        this.listener = listener;
    }

    public interface IVoteListener{
        void onVoteStart(VoteModel model);

        void onVoteEnd();

        void onVoteClose();
    }
}
