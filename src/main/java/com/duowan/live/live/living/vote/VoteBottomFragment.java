/*
 * Fragment with no setup of its own: onCreateView returns the base view unchanged and afterCreate
 * does nothing.
 */
package com.duowan.live.live.living.vote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.live.ui.base.BaseSupportFragment;

public class VoteBottomFragment extends BaseSupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {

    }
}
