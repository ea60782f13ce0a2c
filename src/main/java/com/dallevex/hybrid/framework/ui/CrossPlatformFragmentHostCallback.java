/*
 * Wraps a Context for controllers: it keeps the context, exposes it as a FragmentActivity only
 * when it is one, and leaves the fragment container id and the host to subclasses.
 */
package com.dallevex.hybrid.framework.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public abstract class CrossPlatformFragmentHostCallback {

    private final Context mContext;
    private final FragmentActivity mActivity;

    public CrossPlatformFragmentHostCallback(Context context) {
        this.mContext = context;
        // A plain Context gives a null activity, so the controller's activity-based lookups then
        // return null.
        this.mActivity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract int getFragmentContainer();

    public abstract CrossPlatformFragmentHost onGetHost();

}
