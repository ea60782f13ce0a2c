/*
 * Runs the barrage vote screen as a fragment: it holds the start, working and end containers from
 * its layout, builds a VoteModel from the start container's input, and switches which container is
 * visible as the vote status changes. afterCreate looks up the three containers and registers the
 * fragment as the start container's listener, so it must run before collectVoteConfig or
 * onVoteResultChange. The start button's enabled state follows the start container's "all fields
 * filled" signal.
 */
package com.duowan.live.live.living.vote.barrage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.live.R;
import com.duowan.live.live.living.vote.BaseVoteFragment;
import com.duowan.live.live.living.vote.VoteOptionGroup;
import com.duowan.live.live.living.vote.VoteModel;
import com.duowan.live.live.living.vote.VoteModel2;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class VoteBarrageFragment extends BaseVoteFragment implements VoteBarrageStartContainer.IListener {

    private VoteBarrageStartContainer startContainer;
    private VoteBarrageWorkingContainer workingContainer;
    private VoteBarrageEndContainer endContainer;


    /**
     * Topic becomes the title, type is set to 1, duration is the given seconds, and each option
     * string becomes one item in the order getOptions returns them; for example "A", "B" and 60
     * give a model with items A, B and durationSeconds 60.
     */
    @Override
    public VoteModel collectVoteConfig(int second) {
        String topic = startContainer.getTopicName();
        List<String> options = startContainer.getOptions();
        VoteModel voteModel = new VoteModel();
        voteModel.title = topic;
        voteModel.type = 1;
        voteModel.durationSeconds = second;
        voteModel.options = new ArrayList<>();
        for (String s : options) {
            VoteModel.VoteModelItem voteModelItem = new VoteModel.VoteModelItem();
            voteModelItem.name = s;
            SafeLists.add(voteModel.options, voteModelItem);
        }
        return voteModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view becomes the fragment's root.
        return inflater.inflate(R.layout.hyzs_layout_vote_barrage, container, false);
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        // The base setup runs first; the lookups below need the view created in onCreateView.
        super.afterCreate(savedInstanceState);
        startContainer = (VoteBarrageStartContainer) findViewById(R.id.vote_container_barrage_start);
        workingContainer = (VoteBarrageWorkingContainer) findViewById(R.id.vote_container_barrage_working);
        endContainer = (VoteBarrageEndContainer) findViewById(R.id.vote_container_barrage_end);
        // Registering here lets edits in the start form reach onVoteConfigFinish.
        startContainer.setListener(this);
    }


    @Override
    public void onCheckText(boolean isValid) {

    }

    @Override
    public void onVoteConfigFinish(boolean isFinish) {
        // bottomStartContainer comes from the base fragment; the start button is enabled only
        // while topic and both options are non-empty.
        bottomStartContainer.setStartEnabled(isFinish);
    }

    @Override
    public void onVoteResultChange(VoteModel2 voteModel2) {
        // START shows the working container with live counts, NO shows the start form, and END
        // shows the result; each handled case leaves exactly one container visible, and any other
        // status changes nothing.
        switch (voteModel2.status) {
            case START:
                workingContainer.setVisibility(View.VISIBLE);
                endContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                workingContainer.showVoteResult(voteModel2);
                break;
            case NO:
                startContainer.setVisibility(View.VISIBLE);
                workingContainer.setVisibility(View.GONE);
                endContainer.setVisibility(View.GONE);
                break;
            case END:
                endContainer.setVisibility(View.VISIBLE);
                endContainer.showVoteResult(voteModel2);
                workingContainer.setVisibility(View.GONE);
                startContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReportText(VoteOptionGroup checkResult) {

    }

    @Override
    public void onHelpDialogDismiss() {

    }
}
