/*
 * Click-user dialog that reuses a fragment already registered under the
 * "VoiceChatClickUserDialogFragment" tag and creates its presenter only once.
 */
package com.dallevex.voicechat.micaction;

import androidx.fragment.app.FragmentManager;

import com.duowan.live.voicechat.micaction.VoiceChatClickUserDialogFragment;

import com.duowan.live.voicechat.micaction.ClickUserPresenterImpl;

public class InteractClickUserDialogFragment extends VoiceChatClickUserDialogFragment {

    public static InteractClickUserDialogFragment getInstance(FragmentManager fm) {
        // The cast expects any fragment under that tag to be this subclass; when none is found, a
        // new instance is returned that is not yet added.
        InteractClickUserDialogFragment instance = (InteractClickUserDialogFragment) fm.findFragmentByTag("VoiceChatClickUserDialogFragment");
        if (instance == null) {
            instance = new InteractClickUserDialogFragment();
        }
        return instance;
    }

    @Override
    public void onCreatePresenter() {
        // The guard keeps onCreate from running twice on a presenter the fragment already holds.
        if (mPresenter == null) {
            mPresenter = new ClickUserPresenterImpl(this);
            mPresenter.onCreate();
        }
    }
}
