/*
 * Provides a reusable VoteGiftFragment: getInstance returns the fragment already registered under
 * the class-name tag in the given manager, or a new one without arguments, and does not add it. It
 * implements IVoteInfoShowView with empty callbacks, so vote result changes and report text handed
 * to it have no effect.
 */
package com.duowan.live.live.living.vote.gift;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.live.living.vote.IVoteInfoShowView;
import com.duowan.live.live.living.vote.VoteBottomEndContainer;
import com.duowan.live.live.living.vote.VoteBottomStartContainer;
import com.duowan.live.live.living.vote.VoteModel2;
import com.duowan.live.live.living.vote.VoteOptionGroup;
import com.dallevex.live.ui.base.BaseSupportFragment;

public class VoteGiftFragment extends BaseSupportFragment implements IVoteInfoShowView {
    private static final String TAG = VoteGiftFragment.class.getSimpleName();

    private VoteBottomStartContainer bottomStartContainer;
    private VoteBottomEndContainer bottomEndContainer;

    public static VoteGiftFragment getInstance(FragmentManager fm) {
        // Lookup uses the class simple name as tag, so it finds the fragment only if it was added
        // under that same tag.
        VoteGiftFragment voteFragment = (VoteGiftFragment) fm.findFragmentByTag(TAG);
        if (voteFragment == null) {
            voteFragment = new VoteGiftFragment();
        }
        return voteFragment;
    }

    @Override
    public void afterCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void voteResultChange(VoteModel2 cvm) {

    }

    @Override
    public void onReportText(VoteOptionGroup optionGroup) {
    }


}
